/*
 * Turns operation codes into localized log lines and reports them. buildOperationText picks a
 * string resource for the code and fills the %s placeholder with an app label or title for app and
 * file operations. Each record method then posts the text to a main-thread handler and passes it
 * to logMessage. logMessage debug-logs the text and, while the session is connected, sends it as
 * UTF-16LE bytes over the session channel. A shared instance is created lazily by getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import java.io.UnsupportedEncodingException;

public class OperationRecordLogger {

    public final String TAG = "OperationRecord";

    /**
     * Shared instance, created on the first getInstance call; the public constructor still allows
     * other instances.
     */
    public static OperationRecordLogger instance;
    /**
     * Operation codes accepted by buildOperationText; a value outside 0 to 18 yields an empty
     * text.
     */
    public static final int OP_RC_START = 0;            //원격 시작
    public static final int OP_RC_END = 1;                  //원격 종료
    public static final int OP_APP_RUN = 2;                 //프로그램 실행
    public static final int OP_APP_RUN_FAIL = 3;        //프로그램 실행 오류
    public static final int OP_APP_DEL = 4;                //프로그램 삭제
    public static final int OP_APP_END = 5;                 //프로그램 종료
    public static final int OP_APP_END_FAIL = 6;            //프로그램 종료 오류
    public static final int OP_APP_INSTALL = 7;           //프로그램 설치
    public static final int OP_SCN_RECORD_START = 8;        //화면 녹화 시작
    public static final int OP_SCN_RECORD_END = 9;            //화면 녹화 종료
    public static final int OP_PAINT_START = 10;             //그리기 시작
    public static final int OP_PAINT_END = 11;               //그리기 종료
    public static final int OP_SYSINFO_SEND = 12;          //시스템 정보 전달
    public static final int OP_LOGINFO_SEND = 13;           //로그 정보 전달
    public static final int OP_FILE_UPLOAD = 14;            //파일 업로드
    public static final int OP_FILE_DOWNLOAD = 15;          //파일 다운로드
    public static final int OP_FILE_CANCEL = 16;              //파일 취소
    public static final int OP_SETTING_CHANGE = 17;        //설정 변경;
    public static final int OP_SCREEN_CAPTURE = 18;   //스크린 캡쳐;

    public static OperationRecordLogger getInstance() {
        if (instance == null) {
            instance = new OperationRecordLogger();
        }
        return instance;
    }

    public OperationRecordLogger() {
    }

    /**
     * A non-blank title is treated as a package name. If the package manager finds it, the app
     * label replaces it; otherwise the name itself is kept, so an uninstalled package yields its
     * raw package name. A null title becomes Unknown, and a blank one stays as it is.
     */
    public final String buildOperationText( Context context, int op_code, String title) {
        PackageManager pkgM = context.getPackageManager();
        String op_text = "";
        if ( title != null && title.trim().equals("") == false ){
            ApplicationInfo ai = null;
            try {
                ai = pkgM.getApplicationInfo(title, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (ai != null) {
                String appTitle = pkgM.getApplicationLabel(ai).toString();
                title = appTitle;
            }
        }

        if ( title == null ){
            title = "Unknown"; //미확인 :
        }


        // Only app and file codes fill the placeholder. replace substitutes every literal %s
        // occurrence rather than formatting, and a code without a case leaves op_text empty.
        switch( op_code ) {
            case OP_RC_START:
                op_text = DeviceUtil.getString(R.string.operationrecord_rc_start);
                break;
            case OP_RC_END:
                op_text = DeviceUtil.getString(R.string.operationrecord_rc_end);
                break;
            case OP_APP_RUN:
                op_text = DeviceUtil.getString(R.string.operationrecord_app_run).replace("%s",title);
                break;
            case OP_APP_RUN_FAIL:
                op_text = DeviceUtil.getString(R.string.operationrecord_app_run_fail).replace("%s",title);
                break;
            case OP_APP_DEL:
                op_text = DeviceUtil.getString(R.string.operationrecord_app_del).replace("%s",title);
                break;
            case OP_APP_END:
                op_text = DeviceUtil.getString(R.string.operationrecord_app_end).replace("%s",title);
                break;
            case OP_APP_END_FAIL:
                op_text = DeviceUtil.getString(R.string.operationrecord_app_end_fail).replace("%s",title);
                break;
            case OP_APP_INSTALL:
                op_text = DeviceUtil.getString(R.string.operationrecord_app_install).replace("%s",title);
                break;
            case OP_SCN_RECORD_START: //화면 녹화 시작
                op_text = DeviceUtil.getString(R.string.operationrecord_scn_record_start);
                break;
            case OP_SCN_RECORD_END: //화면 녹화 종료
                op_text = DeviceUtil.getString(R.string.operationrecord_scn_record_end);
                break;
            case OP_PAINT_START: //그리기 시작
                op_text = DeviceUtil.getString(R.string.operationrecord_paint_start);
                break;
            case OP_PAINT_END: //그리기 종료
                op_text = DeviceUtil.getString(R.string.operationrecord_paint_end);
                break;
            case OP_SYSINFO_SEND: //시스템 정보 전달
                op_text = DeviceUtil.getString(R.string.operationrecord_sysinfo_send);
                break;
            case OP_LOGINFO_SEND: //로그 정보 전달
                op_text = DeviceUtil.getString(R.string.operationrecord_loginfo_send);
                break;
            case OP_FILE_UPLOAD: //파일 업로드
                op_text = DeviceUtil.getString(R.string.operationrecord_file_upload).replace("%s",title);
                break;
            case OP_FILE_DOWNLOAD: //파일 다운로드
                op_text = DeviceUtil.getString(R.string.operationrecord_file_download).replace("%s",title);
                break;
            case OP_FILE_CANCEL: //파일 취소
                op_text = DeviceUtil.getString(R.string.operationrecord_file_cancel).replace("%s",title);
                break;
            case OP_SETTING_CHANGE: //설정 변경;
                op_text = DeviceUtil.getString(R.string.operationrecord_setting_change);
                break;
            case OP_SCREEN_CAPTURE: //스크린 캡쳐;
                op_text = DeviceUtil.getString(R.string.operationrecord_screen_capture);
                break;
        }

        return op_text;
    }

    /**
     * Encodes two bytes per UTF-16 code unit and appends two zero bytes, which stay zero from
     * array creation; for example "AB" becomes 4 bytes plus 2, so 6 are sent.
     */
    public void logMessage(String text) {
        byte[] dst = null;
        if (text != null) {
            byte[] bm = null;
            try {
                bm = text.getBytes("UTF-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            dst = new byte[ bm.length + 2 ];
            System.arraycopy(bm, 0, dst, 0, bm.length);
        }
        // Without a binder instance or a session helper nothing is logged or sent, not even the
        // debug line.
        if (  ServiceBinder.getInstance(null)== null ||
                ServiceBinder.getInstance( null ).sessionHelper == null ){
            return;
        }
        Logger.debug( TAG, text );
        // The operation log line goes to the agent.
        if ( dst != null && ServiceBinder.connected ) {
            // A null text gets no payload, so only non-null text is sent, and only while
            // ServiceBinder reports a connection.
            ServiceBinder.getInstance( null ).sessionHelper.sendCommand( SessionChannel.TYPE_DEVICE, SessionChannel.OUT_OPERATION_RECORD, dst, dst.length );
        }
    }

    /**
     * Runs on the main looper. handleMessage reads no field of the message; it only makes sure
     * ChatConfig holds a ChattingActivity and logs ChatConfig.tag.
     */
    public Handler handler = new Handler( Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if ( ChatConfig.chattingActivity == null ) {
                ChatConfig.chattingActivity = new ChattingActivity();
            }
            Logger.debug( TAG, "supportingLogHandler : " + ChatConfig.tag );
        }
    };

    /**
     * Failures while posting are logged rather than thrown, so logMessage still runs afterwards in
     * the record methods.
     */
    public void sendToHandler( String text ){
        try {
            Message msg = Message.obtain();
            msg.obj = new Object[]{ 4, text};
            handler.sendMessage( msg );
        } catch (Exception e ) {
            Logger.error( TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Passes a null title, so app and file codes render with Unknown in the placeholder.
     */
    public void recordOperation( Context context, int op_code ) {
        String op_text = buildOperationText(context,op_code,null);
        sendToHandler( op_text );
        logMessage( op_text );
    }

    /**
     * Needs a non-null pkgName. Returns before building any text when the session is not
     * connected. It also skips packages whose lowercased name contains the fixed marker checked
     * below, so those never appear in the record.
     */
    public void recordOperationForPackage( Context context, int op_code,  String pkgName ) {
        if( ServiceBinder.connected == false )  {
            return;
        }
        if ( pkgName.toLowerCase().contains("raltetix") ) {
            return ;
        }
        String op_text = buildOperationText(context,op_code,pkgName);
        sendToHandler( op_text );
        logMessage( op_text );
    }

    // Records free text without an operation code
    public void recordMessage(String op_text) {
        // Handler first, then logMessage, the same order as the other record methods.
        sendToHandler( op_text );
        logMessage( op_text );
    }
}

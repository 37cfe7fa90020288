package unnamed;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The session configuration the engine starts from, filled from the gate's reply (GATE100M) or
 * from the connection info of a reconnection. build() encodes every field as tag text,
 * "&lt;FIELD&gt;value&lt;/FIELD&gt;", which DeviceUtil.getString reads back.
 */
public class ConfigBuilder {
    public boolean afterAgree;
    public boolean autoConnect;
    public boolean clientLogRecord;
    public boolean extendedMode;
    public boolean extraFlag;
    public boolean firstConnect;
    public boolean legacyMode;
    public boolean localMode;
    public boolean localRecordClient;
    public boolean notifyEnabled;
    public boolean privacy;
    public boolean reconnecting;
    public boolean serverRecordOption;
    public boolean uninstall;
    public boolean useCrc;
    public boolean useSsl;

    public int appUpdate;
    public int appUpdateSvrPort;
    public int connectVersion;
    public int ctrlCode;
    public int failCountB;
    public int failCountC;
    public int guideDlgType;
    public int guideNotMin;
    public int hideCtrlMsg;
    public int launchType;
    public int modeFlag;
    public int productType;
    public int realSsl;
    public int startOption;
    public int updateMode;
    public int updateSvrPort;
    public int vhubPort;
    public int viewerPort;

    public String appUpdateSvrAddr;
    public String appUpdateWorkDir;
    public String clientRecordPath;
    public String closeSessionPageUrl;
    public String closeSessionUrl;
    public String connectPageUrl;
    public String connectionUrl;
    public String customChatUrl;
    public String endLinkUrl;
    public String endMsgUrl;
    public String guid;
    public String reconnectPageUrl;
    public String roomId;
    public String rsfxSetupExe;
    public String sendFileSize;
    public String sessionOption;
    public String surveyUrl;
    public String svrViewerName;
    public String updateSvrAddr;
    public String updateSvrDir;
    public String urlExtra;
    public String urlEndMsg;
    public String vhubAddr;
    public String vhubIp;
    public String viewerAddr;
    public String viewerId;
    public String viewerIp;
    public String viewerName;

    public Result result;

    /** The encoded configuration. */
    public static class Result {
        public final String text;

        public Result(String text) {
            this.text = text;
        }

        public String encode() {
            return text;
        }
    }

    public void build() {
        StringBuilder sb = new StringBuilder();
        for (Field field : ConfigBuilder.class.getFields()) {
            if (field.getType() == Result.class) {
                continue;
            }
            try {
                Object value = field.get(this);
                String name = field.getName().toUpperCase(Locale.ROOT);
                sb.append('<').append(name).append('>').append(value == null ? "" : value).append("</").append(name).append('>');
            } catch (IllegalAccessException e) {
                Logger.logException("ConfigBuilder", e);
            }
        }
        result = new Result(sb.toString());
    }
}

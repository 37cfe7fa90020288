package com.raltetix.sec_diagnosis_report.module.bigdata.communication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telecom.ConnectionService;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.OemRilCommands;

public class RfDiagManager {
    private static final String ACTION_DIAG_TOOL =
            "com.samsung.android.mobiledoctor.DIAGTOOLEX";
    private static int typeKeyValue = 1;
    private static int typeRowPair = 2;
    private static int typeMixed = 3;

    @SuppressWarnings("squid:S1845")
    private static final String TAG = "GdCpManager";
    private static final String chipName = DeviceUtils.INSTANCE
            .getSystemPropertyOrDefault("ro.chipname", "NONE")
            .toUpperCase();
    private static final String boardName = DeviceUtils.INSTANCE
            .getSystemPropertyOrDefault("ro.product.board", "NONE")
            .toUpperCase();
    private final int bytesPerLine = 34 ;
    private final int MAX_LINES = 50;
    private static int tryCount = 0;
    private static int errorCount = 0;
    private static int requestModule = 0;

    private class RfInfo
    {
        public int earfcnDl;
        public int earfcnUl;
        public int bandwidth;
        public int pci;
        public int rsrp;
        public int rsrq;
        public int rscp;
        public int rssi;
        public int avgRsrp;
        public int avgRsrq;
        public int avgRscp;
        public int avgEcIo;
        public int ant;
        public int antRsrpDiff;
        public int avgAntRsrpDiff;
        public int antRscpDiff;
        public int avgAntRscpDiff;
        public String plmnId;
        public String cellId;
        public int band;

        public String restrictDcnrValue = "NA";

        public void sumAddValue(RfInfo addModel){
            this.earfcnDl += addModel.earfcnDl;
            this.earfcnUl += addModel.earfcnUl;
            this.bandwidth += addModel.bandwidth;
            this.pci += addModel.pci;
            this.rsrp += addModel.rsrp;
            this.rsrq += addModel.rsrq;

            this.rscp += addModel.rscp;
            Log.i(TAG,"this.RSCP : " + this.rscp + " / addRSCP : " +addModel.rscp);

            this.rssi += addModel.rssi;
            this.avgRsrp += addModel.avgRsrp;
            this.avgRsrq += addModel.avgRsrq;

            this.avgRscp += addModel.avgRscp;
            Log.i(TAG,"this.avgRSCP : " + this.avgRscp + " / addAvgRSCP : " +addModel.avgRscp);

            this.avgEcIo += addModel.avgEcIo;
            this.ant += addModel.ant;
            this.antRsrpDiff += addModel.antRsrpDiff;
            this.avgAntRsrpDiff += addModel.avgAntRsrpDiff;
            this.antRscpDiff += addModel.antRscpDiff;
            this.avgAntRscpDiff += addModel.avgAntRscpDiff;

            if(this.plmnId != addModel.plmnId) {
                this.plmnId = addModel.plmnId;
            }
            if(this.cellId != addModel.cellId){
                this.cellId = addModel.cellId;
            }

        }

        public RfInfo getAvg(int _avgCount){
            RfInfo rtnMOdel = new RfInfo();
            try {
               rtnMOdel.earfcnDl = (int)(this.earfcnDl / (double) _avgCount);
                rtnMOdel.earfcnUl = (int)(this.earfcnUl / (double) _avgCount);
                rtnMOdel.bandwidth = (int)(this.bandwidth / (double) _avgCount);
                rtnMOdel.pci = (int)(this.pci / (double) _avgCount);
                rtnMOdel.rsrp = (int)(this.rsrp / (double) _avgCount);
                rtnMOdel.rsrq = (int)(this.rsrq / (double) _avgCount);
                rtnMOdel.rscp = (int)(this.rscp / (double) _avgCount);
                rtnMOdel.rssi = (int)(this.rssi / (double) _avgCount);
                rtnMOdel.avgRsrp = (int)(this.avgRsrp / (double) _avgCount);
                rtnMOdel.avgRsrq = (int)(this.avgRsrq / (double) _avgCount);
                rtnMOdel.avgRscp = (int)(this.avgRscp / (double) _avgCount);
                rtnMOdel.avgEcIo = (int)(this.avgEcIo / (double) _avgCount);
                rtnMOdel.ant = (int)(this.ant / (double) _avgCount);
                rtnMOdel.antRsrpDiff = (int)(this.antRsrpDiff / (double) _avgCount);
                rtnMOdel.avgAntRsrpDiff = (int)(this.avgAntRsrpDiff / (double) _avgCount);
                rtnMOdel.antRscpDiff = (int)(this.antRscpDiff / (double) _avgCount);
                rtnMOdel.avgAntRscpDiff = (int)(this.avgAntRscpDiff / (double) _avgCount);
                rtnMOdel.plmnId = this.plmnId;
                rtnMOdel.cellId = this.cellId;
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return rtnMOdel;
        }

        public String toJsonString()
        {
            JSONObject jResModel = new JSONObject();
            try {
                jResModel.put("EARFCN_DL", this.earfcnDl);
                jResModel.put("EARFCN_UL", this.earfcnUl);
                jResModel.put("BW", this.bandwidth);
                jResModel.put("PCI", this.pci);
                jResModel.put("RSRP", this.rsrp);
                jResModel.put("RSRQ", this.rsrq);
                jResModel.put("RSCP", this.rscp);
                jResModel.put("RSSI", this.rssi);
                jResModel.put("AvgRSRP", this.avgRsrp);
                jResModel.put("AvgRSRQ", this.avgRsrq);
                jResModel.put("AvgRSCP",this.avgRscp);
                jResModel.put("AvgEcIo", this.avgEcIo);
                jResModel.put("ANT", this.ant);
                jResModel.put("AntRSRPDiff", this.antRsrpDiff);
                jResModel.put("AvgAntRSRPDiff", this.avgAntRsrpDiff);
                jResModel.put("AntRSCPDiff", this.antRscpDiff);
                jResModel.put("AvgAntRSCPDiff", this.avgAntRscpDiff);
                jResModel.put("PLMN", this.plmnId);
                jResModel.put("CellID", this.cellId);
                jResModel.put("RestrictDCNR", this.restrictDcnrValue);
            } catch (JSONException e) {
                Log.i(TAG, e.toString());
            }
            return jResModel.toString();
        }
    }

    private ArrayList<RfInfo> rfInfoList = null;
    private String[] lines = new String[MAX_LINES];
    public StringBuilder resultBuilder;

    // OEM RIL interface
    private ConnectionService connectionService;
    private OemRilCommands oemRil;

    // averaged measurement result; stopped is set once service mode has been left
    private SignalStrength2 signalStrength = new SignalStrength2();

    public SignalStrength2 getSignalStrength() {
        return signalStrength;
    }

    public class SignalStrength2{
        public int avgRsrp;
        public int avgRsrq;
        public int avgEcIo;
        public int antRsrpDiff;
        public int earfcn;
        public int avgRscp;
        public int band;
        public String plmn;
        public String restrictDcnr;
        public boolean stopped;
    }

    // OEM RIL Connection
    private Messenger serviceMessenger;

    //Service mode entering mode variables
    private  int defaultSubType = 1;
    private final String defaultCode = "0011";
    private char svcMode;
    private char modeType;

    private boolean needChipsetLine;
    private boolean needBandLine;
    private boolean needRsrpLineFlag;
    private boolean pendingGate;
    private int cpLogCounter;
    Handler mainHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
                    int result;
            switch (msg.what)
            {
                case 1008: // service mode query done
                    Log.i(TAG, "OemCommands.RF_QUERT_SERVM_DONE &trycount = " + tryCount);
                    tryCount++;
                    if (tryCount > 30 || errorCount > 3) {
                       analysisString(RfDiagManager.typeKeyValue);
                       return;
                    }
                    result = msg.getData().getInt("error");
                    if(result != 0)
                    {
                        Log.i(TAG,String.format("Exception Occur : %d",result));
                        errorCount ++;
                        mainHandler.sendEmptyMessageDelayed(1001,
                                1500);
                        return;
                    }
                    byte[] resultData1 = msg.getData().getByteArray("response");
                    Log.i(TAG, "size of result:" + resultData1.length);
                    //parte 1
                    if (resultData1.length == 0)
                    {
                        Log.i(TAG, "response is null");
                        // Try it again
                        if (rfInfoList != null) rfInfoList.clear();
                        errorCount ++;
                        mainHandler.sendEmptyMessageDelayed(1001,1500);
                        return;
                    }
                    //parte 2
                    int startIndex = 0;
                    int endIndex = 0;
                    StringBuilder hex = new StringBuilder();
                    for ( int i = 0; i < resultData1.length-2; i++)
                    {
                        byte ch = resultData1[i];
                        byte ch2 = resultData1[i+1];
                        hex = hex.append(String.format("%02x", ch)).append(" ");
                        if(startIndex == 0 && ch == 0x01 && ch2 == 0x00)
                        {
                            startIndex = i + 2;
                        }
                        if(startIndex != 0 && ch == 0x02 && ch2 == 0x00)
                        {
                            endIndex = i ;
                        }
                        if(endIndex != 0 ) break;
                    }

                    Log.i(TAG,"startIndex = " +startIndex +"endIndex = " + endIndex);
                    int colLength = endIndex - startIndex;
                    if((startIndex - colLength) > 0)
                    {
                        startIndex = (startIndex - colLength - 2);
                    }
                    Log.i("hex", hex.toString());

                    // Parte 3
                    // Gets the QUERY Result, in format of Text be composed of \r\n
                    int type = typeKeyValue;
                    if(colLength > 0)
                    {
                        Arrays.fill(lines, null);
                        startIndex = startIndex - 2;
                        int lineCount = (resultData1.length - startIndex) / (colLength + 2);
                        if(lineCount > MAX_LINES) lineCount = MAX_LINES;
                        Log.i(TAG,"lines = " + lineCount);
                        int lineIndex = 0;
                        for (int i = 0; i < lineCount; i++)
                        {
                            startIndex = startIndex + 2;
                            endIndex = startIndex + colLength;
                            byte[] b1 = Arrays.copyOfRange(resultData1, startIndex, endIndex - 1);
                            startIndex = endIndex;
                            String temp = new String(b1, Charset.forName("UTF-8"));
                            temp = temp.trim();
                            temp = temp.replace("\r\n", "");
                            if (temp == "" || temp.length() <= 3) continue;
                            Log.d("mString", "temp = " + temp + " / length = " + temp.length());
                            if(temp.contains("Not ")) temp = temp.replace("Not ","Not_");
                                    lines[lineIndex] = temp;
                            if (lines[lineIndex].contains("--------------")) {
                                type = typeRowPair;
                            }
                            lineIndex++;
                        }
                    }
                    else
                    {
                        String temp;
                        boolean hasFault = false;
                        int lengthCount = (resultData1.length/bytesPerLine)+1;
                        if(lengthCount > lines.length)
                        {
                            Log.i(TAG, "Too many lines." + lengthCount);
                            // There are more lines here than we can handle, restrict for now to show max limits
                            lengthCount = lines.length - 1;
                        }
                        for (int i = 0; i < lengthCount; i++) {
                            temp = "";
                            // each record is bytesPerLine bytes; the text follows a 2-byte header
                            // and ends at the first null byte
                            for(int j = 2; j < bytesPerLine; j++) {
                                // index boundries check
                                int pos = (i*bytesPerLine)+j;
                                if(pos >= resultData1.length)
                                {
                                    hasFault = true;
                                    break;
                                }
                                if ((resultData1[pos]) != 0) {
                                    temp = (temp + (char) (resultData1[pos])).concat("");
                                } else break;
                            }
                            lines[i] = temp.concat("");
                            if(lines[i] != null && lines[i].contains("Chipset")) needChipsetLine = false;
                        }
                        if(hasFault == true)
                        {
                            errorCount++;
                            mainHandler.sendEmptyMessageDelayed(
                                    1001,1500);
                            return;
                        }
                        else
                        {
                            int endLine = lengthCount;
                            if(needChipsetLine)
                            {
                                while(endLine != 0)
                                {
                                    if(lines[endLine] != null) {
                                        if (lines[endLine].trim().equalsIgnoreCase("")) {
                                            endLine--; // go to previous line
                                        } else {
                                            lines[endLine + 1] = "Chipset : " + chipName;
                                            needChipsetLine = false;
                                            break;
                                        }
                                    }
                                }
                            }

                            if(needRsrpLineFlag||needBandLine)
                            {
                                 while(endLine != 0)
                                 {
                                     if(lines[endLine] != null ) {
                                         if (lines[endLine].trim().equalsIgnoreCase("")) {
                                             endLine--; // go to previous line
                                         } else {
                                             needRsrpLineFlag = false;
                                             needBandLine = false;
                                             break;
                                         }
                                     }
                                 }
                            }
                        }
                    }
                         if(type == typeRowPair)
                         {
                             if(lines != null && lines.length > 0)
                             {
                                 if(lines[0].contains(":"))
                                 {
                                     type = typeMixed;
                                 }
                             }
                         }

                    analysisString( type);
                    return;
                case 1001: // event tick
                    Log.i(TAG,"OemCommands.RF_EVENT_TICK:");
                    sendSvcMode(svcMode,(char)0x00,
                            (char)0x00, (char)0x00,(char)0x01);
                    break;
                case 1009: // service mode exit done
                    Log.i(TAG,"Service mode End");
                    break;
                case 1100: // modem log start done
                    result = msg.getData().getInt("error");
                    Log.i(TAG,msg.getData().toString());
                    String resultText = (result == 0) ? "SUCCESS" : "FAIL";
                    if(result == 0)
                    {
                        Log.i(TAG, "QUERY_MODEMLOG_START");
                    }
                    else
                    {
                        Log.i(TAG, "QUERY_MODEMLOG_ERROR " + resultText + " / code =" + result);
                    }
                    break;

                default :
                    Log.i(TAG,"default : "+msg.what);
                    break;
            }
        }
    };

    private final Messenger replyMessenger = new Messenger(mainHandler);

    private ServiceConnection mCheckingCPLogHandler = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG,"phone service connected");
            serviceMessenger = new Messenger(service);
            cpLogHandler.sendEmptyMessageDelayed(1, 0);
            startServiceMode( '\u0001', 15);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG,"phone service disconnected");
            serviceMessenger = null;
            cpLogCounter = 0;
            cpLogHandler.removeMessages(1);
            cpLogHandler.removeCallbacks(null);
            mainHandler.removeMessages(1001);
            mainHandler.removeCallbacks(null);
        }
    };

    private final Handler cpLogHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                Log.i( TAG,"mCheckingCPLogHandler()");
                switch (msg.what) {
                    case 1:
                        if(!signalStrength.stopped && cpLogCounter < 30) {
                            cpLogHandler.sendEmptyMessageDelayed(1, 1000);
                            cpLogCounter++;
                        }
                        else
                        {
                            Log.i( TAG,"CPLogMessage");
                            requestCpLog();
                            cpLogCounter = 0;
                        }
                        return;
                    default:
                }
            }
        };

    private void requestCpLog() {
        Log.w( TAG,"CPLogMessage Create!!!!!");
        try {
            if(oemRil == null)
            {
                oemRil = new OemRilCommands();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(oemRil != null) {
                Log.w( TAG,"CPLogMessage invokeOemRilRequestRaw!!!!!");
                // invoke OEM RIL
                sendRawRequest( oemRil.buildModemLogStartRequest(),
                        mainHandler.obtainMessage(1100));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startServiceMode(char svcMode, int... reqModule) {
        Log.i(TAG,"StartServiceMode = ");
        try {
            if(oemRil == null)
            {
                oemRil = new OemRilCommands();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        signalStrength.stopped = false;
        if(rfInfoList == null)
            rfInfoList = new ArrayList<>();
        else
            rfInfoList.clear();
        tryCount = 0;
        errorCount = 0;
        if(reqModule != null && reqModule.length > 0)
        {
            requestModule = reqModule[0];
        }
        if (svcMode == '\u0001')
        {
             Log.i(TAG,"svcMode == mOem.OEM_SM_ENTER_MODE_MESSAGE");
            try {
                // Enter service mode with mode type 0x04
                this.sendSvcMode('\u0001',
                        '\u0004', (char) 0, (char) 0,
                        (char) 0);
            }catch (Exception e)
            {
                // fall back to mode type 0x01
                this.sendSvcMode('\u0001',
                        '\u0001', (char) 0, (char) 0,
                        (char) 0);
            }

        }
    }
    private void sendSvcMode(char svcMode,char modeType,char subType,char keycode,char query)
    {
        byte[] data = null;
        Log.i(TAG,"svcMode " + svcMode + ", modeType " + modeType + " subType  "+
                subType + " , keyCode " + keycode + ", query "  + query);
        switch (svcMode)
        {
            case '\u0001': // enter service mode
                Log.i(TAG,"SendData - OEM_SM_ENTER_MODE_MESSAGE");
                data = oemRil.buildEnterServiceModeRequest(svcMode, modeType,
                        subType, query);
                this.modeType = modeType;
                break;
            case '\u0002': // exit service mode
                // invoke OEM RIL
                data = oemRil.buildExitServiceModeRequest(svcMode, modeType);
                break;
            case '\u0003':
            case '\u0004':
                break;
            default:
                Log.i(TAG,"Switch bypass - default"+svcMode);
                break;

        }
        this.svcMode = svcMode;

        if(data != null) {
            if(svcMode == '\u0002')
                {
                    sendRawRequest(data,
                            mainHandler.obtainMessage(1009));
                }
            else {
                sendRawRequest(data,
                        mainHandler.obtainMessage(1008));
            }
        }
        else Log.i(TAG,"err - data is null");
    }

    private void analysisString(int type) {
                  RfInfo  model = null;
                  Log.w(TAG, "analysisString type :" +type);
                  if(rfInfoList != null && rfInfoList.size() > 0) {
                      model = new RfInfo();
                  }else {
                      model = new RfInfo();
                  }
                  Map<String, String> modemMap = new HashMap<String, String>();
            //parte 4
                if(lines != null && lines.length > 0)
                {
                    for(int i = 0; i < lines.length; i++)
                    {
                        if(lines[i] != null)
                        {
                            Log.i(TAG,lines[i]);
                        }
                    }

                    // service mode has already been ended
                    if(lines[0] != null && lines[0].contains("endServiceMode")){
                        Log.i(TAG, "End Service Mode in analysisString");
                        return;
                    }
                    try {
                        switch (type) {
                            case 1: {
                                for (int i = 0; i < lines.length; i++) {
                                    if (lines[i] == null) continue;
                                    if (lines[i].trim() == "") continue;
                                    String mString = lines[i];
                                    if (lines[i] != null)
                                        mString = lines[i].replace(": ", ":"); // EARFCN:  8740/  9640  -> avoid future issues
                                    if (mString.startsWith("Nbr")) continue; // skip neighbour lines
                                    if (mString.startsWith("(")) continue; // skip neighbour lines

                                    int _qty = 0; // number of ':' in the line

                                 // check some conditions
                                    Matcher m = Pattern.compile(":").matcher(lines[i]);
                                    while (m.find())
                                    {
                                        _qty++;
                                    }

                                    // Divide the string, if there is 0 ':'
                                    if(_qty == 0)
                                    {
                                        String[] keyText = mString.split("\\s\\s+");
                                        if (keyText.length % 2 == 0) {
                                            for (int j = 0; j < keyText.length; j += 2) {
                                                modemMap.put(keyText[j].trim(), keyText[j + 1].trim());
                                            }
                                        } else {
                                            Log.i(TAG, "wtf 1");
                                            Log.i(TAG, "wtf string :" + lines[i] + "splited " + keyText.length);
                                        }
                                    } else
                                    // exactly one ':' -> key:value
                                    if(_qty < 2) {
                                        String keyText[] = mString.split(":", 0);
                                        if (keyText.length == 2) {
                                            modemMap.put(keyText[0].trim(), keyText[1].trim());
                                        } else {
                                            Log.i(TAG, "wtf 2");
                                            Log.i(TAG, "wtf string :" + lines[i] + "splited " + keyText.length);
                                        }
                                    } else {
                                        // RSSI(Ant Diff)
                                        if (mString.startsWith("Ant ") && mString.contains("Diff")) {
                                            String keyText[] = mString.split("\\(|\\)");
                                            if (keyText.length > 0) {
                                                for (int j = 0; j < keyText.length; j++) {
                                                    String kKeyText[] = keyText[j].split(":", 0);
                                                    if (kKeyText.length == 2) {
                                                        modemMap.put(kKeyText[0].trim(), kKeyText[1].trim());
                                                    } else {
                                                        Log.i(TAG, "wtf 3");
                                                        Log.i(TAG, "wtf string :" + lines[i] + "splited " + kKeyText.length);
                                                    }
                                                }

                                            } else {
                                                Log.i(TAG, "wtf 4");
                                                Log.i(TAG, "wtf string :" + lines[i] + "/splited " + keyText.length);
                                            }
                                        } else {
                                            if (mString.startsWith("PLMN")) {
                                                mString = mString.replace(" ", "");
                                                try {
                                                    if (mString != null && mString.length() > 10) mString = mString.substring(0, 10);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                String ksTomeText[] = mString.split(":", 0);
                                                if (ksTomeText.length == 2) {
                                                    modemMap.put(ksTomeText[0].trim(), ksTomeText[1].trim());
                                                } else {
                                                    Log.i(TAG, "wtf 5");
                                                    Log.i(TAG, "wtf string :" + lines[i] + "splited " + ksTomeText.length);
                                                }
                                            } else {
                                                String keyText[] = mString.split(",|\\s+");
                                                for (int cn = 0; cn < keyText.length; cn++)
                                                    Log.i(TAG, keyText[cn]);
                                                if (keyText.length > 0) {
                                                    for (int j = 0; j < keyText.length; j++) {
                                                        String ksTomeText[] = keyText[j].split(":", 0);
                                                        if (ksTomeText.length == 2) {
                                                            // an existing value is only replaced when it is "0"
                                                            if (!modemMap.containsKey(ksTomeText[0].trim())) {
                                                                modemMap.put(ksTomeText[0].trim(), ksTomeText[1].trim());
                                                            } else {
                                                                if (modemMap.get(ksTomeText[0].trim()).equalsIgnoreCase("0")) {
                                                                    Log.i("put != 0", ksTomeText[0] + " added " + ksTomeText[1]);
                                                                    modemMap.put(ksTomeText[0].trim(), ksTomeText[1].trim());
                                                                }
                                                            }
                                                        } else {
                                                            Log.i(TAG, "wtf 6");
                                                            Log.i(TAG, "wtf string :" + lines[i] + "splited " + ksTomeText.length);
                                                        }
                                                    }
                                                } else {
                                                    Log.i(TAG, "wtf 7");
                                                    Log.i(TAG, "wtf string :" + lines[i] + "splited " + keyText.length);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            case 2:
                                // lines come in pairs: a keys line followed by a values line
                                for (int i = 0; i < lines.length - 1; i += 2) {
                                    String keysLine = lines[i];
                                    String valuesLine = lines[i+1];
                                    if(keysLine != null && valuesLine != null)
                                    {
                                        if(keysLine.contains("--------------"))
                                        {
                                            continue;
                                        }

                                        String[] keys = keysLine.split("\\/|\\s+|\\t") ;
                                        String[] values = valuesLine.split("\\/|\\s+|\\t");
                                        if(keys.length > 0)
                                        {
                                            if(keys.length == values.length)
                                            {
                                                for(int j = 0; j < keys.length; j++)
                                                {
                                                    if(!modemMap.containsKey(keys[j].trim()))
                                                    {
                                                        modemMap.put(keys[j].trim(), values[j].trim());
                                                    }
                                                    else
                                                    {
                                                        Log.i(TAG,"already contained 1");
                                                        Log.i(TAG,"already contained " + keys[j] + "/" + values[j]);
                                                    }
                                                }
                                                continue;
                                            }
                                        }
                                        if(keys.length > 0 && keysLine.contains("EARFCN"))
                                        {
                                            keys = keysLine.split("\\s+|\\t") ;
                                            values = valuesLine.split("\\s+|\\t");

                                            if(keys.length == values.length)
                                            {
                                                for(int j = 0; j < keys.length; j++)
                                                {
                                                    if(keys[j].contains("/") && values[j].contains("/"))
                                                    {
                                                        String tempKey[] = keys[j].split("\\/");
                                                        String tempVal[]  = values[j].split("\\/");
                                                        if(tempKey.length == tempVal.length)
                                                        {
                                                            for(int k = 0; k < tempKey.length; k++)
                                                            {
                                                                if(!modemMap.containsKey(tempKey[k].trim()))
                                                                {
                                                                    modemMap.put(tempKey[k].trim(), tempVal[k].trim());
                                                                }
                                                                else
                                                                {
                                                                    Log.i(TAG,"already contained 2");
                                                                    Log.i(TAG,"already contained "+ tempKey[k] + "/" + tempVal[k]);
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                          Log.i(TAG,"4");
                                                          Log.i(TAG,"can't parsing : " + keys[j]  + " splitted  " + tempKey.length);
                                                          Log.i(TAG,"can't parsing : " + values[j] + " splitted  " + tempVal.length);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        if(keys.length == values.length)
                                                        {
                                                            if(!modemMap.containsKey(keys[j].trim()))
                                                            {
                                                                modemMap.put(keys[j].trim(), values[j].trim());
                                                            }
                                                            else
                                                            {
                                                                Log.i(TAG,"already contained 3");
                                                                Log.i(TAG,"already contained " + keys[j]);
                                                            }
                                                        }
                                                   }
                                                }
                                                continue;
                                            }
                                            else
                                            {
                                                Log.i(TAG,"can't parsing : " + keysLine);
                                                Log.i(TAG,"can't parsing : " + valuesLine);
                                            }
                                        }
                                        else if(keys.length > 0 && (keysLine.contains("ANT Bar") || keysLine.contains("ANT")))
                                        {
                                            if (keysLine.contains("ANT Bar") && valuesLine.contains("(Avg:"))
                                            {
                                                Log.i(TAG,"keysLine.contains(ANT Bar)&&valuesLine.contains((Avg:)");
                                                keys = keysLine.split("\\s\\s|\\t") ;
                                                values = valuesLine.split("\\s+|\\t");
                                            }
                                            else
                                            {
                                                keys = keysLine.split("\\s+|\\t") ;
                                                values = valuesLine.split("\\s+|\\t");
                                            }

                                            if(keys.length != values.length)
                                            {
                                                keys = keysLine.split("\\s+|\\t") ;
                                                values = valuesLine.split("\\s+|\\t|\\(");
                                            }

                                            for(int j = 0; j < keys.length && j < values.length; j++)
                                            {
                                                if(keys[j].contains("/") && values[j].contains("/"))
                                                {
                                                    String tempKey[] = keys[j].split("\\/");
                                                    String tempVal[]  = values[j].split("\\/");
                                                    if(tempKey.length == tempVal.length)
                                                    {
                                                        for(int k = 0; k < tempKey.length; k++)
                                                        {
                                                            if(!modemMap.containsKey(tempKey[k].trim()))
                                                            {
                                                                modemMap.put(tempKey[k].trim(), tempVal[k].trim());
                                                            }
                                                            else
                                                            {
                                                                Log.i(TAG,"already contained 4");
                                                                Log.i(TAG,"already contained "+ tempKey[k] + "/" + tempVal[k]);
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        Log.i(TAG,"5");
                                                        Log.i(TAG,"can't parsing : " + keys[j]  + " splitted  " + tempKey.length);
                                                        Log.i(TAG,"can't parsing : " + values[j] + " splitted  " + tempVal.length);
                                                    }
                                                }
                                                else
                                                {
                                                    if(keys.length == values.length)
                                                    {
                                                        if(!modemMap.containsKey(keys[j].trim()))
                                                        {
                                                            modemMap.put(keys[j].trim(), values[j].trim());
                                                        }
                                                        else
                                                        {
                                                            Log.i(TAG,"already contained 5");
                                                            Log.i(TAG,"already contained " + keys[j]);
                                                        }
                                                    }
                                              }
                                            }
                                        }
                                        else if(keysLine.contains("RestrictDCNR")) {
                                           Log.i(TAG,"7");
                                           Log.i(TAG, "keysLine " + keysLine);
                                           if( keysLine.contains(":"))
                                           {
                                               keysLine = keysLine.replace(":", " ");
                                           }
                                           if( keysLine.contains(","))
                                            {
                                                keysLine = keysLine.replace(",", " ");
                                            }
                                            keys = keysLine.split("\\s+");
                                            for(int c = 0; c < keys.length; c++)
                                            {
                                                if(keys[c].equalsIgnoreCase("RestrictDCNR") && c+1<keys.length)
                                                {
                                                    modemMap.put(keys[c].trim(), keys[c+1].trim());
                                                }
                                                Log.i(TAG, "keys[" + c + "] = " + keys[c]);
                                            }
                                            continue;
                                        }
                                        else if(valuesLine.contains("RestrictDCNR")){
                                          Log.i(TAG,"8");
                                          Log.i(TAG, "valuesLine " + valuesLine);
                                            if( valuesLine.contains(":"))
                                            {
                                                valuesLine = valuesLine.replace(":", " ");
                                            }
                                            if( valuesLine.contains(","))
                                            {
                                                valuesLine = valuesLine.replace(",", " ");
                                            }
                                            values = valuesLine.split("\\s+");
                                            for(int c = 0; c < values.length; c++)
                                            {
                                                if(values[c].equalsIgnoreCase("RestrictDCNR"))
                                                {
                                                    if(c+1<values.length)
                                                    {
                                                        Log.i(TAG, "8 keys[" + c + "] = " + values[c]);
                                                        modemMap.put(values[c].trim(), values[c+1].trim());
                                                    }
                                                    else
                                                    {
                                                        // value is on the line after the pair
                                                        int addIndex = i+2;
                                                        if(addIndex<lines.length)
                                                        {
                                                            Log.i(TAG,"8-1 mStrings = " + lines[addIndex]);
                                                            keys = lines[addIndex].split("\\s+");
                                                            if(keys != null && keys.length > 1)
                                                            {
                                                                modemMap.put(values[c].trim(),keys[1].trim());
                                                                Log.i(TAG, "8-2 keys[" + c + "] = " + values[c] +"value = " + keys[1]);
                                                            }
                                                        }

                                                    }


                                                }
                                            }
                                            continue;
                                        }
                                        else
                                        {
                                            Log.i(TAG,"6");
                                            Log.i(TAG,"can't parsing : " + lines[i]  + " splitted  " + keys.length);
                                            Log.i(TAG,"can't parsing : " + lines[i+1] + " splitted  " + values.length);
                                        }
                                    }
                                }
                                break;
                            case 3:
                                for (int i = 0; i < lines.length; i++) {
                                    if (lines[i] == null) continue;
                                    if (lines[i].trim() == "") continue;
                                    String mString = lines[i];
                                    if (lines[i] != null)
                                        mString = lines[i].replace(": ", ":"); // EARFCN:  8740/  9640  -> avoid future issues
                                    // delete some characteres and strings
                                    mString = mString.replace("NR-", "");
                                    mString = mString.replace("NR", "");
                                    if (mString.startsWith("Nbr")) continue; // skip neighbour lines
                                    if (mString.startsWith("(")) continue; // skip neighbour lines

                                    int Qty = 0; // number of ':' in the line

                                    // check some conditions
                                    Matcher m = Pattern.compile(":").matcher(mString);
                                    while (m.find())
                                    {
                                        Qty++;
                                    }

                                    // Divide the string, if there is 0 ':'
                                    if(Qty == 0)
                                    {
                                        String[] keyText = mString.split("\\s+");
                                        if (keyText.length % 2 == 0) {
                                            for (int j = 0; j < keyText.length; j += 2) {
                                                modemMap.put(keyText[j].trim(), keyText[j + 1].trim());
                                            }
                                        } else {
                                            Log.i(TAG, "wtf 9");
                                            Log.i(TAG, "wtf string :" + lines[i] + "splited " + keyText.length);
                                        }
                                    } else
                                    // exactly one ':' -> key:value
                                    if(Qty < 2) {
                                        String keyText[] = mString.split(":", 0);
                                        if (keyText.length == 2) {
                                            modemMap.put(keyText[0].trim(), keyText[1].trim());
                                        } else {
                                            Log.i(TAG, "wtf 11");
                                            Log.i(TAG, "wtf string :" + lines[i] + "splited " + keyText.length);
                                        }
                                    } else {
                                        // RSSI(Ant Diff)
                                        if (mString.startsWith("Ant ") && mString.contains("Diff")) {
                                            String keyText[] = mString.split("\\(|\\)");
                                            if (keyText.length > 0) {
                                                for (int j = 0; j < keyText.length; j++) {
                                                    String kKeyText[] = keyText[j].split(":", 0);
                                                    if (kKeyText.length == 2) {
                                                        modemMap.put(kKeyText[0].trim(), kKeyText[1].trim());
                                                    } else {
                                                        Log.i(TAG, "wtf 12");
                                                        Log.i(TAG, "wtf string :" + lines[i] + "splited " + kKeyText.length);
                                                    }
                                                }
                                            } else {
                                                Log.i(TAG, "wtf 13");
                                                Log.i(TAG, "wtf string :" + lines[i] + "/splited " + keyText.length);
                                            }
                                        } else {
                                            String keyText[] = mString.split(",|\\s+");
                                            for (int j = 0; j < keyText.length; j++)
                                                Log.i(TAG, keyText[j]);
                                            if (keyText.length > 0) {
                                                for (int j = 0; j < keyText.length; j++) {
                                                    String ksTomeText[] = keyText[j].split(":", 0);
                                                    if (ksTomeText.length == 2) {
                                                        // an existing value is only replaced when it is "0"
                                                        if (!modemMap.containsKey(ksTomeText[0].trim())) {
                                                            modemMap.put(ksTomeText[0].trim(), ksTomeText[1].trim());
                                                        } else {
                                                            if (modemMap.get(ksTomeText[0].trim()).equalsIgnoreCase("0")) {
                                                                Log.d("put != 0", ksTomeText[0] + " added " + ksTomeText[1]);
                                                                modemMap.put(ksTomeText[0].trim(), ksTomeText[1].trim());
                                                            }
                                                        }
                                                    } else {
                                                        Log.i(TAG, "wtf 14");
                                                        Log.i(TAG, "wtf string :" + lines[i] + "splited " + ksTomeText.length);
                                                    }
                                                }
                                            } else {
                                                Log.i(TAG, "wtf 15");
                                                Log.i(TAG, "wtf string :" + lines[i] + "splited " + keyText.length);
                                            }
                                        }
                                    }
                                }
                            break;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            //parte 5
                Log.i(TAG,"----------------------------------model content---------------");
                for (String key : modemMap.keySet()) {
                    String value = modemMap.get(key);
                    Log.i(TAG,"key = " + key +" value = " + value);
                    if(key != null) {
                        if(key.startsWith("EARFCN")){
                            if(value.contains("/"))
                            {
                                String result[] = value.split("/", 0);
                                if(result.length == 2 )    {
                                    String earfcn_ul = "0";
                                    try {
                                        if (model.earfcnDl == 0) model.earfcnDl = Integer.parseInt(result[0]);
                                    } catch (NumberFormatException ignored) {
                                        Log.i(TAG, "numberFormatException at " + result[0]);
                                    }
                                    String mString = result[1];
                                    try {
                                        // take the first run of digits, a unit may follow
                                        Pattern r = Pattern.compile("\\d+");
                                        Matcher m = r.matcher(mString);
                                        if (m.find( )) {
                                            earfcn_ul = m.group();
                                            Log.i(TAG,"earfcn_ul="+earfcn_ul);
                                        }
                                        if (model.earfcnUl == 0) model.earfcnUl = Integer.parseInt(earfcn_ul);
                                        Log.i(TAG,"model.EARFCN_DL : " + model.earfcnDl);
                                    } catch (NumberFormatException ignored) {
                                        Log.i(TAG, "numberFormatException at " + result[1]);
                                    }
                                }
                                else{
                                    Log.i(TAG, "wtf value : " +key + " / "+ value + "splited " + result.length);
                                }
                            }
                            else
                            {
                                if(model.earfcnDl == 0) {
                                    try {
                                        model.earfcnDl = Integer.parseInt(value.trim());
                                    } catch (NumberFormatException ignored) {
                                        Log.i(TAG, "numberFormatException at " + value);
                                    }
                                }
                            }
                        } else if(key.equalsIgnoreCase("Band")){
                            try{if(model.band == 0) model.band = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        } else if(key.equalsIgnoreCase("DLCH")){
                            try{if(model.earfcnDl == 0) model.earfcnDl = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key+" / " +value);}
                        } else if(key.equalsIgnoreCase("ULCH")) {
                            try {if (model.earfcnUl == 0)  model.earfcnUl = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key+" / " +value);}
                        } else if(key.equalsIgnoreCase("BW") && value.contains("MHz")){
                            try{if(model.bandwidth == 0) model.bandwidth = Integer.parseInt(value.substring(0,value.indexOf("MHz")));} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        } else if(key.equalsIgnoreCase("PLMN") || key.equalsIgnoreCase("RPLMN")){
                            try {
                                model.plmnId = value.trim();
                            }catch (Exception e)
                            {
                               e.printStackTrace();
                            }
                        } else if(key.startsWith("Cell") || key.endsWith("Cell")){
                            if(key.contains("(") && value.contains("("))
                            {
                                String result[] = value.split("\\(|\\)", 0);
                                if(result.length == 2 ) {
                                    model.cellId = result[0].trim();
                                    try
                                    {
                                        model.pci = Integer.parseInt(result[1].trim());
                                    } catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                                }
                            }
                            else
                            {
                                model.cellId =  value;
                            }
                        } else if(key.equalsIgnoreCase("PCI")){
                            try {if (model.pci == 0) model.pci = Integer.parseInt(value);
                            } catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.equalsIgnoreCase("eNB-Cell(PCI)")){
                            try {
                                if (key.contains("(") && value.contains("(")) {
                                    String result[] = value.split("\\(|\\)", 0);
                                    if (result.length == 2) {
                                        model.cellId = result[0].trim();
                                        try {
                                            model.pci = Integer.parseInt(result[1].trim());
                                        } catch (NumberFormatException ignored) {
                                            Log.i(TAG, "numberFormatException at " + key + " / " + value);
                                        }
                                    }

                                } else {
                                    model.cellId = value;
                                }

                                if (model.pci == 0) model.pci = Integer.parseInt(value);
                            } catch (NumberFormatException ignored) {
                                Log.i(TAG, "numberFormatException at " + key + " / " + value);
                            }
                        }
                        else if(key.equalsIgnoreCase("RSRP")){
                            try{if(model.rsrp == 0) model.rsrp = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.equalsIgnoreCase("RSRQ")){
                            try{if(model.rsrq == 0) model.rsrq = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        } else if(key.equalsIgnoreCase("RSCP")){
                            try{
                            Log.i(TAG,"RSCP Catched "+value);
                            if(model.rscp == 0){
                                model.rscp = Integer.parseInt(value);
                                Log.i(TAG,"RSCP added"+model.rscp);}
                            } catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }

                        else if(key.startsWith("RSSI")){
                            if(key.contains("/") && value.contains("/"))
                            {
                                String result[] = value.split("\\/", 0);
                                if(result.length == 2 ) {
                                    try{if(model.rssi == 0) model.rssi = Integer.parseInt(result[0].trim());} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                                }
                            }
                            else {
                                try{if(model.rssi == 0) model.rssi = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                            }
                        }
                        else if(key.equalsIgnoreCase("EcIo")){
                            try{if(model.avgEcIo == 0) model.avgEcIo = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }

                        else if(key.equalsIgnoreCase("AvgRSRP") || key.equalsIgnoreCase("Avg_RSRP")){
                            try{if(model.avgRsrp == 0) model.avgRsrp = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.equalsIgnoreCase("AvgRSRQ") || key.equalsIgnoreCase("Avg_RSRQ")){
                            try{if(model.avgRsrq == 0) model.avgRsrq = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.equalsIgnoreCase("AvgRSCP") || key.equalsIgnoreCase("Avg_RSCP")){
                            try{if(model.avgRscp == 0) model.avgRscp = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.equalsIgnoreCase("AvgEcIo") || key.equalsIgnoreCase("Avg_EcIo")){
                            try{model.avgEcIo = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.equalsIgnoreCase("ANT") || key.equalsIgnoreCase("ANTBAR")){
                            try{if(model.ant == 0) model.ant = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.contains("RSRP Diff") || key.equalsIgnoreCase("diff")) {
                            try {
                                Log.i(TAG,"diff "+ key+ " / " +value);
                                if(value.contains("(Avg")){
                                    value = value.substring(0,value.indexOf("(Avg"));
                                    Log.i(TAG,"value "+ key+ " / " +value);
                                }
                                Pattern r = Pattern.compile("^[-]?\\d+");
                                Matcher m = r.matcher(value);
                                if (m.find( ) && model.antRsrpDiff == 0) {
                                    model.antRsrpDiff = Integer.parseInt(m.group());
                                }

                                if(value.contains("Avg"))
                                {
                                    value = value.substring(value.indexOf("Avg"));
                                    try {
                                        m = r.matcher(value);
                                        if (m.find( ) && model.avgAntRsrpDiff == 0) {
                                            model.avgAntRsrpDiff = Integer.parseInt(m.group());
                                        }
                                    } catch (NumberFormatException ignored) {Log.i(TAG,"numberFormatException at AvgAntRSRPDiff / "+ value);}
                                }

                            } catch (NumberFormatException ignored) {
                                Log.i(TAG,"numberFormatException at "+ key +" / " +value);
                            }
                        }
                        else if(key.equalsIgnoreCase("Ant RSCP Diff")){
                            try{if(model.antRscpDiff == 0) model.antRscpDiff = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.equalsIgnoreCase("Avg")){
                            try{if(model.avgAntRsrpDiff == 0) model.avgAntRsrpDiff = Integer.parseInt(value);} catch (NumberFormatException ignored){Log.i(TAG,"numberFormatException at "+ key +" / " +value);}
                        }
                        else if(key.equalsIgnoreCase("RestrictDCNR")) {
                            try{
                                model.restrictDcnrValue = value;
                            } catch (Exception ignored){
                                Log.i(TAG,"Exception at "+ key );
                                ignored.printStackTrace();
                            }
                        }
                    }
                }


            if (this.rfInfoList == null){
                rfInfoList = new ArrayList<>();
            }
            if(model.earfcnDl != 0)
            {
                rfInfoList.add(model);
            }
                Log.i(TAG,"requestModule =" + requestModule);
            if(rfInfoList.size() < 4 && tryCount <= 20)
            {
                mainHandler.sendEmptyMessageDelayed(1001, 1500);

            }
            else
            {
                RfInfo sumModel = new RfInfo();
                for(int i = 0; i < rfInfoList.size(); i++)
                {
                    sumModel.sumAddValue(rfInfoList.get(i));
                    Log.i(TAG,sumModel.toJsonString());
                }

                RfInfo avgModel =  sumModel.getAvg(rfInfoList.size());
                resultBuilder = new StringBuilder(avgModel.toJsonString());
                Log.i(TAG,avgModel.toJsonString());
                Log.i(TAG,"_rfInfoList.size() = " + rfInfoList.size());
                Log.i(TAG,"_rfTryCount = " + tryCount);
                Log.i(TAG,"avgModel.RSRP = " + avgModel.rsrp);
                Log.i(TAG,"avgModel.RSRQ = " + avgModel.rsrq);
                Log.i(TAG,"avgModel.PLMN  = " + avgModel.plmnId);
                Log.i(TAG,"avgModel.EARFCN  = " + avgModel.earfcnDl);
                Log.i(TAG,"model.Band  = " + model.band);
                if(signalStrength!=null) {
                    signalStrength.avgRsrp = avgModel.rsrp;
                    signalStrength.avgRsrq = avgModel.rsrq;
                    signalStrength.plmn = avgModel.plmnId;
                    signalStrength.earfcn = avgModel.earfcnDl;
                    signalStrength.band = model.band;
                    signalStrength.avgEcIo = avgModel.avgEcIo;
                    signalStrength.avgRscp = avgModel.avgRscp;

                    signalStrength.antRsrpDiff = avgModel.antRsrpDiff;
                    signalStrength.restrictDcnr = model.restrictDcnrValue;
                    Log.i(TAG,"mSignalstrength.AvgRSRP = "+signalStrength.avgRsrp);
                    Log.i(TAG,"mSignalstrength.AvgRSRQ = "+signalStrength.avgRsrq);
                    Log.i(TAG,"mSignalstrength.AvgEcIo = "+signalStrength.avgEcIo);
                    Log.i(TAG,"mSignalstrength.AvgRSRQ = "+signalStrength.avgRscp);
                    Log.i(TAG,"mSignalstrength.AntRSRPDiff = "+signalStrength.antRsrpDiff);
                    Log.i(TAG,"mSignalstrength.RestrictDCNR = "+signalStrength.restrictDcnr);
                }

                endServiceMode();
            }
        }

    private void endServiceMode() {
        Log.i(TAG,"End Service Mode");
        mainHandler.removeMessages(1001);
        if(modeType == '\u0004')
            sendSvcMode('\u0002',
                '\u0004', (char) 0, (char) 0,
                (char) 0);
        else
            sendSvcMode('\u0002',
                '\u0001', (char) 0, (char) 0,
                (char) 0);
        signalStrength.stopped = true;
    }

    public void requestGet5gLog(Context context ) {
        Log.i(TAG,"get5Glog()");

                Intent intent = new Intent(ACTION_DIAG_TOOL);
                intent.setComponent(new ComponentName("com.sec.app.RilErrorNotifier",
                        "com.sec.app.RilErrorNotifier.PhoneErrorReceiver"));
                context.sendBroadcast(intent);

    }
    public void connectRil(Context context )
    {
        Log.i(TAG,"connect To Ril service");
        Intent intent = new Intent();
        intent.setClassName("com.sec.phone", "com.sec.phone.SecPhoneService");
        context.bindService(intent, mCheckingCPLogHandler, Context.BIND_AUTO_CREATE);
    }
    private void sendRawRequest(byte[] data, Message msg)
    {
        Log.i(TAG,"invokeOemRilRequestRaw");
        // prepare arguments
        Bundle args = msg.getData();
        args.putByteArray("request", data);
        msg.setData(args);
        msg.replyTo = replyMessenger;
        // send it
        try {
            if (serviceMessenger != null){
                serviceMessenger.send(msg);
            } else {
                Log.i(TAG,"mServiceMessenger is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void disconnectRil(Context context)
    {
        if(mCheckingCPLogHandler != null)
        {
            try
            {
                context.unbindService(mCheckingCPLogHandler);
            }
            catch (Exception e)
            {

            }
            mCheckingCPLogHandler = null;
            serviceMessenger = null;
        }
    }
}

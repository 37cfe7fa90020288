/*
 * Asks a session server over HTTP for the addresses, ports and options of a remote session, parses
 * the tagged reply into this object's fields, and turns them into an encoded session string.
 * requestConnectionInfo takes room, agent, GUID and URL from config, so the instance must be built
 * with a ConnectionConfig. reconnect reads the same values from the "reconnect.info"
 * SharedPreferences file instead, and empties that file once it finishes without error. Both paths
 * check RETCODE, fill the fields, pass them through ConfigBuilder, then publish agent id, room id
 * and session string into static fields of ConnManager. viewerId, viewerName, viewerToken and
 * viewerGroup are static, so every instance shares and overwrites them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetix.util.RsupApplication;

public class ConnectionInfo {

    /**
     * True only when the reply's LOCALRECORD_CLIENT value parses to exactly 1.
     */
    public boolean localRecordClient;

    /**
     * Null after the no-argument constructor; requestConnectionInfo reads config.params and needs
     * it set, while reconnect does not touch it.
     */
    public ConnectionConfig config = null;

    public int vhubPort;

    /**
     * Static: written by every successful parse on any instance and read back by toString and the
     * builder, so the last reply wins.
     */
    public static String viewerId;
    public static String viewerName;
    /**
     * Not filled by parsing; whatever a caller stores here is copied into the builder as it is.
     */
    public String svrViewerName;

    /**
     * A value of 0 or below makes getServer return null.
     */
    public int viewerPort;

    public final String tag = "ConnectionInfo";
    /**
     * On by default; gates only the URL, parameter and toString logs in requestConnectionInfo, not
     * the reply log in reconnect.
     */
    public boolean debugLog = true;
    /**
     * Holds the RETCODE of the last reply; only 100 lets parsing go on.
     */
    public int returnCode = 0;
    /**
     * Empty until a parse completes, then the encoded ConfigBuilder result that is also given to
     * ConnManager.
     */
    public String sessionInfo = "";
    public String vhubAddr;
    public String vhubIp;
    public String viewerAddr;
    public String viewerIp;
    /**
     * Static like viewerId, but written by neither request method.
     */
    public static String viewerToken;
    public String rsfxSetupExe;
    public int guideDlgType;
    public int guideNotMin;
    public boolean ctrlMsgHide;
    public boolean uninstall;
    public String urlEndMsg;
    public String endLinkUrl;
    public String closeSessionPageUrl;
    public String customChatUrl;
    public int ctrlCode;
    public boolean afterAgree;
    public boolean useSsl;
    public boolean useCrc;
    public String updateSvrAddr;
    public int updateSvrPort;
    public String updateWorkDir;
    public static String viewerGroup;
    public int status;

    /**
     * Turns each literal "%26" back into "&" and leaves other percent escapes alone. "%26" has no
     * regex metacharacters, so replaceAll acts as a plain replace. Example: "end.jsp?a=1%26b=2"
     * becomes "end.jsp?a=1&b=2". Null passes through unchanged.
     */
    public final String unescapeAmp(String url) {
        if (url == null) {
            return url;
        }
        return url.replaceAll("%26", "&");
    }

    /**
     * Overwrites the five saved keys with empty values rather than removing them. reconnect reads
     * each key with an empty default, so the effect is the same as missing data, and its URL falls
     * back to AppState.connectionUrl. commit() writes synchronously before returning.
     */
    public final void clearReconnectInfo() {
        SharedPreferences.Editor editorEdit = RsupApplication.context.getSharedPreferences("reconnect.info", Context.MODE_PRIVATE).edit();
        editorEdit.putString("connurl", "");
        editorEdit.putString("roomid", "");
        editorEdit.putString("agentid", "");
        editorEdit.putString("guid", "");
        editorEdit.putLong("timelife", 0L);
        editorEdit.commit();
    }

    /**
     * Only exactly 1 counts as enabled; 2 or -1 give false, matching the inline "== 1" checks in
     * the parsers.
     */
    public final boolean isEnabled(int value) {
        return value == 1;
    }

    /**
     * Sends the configured room, agent, GUID and device details to config.params.url, then fills
     * this object from the reply and publishes the session. A failure inside the try, thrown here
     * or by a called method, reaches the caller as a ConnectionException with code 20011.
     */
    public void requestConnectionInfo() throws ConnectionException {
        HttpRequest httpRequest = new HttpRequest();
        RequestParams requestParams = new RequestParams();
        // With debugLog on, config is dereferenced here, outside the try, so a null config
        // surfaces as a NullPointerException rather than a ConnectionException.
        if (debugLog) {
            Logger.debug("ConnectionInfo", this.config.params.url);
        }
        // Called before the try, so an exception from this lookup reaches the caller as it is,
        // without the 20011 wrapping.
        String localIpAddress = SystemInfo.getLocalIpAddress();
        requestParams.clear();
        try {
            requestParams.add("room_id", this.config.params.roomId);
            requestParams.add("agentid", this.config.params.agentId);
            requestParams.add("guid", this.config.params.guid);
            requestParams.add("customerlocaladdr", localIpAddress);
            requestParams.add("customermac", SystemInfo.getMacAddress());
            requestParams.add("customeros", "Android");
            requestParams.add("customerpcname", "Android");
            requestParams.add("applicationtype", this.config.params.applicationType);
            requestParams.add("applicationtype", this.config.params.applicationType);
            if (debugLog) {
                Logger.debug("ConnectionInfo", "param:" + requestParams.toString());
            }
            // Stored before the request, so reconnect can fall back to this URL when no saved one
            // exists, even if this request then fails.
            AppState.connectionUrl = this.config.params.url;
            String response = httpRequest.doRequest(AppState.connectionUrl, requestParams.toQueryString(), true);
            if (response == "") {
                throw new ConnectionException(this, 20011, null);
            }
            // Any RETCODE other than 100 is treated as a refused request.
            this.returnCode = DeviceUtil.getInt(response, "RETCODE", 0);
            if (this.returnCode != 100) {
                throw new ConnectionException(this, 20011, null);
            }
            // When findTag gives 0 or less, the whole block is skipped and the method returns
            // normally, with the fields and ConnManager unchanged.
            int position = DeviceUtil.findTag(response, "CONNECTIONINFO", 0);
            if (position > 0) {
                // Text values are looked up with the tag position as the third argument; numeric
                // ones (ports, codes and flags) use 0 there.
                this.vhubAddr = DeviceUtil.getString(response, "VHUBADDR", position);
                this.vhubIp = DeviceUtil.getString(response, "VHUBIP", position);
                this.vhubPort = DeviceUtil.toInt(DeviceUtil.getString(response, "VHUBPORT", 0));
                this.viewerAddr = DeviceUtil.getString(response, "VIEWERADDR", position);
                String viewerIpValue = DeviceUtil.getString(response, "VIEWERIP", position);
                this.viewerIp = viewerIpValue;
                // fall back to the viewer address when no viewer IP is given
                if ("".equals(viewerIpValue)) {
                    this.viewerIp = this.viewerAddr;
                }
                this.viewerPort = DeviceUtil.toInt(DeviceUtil.getString(response, "VIEWERPORT", 0));
                viewerId = DeviceUtil.getString(response, "VIEWERID", position);
                viewerName = DeviceUtil.getString(response, "VIEWERNAME", position);
                this.ctrlCode = DeviceUtil.toInt(DeviceUtil.getString(response, "CTRLCODE", 0));
                // Flags become true only when the value parses to exactly 1, the same rule as
                // isEnabled.
                this.localRecordClient = DeviceUtil.toInt(DeviceUtil.getString(response, "LOCALRECORD_CLIENT", 0)) == 1;
                this.rsfxSetupExe = DeviceUtil.getString(response, "RSFXPLAYER_SETUPEXE", position);
                this.guideDlgType = DeviceUtil.toInt(DeviceUtil.getString(response, "GUIDEDLGTYPE", 0));
                this.guideNotMin = DeviceUtil.toInt(DeviceUtil.getString(response, "GUIDENOTMIN", 0));
                this.ctrlMsgHide = DeviceUtil.toInt(DeviceUtil.getString(response, "CTRLMSGHIDE", 0)) == 1;
                this.uninstall = DeviceUtil.toInt(DeviceUtil.getString(response, "UNINSTALL", 0)) == 1;
                // Three URL values go through unescapeAmp; ENDLINKURL is kept as received.
                this.urlEndMsg = unescapeAmp(DeviceUtil.getString(response, "URL_ENDMSG", position));
                this.endLinkUrl = DeviceUtil.getString(response, "ENDLINKURL", position);
                this.closeSessionPageUrl = unescapeAmp(DeviceUtil.getString(response, "CLOSESESSIONPAGEURL", position));
                this.customChatUrl = unescapeAmp(DeviceUtil.getString(response, "CUSTOMCHATURL", position));
                this.afterAgree = DeviceUtil.toInt(DeviceUtil.getString(response, "AFTERAGREE", 0)) == 1;
                this.useSsl = DeviceUtil.toInt(DeviceUtil.getString(response, "USESSL", 0)) == 1;
                this.useCrc = DeviceUtil.toInt(DeviceUtil.getString(response, "USECRC", 0)) == 1;
                this.updateSvrAddr = DeviceUtil.getString(response, "UPDATESVRADDR", position);
                this.updateSvrPort = DeviceUtil.toInt(DeviceUtil.getString(response, "UPDATESVRPORT", 0));
                this.updateWorkDir = DeviceUtil.getString(response, "UPDATEWORKDIR", position);
                if (this.debugLog) {
                    Logger.log(2, "ConnectionInfo", toString());
                }
                // Copies the parsed fields and the request parameters into the builder.
                // autoConnect, localMode, appUpdate, startOption, extendedMode and notifyEnabled
                // get fixed values, not values from the reply.
                ConfigBuilder builder = new ConfigBuilder();
                builder.autoConnect = false;
                ConnectionConfig.Params params = this.config.params;
                builder.launchType = params.launchType;
                builder.localMode = false;
                builder.uninstall = this.uninstall;
                builder.roomId = params.roomId;
                builder.viewerId = viewerId;
                builder.viewerName = viewerName;
                builder.guid = params.guid;
                builder.viewerAddr = this.viewerAddr;
                builder.viewerIp = this.viewerIp;
                builder.viewerPort = this.viewerPort;
                builder.vhubAddr = this.vhubAddr;
                builder.vhubIp = this.vhubIp;
                builder.vhubPort = this.vhubPort;
                builder.afterAgree = this.afterAgree;
                builder.ctrlCode = this.ctrlCode;
                builder.localRecordClient = this.localRecordClient;
                builder.rsfxSetupExe = this.rsfxSetupExe;
                builder.urlEndMsg = this.urlEndMsg;
                builder.endLinkUrl = this.endLinkUrl;
                builder.closeSessionPageUrl = this.closeSessionPageUrl;
                builder.customChatUrl = this.customChatUrl;
                params = this.config.params;
                builder.connectionUrl = params.url;
                builder.urlExtra = params.urlExtra;
                builder.guideDlgType = this.guideDlgType;
                builder.guideNotMin = this.guideNotMin;
                // The builder takes the hide flag as an int, so true becomes 1 and false 0.
                builder.hideCtrlMsg = this.ctrlMsgHide ? 1 : 0;
                builder.svrViewerName = this.svrViewerName;
                builder.useSsl = this.useSsl;
                builder.useCrc = this.useCrc;
                builder.appUpdate = 1;
                builder.appUpdateSvrAddr = this.updateSvrAddr;
                builder.appUpdateSvrPort = this.updateSvrPort;
                builder.appUpdateWorkDir = this.updateWorkDir;
                builder.startOption = 0;
                builder.extendedMode = false;
                builder.notifyEnabled = true;
                String configFunction = DeviceUtil.getString(response, "CONFIGFUNCTION", position);
                String configOption = DeviceUtil.getString(response, "CONFIGOPTION", position);
                // The reply's CONFIGFUNCTION and CONFIGOPTION strings go to the shared GateInfo
                // instance before the builder is built.
                GateInfo.getInstance().applyConfig(configFunction, configOption);
                builder.build();
                // Encodes the built result once and keeps it in both this.sessionInfo and the
                // local used below.
                String sessionInfo = this.sessionInfo = builder.result.encode();
                params = this.config.params;
                // ConnManager is updated last, so if build or encode throws, it keeps the values
                // of the previous session.
                ConnManager.agentId = params.agentId;
                ConnManager.roomId = params.roomId;
                ConnManager.sessionInfo = sessionInfo;
            }
        } catch (Exception e) {
            throw new ConnectionException(this, 20011, e);
        }
    }

    /**
     * Repeats the request with the room, agent and GUID saved in "reconnect.info" instead of
     * config, so it works on an instance that has no ConnectionConfig. Missing keys are sent as
     * empty strings.
     */
    public void reconnect() throws ConnectionException {
        HttpRequest httpRequest = new HttpRequest();
        RequestParams requestParams = new RequestParams();
        String localIpAddress = SystemInfo.getLocalIpAddress();
        requestParams.clear();
        SharedPreferences sharedPreferences = RsupApplication.context.getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
        String connUrl = sharedPreferences.getString("connurl", "");
        String roomId = sharedPreferences.getString("roomid", "");
        String agentId = sharedPreferences.getString("agentid", "");
        String guid = sharedPreferences.getString("guid", "");
        // Both tests catch the same empty value. With no saved URL, the one from the last request
        // is used, as happens after clearReconnectInfo.
        if (connUrl.length() <= 0 || connUrl.equals("")) {
            connUrl = AppState.connectionUrl;
        }
        try {
            requestParams.add("room_id", roomId);
            requestParams.add("agentid", agentId);
            requestParams.add("guid", guid);
            requestParams.add("customerlocaladdr", localIpAddress);
            requestParams.add("customermac", SystemInfo.getMacAddress());
            requestParams.add("customeros", "Android");
            requestParams.add("customerpcname", "Android");
            // Sends application type 0 in place of a configured value; the builder below likewise
            // gets launchType 0 and an empty urlExtra.
            requestParams.add("applicationtype", 0);
            AppState.connectionUrl = connUrl;
            String response = httpRequest.doRequest(connUrl, requestParams.toQueryString(), true);
            // Logs the raw reply, or a placeholder when it is null, whatever debugLog says.
            Logger.log(1, "ConnectionInfo", RootChecker.getCallerLocation() + "------TODO-------: " + (response != null ? response : ".........null result"));
            if (response == "") {
                throw new ConnectionException(this, 20011, null);
            }
            this.returnCode = DeviceUtil.getInt(response, "RETCODE", 0);
            if (this.returnCode != 100) {
                throw new ConnectionException(this, 20011, null);
            }
            int position = DeviceUtil.findTag(response, "CONNECTIONINFO", 0);
            if (position > 0) {
                this.vhubAddr = DeviceUtil.getString(response, "VHUBADDR", position);
                this.vhubIp = DeviceUtil.getString(response, "VHUBIP", position);
                this.vhubPort = DeviceUtil.toInt(DeviceUtil.getString(response, "VHUBPORT", 0));
                this.viewerAddr = DeviceUtil.getString(response, "VIEWERADDR", position);
                String viewerIpValue = DeviceUtil.getString(response, "VIEWERIP", position);
                this.viewerIp = viewerIpValue;
                // fall back to the viewer address when no viewer IP is given
                if ("".equals(viewerIpValue)) {
                    this.viewerIp = this.viewerAddr;
                }
                this.viewerPort = DeviceUtil.toInt(DeviceUtil.getString(response, "VIEWERPORT", 0));
                viewerId = DeviceUtil.getString(response, "VIEWERID", position);
                viewerName = DeviceUtil.getString(response, "VIEWERNAME", position);
                this.ctrlCode = DeviceUtil.toInt(DeviceUtil.getString(response, "CTRLCODE", 0));
                this.localRecordClient = DeviceUtil.toInt(DeviceUtil.getString(response, "LOCALRECORD_CLIENT", 0)) == 1;
                this.rsfxSetupExe = DeviceUtil.getString(response, "RSFXPLAYER_SETUPEXE", position);
                this.guideDlgType = DeviceUtil.toInt(DeviceUtil.getString(response, "GUIDEDLGTYPE", 0));
                this.guideNotMin = DeviceUtil.toInt(DeviceUtil.getString(response, "GUIDENOTMIN", 0));
                this.ctrlMsgHide = DeviceUtil.toInt(DeviceUtil.getString(response, "CTRLMSGHIDE", 0)) == 1;
                this.uninstall = DeviceUtil.toInt(DeviceUtil.getString(response, "UNINSTALL", 0)) == 1;
                this.urlEndMsg = unescapeAmp(DeviceUtil.getString(response, "URL_ENDMSG", position));
                this.endLinkUrl = DeviceUtil.getString(response, "ENDLINKURL", position);
                this.closeSessionPageUrl = unescapeAmp(DeviceUtil.getString(response, "CLOSESESSIONPAGEURL", position));
                this.customChatUrl = unescapeAmp(DeviceUtil.getString(response, "CUSTOMCHATURL", position));
                this.afterAgree = DeviceUtil.toInt(DeviceUtil.getString(response, "AFTERAGREE", 0)) == 1;
                this.useSsl = DeviceUtil.toInt(DeviceUtil.getString(response, "USESSL", 0)) == 1;
                this.useCrc = DeviceUtil.toInt(DeviceUtil.getString(response, "USECRC", 0)) == 1;
                this.updateSvrAddr = DeviceUtil.getString(response, "UPDATESVRADDR", position);
                this.updateSvrPort = DeviceUtil.toInt(DeviceUtil.getString(response, "UPDATESVRPORT", 0));
                this.updateWorkDir = DeviceUtil.getString(response, "UPDATEWORKDIR", position);
                ConfigBuilder builder = new ConfigBuilder();
                builder.autoConnect = false;
                builder.launchType = 0;
                builder.localMode = false;
                builder.uninstall = this.uninstall;
                builder.roomId = roomId;
                builder.viewerId = viewerId;
                builder.viewerName = viewerName;
                builder.guid = guid;
                builder.viewerAddr = this.viewerAddr;
                builder.viewerIp = this.viewerIp;
                builder.viewerPort = this.viewerPort;
                builder.vhubAddr = this.vhubAddr;
                builder.vhubIp = this.vhubIp;
                builder.vhubPort = this.vhubPort;
                builder.afterAgree = this.afterAgree;
                builder.ctrlCode = this.ctrlCode;
                builder.localRecordClient = this.localRecordClient;
                builder.rsfxSetupExe = this.rsfxSetupExe;
                builder.urlEndMsg = this.urlEndMsg;
                builder.endLinkUrl = this.endLinkUrl;
                builder.closeSessionPageUrl = this.closeSessionPageUrl;
                builder.customChatUrl = this.customChatUrl;
                builder.connectionUrl = connUrl;
                builder.urlExtra = "";
                builder.guideDlgType = this.guideDlgType;
                builder.guideNotMin = this.guideNotMin;
                builder.hideCtrlMsg = this.ctrlMsgHide ? 1 : 0;
                builder.svrViewerName = this.svrViewerName;
                builder.useSsl = this.useSsl;
                builder.useCrc = this.useCrc;
                builder.appUpdate = 1;
                builder.appUpdateSvrAddr = this.updateSvrAddr;
                builder.appUpdateSvrPort = this.updateSvrPort;
                builder.appUpdateWorkDir = this.updateWorkDir;
                builder.startOption = 0;
                builder.extendedMode = false;
                builder.notifyEnabled = true;
                String configFunction = DeviceUtil.getString(response, "CONFIGFUNCTION", position);
                String configOption = DeviceUtil.getString(response, "CONFIGOPTION", position);
                GateInfo.getInstance().applyConfig(configFunction, configOption);
                builder.build();
                String sessionInfo = this.sessionInfo = builder.result.encode();
                ConnManager.agentId = agentId;
                ConnManager.roomId = roomId;
                ConnManager.sessionInfo = sessionInfo;
            }
            // Reached on every path that does not throw, including a reply without CONNECTIONINFO,
            // so saved data is used once. After an exception it is kept for another attempt.
            clearReconnectInfo();
        } catch (Exception e) {
            throw new ConnectionException(this, 20011, e);
        }
    }

    @Override
    public String toString() {
        // Builds one string of labelled fields in parse order through DeviceUtil.formatField,
        // boxing ints and booleans to pass them as objects. requestConnectionInfo logs this string
        // when debugLog is on.
        String result = "" + DeviceUtil.formatField("VHUBADDR", this.vhubAddr);
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("VHUBIP", this.vhubIp)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("VHUBPORT", Integer.valueOf(this.vhubPort))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("VIEWERADDR", this.viewerAddr)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("VIEWERIP", this.viewerIp)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("VIEWERPORT", Integer.valueOf(this.viewerPort))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("VIEWERID", viewerId)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("VIEWERNAME", viewerName)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("CTRLCODE", Integer.valueOf(this.ctrlCode))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("LOCALRECORD_CLIENT", Boolean.valueOf(this.localRecordClient))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("RSFXPLAYER_SETUPEXE", this.rsfxSetupExe)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("GUIDEDLGTYPE", Integer.valueOf(this.guideDlgType))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("GUIDENOTMIN", Integer.valueOf(this.guideNotMin))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("CTRLMSGHID", Boolean.valueOf(this.ctrlMsgHide))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("UNINSTALL", Boolean.valueOf(this.uninstall))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("URL_ENDMSG", this.urlEndMsg)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("ENDLINKURL", this.endLinkUrl)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("CLOSESESSIONPAGEURL", this.closeSessionPageUrl)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("CUSTOMCHATURL", this.customChatUrl)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("AFTERAGREE", Boolean.valueOf(this.afterAgree))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("USESSL", Boolean.valueOf(this.useSsl))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("USECRC", Boolean.valueOf(this.useCrc))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("UPDATESVRADDR", this.updateSvrAddr)).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("UPDATESVRPORT", Integer.valueOf(this.updateSvrPort))).toString();
        result = StringBuilderHelper.create(result).append(DeviceUtil.formatField("UPDATEWORKDIR", this.updateWorkDir)).toString();
        return result;
    }

    /** Key the session server knows the room by (the GUID of the connection). */
    public String sessionKey = "";
    /** Proxy the session goes through; none unless set. */
    public Endpoint proxy;

    /** A host and port of the session, with the credentials of a proxy. */
    public static class Endpoint {
        public String host;
        public int port;
        /**
         * user and password start null; the constructor sets only host and port.
         */
        public String user;
        public String password;

        public Endpoint(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    /**
     * Gives the viewer address as received, not the viewerIp that getServer uses.
     */
    public String getServerAddress() {
        return this.viewerAddr;
    }

    /**
     * Stays empty unless a caller assigns sessionKey; neither request method sets it.
     */
    public String getSessionKey() {
        return this.sessionKey;
    }

    /** The viewer's address, when the reply gave one. */
    public Endpoint getServer() {
        // Null when the IP is missing or empty, or the port is 0 or below. Parsing already swaps
        // an empty VIEWERIP for VIEWERADDR, so the IP is empty only when both were. Each call
        // returns a new Endpoint, so changing it leaves these fields alone.
        if (this.viewerIp == null || this.viewerIp.length() == 0 || this.viewerPort <= 0) {
            return null;
        }
        return new Endpoint(this.viewerIp, this.viewerPort);
    }

    /** The relay (VHub), when the reply gave one. */
    public Endpoint getRelay() {
        // Same rule as getServer, but VHUBIP has no fallback to VHUBADDR, so an empty VHUBIP alone
        // gives null.
        if (this.vhubIp == null || this.vhubIp.length() == 0 || this.vhubPort <= 0) {
            return null;
        }
        return new Endpoint(this.vhubIp, this.vhubPort);
    }

    public Endpoint getProxy() {
        return this.proxy;
    }

    /**
     * True only once a caller has assigned proxy; parsing never sets it.
     */
    public boolean useProxy() {
        return this.proxy != null;
    }

    /** The extended negotiation goes with a server that asked for SSL. */
    public boolean isExtendedNegotiation() {
        return this.useSsl;
    }

    /**
     * Leaves config null: reconnect and the getters work, but requestConnectionInfo needs config.
     */
    public ConnectionInfo() {
    }

    /**
     * Keeps the given configuration by reference for requestConnectionInfo to read.
     */
    public ConnectionInfo(ConnectionConfig configuration) {
        this.config = configuration;
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GateInfo extends Thread {

    public final String TAG = "GateInfo" ;

    public final int CONNECT_WAIT_MS = 20000 ;
    public final int RECONNECT_WAIT_MS = 50000 ;

    public static boolean sslEnabled;
    public static boolean retryAfterFailure;

    public boolean useSsl;
    public boolean enabled = true;

    public String roomId;
    public String viewerGuid;
    public String agentId;
    public String chatUrl;
    public String productType;
    public String clientFileName;
    public String lastResponse;

    public HashMap<String, String> serverParams;

    public int roomType;

    public static GateInfo instance;
    public boolean agreeTerms;
    public boolean localRecordFromServer;
    public boolean pincodeRequired;
    public int roomStatus;
    public boolean roomReady;
    public String baseUrl;
    public HttpRequest httpRequester;
    public RequestParams requestParams;
    public String subdomainAuthAddr;
    public String subdomainRelayAddr;
    public int retcode;
    public static short INIT_TYPE;
    public static short CONNECT_TYPE = 1;
    public static short RECONNECT_TYPE = 2;
    
    public boolean connected;
    
    public String vhubAddr;
    
    public String vhubIp;
    public int vhubPort;
    
    public String viewerAddr;
    public String viewerIp;
    public int viewerPort;
    public String viewerId;
    public static String viewerName;
    
    public String updateSvrAddr;
    public int updateSvrPort;
    public String updateSvrDir;
    public String connNo;
    public String sendFileSize;
    public int realSslSetting;
    public int ctrlCode = 0;
    public int ctrlCodeSetting;
    public int localRecordOption = 0;
    public boolean localRecordEnabled;
    public String clientFileNm;
    public String clientRecordPath;
    
    public String lastStep = "";
    public String lastRequestUrl;
    public String lastError = "";
    public int reconnectTryCount = 0;
    
    public int failCountB;
    public int failCountC;
    public boolean modeFlag;
    public boolean extraFlag;
    public boolean uninstallEnabled;
    public boolean privacyEnabled;
    
    public String surveyUrl;
    public String endMsgUrl;
    public String endLinkUrl;
    public String closeSessionUrl;
    public String customChatUrl;
    public boolean afterAgreeEnabled;
    public boolean sslOptionEnabled;
    public String sessionOption;
    public String noticeServerRecordUrl;
    public boolean noticeServerRecord;
    public String pageUrl;
    public boolean initMode;
    public boolean retryRequested;

    public GeneralConfig updateConfig = null;
    public PathsConfig pathsConfig = null;
    public ConnectInfo connectInfo = null;
    public SettingsInfo settingsInfo = null;
    public String connectResult;
    
    public int PRODUCT_RCALL = 0;
    public int PRODUCT_RHELP = 1;
    public int PRODUCT_RSALE = 2;
    
    public int CODE_OK_200       = 200;
    public int CODE_CREATED_201  = 201;
    public int CODE_ACCEPTED_202 = 202;
    
    public class GeneralConfig {
        
        public String updateGroup;
        public String updateServerAddress;
        public int updateServerPort;
        public String updateWorkFolder;
        public boolean allowNewUpdate;

        public GeneralConfig() {

            this.updateGroup = null;
            this.updateServerAddress = null;
            this.updateServerPort = 0;
            this.updateWorkFolder = null;
            this.allowNewUpdate = false;
        }


        public String toString() {

            return "General.updateGroup\t\t= " + this.updateGroup + "\n" +
                    "General.updateServerAddress= " + this.updateServerAddress + "\n" +
                    "General.updateServerPort   = " + Integer.toString(this.updateServerPort) + "\n" +
                    "General.updateWorkFolder   = " + this.updateWorkFolder + "\n" +
                    "General.isAllNewUpdate     = " + (this.allowNewUpdate ? "true" : "false");
        }
    }
    
    public class PathsConfig {
        
        public String installFolder = null;
        
        public PathsConfig() {

            this.installFolder = null;
        }
        
        public String toString() {
            
            return "Paths.installFolder        = " + this.installFolder;
        }
    }
    
    public class ConnectInfo {
        
        public int applicationType = 0;
        public String roomId = null;
        public String agentId = null;
        public String guid = null;
        public String sessionServerAddress;
        public int sessionServerPort;
        public String updateServerAddress;
        public int updateServerPort;
        public String initPageUrl;
        public String connectPageUrl;
        public String reconnectPageUrl;

        public int productType = 0;
        public String productKey = null;
        
        public ConnectInfo() {

            this.applicationType = 0;
            this.sessionServerAddress = null;
            this.sessionServerPort = 0;
            this.updateServerAddress = null;
            this.updateServerPort = 0;
            this.initPageUrl = null;
            this.connectPageUrl = null;
            this.reconnectPageUrl = null;
            this.roomId = null;
            this.agentId = null;
            this.guid = null;
            this.productKey = null;
        }
        
        public String getGuidValue() {
            
            return this.guid;
        }
        
        public String getRoomIdValue() {
            
            return this.roomId;
        }
        
        public String getAgentId() {
            
            return this.agentId;
        }
        
        public String toString() {
            
            return "ConnectInfo.applicationType      = " + Integer.toString(this.applicationType) + "\n" +
            "ConnectInfo.roomId               = " + this.roomId + "\n" +
            "ConnectInfo.agentId              = " + this.agentId + "\n" +
            "ConnectInfo.guid                 = " + this.guid + "\n" +
            "ConnectInfo.productKey           = " + this.productKey + "\n" +
            "ConnectInfo.prodyctType          = " + Integer.toString(this.productType) + "\n" +
            "ConnectInfo.sessionServerAddress = " + this.sessionServerAddress + "\n" +
            "ConnectInfo.sessionServerPort    = " + Integer.toString(this.sessionServerPort) + "\n" +
            "ConnectInfo.updateServerAddress  = " + this.updateServerAddress + "\n" +
            "ConnectInfo.updateServerPort     = " + Integer.toString(this.updateServerPort) + "\n" +
            "ConnectInfo.initPageURL          = " + this.initPageUrl + "\n" +
            "ConnectInfo.connectPageURL       = " + this.connectPageUrl + "\n" +
            "ConnectInfo.reconnectPageURL     = " + this.reconnectPageUrl;
        }
    }
    
    public class SettingsInfo {
        
        public String productCode = null;
        public boolean agentLogFileRecord = false;
        public boolean hostLogFileRecord = false;
        
        public SettingsInfo() {
            
            this.productCode = null;
            this.agentLogFileRecord = false;
            this.hostLogFileRecord = false;
        }
        
        public String toString() {
            
            return "Settings.productCode          = " + this.productCode + "\n" +
            "Settings.isAgentLogFileRecord = " + (this.agentLogFileRecord ? "true" : "false") + "\n" +
            "Settings.isHostLogFileRecord  = " + (this.hostLogFileRecord ? "true" : "false");
        }
    }
    
    public static GateInfo getInstance() {
        if (instance == null) {
            instance = new GateInfo();
        }
        return instance;
    }

    public GateInfo() {
	
    }

    /**
     * Prepares the gate for a new connection: fresh request objects, no result of an earlier
     * connection, and the SSL choice of the current settings.
     */
    public void init(Context context) {
        httpRequester = new HttpRequest();
        requestParams = new RequestParams();
        connectResult = null;
        loadSslSetting(context);
    }


    public void requestGateInfo() throws ConnectionException {
        connected = false;

        try {
            RequestParams params = this.requestParams;
            String subdomain = subdomainAuthAddr;
            params.add("subdomain", subdomain);
            String url = baseUrl + "WebRelay/GATE1002";
            lastRequestUrl = url;
            String data = this.httpRequester.request(url, params.toQueryString());
            lastResponse = data;

            if(data != "") {
                JSONObject obj = new JSONObject(data);
                Logger.debug(TAG, obj.toString(4));
                agreeTerms = obj.getBoolean("agree");
                localRecordFromServer = obj.getBoolean("localrecord_client");
                pincodeRequired = obj.getBoolean("pincode");
                roomId = obj.getString("room_id");
                roomType = obj.getInt("room_type");
                roomStatus = obj.getInt("room_status");
                productType = obj.getString("product_type");
                clientFileName = obj.getString("client_file_nm");
                noticeServerRecordUrl = obj.getString("noticeServerRecordUrl");
                noticeServerRecord = obj.getBoolean("noticeServerRecord");
                viewerGuid = obj.getString("viewer_guid");
                agentId = obj.getString("agentid");
                useSsl = obj.getBoolean("useSsl");
                retcode = obj.getInt("retcode");

                if (roomStatus != 0 && roomType != 0 && roomId.length() > 0) {
                    roomReady = roomType == 4 && roomStatus == 2 && clientFileName.length() > 0;
                    if (roomReady) {
                        notifyConnectionResult();
                        connected = true;
                    }
                }
            }

            if(!connected) {
                throw new ConnectionException(this, 20007, null);
            }
        }
        catch (Exception e) {
            if(retcode == 991) {
                throw new ConnectionException(this, 20001, e);
            }

            throw new ConnectionException(this, 20007, e);
        }
    }

    public void connect(String connNo) throws ConnectionException {
        setConnNo(connNo);

        if(!initMode)
            resolveServer();

        if(requestSubdomain()) {
            resolveServer();
            requestSubdomain();
        }

        requestGateInfo();
    }
	public String requestRetryGuid(Context context, String roomId, String encRoomId, String disconnectTime) throws ConnectionException {

        serverParams = new HashMap();

        HttpRequest httpRequester = new HttpRequest();
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.add("room_id", roomId);
            requestParams.add("encurid", encRoomId);
            requestParams.add("disconnectTime", disconnectTime);
            String supportType = "4";
            requestParams.add("supportType", supportType);
            String param = requestParams.toQueryString();
            String url = buildRetryUrl(context);

            String request = httpRequester.doRequest(url, param, true);
            int retcode = DeviceUtil.getInt(request, "RETCODE",0);

            if (retcode == 100) {
                String guid = DeviceUtil.getString(request,"GUID", 0);
                return guid;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public ServerList requestServerList(String rom_country, String usim_country, String device_country) {
        ServerList serverList = new ServerList();
        HttpRequest httpRequester = new HttpRequest();
        RequestParams requestParams = new RequestParams();

        try {
            requestParams.add("rom_country", rom_country);
            requestParams.add("usim_country", usim_country);
            requestParams.add("device_country", device_country);
            String param = requestParams.toQueryString();
            String url = DeviceUtil.normalizeUrl(this.getServerHost()) + "mobile/choose_country_main_server";

            Logger.debug("GateInfo", "requestServerList : " + param);
            Logger.log(2, "GateInfo", "GateInfo requestServerList callPage : " + url);
            String result = "";

            result = httpRequester.doRequest(url, param, true);

            if(!"".equals(result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("retcode").equals("100")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("serverDomain");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String server = jsonArray.getString(i);
                        serverList.add(server);
                    }

                    serverList.defaultIndex = jsonObject.getInt("indexOfDefaultServer");

                    return serverList;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
	
	 public void requestBasicInfo(short initType, String connNo) throws ConnectionException {

        if(connectResult != null) {
            return;
        }

        serverParams = new HashMap<String, String>();


         HttpRequest requester = new HttpRequest();
         RequestParams requestParams = new RequestParams();

        try {
            if(initType != INIT_TYPE) {
                requestParams.add("conn_no", connNo);
            }
            requestParams.add("customerlocaladdr", DeviceUtil.getLocalIpAddress());
            requestParams.add("customermac", SystemInfo.getMacAddress());
            requestParams.add("customeros", "Android");
            requestParams.add("customerpcname", "Android");
            requestParams.add("serialNo", DeviceUtil.getSerialNumber());
            requestParams.add("appVersion", DeviceUtil.getAppVersion());

            String param = requestParams.toQueryString();
            Logger.debug("GateInfo", "requestBasicInfo : " + param );
            String url = DeviceUtil.normalizeUrl(this.getServerHost()) + "WebRelay/GATE100M";
            Logger.log(2, "GateInfo", "GateInfo requestBasicInfo callPage : " + url);
            Logger.log(2, "GateInfo", "GateInfo requestBasicInfo param : " + param );
            String webData = requester.doRequest(url, param, true);

            // the gate may redirect to a subdomain; ask that one again
            if (webData.toLowerCase().contains("subdomain_auth_addr")) {
                this.parseParams(new JSONObject(webData));

                String subDomain = this.getParam("subdomain_auth_addr");
                subDomain = this.buildUrl(subDomain);
                url = DeviceUtil.normalizeUrl(subDomain) + "WebRelay/GATE100M";
                webData = requester.doRequest(url, param, true);
            }

            if (webData == "") {
                throw new ConnectionException(this, 20007, new Exception());
            }

            JSONObject jsonObject = new JSONObject(webData);
            this.parseParams(jsonObject);

            String retCode = this.getParam("retcode");
            if (retCode.equals("100")) {
                this.updateConfig = new GeneralConfig();
                this.updateConfig.updateGroup = this.getParam("UpdateGroup");
                this.updateConfig.updateServerAddress = this.getParam("UpdateServerAddr");
                this.updateConfig.updateServerPort = Integer.parseInt(this.getParam("UpdateServerPort"));
                this.updateConfig.updateWorkFolder = this.getParam("WorkDir");
                this.updateConfig.allowNewUpdate = "1".equals(this.getParam("AllowNewUpdate"));
                this.pathsConfig = new PathsConfig();
                this.pathsConfig.installFolder = this.getParam("InstallDir");

                this.connectInfo = new ConnectInfo();
                this.connectInfo.applicationType = Integer.parseInt(this.getParam("ApplicationType"));
                this.connectInfo.roomId = this.getParam("RoomId");
                this.connectInfo.agentId = this.getParam("AgentId");
                this.connectInfo.guid = this.getParam("Guid");
                this.connectInfo.productKey = this.getParam("ProductKey");
                this.connectInfo.productType = this.PRODUCT_RCALL;
                if (this.connectInfo.productKey.compareTo("RCALL") == 0) {
                    this.connectInfo.productType = this.PRODUCT_RCALL;
                } else if (this.connectInfo.productKey.compareTo("RSALE") == 0) {
                    this.connectInfo.productType = this.PRODUCT_RSALE;
                } else if (this.connectInfo.productKey.compareTo("RHELP") == 0) {
                    this.connectInfo.productType = this.PRODUCT_RHELP;
                }

                this.connectInfo.sessionServerAddress = this.getParam("SessionSVR");
                this.connectInfo.sessionServerPort = Integer.parseInt(this.getParam("SessionPort"));
                this.connectInfo.updateServerAddress = this.getParam("UpdateSVR");
                this.connectInfo.updateServerPort = Integer.parseInt(this.getParam("UpdatePort"));


                this.connectInfo.initPageUrl = this.getParam("URL_InitPage");
                this.connectInfo.connectPageUrl = this.getParam("URL_ConnectPage");
                this.connectInfo.reconnectPageUrl = this.getParam("URL_ReConnectPage");

                AppState.connectPageUrl = this.connectInfo.connectPageUrl;

                this.settingsInfo = new SettingsInfo();
                this.settingsInfo.productCode = this.getParam("ProductDesc");
                this.settingsInfo.agentLogFileRecord = "1".equals(this.getParam("AgentLogDileRecord"));
                this.settingsInfo.hostLogFileRecord = "1".equals(this.getParam("HostLogDileRecord"));

                this.vhubAddr = this.getParam("VhubAddr");
                this.vhubIp = this.getParam("VhubIP");
                this.vhubPort = Integer.parseInt(this.getParam("VhubPort"));

                this.viewerAddr = this.getParam("ViewerAddr");
                this.viewerIp = this.getParam("ViewerIP");
                if ("".equals(this.viewerIp)) {
                    this.viewerIp = this.viewerAddr;
                }
                this.viewerPort = Integer.parseInt(this.getParam("ViewerPort"));
                this.viewerId = this.getParam("ViewerID");
                viewerName = this.getParam("ViewerName");

                this.ctrlCodeSetting = Integer.parseInt(this.getParam("ctrlcode"));


                this.localRecordEnabled = this.parseFlag(this.getParam("LocalRecordClient"));
                this.clientRecordPath = "";
                this.failCountB = 0;
                this.failCountC = 0;

                this.modeFlag = false;
                this.extraFlag = false;

                this.uninstallEnabled = this.parseFlag(this.getParam("Uninstall"));
                this.privacyEnabled = this.parseFlag(this.getParam("Privacy"));

                this.surveyUrl = this.getParam("Url_Survey");
                this.surveyUrl = this.surveyUrl.replaceAll("%26", "&");

                this.endMsgUrl = this.getParam("Url_Endmsg");
                this.endMsgUrl = this.endMsgUrl.replaceAll("%26", "&");

                this.endLinkUrl = this.getParam("EndlinkURL");
                this.endLinkUrl = this.endLinkUrl.replaceAll("%26", "&");

                this.closeSessionUrl = this.getParam("Url_CloseSession");
                this.closeSessionUrl = this.closeSessionUrl.replaceAll("%26", "&");

                this.customChatUrl = this.getParam("Url_CustomChat");
                this.customChatUrl = this.customChatUrl.replaceAll("%26", "&");

                this.afterAgreeEnabled = this.parseFlag(this.getParam("AfterAgree"));
            	this.sslOptionEnabled = this.parseFlag(this.getParam("UseSSL"));
                
        		this.updateSvrAddr = this.getParam("UpdateSvrAddr");
        		this.updateSvrPort = Integer.parseInt(this.getParam("UpdateSvrPort"));
        		this.updateSvrDir = this.getParam("UpdateSvrDir");
        		
                this.sendFileSize = this.getParam("SendFileSize");
                try {
                    this.realSslSetting = new JSONObject(webData).getJSONObject("BootStrapper").getJSONObject("Settings").getInt("RealSSL");
                } catch (JSONException e) {
                    this.realSslSetting = 1;
                }
                Logger.log(2, "GateInfo", "r.s. : " + this.realSslSetting);
                AppState.sendFileSize = this.sendFileSize;
                ConfigBuilder config = new ConfigBuilder();
                config.legacyMode = false;
                config.clientLogRecord = false;
                config.uninstall = this.uninstallEnabled;
                config.privacy = this.privacyEnabled;
                config.afterAgree = this.afterAgreeEnabled;
                config.ctrlCode = this.ctrlCodeSetting;
                config.localRecordClient = this.localRecordEnabled;
                config.clientRecordPath = this.clientRecordPath;
                config.sendFileSize = this.sendFileSize;
                config.viewerId = this.viewerId;
                config.guid = this.connectInfo.guid;
                config.vhubAddr = this.vhubAddr;
                config.vhubIp = this.vhubIp;
                config.vhubPort = this.vhubPort;
                config.productType = this.connectInfo.productType;
                config.roomId = this.connectInfo.roomId;
                config.viewerName = viewerName;
                config.viewerAddr = this.viewerAddr;
                config.viewerIp = this.viewerIp;
                config.viewerPort = this.viewerPort;
                config.endMsgUrl = this.endMsgUrl;
                config.endLinkUrl = this.endLinkUrl;
                config.closeSessionUrl = this.closeSessionUrl;
                config.customChatUrl = this.customChatUrl;
                config.connectPageUrl = this.connectInfo.connectPageUrl;
                config.reconnectPageUrl = this.connectInfo.reconnectPageUrl;
                config.failCountB = this.failCountB;
                config.failCountC = this.failCountC;
                config.modeFlag = this.modeFlag ? 1 : 0;
                config.sessionOption = this.sessionOption;
                config.useSsl = this.sslOptionEnabled;
                config.extraFlag = this.extraFlag;
                config.connectVersion = 1;
                config.updateSvrAddr = this.updateSvrAddr;
                config.updateSvrPort = this.updateSvrPort;
                config.updateSvrDir = this.updateSvrDir;
                config.updateMode = 0;
                config.reconnecting = false;
                config.firstConnect = true;
                config.serverRecordOption = AppState.serverRecordOption;
                config.surveyUrl = this.surveyUrl;
                config.realSsl = realSslSetting;
                ConnectionInfo.viewerName = viewerName;
                ConnectionInfo.viewerId = this.viewerId;
                ConnectionInfo.viewerGroup = this.getParam("UsrId");
                ConnectionInfo.viewerToken = this.getParam("RoomId");

                AppState.privacyOption = this.privacyEnabled;
                config.build();
                this.connectResult = config.result.encode();
                ConnManager.agentId = this.connectInfo.agentId;
                ConnManager.roomId = this.connectInfo.roomId;
                ConnManager.configString = this.connectResult;
                
				String function = this.getParam("ConfigFunction");
				String option = this.getParam("ConfigOption");
				this.applyConfig(function, option);
            } else {
                this.throwRetcodeError();
            }
        } catch (Exception ex) {
            this.handleError(ex);
        }
    }

    public boolean requestSubdomain() throws ConnectionException {
        httpRequester = new HttpRequest();
        requestParams = new RequestParams();
        lastRequestUrl = null;
        lastResponse = null;
        connected = false;

        Logger.debug(TAG, this.connNo);

        requestParams.clear();
        try {

            requestParams.add("conn_no", this.connNo);
            String url = baseUrl + "WebRelay/GATE1001";
            lastRequestUrl = url;

            String results = this.httpRequester.request(url, requestParams.toQueryString());
            lastResponse = results;

            if(results != "") {
                JSONObject obj = new JSONObject(results);
                Logger.log(2, TAG, obj.toString(4));
                subdomainAuthAddr = obj.getString("subdomain_auth_addr");
                subdomainRelayAddr = obj.getString("subdomain_relay_addr");
                if(subdomainAuthAddr != null && subdomainAuthAddr.length() > 0) {
                    return true;
                }
                connected = true;
            }

            if(!connected) {
                throw new ConnectionException(this, 20006, null);
            }
        } catch(Exception e) {
            int errorCode = httpRequester.getResponseCode();

            if(errorCode == 500) {
                throw new ConnectionException(this, 20001, e);
            } else {
                throw new ConnectionException(this, 20006, e);
            }
        }

        return false;
    }

    public final void notifyConnectionResult() throws ConnectionException {

        HttpRequest httpRequester = new HttpRequest();
        RequestParams requestParams = new RequestParams();

        try {
            requestParams.add("ctrlcode", this.ctrlCode);
            requestParams.add("localrecord_client", this.localRecordOption);
            requestParams.add("conn_no", this.connNo);
            requestParams.add("subdomain", this.subdomainAuthAddr);

            Logger.debug(TAG, requestParams.toQueryString());
            String results = httpRequester.doRequest(baseUrl + "WebRelay/GATE1003", requestParams.toQueryString(), true);

            boolean result;
            if(results != "") {
                JSONObject jsonObject = new JSONObject(results);
                Logger.log(2, TAG, jsonObject.toString(4));
                result = jsonObject.getBoolean("result");
            } else {
                result = false;
            }

            if(!result) {
                ServiceBinder.getInstance(null).stop();
            }
        } catch (Exception e) {
            throw new ConnectionException(this, 20008, e);
        }
    }

    public String getConnNo() {
        return this.connNo;
    }

    public void setConnNo(String connNo) {
        this.connNo = connNo;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }
    
    public String getPageUrl() {
        return this.pageUrl;
    }
    
    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    public void noop() throws ConnectionException {
    }

    public String requestCustomerId(String customerName) throws ConnectionException {

        HttpRequest httpRequester = new HttpRequest();
        RequestParams requestParams = new RequestParams();

        try {
            requestParams.add("conn_no", this.connNo);
            requestParams.add("conn_name", customerName);
            requestParams.add("subdomain", this.subdomainAuthAddr);

            String param = requestParams.toQueryString();
            Logger.debug(TAG, param);
            String url = baseUrl + "WebRelay/GATE1005";
            String results = httpRequester.doRequest(url, param, true);

            if(results == "") {
                return "";
            }
            JSONObject jsonObject = new JSONObject(results);
            Logger.log(2, TAG, jsonObject.toString(4));
            String customerId = jsonObject.getString("customer_id");

            return customerId;

        } catch (Exception e) {
            throw new ConnectionException(this, 20009, e);
        }
    }

    public final void handleError(Exception e) throws ConnectionException {
        String step = this.getParam("step");

        if(step == null || step.equals("GATE1010")) {
            throw new ConnectionException(this, 20002, e);
        }
        else if(step.equals("GATE0100")) {
            throw new ConnectionException(this, 20004, e);
        }
        else if(step.equals("GATE1001")) {
            throw new ConnectionException(this, 20006, e);
        }
        else if(step.equals("GATE1002")) {
            String retcode = this.getParam("retcode");
            if(retcode.equals("991")) {
                throw new ConnectionException(this, 20001, e);
            }
            else {
                throw new ConnectionException(this, 20007, e);
            }
        }
        else if(step.equals("GATE1003")) {
            throw new ConnectionException(this, 20008, e);
        }
        else if(step.equals("GATE1005")) {
            throw new ConnectionException(this, 20009, e);
        }
        else if(step.equals("BootStrapper")) {
            throw new ConnectionException(this, 20010, e);
        }
        else if(step.equals("SupportAppConnect")) {
            throw new ConnectionException(this, 20011, e);
        }
        else {
            throw new ConnectionException(this, 20014, e);
        }
    }

    public final boolean waitForNetwork(Context context, long msecs) {

        long startTime = System.currentTimeMillis();

        while(System.currentTimeMillis() - startTime < msecs) {
            if(DeviceUtil.isNetworkAvailable(context)) {
                return true;
            }

            try {
                sleep(100);
            } catch (InterruptedException e) {
                Logger.logException(TAG, e);
            }
        }
        return false;
    }

    public void connectRemote(Context context, String connNo) throws Exception {

        Logger.debug(TAG, "GeteInfo requestRemoteNotConnect : " + true);
        connectWithRetry(this.CONNECT_TYPE, context, connNo);
    }

    public void connectBasic(Context context, String connNo) throws Exception {
        connectWithType(this.CONNECT_TYPE, context, connNo);
    }

    public JSONObject requestLegalLocales(Context context) {

        HttpRequest httpRequester = new HttpRequest();
        loadSslSetting(context);
        String result = "";

        try {

            String url =  DeviceUtil.normalizeUrl(getServerHost()) + "legalNotice/localeList";

            result = httpRequester.doRequest(url, "", true);
            Logger.log(2, TAG, "webData : " + result);

            if(result == "") {
                throw new ConnectionException(this, 20007, new Exception());
            }

            return new JSONObject(result);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public JSONObject requestLegalText(Context context, String locale) {

        HttpRequest httpRequester = new HttpRequest();
        RequestParams requestParams = new RequestParams();
        Logger.debug(TAG, "Contoso_getLegalText");
        loadSslSetting(context);
        String result = "";

        try {
            requestParams.add("countryCode", locale);

            String param = requestParams.toQueryString();
            String url = DeviceUtil.normalizeUrl(getServerHost()) + "legalNotice/contents" ;

            result = httpRequester.doRequest(url, param, true);
            Logger.log(2, TAG, "Legal_Text" + result);
            if(result == "") {
                throw new ConnectionException(this, 20007, new Exception());
            }

            return new JSONObject(result);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final boolean parseFlag(String flag) {
        if(flag == null) {
            return false;
        }
        return flag.equals("1");
    }

    public void parseParams(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        String logStr = "";
        
        while(keys.hasNext()) {
            String key = keys.next();
            Object value = null;
            try {
                value = jsonObject.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(lastStep.equalsIgnoreCase("SupportAppConnect") && key.equalsIgnoreCase("RealSSL")) {
            	continue;
            }
            
            // nested objects are flattened into the same map
            if(value.getClass().equals(JSONObject.class)) {
           	     parseParams((JSONObject) value);
            }
            else if(value.getClass().equals(Boolean.class)) {
                logStr = String.valueOf((Boolean)value);
                serverParams.put(key, logStr);
            }
            else if (key.equals("ConfigOption") || key.equals("ConfigFunction")) {
                logStr = value.toString();
                serverParams.put(key, logStr);
            }
            else if(value.getClass().equals(Integer.class)){
            	logStr = value.toString();
                serverParams.put(key, logStr);
            }
            else {
                logStr = (String) value;
                serverParams.put(key, logStr);
            }
        }
    }

    public final void throwRetcodeError() throws Exception {
        String retcode = this.getParam("retcode");
        if(retcode.equals("991")) {
            throw new ConnectionException(this, 20001, new Exception());
        }
        throw new ConnectionException(this, 20007, new Exception());
    }

    public void reconnectConnRetry(Context context) throws Exception {
        connectWithRetry(this.RECONNECT_TYPE, context, "");
    }

    public void reconnectProc(Context context) throws Exception {
        this.reconnectTryCount = 0;

        try {
            Logger.info(TAG, "reConnectProc try(" + this.reconnectTryCount + ")");

            if(!waitForNetwork(context, getDefaultTimeout())) {
                DeviceUtil.handleReconnectFailure(context);
                throw new InterruptedException("RECONNECT_WAIT_TIME interrupt");
            }
            ServiceBinder.getInstance(null).reconnectWithContext(context);

        } catch (Exception e) {
            Logger.logException(TAG, e);
            DeviceUtil.handleReconnectFailure(context);
            throw new ConnectionException(this, 20003, null);
        }
    }

    public void resolveServer() throws ConnectionException {
        String host = getServerHost();

        if(subdomainAuthAddr != null && subdomainAuthAddr.length() > 0) {
            if(sslEnabled) {
                host = "https://" + subdomainAuthAddr;
            } else {
                host = "http://" + subdomainAuthAddr;
            }
            Logger.debug(TAG, host);
            subdomainRelayAddr = null;
            subdomainAuthAddr = null;
        }

        try {
            HttpRequest httpRequester = new HttpRequest();
            baseUrl = DeviceUtil.normalizeUrl(host);
            httpRequester.doRequest(baseUrl + "WebRelay/GATE1010", "", true);

            // when the request ended on another host, use that host as the base
            if(!httpRequester.getUrl().toString().contains(host)) {
                URL url = new URL(httpRequester.getUrl().toString());
                baseUrl = "";
                baseUrl = baseUrl + url.getProtocol();
                baseUrl = baseUrl + "://" + url.getHost();
                if(url.getPort() <= 0) {
                    baseUrl = baseUrl + ":" + (url.getProtocol().compareToIgnoreCase("https") == 0 ? "443" : "80");
                } else {
                    baseUrl = baseUrl + ":" + Integer.toString(url.getPort());
                }
                baseUrl = DeviceUtil.normalizeUrl(baseUrl);
            }
        } catch (Exception e) {
            throw new ConnectionException(this, 20002, e);
        }
    }

    public void applyConfig(String configFunction, String configOption) {
        if(configFunction == null
        || configOption == null) {
        	Logger.warn(TAG, "configFunction : " + configFunction + ", configOption : " + configOption) ;
            return;
        }

        long functionValue = new Long(configFunction);
        long optionValue = new Long(configOption);
        Logger.debug(TAG,"CoreVariables.viewerConfig : " + functionValue);
        Logger.log(2, TAG, "CoreVariables.clientConfig : " + optionValue);

        if((functionValue & 0x400L) > 0
                && (0x40L & optionValue) > 0){
            AppState.serverRecordOption = true;
        }
        Logger.log(2, TAG, "CoreVariables.serverRecordOption : " + AppState.serverRecordOption);

        if((optionValue & 0x80000L) == 0x80000L){
            AppState.rootingOption = true;
        }else{
            AppState.rootingOption = false;
        }
        Logger.log(2, TAG, "CoreVariables.rootingOption : " + AppState.rootingOption);

        if((optionValue & 0x400000000L) == 0x400000000L){
            AppState.fileTransferAgreeOption = true;
        }else{
            AppState.fileTransferAgreeOption = false;
        }
        Logger.log(2, TAG, "CoreVariables.fileTransferAgreeOption : " + AppState.fileTransferAgreeOption);

        if((optionValue & 0x80000000L) == 0x80000000L){
            AppState.appLockOption = true;
        }else{
            AppState.appLockOption = false;
        }
        Logger.log(2, TAG, "CoreVariables.appLockOption : " + AppState.appLockOption);

        if((functionValue & 0x8000000000L) == 0x8000000000L){
            AppState.chattingOption = true;
        }else{
            AppState.chattingOption = false;
        }
        Logger.log(2, TAG, "CoreVariables.chattingOption : " + AppState.chattingOption);

        if((optionValue & 0x200000000L) == 0x200000000L){
            AppState.priorAgreeOption = true;
        }else{
            AppState.priorAgreeOption = false;
        }
        Logger.log(2, TAG, "CoreVariables.priorAgreeOption : " + AppState.priorAgreeOption);

        
        if((optionValue & 0x800000000L) == 0x800000000L){
        	 AppState.fileTransferNormalOption = true;
        }
        else{
        	AppState.fileTransferNormalOption = false;
        }
        
        if((optionValue & 0x1000000000L) == 0x1000000000L){
       	 	AppState.fileTransferVhubOption = true;
        }
        else{
       		AppState.fileTransferVhubOption = false;
        }      
        
        if((optionValue & 0x100000000L) == 0x100000000L) {
        	AppState.mobileSurveyUrl = surveyUrl;
        }
        else{
        	AppState.mobileSurveyUrl = "";
        }
        Logger.log(2, TAG, " mobileSurveyURL " + surveyUrl );
        Logger.log(2, TAG, "CoreVariables.MobileSurveyURL : " + AppState.mobileSurveyUrl);
    }

    public final boolean isNeedLoadSslSetting(Context context) {
    	return DeviceUtil.isNetworkAvailable(context);
    }

    public final void connectWithType(short connectType, Context context, String connNo) throws Exception {

        if(DeviceUtil.isNetworkAvailable(context)) {
            if (connectType == this.INIT_TYPE) {
                retryAfterFailure = false;
                try {
                    requestBasicInfo(connectType, connNo);
                }
                catch (ConnectionException e) {
                    retryAfterFailure = true;
                    requestBasicInfo(connectType, connNo);
                }

                ServiceBinder core = ServiceBinder.getInstance(context);
                core.connect(context, null);
            }
            else {
                retryAfterFailure = false;
                if (!connNo.startsWith("9")) {
                    requestBasicInfo(connectType, connNo);
                } else {
                    try {
                        requestBasicInfo(connectType, connNo);
                    } catch (ConnectionException e) {
                        retryAfterFailure = true;
                        requestBasicInfo(connectType, connNo);
                    }
                }

                ServiceBinder core = ServiceBinder.getInstance(null);
                core.connect(context, null);
            }
        }
        else {
            throw new ConnectionException(this, 20003, null);
        }
    }

    public final void startInit(short connectType, Context context, String connNo) throws Exception {

        if(connectType == this.INIT_TYPE) {
            initMode = true;
            retryAfterFailure = false;
            if(DeviceUtil.isNetworkAvailable(context)) {
                try {
                    resolveServer();
                }
                catch (ConnectionException e) {
                    retryAfterFailure = true;
                    resolveServer();
                }
                ServiceBinder core = ServiceBinder.getInstance(context);
                core.connect(context, getConnNo());
            } else {
                throw new ConnectionException(this, 20003, null);
            }
        }
        else {
            initMode = false;
            retryAfterFailure = false;
            if(DeviceUtil.isNetworkAvailable(context)) {
                if (!connNo.startsWith("9"))
                    retryAfterFailure = true;

                ServiceBinder core = ServiceBinder.getInstance(null);
                core.connect(context, connNo);
            } else {
                throw new ConnectionException(this, 20003, null);
            }
        }
    }

    public final void initWithoutConnect(short connectType, Context context, String connNo) throws ConnectionException {

        if(connectType == INIT_TYPE) {
            initMode = true;
            retryAfterFailure = false;
            if (DeviceUtil.isNetworkAvailable(context)) {
                try {
                    resolveServer();
                }
                catch (ConnectionException e) {
                    retryAfterFailure = true;
                    resolveServer();
                }
            } else {
                throw new ConnectionException(this, 20003, null);
            }
        }
        else {
            initMode = false;
            retryAfterFailure = false;
            if(DeviceUtil.isNetworkAvailable(context)) {
                if(!connNo.startsWith("9"))
                    retryAfterFailure = true;
            } else {
                throw new ConnectionException(this, 20003, null);
            }
        }
    }

    public final void connectWithRetry(short connectType, Context context, String connNo) throws Exception {

        if(DeviceUtil.isNetworkAvailable(context)) {
            if (connectType == this.INIT_TYPE) {
                retryAfterFailure = false;
                try {
                    requestBasicInfo(connectType, connNo);
                }
                catch (ConnectionException e) {
                    retryAfterFailure = true;
                    requestBasicInfo(connectType, connNo);
                }
            }
            else {
                retryAfterFailure = false;
                if (!connNo.startsWith("9")) {
                    requestBasicInfo(connectType, connNo);
                } else {
                    try {
                        requestBasicInfo(connectType, connNo);
                    } catch (ConnectionException e) {
                        retryAfterFailure = true;
                        requestBasicInfo(connectType, connNo);
                    }
                }
            }
        }
        else {
            throw new ConnectionException(this, 20003, null);
        }
    }

    public String buildUrl(String host) {

        if (sslEnabled) {
            Logger.debug(TAG, "https");
            return "https://" + host;
        } else {
            Logger.debug(TAG, "http");
            return "http://" + host;
        }
    }

    public final String buildRetryUrl(Context context) {
        return new StringBuilder().append(DeviceUtil.getScheme(context)).append(AppConfig.serverAddress).append("/SupportApp/4/ConnRetry").toString();
    }

    public String getParam(String key) {
        return serverParams.get(key);
    }

    public String getServerHost() {
        return buildUrl(AppConfig.serverAddress);
    }

    public final int getDefaultTimeout() {
        return this.CONNECT_WAIT_MS;
    }

    public String getConnectResult() {
        return this.connectResult;
    }

    public void loadSslSetting(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", 0);
        if(AppConfig.sslConfigurable) {
            sslEnabled = sp.getBoolean("ssl", AppConfig.defaultSsl);
        }
        else {
            sslEnabled = AppConfig.defaultSsl;
        }
    }

    public String[] parseLocaleNames(JSONObject jsonObject) {

        String names[] = null;
        try {
            int length = jsonObject.getJSONArray("locales").length();
            names = new String[length];
            for (int i = 0; length > i; i++) {
                names[i] = jsonObject.getJSONArray("locales").getJSONObject(i).getString("name");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }

    public String[] parseLocaleCodes(JSONObject jsonObject) {

        String codes[] = null;
        try {
            int length = jsonObject.getJSONArray("locales").length();
            codes = new String[length];
            for (int i = 0; length > i; i++) {
                codes[i] = jsonObject.getJSONArray("locales").getJSONObject(i).getString("code");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return codes;
    }
}

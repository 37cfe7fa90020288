package unnamed;

import org.json.JSONObject;

/**
 * The gate's update reply (Gate3011): the download address and the device entry of "Data".
 */
public class UpdateInfo {
    public String retcode;
    public String downloadUrl;
    public String code;
    public String name;
    public String os;
    public String buildNo;
    public String nickName;
    public String telecom;
    /** Package that starts the install; an entry with this package counts as installed. */
    public String appKey;
    public String startClassName;
    /** "asp" on devices that carry the companion app in firmware, otherwise "solution". */
    public String type;
    public int installFileCount;

    public UpdateInfo(JSONObject root, JSONObject data) {
        this.retcode = root.optString("retcode");
        this.downloadUrl = root.optString("DownDefaultAddress");
        this.code = data.optString("Code");
        this.name = data.optString("Name");
        this.os = data.optString("OS");
        this.buildNo = data.optString("BuildNo");
        this.nickName = data.optString("NickName");
        this.telecom = data.optString("Telecom");
        this.appKey = data.optString("StartPackageName");
        this.startClassName = data.optString("StartClassName");
    }
}

/*
 * Holds one app's version and install record, filled either field by field or from a JSON object
 * whose keys VersionCode, VersionName, RunNeed, Signing, PackageName, DownUrl and MarketUri map
 * onto the matching fields. The install state is set afterwards by comparing a given key with the
 * package name.
 */
package unnamed;

import org.json.JSONObject;

public class AppVersionInfo {
    public static final int STATE_NOT_INSTALLED = 0;
    public static final int STATE_INSTALLED = 1;
    public boolean signing;
    /**
     * Holds STATE_INSTALLED or STATE_NOT_INSTALLED, and stays at the default 0 (not installed)
     * until updateInstallState runs.
     */
    public int installState;
    public boolean runNeeded = true;
    public String versionName; // 버전명
    public int versionCode; // 버전코드
    public String packageName = "";
    public String downUrl = "";
    public String marketUri = ""; // 앱 마켓 URI
    public boolean exists = false;

    public String label = "";
    public boolean forceUpdate = false;

    public AppVersionInfo() {
    }

    /**
     * Case-sensitive substring match on label or package name; an empty text matches any instance.
     */
    public boolean containsText(String text) {
        return this.label.contains(text) || this.packageName.contains(text);
    }

    public boolean hasMarketUri() {
        return !(this.marketUri.equals("")) && this.marketUri.length() > 0;
    }

    /**
     * appKey must be non-null because equals is called on it; an exact match sets installed, and
     * anything else resets the state to not installed.
     */
    public void updateInstallState(String appKey) {
        if (appKey.equals(this.packageName)) {
            installState = AppVersionInfo.STATE_INSTALLED;
        } else {
            installState = AppVersionInfo.STATE_NOT_INSTALLED;
        }
    }


    @Override
    public String toString() {
        // Prints the fields to standard output as a side effect; the returned text is Object's
        // default form, not these values.
        System.out.println("---------------------------");
        System.out.println("VersionCode : " + this.versionCode);
        System.out.println("VersionName : " + this.versionName);
        System.out.println("RunNeed : " + this.runNeeded);
        System.out.println("Signing : " + this.signing);
        System.out.println("PackageName : " + this.packageName);
        System.out.println("DownUrl : " + this.downUrl);
        System.out.println("MarketUri : " + this.marketUri);
        System.out.println("isExist : " + this.exists);
        return super.toString();
    }

    public AppVersionInfo(JSONObject json) {
        // Keys are read in order, and a missing or mistyped key stops the reading: the exception
        // is printed, fields read before it keep their new values, and later ones keep their
        // defaults.
        try {
            this.versionCode = json.getInt("VersionCode");
            this.versionName = json.getString("VersionName");
            this.runNeeded = json.getBoolean("RunNeed");
            this.signing = json.getBoolean("Signing");
            this.packageName = json.getString("PackageName");
            this.downUrl = json.getString("DownUrl");
            this.marketUri = json.getString("MarketUri");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

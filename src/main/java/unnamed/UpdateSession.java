package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The last update reply and the apps it lists, kept while the update screen is open.
 */
public class UpdateSession {
    public UpdateInfo info;
    public List<AppVersionInfo> installList;

    public void setSession(UpdateInfo info, List<AppVersionInfo> installList) {
        this.info = info;
        this.installList = installList;
    }

    public boolean isSessionValid() {
        return info != null && installList != null;
    }

    public String getDownloadUrl() {
        return info == null ? "" : info.downloadUrl;
    }

    public String getSessionId() {
        return info == null ? "" : info.code;
    }

    public List<AppVersionInfo> getInstallList() {
        return installList;
    }

    public int getInstallCount() {
        return installList == null ? 0 : installList.size();
    }

    /** Drops the entry with the market URI from the list. */
    public void removeInstalled(String marketUri) {
        if (installList == null) {
            return;
        }
        List<AppVersionInfo> kept = new ArrayList<>();
        for (AppVersionInfo info : installList) {
            if (!info.marketUri.equals(marketUri)) {
                kept.add(info);
            }
        }
        installList = kept;
    }

    /** True when every listed app can be installed from the market. */
    public boolean isAllReady() {
        if (installList == null) {
            return false;
        }
        for (AppVersionInfo info : installList) {
            if (!info.hasMarketUri()) {
                return false;
            }
        }
        return true;
    }
}

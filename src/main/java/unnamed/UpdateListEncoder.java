package unnamed;

import java.util.List;

/**
 * The "updateList" value of the manual-install page: the session id, then each app as
 * package:versionCode, separated by "|".
 */
public class UpdateListEncoder {
    public static String encode(String sessionId, List<AppVersionInfo> installList) {
        StringBuilder sb = new StringBuilder(sessionId == null ? "" : sessionId);
        if (installList != null) {
            for (AppVersionInfo info : installList) {
                sb.append('|').append(info.packageName).append(':').append(info.versionCode);
            }
        }
        return sb.toString();
    }
}

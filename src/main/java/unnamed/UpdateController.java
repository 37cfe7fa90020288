/*
 * Declares what an update component offers: registering callbacks, checking for and installing
 * updates, lifecycle control, status queries, the version records and the current update session.
 */
package unnamed;

import android.app.Activity;

public interface UpdateController {
    void   setListener(UpdateCallbacks listener);

    void   checkForUpdate();

    void   install(Activity activity);

    void   installWithListener(Activity activity, UpdateCallbacks listener);

    void   pause();

    void   resume();

    void   release();

    boolean isUpdating();

    boolean isReady();

    boolean isPackageInstalled(String packageName);

    AppVersionInfo[] getVersionInfos();

    UpdateSession getDownloadTask();
}

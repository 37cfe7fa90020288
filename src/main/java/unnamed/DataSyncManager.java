/*
 * Enum singleton holding a connectivity manager supplied by the caller. It reads the
 * background-data flag directly and changes it by reflectively calling a one-boolean setter looked
 * up by name.
 */
package unnamed;

import android.net.ConnectivityManager;

import java.lang.reflect.Method;

public enum DataSyncManager
{
    INSTANCE;
    public ConnectivityManager connectivityManager;

    public void setConnectivityManager(ConnectivityManager connectivityManager)
    {
        this.connectivityManager = connectivityManager;
    }

    // Calls a one-boolean-argument method of the connectivity manager by reflection
    public final void invokeBooleanMethod(String methodName, boolean value)
    {
        // Does nothing while no manager is set; reflection failures, including a missing method,
        // are printed and swallowed.
        try {
            if(connectivityManager != null) {
                Method method = connectivityManager.getClass().getMethod(methodName, boolean.class);
                method.invoke(connectivityManager, value);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public boolean isBackgroundDataEnabled()
    {
        // Requires setConnectivityManager to have been called first; unlike the setter, this read
        // does not tolerate an unset manager.
        return connectivityManager.getBackgroundDataSetting();
    }

    @Deprecated
    public void setBackgroundDataSetting(boolean value)
    {
        invokeBooleanMethod("setBackgroundDataSetting", value);
    }
}

package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds a removable SD card, whose space ProcessMonitor adds to the storage use it reports.
 */
public class StorageHelper {

    /** The root of the first removable volume, or null when there is none. */
    public String getExternalSdCardPath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getAbsolutePath();
                int cut = path.indexOf("/Android/");
                return cut > 0 ? path.substring(0, cut) : path;
            }
        }
        return null;
    }
}

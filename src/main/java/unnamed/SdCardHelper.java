package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Paths and sizes of the device's internal storage and of a removable SD card.
 */
public class SdCardHelper {

    public String getInternalPath() {
        return Environment.getDataDirectory().getPath();
    }

    /** The primary shared ("external") storage, or null when it is not mounted. */
    public String getExternalPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The first removable external storage, or null when there is none. */
    public String getSdCardPath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getPath();
                int android = path.indexOf("/Android/");
                return android > 0 ? path.substring(0, android) : path;
            }
        }
        return null;
    }

    public long getTotalBytes(String path) {
        return new StatFs(path).getTotalBytes();
    }

    public long getFreeBytes(String path) {
        return new StatFs(path).getAvailableBytes();
    }

    /** Used space in percent of the total; 0 for no space. */
    public int calcPercent(long total, long free) {
        if (total <= 0) {
            return 0;
        }
        return (int) ((total - free) * 100L / total);
    }
}

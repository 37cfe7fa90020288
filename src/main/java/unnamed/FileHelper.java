package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * File work for the agent's file transfers: removes the file a transfer left behind and tells
 * the media store it is gone.
 */
public class FileHelper {
    public static final String TAG = "FileHelper";

    public static boolean delete(File file, Context context) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean deleted = file.delete();
        Logger.info(TAG, "delete " + file.getPath() + " : " + deleted);
        if (deleted && context != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        }
        return deleted;
    }
}

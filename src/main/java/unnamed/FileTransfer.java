package unnamed;

import android.content.Context;

/**
 * State of the agent's file transfers in this session: the id of the transfer in progress, and
 * whether a finished download or upload leaves its file in place (file-transfer options from the
 * server) instead of AgentService deleting it.
 */
public class FileTransfer {
    public static int transferId = 0;
    public static boolean skipDownloadDelete = false;
    public static boolean skipUploadDelete = false;

    public static void init(Context ctx) {
        transferId = 0;
    }

    public static void setTransferId(int id) {
        transferId = id;
    }
}

// Stand-in for the vendor's DQA agent (com.samsung.android.dqagent) record provider: holds the diagnostic records the run inserts and serves them as the agent does.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Authority com.samsung.android.dqagent.csprovider. insert on getdata adds a record (values
 * "data", or "ftn" and "nlg" as a service reports them, which it writes as a record; "timestamp"
 * and optional "type", default "DQA"); query on getdata returns _id, data and
 * timestamp of the records (of the type given as the selection argument, if any); delete on
 * deletedb removes them all.
 */
public class DqaAgentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.dqagent.csprovider";

    private static final List<Object[]> records = new ArrayList<>();

    /**
     * A record as the agent stores it: sections split by \2, key and value by \3.
     */
    public static String record(String ftn, long ts, String nlg) {
        return "ftn\u0003" + ftn + "\u0002ts\u0003" + ts + "\u0002nlg\u0003" + nlg;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"getdata".equals(uri.getLastPathSegment())) {
            return null;
        }
        String type = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "data", "timestamp"});
        synchronized (records) {
            for (Object[] row : records) {
                if (type == null || type.equals(row[3])) {
                    cursor.addRow(new Object[]{row[0], row[1], row[2]});
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!"getdata".equals(uri.getLastPathSegment())) {
            return null;
        }
        String type = values.getAsString("type");
        Long timestamp = values.getAsLong("timestamp");
        long ts = timestamp != null ? timestamp : System.currentTimeMillis();
        String data = values.containsKey("data") ? values.getAsString("data") : record(values.getAsString("ftn"), ts, values.getAsString("nlg"));
        synchronized (records) {
            long id = records.size() + 1;
            records.add(new Object[]{String.valueOf(id), data, ts, type != null ? type : "DQA"});
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!"deletedb".equals(uri.getLastPathSegment())) {
            return 0;
        }
        synchronized (records) {
            int count = records.size();
            records.clear();
            return count;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

// Stand-in for the device care app's provider (com.sec.smartmanager.provider): battery statistics tables (batterystat_ext/all_power, anomaly_list) holding the rows the run inserts.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each path is a table: insert adds a row, query returns the rows in insert order with the
 * projected columns (all columns when no projection is given; a column a row lacks is null),
 * delete empties the table.
 */
public class SmartManagerProvider extends ContentProvider {
    public static final String AUTHORITY = "com.sec.smartmanager.provider";

    private static final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (tables) {
            List<ContentValues> rows = tables.get(uri.getPath());
            if (rows == null) {
                rows = new ArrayList<>();
            }
            String[] columns = projection;
            if (columns == null) {
                Set<String> names = new LinkedHashSet<>();
                for (ContentValues row : rows) {
                    names.addAll(row.keySet());
                }
                columns = names.toArray(new String[0]);
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (tables) {
            List<ContentValues> rows = tables.get(uri.getPath());
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(uri.getPath(), rows);
            }
            rows.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (tables) {
            List<ContentValues> rows = tables.remove(uri.getPath());
            return rows == null ? 0 : rows.size();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

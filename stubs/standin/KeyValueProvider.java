// Base of the stand-ins for the sound settings providers of the device (SoundAlive, Adapt Sound): a store of setting values the run sets.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * insert or update stores the given key/value pairs; query returns one row with the values of the
 * projected keys, or no row when none of them has been set; delete forgets every value.
 */
public abstract class KeyValueProvider extends ContentProvider {
    private final Map<String, String> values = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[0];
        MatrixCursor cursor = new MatrixCursor(columns);
        synchronized (values) {
            Object[] row = new Object[columns.length];
            boolean any = false;
            for (int i = 0; i < columns.length; i++) {
                row[i] = values.get(columns[i]);
                any |= row[i] != null;
            }
            if (any) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        update(uri, contentValues, null, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        synchronized (values) {
            for (String key : contentValues.keySet()) {
                values.put(key, contentValues.getAsString(key));
            }
            return contentValues.size();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (values) {
            int count = values.size();
            values.clear();
            return count;
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values HearableManager hands its listener with each result: strings, ints and lists of
 * nested bundles, under the key names of each message.
 */
public class Bundle2 {
    public final String name;
    public final Map<String, Object> values;

    /**
     * name tells what the bundle holds (null for a plain result); ordered keeps the keys in the
     * order they were put, for the logs.
     */
    public Bundle2(String name, boolean ordered) {
        this.name = name;
        this.values = ordered ? new LinkedHashMap<String, Object>() : new HashMap<String, Object>();
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putList(String key, ArrayList<Bundle2> list) {
        values.put(key, list);
    }

    /**
     * The string under key, or def when there is none.
     */
    public String getString(String key, String def) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : def;
    }

    /**
     * The int under key, or def when there is none.
     */
    public int getInt(String key, int def) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : def;
    }

    @Override
    public String toString() {
        return (name == null ? "" : name) + values;
    }
}

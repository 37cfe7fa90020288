/*
 * Holds one record: a timestamp and id passed to TimedRecord, several text fields, a duration, the
 * raw string and two string maps parsed from JSON. The constructor runs parseJson on extrasJson
 * and optionsJson, so both maps are set even when that JSON is null or malformed. The getters
 * return the stored fields directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedRecord extends TimedRecord {
    public static final String TAG = "xx2";
    public Map<String, String> extras, options;
    public String label, category, source, status, message, raw;
    public long duration;

    public ParsedRecord(long timestamp, long id, String label, String category, String source, String status, long duration, String message, String extrasJson, String optionsJson, String raw) {
        super(timestamp, id);
        this.label = label;
        this.category = category;
        this.source = source;
        this.status = status;
        this.duration = duration;
        this.message = message;
        // parseJson is final, so a subclass cannot replace it while this constructor is still
        // running.
        this.extras = parseJson(extrasJson);
        this.options = parseJson(optionsJson);
        this.raw = raw;
    }

    public String getRaw() {
        return this.raw;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getStatus() {
        return this.status;
    }

    public long getDuration() {
        return duration;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return this.source;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public String getLabel() {
        return this.label;
    }

    public String getCategory() {
        return this.category;
    }

    // Flattens a JSON object into a string map; invalid JSON yields an empty or partial map.
    public final Map<String, String> parseJson(String json) {
        HashMap<String, String> map = new HashMap<>();

        // A null string skips parsing and returns an empty map.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each value goes through getString before it is stored; if one fails, the
                        // keys stored before it stay in the returned map.
                        map.put(key, jsonObject.getString(key));
                    }
                }
            } catch (JSONException e) {
                // The exception is logged under TAG and not rethrown, so callers cannot tell a
                // parse failure from an empty object.
                LogUtil.log(TAG, "Json Parse Error");
            }
        }
        return map;
    }
}

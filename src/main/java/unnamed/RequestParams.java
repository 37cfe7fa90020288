package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Form fields of a gate request, in the order added, sent as application/x-www-form-urlencoded.
 */
public class RequestParams {
    public final List<String[]> params = new ArrayList<>();

    public void add(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void clear() {
        params.clear();
    }

    /** key=value pairs joined with "&", each value URL-encoded. */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p[0]).append('=');
            try {
                sb.append(URLEncoder.encode(p[1], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(p[1]);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toQueryString();
    }
}

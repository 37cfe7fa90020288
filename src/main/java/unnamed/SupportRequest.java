package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * A form POST to the support server (the gate's host and scheme) whose answer is JSON. Used by the
 * shop key check, the agent request and the reservation screens.
 */
public class SupportRequest {

    public static String postText(Context context, String path, String query) throws Exception {
        GateInfo gateInfo = GateInfo.getInstance();
        if (context != null) {
            gateInfo.loadSslSetting(context);
        }
        String host = gateInfo.getServerHost();
        String url = (host.endsWith("/") ? host : host + "/") + path;
        return new HttpRequest().doRequest(url, query, true);
    }

    public static JSONObject post(Context context, String path, RequestParams params) throws Exception {
        return new JSONObject(postText(context, path, params.toQueryString()));
    }
}

/*
 * Sends form-encoded HTTP or HTTPS requests and returns the response body as text. doRequest
 * stores the URL and body in fields, opens and configures a connection, follows one 301 or 302 hop
 * through redirect, then reads a 200 body line by line. Any other final status is thrown as an
 * Exception carrying that code. Because url, connection and postData are shared instance fields,
 * one object must not run two requests at once.
 */
package unnamed;

import android.os.Build;

import com.raltetix.util.RsupApplication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {
    public final String TAG = "Query";
    public HttpURLConnection connection = null;
    public URL url = null;
    public String postData = null;
    public int responseCode;
    public boolean redirected;

    public HttpRequest() {
    }

    public final String getNetworkState() {
        // Returns the string 1 when a network is available and 0 otherwise; it is sent as a header
        // on POST.
        return (DeviceUtil.isNetworkAvailable(RsupApplication.context) ? 1 : 0) + "";
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public URL getUrl() {
        return this.url;
    }

    public final boolean isRedirectCode(int code) {
        // Only 301 and 302 are recognized here; other 3xx codes are not redirected by this class.
        return code == 301 || code == 302;
    }

    public final void redirect(String redirectUrl) throws Exception {
        Logger.log("Query", "redirection : " + redirectUrl);
        if (this.connection != null) {
            this.connection.disconnect();
        }
        this.url = new URL(redirectUrl);
        if (this.url.getProtocol().toLowerCase().equals("https")) {
            this.connection = (HttpsURLConnection) this.url.openConnection();
        } else {
            this.connection = (HttpURLConnection) this.url.openConnection();
        }
        if (this.connection != null) {
            // The new connection is always set up as POST and resends postData, whatever method
            // the first request used.
            configurePostConnection();
        }
    }

    public String request(String urlstr, String postDataParam) throws Exception {
        // Shorthand for a POST; postDataParam must be non-null because both configure methods call
        // getBytes on it.
        return doRequest(urlstr, postDataParam, true);
    }

    public String doRequest(String url, String postDataParam, boolean doPostFlag) throws Exception {
        // Invalid URLs are rejected before any connection opens, with an Exception whose message
        // includes the URL.
        if (DeviceUtil.isValidUrl(url)) {
            Logger.log("Query", "request(url [" + url + "] parameter [" + postDataParam + "]");
            this.url = new URL(url);
            this.postData = postDataParam;
            if (this.url.getProtocol().toLowerCase().equals("https")) {
                this.connection = (HttpsURLConnection) this.url.openConnection();
            } else {
                this.connection = (HttpURLConnection) this.url.openConnection();
            }
            if (this.connection != null) {
                if (doPostFlag) {
                    configurePostConnection();
                } else {
                    configureGetConnection();
                }
                String result = "";
                Logger.log(2, "Query", "getResponseCode : " + this.connection.getResponseCode());
                // getResponseCode sends the request and waits for the status; a 301 or 302 reopens
                // to the Location URL once, and a second redirect is not followed here.
                if (isRedirectCode(this.connection.getResponseCode())) {
                    Logger.log(2, "Query", "redirection ok...");
                    redirect(this.connection.getHeaderField("Location"));
                }
                if (this.connection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Every line, including the last, gets a trailing newline, so a body abc
                        // with no final newline is returned as abc followed by a newline.
                        result = result + line + '\n';
                    }
                    reader.close();
                    Logger.log(2, "Query", result);
                    // responseCode is set only on success; after a failure it keeps its earlier
                    // value, or 0 if none.
                    this.responseCode = this.connection.getResponseCode();
                    this.connection.disconnect();
                    this.connection = null;
                    return result;
                }
                Logger.log(4, "Query", "responseCode : " + this.connection.getResponseCode());
                // The status code becomes the exception message; for example, a 404 response
                // throws an Exception with message 404.
                throw new Exception(String.valueOf(this.connection.getResponseCode()));
            }
            return "";
        }
        throw new Exception("Invalid URL:" + url);
    }

    public final void configureGetConnection() throws Exception {
        // Both timeouts are 8000 ms, so a stalled connect or read fails after eight seconds.
        this.connection.setConnectTimeout(8000);
        this.connection.setReadTimeout(8000);
        this.connection.setUseCaches(false);
        this.connection.setDoInput(true);
        // setFollowRedirects is static and affects every HttpURLConnection created afterwards in
        // the process, not just this one.
        HttpURLConnection.setFollowRedirects(true);
        this.connection.setInstanceFollowRedirects(true);
        this.connection.setRequestMethod("GET");
        this.connection.setRequestProperty("Accept-Charset", "UTF-8");
        this.connection.setRequestProperty("Accept-Language", "ko");
        this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // postData must be non-null here even for GET, or getBytes throws NullPointerException;
        // the length uses the platform default charset.
        this.connection.setRequestProperty("Content-Length", Integer.toString(this.postData.getBytes().length));
        this.connection.setRequestProperty("Content-Language", "ko-KR");
    }

    public final void configurePostConnection() throws Exception {
        this.connection.setConnectTimeout(8000);
        this.connection.setReadTimeout(8000);
        this.connection.setUseCaches(false);
        this.connection.setDoInput(true);
        this.connection.setDoOutput(true);
        HttpURLConnection.setFollowRedirects(true);
        this.connection.setInstanceFollowRedirects(true);
        this.connection.setRequestMethod("POST");
        this.connection.setRequestProperty("Accept-Charset", "UTF-8");
        this.connection.setRequestProperty("Accept-Language", "ko");
        this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        this.connection.setRequestProperty("Content-Length", Integer.toString(this.postData.getBytes().length));
        this.connection.setRequestProperty("Content-Language", "ko-KR");
        this.connection.setRequestProperty("rc_cust_model", Build.MODEL);
        this.connection.setRequestProperty("rc_cust_network", getNetworkState());
        this.connection.setRequestProperty("rc_cust_os", "android");
        // getOutputStream connects, so every request property must be set above this line; setting
        // one afterwards would throw IllegalStateException.
        DataOutputStream wr = new DataOutputStream(this.connection.getOutputStream());
        wr.write(this.postData.getBytes());
        wr.flush();
        wr.close();
        Logger.log("Query", "sendPostData:" + this.postData);
    }
}

/*
 * Sends form-encoded POST requests and reads the response. encodeParams builds the URL-encoded
 * body. openPostStream configures the connection, writes the body and returns the response stream,
 * unwrapping it with gzip when the server says so. postForBody sends three fixed fields and
 * collects the decoded body as one string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestClient {
    /**
     * Used as the log tag for every log call in this class.
     */
    public final String tag = "WebConnection";

    public final void doNothing() {

    }

    /**
     * Returns the response stream, or null if any step fails or the response code is -1. Errors
     * are caught here and never reach the caller.
     */
    public final InputStream openPostStream(String serverAddr, HashMap<String, String> params) {

        HttpURLConnection conn = null;
        PrintWriter out = null;
        InputStream is = null;
        // Marker used when the response has no Content-Encoding header, so the gzip check below
        // never sees null.
        String encoding = "unEncoding";
        String headerField = null;
        try {
            // Encoding happens before connecting. The IllegalArgumentException for a null map is
            // therefore caught by the general handler, and the method returns null.
            String encodedParam = encodeParams(params);
            Logger.log(tag, "connectByHttpPost serverAddr : " + serverAddr);
            Logger.log(2, tag, "connectByHttpPost param : " + encodedParam);

            URL url = new URL(serverAddr);
            if ("https".equalsIgnoreCase(url.getProtocol())) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            // Gives up after 8 seconds when connecting and after 8 seconds of waiting on a read.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST"); //Method type must be capitalized.
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
            conn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "ko");
            // Asks for gzip, which is why the response is wrapped in a GZIPInputStream when the
            // header says so.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

            // This static setting affects every HttpURLConnection created in the process, not just
            // this one.
            HttpURLConnection.setFollowRedirects(true);
            conn.setInstanceFollowRedirects(true);

            // Opening the output stream requires setDoOutput(true) above. The request settings
            // must all be made before this point.
            out = new PrintWriter(conn.getOutputStream());

            out.print(encodedParam);
            out.flush();

            // getResponseCode returns -1 when the response is not valid HTTP. In that case is
            // stays null.
            if (conn.getResponseCode() != -1) {
                headerField = conn.getHeaderField("content-Encoding");
                encoding = (headerField == null) ? "unEncoding" : headerField;

                // For error status codes, getInputStream throws an IOException, so those responses
                // also end in a null return.
                InputStream tempIs = conn.getInputStream();
                if (encoding.contains("gzip")) {
                    is = new GZIPInputStream(tempIs);
                } else {
                    is = tempIs;
                }
            }
        } catch (UnknownHostException e) {
            // The failure becomes a ConnectionException with code 20002 for an unknown host and
            // 20014 otherwise, but nothing is thrown.
            new ConnectionException(this, 20002, e).getMessage();
        } catch (MalformedURLException e) {
            new ConnectionException(this, 20014, e).getMessage();
        } catch (IOException e) {
            new ConnectionException(this, 20014, e).getMessage();
        } catch (Exception e) {
            new ConnectionException(this, 20014, e).getMessage();
        } finally {
            // Closes only the request writer. The returned stream stays open for the caller.
            if (out != null) {
                out.close();
            }
        }

        return is;
    }

    /**
     * Lines are joined with no separators, so "a\nb" becomes "ab". If openPostStream returns null,
     * building the reader throws, the exception is caught, and the result is "".
     */
    public String postForBody(String serverAddr, String model_code, String os_version, String packageName) {
        String result = "";
        BufferedReader in = null;
        try {
            HashMap<String, String> param = new HashMap();
            param.put("model_code", model_code);
            param.put("os_version", os_version);
            param.put("packageName", packageName);
            InputStream inputStream = openPostStream(serverAddr, param);

            in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String str = null;
            while ((str = in.readLine()) != null) {
                result += str;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Keys come in HashMap order, which is not fixed, so the order of pairs can differ between
     * calls. A null value makes URLEncoder throw a NullPointerException that is not caught here.
     */
    public String encodeParams(HashMap<String, String> params) {
        if (params == null)
            throw new IllegalArgumentException("argument is null");

        Set<String> keys = params.keySet();
        Iterator<String> it = keys.iterator();

        StringBuffer buffer = new StringBuffer();

        boolean first = true;
        while (it.hasNext()) {
            // Puts '&' before every pair except the first. For example, {a=1, b=2} gives "a=1&b=2"
            // or "b=2&a=1".
            if (!first) {
                buffer.append('&');
            } else {
                first = false;
            }

            String key = it.next();
            String value = params.get(key);
            // The key "encurid" and its value are written exactly as given. Every other key and
            // value is UTF-8 URL-encoded, so "x y" becomes "x+y".
            if (!key.equals("encurid")) {
                try {
                    buffer.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(key).append('=').append(value);
            }

        }

        return buffer.toString();

    }
}

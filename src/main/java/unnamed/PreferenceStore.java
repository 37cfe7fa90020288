package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.raltetix.util.RsupApplication;

import java.security.MessageDigest;

/**
 * The customer's saved details (the "user.info" preferences), the digest the SMS wake-up check
 * compares, and a toast on the application context.
 */
public class PreferenceStore {
    public static final String PREF_NAME = "user.info";
    public static final String PHONE_NUMBER = "phoneNumber";

    /** The screen holding the number keyboard, when one is shown. */
    public static Activity activity;

    public static String getString(String key) {
        return RsupApplication.context.getSharedPreferences(PREF_NAME, 0).getString(key, "");
    }

    public static String getPhoneNumber(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getString(PHONE_NUMBER, "");
    }

    /** MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void showMessage(int resId) {
        Toast.makeText(RsupApplication.context, resId, Toast.LENGTH_SHORT).show();
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.raltetix.util.RsupApplication;

import java.security.MessageDigest;

/**
 * The customer's saved details (the "user.info" preferences), this phone's number and the digest
 * the SMS wake-up check compares, and a toast on the application context.
 */
public class PreferenceStore {
    public static final String PREF_NAME = "user.info";
    public static final String PHONE_NUMBER = "phoneNumber";

    /** The screen holding the number keyboard, when one is shown. */
    public static Activity activity;

    public static String getString(String key) {
        return RsupApplication.context.getSharedPreferences(PREF_NAME, 0).getString(key, "");
    }

    /** This phone's own number (the SIM's line 1); empty while the phone-state permission is not granted. */
    public static String getPhoneNumber(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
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

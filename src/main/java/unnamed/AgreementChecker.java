package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * The user's agreement to remote support (the "agreement" preferences, key "agreed") and the
 * screen and app locks the agent asks for.
 */
public class AgreementChecker {
    public static final String PREF_NAME = "agreement";
    public static final String KEY_AGREED = "agreed";

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getBoolean(KEY_AGREED, false);
    }

    /** The agreement page must be shown before a connection. */
    public static boolean needsAgreement(Context context) {
        return !isAgreed(context);
    }

    /** Goes on with the session after the user confirmed: back to the session panel. */
    public static void proceed(Context context) {
        Intent intent = new Intent().setClassName(context, SessionChannel.AGENT_SERVICE);
        intent.putExtra("type", "useraction");
        context.startService(intent);
    }

    /** The user refused the app lock the agent asked for. */
    public static void cancelAppLock(Context context) {
        AppState.lockListType = 0;
    }

    /** Shows the lock screen while the agent has the screen locked. */
    public static void lockScreen(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.raltetix.rs.activity.lock.ScreenUnlockDialog");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The clear ("x") icon of an edit field. */
    public static Bitmap loadClearIcon(View view) {
        return BitmapFactory.decodeResource(view.getResources(), android.R.drawable.ic_menu_close_clear_cancel);
    }
}

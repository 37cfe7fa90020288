// Stand-in for androidx.appcompat's AppCompatResources (not served here): drawables from the context's theme.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}

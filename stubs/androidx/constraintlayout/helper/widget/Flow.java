// Stand-in for androidx.constraintlayout:constraintlayout's Flow helper: only what the app's bindings use (the type).
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A helper that lays nothing out itself; here it is only a view of its own type. */
public class Flow extends View {
    public Flow(Context context) {
        super(context);
    }

    public Flow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Flow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

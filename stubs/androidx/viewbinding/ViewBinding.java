// Stand-in for androidx.viewbinding:viewbinding (ViewBinding): only what the app's binding classes use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class holding typed references to the views of one layout. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}

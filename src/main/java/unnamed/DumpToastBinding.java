/*
 * Binds the dump_toast layout, whose root is a LinearLayout holding one required TextView. bind
 * finds the text view and reuses the root for both rootLayout and toastContainer; inflate builds
 * the layout detached and attaches it on request.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DumpToastBinding implements ViewBinding {
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout toastContainer;

    public DumpToastBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull LinearLayout toastContainer) {
        this.rootLayout = rootView;
        this.messageText = messageText;
        this.toastContainer = toastContainer;
    }

    @NonNull
    public static DumpToastBinding bind(@NonNull View rootView) {
        // The ID comes from the androidx.loader R class imported above, so the layout's text view
        // must use that ID; otherwise bind throws with its resource name.
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
        }
        // The root is cast once and stored in two fields, so rootLayout and toastContainer are
        // always the same object.
        LinearLayout buttonLayout = (LinearLayout) rootView;
        return new DumpToastBinding(buttonLayout, messageText, buttonLayout);
    }

    @NonNull
    public static DumpToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DumpToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Fully qualified because the imported R is androidx.loader.R, which is used for the view
        // ID only.
        View root = inflater.inflate(com.raltetix.rs.activity.raltetix.aas2.R.layout.dump_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DumpToastBinding.bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}

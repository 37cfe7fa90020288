/*
 * Binds the layout_dialog view tree, the accept and reject buttons, a LinearLayout container and a
 * description text, into one holder; inflate optionally attaches the root to a parent, then bind
 * looks up the four children in order and fails on the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DialogLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button accept;
    @NonNull
    public final LinearLayout dialog;
    @NonNull
    public final Button reject;
    @NonNull
    public final TextView description;

    public DialogLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button accept, @NonNull LinearLayout dialog, @NonNull Button reject, @NonNull TextView description) {
        this.rootLayout = rootLayout;
        this.accept = accept;
        this.dialog = dialog;
        this.reject = reject;
        this.description = description;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the root, not the parent, is returned; with
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogLayoutBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the thrown message names the first view not
        // found.
        int id = R.id.accept;
        Button accept = (Button)ViewBindings.findChildViewById(rootView, id);
        if (accept != null) {
            id = R.id.dialog;
            LinearLayout dialog = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (dialog != null) {
                id = R.id.reject;
                Button reject = (Button)ViewBindings.findChildViewById(rootView, id);
                if (reject != null) {
                    // The tvdesc id fills the description field.
                    id = R.id.tvdesc;
                    TextView description = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (description != null) {
                        // Casting rootView assumes the layout's root is a ConstraintLayout;
                        // otherwise ClassCastException is thrown instead of the missing-view
                        // error.
                        return new DialogLayoutBinding((ConstraintLayout)rootView, accept, dialog, reject, description);
                    }
                }
            }
        }

        // Reached only when a lookup fails; the message carries the full resource name of the id
        // last assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

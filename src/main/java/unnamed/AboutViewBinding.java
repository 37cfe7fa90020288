/*
 * Binds the views of the about layout to typed fields. inflate builds the layout detached,
 * attaches it to the parent only on request, and hands the root to bind. bind looks up seven
 * required children in a fixed order and fails on the first one missing, so a layout edit that
 * drops or renames one of these IDs breaks here at runtime rather than later. The root is kept in
 * rootLayout and is returned by both getRootLayout and getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class AboutViewBinding implements ViewBinding {
    @NonNull
    public final CustomActionBar actionBar;
    @NonNull
    public final TextView engineVersionText;
    @NonNull
    public final Button opensourceLink;
    @NonNull
    public final TextView poweredByText;
    @NonNull
    public final ConstraintLayout productInfoLayout;
    @NonNull
    public final TextView productName;
    /**
     * The root view itself, not a child; bind casts the view it is given to ConstraintLayout and
     * stores it here.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView versionText;

    public AboutViewBinding(@NonNull ConstraintLayout rootView, @NonNull CustomActionBar actionBar, @NonNull TextView engineVersionText, @NonNull Button opensourceLink, @NonNull TextView poweredByText, @NonNull ConstraintLayout productInfoLayout, @NonNull TextView productName, @NonNull TextView versionText) {
        this.rootLayout = rootView;
        this.actionBar = actionBar;
        this.engineVersionText = engineVersionText;
        this.opensourceLink = opensourceLink;
        this.poweredByText = poweredByText;
        this.productInfoLayout = productInfoLayout;
        this.productName = productName;
        this.versionText = versionText;
    }

    @NonNull
    public static AboutViewBinding bind(@NonNull View rootView) {
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // names exactly that resource; for example, a missing productname yields a message ending
        // in id/productname.
        int i = R.id.actionBar;
        CustomActionBar actionBar = (CustomActionBar) ViewBindings.findChildViewById(rootView, i);
        if (actionBar != null) {
            i = R.id.engine_version_textview;
            TextView engineVersionText = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (engineVersionText != null) {
                i = R.id.opensoruce_link;
                Button opensourceLink = (Button) ViewBindings.findChildViewById(rootView, i);
                if (opensourceLink != null) {
                    i = R.id.poweredby_text;
                    TextView poweredByText = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (poweredByText != null) {
                        i = R.id.productinfolayout;
                        ConstraintLayout productInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                        if (productInfoLayout != null) {
                            i = R.id.productname;
                            TextView productName = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (productName != null) {
                                i = R.id.version_textview;
                                TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (versionText != null) {
                                    // Reached only when all seven lookups succeed; the cast throws
                                    // ClassCastException if the root is not a ConstraintLayout.
                                    return new AboutViewBinding((ConstraintLayout) rootView, actionBar, engineVersionText, opensourceLink, poweredByText, productInfoLayout, productName, versionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its full package:type/entry name, so the
        // message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static AboutViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so root is the layout's own top
        // view rather than the parent, while a given parent still lets the inflater build matching
        // layout params.
        View root = inflater.inflate(R.layout.aboutview, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return AboutViewBinding.bind(root);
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
}

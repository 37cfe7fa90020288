/*
 * View binding for the Wi-Fi event item layout. inflate creates the view tree and passes it to
 * bind. bind looks up the title and three tab views by ID and keeps them in final fields. If any
 * is absent, bind throws a NullPointerException that names the missing resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class WifiEventItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView eventTitle;

    @NonNull
    public final LinearLayout layoutTabTitle;

    @NonNull
    public final TextView tab1Title;

    @NonNull
    public final TextView tab2Title;

    @NonNull
    public final TextView tab3Title;

    public WifiEventItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eventTitle,
            @NonNull LinearLayout layoutTabTitle, @NonNull TextView tab1Title,
            @NonNull TextView tab2Title, @NonNull TextView tab3Title) {
        this.rootView = rootView;
        this.eventTitle = eventTitle;
        this.layoutTabTitle = layoutTabTitle;
        this.tab1Title = tab1Title;
        this.tab2Title = tab2Title;
        this.tab3Title = tab3Title;
    }

    /**
     * Returns the same view as getRoot, typed as LinearLayout so callers need no cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiEventItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiEventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent's layout params still apply, and adds the view
        // only on request. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.diagnosis_wifi_event_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiEventItemBinding bind(@NonNull View rootView) {
        // Always holds the ID of the last view looked up, so the error after the block names the
        // missing view.
        int id;
        // Each null lookup breaks out of the labeled block, skipping the remaining lookups and the
        // constructor.
        missingId: {
            id = R.id.event_title;
            TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
            if (eventTitle == null) {
                break missingId;
            }

            id = R.id.layout_tab_title;
            LinearLayout layoutTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTabTitle == null) {
                break missingId;
            }

            id = R.id.tab_1_title;
            TextView tab1Title = ViewBindings.findChildViewById(rootView, id);
            if (tab1Title == null) {
                break missingId;
            }

            id = R.id.tab_2_title;
            TextView tab2Title = ViewBindings.findChildViewById(rootView, id);
            if (tab2Title == null) {
                break missingId;
            }

            id = R.id.tab_3_title;
            TextView tab3Title = ViewBindings.findChildViewById(rootView, id);
            if (tab3Title == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout. Any other root type fails with
            // a ClassCastException.
            return new WifiEventItemBinding((LinearLayout) rootView, eventTitle, layoutTabTitle,
                    tab1Title, tab2Title, tab3Title);
        }
        // For example, if tab_2_title is absent, the message names that resource and tab_3_title
        // is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

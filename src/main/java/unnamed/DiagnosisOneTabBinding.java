/*
 * View binding for the single-tab diagnosis layout. inflate creates the view tree and hands it to
 * bind. bind looks up each required child by ID, wraps the included title in its own binding, and
 * keeps every view in final fields. If any view is absent, bind throws a NullPointerException that
 * names the missing resource.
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

public final class DiagnosisOneTabBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final TextView diagnosisDes;

    @NonNull
    public final TextView diagnosisTip;

    @NonNull
    public final LinearLayout layoutTabList;

    @NonNull
    public final LinearLayout layoutTabTitle;

    @NonNull
    public final TextView tab1Title;

    /**
     * Holds the binding of the included title layout rather than the raw view, so its children are
     * reached through it.
     */
    @NonNull
    public final IncludedTitleBinding title;

    public DiagnosisOneTabBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
            @NonNull TextView diagnosisDes, @NonNull TextView diagnosisTip,
            @NonNull LinearLayout layoutTabList, @NonNull LinearLayout layoutTabTitle,
            @NonNull TextView tab1Title, @NonNull IncludedTitleBinding title) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.diagnosisDes = diagnosisDes;
        this.diagnosisTip = diagnosisTip;
        this.layoutTabList = layoutTabList;
        this.layoutTabTitle = layoutTabTitle;
        this.tab1Title = tab1Title;
        this.title = title;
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
    public static DiagnosisOneTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiagnosisOneTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent's layout params still apply, and adds the view
        // only on request. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.diagnosis_one_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiagnosisOneTabBinding bind(@NonNull View rootView) {
        // Always holds the ID of the last view looked up, so the error after the block names the
        // view that was not found.
        int id;
        // Each lookup breaks out of this labeled block on null. That skips the constructor and
        // falls through to the throw, and the views after the missing one are never searched.
        missingId: {
            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.diagnosis_des;
            TextView diagnosisDes = ViewBindings.findChildViewById(rootView, id);
            if (diagnosisDes == null) {
                break missingId;
            }

            id = R.id.diagnosis_tip;
            TextView diagnosisTip = ViewBindings.findChildViewById(rootView, id);
            if (diagnosisTip == null) {
                break missingId;
            }

            id = R.id.layout_tab_list;
            LinearLayout layoutTabList = ViewBindings.findChildViewById(rootView, id);
            if (layoutTabList == null) {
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

            // The title is an included layout: it is found as a plain View and then bound by its
            // own binding class.
            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            IncludedTitleBinding binding_title = IncludedTitleBinding.bind(title);

            // The cast assumes the layout's root is a LinearLayout. Any other root type fails here
            // with a ClassCastException.
            return new DiagnosisOneTabBinding((LinearLayout) rootView, bottomLine, diagnosisDes,
                    diagnosisTip, layoutTabList, layoutTabTitle, tab1Title, binding_title);
        }
        // Turns the numeric ID into its full resource name. For example, if diagnosis_tip is
        // absent, the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * View binding for the diagnosis header layout. inflate builds the view tree, then bind looks up
 * the down button, title, inner layout and result icon by ID and keeps them in final fields next
 * to the root ConstraintLayout. A missing child makes bind throw with that child's resource name.
 * Callers reach the top view through getRoot or getRootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DiagnosisHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView btnDown;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView resultIcon;

    public DiagnosisHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDown, @NonNull TextView headerTitle, @NonNull ConstraintLayout layout, @NonNull ImageView resultIcon) {
        this.rootView = rootView;
        this.btnDown = btnDown;
        this.headerTitle = headerTitle;
        this.layout = layout;
        this.resultIcon = resultIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiagnosisHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that bind runs on the new view itself. When
        // attachToParent is true the view is added by hand, which needs a non-null parent.
        View inflate = inflater.inflate(R.layout.diagnosis_header, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DiagnosisHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiagnosisHeaderBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // names the first missing view. For example, if header_title is absent, i holds
        // R.id.header_title when the chain falls through.
        int i = R.id.btn_down;
        ImageView btnDown = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_down);
        if (btnDown != null) {
            i = R.id.header_title;
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_title);
            if (headerTitle != null) {
                i = R.id.layout;
                ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout);
                if (layout != null) {
                    i = R.id.result_icon;
                    ImageView resultIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.result_icon);
                    if (resultIcon != null) {
                        // The root passed in must itself be a ConstraintLayout, or this cast
                        // fails.
                        return new DiagnosisHeaderBinding((ConstraintLayout) view, btnDown, headerTitle, layout, resultIcon);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}

/*
 * View binding for one third-party app row. inflate builds the row layout, and bind finds its icon
 * and item_2 text view and stores them with the LinearLayout root in final fields. A missing child
 * makes bind throw with that child's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raltetix.rs.activity.raltetix.aas2.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiagnosisThirdPartyAppItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView item2;

    public DiagnosisThirdPartyAppItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView item2) {
        this.rootView = rootView;
        this.icon = icon;
        this.item2 = item2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiagnosisThirdPartyAppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached and added to the parent afterwards only on request;
        // attachToParent true with a null parent fails on addView.
        View inflate = inflater.inflate(com.raltetix.rs.activity.raltetix.aas2.R.layout.diagnosis_3rd_party_fixed_app_item, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DiagnosisThirdPartyAppItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiagnosisThirdPartyAppItemBinding bind(@NonNull View view) {
        // i is updated before each lookup, so the thrown message names the view that was not
        // found, checking icon first and then item_2.
        int i = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            i = com.raltetix.rs.activity.raltetix.aas2.R.id.item_2;
            TextView item2 = (TextView) ViewBindings.findChildViewById(view, com.raltetix.rs.activity.raltetix.aas2.R.id.item_2);
            if (item2 != null) {
                // The given view is cast to LinearLayout, so binding any other root type fails
                // here.
                return new DiagnosisThirdPartyAppItemBinding((LinearLayout) view, icon, item2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}

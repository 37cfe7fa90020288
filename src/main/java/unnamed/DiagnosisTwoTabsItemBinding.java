/*
 * View binding for the diagnosis_two_tabs_item layout: a LinearLayout root that holds two
 * TextViews with ids item_1 and item_2. inflate builds the view tree and passes it to bind, which
 * looks up both children and wraps them with the root in a new binding. getRootLayout and getRoot
 * hand back the same root view.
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

public final class DiagnosisTwoTabsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView item1;
    @NonNull
    public final TextView item2;

    public DiagnosisTwoTabsItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.item1 = textView;
        this.item2 = textView2;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiagnosisTwoTabsItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return DiagnosisTwoTabsItemBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DiagnosisTwoTabsItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Inflates with attachToRoot false, so the parent only supplies layout params; when bl is
        // true, addView does the attaching.
        View view = layoutInflater.inflate(R.layout.diagnosis_two_tabs_item, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return DiagnosisTwoTabsItemBinding.bind(view);
    }

    @NonNull
    public static DiagnosisTwoTabsItemBinding bind(@NonNull View view) {
        // id tracks the lookup in progress so the exception names the view that is missing: if
        // item_1 is found but item_2 is not, the message names item_2.
        int id = R.id.item_1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_1);
        if (textView != null) {
            id = R.id.item_2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.item_2);
            if (textView2 != null) {
                // The cast expects the layout's top view to be a LinearLayout.
                return new DiagnosisTwoTabsItemBinding((LinearLayout) view, textView, textView2);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

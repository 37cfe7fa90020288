/*
 * Wraps the inflated useragree layout, whose root view must be a LinearLayout. Both inflate
 * overloads inflate without attaching, add the view to parent only when asked, and then go through
 * bind, which casts the view. getRoot and getRootLayout return that same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class UserAgreeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public UserAgreeBinding(@NonNull LinearLayout rootParam) {
        this.root = rootParam;
    }

    @NonNull
    public static UserAgreeBinding bind(@NonNull View view) {
        // A null view raises a NullPointerException with the message rootView. A view that is not
        // a LinearLayout fails the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new UserAgreeBinding((LinearLayout)view);
        }
    }

    @NonNull
    public static UserAgreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserAgreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.useragree, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return (View)this.root;
    }
}

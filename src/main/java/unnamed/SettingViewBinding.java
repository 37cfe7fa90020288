package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Holds every child view of the settingview layout. bind fails unless all nine are found, so no
 * field is null.
 */
public final class SettingViewBinding implements ViewBinding {
    @NonNull
    public final CustomActionBar actionBar;
    @NonNull
    public final TextView desc;
    @NonNull
    public final Button save;
    @NonNull
    public final LinearLayout serverLayout;
    @NonNull
    public final Spinner serverip;
    @NonNull
    public final EditText serveripEdit;
    @NonNull
    public final Button settingBackbt;
    @NonNull
    public final CheckBox ssl;
    @NonNull
    public final LinearLayout sslLayout;
    @NonNull
    public final RelativeLayout rootView;

    public SettingViewBinding(@NonNull RelativeLayout rootView2, @NonNull CustomActionBar actionBar2, @NonNull TextView desc2, @NonNull Button save2, @NonNull LinearLayout serverLayout2, @NonNull Spinner serverip2, @NonNull EditText serveripEdit2, @NonNull Button settingBackbt2, @NonNull CheckBox ssl2, @NonNull LinearLayout sslLayout2) {
        this.rootView = rootView2;
        this.actionBar = actionBar2;
        this.desc = desc2;
        this.save = save2;
        this.serverLayout = serverLayout2;
        this.serverip = serverip2;
        this.serveripEdit = serveripEdit2;
        this.settingBackbt = settingBackbt2;
        this.ssl = ssl2;
        this.sslLayout = sslLayout2;
    }

    /**
     * Returns the same object as getRoot, typed as RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the inflated view is not attached anywhere.
     */
    @NonNull
    public static SettingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the inflated view itself rather than parent,
        // which is what bind needs. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.settingview, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingViewBinding bind(@NonNull View rootView2) {
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id = R.id.actionBar;
        CustomActionBar actionBar2 = (CustomActionBar) ViewBindings.findChildViewById(rootView2, R.id.actionBar);
        if (actionBar2 != null) {
            id = R.id.desc;
            TextView desc2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.desc);
            if (desc2 != null) {
                id = R.id.save;
                Button save2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.save);
                if (save2 != null) {
                    id = R.id.server_layout;
                    LinearLayout serverLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.server_layout);
                    if (serverLayout2 != null) {
                        id = R.id.serverip;
                        Spinner serverip2 = (Spinner) ViewBindings.findChildViewById(rootView2, R.id.serverip);
                        if (serverip2 != null) {
                            id = R.id.serverip_edit;
                            EditText serveripEdit2 = (EditText) ViewBindings.findChildViewById(rootView2, R.id.serverip_edit);
                            if (serveripEdit2 != null) {
                                id = R.id.setting_backbt;
                                Button settingBackbt2 = (Button) ViewBindings.findChildViewById(rootView2, R.id.setting_backbt);
                                if (settingBackbt2 != null) {
                                    id = R.id.ssl;
                                    CheckBox ssl2 = (CheckBox) ViewBindings.findChildViewById(rootView2, R.id.ssl);
                                    if (ssl2 != null) {
                                        id = R.id.ssl_layout;
                                        LinearLayout sslLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ssl_layout);
                                        if (sslLayout2 != null) {
                                            // The root must be a RelativeLayout, or this cast
                                            // throws.
                                            return new SettingViewBinding((RelativeLayout) rootView2, actionBar2, desc2, save2, serverLayout2, serverip2, serveripEdit2, settingBackbt2, ssl2, sslLayout2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

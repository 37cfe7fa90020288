/*
 * Holds typed references to the views of the settingview layout. inflate builds the layout and
 * hands its root to bind. bind looks up each required child by ID and either returns a binding
 * holding all of them or throws, naming the first one missing. getRoot and getRootLayout return
 * the same root, typed as View and as RelativeLayout.
 */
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

    /**
     * bind calls this constructor only once every lookup has returned non-null.
     */
    public SettingViewBinding(@NonNull RelativeLayout rootView, @NonNull CustomActionBar actionBar, @NonNull TextView desc, @NonNull Button save, @NonNull LinearLayout serverLayout, @NonNull Spinner serverip, @NonNull EditText serveripEdit, @NonNull Button settingBackbt, @NonNull CheckBox ssl, @NonNull LinearLayout sslLayout) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.desc = desc;
        this.save = save;
        this.serverLayout = serverLayout;
        this.serverip = serverip;
        this.serveripEdit = serveripEdit;
        this.settingBackbt = settingBackbt;
        this.ssl = ssl;
        this.sslLayout = sslLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's XML layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout's own root for bind. The
        // view is added to the parent below instead. attachToParent true needs a non-null parent,
        // or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.settingview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingViewBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup fails it names the view that was
        // missing. Lookups stop at the first null.
        int id = R.id.actionBar;
        CustomActionBar actionBar = (CustomActionBar) ViewBindings.findChildViewById(rootView, R.id.actionBar);
        if (actionBar != null) {
            id = R.id.desc;
            TextView desc = (TextView) ViewBindings.findChildViewById(rootView, R.id.desc);
            if (desc != null) {
                id = R.id.save;
                Button save = (Button) ViewBindings.findChildViewById(rootView, R.id.save);
                if (save != null) {
                    id = R.id.server_layout;
                    LinearLayout serverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.server_layout);
                    if (serverLayout != null) {
                        id = R.id.serverip;
                        Spinner serverip = (Spinner) ViewBindings.findChildViewById(rootView, R.id.serverip);
                        if (serverip != null) {
                            id = R.id.serverip_edit;
                            EditText serveripEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.serverip_edit);
                            if (serveripEdit != null) {
                                id = R.id.setting_backbt;
                                Button settingBackbt = (Button) ViewBindings.findChildViewById(rootView, R.id.setting_backbt);
                                if (settingBackbt != null) {
                                    id = R.id.ssl;
                                    CheckBox ssl = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.ssl);
                                    if (ssl != null) {
                                        id = R.id.ssl_layout;
                                        LinearLayout sslLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ssl_layout);
                                        if (sslLayout != null) {
                                            // The root is cast to RelativeLayout, so a root of
                                            // another type throws ClassCastException after all
                                            // children were found.
                                            return new SettingViewBinding((RelativeLayout) rootView, actionBar, desc, save, serverLayout, serverip, serveripEdit, settingBackbt, ssl, sslLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns id into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

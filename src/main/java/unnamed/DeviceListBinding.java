/*
 * Binds the device list layout's views to typed fields. inflate builds the devicelist_activity
 * layout without attaching it, adds it to the parent only when asked, and passes the root to bind.
 * bind resolves ten required children one after another through ViewBindings.findChildViewById and
 * throws on the first that is absent; the root itself, cast to RelativeLayout, becomes rootLayout.
 * Instances hold no other state, so a binding stays valid as long as its view tree does.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DeviceListBinding implements ViewBinding {
    @NonNull
    public final CustomActionBar actionBar;
    @NonNull
    public final Switch bluetoothSwitch;
    @NonNull
    public final RelativeLayout bluetoothSwitchLayout;
    @NonNull
    public final TextView bluetoothSwitchText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final LinearLayout deviceListLayout;
    @NonNull
    public final RecyclerView deviceNameList;
    @NonNull
    public final LinearLayout imageLayout;
    @NonNull
    public final ProgressBar progressCircle;
    /**
     * Set to the view passed to bind, not found among its children; getRootLayout and getRoot both
     * return it.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageButton searchButton;

    public DeviceListBinding(@NonNull RelativeLayout rootView, @NonNull CustomActionBar actionBar, @NonNull Switch bluetoothSwitch, @NonNull RelativeLayout bluetoothSwitchLayout, @NonNull TextView bluetoothSwitchText, @NonNull TextView descriptionText, @NonNull LinearLayout deviceListLayout, @NonNull RecyclerView deviceNameList, @NonNull LinearLayout imageLayout, @NonNull ProgressBar progressCircle, @NonNull ImageButton searchButton) {
        this.rootLayout = rootView;
        this.actionBar = actionBar;
        this.bluetoothSwitch = bluetoothSwitch;
        this.bluetoothSwitchLayout = bluetoothSwitchLayout;
        this.bluetoothSwitchText = bluetoothSwitchText;
        this.descriptionText = descriptionText;
        this.deviceListLayout = deviceListLayout;
        this.deviceNameList = deviceNameList;
        this.imageLayout = imageLayout;
        this.progressCircle = progressCircle;
        this.searchButton = searchButton;
    }

    @NonNull
    public static DeviceListBinding bind(@NonNull View rootView) {
        // Each step overwrites i before its lookup, so after a failed lookup i names the view that
        // was not found; for example, if bt_switch_text is absent, i is R.id.bt_switch_text when
        // control falls through to the throw.
        int i = R.id.actionBar;
        CustomActionBar actionBar = (CustomActionBar) ViewBindings.findChildViewById(rootView, i);
        if (actionBar != null) {
            i = R.id.bt_switch;
            Switch bluetoothSwitch = (Switch) ViewBindings.findChildViewById(rootView, i);
            if (bluetoothSwitch != null) {
                i = R.id.bt_switch_layout;
                RelativeLayout bluetoothSwitchLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                if (bluetoothSwitchLayout != null) {
                    i = R.id.bt_switch_text;
                    TextView bluetoothSwitchText = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (bluetoothSwitchText != null) {
                        i = R.id.des_textview;
                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (descriptionText != null) {
                            i = R.id.device_list_layout;
                            LinearLayout deviceListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (deviceListLayout != null) {
                                i = R.id.device_name_list;
                                RecyclerView deviceNameList = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                                if (deviceNameList != null) {
                                    i = R.id.img_layout;
                                    LinearLayout imageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (imageLayout != null) {
                                        i = R.id.progcircle;
                                        ProgressBar progressCircle = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                                        if (progressCircle != null) {
                                            // The ID is taken from androidx.transition.R; the view
                                            // must carry that ID in the inflated layout, or bind
                                            // throws here.
                                            i = androidx.transition.R.id.search_button;
                                            ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(rootView, i);
                                            if (searchButton != null) {
                                                // Only reached when all ten lookups returned
                                                // non-null; casting the root throws
                                                // ClassCastException if it is not a RelativeLayout.
                                                return new DeviceListBinding((RelativeLayout) rootView, actionBar, bluetoothSwitch, bluetoothSwitchLayout, bluetoothSwitchText, descriptionText, deviceListLayout, deviceNameList, imageLayout, progressCircle, searchButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is the fixed prefix plus the full resource name of the missing ID, e.g. one
        // ending in id/progcircle when the progress bar is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the view is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root instead of parent; the
        // parent, when given, still shapes its layout params.
        View root = inflater.inflate(R.layout.devicelist_activity, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return DeviceListBinding.bind(root);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}

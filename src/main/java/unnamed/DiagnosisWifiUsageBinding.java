/*
 * Holds typed references to the views of the diagnosis_wifi_usage layout: a line chart, text and
 * image views, a horizontal scroll view and linear layouts for event and on/off lists. inflate
 * builds the layout and hands the root to bind. bind looks up each child by id in a fixed order
 * and either constructs the binding or throws, naming the first id it could not find. Callers
 * reach the views through the public final fields and the root through getRoot or getRootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DiagnosisWifiUsageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView apSpeed;

    @NonNull
    public final ImageView apSpeedImage;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final TextView dbm;

    @NonNull
    public final TextView diagnosisName;

    @NonNull
    public final TextView result;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final ImageView rssiImage;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final ImageView typeIcon;

    @NonNull
    public final LinearLayout wifiEventList;

    @NonNull
    public final LinearLayout wifiOnOffList;

    @NonNull
    public final LinearLayout wifiOnoffLayout;

    @NonNull
    public final LineChart wifiUsageLinechart;

    /**
     * Stores each view as given, with no lookups or null checks; bind calls it only after every
     * lookup has succeeded.
     */
    public DiagnosisWifiUsageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apSpeed,
            @NonNull ImageView apSpeedImage, @NonNull View bottomLine, @NonNull TextView dbm,
            @NonNull TextView diagnosisName, @NonNull TextView result, @NonNull ImageView resultIcon,
            @NonNull ImageView rssiImage, @NonNull HorizontalScrollView scrollView,
            @NonNull TextView textView, @NonNull TextView textView11, @NonNull ImageView typeIcon,
            @NonNull LinearLayout wifiEventList, @NonNull LinearLayout wifiOnOffList,
            @NonNull LinearLayout wifiOnoffLayout, @NonNull LineChart wifiUsageLinechart) {
        this.rootLayout = rootView;
        this.apSpeed = apSpeed;
        this.apSpeedImage = apSpeedImage;
        this.bottomLine = bottomLine;
        this.dbm = dbm;
        this.diagnosisName = diagnosisName;
        this.result = result;
        this.resultIcon = resultIcon;
        this.rssiImage = rssiImage;
        this.scrollView = scrollView;
        this.textView = textView;
        this.textView11 = textView11;
        this.typeIcon = typeIcon;
        this.wifiEventList = wifiEventList;
        this.wifiOnOffList = wifiOnOffList;
        this.wifiOnoffLayout = wifiOnoffLayout;
        this.wifiUsageLinechart = wifiUsageLinechart;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Required by ViewBinding; returns the same object as getRootLayout, typed as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static DiagnosisWifiUsageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiagnosisWifiUsageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and adds the view afterwards, so inflate returns the layout's own
        // root rather than the parent, which is what bind must receive.
        View rootLayout = inflater.inflate(R.layout.diagnosis_wifi_usage, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(rootLayout);
        }
        // bind runs on the inflated root right away, so a layout that lacks any required id fails
        // here instead of later.
        return bind(rootLayout);
    }

    @NonNull
    public static DiagnosisWifiUsageBinding bind(@NonNull View rootView) {
        // resId is set before each lookup, so when one returns null it still holds that view's id;
        // for example, if dbm is missing, the lookups stop after bottom_line and the error names
        // the dbm id.
        int resId = R.id.ap_speed;
        TextView apSpeed = (TextView) ViewBindings.findChildViewById(rootView, R.id.ap_speed);
        if (apSpeed != null) {
        resId = R.id.ap_spped_image;
        ImageView apSpeedImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ap_spped_image);
        if (apSpeedImage != null) {
        resId = R.id.bottom_line;
        View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
        if (bottomLine != null) {
        resId = R.id.dbm;
        TextView dbm = (TextView) ViewBindings.findChildViewById(rootView, R.id.dbm);
        if (dbm != null) {
        resId = R.id.diagnosis_name;
        TextView diagnosisName = (TextView) ViewBindings.findChildViewById(rootView, R.id.diagnosis_name);
        if (diagnosisName != null) {
        resId = R.id.result;
        TextView result = (TextView) ViewBindings.findChildViewById(rootView, R.id.result);
        if (result != null) {
        resId = R.id.result_icon;
        ImageView resultIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.result_icon);
        if (resultIcon != null) {
        resId = R.id.rssi_image;
        ImageView rssiImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.rssi_image);
        if (rssiImage != null) {
        resId = R.id.scrollview;
        HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollview);
        if (scrollView != null) {
        resId = R.id.textView;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textView != null) {
        resId = R.id.textView11;
        TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView11);
        if (textView11 != null) {
        resId = R.id.type_icon;
        ImageView typeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.type_icon);
        if (typeIcon != null) {
        resId = R.id.wifi_event_list;
        LinearLayout wifiEventList = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.wifi_event_list);
        if (wifiEventList != null) {
        resId = R.id.wifi_on_off_list;
        LinearLayout wifiOnOffList = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.wifi_on_off_list);
        if (wifiOnOffList != null) {
        resId = R.id.wifi_onoff_layout;
        LinearLayout wifiOnoffLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.wifi_onoff_layout);
        if (wifiOnoffLayout != null) {
        resId = R.id.wifi_usage_linechart;
        LineChart wifiUsageLinechart = (LineChart) ViewBindings.findChildViewById(rootView, R.id.wifi_usage_linechart);
        if (wifiUsageLinechart != null) {
            // rootView is cast to ConstraintLayout, so bind throws ClassCastException when the
            // root is another view type.
            return new DiagnosisWifiUsageBinding((ConstraintLayout) rootView, apSpeed, apSpeedImage,
                    bottomLine, dbm, diagnosisName, result, resultIcon, rssiImage, scrollView, textView,
                    textView11, typeIcon, wifiEventList, wifiOnOffList, wifiOnoffLayout, wifiUsageLinechart);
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
        }
        }
        }
        }
        }
        }
        // getResourceName turns the recorded id into its full name in package:type/entry form for
        // the message.
        String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

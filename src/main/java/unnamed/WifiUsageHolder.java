package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class WifiUsageHolder extends RecyclerView.ViewHolder {
    public @NonNull
    TextView diagnosisName;

    public @NonNull
    TextView result;

    public @NonNull
    ImageView resultIcon;

    public @NonNull

    ImageView typeIcon;
    public @NonNull

    LineChart lineChart;
    public @NonNull

    TextView tabOnOff;
    public @NonNull

    LinearLayout wifiOnOffList;
    public @NonNull

    LinearLayout wifiEventList;
    public @NonNull

    View bottomLine;

    public WifiUsageHolder(@NonNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View nameView = view.findViewById(R.id.diagnosis_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.diagnosis_name)");
        this.diagnosisName = (TextView) nameView;
        View resultView = view.findViewById(R.id.result);
        Intrinsics.checkNotNullExpressionValue(resultView, "itemView.findViewById(R.id.result)");
        this.result = (TextView) resultView;
        View resultIconView = view.findViewById(R.id.result_icon);
        Intrinsics.checkNotNullExpressionValue(resultIconView, "itemView.findViewById(R.id.result_icon)");
        this.resultIcon = (ImageView) resultIconView;
        View typeIconView = view.findViewById(R.id.type_icon);
        Intrinsics.checkNotNullExpressionValue(typeIconView, "itemView.findViewById(R.id.type_icon)");
        this.typeIcon = (ImageView) typeIconView;
        View chartView = view.findViewById(R.id.wifi_usage_linechart);
        Intrinsics.checkNotNullExpressionValue(chartView, "itemView.findViewById(R.id.wifi_usage_linechart)");
        this.lineChart = (LineChart) chartView;
        View tabView = view.findViewById(R.id.tab_on_off);
        Intrinsics.checkNotNullExpressionValue(tabView, "itemView.findViewById(R.id.tab_on_off)");
        this.tabOnOff = (TextView) tabView;
        View onOffListView = view.findViewById(R.id.wifi_on_off_list);
        Intrinsics.checkNotNullExpressionValue(onOffListView, "itemView.findViewById(R.id.wifi_on_off_list)");
        this.wifiOnOffList = (LinearLayout) onOffListView;
        View eventListView = view.findViewById(R.id.wifi_event_list);
        Intrinsics.checkNotNullExpressionValue(eventListView, "itemView.findViewById(R.id.wifi_event_list)");
        this.wifiEventList = (LinearLayout) eventListView;
        View lineView = view.findViewById(R.id.bottom_line);
        Intrinsics.checkNotNullExpressionValue(lineView, "itemView.findViewById(R.id.bottom_line)");
        this.bottomLine = lineView;
    }

    public final @NonNull
    View getBottomLine() {
        return this.bottomLine;
    }

    public final @NonNull
    LineChart getLineChart() {
        return this.lineChart;
    }

    public final @NonNull
    ImageView getResultIcon() {
        return this.resultIcon;
    }

    public final @NonNull
    TextView getResult() {
        return this.result;
    }

    public final @NonNull
    TextView getTabOnOff() {
        return this.tabOnOff;
    }

    public final @NonNull
    TextView getDiagnosisName() {
        return this.diagnosisName;
    }

    public final @NonNull
    ImageView getTypeIcon() {
        return this.typeIcon;
    }

    public final @NonNull
    LinearLayout getWifiEventList() {
        return this.wifiEventList;
    }

    public final @NonNull
    LinearLayout getWifiOnOffList() {
        return this.wifiOnOffList;
    }

    public final void setBottomLine(@NonNull View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.bottomLine = view;
    }

    public final void setLineChart(@NonNull LineChart chart) {
        Intrinsics.checkNotNullParameter(chart, "<set-?>");
        this.lineChart = chart;
    }

    public final void setResultIcon(@NonNull ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.resultIcon = imageView;
    }

    public final void setResult(@NonNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.result = textView;
    }

    public final void setTabOnOff(@NonNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tabOnOff = textView;
    }

    public final void setDiagnosisName(@NonNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.diagnosisName = textView;
    }

    public final void setTypeIcon(@NonNull ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.typeIcon = imageView;
    }

    public final void setWifiEventList(@NonNull LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        this.wifiEventList = linearLayout;
    }

    public final void setWifiOnOffList(@NonNull LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        this.wifiOnOffList = linearLayout;
    }
}

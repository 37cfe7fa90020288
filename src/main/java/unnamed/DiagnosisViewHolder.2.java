package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DiagnosisViewHolder extends RecyclerView.ViewHolder {
    public @NonNull2
    TextView diagnosisName;

    public @NonNull2
    TextView result;

    public @NonNull2
    ImageView resultIcon;

    public @NonNull2

    ImageView typeIcon;
    public @NonNull2

    LineChart lineChart;
    public @NonNull2

    TextView tabOnOff;
    public @NonNull2

    LinearLayout wifiOnOffList;
    public @NonNull2

    LinearLayout wifiEventList;
    public @NonNull2

    View bottomLine;

    public DiagnosisViewHolder(@NonNull2 View view) {
        super(view);
        uv0.p(view, "itemView");
        View nameView = view.findViewById(R.id.diagnosis_name);
        uv0.o(nameView, "itemView.findViewById(R.id.diagnosis_name)");
        this.diagnosisName = (TextView) nameView;
        View resultView = view.findViewById(R.id.result);
        uv0.o(resultView, "itemView.findViewById(R.id.result)");
        this.result = (TextView) resultView;
        View resultIconView = view.findViewById(R.id.result_icon);
        uv0.o(resultIconView, "itemView.findViewById(R.id.result_icon)");
        this.resultIcon = (ImageView) resultIconView;
        View typeIconView = view.findViewById(R.id.type_icon);
        uv0.o(typeIconView, "itemView.findViewById(R.id.type_icon)");
        this.typeIcon = (ImageView) typeIconView;
        View chartView = view.findViewById(R.id.wifi_usage_linechart);
        uv0.o(chartView, "itemView.findViewById(R.id.wifi_usage_linechart)");
        this.lineChart = (LineChart) chartView;
        View tabView = view.findViewById(R.id.tab_on_off);
        uv0.o(tabView, "itemView.findViewById(R.id.tab_on_off)");
        this.tabOnOff = (TextView) tabView;
        View onOffListView = view.findViewById(R.id.wifi_on_off_list);
        uv0.o(onOffListView, "itemView.findViewById(R.id.wifi_on_off_list)");
        this.wifiOnOffList = (LinearLayout) onOffListView;
        View eventListView = view.findViewById(R.id.wifi_event_list);
        uv0.o(eventListView, "itemView.findViewById(R.id.wifi_event_list)");
        this.wifiEventList = (LinearLayout) eventListView;
        View lineView = view.findViewById(R.id.bottom_line);
        uv0.o(lineView, "itemView.findViewById(R.id.bottom_line)");
        this.bottomLine = lineView;
    }

    public final @NonNull2
    View getBottomLine() {
        return this.bottomLine;
    }

    public final @NonNull2
    LineChart getLineChart() {
        return this.lineChart;
    }

    public final @NonNull2
    ImageView getResultIcon() {
        return this.resultIcon;
    }

    public final @NonNull2
    TextView getResult() {
        return this.result;
    }

    public final @NonNull2
    TextView getTabOnOff() {
        return this.tabOnOff;
    }

    public final @NonNull2
    TextView getDiagnosisName() {
        return this.diagnosisName;
    }

    public final @NonNull2
    ImageView getTypeIcon() {
        return this.typeIcon;
    }

    public final @NonNull2
    LinearLayout getWifiEventList() {
        return this.wifiEventList;
    }

    public final @NonNull2
    LinearLayout getWifiOnOffList() {
        return this.wifiOnOffList;
    }

    public final void setBottomLine(@NonNull2 View view) {
        uv0.p(view, "<set-?>");
        this.bottomLine = view;
    }

    public final void setLineChart(@NonNull2 LineChart chart) {
        uv0.p(chart, "<set-?>");
        this.lineChart = chart;
    }

    public final void setResultIcon(@NonNull2 ImageView imageView) {
        uv0.p(imageView, "<set-?>");
        this.resultIcon = imageView;
    }

    public final void setResult(@NonNull2 TextView textView) {
        uv0.p(textView, "<set-?>");
        this.result = textView;
    }

    public final void setTabOnOff(@NonNull2 TextView textView) {
        uv0.p(textView, "<set-?>");
        this.tabOnOff = textView;
    }

    public final void setDiagnosisName(@NonNull2 TextView textView) {
        uv0.p(textView, "<set-?>");
        this.diagnosisName = textView;
    }

    public final void setTypeIcon(@NonNull2 ImageView imageView) {
        uv0.p(imageView, "<set-?>");
        this.typeIcon = imageView;
    }

    public final void setWifiEventList(@NonNull2 LinearLayout linearLayout) {
        uv0.p(linearLayout, "<set-?>");
        this.wifiEventList = linearLayout;
    }

    public final void setWifiOnOffList(@NonNull2 LinearLayout linearLayout) {
        uv0.p(linearLayout, "<set-?>");
        this.wifiOnOffList = linearLayout;
    }
}

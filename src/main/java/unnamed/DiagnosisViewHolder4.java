package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Holds the views of one diagnosis row, looked up once when the holder is created.
 */
public final class DiagnosisViewHolder4 extends RecyclerView.ViewHolder {
    @NonNull2
    public TextView diagnosisName;
    @NonNull2
    public TextView diagnosisDes;
    @NonNull2
    public TextView result;
    @NonNull2
    public ImageView resultIcon;
    @NonNull2
    public LinearLayout layoutTabList;
    @NonNull2
    public LinearLayout layoutAccessibilityTabList;
    @NonNull2
    public View bottomLine;
    @NonNull2
    public ImageView typeIcon;

    /**
     * Every lookup is checked for null. A layout lacking any of these ids therefore fails here,
     * with an exception naming that findViewById call, not later during binding. The casts throw
     * ClassCastException if an id belongs to a view of another type.
     */
    public DiagnosisViewHolder4(@NonNull2 View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.diagnosis_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.diagnosis_name)");
        this.diagnosisName = (TextView)findViewById;
        findViewById = itemView.findViewById(R.id.diagnosis_des);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.diagnosis_des)");
        this.diagnosisDes = (TextView)findViewById;
        findViewById = itemView.findViewById(R.id.result);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.result)");
        this.result = (TextView)findViewById;
        findViewById = itemView.findViewById(R.id.result_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.result_icon)");
        this.resultIcon = (ImageView)findViewById;
        findViewById = itemView.findViewById(R.id.layout_tab_list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.layout_tab_list)");
        this.layoutTabList = (LinearLayout)findViewById;
        findViewById = itemView.findViewById(R.id.layout_accessibility_tab_list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026t_accessibility_tab_list)");
        this.layoutAccessibilityTabList = (LinearLayout)findViewById;
        findViewById = itemView.findViewById(R.id.bottom_line);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.bottom_line)");
        // bottomLine is kept as a plain View without a cast, so its id may belong to any view
        // type.
        this.bottomLine = findViewById;
        findViewById = itemView.findViewById(R.id.type_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.type_icon)");
        this.typeIcon = (ImageView)findViewById;
    }

    @NonNull2
    public final View getBottomLine() {
        return this.bottomLine;
    }

    @NonNull2
    public final TextView getDiagnosisDes() {
        return this.diagnosisDes;
    }

    @NonNull2
    public final LinearLayout getLayoutAccessibilityTabList() {
        return this.layoutAccessibilityTabList;
    }

    @NonNull2
    public final LinearLayout getLayoutTabList() {
        return this.layoutTabList;
    }

    @NonNull2
    public final ImageView getResultIcon() {
        return this.resultIcon;
    }

    @NonNull2
    public final TextView getResult() {
        return this.result;
    }

    @NonNull2
    public final TextView getDiagnosisName() {
        return this.diagnosisName;
    }

    @NonNull2
    public final ImageView getTypeIcon() {
        return this.typeIcon;
    }

    /**
     * The setters reject null the same way, so every field stays non-null for the getters.
     */
    public final void setBottomLine(@NonNull2 View bottomLine) {
        Intrinsics.checkNotNullParameter(bottomLine, "<set-?>");
        this.bottomLine = bottomLine;
    }

    public final void setDiagnosisDes(@NonNull2 TextView diagnosisDes) {
        Intrinsics.checkNotNullParameter(diagnosisDes, "<set-?>");
        this.diagnosisDes = diagnosisDes;
    }

    public final void setLayoutAccessibilityTabList(@NonNull2 LinearLayout layoutAccessibilityTabList) {
        Intrinsics.checkNotNullParameter(layoutAccessibilityTabList, "<set-?>");
        this.layoutAccessibilityTabList = layoutAccessibilityTabList;
    }

    public final void setLayoutTabList(@NonNull2 LinearLayout layoutTabList) {
        Intrinsics.checkNotNullParameter(layoutTabList, "<set-?>");
        this.layoutTabList = layoutTabList;
    }

    public final void setResultIcon(@NonNull2 ImageView resultIcon) {
        Intrinsics.checkNotNullParameter(resultIcon, "<set-?>");
        this.resultIcon = resultIcon;
    }

    public final void setResult(@NonNull2 TextView result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.result = result;
    }

    public final void setDiagnosisName(@NonNull2 TextView diagnosisName) {
        Intrinsics.checkNotNullParameter(diagnosisName, "<set-?>");
        this.diagnosisName = diagnosisName;
    }

    public final void setTypeIcon(@NonNull2 ImageView typeIcon) {
        Intrinsics.checkNotNullParameter(typeIcon, "<set-?>");
        this.typeIcon = typeIcon;
    }
}

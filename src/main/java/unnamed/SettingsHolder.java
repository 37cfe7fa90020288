/*
 * Holds the views of one settings-list row for a RecyclerView adapter. The constructor finds eight
 * child views by resource id once and casts each to its widget type, so binding code can reuse
 * them without searching the row again. Each lookup is checked for null at once, failing with a
 * message that names the lookup, and each setter rejects null the same way. The getters only
 * return the stored views.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class SettingsHolder extends RecyclerView.ViewHolder {
    /**
     * All eight fields are assigned in the constructor, and the setters refuse null, so none is
     * null after construction.
     */
    @NonNull
    public TextView diagnosisName;
    @NonNull
    public TextView diagnosisDes;
    @NonNull
    public TextView result;
    @NonNull
    public ImageView resultIcon;
    @NonNull
    public LinearLayout layoutTabList;
    @NonNull
    public LinearLayout layoutAccessibilityTabList;
    @NonNull
    public View bottomLine;
    @NonNull
    public ImageView typeIcon;

    public SettingsHolder(@NonNull View itemView) {
        super(itemView);
        // A null itemView fails here, before any lookup runs.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.diagnosis_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.diagnosis_name)");
        // The cast assumes the layout defines this id as a TextView; any other widget type throws
        // ClassCastException while the holder is being built.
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
        // The message only labels the failure; the lookup itself uses the full
        // layout_accessibility_tab_list id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026t_accessibility_tab_list)");
        this.layoutAccessibilityTabList = (LinearLayout)findViewById;
        findViewById = itemView.findViewById(R.id.bottom_line);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.bottom_line)");
        // Kept as a plain View with no cast, so the layout may use any widget type for this id.
        this.bottomLine = findViewById;
        findViewById = itemView.findViewById(R.id.type_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.type_icon)");
        this.typeIcon = (ImageView)findViewById;
    }

    /**
     * Returns whichever view was stored last, either from the constructor or from setBottomLine.
     */
    @NonNull
    public final View getBottomLine() {
        return this.bottomLine;
    }

    @NonNull
    public final TextView getDiagnosisDes() {
        return this.diagnosisDes;
    }

    @NonNull
    public final LinearLayout getLayoutAccessibilityTabList() {
        return this.layoutAccessibilityTabList;
    }

    @NonNull
    public final LinearLayout getLayoutTabList() {
        return this.layoutTabList;
    }

    @NonNull
    public final ImageView getResultIcon() {
        return this.resultIcon;
    }

    @NonNull
    public final TextView getResult() {
        return this.result;
    }

    @NonNull
    public final TextView getDiagnosisName() {
        return this.diagnosisName;
    }

    @NonNull
    public final ImageView getTypeIcon() {
        return this.typeIcon;
    }

    public final void setBottomLine(@NonNull View bottomLine) {
        // A null argument fails here and names the parameter "<set-?>"; the setter changes only
        // the stored reference and leaves the row's layout unchanged.
        Intrinsics.checkNotNullParameter(bottomLine, "<set-?>");
        this.bottomLine = bottomLine;
    }

    public final void setDiagnosisDes(@NonNull TextView diagnosisDes) {
        Intrinsics.checkNotNullParameter(diagnosisDes, "<set-?>");
        this.diagnosisDes = diagnosisDes;
    }

    public final void setLayoutAccessibilityTabList(@NonNull LinearLayout layoutAccessibilityTabList) {
        Intrinsics.checkNotNullParameter(layoutAccessibilityTabList, "<set-?>");
        this.layoutAccessibilityTabList = layoutAccessibilityTabList;
    }

    public final void setLayoutTabList(@NonNull LinearLayout layoutTabList) {
        Intrinsics.checkNotNullParameter(layoutTabList, "<set-?>");
        this.layoutTabList = layoutTabList;
    }

    public final void setResultIcon(@NonNull ImageView resultIcon) {
        Intrinsics.checkNotNullParameter(resultIcon, "<set-?>");
        this.resultIcon = resultIcon;
    }

    public final void setResult(@NonNull TextView result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.result = result;
    }

    public final void setDiagnosisName(@NonNull TextView diagnosisName) {
        Intrinsics.checkNotNullParameter(diagnosisName, "<set-?>");
        this.diagnosisName = diagnosisName;
    }

    public final void setTypeIcon(@NonNull ImageView typeIcon) {
        Intrinsics.checkNotNullParameter(typeIcon, "<set-?>");
        this.typeIcon = typeIcon;
    }
}

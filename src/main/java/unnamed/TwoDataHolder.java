/*
 * Holds the views of one list row for a RecyclerView. The constructor looks up twelve child views
 * of the row by id once, and code binding the row then reaches them through the public fields or
 * the getter and setter pairs instead of searching the layout again. Every lookup and every setter
 * checks for null, so a layout missing one of the ids fails when the holder is built rather than
 * when the row is bound.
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

public final class TwoDataHolder extends RecyclerView.ViewHolder {

    @NonNull
    public TextView diagnosisName;
    @NonNull
    public TextView diagnosisDesc;
    @NonNull
    public TextView result;
    @NonNull
    public TextView diagnosisTip;
    @NonNull
    public ImageView resultIcon;
    @NonNull
    public LinearLayout dataLayout;
    @NonNull
    public TextView item1Title;
    @NonNull
    public TextView item1Value;
    @NonNull
    public TextView item2Title;
    @NonNull
    public TextView item2Value;
    @NonNull
    public ImageView typeIcon;
    @NonNull
    public View bottomLine;

    /**
     * Each lookup is cast to the widget type expected and then checked. A missing id throws with a
     * message naming the lookup that failed, and an id whose view has another type fails the cast
     * first.
     */
    public TwoDataHolder(@NonNull View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Lookups run in field order, so the first missing id stops construction and later fields
        // are never assigned.
        diagnosisName = (TextView) itemView.findViewById(R.id.diagnosis_name);
        // The message quotes the lookup expression, so a failure points at the missing id.
        Intrinsics.checkExpressionValueIsNotNull(diagnosisName, "itemView.findViewById(R.id.diagnosis_name)");
        diagnosisDesc = (TextView) itemView.findViewById(R.id.diagnosis_des);
        Intrinsics.checkExpressionValueIsNotNull(diagnosisDesc, "itemView.findViewById(R.id.diagnosis_des)");
        result = (TextView) itemView.findViewById(R.id.result);
        Intrinsics.checkExpressionValueIsNotNull(result, "itemView.findViewById(R.id.result)");
        diagnosisTip = (TextView) itemView.findViewById(R.id.diagnosis_tip);
        Intrinsics.checkExpressionValueIsNotNull(diagnosisTip, "itemView.findViewById(R.id.diagnosis_tip)");
        resultIcon = (ImageView) itemView.findViewById(R.id.result_icon);
        Intrinsics.checkExpressionValueIsNotNull(resultIcon, "itemView.findViewById(R.id.result_icon)");
        // The view under this id must be a LinearLayout, or the cast fails before the null check.
        dataLayout = (LinearLayout) itemView.findViewById(R.id.data_layout);
        Intrinsics.checkExpressionValueIsNotNull(dataLayout, "itemView.findViewById(R.id.data_layout)");
        item1Title = (TextView) itemView.findViewById(R.id.item1_tilte);
        Intrinsics.checkExpressionValueIsNotNull(item1Title, "itemView.findViewById(R.id.item1_tilte)");
        item1Value = (TextView) itemView.findViewById(R.id.item1_value);
        Intrinsics.checkExpressionValueIsNotNull(item1Value, "itemView.findViewById(R.id.item1_value)");
        item2Title = (TextView) itemView.findViewById(R.id.item2_tilte);
        Intrinsics.checkExpressionValueIsNotNull(item2Title, "itemView.findViewById(R.id.item2_tilte)");
        item2Value = (TextView) itemView.findViewById(R.id.item2_value);
        Intrinsics.checkExpressionValueIsNotNull(item2Value, "itemView.findViewById(R.id.item2_value)");
        typeIcon = (ImageView) itemView.findViewById(R.id.type_icon);
        Intrinsics.checkExpressionValueIsNotNull(typeIcon, "itemView.findViewById(R.id.type_icon)");
        // The bottom line is kept as a plain View, so any view type in the layout is accepted for
        // this id.
        bottomLine = itemView.findViewById(R.id.bottom_line);
        Intrinsics.checkExpressionValueIsNotNull(bottomLine, "itemView.findViewById(R.id.bottom_line)");
    }

    /**
     * Getters return the field as last set, whether by the constructor, a setter or direct
     * assignment to the public field.
     */
    @NonNull
    public final View getBottomLine() {
        return this.bottomLine;
    }

    /**
     * Setters throw on null, with <set-?> as the reported parameter name; assigning the public
     * field directly skips this check.
     */
    public final void setBottomLine(@NonNull View bottomLine) {
        Intrinsics.checkNotNullParameter(bottomLine, "<set-?>");
        this.bottomLine = bottomLine;
    }

    @NonNull
    public final LinearLayout getDataLayout() {
        return this.dataLayout;
    }

    /**
     * Replaces only the held reference; the row's view hierarchy is not changed, so the new view
     * must already be placed where it should appear.
     */
    public final void setDataLayout(@NonNull LinearLayout dataLayout) {
        Intrinsics.checkNotNullParameter(dataLayout, "<set-?>");
        this.dataLayout = dataLayout;
    }

    @NonNull
    public final TextView getDiagnosisDesc() {
        return this.diagnosisDesc;
    }

    public final void setDiagnosisDesc(@NonNull TextView diagnosisDesc) {
        Intrinsics.checkNotNullParameter(diagnosisDesc, "<set-?>");
        this.diagnosisDesc = diagnosisDesc;
    }

    @NonNull
    public final TextView getItem1Title() {
        return this.item1Title;
    }

    public final void setItem1Title(@NonNull TextView item1Title) {
        Intrinsics.checkNotNullParameter(item1Title, "<set-?>");
        this.item1Title = item1Title;
    }

    @NonNull
    public final TextView getItem1Value() {
        return this.item1Value;
    }

    public final void setItem1Value(@NonNull TextView item1Value) {
        Intrinsics.checkNotNullParameter(item1Value, "<set-?>");
        this.item1Value = item1Value;
    }

    @NonNull
    public final TextView getItem2Title() {
        return this.item2Title;
    }

    public final void setItem2Title(@NonNull TextView item2Title) {
        Intrinsics.checkNotNullParameter(item2Title, "<set-?>");
        this.item2Title = item2Title;
    }

    @NonNull
    public final TextView getItem2Value() {
        return this.item2Value;
    }

    public final void setItem2Value(@NonNull TextView item2Value) {
        Intrinsics.checkNotNullParameter(item2Value, "<set-?>");
        this.item2Value = item2Value;
    }

    @NonNull
    public final ImageView getResultIcon() {
        return this.resultIcon;
    }

    public final void setResultIcon(@NonNull ImageView resultIcon) {
        Intrinsics.checkNotNullParameter(resultIcon, "<set-?>");
        this.resultIcon = resultIcon;
    }

    @NonNull
    public final TextView getResult() {
        return this.result;
    }

    public final void setResult(@NonNull TextView result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.result = result;
    }

    @NonNull
    public final TextView getDiagnosisTip() {
        return this.diagnosisTip;
    }

    public final void setDiagnosisTip(@NonNull TextView diagnosisTip) {
        Intrinsics.checkNotNullParameter(diagnosisTip, "<set-?>");
        this.diagnosisTip = diagnosisTip;
    }

    @NonNull
    public final TextView getDiagnosisName() {
        return this.diagnosisName;
    }

    public final void setDiagnosisName(@NonNull TextView diagnosisName) {
        Intrinsics.checkNotNullParameter(diagnosisName, "<set-?>");
        this.diagnosisName = diagnosisName;
    }

    @NonNull
    public final ImageView getTypeIcon() {
        return this.typeIcon;
    }

    /**
     * typeIcon and resultIcon are separate ImageViews found by different ids, so replacing one
     * leaves the other untouched.
     */
    public final void setTypeIcon(@NonNull ImageView typeIcon) {
        Intrinsics.checkNotNullParameter(typeIcon, "<set-?>");
        this.typeIcon = typeIcon;
    }
}

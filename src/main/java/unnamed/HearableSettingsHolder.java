/*
 * A RecyclerView row holder that looks up sixteen child views of one item layout once, when it is
 * built, and keeps them in public fields. Code that binds rows can then fill the text views and
 * icons through the fields or the getters and setters without searching the view tree again. Each
 * setter only replaces the held reference; it does not change what is inside itemView.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class HearableSettingsHolder extends RecyclerView.ViewHolder {
    @NotNull
    public TextView diagnosisName;
    @NotNull
    public TextView diagnosisDes;
    @NotNull
    public TextView result;
    @NotNull
    public TextView diagnosisTip;
    @NotNull
    public ImageView resultIcon;
    @NotNull
    public ImageView typeIcon;
    @NotNull
    public TextView valueEq;
    @NotNull
    public TextView valueTouch;
    @NotNull
    public TextView valueLeftLong;
    @NotNull
    public TextView valueRightLong;
    @NotNull
    public TextView valueSpeak;
    @NotNull
    public TextView valueBixby;
    @NotNull
    public TextView valueConversation;
    @NotNull
    public TextView valueEnhancement;
    @NotNull
    public TextView valueNoiseControl;

    @NotNull
    public View bottomLine;

    /**
     * RecyclerView reuses holders, so these sixteen lookups run once per created holder rather
     * than once per bind. The itemView must already be inflated from a layout that holds all of
     * these R.id views. The super call must come first, because it stores itemView for
     * RecyclerView's own use.
     */
    public HearableSettingsHolder(@NotNull View itemView) {
        super(itemView);
        this.diagnosisName = itemView.findViewById(R.id.diagnosis_name);
        this.diagnosisDes = itemView.findViewById(R.id.diagnosis_des);
        this.result = itemView.findViewById(R.id.result);
        this.diagnosisTip = itemView.findViewById(R.id.diagnosis_tip);
        this.resultIcon = itemView.findViewById(R.id.result_icon);
        this.typeIcon = itemView.findViewById(R.id.type_icon);
        // The value* fields are looked up in the same itemView as the diagnosis fields. A single
        // holder therefore carries both groups, whichever of them the bound layout actually uses.
        this.valueEq = itemView.findViewById(R.id.value_eq);
        this.valueTouch = itemView.findViewById(R.id.value_touch);
        this.valueLeftLong = itemView.findViewById(R.id.value_left_long);
        this.valueRightLong = itemView.findViewById(R.id.value_right_long);
        this.valueSpeak = itemView.findViewById(R.id.value_speak);
        this.valueBixby = itemView.findViewById(R.id.value_bixby);
        this.valueConversation = itemView.findViewById(R.id.value_conversation);
        this.valueEnhancement = itemView.findViewById(R.id.value_enhancement);
        this.valueNoiseControl = itemView.findViewById(R.id.value_noise_control);
        // bottomLine is kept as a plain View rather than a TextView, so only View-level changes
        // such as visibility can be made through it without a cast.
        this.bottomLine = itemView.findViewById(R.id.bottom_line);
    }

    /**
     * The getters return the same references the constructor found, or whatever a setter last
     * stored. Each one is a direct field read with no lookup or null check.
     */
    @NotNull
    public final View getBottomLine() {
        return this.bottomLine;
    }

    @NotNull
    public final TextView getDiagnosisDes() {
        return this.diagnosisDes;
    }

    @NotNull
    public final ImageView getResultIcon() {
        return this.resultIcon;
    }

    @NotNull
    public final TextView getResult() {
        return this.result;
    }

    @NotNull
    public final TextView getDiagnosisTip() {
        return this.diagnosisTip;
    }

    @NotNull
    public final TextView getDiagnosisName() {
        return this.diagnosisName;
    }

    @NotNull
    public final ImageView getTypeIcon() {
        return this.typeIcon;
    }

    @NotNull
    public final TextView getValueBixby() {
        return this.valueBixby;
    }

    @NotNull
    public final TextView getValueConversation() {
        return this.valueConversation;
    }

    @NotNull
    public final TextView getValueEnhancement() {
        return this.valueEnhancement;
    }

    @NotNull
    public final TextView getValueEq() {
        return this.valueEq;
    }

    @NotNull
    public final TextView getValueLeftLong() {
        return this.valueLeftLong;
    }

    @NotNull
    public final TextView getValueNoiseControl() {
        return this.valueNoiseControl;
    }

    @NotNull
    public final TextView getValueRightLong() {
        return this.valueRightLong;
    }

    @NotNull
    public final TextView getValueSpeak() {
        return this.valueSpeak;
    }

    @NotNull
    public final TextView getValueTouch() {
        return this.valueTouch;
    }

    /**
     * Setting a view that is not inside itemView sends later writes through this field to that
     * other view, and the row itself is left unchanged. The same holds for every setter below.
     */
    public final void setBottomLine(@NotNull View view) {
        this.bottomLine = view;
    }

    public final void setDiagnosisDes(@NotNull TextView textView) {
        this.diagnosisDes = textView;
    }

    public final void setResultIcon(@NotNull ImageView imageView) {
        this.resultIcon = imageView;
    }

    public final void setResult(@NotNull TextView textView) {
        this.result = textView;
    }

    public final void setDiagnosisTip(@NotNull TextView textView) {
        this.diagnosisTip = textView;
    }

    public final void setDiagnosisName(@NotNull TextView textView) {
        this.diagnosisName = textView;
    }

    public final void setTypeIcon(@NotNull ImageView imageView) {
        this.typeIcon = imageView;
    }

    public final void setValueBixby(@NotNull TextView textView) {
        this.valueBixby = textView;
    }

    public final void setValueConversation(@NotNull TextView textView) {
        this.valueConversation = textView;
    }

    public final void setValueEnhancement(@NotNull TextView textView) {
        this.valueEnhancement = textView;
    }

    public final void setValueEq(@NotNull TextView textView) {
        this.valueEq = textView;
    }

    public final void setValueLeftLong(@NotNull TextView textView) {
        this.valueLeftLong = textView;
    }

    public final void setValueNoiseControl(@NotNull TextView textView) {
        this.valueNoiseControl = textView;
    }

    public final void setValueRightLong(@NotNull TextView textView) {
        this.valueRightLong = textView;
    }

    public final void setValueSpeak(@NotNull TextView textView) {
        this.valueSpeak = textView;
    }

    public final void setValueTouch(@NotNull TextView textView) {
        this.valueTouch = textView;
    }
}

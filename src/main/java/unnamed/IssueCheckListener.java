package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltetix.rs.activity.edit.ReservationActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * The chosen issue becomes the reservation's text; "other" (the tenth) leaves it to the free-text
 * field.
 */
public class IssueCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ReservationActivity activity;

    public IssueCheckListener(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null || checkedId == R.id.reserve_radio10) {
            ReservationActivity.setEtcText(activity, "");
            return;
        }
        ReservationActivity.setEtcText(activity, button.getText().toString());
    }
}

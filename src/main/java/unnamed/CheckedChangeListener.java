package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * The chosen reason becomes the request's description.
 */
public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final HelpConnActivity activity;

    public CheckedChangeListener(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button != null) {
            HelpConnActivity.setReserveDesc(activity, button.getText().toString());
        }
    }
}

package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltetix.rs.activity.edit.HelpReserveActivity;

/**
 * The chosen reason becomes the reservation's description.
 */
public class ReserveGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final HelpReserveActivity activity;

    public ReserveGroupCheckListener(HelpReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button != null) {
            activity.description = button.getText().toString();
        }
    }
}

package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Keeps the start button disabled while the phone number is empty.
 */
public class PhoneTextWatcher implements TextWatcher {
    public final HelpConnActivity activity;

    public PhoneTextWatcher(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        HelpConnActivity.getStartButton(activity).setEnabled(s.toString().trim().length() > 0);
    }
}

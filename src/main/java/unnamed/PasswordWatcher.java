package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.raltetix.rs.activity.edit.CheckKeyActivity;

/**
 * Keeps the password dialog's OK disabled while the password field is empty.
 */
public class PasswordWatcher implements TextWatcher {
    public final CheckKeyActivity activity;
    public final Button button;
    public final EditText passwordEdit;

    public PasswordWatcher(CheckKeyActivity activity, Button button, EditText passwordEdit) {
        this.activity = activity;
        this.button = button;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setEnabled(passwordEdit.getText().length() > 0);
    }
}

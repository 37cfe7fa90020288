package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.raltetix.rs.activity.edit.CheckKeyActivity;

/**
 * OK of the password dialog: shows the progress and sends the typed password for checking.
 */
public class PasswordClickListener implements DialogInterface.OnClickListener {
    public final CheckKeyActivity activity;
    public final EditText passwordEdit;

    public PasswordClickListener(CheckKeyActivity activity, EditText passwordEdit) {
        this.activity = activity;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CheckKeyActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        CheckKeyActivity.startVerify(activity, passwordEdit.getText().toString());
    }
}

// Stand-in for androidx.fragment's DialogFragment (not served here): show() builds the dialog from onCreateDialog in the host activity and shows it.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class DialogFragment {
    private FragmentActivity activity;
    private Dialog dialog;
    private boolean cancelable = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(activity);
    }

    public void show(FragmentManager manager, String tag) {
        activity = manager.host;
        dialog = onCreateDialog(null);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public Context requireContext() {
        return activity;
    }
}

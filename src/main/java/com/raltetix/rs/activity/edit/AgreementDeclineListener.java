/*
 * Dialog button listener for refusing an agreement: it calls sendAgreement(false) on the stored
 * callback, then dismisses the dialog that was clicked.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

public class AgreementDeclineListener implements DialogInterface.OnClickListener {
    public final AutoConnActivity.AgreementCallback callback;

    public AgreementDeclineListener(AutoConnActivity.AgreementCallback agreementCallback) {
        this.callback = agreementCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.callback.sendAgreement(false);
        dialogInterface.dismiss();
    }
}

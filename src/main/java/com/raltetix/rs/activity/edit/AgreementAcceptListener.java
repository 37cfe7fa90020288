/*
 * Dialog button listener that answers a pending agreement with acceptance by calling
 * sendAgreement(true) on the stored callback, then dismisses the clicked dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

public class AgreementAcceptListener implements DialogInterface.OnClickListener {
    public final AutoConnActivity.AgreementCallback callback;

    public AgreementAcceptListener(AutoConnActivity.AgreementCallback agreementCallback) {
        this.callback = agreementCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.callback.sendAgreement(true);
        dialogInterface.dismiss();
    }
}

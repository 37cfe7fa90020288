package unnamed;

import android.content.DialogInterface;
import android.raltetix.rs.service.RemoteApiService;

import com.raltetix.rs.activity.edit.HelpConnActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Follows the connection to the agent's session: the agreement goes to the user as in a code
 * connection, a finished connection starts the chat session, and the request can be made again
 * once the attempt ends.
 */
public class AgentCallback extends ConnectionEvents.ConnectionEventsAdapter {
    public final HelpConnActivity activity;

    public AgentCallback(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgreementRequired() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                builder.setNegativeButton(R.string.user_reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendAgreement(false);
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.user_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendAgreement(true);
                        dialog.dismiss();
                    }
                });
                builder.setTitle(R.string.user_agree_title);
                builder.setMessage(R.string.user_agree);
                builder.create().show();
            }
        });
    }

    @Override
    public void onConnectingDone() {
        RemoteApiService.onState(RemoteApiService.REMOTE_HELP_CONNECTED);
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                HelpConnActivity.startChat(activity);
            }
        });
    }

    @Override
    public void onFinished(boolean result) {
        if (!result) {
            RemoteApiService.onError(RemoteApiService.REMOTE_HELP_ERR_CONNECT);
        }
        HelpConnActivity.enableRequest(activity);
    }
}

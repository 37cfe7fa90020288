package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * The app's two-button dialog (layout_dialog): a message, a reject and an accept button.
 */
public class CustomDialog extends Dialog {
    public int titleId;
    public int messageId;
    public int positiveTextId;
    public int negativeTextId;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        setCancelable(false);
        if (titleId != 0) {
            setTitle(titleId);
        }
        TextView desc = (TextView) findViewById(R.id.tvdesc);
        if (messageId != 0) {
            desc.setText(messageId);
        }
        bindButton((Button) findViewById(R.id.accept), positiveTextId, positiveListener, DialogInterface.BUTTON_POSITIVE);
        bindButton((Button) findViewById(R.id.reject), negativeTextId, negativeListener, DialogInterface.BUTTON_NEGATIVE);
    }

    public final void bindButton(Button button, int textId, final DialogInterface.OnClickListener listener, final int which) {
        if (textId == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    public static class CustomDialogBuilder {
        public final CustomDialog dialog;

        public CustomDialogBuilder(Context context) {
            dialog = new CustomDialog(context);
        }

        public CustomDialogBuilder setTitle(int titleId) {
            dialog.titleId = titleId;
            return this;
        }

        public CustomDialogBuilder setMessage(int messageId) {
            dialog.messageId = messageId;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.positiveTextId = textId;
            dialog.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.negativeTextId = textId;
            dialog.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            return dialog;
        }
    }
}

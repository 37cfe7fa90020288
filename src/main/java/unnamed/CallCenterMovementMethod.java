package unnamed;

import android.app.AlertDialog;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens the links of the call-centre text and closes its dialog once a link is followed.
 */
public class CallCenterMovementMethod extends LinkMovementMethod {
    private final AlertDialog dialog;

    public CallCenterMovementMethod(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(widget);
                dialog.dismiss();
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}

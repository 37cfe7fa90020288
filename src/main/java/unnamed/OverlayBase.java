package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The session's status overlay: a line of text drawn over every app at the top of the screen
 * (SupportService.topmostText, "support in progress" or "screen protected"), and the agent's
 * remote pointer, a second small window that FloatingView moves and animates.
 * The text is static because the lock screens change it without holding the overlay.
 */
public class OverlayBase {
    public static final String TAG = "OverlayBase";

    /** Window manager of the overlay that was shown last; FloatingView adds its windows here too. */
    public static WindowManager overlayManager;
    /** The text every overlay shows. */
    public static String text = "";
    /** The overlay whose text view follows setText/setStatusText. */
    public static OverlayBase current;

    public final Context baseContext;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public TextView textView;
    public WindowManager.LayoutParams textParams;
    public int textColor = Color.RED;
    public boolean visible = true;

    /** The remote pointer window and where the agent's pointer is. */
    public ImageView remoteView;
    public WindowManager.LayoutParams remoteParams;
    public int remoteX;
    public int remoteY;
    public Drawable cursorDrawable;
    public Drawable clickDrawable;
    public Drawable leftCursorDrawable;
    public Drawable rightCursorDrawable;
    public Drawable secondRightCursorDrawable;
    public Drawable thirdRightCursorDrawable;

    public OverlayBase(Context context) {
        this.baseContext = context;
        overlayManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void setText(String value) {
        text = value == null ? "" : value;
        if (current != null) {
            current.refreshText();
        }
    }

    /** Changes the status line from any thread (the lock screens call it from worker threads). */
    public static void setStatusText(String value) {
        setText(value);
    }

    public final void refreshText() {
        uiHandler.post(() -> {
            if (textView != null) {
                textView.setText(text);
            }
        });
    }

    public void setTextColor(int color) {
        textColor = color;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void show() {
        current = this;
        addViews();
    }

    /** Adds the text line and the pointer window; false when there is no window manager. */
    public boolean addViews() {
        if (overlayManager == null) {
            return false;
        }
        if (textView == null) {
            textView = new TextView(baseContext);
            textView.setText(text);
            textView.setTextColor(textColor);
            textView.setBackgroundColor(0x80FFFFFF);
            textView.setGravity(Gravity.CENTER);
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
            textParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, DeviceUtil.getOverlayType(baseContext),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            textParams.gravity = Gravity.TOP | Gravity.LEFT;
            overlayManager.addView(textView, textParams);
        }
        if (getSecondaryView().getParent() == null) {
            overlayManager.addView(getSecondaryView(), createSecondaryParams());
        }
        return true;
    }

    /** The agent's pointer: an image window that never takes touches. */
    public View getSecondaryView() {
        if (remoteView == null) {
            remoteView = new ImageView(baseContext);
            remoteView.setVisibility(View.GONE);
        }
        return remoteView;
    }

    public WindowManager.LayoutParams createSecondaryParams() {
        remoteParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, DeviceUtil.getOverlayType(baseContext),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        remoteParams.gravity = Gravity.TOP | Gravity.LEFT;
        remoteParams.x = remoteX;
        remoteParams.y = remoteY;
        return remoteParams;
    }

    /** Moves and resizes the status line (x, y, height in px). */
    public void updateLayout(int x, int y, int height) {
        uiHandler.post(() -> {
            if (textView == null || textParams == null || overlayManager == null) {
                return;
            }
            textParams.x = x;
            textParams.y = y;
            textParams.height = height;
            overlayManager.updateViewLayout(textView, textParams);
        });
    }

    public void setVisible(boolean isVisible) {
        visible = isVisible;
        uiHandler.post(() -> {
            if (textView != null) {
                textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
        onStateChanged(isVisible);
    }

    public void close() {
        closeWindow();
    }

    /** Removes the windows this overlay added. */
    public void closeWindow() {
        if (current == this) {
            current = null;
        }
        final TextView oldText = textView;
        final View oldRemote = remoteView;
        textView = null;
        remoteView = null;
        uiHandler.post(() -> {
            try {
                if (oldText != null && oldText.getParent() != null) overlayManager.removeView(oldText);
                if (oldRemote != null && oldRemote.getParent() != null) overlayManager.removeView(oldRemote);
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e.getMessage());
            }
        });
    }

    public void onStateChanged(boolean state) {
    }

    /** Shows the agent's click where the pointer is. */
    public void showRemoteClick() {
        if (remoteView == null || remoteParams == null) {
            return;
        }
        remoteView.setImageDrawable(clickDrawable);
        remoteView.setVisibility(View.VISIBLE);
        remoteParams.x = remoteX;
        remoteParams.y = remoteY;
        overlayManager.updateViewLayout(remoteView, remoteParams);
    }
}

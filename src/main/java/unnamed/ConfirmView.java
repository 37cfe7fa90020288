package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * A yes/no question drawn over every app (AgentService has no activity): the app lock and app
 * removal requests of the agent. It uses the applock layout; dismiss(result) removes it.
 */
public class ConfirmView {

    public interface Listener {
        void onOk(ConfirmView v, View view);

        void onCancel(ConfirmView v, View view);
    }

    public final Context context;
    public final WindowManager windowManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View rootView;
    public Listener listener;
    public String message = "";
    /** The result dismiss() was given: AgentService.okResult or cancelResult; -1 while shown. */
    public int result = -1;

    public ConfirmView(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ConfirmView create(Context context) {
        return new ConfirmView(context);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        handler.post(() -> {
            if (rootView != null) {
                return;
            }
            result = -1;
            rootView = LayoutInflater.from(context).inflate(R.layout.applock, null);
            ((TextView) rootView.findViewById(R.id.applock_desc)).setText(message);
            rootView.findViewById(R.id.accept).setOnClickListener(view -> {
                if (listener != null) listener.onOk(ConfirmView.this, view);
            });
            rootView.findViewById(R.id.reject).setOnClickListener(view -> {
                if (listener != null) listener.onCancel(ConfirmView.this, view);
            });
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    DeviceUtil.getOverlayType(context), 0, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            windowManager.addView(rootView, params);
        });
    }

    public void dismiss(int result) {
        this.result = result;
        handler.post(() -> {
            if (rootView != null) {
                try {
                    windowManager.removeView(rootView);
                } catch (IllegalArgumentException e) {
                    Logger.error("ConfirmView", e.getMessage());
                }
                rootView = null;
            }
        });
    }

}

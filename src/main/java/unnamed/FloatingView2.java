/*
 * Base for an overlay window managed through the system WindowManager, with its lifecycle tracked
 * in mCurrentState. addFloatingView adds the subclass's createView() result using params from
 * createLayoutParams. removeFloatingView takes the view down after an optional wait, and
 * updateLayout pushes changes made to layoutParams. DragTouchListener turns raw pointer movement
 * into deltas, which MoveListener and ResizeListener apply to layoutParams through the static
 * accessors, so layoutParams must exist before any drag arrives.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public abstract class FloatingView2 {
    /**
     * Sizes are in dp. addFloatingView passes 280 directly, and ResizeListener uses 200 as its
     * floor.
     */
    public static final int DEFAULT_HEIGHT = 280;
    public static final int DEFAULT_WIDTH = 280;
    public static final int MIN_HEIGHT = 200;
    public static final int MIN_WIDTH = 200;
    public final String TAG;
    public Context context;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Goes CLOSED, OPENING, OPENED on add and OPENED, CLOSING, CLOSED on remove. Each method acts
     * only from its own start state, so repeated calls are ignored.
     */
    public State mCurrentState;
    public WindowManager windowManager;

    public enum State {
        OPENING,
        OPENED,
        CLOSING,
        CLOSED
    }

    public abstract View createView();

    public abstract FloatingView2 getFloatingView();

    public abstract void setup(Context context, int style);

    public final void updateLayout() {
        // WindowManager expects the view that was added, so createView must return that same
        // instance on each call; the same holds for removeView below.
        this.windowManager.updateViewLayout(createView(), this.layoutParams);
    }

    public final int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: density 1.75 and 5 dp give
        // 8.75, then 9.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public FloatingView2(Context context) {
        this.TAG = "FloatingView";
        this.mCurrentState = State.CLOSED;
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * These static accessors let the listener classes reach this view's layout params, dp
     * conversion and relayout.
     */
    public static WindowManager.LayoutParams getLayoutParams(FloatingView2 view) {
        return view.layoutParams;
    }

    public static int convertDp(FloatingView2 view, Context context, float dp) {
        return view.dpToPx(context, dp);
    }

    public static void refreshLayout(FloatingView2 view) {
        view.updateLayout();
    }

    public void addFloatingView() {
        Logger.log("FloatingView", "addFloatingView()");
        try {
            // If addView throws, the state returns to CLOSED so a later call can try again.
            if (this.mCurrentState.equals(State.CLOSED)) {
                this.mCurrentState = State.OPENING;
                Logger.log(2, "FloatingView", "mCurrentState : OPENING");
                this.windowManager.addView(createView(), createLayoutParams(this.context, 280.0f, 280.0f, 0.0f, 0.0f));
                this.mCurrentState = State.OPENED;
                Logger.log(2, "FloatingView", "mCurrentState : OPENED");
            }
        } catch (Exception e) {
            if (this.mCurrentState == State.OPENING) {
                this.mCurrentState = State.CLOSED;
            }
            Logger.logException("FloatingView", e);
        }
    }

    public final WindowManager.LayoutParams createLayoutParams(Context context, float width, float height, float x, float y) {
        // The params are also stored in layoutParams, which the listeners later change. With
        // Gravity.CENTER, params.x and params.y offset the window from the screen center.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(dpToPx(context, width), dpToPx(context, height), DeviceUtil.getOverlayType(context), WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.OPAQUE);
        this.layoutParams = params;
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void removeFloatingView(int closeWait) {
        try {
            if (this.mCurrentState != State.OPENED) {
                return;
            }
            // CLOSING is set before the wait, so another call made meanwhile sees a state other
            // than OPENED and returns.
            this.mCurrentState = State.CLOSING;
            Logger.log("FloatingView", "mCurrentState : CLOSE WAIT START");
            if (closeWait > 0) {
                try {
                    // closeWait is in milliseconds and blocks the calling thread. An interrupt
                    // cuts the wait short, and removal still goes ahead.
                    Thread.sleep(closeWait);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Logger.log(2, "FloatingView", "mCurrentState : CLOSE WAIT END");
            this.windowManager.removeView(createView());
            this.mCurrentState = State.CLOSED;
            Logger.log(2, "FloatingView", "mCurrentState : CLOSED");
        } catch (Exception e) {
            Logger.logException("FloatingView", e);
        }
        // Runs after every removal attempt made from OPENED, including one that threw, but not
        // after the early return. It needs both the ServiceBinder instance and its sessionHelper.
        if (ServiceBinder.getInstance(null) != null && ServiceBinder.getInstance(null).sessionHelper != null) {
            ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 207);
        }
    }

    public void setDragListener(View view) {
        if (view != null) {
            view.setOnTouchListener(new MoveListener(this));
        }
    }

    public void setResizeListener(View view) {
        if (view != null) {
            view.setOnTouchListener(new ResizeListener(this));
        }
    }

    /**
     * Remembers the last raw pointer position and reports the change since then to onMove. onTouch
     * does not call onStart or onStop.
     */
    public abstract class DragTouchListener implements View.OnTouchListener {
        public PointF lastPoint = new PointF();

        public abstract void onMove(float x, float y);

        public abstract void onStart();

        public abstract void onStop();

        public DragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consume = false;
            // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE, 1 is ACTION_UP and 4 is ACTION_OUTSIDE.
            // Raw screen coordinates are used, so moving the window does not shift the reference
            // point.
            if (event.getAction() == 0) {
                this.lastPoint.set(event.getRawX(), event.getRawY());
            } else if (event.getAction() == 2) {
                // Example: a last point of (100, 50) followed by a move to (104, 47) gives
                // onMove(4, -3).
                float dx = event.getRawX() - this.lastPoint.x;
                float dy = event.getRawY() - this.lastPoint.y;
                this.lastPoint.set(event.getRawX(), event.getRawY());
                onMove(dx, dy);
            } else if (event.getAction() == 1 || event.getAction() == 4) {
                this.lastPoint.set(0.0f, 0.0f);
            }
            // Always false, so this listener never consumes the touch.
            return consume;
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.activity.raltetix.aas2.R;

public class FloatingView extends OverlayBase {

    public static final String TAG = "FloatingView"; 

    /**
     * These are static, so every instance shares one set of touch state, bounds, window manager
     * and layout params. A second instance overwrites the first one's values.
     */
    private static float touchDownX;
    private static float touchDownY;
    private static int startX;
    private static int startY;
    private static int dragLimitX = -1;
    private static int rightEdgeX = -1;
    private static int maxY = -1;
    private static final int dragThreshold = 5;
    private static final int clickTimeout = 200;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private final Context context;
    private ViewGroup floatingView;
    private ImageView mainButton;

    private ImageView lockButton;
    private ImageView secondLockButton;
    private ChatPopup chatPopup;

    private Handler lockStateHandler;

    private Handler alphaHandler;

    private Handler positionHandler;

    private Handler removeHandler;

    private long touchDownTime;

    private View.OnTouchListener dragListener;

    private View.OnClickListener clickListener;

    public FloatingView(Context context) {
        super(context);

        // Message what 1 shows locked icons, and any other value shows unlocked ones. Views are
        // recreated first if mainButton is still null.
        lockStateHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (mainButton == null) {
                    ensureViewsOf(FloatingView.this);
                }
                switch (msg.what) {
                    default:
                        setLockStateOf(FloatingView.this, false);
                        break;
                    case 1:
                        setLockStateOf(FloatingView.this, true);
                        break;
                }
            }
        };

        // what 70 dims the main button to 0.7 alpha, and 100 restores it to full. Other values are
        // ignored.
        alphaHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 70:
                        mainButton.setAlpha(0.7f);
                        break;
                    case 100:
                        mainButton.setAlpha(1.0f);
                        break;
                }
            }
        };

        positionHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // msg.what carries the new x coordinate, not a message type.
                layoutParams.x = msg.what;
                floatingView.setDrawingCacheEnabled(false);
                windowManager.updateViewLayout(floatingView, layoutParams);
                floatingView.setDrawingCacheEnabled(true);
            }
        };

        // Each reference is nulled after removal, so a repeated close message does nothing.
        removeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (floatingView != null) {
                    overlayManager.removeView(floatingView);
                    floatingView = null;
                }
                if (chatPopup != null) {
                    chatPopup.destroy();
                    chatPopup = null;
                }
            }
        };

        touchDownTime = 0;

        dragListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case 0: // DOWN
                        alphaHandler.sendEmptyMessage(100);
                        touchDownTime = System.currentTimeMillis();
                        measureDragBounds();
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        break;
                    case 1: // UP
                    case 3: // CANCEL
                    case 6: // POINTER_UP
                        alphaHandler.sendEmptyMessage(100);
                        float diffX = event.getRawX() - touchDownX;
                        float diffY = event.getRawY() - touchDownY;
                        snapToEdge();
                        break;
                    case 2: // MOVE
                        int moveX = (int) (event.getRawX() - touchDownX);
                        int moveY = (int) (event.getRawY() - touchDownY);
                        layoutParams.x = moveX + startX;
                        layoutParams.y = moveY + startY;
                        windowManager.updateViewLayout(floatingView, layoutParams);
                        break;
                }
                // A short touch that barely moved is left to the click listener
                if (System.currentTimeMillis() - touchDownTime < clickTimeout) {
                    // Distance is measured from the window position at touch down, not from the
                    // finger.
                    if (pointDistance(startX, startY, layoutParams.x, layoutParams.y) < dragThreshold) {
                        return false;
                    }
                }
                mainButton.setPressed(false);
                return true;
            }
        };

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.floating_main) {
                    chatPopup.show();
                } else if (v.getId() == R.id.sub_lockbtn || v.getId() == R.id.sub_lockbtn2) {
                    // The lock buttons toggle the screen protection through the lock screens,
                    // which send the request to the agent and update the state.
                    Class<?> target = AppState.screenLocked ? ScreenUnlockFunction.class : ScreenLockFunction.class;
                    context.startActivity(new Intent(context, target).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    setLockState(!AppState.screenLocked);
                }
            }
        };

        this.context = context;
        if (overlayManager != null && floatingView != null) {
            overlayManager.removeView(floatingView);
        }

        // windowManager is cleared here, so createViews fetches it again and adds a new floating
        // window.
        floatingView = null;
        windowManager = null;
        // Views must exist before the chat popup and drawables are used.
        createViews();
        loadDrawables();
        initChatPopup();
    }

    private static Context getContext(FloatingView floatingView) {
        return floatingView.context;
    }

    private static Handler getAlphaHandler(FloatingView floatingView) {
        return floatingView.alphaHandler;
    }

    private static long getTouchDownTime(FloatingView floatingView) {
        return floatingView.touchDownTime;
    }

    private static void setTouchDownTime(FloatingView floatingView, long time) {
        floatingView.touchDownTime = time;
    }

    private static Handler getPositionHandler(FloatingView floatingView) {
        return floatingView.positionHandler;
    }

    private static ViewGroup getFloatingView(FloatingView floatingView) {
        return floatingView.floatingView;
    }

    private static void setFloatingView(FloatingView floatingView, ViewGroup viewGroup) {
        floatingView.floatingView = viewGroup;
    }

    private static void setLockStateOf(FloatingView floatingView, boolean locked) {
        floatingView.updateLockIcons(locked);
    }

    private static void ensureViewsOf(FloatingView floatingView) {
        floatingView.createViews();
    }

    private static void snapToEdgeOf(FloatingView floatingView) {
        floatingView.snapToEdge();
    }

    private static void measureBoundsOf(FloatingView floatingView) {
        floatingView.measureDragBounds();
    }

    private static int computeDistance(int x1, int y1, int x2, int y2) {
        return pointDistance(x1, y1, x2, y2);
    }

    private static int getStartX() {
        return startX;
    }

    private static int getStartY() {
        return startY;
    }

    private static void setStartX(int x) {
        startX = x;
    }

    private static void setStartY(int y) {
        startY = y;
    }

    private static float getTouchDownX() {
        return touchDownX;
    }

    private static float getTouchDownY() {
        return touchDownY;
    }

    private static void setTouchDownX(float x) {
        touchDownX = x;
    }

    private static void setTouchDownY(float y) {
        touchDownY = y;
    }

    private static WindowManager getWindowManager() {
        return windowManager;
    }

    private static WindowManager getSharedWindowManager() {
        return overlayManager;
    }

    private static WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    @Override
    public boolean addViews() {
        // Returns false until both window managers exist. isShown stops a view that is already
        // attached from being added twice.
        if (overlayManager == null || windowManager == null) {
            return false;
        }
        if (!getOrCreateFloatingView().isShown()) {
            windowManager.addView(getOrCreateFloatingView(), createLayoutParams());
        }
        if (!getSecondaryView().isShown()) {
            overlayManager.addView(getSecondaryView(), createSecondaryParams());
        }
        return true;
    }

    /**
     * This covers the horizontal range only: screen width minus the floating view's width.
     */
    private void measureDragBounds() {
        if (floatingView == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        dragLimitX = displayMetrics.widthPixels - floatingView.getWidth();
    }

    /**
     * Call this only after mainButton is set, because maxY uses its height.
     */
    private void measureScreenBounds() {
        if (floatingView == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        rightEdgeX = displayMetrics.widthPixels - floatingView.getWidth();
        maxY = displayMetrics.heightPixels - mainButton.getHeight();
    }

    private void initChatPopup() {
        chatPopup = ChatPopup.create(context, R.string.chat_title, ChatConfig.current.popupStyle);
        chatPopup.setListener(new ChatPopup.ChatPopupListener() {
            @Override
            public void onOpenChat() {
                Intent intent = new Intent(getContext(FloatingView.this), ChattingActivity.class);
                // NEW_TASK is set because the activity is started from the given context, which
                // may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                chatPopup.hide();
            }

            @Override
            public void onDismiss() {
                chatPopup.hide();
            }
        });
        chatPopup.start();
    }

    private void loadDrawables() {
        cursorDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.mouse_cursor_point, null);
        clickDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.click01, null);
        leftCursorDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.mouse_cursor_left, null);
        rightCursorDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.mouse_cursor_right, null);
        secondRightCursorDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.mouse_cursor_right, null);
        thirdRightCursorDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.mouse_cursor_right, null);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // The new params are also stored in the shared static field.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, DeviceUtil.getOverlayType(context), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);
        // x and y are offsets from the top-left corner, which the drag and slide math assumes.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        return layoutParams;
    }

    public ViewGroup getOrCreateFloatingView() {
        createViews();
        return floatingView;
    }

    @Override
    public void close() {
        closeWindow();
    }

    @Override
    public void closeWindow() {
        super.closeWindow();
        removeHandler.sendEmptyMessage(0);
    }


    private void updateLockIcons(boolean locked) {
        if (locked) {
            mainButton.setBackgroundResource(R.drawable.icon_background_main_lock_selector);
            lockButton.setBackgroundResource(R.drawable.icon_background_unlock_selector);
            secondLockButton.setBackgroundResource(R.drawable.icon_background_unlock_selector);
            return;
        }
        mainButton.setBackgroundResource(R.drawable.icon_background_main_selector);
        lockButton.setBackgroundResource(R.drawable.icon_background_lock_selector);
        secondLockButton.setBackgroundResource(R.drawable.icon_background_lock_selector);
    }

    /**
     * Nothing is recreated while floatingView is non-null. After removeHandler clears it, the next
     * call inflates a fresh window.
     */
    private void createViews() {
        if (floatingView != null) {
            return;
        }
        floatingView = (ViewGroup) ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.floating, null);
        createLayoutParams();

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(floatingView, layoutParams);
        floatingView.findViewById(R.id.floating_main).setOnClickListener(clickListener);
        floatingView.findViewById(R.id.floating_main).setOnTouchListener(dragListener);
        lockButton = floatingView.findViewById(R.id.sub_lockbtn);
        lockButton.setOnClickListener(clickListener);
        secondLockButton = floatingView.findViewById(R.id.sub_lockbtn2);
        secondLockButton.setOnClickListener(clickListener);
        // mainButton is the same view that got the click and touch listeners above.
        mainButton = floatingView.findViewById(R.id.floating_main);
        measureScreenBounds();
        // The button starts at the right edge, one fifth of the way down the usable height.
        layoutParams.x = rightEdgeX;
        layoutParams.y = maxY / 5;
        windowManager.updateViewLayout(floatingView, layoutParams);
    }

    /**
     * This is the Euclidean distance truncated to int: (0,0) to (3,4) gives 5, which is not below
     * dragThreshold, and (0,0) to (1,1) gives 1.
     */
    private static int pointDistance(int x1, int y1, int x2, int y2) {
        int dy = y2 - y1;
        int dx = x2 - x1;
        dy = Math.abs(dy);
        int absDx = Math.abs(dx);
        return (int) Math.sqrt((dy * dy + absDx * absDx));
    }

    /**
     * This does nothing if the views were never created or have already been removed.
     */
    public void hideFloating() {
        if (floatingView == null) {
            return;
        }
        floatingView.setVisibility(View.GONE);
        chatPopup.hide();
    }

    public void show() {
        if (floatingView == null) {
            return;
        }
        // The lock icons follow AppState.visible before the view is made visible.
        setLockState(AppState.visible);
        floatingView.setVisibility(View.VISIBLE);
        chatPopup.show();
    }

    /**
     * Icon changes go through lockStateHandler, so they run on the main looper.
     */
    public void setLockState(boolean locked) {
        if (locked) {
            lockStateHandler.sendEmptyMessage(1);
            return;
        }
        lockStateHandler.sendEmptyMessage(0);
    }

    /**
     * Drag bounds run from 0 to dragLimitX. With dragLimitX 1000, x 400 slides to 0, x 700 slides
     * to 1000, and x 1000 or beyond stays put. dragLimitX is refreshed on every touch down.
     */
    private void snapToEdge() {
        int i = layoutParams.x;
        if (i <= dragLimitX / 2) {
            animateToX(i, 0);
        } else if (i >= dragLimitX) {
            return;
        } else {
            animateToX(i, dragLimitX);
        }
    }

    private void animateToX(final int startX, final int endX) {
        new Thread() {
            @Override
            public void run() {
                // Moving right, i counts up from startX. Moving left (endX 0), i starts at -startX
                // and its absolute value is sent, so x shrinks. startX 300 sends 300, 298, …, 2,
                // and the loop stops when i reaches 0.
                int i = (endX - startX > 0 ? startX : endX - startX);
                while (i < endX) {
                    if (i < 0) {
                        // Each step posts the new x as msg.what, because only the main-looper
                        // handler touches the window layout. Steps are 2 px, about 1 ms apart.
                        positionHandler.sendEmptyMessage(Math.abs(0 + i));
                    } else {
                        positionHandler.sendEmptyMessage(0 + i);
                    }
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i += 2;
                }
                // Once the slide ends, the button fades to 70% opacity until it is touched again.
                alphaHandler.sendEmptyMessage(70);
            }
        }.start();
    }

    @Override
    public void onStateChanged(boolean state) {
    }

    @Override
    public void showRemoteClick() {
        // The animation drawable is set first and then started from the background. Position comes
        // from remoteX and remoteY.
        remoteView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.mouse_point_animation, null));
        ((AnimationDrawable) remoteView.getBackground()).start();
        remoteParams.x = remoteX;
        remoteParams.y = remoteY;
        overlayManager.updateViewLayout(remoteView, remoteParams);
        Logger.log(TAG, "drawRemote_Click");
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.ChattingActivity;

/**
 * The floating chat window shown over other apps while a session runs (phones that use the
 * floating view): a title bar to drag it and open the chat screen, the agent's latest line in a
 * scrolling notice, and a resize handle. Closing it reports 231/207 (FloatingView2).
 */
public class ChatPopup extends FloatingView2 {

    /** The popup most recently started; AgentService shows it on the agent's chat request. */
    public static ChatPopup instance = null;

    public interface ChatPopupListener {
        void onOpenChat();

        void onDismiss();
    }

    public ChatPopupListener listener;
    public LinearLayout rootView;
    public TextView titleView;
    public TextView closeView;
    public FloatingChatNoticeBinding notice;
    public FloatingChatBottomBinding bottom;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ChattingActivity.MessageListener messageListener = message -> showNotice(message.text);

    public ChatPopup(Context context) {
        super(context);
    }

    public static ChatPopup create(Context context, int titleRes, int style) {
        ChatPopup popup = new ChatPopup(context);
        popup.setup(context, style);
        popup.titleView.setText(titleRes);
        return popup;
    }

    @Override
    public void setup(Context context, int style) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(0xEEFFFFFF);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(0xFF1E6BD6);
        int pad = dpToPx(context, 8);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(pad, pad, pad, pad);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        closeView = new TextView(context);
        closeView.setText("\u2715");
        closeView.setTextColor(Color.WHITE);
        closeView.setPadding(pad, pad, pad, pad);
        titleBar.addView(closeView);
        rootView.addView(titleBar);
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onOpenChat();
        });
        closeView.setOnClickListener(v -> {
            if (listener != null) listener.onDismiss();
        });
        setDragListener(titleView);

        notice = FloatingChatNoticeBinding.inflate(inflater, rootView, true);
        notice.getRoot().setOnClickListener(v -> {
            if (listener != null) listener.onOpenChat();
        });
        if (style != 0) {
            bottom = FloatingChatBottomBinding.inflate(inflater, rootView, true);
            setResizeListener(bottom.ivResize);
        }
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public FloatingView2 getFloatingView() {
        return this;
    }

    public void setListener(ChatPopupListener listener) {
        this.listener = listener;
    }

    /** Makes this the popup the session talks to and follows the chat transcript. */
    public void start() {
        instance = this;
        if (ChatConfig.chattingActivity != null) {
            ChatConfig.chattingActivity.addListener(messageListener);
        }
        if (ChatConfig.messages != null && !ChatConfig.messages.isEmpty()) {
            notice.tvNotice.setText(ChatConfig.messages.get(ChatConfig.messages.size() - 1).text);
        }
    }

    public void showNotice(String text) {
        handler.post(() -> notice.tvNotice.setText(text));
    }

    public void show() {
        handler.post(this::addFloatingView);
    }

    public void hide() {
        if (mCurrentState == State.OPENED) {
            handler.post(() -> removeFloatingView(0));
        }
    }

    public void destroy() {
        hide();
        if (instance == this) {
            instance = null;
        }
    }
}

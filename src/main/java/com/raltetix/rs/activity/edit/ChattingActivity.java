/*
 * Shows a chat screen whose message list lives in the static ChatConfig.messages and is drawn by a
 * ChatAdapter. Incoming messages arrive either through postMessage, which hands a type to the
 * main-thread handler, or through ChatConfig.pendingText, which onResume reads. In both cases the
 * text is taken from ChatConfig.pendingText and then cleared. Sent text is always added locally as
 * a TYPE_ME entry, and it is transmitted only while ServiceBinder.connected is true. setupLayout
 * rebuilds every view on create and on each configuration change, and it publishes this instance
 * as ChatConfig.chattingActivity.
 */
package com.raltetix.rs.activity.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.SupportService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import unnamed.AppState;
import unnamed.ChatAdapter;
import unnamed.ChatConfig;
import unnamed.ChatMessage;
import unnamed.FloatingView;
import unnamed.Logger;
import unnamed.ServiceBinder;

@SuppressLint("NewApi")
public class ChattingActivity extends RCAbstractActivity {


    public ListView chatList;
    public EditText sendText;
    public ChatAdapter chatAdapter;
    /**
     * Set true in onStart and false in onStop, and read through isStarted.
     */
    public boolean started = false;

    /**
     * Bound to the main looper, so postMessage may be called from any thread. msg.what carries
     * only the message type; the text is read from ChatConfig.pendingText when the message is
     * handled.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            addTypedMessage(msg.what);
        }
    };

    /**
     * Each registered listener is called after every message appended on screen. setupLayout
     * copies this list from the previous instance.
     */
    public ArrayList<MessageListener> listeners = new ArrayList<>(1);
    public CustomActionBar actionBar;

    /**
     * Both constructors run init before onCreate, so the shared list already holds at least the
     * welcome entry when the layout is built.
     */
    public ChattingActivity() {
        init();
    }

    public ChattingActivity(Context context) {
        init();
    }

    /**
     * Must run after setContentView, because the action bar is looked up by id. The more button
     * does nothing, and back reopens UserActionActivity.
     */
    private void initActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);

        actionBar.actionBarCallback = new CustomActionBar.ActionBarCallback() {
            @Override
            public void onMoreClicked() {
            }

            @Override
            public void onBackClicked() {
				startUserActionActivity();
            }
        };
    }

    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * True when the shared list exists and holds at least one entry; a list holding only the
     * welcome entry counts.
     */
    public final boolean hasMessages() {
        return ChatConfig.messages != null && ChatConfig.messages.size() >= 1;
    }

	public void notifyListeners(ChatMessage msg) {
		for (MessageListener listener : listeners) {
			listener.onMessage(msg);
		}
	}

    public void postMessage(int type) {
        handler.sendEmptyMessage(type);
    }

    public void addListener(MessageListener listener) {
        // contains compares with equals, so registering the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

	public final void startUserActionActivity() {
		Intent userActionIntent = new Intent(this, UserActionActivity.class);
		// NEW_TASK together with CLEAR_TASK clears any existing task that would host
		// UserActionActivity, so this screen is not kept beneath it when they share a task.
		userActionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(userActionIntent);
	}

    public final void init() {
        // An existing history is kept; only a null or empty list is replaced by a new list holding
        // the welcome entry.
        if(hasMessages()) return;

        addWelcomeMessage();

    }

    public final void setupLayout() {
		setContentView(R.layout.chatting);
		initActionBar();

        // take over the listeners registered on the previous instance
        if(ChatConfig.chattingActivity != null) {
            listeners = ChatConfig.chattingActivity.getListeners();
        }
        ChatConfig.chattingActivity = this;

        // The chat layout is still fully built afterwards, even though another activity is
        // launched on top of it.
        if(!AppState.userActionShown) {
            startUserActionActivity();
        }

        // addWelcomeMessage replaces the list object, so it has to run before the adapter captures
        // the list.
        if(!hasMessages()) addWelcomeMessage();

        // The adapter is created once per instance and reused on configuration changes, keeping
        // the list reference it was given.
        if(chatAdapter == null) {
            chatAdapter = new ChatAdapter(this, ChatConfig.messages);
        }

		chatList = (ListView) findViewById(R.id.chatlist);
		chatList.setDivider(null);
		chatList.setAdapter(chatAdapter);
        // Scrolls to the newest entry; with only the welcome entry the count is 1, so this selects
        // position 0.
        chatList.setSelection(chatAdapter.getCount() - 1);
        sendText = (EditText) findViewById(R.id.txtsend);
		ImageButton sendBtn = (ImageButton) findViewById(R.id.btnsend);
        sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Only empty input is ignored; text made only of spaces is still sent.
                if (sendText.getText().toString().length() <= 0) {
                    return;
                }
                String chatMessage = sendText.getText().toString();

                // Both branches clear the field, append a TYPE_ME entry and notify listeners. Only
                // this branch also transmits the text.
                if(ServiceBinder.connected){
                    sendMobileMessage(chatMessage);
                    sendText.setText("");
                    ChatMessage localMessage = new ChatMessage(ChatMessage.TYPE_ME, chatMessage);
                    ChatConfig.messages.add(localMessage);
                    chatAdapter.notifyDataSetChanged();
                    notifyListeners(localMessage);
                }else {
                    sendText.setText("");
                    ChatMessage localMessage = new ChatMessage(ChatMessage.TYPE_ME, chatMessage);
                    ChatConfig.messages.add(localMessage);
                    chatAdapter.notifyDataSetChanged();
                    notifyListeners(localMessage);
                }

            }
        });
    }

    /**
     * Discards any earlier messages, because the list is replaced rather than appended to.
     */
    public final void addWelcomeMessage(){
        ChatConfig.messages = new ArrayList<ChatMessage>();

        ChatMessage msg = new ChatMessage(ChatMessage.TYPE_WELCOME, "");
        ChatConfig.messages.add(msg);
    }

    public final void addTypedMessage(int type) {

        if(ChatConfig.messages == null) {
            ChatConfig.messages = new ArrayList<ChatMessage>();
        }

        // Takes the text from pendingText and then clears it. If two posts are queued before
        // either is handled, the second one gets an empty text.
        ChatMessage remoteMessage = new ChatMessage(type, ChatConfig.pendingText);
        ChatConfig.messages.add(remoteMessage);
        ChatConfig.pendingText = "";

        // Before the layout exists the message is only stored, and it appears once setupLayout
        // creates the adapter.
        if(chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
            notifyListeners(remoteMessage);
        }
    }

    public ArrayList<MessageListener> getListeners() {
        return listeners;
    }

    public boolean isStarted() {
        return started;
    }

	@Override
	public void goHome() {
	    Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    // Opens the home screen and leaves this activity in the background rather than finishing
	    // it.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating replaces every view, but the adapter and the listeners are kept.
        setupLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogTag("ChattingActivity");
        super.onCreate(savedInstanceState);
        Logger.debug(this.logTag, "onCreate");

        setupLayout();
    }

	@Override
	public void onPause() {
		super.onPause();
		// The floating view is shown while the chat is hidden, and onResume hides it again.
		FloatingView floating = SupportService.floatingView;
		if(floating != null)floating.show();
	}

	@Override
    public void onResume() {
        super.onResume();

        FloatingView floating = SupportService.floatingView;
		if(floating != null)floating.hideFloating();

        // Text that arrived while the screen was paused becomes a message here. Any pendingType
        // other than NOTICE or NOTICE2 is shown as an agent message.
        if(ChatConfig.pendingText.length() > 0) {
            ChatMessage message;
            switch(ChatConfig.pendingType) {
                case ChatMessage.TYPE_AGENT :
                    message = new ChatMessage(ChatMessage.TYPE_AGENT, ChatConfig.pendingText);
                    break;
                case ChatMessage.TYPE_NOTICE :
                    message = new ChatMessage(ChatMessage.TYPE_NOTICE, ChatConfig.pendingText);
                    break;
                case ChatMessage.TYPE_NOTICE2:
                    message = new ChatMessage(ChatMessage.TYPE_NOTICE2, ChatConfig.pendingText);
                    break;
                default :
                    message = new ChatMessage(ChatMessage.TYPE_AGENT, ChatConfig.pendingText);
                    break;
            }

            // Cleared before the append, so the same text is not delivered again through the
            // handler.
            ChatConfig.pendingText = "";
            ChatConfig.messages.add(message);
            if(chatAdapter == null) {
                chatAdapter = new ChatAdapter(ChattingActivity.this, ChatConfig.messages);
                chatList.setDivider(null);
                chatList.setAdapter(chatAdapter);
                chatList.setSelection(chatAdapter.getCount() - 1);
            }

			chatAdapter.notifyDataSetChanged();

			notifyListeners(message);
        }

		chatAdapter.notifyDataSetChanged();
		sendText.requestFocus();
    }

    @Override
	public void onStart() {
		super.onStart();
		started = true;
	}

	@Override
    public void onStop() {
		super.onStop();
		started = false;
	}

	public interface MessageListener {
		public void onMessage(ChatMessage message);
	}

    /**
     * Encodes the text as UTF-16LE and adds two zero bytes at the end; Java zero-fills new arrays,
     * so those bytes stay zero. For example, "hi" gives 4 bytes plus 2, so the buffer and the
     * length passed are both 6.
     */
    public final void sendMobileMessage(String message){

        byte[] byteChatMessage = null;
        int byteMessageLength = 0;
        try {
            if(message!=null) {
                byte[] messageBytes = message.getBytes("UTF-16LE");
                // two extra zero bytes terminate the UTF-16 string
                byteChatMessage = new byte[messageBytes.length + 2];;
                System.arraycopy(messageBytes, 0, byteChatMessage, 0, messageBytes.length);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byteMessageLength = byteChatMessage.length;
        ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 41, byteChatMessage, byteMessageLength);
        Log.i("ChattingActivity", "rcpMobileMessageChatRequest : " + message);
    }
}

package unnamed;

import com.raltetix.rs.activity.edit.ChattingActivity;

import java.util.ArrayList;

/**
 * Chat state shared by the chat screen, the floating chat popup and the session: the
 * transcript, the text the agent sent that no screen has shown yet, and the chat screen.
 */
public class ChatConfig {
    public static final String tag = "Chatting";

    /** The transcript, kept static so it outlives any one chat screen. */
    public static ArrayList<ChatMessage> messages = new ArrayList<>();

    /** Text that arrived from the agent and is not yet in the transcript, with its type. */
    public static String pendingText = "";
    public static int pendingType = ChatMessage.TYPE_AGENT;

    /** The chat screen most recently set up (or made by AutoConnActivity before any is shown). */
    public static ChattingActivity chattingActivity = null;

    public static ChatConfig current = new ChatConfig();

    /** Style passed to ChatPopup.create: 0 shows the notice line only, 1 also the resize handle. */
    public int popupStyle = 1;

    /**
     * Called by the session when the agent sends a chat line: it is left pending and the chat
     * screen, if one exists, turns it into a message on the main thread.
     */
    public static void receive(int type, String text) {
        pendingType = type;
        pendingText = text == null ? "" : text;
        if (chattingActivity != null) {
            chattingActivity.postMessage(type);
        }
        if (ChatPopup.instance != null) {
            ChatPopup.instance.showNotice(text);
        }
    }
}

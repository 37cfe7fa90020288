package unnamed;

/**
 * One line of the chat transcript kept in ChatConfig.messages.
 * Types: 0 welcome, 1 agent, 2 this device (me), 3 and 4 notices from the session.
 */
public class ChatMessage {
    public static final int TYPE_WELCOME = 0;
    public static final int TYPE_AGENT = 1;
    public static final int TYPE_ME = 2;
    public static final int TYPE_NOTICE = 3;
    public static final int TYPE_NOTICE2 = 4;

    public final int type;
    public final String text;

    public ChatMessage(int type, String text) {
        this.type = type;
        this.text = text == null ? "" : text;
    }
}

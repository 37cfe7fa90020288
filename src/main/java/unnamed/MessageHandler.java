/*
 * Declares a handler that takes a message id and a callback, and the callback that receives an int
 * result along with a MessageCodec listener.
 */
package unnamed;

public interface MessageHandler {
	void onMessage(int msgid, @NonNull3 MessageHandlerCallback callback);

	public static abstract interface MessageHandlerCallback {
		public abstract void onResult(int result, @NonNull3 MessageCodec.MessageCodecListener listener);
	}
}

/*
 * An IOException that carries a message, a cause or both, with the cause attached through
 * initCause.
 */
package unnamed;

import java.io.IOException;

public final class MessageException extends IOException {
	public static final long serialVersionUID = 1L;

	public MessageException(String msg) {
		super(msg);
	}

	public MessageException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}

	public MessageException(Throwable cause) {
		// The message stays null here, since none is passed to the superclass.
		this.initCause(cause);
	}
}

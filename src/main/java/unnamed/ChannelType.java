package unnamed;

/**
 * The channels of a session; each has its own id on the shared RcSession.
 */
public enum ChannelType {
    SESSION(1);

    public final int id;

    ChannelType(int id) {
        this.id = id;
    }
}

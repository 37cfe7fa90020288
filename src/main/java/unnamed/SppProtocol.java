package unnamed;

/**
 * Names shared by both ends of the earbuds' SPP link.
 */
public final class SppProtocol {

    private SppProtocol() {
    }

    /**
     * Factory hidden command modes (message 0x12). OFF leaves the hidden mode; every other value
     * opens it, and HearableManager then reports MSG_FACTORY_HIDDEN_MODE_ON for the reply.
     */
    public enum SppMessageType {
        OFF,
        PE_ONLY,
        ALL,
        FOUR,
        FIVE
    }
}

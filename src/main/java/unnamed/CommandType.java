package unnamed;

/**
 * The earbud tests that need the factory hidden mode opened first.
 */
public enum CommandType {
    BT_ID_CHECK,
    TEMPERATURE
}

package unnamed;

/**
 * Which runtime permissions a screen asks for: primary (those a session needs), secondary (those
 * the earbuds diagnosis needs) or DEFAULT (both).
 */
public enum PermissionType {
    primary,
    secondary,
    DEFAULT
}

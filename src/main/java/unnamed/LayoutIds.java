package unnamed;

/**
 * The layout table held by ResourceHolder.
 */
public class LayoutIds {
}

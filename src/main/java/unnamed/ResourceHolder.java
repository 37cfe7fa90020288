package unnamed;

/**
 * Holders of the layout and id tables SelectActivity reads before each lookup.
 */
public class ResourceHolder {
    public static LayoutIds layoutIds = new LayoutIds();
    public static IdIds idIds = new IdIds();
}

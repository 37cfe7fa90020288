package unnamed;

/**
 * The controller an ActivityHost creates in onCreate. Its callers use no member of it.
 */
public interface Controller {
}

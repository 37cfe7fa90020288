package unnamed;

/**
 * The id table held by ResourceHolder.
 */
public class IdIds {
}

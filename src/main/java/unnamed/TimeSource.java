/*
 * Abstract source of a long now() value, left to subclasses to define.
 */
package unnamed;

public abstract class TimeSource {
    public abstract long now();
}

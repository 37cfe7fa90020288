/*
 * Combines Sink of T with Source of R, declaring no members itself.
 */
package unnamed;

public interface Pipe<T, R> extends Sink<T>, Source<R> {
}

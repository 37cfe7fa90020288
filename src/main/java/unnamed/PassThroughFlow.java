/*
 * Subclass of w with equal input and output types; t1 passes its observer straight to p.d,
 * unwrapped.
 */
package unnamed;

public final class PassThroughFlow<T> extends w<T, T> {

    public PassThroughFlow(n91<T> upstream) {
        super(upstream);
    }

    @Override
    public void t1(g91<? super T> observer) {
        p.d(observer);
    }
}

/*
 * Base for subscribers that hold one mn2 subscription: h stores it and requests Long.MAX_VALUE
 * only when t80.f returns true, and cancelling first swaps in qn2.CANCELLED before cancelling.
 */
package unnamed;

public abstract class BaseSubscriber<T> implements yi0<T> {
    public mn2 subscription;

    public final void cancelSubscription() {
        mn2 s = this.subscription;
        this.subscription = qn2.CANCELLED;
        s.cancel();
    }

    public void requestUnbounded() {
        requestN(Long.MAX_VALUE);
    }

    public final void requestN(long count) {
        mn2 s = this.subscription;
        if (s == null) {
            return;
        }
        s.m(count);
    }

    @Override
    public final void h(mn2 s) {
        if (t80.f(subscription, s, getClass())) {
            this.subscription = s;
            requestUnbounded();
        }
    }
}

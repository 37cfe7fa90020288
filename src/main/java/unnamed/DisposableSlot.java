/*
 * Stores one a50 value in an AtomicReference and is itself an a50; replace, update and dispose
 * pass this slot to static g50 methods, while d passes the current value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a disposable resource that can be swapped atomically.
 */
public final class DisposableSlot extends AtomicReference<a50> implements a50 {

    public static final long serialVersionUID = -754898800686245608L;

    public DisposableSlot() {
        // default no-op
    }
    /**
     * lazySet is the ordered-store form of set on AtomicReference, used here for the constructor's
     * first value.
     */
    public DisposableSlot(a50 initialValue) {
        lazySet(initialValue);
    }

    public boolean replace(a50 next) {
        return g50.f(this, next);
    }

    public boolean update(a50 next) {
        return g50.h(this, next);
    }

    @Override
    public boolean d() {
        return g50.b(get());
    }

    @Override
    public void dispose() {
        g50.a(this);
    }
}

/*
 * Keeps the latest item it is given and passes it to observers only when completed; an error is
 * passed on at once. Observers live in a copy-on-write array held in an AtomicReference. add and
 * remove swap in a new array by compare-and-set, while a and onError swap in the TERMINATED
 * sentinel. After that, add refuses new observers and K5 serves them from the stored fields
 * instead. value and error are written before the sentinel is published.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncSubject<T> extends Subject<T> {
    /**
     * EMPTY and TERMINATED are both zero-length but distinct arrays, and the code tells them apart
     * only by identity, so neither may be swapped for another empty array.
     */
    public static final AsyncSubscription[] EMPTY = new AsyncSubscription[0];
    public static final AsyncSubscription[] TERMINATED = new AsyncSubscription[0];
    public Throwable error;
    /**
     * Holds EMPTY while idle, a fresh array after each change, and TERMINATED once a or onError
     * has run. A published array is never written to again.
     */
    public final AtomicReference<AsyncSubscription<T>[]> subscribers = new AtomicReference(EMPTY);
    public T value;

    public static final class AsyncSubscription<T> extends DeferredScalarDisposable<T> {
        public static final long serialVersionUID = 5629876084736248016L;
        public final AsyncSubject<T> parent;

        public AsyncSubscription(Observer<? super T> t, AsyncSubject<T> state) {
            super(t);
            this.parent = state;
        }

        public void a() {
            if (!d()) {
                this.q.a();
            }
        }

        @Override
        public void dispose() {
            if (j()) {
                this.parent.remove(this);
            }
        }

        public void onError(Throwable t) {
            if (d()) {
                RxJavaPlugins.Y(t);
            } else {
                this.q.onError(t);
            }
        }
    }

    @CheckReturnValue
    @Nullable3
    public static <T> AsyncSubject<T> create() {
        return new AsyncSubject<>();
    }

    @Override
    public void K5(Observer<? super T> observer) {
        // The observer receives its disposable through b before registration, so it can act on it
        // during that call. If as.d() reports true after add, the entry just added is removed
        // again.
        AsyncSubscription<T> as = new AsyncSubscription<>(observer, this);
        observer.b(as);
        if (add(as)) {
            if (as.d()) {
                remove(as);
                return;
            }
            return;
        }
        // Reached only when add failed because the subject had terminated. A stored error wins
        // over a value; with neither, the observer gets a.
        Throwable ex = this.error;
        if (ex != null) {
            observer.onError(ex);
            return;
        }
        T v = this.value;
        if (v != null) {
            as.e(v);
        } else {
            as.a();
        }
    }

    @Override
    public void b(Disposable d) {
        // An upstream handed over after termination is disposed immediately; before termination it
        // is left untouched.
        if (this.subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void g(T t) {
        ObjectHelper.g(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Later items overwrite earlier ones, so only the last item before completion is
        // delivered. Items arriving after termination are dropped.
        if (this.subscribers.get() != TERMINATED) {
            this.value = t;
        }
    }

    @Override
    public void a() {
        AsyncSubscription<T>[] current = this.subscribers.get();
        AsyncSubscription<T>[] terminated = TERMINATED;
        if (current != terminated) {
            T v = this.value;
            // getAndSet hands the live array to exactly one caller. A racing call that also passed
            // the check gets the empty TERMINATED array back, so no observer is signalled twice.
            AsyncSubscription<T>[] as = this.subscribers.getAndSet(terminated);
            int length;
            int i;
            if (v == null) {
                length = as.length;
                for (i = 0; i < length; i++) {
                    as[i].a();
                }
            } else {
                length = as.length;
                for (i = 0; i < length; i++) {
                    as[i].e(v);
                }
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.g(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        AsyncSubscription<T>[] current = this.subscribers.get();
        AsyncSubscription<T>[] terminated = TERMINATED;
        // A second terminal event is handed to RxJavaPlugins.Y rather than to observers.
        if (current == terminated) {
            RxJavaPlugins.Y(t);
            return;
        }
        // value is cleared so that getValue and hasValue report nothing for a subject that ended
        // with an error.
        this.value = null;
        this.error = t;
        for (AsyncSubscription<T> ay : this.subscribers.getAndSet(terminated)) {
            ay.onError(t);
        }
    }

    @Override
    public boolean m8() {
        // TERMINATED has length zero, so this turns false once the subject has ended.
        return this.subscribers.get().length != 0;
    }

    @Override
    public boolean n8() {
        // n8 and l8 are both false until termination. Afterwards exactly one of them holds,
        // depending on whether error is set.
        return this.subscribers.get() == TERMINATED && this.error != null;
    }

    @Override
    public boolean l8() {
        return this.subscribers.get() == TERMINATED && this.error == null;
    }

    @Override
    public Throwable k8() {
        if (this.subscribers.get() == TERMINATED) {
            return this.error;
        }
        return null;
    }

    /**
     * Retries until the array it copied from is still current; for example, [A] plus B publishes a
     * new [A, B]. Returns false only when it sees TERMINATED.
     */
    public boolean add(AsyncSubscription<T> ps) {
        AsyncSubscription<T>[] a;
        AsyncSubscription<T>[] b;
        do {
            a = this.subscribers.get();
            if (a == TERMINATED) {
                return false;
            }
            int n = a.length;
            b = new AsyncSubscription[(n + 1)];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;
        } while (!this.subscribers.compareAndSet(a, b));
        return true;
    }

    /**
     * Finds ps by identity and publishes a copy without it. For [A, B, C] minus B, index 0 is
     * copied, then the one element after index 1, giving [A, C]. Removing the last entry publishes
     * the shared EMPTY. An empty array, including TERMINATED, or an absent entry ends the call
     * without a write, so removal never undoes termination.
     */
    public void remove(AsyncSubscription<T> ps) {
        AsyncSubscription<T>[] current;
        AsyncSubscription<T>[] b;
        do {
            current = this.subscribers.get();
            boolean found = false;
            int n = current.length;
            int a = 0;
            if (n != 0) {
                while (a < n) {
                    if (current[a] == ps) {
                        found = true;
                        break;
                    }
                    a++;
                }
                if (!found) {
                    return;
                }
                if (n == 1) {
                    b = EMPTY;
                } else {
                    b = new AsyncSubscription[(n - 1)];
                    System.arraycopy(current, 0, b, 0, a);
                    System.arraycopy(current, a + 1, b, a, (n - a) - 1);
                }
            } else {
                return;
            }
        } while (!this.subscribers.compareAndSet(current, b));
    }

    @Nullable4
    public T getValue() {
        // Only a terminated subject exposes its value; while running this returns null even if
        // items have arrived.
        if (this.subscribers.get() == TERMINATED) {
            return this.value;
        }
        return null;
    }

    @Deprecated
    public Object[] getValues() {
        T v = getValue();
        if (v == null) {
            return new Object[0];
        }
        return new Object[]{v};
    }

    @Deprecated
    public T[] getValues(T[] array) {
        T[] a = array;
        T v = getValue();
        T[] r;
        if (v == null) {
            if (a.length != 0) {
                a[0] = null;
            }
            r = a;
        } else {
            if (a.length == 0) {
                r = Arrays.copyOf(a, 1);
            } else {
                r = a;
            }
            r[0] = v;
            if (r.length != 1) {
                r[1] = null;
            }
        }
        return r;
    }

    public boolean hasValue() {
        // False after an error, because onError cleared value.
        return this.subscribers.get() == TERMINATED && this.value != null;
    }
}

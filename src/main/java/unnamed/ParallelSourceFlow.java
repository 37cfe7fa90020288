/*
 * Splits one upstream into several rails, handing items to rail subscribers in turn.
 * ParallelSourceFlow subscribes a ParallelDispatcher to the source once validate accepts the
 * subscriber array. The dispatcher queues upstream items, or uses the upstream's own queue when
 * fusion is granted, and gives each rail a RailSubscription. A single drain loop, guarded by the
 * AtomicInteger it extends, polls the queue and emits to the next rail with outstanding demand.
 * Rail requests and cancellations are kept in one AtomicLongArray that both the subscriptions and
 * the drain read.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Takes a source and distributes individual elements
 * from it into rails in round-robin fashion
 * as they are requested.
 *
 * @param <T> the element type of the upstream source
 */
public final class ParallelSourceFlow<T>

        extends Observable2<T> {

    public final FlowSource<? extends T> source;

    public final int parallelism;

    public final int prefetch;

    public ParallelSourceFlow(FlowSource<? extends T> source, int parallelism, int prefetch) {
        this.source = source;
        this.parallelism = parallelism;
        this.prefetch = prefetch;
    }

    @Override
    public int getParallelism() {
        return parallelism;
    }

    @Override
    public void subscribeActual(FlowSubscriber<? super T>[] subscribers) {
        if (validate(subscribers)) {
            source.subscribe(new ParallelDispatcher<T>(subscribers, prefetch));
        }
    }

    public static final class ParallelDispatcher<T>
            extends AtomicInteger
            implements UpstreamSubscriber<T> {

        public static final long serialVersionUID = -4470634016609963609L;

        public final FlowSubscriber<? super T>[] subscribers;

        /**
         * Items sent to each rail. Only the drain loop touches it, so a plain array suffices while
         * the counter serializes drains.
         */
        public final long[] emitted;

        public final int prefetchSize;

        /**
         * Upstream is asked for this many more after this many items are consumed; it is prefetch
         * minus a quarter, so 16 gives 12.
         */
        public final int limit;

        /**
         * Rails whose onSubscribe has begun; drains triggered by rail requests wait until it
         * equals the rail count.
         */
        public final AtomicInteger subscribedCount;

        public final AtomicLongArray requests;

        public FlowQueue<T> queue;

        public FlowSubscription upstream;

        public Throwable error;

        public volatile boolean done;

        public int index;

        /**
         * Items taken since the last upstream replenishment, saved between drain runs together
         * with index.
         */
        public int consumed;

        public volatile boolean cancelled;

        public int fusionMode;

        public ParallelDispatcher(FlowSubscriber<? super T>[] subscribers, int prefetch) {
            this.subscribers = subscribers;
            this.prefetchSize = prefetch;
            this.limit = prefetch - (prefetch >> 2);
            this.subscribedCount = new AtomicInteger();
            int n = subscribers.length;
            // Layout for n rails: slots 0..n-1 hold each rail's requested amount, slots n..2n-1
            // each rail's cancel flag, and slot 2n the count of rails not yet cancelled, starting
            // at n. For 3 rails that is 7 slots, with slot 6 set to 3.
            this.requests = new AtomicLongArray(n + n + 1);
            requests.lazySet(n + n, n);
            this.emitted = new long[n];
        }

        @Override
        public void onSubscribe(FlowSubscription s) {
            if (SubscriptionChecks.validate(this.upstream, s)) {
                this.upstream = s;

                if (s instanceof FusableQueueSubscription) {
                    @SuppressWarnings("rawtypes")
                    FusableQueue f = (FusableQueueSubscription) s;

                    // 7: any fusion mode, 1: synchronous, 2: asynchronous
                    int m = f.requestFusion(7);

                    // Synchronous fusion: the upstream queue already holds everything, so it is
                    // marked done and drained at once without any request.
                    if (m == 1) {
                        fusionMode = m;
                        queue = f;
                        done = true;

                        subscribeAll();

                        drain();

                        return;
                    }

                    // Asynchronous fusion: items arrive in the upstream queue, and onNext only
                    // signals that a drain is due.
                    if (m == 2) {
                        fusionMode = m;
                        queue = f;

                        subscribeAll();

                        s.request(prefetchSize);

                        return;
                    }
                }

                // No fusion: items are buffered in a bounded queue of prefetch size, and exactly
                // that many are requested.
                queue = new BoundedQueue<T>(prefetchSize);

                subscribeAll();

                s.request(prefetchSize);
            }
        }

        @Override
        public void onNext(T t) {
            // Only the unfused path buffers here. A full queue means upstream sent more than
            // requested, so it is cancelled and an error goes to all rails.
            if (fusionMode == 0) {
                if (!queue.offer(t)) {
                    upstream.cancel();
                    onError(new BackpressureException("Queue is full?"));
                    return;
                }
            }
            drain();
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
            drain();
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        /**
         * Called with slot 2n; decrements the count of live rails and stops upstream only after
         * the last rail cancels, so with 3 rails the third cancel reaches 0. The queue is cleared
         * here only if no drain is running; a running drain sees cancelled and clears it itself.
         */
        public void cancel(int index) {
            if (requests.decrementAndGet(index) == 0L) {
                cancelled = true;
                upstream.cancel();

                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        public void drain() {
            // Only the caller that raises the counter from zero drains; other calls just add to it
            // so the running loop goes round again.
            if (getAndIncrement() != 0) {
                return;
            }

            if (fusionMode == 1) {
                drainFused();
            } else {
                drainAsync();
            }
        }

        public void drainAsync() {
            int missed = 1;

            FlowQueue<T> q = queue;
            FlowSubscriber<? super T>[] a = subscribers;
            AtomicLongArray r = requests;
            long[] e = emitted;
            int n = e.length;
            int idx = index;
            int consumed = this.consumed;

            for (; ; ) {

                int notReady = 0;

                for (; ; ) {
                    if (cancelled) {
                        q.clear();
                        return;
                    }

                    // An error is delivered as soon as done is seen, dropping any queued items,
                    // while normal completion waits until the queue is empty.
                    boolean d = done;

                    if (d) {
                        Throwable ex = error;
                        if (ex != null) {
                            q.clear();

                            for (FlowSubscriber<?> s : a) {
                                s.onError(ex);
                            }
                            return;
                        }
                    }

                    boolean empty = q.isEmpty();

                    if (d && empty) {
                        for (FlowSubscriber<?> s : a) {
                            s.onComplete();
                        }
                        return;
                    }

                    if (!empty) {
                        long ridx = r.get(idx);
                        long eidx = e[idx];

                        // A rail is served only if it has unmet demand and has not cancelled;
                        // otherwise it counts as not ready.
                        if (ridx != eidx && r.get(n + idx) == 0L) {
                            T v;

                            try {
                                v = q.poll();
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                upstream.cancel();
                                for (FlowSubscriber<?> s : a) {
                                    s.onError(ex);
                                }
                                return;
                            }

                            if (v == null) {
                                break;
                            }

                            a[idx].onNext(v);

                            e[idx] = eidx + 1;
                            ++consumed;
                            // Replenishes in batches of limit rather than per item.
                            if (consumed == limit) {
                                consumed = 0;
                                upstream.request(limit);
                            }
                            notReady = 0;
                        } else {
                            notReady++;
                        }
                        idx++;
                        if (idx == n) {
                            idx = 0;
                        }
                        // Every rail in a row was skipped, for example 2 rails both with emitted
                        // equal to requested, so the loop waits for new requests.
                        if (notReady == n) {
                            break;
                        }
                    } else {
                        break;
                    }
                }

                // If no drain calls arrived meanwhile, state is saved and the handled calls are
                // subtracted; otherwise the loop runs again with the new count.
                int w = get();
                if (w == missed) {
                    this.index = idx;
                    this.consumed = consumed;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        public void drainFused() {
            int missed = 1;

            FlowQueue<T> q = queue;
            FlowSubscriber<? super T>[] a = subscribers;
            AtomicLongArray r = requests;
            long[] e = emitted;
            int n = e.length;
            int idx = index;

            for (; ; ) {
                int notReady = 0;

                for (; ; ) {
                    if (cancelled) {
                        q.clear();
                        return;
                    }

                    // In synchronous fusion an empty queue is the end, so completion is signalled
                    // without waiting for a done flag.
                    boolean d = q.isEmpty();

                    if (d) {
                        for (FlowSubscriber<?> s : a) {
                            s.onComplete();
                        }
                        return;
                    }

                    long ridx = r.get(idx);
                    long eidx = e[idx];

                    if (ridx != eidx && r.get(n + idx) == 0L) {
                        T v;

                        try {
                            v = q.poll();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            upstream.cancel();
                            for (FlowSubscriber<?> s : a) {
                                s.onError(ex);
                            }
                            return;
                        }

                        // A null poll also means the fused source is exhausted.
                        if (v == null) {
                            for (FlowSubscriber<?> s : a) {
                                s.onComplete();
                            }
                            return;
                        }

                        a[idx].onNext(v);

                        e[idx] = eidx + 1;

                        notReady = 0;
                    } else {
                        notReady++;
                    }
                    idx++;
                    if (idx == n) {
                        idx = 0;
                    }
                    if (notReady == n) {
                        break;
                    }
                }

                int w = get();
                if (w == missed) {
                    index = idx;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        public void subscribeAll() {
            FlowSubscriber<? super T>[] s = subscribers;
            int n = s.length;

            for (int i = 0; i < n; i++) {
                if (cancelled) {
                    return;
                }
                // Set before onSubscribe so a request made inside the last rail's onSubscribe
                // already sees the full count and starts draining.
                subscribedCount.lazySet(i + 1);
                s[i].onSubscribe(new RailSubscription(i, n));
            }
        }

        public final class RailSubscription
                implements FlowSubscription {

            public final int index;

            public final int rails;

            public RailSubscription(int index, int rails) {
                this.index = index;
                this.rails = rails;
            }

            @Override
            public void request(long n) {
                if (SubscriptionChecks.validate(n)) {
                    AtomicLongArray ra = requests;
                    for (; ; ) {

                        long r = ra.get(index);
                        // Unbounded demand is never increased further.
                        if (r == Long.MAX_VALUE) {
                            return;
                        }
                        // addCap saturates at Long.MAX_VALUE instead of overflowing; the CAS loop
                        // retries when another request changed the slot.
                        long u = BackpressureMath.addCap(r, n);
                        if (ra.compareAndSet(index, r, u)) {
                            if (subscribedCount.get() == rails) {
                                drain();
                            }
                            return;
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                // The flag changes from 0 to 1 only once, so each rail decrements the live count
                // at most once however often it cancels.
                if (requests.compareAndSet(index + rails, 0L, 1L)) {
                    ParallelDispatcher.this.cancel(rails + rails);
                }
            }
        }
    }
}

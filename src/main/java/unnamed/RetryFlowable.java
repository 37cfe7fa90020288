/*
 * Parallel Flowable stage that lets through only values passing a predicate. When the predicate
 * throws, a handler receives the attempt count and the error and decides whether to test the value
 * again, skip it, stop the rail or end it with the error. subscribe wraps each rail's subscriber
 * in a matching wrapper and subscribes all the wrappers to the source in a single call. The shared
 * base forwards request and cancel upstream and turns each rejected onNext into a request for one
 * more item, so filtered values do not use up the downstream's demand.
 */
package unnamed;

public final class RetryFlowable<T> extends ParallelFlowable<T> {
    public final ParallelFlowable<T> source;

    /**
     * Tested against each value; a true result lets the value through.
     */
    public final Predicate<? super T> predicate;

    /**
     * Receives the attempt count for the current value, starting at 1, and the thrown error; it
     * must not return null.
     */
    public final BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler;

    public RetryFlowable(
            ParallelFlowable<T> source,
            Predicate<? super T> predicate,
            BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler) {
        this.source = source;
        this.predicate = predicate;
        this.retryHandler = retryHandler;
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        // When validate returns false, nothing is subscribed upstream.
        if (!validate(subscribers)) {
            return;
        }

        int n = subscribers.length;
        Subscriber[] parents = new Subscriber[n];
        for (int i = 0; i < n; i++) {
            Subscriber<? super T> a = subscribers[i];
            // Conditional subscribers get a wrapper that returns their own tryOnNext answer, so
            // the downstream can also reject a value and have a replacement requested.
            if (a instanceof ConditionalSubscriber) {
                ConditionalSubscriber<? super T> s = (ConditionalSubscriber<? super T>) a;
                parents[i] = new ConditionalRetrySubscriber<T>(s, predicate, retryHandler);
            } else {
                parents[i] = new RetrySubscriber<T>(a, predicate, retryHandler);
            }
        }
        source.subscribe(parents);
    }

    public static abstract class RetryBaseSubscriber<T> implements ConditionalSubscriber<T>, Subscription {

        public final Predicate<? super T> predicate;

        public final BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler;

        /**
         * Set in onSubscribe; cancel and request both assume it is already set.
         */
        public Subscription upstream;

        /**
         * Set by the first terminal signal. After that, onError calls go to RxJavaPlugins and
         * onComplete calls are dropped.
         */
        public boolean done;

        public RetryBaseSubscriber(Predicate<? super T> predicate, BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler) {
            this.predicate = predicate;
            this.retryHandler = retryHandler;
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }

        @Override
        public final void onNext(T t) {
            // tryOnNext returns false for a value that was filtered out or skipped, or that ended
            // the stream; one replacement item is requested only while the stream is not done.
            if (!tryOnNext(t)) {
                if (!done) {
                    upstream.request(1L);
                }
            }
        }

        @Override
        public final void request(long n) {
            upstream.request(n);
        }
    }

    public static final class RetrySubscriber<T> extends RetryBaseSubscriber<T> {

        public final Subscriber<? super T> downstream;

        public RetrySubscriber(Subscriber<? super T> downstream, Predicate<? super T> predicate, BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler) {
            super(predicate, retryHandler);
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // SubscriptionHelper.validate accepts only the first subscription. The wrapper, not
            // the upstream, is handed downstream, so requests and cancels pass through it.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public boolean tryOnNext(T value) {
            if (!done) {
                // Counts predicate failures for this value only. It restarts at 0 for each value,
                // so the handler first sees 1.
                long attempts = 0;

                for (; ; ) {

                    boolean passed;
                    try {
                        passed = predicate.test(value);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);

                        ParallelFailureHandling decision;
                        try {
                            Object obj = retryHandler.apply(++attempts, ex);
                            ObjectHelper.requireNonNull(obj, "The errorHandler returned a null item");
                            decision = (ParallelFailureHandling) obj;
                        } catch (Throwable exc) {
                            Exceptions.throwIfFatal(exc);
                            cancel();
                            onError(new CompositeException(ex, exc));
                            break;
                        }

                        // For example, if the handler answers RETRY while attempts < 3, a
                        // predicate that throws twice and then returns true is tested three times
                        // and the value is emitted. SKIP drops the value, STOP cancels upstream
                        // and completes, and any other answer cancels and signals the predicate's
                        // error.
                        switch (decision) {
                            case RETRY:
                                continue;
                            case SKIP:
                                passed = false;
                                break;
                            case STOP:
                                cancel();
                                onComplete();
                                passed = false;
                                break;
                            default:
                                cancel();
                                onError(ex);
                                passed = false;
                        }
                    }

                    if (passed) {
                        downstream.onNext(value);
                    } else {
                        return false;
                    }

                    // Reached only after the value has been handed to the downstream.
                    return true;
                }
            }
            return false;
        }
    }

    public static final class ConditionalRetrySubscriber<T> extends RetryBaseSubscriber<T> {

        public final ConditionalSubscriber<? super T> downstream;

        public ConditionalRetrySubscriber(ConditionalSubscriber<? super T> downstream, Predicate<? super T> predicate, BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> retryHandler) {
            super(predicate, retryHandler);
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public boolean tryOnNext(T value) {
            if (!done) {
                long attempts = 0;

                for (; ; ) {

                    boolean passed;
                    try {
                        passed = predicate.test(value);
                    } catch (Throwable ex) {
                        // Same failure handling as in the non-conditional wrapper: the attempt
                        // count, handler errors and decisions behave identically.
                        Exceptions.throwIfFatal(ex);

                        ParallelFailureHandling decision;
                        try {
                            Object obj = retryHandler.apply(++attempts, ex);
                            ObjectHelper.requireNonNull(obj, "The errorHandler returned a null item");
                            decision = (ParallelFailureHandling) obj;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            cancel();
                            onError(new CompositeException(ex, e));
                            break;
                        }

                        switch (decision) {
                            case RETRY:
                                continue;
                            case SKIP:
                                passed = false;
                                break;
                            case STOP:
                                cancel();
                                onComplete();
                                passed = false;
                                break;
                            default:
                                cancel();
                                onError(ex);
                                passed = false;
                        }
                    }

                    if (passed) {
                        // Returns the conditional downstream's own answer, so a downstream
                        // rejection also makes the base onNext request one more item.
                        return downstream.tryOnNext(value);
                    } else {
                        return false;
                    }
                }
            }
            return false;
        }
    }
}

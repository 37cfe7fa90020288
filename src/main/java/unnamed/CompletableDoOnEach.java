/*
 * Wraps a completable source so side-effect callbacks run around its subscribe, error, complete
 * and dispose signals before the signals go on to the downstream observer. The inner observer sits
 * between source and downstream and holds the upstream disposable. DISPOSED in upstream marks a
 * failed subscribe callback; after that, error signals go to the global plugin handler and
 * completions are dropped. onAfterTerminate runs inside the same try as the error or complete
 * callback, before forwarding, while onFinally runs after forwarding and its failures are only
 * reported globally.
 */
package unnamed;

public final class CompletableDoOnEach extends Completable {
   public final CompletableSource source;
   public final Consumer2<? super Disposable> onSubscribe;
   public final Consumer2<? super Throwable> onError;
   public final Action onComplete;
   public final Action onAfterTerminate;
   public final Action onFinally;
   public final Action onDispose;

   public CompletableDoOnEach(CompletableSource source, Consumer2<? super Disposable> onSubscribe, Consumer2<? super Throwable> onError, Action onComplete, Action onAfterTerminate, Action onFinally, Action onDispose) {
      this.source = source;
      this.onSubscribe = onSubscribe;
      this.onError = onError;
      this.onComplete = onComplete;
      this.onAfterTerminate = onAfterTerminate;
      this.onFinally = onFinally;
      this.onDispose = onDispose;
   }

   @Override
   public void subscribeActual(CompletableObserver s) {
      this.source.subscribe(new DoOnEachObserver(s));
   }

   public final class DoOnEachObserver implements CompletableObserver, Disposable {
      public final CompletableObserver downstream;
      public Disposable upstream;

      public DoOnEachObserver(CompletableObserver observer) {
         this.downstream = observer;
      }

      /**
       * If the subscribe callback throws, the new disposable is disposed, upstream is marked
       * DISPOSED, and downstream receives onSubscribe followed by onError through the empty
       * disposable.
       */
      @Override
      public void onSubscribe(Disposable d) {
         try {
            CompletableDoOnEach.this.onSubscribe.accept(d);
         } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            d.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(ex, this.downstream);
            return;
         }

         // validate rejects a second subscription, keeping the first upstream in place.
         if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
         }

      }

      @Override
      public void onError(Throwable e) {
         if (this.upstream == DisposableHelper.DISPOSED) {
            RxJavaPlugins.onError(e);
         } else {
            try {
               CompletableDoOnEach.this.onError.accept(e);
               CompletableDoOnEach.this.onAfterTerminate.run();
            } catch (Throwable ex) {
               Exceptions.throwIfFatal(ex);
               // A failing onError or onAfterTerminate callback is combined with the original
               // error, so downstream sees both; onFinally still runs afterwards.
               e = new CompositeException(e, ex);
            }

            this.downstream.onError(e);
            this.doAfterTerminate();
         }
      }

      @Override
      public void onComplete() {
         if (this.upstream != DisposableHelper.DISPOSED) {
            try {
               CompletableDoOnEach.this.onComplete.run();
               CompletableDoOnEach.this.onAfterTerminate.run();
            } catch (Throwable ex) {
               Exceptions.throwIfFatal(ex);
               // A failing completion callback turns the completion into an error, and onFinally
               // is skipped on this path because of the early return.
               this.downstream.onError(ex);
               return;
            }

            this.downstream.onComplete();
            this.doAfterTerminate();
         }
      }

      /**
       * The dispose callback runs first, and its failure is only reported globally, so the
       * upstream is still disposed.
       */
      @Override
      public void dispose() {
         try {
            CompletableDoOnEach.this.onDispose.run();
         } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
         }

         this.upstream.dispose();
      }

      @Override
      public boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      public void doAfterTerminate() {
         try {
            CompletableDoOnEach.this.onFinally.run();
         } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
         }

      }
   }
}

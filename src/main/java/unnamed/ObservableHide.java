/*
 * Passes every signal of the source through unchanged, but hands the downstream a HideObserver as
 * its Disposable, so the downstream never sees the upstream's own Disposable object.
 */
package unnamed;

public final class ObservableHide<T> extends AbstractObservableWithUpstream<T, T> {
  public ObservableHide(ObservableSource<T> source) {
    super(source);
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new HideObserver<T>(observer));
  }

  public static final class HideObserver<T> implements Observer<T>, Disposable {

    public final Observer<? super T> downstream;

    public Disposable upstream;

    public HideObserver(Observer<? super T> actual) {
      this.downstream = actual;
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    @Override
    public void onSubscribe(Disposable s) {
      // Only an upstream accepted by DisposableHelper.validate is stored and announced downstream.
      if (DisposableHelper.validate(this.upstream, s)) {
        this.upstream = s;
        downstream.onSubscribe(this);
      }
    }

    /**
     * Delegates to upstream, so it must only be called after onSubscribe has stored it.
     */
    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }

    @Override
    public void dispose() {
      upstream.dispose();
    }

    @Override
    public void onNext(T t) {
      downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }
  }

}

/*
 * A Flow that, when collected, runs a stored suspending block with the collector. It returns the
 * suspension marker if the block suspends and Unit otherwise.
 */
package unnamed;

public final class BuilderFlow<T> extends AbstractFlow<T> {
   @NonNull2
   public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

   public BuilderFlow(@NonNull2 Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
      super();
      // The cast only widens the generic types, so nothing is checked at run time.
      this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
   }

   @Override
   @Nullable2
   public Object collect(@NonNull2 FlowCollector<? super T> collector, @NonNull2 Continuation<? super Unit> continuation) {
      Object result = this.block.invoke(collector, continuation);
      // Any other value the block returns is discarded, so a collection that does not suspend
      // finishes with Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}

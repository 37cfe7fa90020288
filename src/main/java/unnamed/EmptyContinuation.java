package unnamed;

/**
 * Continuation with an empty context that discards whatever result it is resumed with.
 */
public final class EmptyContinuation implements Continuation<Object> {
   @NonNull2
   public static final EmptyContinuation INSTANCE = new EmptyContinuation();

   @NonNull2
   public static final CoroutineContext context = EmptyCoroutineContext.INSTANCE;

   @Override
   @NonNull2
   public CoroutineContext getContext() {
      return context;
   }

   @Override
   public void resumeWith(@NonNull2 Object result) {
   }
}

package unnamed;

public final class ExecutorKeyMapper extends Lambda<ExecutorDispatcher> implements Function1<CoroutineContext.Element, ExecutorDispatcher> {
   public static final ExecutorKeyMapper MAPPER = new ExecutorKeyMapper();

   public ExecutorKeyMapper() {
      super(1);
   }

   @Override
   @Nullable2
   public final ExecutorDispatcher invoke(@NonNull2 CoroutineContext.Element elem) {
      // Dispatchers that are not an ExecutorDispatcher give null, so the key lookup finds nothing
      // for them.
      return elem instanceof ExecutorDispatcher ? (ExecutorDispatcher)elem : null;
   }
}

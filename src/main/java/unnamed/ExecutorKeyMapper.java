/*
 * Narrows a coroutine context element to an ExecutorDispatcher and returns null for any other
 * element. The shared MAPPER instance serves as the cast function of ExecutorDispatcher.Key.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExecutorKeyMapper extends Lambda<ExecutorDispatcher> implements Function1<CoroutineContext.Element, ExecutorDispatcher> {
   public static final ExecutorKeyMapper MAPPER = new ExecutorKeyMapper();

   public ExecutorKeyMapper() {
      // The 1 is the function's arity, matching its single element argument.
      super(1);
   }

   @Override
   @Nullable
   public final ExecutorDispatcher invoke(@NonNull CoroutineContext.Element elem) {
      return elem instanceof ExecutorDispatcher ? (ExecutorDispatcher)elem : null;
   }
}

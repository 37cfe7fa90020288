/*
 * Provides a shared, stateless continuation that runs in the empty coroutine context and ignores
 * any result passed to resumeWith, so resuming it has no effect.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation<Object> {
   @NonNull
   public static final EmptyContinuation INSTANCE = new EmptyContinuation();

   @NonNull
   public static final CoroutineContext context = EmptyCoroutineContext.INSTANCE;

   @Override
   @NonNull
   public CoroutineContext getContext() {
      return context;
   }

   @Override
   public void resumeWith(@NonNull Object result) {
   }
}

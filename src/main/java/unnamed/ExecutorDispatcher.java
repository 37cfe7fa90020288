/*
 * Declares a coroutine dispatcher backed by an Executor that can be closed. Key is a polymorphic
 * context key registered under CoroutineDispatcher.Key. It uses ExecutorKeyMapper to return a
 * found dispatcher only when that dispatcher is an ExecutorDispatcher.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineDispatcher;
import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorDispatcher extends CoroutineDispatcher implements Closeable {
   @NonNull
   public static final ExecutorDispatcher.ExecutorKey Key = new ExecutorDispatcher.ExecutorKey();

   @NonNull
   public abstract Executor getExecutor();

   @Override
   public abstract void close();

   @ExperimentalApi
   public static final class ExecutorKey extends AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorDispatcher> {
      /**
       * The marker argument is ignored; this builds the same key as the no-argument constructor.
       */
      public ExecutorKey(DefaultConstructorMarker marker) {
         this();
      }

      public ExecutorKey() {
         super(CoroutineDispatcher.Key, ExecutorKeyMapper.MAPPER);
      }
   }
}

/*
 * Runs an action while holding a lock and releases the lock even when the action throws. There are
 * variants for a plain Lock and for the read or write side of a ReentrantReadWriteLock. The write
 * variant lets a thread that already holds read locks take the write lock. It drops those read
 * holds first and restores them before it lets the write lock go.
 */
package unnamed;

import kotlin.internal.InlineOnly;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LockExtensionsKt {
   @InlineOnly
   public static final <T> T withLock(Lock lock, Function0<? extends T> action) {
      Intrinsics.checkNotNullParameter(lock, "<this>");
      Intrinsics.checkNotNullParameter(action, "action");
      lock.lock();

      T result;
      try {
         result = action.invoke();
      } finally {
         // Unlocking in finally keeps the lock from staying held when action throws; the exception
         // still propagates.
         lock.unlock();
      }

      return result;
   }

   @InlineOnly
   public static final <T> T withReadLock(ReentrantReadWriteLock lock, Function0<? extends T> action) {
      Intrinsics.checkNotNullParameter(lock, "<this>");
      Intrinsics.checkNotNullParameter(action, "action");
      ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
      readLock.lock();

      T result;
      try {
         result = action.invoke();
      } finally {
         readLock.unlock();
      }

      return result;
   }

   @InlineOnly
   public static final <T> T withWriteLock(ReentrantReadWriteLock lock, Function0<? extends T> action) {
      Intrinsics.checkNotNullParameter(lock, "<this>");
      Intrinsics.checkNotNullParameter(action, "action");
      ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
      // Read holds of this thread are released first, since the write lock cannot be taken while they are held.
      int readCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;

      // If this thread already holds the write lock, no read holds are dropped, and the write lock
      // below is simply entered again.
      for(int i = 1; i <= readCount; ++i) {
         readLock.unlock();
      }

      ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
      writeLock.lock();

      T result;
      try {
         result = action.invoke();
      } finally {
         // Read holds are taken back while the write lock is still held, which the lock allows, so
         // no other writer can slip in before the reads return. For example, a thread that came in
         // with 2 read holds leaves with 2 again.
         for(int i = 1; i <= readCount; ++i) {
            readLock.lock();
         }

         writeLock.unlock();
      }

      return result;
   }
}

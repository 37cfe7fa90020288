/*
 * Wraps a continuation r and keeps a per-thread (context, value) pair in savedContext. t1 first
 * passes any pair stored on this thread to yp2.a and clears it. It then resumes r between a yp2.c
 * call and a matching yp2.a call on r's context. When lw.g returns a completion, that closing call
 * runs only if its clearAndCheckContext reports a stored pair.
 */
package unnamed;

import kotlin.Pair;

public final class ThreadContextContinuation<T> extends fa2<T> {
   @ae1
   public ThreadLocal<Pair<jw, Object>> savedContext = new ThreadLocal<>();

   public ThreadContextContinuation(@ae1 jw targetContext, @ae1 sv<? super T> r) {
      // adds the marker element when the context does not hold it yet
      super(targetContext.get(ix2.p) == null ? targetContext.plus(ix2.p) : targetContext, r);
      // A pair is recorded only when r's context element under uv.h is not an mw. Otherwise
      // savedContext starts empty and t1 skips its first step.
      if (!(r.getContext().get(uv.h) instanceof mw)) {
         Object targetThreadContext = yp2.c(targetContext, null);
         yp2.a(targetContext, targetThreadContext);
         this.setThreadContext(targetContext, targetThreadContext);
      }
   }

   public final void setThreadContext(@ae1 jw context, @ck1 Object value) {
      this.savedContext.set(new Pair<>(context, value));
   }

   @Override
   public void t1(@ck1 Object result) {
      Pair<jw, Object> pair = this.savedContext.get();
      ThreadContextContinuation<?> completion = null;
      if (pair != null) {
         yp2.a(pair.component1(), pair.component2());
         this.savedContext.set(null);
      }

      Object value = us.a(result, this.r);
      sv<T> continuation = this.r;
      jw context = continuation.getContext();
      Object oldValue = yp2.c(context, null);
      if (oldValue != yp2.a_4) {
         completion = lw.g(continuation, context, oldValue);
      }

      try {
         this.r.resumeWith(value);
      } catch (Throwable e) {
         // The exception path applies the same restore rule before rethrowing.
         if (completion == null || completion.clearAndCheckContext()) {
            yp2.a(context, oldValue);
         }
         throw e;
      }

      if (completion != null && !completion.clearAndCheckContext()) {
         return;
      }
      yp2.a(context, oldValue);
   }

   // Clears the saved context; returns whether one was set.
   public final boolean clearAndCheckContext() {
      if (this.savedContext.get() == null) {
         return false;
      }
      this.savedContext.set(null);
      return true;
   }
}

/*
 * Supplies schedulers that post work to an Android Looper through a Handler. The main-thread
 * scheduler passes through SchedulerHooks once at initialization and again on each c() call. The
 * scheduler itself is built in a holder class.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;

public final class u6 {
    public static final v92 MAIN_THREAD_SCHEDULER =
            SchedulerHooks.initMainThread(new Callable<v92>() {
                @Override public v92 call() throws Exception {
                    return LazyHolder.SCHEDULER;
                }
            });

    /**
     * The holder class creates the main-looper Handler only when SCHEDULER is first read.
     */
    public static final class LazyHolder {
        public static final v92 SCHEDULER = new LooperScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static v92 c() {
        return SchedulerHooks.onMainThread(MAIN_THREAD_SCHEDULER);
    }

    public static v92 a(Looper looper) {
        return b(looper, false);
    }

    @SuppressLint("NewApi")
    public static v92 b(Looper looper, boolean async) {
        if (looper == null) throw new NullPointerException("looper == null");
        // Below API 22, it makes a test call to setAsynchronous on a pooled message. If that
        // method is missing, it falls back to synchronous posting.
        if (async && Build.VERSION.SDK_INT < 22) {
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            // Returns the test message to the pool whether or not the call worked.
            message.recycle();
        }
        return new LooperScheduler(new Handler(looper), async);
    }

    public u6() {
        // Stops anyone from making an instance, even through reflection.
        throw new AssertionError("No instances.");
    }
}

/*
 * Starts a named thread that prepares a Looper, creates a Handler and a ThreadScope, runs onStart
 * with them and then loops until quit. vdthread busy-waits until the thread has stored a
 * Disposable2 in ref, then returns it; calling it quits the looper and joins the thread. After the
 * loop ends, the scope's onStop callback, if set, runs on the same thread. Failures in onStart or
 * onStop go to CrashReporter and do not stop the thread.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.os.Handler;
import android.os.Looper;

public final class VdThreadKt {

    /**
     * Starts a looper thread, runs onStart on it and returns a handle that quits
     * the looper and waits for the thread to end.
     */
    @NonNull
    public static final Disposable2 vdthread(
            @NonNull Function2<? super ThreadScope, ? super Handler, Unit> onStart)
    {
        try {
            Intrinsics.p(onStart, "onStart");

            Ref.ObjectRef<Disposable2> ref = new Ref.ObjectRef<>();

            // Body of the new thread; it reaches the caller only through ref and reads onStart
            // from the enclosing call.
            @SourceMapInfo("SMAP\nthread.kt\nKotlin\n*S Kotlin\n*F\n+ 1 thread.kt\ncom/examplecorp/commons/capture/vd/ThreadKt$vdthread$1\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,43:1\n1#2:44\n*E\n")
            final class VdThreadTask extends Lambda implements Function0
            {
                public VdThreadTask()
                {
                    super(0);
                }

                public static final void close(Thread thread, final Looper localLooper)
                {
                    Intrinsics.p(localLooper, "$localLooper");

                    String msg = thread.getName() + "::close...";
                    System.out.println(msg);

                    localLooper.quit();

                    // Joining is skipped when close runs on the looper thread itself, which would
                    // otherwise wait forever for its own end.
                    if (!Intrinsics.areEqual(Thread.currentThread(), thread)) {
                        try {
                            thread.join();
                        } catch (InterruptedException e) {
                            // An interrupted join is rethrown unchanged, though
                            // InterruptedException is not declared.
                            throw sneakyThrow(e);
                        }
                    }
                }

                @Override
                public Object invoke()
                {
                    runOnThread();
                    return Unit.INSTANCE;
                }

                public final void runOnThread()
                {
                    Looper.prepare();

                    Thread thread1 = Thread.currentThread();
                    final Looper looper = Looper.myLooper();
                    Intrinsics.checkNotNull(looper);
                    final Handler handler = new Handler(looper);

                    ThreadScope scope = new ThreadScope();

                    // The handle is stored before onStart runs, so vdthread may return while
                    // onStart is still running.
                    ref.element = (Disposable2) () -> close(thread1, looper);

                    String string = thread1.getName() + "::start";
                    System.out.println(string);

                    Function2<? super ThreadScope, ? super Handler, Unit> block = onStart;
                    try {
                        block.invoke(scope, handler);
                    }

                    catch (Throwable throwable) {
                        CrashReporter.report(throwable);
                    }

                    // Blocks until close quits the looper; everything after it runs during
                    // shutdown.
                    Looper.loop();

                    try {
                        Function0<Unit> stop = scope.onStop;
                        if (stop != null) {
                            stop.invoke();
                        }
                    }
                    catch (Throwable throwable)
                    {
                        CrashReporter.report(throwable);
                    }

                    String stopMessage = thread1.getName() + "::stop";
                    System.out.println(stopMessage);
                }
            }

            ThreadsKt.c(false, false, null, "vdthread-" + DeviceInfo.shared.nextSuffix(), 0, new VdThreadTask(),23, null);

            Disposable2 handle;
            // Polls every millisecond until the new thread has stored its handle.
            while (true) {
                handle = ref.element;
                if (handle != null) {
                    break;
                }

                Thread.sleep(1L);
            }

            Intrinsics.checkNotNull(handle);
            return handle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

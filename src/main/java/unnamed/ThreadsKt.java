/*
 * Thread helpers: getOrSet fills a ThreadLocal lazily. newThread builds a Thread that runs a
 * block, applies only the options actually given, and can start it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.internal.InlineOnly;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThreadsKt {
    
    @InlineOnly
    public static final <T>
    T getOrSet(java.lang.ThreadLocal<T> threadLocal, Function0<? extends T> defaultValue) {
        T value = threadLocal.get();
        // A stored null counts as absent, so a defaultValue that returns null is called again on
        // every use.
        if (value == null) {
            T newValue = defaultValue.invoke();
            threadLocal.set(newValue);
            return newValue;
        }
        return value;
    }
    
    @NotNull
    public static final Thread newThread(boolean start, boolean isDaemon, @Nullable
    ClassLoader contextClassLoader, @Nullable
    java.lang.String name, int priority, @NotNull
    Function0<Unit> block) {
        Thread thread = new Thread() {
            @java.lang.Override
            public void run() {
                block.invoke();
            }
        };
        if (isDaemon) {
            thread.setDaemon(true);
        }
        // A priority of zero or less keeps the priority inherited from the creating thread. A null
        // name keeps the default name, and a null loader keeps the inherited loader.
        if (priority > 0) {
            thread.setPriority(priority);
        }
        if (name != null) {
            thread.setName(name);
        }
        if (contextClassLoader != null) {
            thread.setContextClassLoader(contextClassLoader);
        }
        if (start) {
            thread.start();
        }
        return thread;
    }
    
    // Fills in the default arguments whose bits are set in mask.
    public static Thread newThread$default(boolean start, boolean isDaemon, ClassLoader contextClassLoader, String name, int priority, Function0 block, int mask, Object object) {
        // Mask bits map as follows: 1 gives start true, 2 daemon false, 4 a null loader, 8 a null
        // name and 0x10 priority -1, which skips setPriority. With mask 3, the thread starts as a
        // non-daemon and the other arguments are used as passed.
        return newThread((mask & 1) != 0 ? true : start, (mask & 2) != 0 ? false : isDaemon, (mask & 4) != 0 ? null : contextClassLoader,
                (mask & 8) != 0 ? null : name, (mask & 0x10) != 0 ? -1 : priority, block);
    }
}

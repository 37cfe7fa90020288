/*
 * Wraps a Kotlin no-argument function as a java.util.concurrent.Callable. Each call() runs the
 * function again and returns its result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.concurrent.Callable;

public final class InvokeCallable implements Callable<java.lang.Object> {
    public final Function0<? extends java.lang.Object> block;
    
    public InvokeCallable(Function0<? extends java.lang.Object> block) {
        super();
        this.block = block;
    }
    
    @java.lang.Override
    public final java.lang.Object call() {
        return block.invoke();
    }
}

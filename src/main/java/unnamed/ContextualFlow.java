/*
 * Wraps a td2 flow together with an nw0 kept in context: a() and collect forward straight to the
 * wrapped flow, while b passes this wrapper, the jw context, the int argument and the uh value to
 * vd2.e.
 */
package unnamed;

import java.util.List;

public final class ContextualFlow<T> implements td2<T>, uj<T>, sn0<T> {
    @ck1
    public final nw0 context;
    public final td2<T> flow;

    public ContextualFlow(@ae1 td2<? extends T> flow, @ck1 nw0 job) {
        this.context = job;
        this.flow = (td2<T>) flow;
    }

    @Override
    @ae1
    public List<T> a() {
        return this.flow.a();
    }

    @Override
    @ae1
    public rc0<T> b(@ae1 jw coroutineContext, int i, @ae1 uh bufferOverflow) {
        return vd2.e(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    @ck1
    public Object collect(@ae1 sc0<? super T> flowCollector, @ae1 sv<?> continuation) {
        return this.flow.collect(flowCollector, continuation);
    }
}

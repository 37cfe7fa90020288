/*
 * Declares one generic transform method taking a collector, a value of type P and a block.
 */
package unnamed;

public interface ScopedTransformer<P,Q> {

    @rv0
    <R> void transform(@ae1 db2<? super R> collector, P s, @ae1 sm0<? super Q, ? super sv<? super R>, ? extends Object> block);
}

package unnamed;

/**
 * A StreamTransformer converts an upstream Observable2 into a downstream Observable2.
 *
 */
public interface StreamTransformer<Upstream, Downstream>
{
    /**
     * Applies the transformation on the incoming TUpstream type and should return
     * the TDownstream result type.
     *
     * @param upstream the upstream instance
     * @return the transformed downstream instance
     */
    @NullableDeclaration
    Observable2<Downstream> apply(@NullableDeclaration Observable2<Upstream> upstream);
}

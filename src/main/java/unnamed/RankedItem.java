/*
 * Base class for items compared by an optional Score. Subclasses supply the rank and a transform,
 * and toString shows the class name with the object's hex address.
 */
package unnamed;

public abstract class RankedItem {
    
    @Nullable
    public abstract Score<?> getRank();
    
    @Nullable
    public abstract java.lang.Object transform(@Nullable
    java.lang.Object source);
    
    public final boolean isLessThan(@NotNull
    RankedItem other) {
        Score<?> rank = getRank();
        if (rank != null) {
            Score otherRank = other.getRank();
            // The comparison is strict, and a null rank on either side gives false. For example,
            // ranks 3 and 5 give true, while 5 and 5 give false.
            if (otherRank != null && rank.getValue() < otherRank.getValue()) {
                return true;
            }
        }
        return false;
    }
    
    @java.lang.Override
    @NotNull
    public java.lang.String toString() {
        return getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this);
    }
}

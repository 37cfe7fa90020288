/*
 * Represents a half-open range of doubles, with start included and endExclusive excluded, exposed
 * through Kotlin's OpenEndRange with boxed Comparable accessors. Equality and hashing treat every
 * empty range as the same value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.ranges.OpenEndRange;

/**
 * A double range that is closed on the {@link #getStart} end of the range and open on the other end.
 */
public final class ClosedDoubleRange implements OpenEndRange {
    public final double start;
    public final double endExclusive;

    public boolean containsValue(double value) {
        // For example, in 1.0..<2.0 the value 1.0 is inside and 2.0 is not; a NaN value fails both
        // comparisons and is never contained.
        return value >= this.start && value < this.endExclusive;
    }

    private final boolean lessOrEqual(double a, double b) {
        return a <= b;
    }

    @Override
    public Comparable getEndExclusive() {
        return this.endExclusive;
    }

    /**
     * 判断 item 是否落在此范围内。
     *
     * @param item 要检查是否与此 Range 对象中的元素一致的 item。
     * @return 如果 item 落在此范围内，则返回 true。
     */
    @Override
    public boolean contains(Comparable item) {
        // The item must be a Number, or the cast throws ClassCastException.
        return this.containsValue(((Number) item).doubleValue());
    }

    @Override
    public Comparable getStart() {
        return this.start;
    }

    public ClosedDoubleRange(double start, double endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof ClosedDoubleRange) {
            // Two empty ranges are equal whatever their bounds, so 3.0..<1.0 equals 5.0..<5.0; in
            // every other case both bounds must match.
            if (!this.isEmpty() || !((ClosedDoubleRange) other).isEmpty()) {
                ClosedDoubleRange range = (ClosedDoubleRange) other;
                if (this.start != range.start || this.endExclusive != range.endExclusive) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which keeps hashing consistent with equals; 2.0..<2.0
        // and 4.0..<0.0 share that hash.
        return this.isEmpty() ? -1 : 31 * Double.hashCode(this.start) + Double.hashCode(this.endExclusive);
    }

    @NonNull
    @Override
    public String toString() {
        return this.start + "..<" + this.endExclusive;
    }

    @Override
    public boolean isEmpty() {
        // A NaN bound also makes this true, since the less-than comparison fails.
        return !(this.start < this.endExclusive);
    }

    @NonNull
    public Double getEndExclusiveValue() {
        return this.endExclusive;
    }

    @NonNull
    public Double getStartValue() {
        return this.start;
    }
}

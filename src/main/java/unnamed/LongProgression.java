/*
 * Represents an arithmetic sequence of longs from first toward last by a fixed step, iterated
 * through LongProgressionIterator. The constructor rejects unusable steps and snaps last onto the
 * sequence, so first, last and step fully describe the elements; isEmpty, equals, hashCode and
 * toString all read these three fields, and all empty progressions compare equal.
 */
package unnamed;

import kotlin.collections.LongIterator;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.LongProgressionIterator;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LongProgression implements Iterable<Long>, KMappedMarker {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public final long first;
    public final long last;
    public final long step;

    public LongProgression(long start, long endInclusive, long step) {
        // Zero would never advance, and Long.MIN_VALUE is rejected because negating it overflows,
        // which toString does for negative steps.
        if (step != 0) {
            if (step != Long.MIN_VALUE) {
                this.first = start;
                // last is the final element actually reached, not endInclusive: for start 1, end
                // 9, step 3 the elements are 1, 4, 7, so last is 7.
                this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
                this.step = step;
                return;
            }
            throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        }
        throw new IllegalArgumentException("Step must be non-zero.");
    }

    public final long getFirst() {
        return this.first;
    }

    public final long getLast() {
        return this.last;
    }

    public final long getStep() {
        return this.step;
    }

    public boolean isEmpty() {
        long currentStep = this.step;
        long start = this.first;
        long end = this.last;
        // Empty when last lies beyond first against the step's direction, e.g. 5..1 with step 1,
        // or 1 downTo 5 with step -1.
        return currentStep > 0 ? start > end : start < end;
    }

    @Override // java.lang.Iterable
    @NotNull
    public LongIterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb;
        long shownStep;
        if (this.step > 0) {
            sb = new StringBuilder();
            sb.append(this.first);
            sb.append("..");
            sb.append(this.last);
            sb.append(" step ");
            shownStep = this.step;
        } else {
            sb = new StringBuilder();
            sb.append(this.first);
            sb.append(" downTo ");
            sb.append(this.last);
            sb.append(" step ");
            // Shown as a positive number after downTo, so 10 downTo 1 with step -3 prints 10
            // downTo 1 step 3.
            shownStep = -this.step;
        }
        sb.append(shownStep);
        return sb.toString();
    }

    public static final class Companion {

        public Companion() {
        }

        @NotNull
        public final LongProgression create(long start, long endInclusive, long step) {
            return new LongProgression(start, endInclusive, step);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return (other instanceof LongProgression) && ((isEmpty() && ((LongProgression) other).isEmpty()) || (this.first == ((LongProgression) other).first && this.last == ((LongProgression) other).last && this.step == ((LongProgression) other).step));
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            // Matches equals, where any two empty progressions are equal regardless of their
            // fields.
            return -1;
        }
        long multiplier = 31;
        return (int) ((multiplier * ((multiplier * (this.first ^ (this.first >>> 32))) + (this.last ^ (this.last >>> 32)))) + (this.step ^ (this.step >>> 32)));
    }
}

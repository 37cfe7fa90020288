/*
 * Comparator that inverts another by swapping the arguments it passes on.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;

public final class ReversedComparator<T> implements Comparator<T> {

    @NonNull
    public final Comparator<T> comparator;

    public ReversedComparator(@NonNull Comparator<T> comparator) {
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        this.comparator = comparator;
    }

    @NonNull
    public final Comparator<T> getComparator() {
        return this.comparator;
    }

    @Override
    public int compare(T a, T b) {
        // With natural order, compare(1, 2) calls compare(2, 1), which is positive, so 2 sorts
        // first.
        return this.comparator.compare(b, a);
    }

    @Override
    @NonNull
    public final Comparator<T> reversed() {
        // Reversing again hands back the wrapped comparator instead of wrapping it twice.
        return this.comparator;
    }
}

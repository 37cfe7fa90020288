/*
 * Adapts a java.util.function.Predicate over clip items to the androidx Predicate interface; test
 * forwards each item to the delegate and returns its answer unchanged.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

/**
 * 将给定的 java.util.function.Predicate 包装为匹配 {@link ClipData.Item} 的谓词。
 */
public final class ClipItemPredicate implements Predicate<ClipData.Item> {
    public final java.util.function.Predicate<ClipData.Item> delegate;

    public ClipItemPredicate(java.util.function.Predicate<ClipData.Item> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean test(ClipData.Item item) {
        return delegate.test(item);
    }
}

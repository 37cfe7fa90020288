/*
 * Walks a short array from index 0 upward, with index naming the next element to return.
 */
package unnamed;

import kotlin.collections.ShortIterator;
import org.jetbrains.annotations.NotNull;
import java.util.NoSuchElementException;

/** An iterator over a sequence of values of type `Short`. */
public final class ShortArrayIterator extends ShortIterator {
    @Override
    public short nextShort() {
        try {
            return array[index++];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // index was already incremented before the read failed, so undoing it keeps index at
            // array.length; hasNext stays false and later calls fail the same way.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    public ShortArrayIterator(@NotNull short[] array) {
        super();
        // Holds the caller's array itself, so changes to its elements show up during iteration.
        this.array = array;
    }

    public int index;
    @NotNull
    public final short[] array;
}

/*
 * Adapts AbstractList to Kotlin's mutable list shape: size forwards to count and remove(int) to
 * removeAt, both final, so subclasses implement count, removeAt, add and set.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.markers.KMutableList;
import java.util.AbstractList;
import java.util.List;

@SinceKotlin(version = "1.1")
public abstract class IndexedList<E> extends AbstractList<E> implements List<E>, KMutableList {
    public abstract int count();

    public abstract E removeAt(int i);

    @Override
    public abstract void add(int i, E e);

    @Override
    public final E remove(int i) {
        return this.removeAt(i);
    }

    @Override
    public abstract E set(int i, E e);

    @Override
    public final int size() {
        return this.count();
    }
}

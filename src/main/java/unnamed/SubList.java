/*
 * Window over another list: get shifts the index by offset, and b reports _size. Both are 0 until
 * setRange runs; setRange(2, 5) then maps get(0) to list.get(2) with size 3.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubList<E> extends AbstractList<E> implements RandomAccess {
    public final List<E> list;
    public int offset;

    public int _size;

    @Override
    public int b() {
        return _size;
    }

    public final void setRange(int i, int i2) {
        AbstractList.p.d(i, i2, this.list.size());
        this.offset = i;
        this._size = i2 - i;
    }

    @Override
    public E get(int i) {
        AbstractList.p.b(i, this._size);
        return this.list.get(this.offset + i);
    }

    public SubList(@NonNull2 List<? extends E> list2) {
        Intrinsics.p(list2, "list");
        this.list = (List<E>) list2;
    }
}

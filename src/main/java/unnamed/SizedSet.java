/*
 * Mutable set base where size() always returns count(); subclasses supply count(), add() and
 * AbstractSet's iterator(), and size() cannot be overridden.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.markers.KMutableSet;
import java.util.AbstractSet;
import java.util.Set;

@SinceKotlin(version = "1.1")
public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, KMutableSet {

  @Override
  public final int size() {
    return count();
  }

  public abstract int count();

  @Override
  public abstract boolean add(E e);
}

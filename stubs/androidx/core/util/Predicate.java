// Stand-in for androidx.core:core's androidx.core.util.Predicate: only what the app's classes use.
package androidx.core.util;

public interface Predicate<T> {
    boolean test(T t);
}

// Stand-in for androidx.core:core's androidx.core.util.Consumer: only what the app's classes use.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}

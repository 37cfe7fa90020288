/*
 * Joins Map with n51 and fz0, pinning the inherited a() to return a Map.
 */
package unnamed;

import java.util.Map;

public interface ExtendedMap<K, V> extends Map<K, V>, n51<K, V>, fz0 {

    @Override
    @ae1
    Map<K, V> a();
}

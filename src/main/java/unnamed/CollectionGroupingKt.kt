/*
 * Counts how many elements of a Grouping fall under each key and returns the keys in order of
 * first appearance; for example, keys a, b, a give {a=2, b=1}.
 */
package unnamed

import kotlin.jvm.internal.Ref

@SinceKotlin("1.1")
public fun <T, K> Grouping<T, K>.eachCount(): Map<K, Int> {
    val counts = LinkedHashMap<K, Ref.IntRef>()
    val iterator = sourceIterator()
    while (iterator.hasNext()) {
        val key = keyOf(iterator.next())
        val existing = counts[key]
        val counter = if (existing == null && !counts.containsKey(key)) Ref.IntRef() else existing as Ref.IntRef
        counter.element++
        counts[key] = counter
    }
    // Swaps each counter for its Int inside the same LinkedHashMap instead of building a new map.
    return counts.mapValuesInPlace { it.value.element }
}

// Replaces every value in this map by the result of f and returns the same map
public inline fun <K, V, R> MutableMap<K, V>.mapValuesInPlace(f: (Map.Entry<K, V>) -> R): MutableMap<K, R> {
    for (entry in entries) {
        @Suppress("UNCHECKED_CAST")
        (entry as MutableMap.MutableEntry<K, R>).setValue(f(entry))
    }
    @Suppress("UNCHECKED_CAST")
    return this as MutableMap<K, R>
}

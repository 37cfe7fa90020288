/*
 * Copies a collection into an object array by walking its iterator, without relying on
 * collection.size to match the number of elements the iterator yields. All three functions share
 * one loop: they allocate from the reported size and grow by about half whenever the array fills
 * while elements remain. When the iterator ends early, they cut the array down to the count
 * actually read. They differ only in where the first array comes from and how a short result is
 * returned.
 */
package unnamed

/**
 * This is the largest capacity the growth step will request; reaching it with elements still left
 * throws OutOfMemoryError.
 */
const val MAX_ARRAY_SIZE: Int = 2147483645

/**
 * toArray returns this shared zero-length array for every empty result.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOf()

/**
 * @throws OutOfMemoryError
 */
@JvmName(name = "toArray")
fun toArray(collection: Collection<*>): Array<Any?> {
    // Estimate the expected size of the copy.
    var size = collection.size
    if (size == 0) {
        return EMPTY_ARRAY
    }

    // Creates an iterator over the elements of the collection.
    val it = collection.iterator()
    // A collection that reports a nonzero size may still yield nothing, which also returns the
    // empty array.
    if (!it.hasNext()) {
        return EMPTY_ARRAY
    }

    var result: Array<Any?> = arrayOfNulls(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }

            // Grows by half: i = 10 gives 31 ushr 1 = 15. When i * 3 + 1 overflows, as for i =
            // 2,000,000,000, ushr yields 852,516,352, which is not above i, so the size is capped
            // at MAX_ARRAY_SIZE.
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // The iterator ran out before the array filled, so the copy is trimmed to the i
            // elements read.
            return result.copyOf(i)
        }
    }
}

/**
 * @throws OutOfMemoryError
 */
@JvmName(name = "toArray")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    @Suppress("NAME_SHADOWING")
    val array = array!!

    // Estimate the expected size of the copy.
    var size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            // With no elements, a non-empty caller array gets a null at index 0 as an end marker
            // and is itself returned.
            array[0] = null
        }
        return array
    }

    // Creates an iterator over the elements of the collection.
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    var result: Array<Any?>
    @Suppress("NAME_SHADOWING")
    result = (if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size)) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }

            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // When the caller's array was used but not filled, the slot after the last element is
            // set to null and that same array is returned; a grown or newly made array is trimmed
            // instead.
            if (result === array) {
                result[i] = null
                return result
            }
            return result.copyOf(i)
        }
    }
}

/**
 * @throws OutOfMemoryError
 */
fun toArrayWithFactory(
    collection: Collection<*>,
    empty: () -> Array<Any?>,
    allocate: (Int) -> Array<Any?>,
    trim: (Array<Any?>, Int) -> Array<Any?>
): Array<Any?> {
    // Estimate the expected size of the copy.
    var size = collection.size
    if (size == 0) {
        // The empty, allocate and trim callbacks let the caller choose the array type; growth
        // still uses copyOf, so a grown array keeps the type that allocate returned.
        return empty()
    }

    // Creates an iterator over the elements of the collection.
    val it = collection.iterator()
    if (!it.hasNext()) {
        return empty()
    }

    var result: Array<Any?> = allocate(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }

            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            return trim(result, i)
        }
    }
}

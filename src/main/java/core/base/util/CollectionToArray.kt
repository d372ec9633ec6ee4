package core.base.util

import java.util.Arrays

/** Shared result for collections that yield no elements. */
@JvmField
val EMPTY_ARRAY = arrayOf<Any?>()

/**
 * Copies the elements that the iterator of [collection] yields into a new array. The array grows
 * when the iterator yields more than [Collection.size] elements and is trimmed when it yields fewer.
 */
@JvmName("toArray")
fun toArray(collection: Collection<*>): Array<Any?> {
    // size is only the starting length. The count the iterator yields decides the final length.
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val first = collection.iterator()
    // A non-zero size whose iterator yields nothing still returns EMPTY_ARRAY.
    if (!first.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = first.next()
        if (i >= result.size) {
            // A full array with nothing left is returned without a copy.
            if (!first.hasNext()) return result
            val newSize = newCapacity(i)
            result = Arrays.copyOf(result, newSize)
        } else if (!first.hasNext()) {
            // If fewer elements came than expected, the result is trimmed to the count, e.g. size
            // 5 but 3 yielded gives length 3.
            return Arrays.copyOf(result, i)
        }
    }
}

/**
 * Copies the elements that the iterator of [collection] yields into [array] when they fit,
 * otherwise into a new array of the same component type. When [array] is used and has room left,
 * the slot after the last element is set to null.
 */
@JvmName("toArray")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null array fails at once, even when the collection is empty.
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val first = collection.iterator()
    if (!first.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) {
        array
    } else {
        // The new array keeps the component type of array, so the caller's cast to that type still
        // holds.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = first.next()
        if (i >= result.size) {
            if (!first.hasNext()) return result
            val newSize = newCapacity(i)
            result = Arrays.copyOf(result, newSize)
        } else if (!first.hasNext()) {
            // The null marker is written only into the caller's array. A new array is trimmed
            // instead.
            if (result === array) {
                array[i] = null
                return array
            }
            return Arrays.copyOf(result, i)
        }
    }
}

/**
 * Returns a new length, about one and a half times [currentSize], that is large enough to contain a pending element.
 */
private fun newCapacity(currentSize: Int): Int {
    // For example 10 grows to 15 and 1 grows to 2. If the sum wraps past the unsigned range, the
    // growth falls back to Int.MAX_VALUE - 2, and a size already at that limit throws
    // OutOfMemoryError.
    return ((currentSize * 3) + 1).ushr(1).let { if (it > currentSize) it else if (currentSize < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError() }
}

/*
 * Keeps up to maxSize objects in an array used as a stack, so the most recently released object is
 * handed back first. size counts the filled slots, acquire returns null when the pool is empty,
 * and releases beyond capacity are dropped.
 */
package app.pool

class ObjectPool(maxSize: Int) {
    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    @JvmField
    val items = arrayOfNulls<Any>(maxSize)

    @JvmField
    var size = 0

    constructor() : this(256)

    fun acquire(): Any? {
        val idx = size
        if (idx > 0) {
            val ii = idx - 1
            val item = items[ii] as Any
            items[ii] = null
            size = idx - 1
            return item
        }
        return null
    }

    fun release(instance: Any?) {
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    /**
     * Scans the filled slots and throws IllegalStateException if this same instance is already
     * pooled; returns false when the pool is full.
     */
    fun releaseIfAbsent(instance: Any): Boolean {
        for (i in 0 until size) {
            check(items[i] !== instance) { "Already in the pool!" }
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }
}

package com.artemis.app.galdevel

// Batching rule: a payload whose items exceed the cap is split into sequential
// sends instead of one oversize message.

/** The maximum wire size of one batch, in bytes. */
const val MAX_BATCH_BYTES = 200

/**
 * Packs the list into the fewest sequential groups each within [MAX_BATCH_BYTES] when
 * serialized. Greedy and order-preserving; a single item over the cap gets a group of its
 * own (never dropped). `sizeOf` is the item's serialized byte length.
 */
fun <T> List<T>.packBySize(sizeOf: (T) -> Int): List<List<T>> {
    val groups = ArrayList<List<T>>()
    var cur = ArrayList<T>()
    var bytes = 0
    for (item in this) {
        val n = sizeOf(item)
        // The isNotEmpty check stops an oversize item from leaving an empty group behind. Sizes
        // 120, 90, 250 give [120], [90], [250].
        if (cur.isNotEmpty() && bytes + n > MAX_BATCH_BYTES) {
            groups.add(cur); cur = ArrayList(); bytes = 0
        }
        cur.add(item); bytes += n
    }
    // Empty input yields an empty list.
    if (cur.isNotEmpty()) groups.add(cur)
    return groups
}

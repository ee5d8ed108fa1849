package com.artemis.app.packages

import kotlin.comparisons.compareValues

/** Newest first: most-recently published wins. Falls back to manifest createdAt, then 0. */
class DataPackageSyncRefreshStateComparator : Comparator<PackageState> {

    override fun compare(a: PackageState, b: PackageState): Int = run {
        val t1 = a.publishedAt()
        val t2 = b.publishedAt()
        // Arguments are reversed so larger timestamps sort first, e.g. 2000 before 1000.
        compareValues(t2, t1)
    }

    /**
     * An offer's time beats the manifest's; with neither, 0 sorts last.
     */
    private fun PackageState.publishedAt(): Long =
        offer?.publishedAtMillis
            ?: installed?.manifest?.createdAtMillis
            ?: 0L
}

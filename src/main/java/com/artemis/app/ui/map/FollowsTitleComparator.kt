package com.artemis.app.ui.map

import com.artemis.shared.model.MapMarker

/** Case-insensitive by title — the follows list reads A to Z. */
internal class FollowsTitleComparator : Comparator<MapMarker> {
    /**
     * Titles that differ only in case compare as equal.
     */
    override fun compare(a: MapMarker, b: MapMarker): Int = compareValues(a.title.lowercase(), b.title.lowercase())
}

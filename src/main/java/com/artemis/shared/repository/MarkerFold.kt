package com.artemis.shared.repository

import com.artemis.shared.model.MapMarker

/**
 * Result of folding a change into a marker: whether the marker is new, and its
 * state before and after (null when absent).
 */
data class MarkerFold(val isNew: Boolean, val before: MapMarker?, val after: MapMarker?)

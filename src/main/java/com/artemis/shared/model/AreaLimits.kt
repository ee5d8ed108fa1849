package com.artemis.shared.model

/**
 * Single source of truth for the area-sync wire limits.
 */
object AreaLimits {
    /** Maximum title length. */
    const val MAX_TITLE_LENGTH = 24

    /** Maximum vertices in an area ring (RECTANGLE=4, POLYGON up to this). */
    const val MAX_VERTICES = 10

    /** Maximum area-sync data payload. */
    const val MAX_DATA_PAYLOAD = 237

    /** Maximum layer name length. */
    const val MAX_LAYER_LENGTH = 16
}

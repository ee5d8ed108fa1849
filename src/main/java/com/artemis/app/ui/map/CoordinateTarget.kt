/*
 * Enumerates just two coordinate targets, PLACE and MOVE, carrying no data.
 */
package com.artemis.app.ui.map

enum class CoordinateTarget {
    PLACE,

    MOVE
}

package com.artemis.app.ui.map

import com.artemis.shared.model.MarkerType

/** The sides an area can take; NONE carries no affiliation. */
enum class AreaSide(val affiliation: MarkerType?) {
    /**
     * Every side except NONE maps to the MarkerType with the same name.
     */
    FRIENDLY(MarkerType.FRIENDLY),
    HOSTILE(MarkerType.HOSTILE),
    NEUTRAL(MarkerType.NEUTRAL),
    UNKNOWN(MarkerType.UNKNOWN),
    NONE(null),
}

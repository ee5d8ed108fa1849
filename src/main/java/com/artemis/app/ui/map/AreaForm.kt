package com.artemis.app.ui.map

/**
 * Editable details of an area: the title, the side, the layer, the marker style and an optional
 * custom colour.
 */
data class AreaForm(
    val title: String = "",
    val side: AreaSide = AreaSide.HOSTILE,
    val layer: String = "",
    val markerId: String = "",
    val customColor: Int? = null,
)

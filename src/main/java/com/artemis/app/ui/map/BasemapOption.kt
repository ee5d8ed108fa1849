package com.artemis.app.ui.map

/** A basemap choice: its id, display name and maximum zoom. */
data class BasemapOption(
    val id: String,
    val name: String,
    val maxZoom: Int,
)

package com.artemis.app.ui.map

/** The panes the map screen can show. */
enum class Pane { DROPPER, DETAILS, LAYERS, DRAW, AREA, TRACK }

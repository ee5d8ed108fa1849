package com.artemis.app.ui.map

/** The three pane heights. */
enum class PaneDetent { PEEK, HALF, FULL }

package com.artemis.app.ui.theme

/** How much visual weight a button carries. */
enum class ButtonTone { DEFAULT, PRIMARY, GHOST, DANGER }

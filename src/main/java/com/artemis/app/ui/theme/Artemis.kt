/*
 * Holds the app's fixed color palette as one shared object, so composables read colors from
 * Artemis rather than building their own; each value is a Compose Color built from a 32-bit ARGB
 * literal.
 */
package com.artemis.app.ui.theme

import androidx.compose.ui.graphics.Color

object Artemis {
    /**
     * Every literal here starts with the alpha byte FF, so all palette entries are fully opaque.
     */
    val background = Color(0xFF0E1317)
    val panel = Color(0xFF151B21)
    val panelHeader = Color(0xFF1A2128)

    val surface = Color(0xFF222A33)
    val surfaceHover = Color(0xFF2B343E)
    val surfaceActive = Color(0xFF333D48)

    val border = Color(0xFF29323B)
    val borderStrong = Color(0xFF3A4550)

    val text = Color(0xFFE4E9EE)
    val textDescription = Color(0xFF9AA5B1)
    val textFaint = Color(0xFF6B7681)

    val accent = Color(0xFF4FD1A0)
    val accentBright = Color(0xFF63E0B1)
    val accentDim = Color(0xFF2C7D61)
    val onAccent = Color(0xFF071310)

    val info = Color(0xFF4A8CF7)
    val danger = Color(0xFFF0555C)
    val dangerDim = Color(0xFF6E2C30)
    val warn = Color(0xFFE9A23B)
    val warnDim = Color(0xFF6B5220)
    val inputBackground = Color(0xFF10161B)
}

package com.artemis.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * All colours are 0xAARRGGBB with alpha FF, so every tone is fully opaque and stacked panels never
 * blend with Background.
 */
object Artemis {
    val Background = Color(0xFF0E1317)
    val Panel = Color(0xFF151B21)
    val PanelHeader = Color(0xFF1A2128)

    val Surface = Color(0xFF222A33)
    val SurfaceHover = Color(0xFF2B343E)
    val SurfaceActive = Color(0xFF333D48)

    val Border = Color(0xFF29323B)
    val BorderStrong = Color(0xFF3A4550)

    val Text = Color(0xFFE4E9EE)
    val TextDescription = Color(0xFF9AA5B1)
    val TextFaint = Color(0xFF6B7681)

    val Accent = Color(0xFF4FD1A0)
    val AccentBright = Color(0xFF63E0B1)
    val AccentDim = Color(0xFF2C7D61)
    val OnAccent = Color(0xFF071310)

    val Info = Color(0xFF4A8CF7)
    val Danger = Color(0xFFF0555C)
    val DangerDim = Color(0xFF6E2C30)
    val Warn = Color(0xFFE9A23B)
    val WarnDim = Color(0xFF6B5220)
    val InputBackground = Color(0xFF10161B)
}

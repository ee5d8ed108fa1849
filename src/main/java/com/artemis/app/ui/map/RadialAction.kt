package com.artemis.app.ui.map

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.artemis.app.ui.theme.Artemis

/** One action of the radial menu. */
data class RadialAction(
    val icon: ImageVector,
    val description: String,
    val tint: Color = Artemis.accent,
    val onClick: () -> Unit,
)

/*
 * Turns SVG-style path strings into Compose ImageVectors, giving every icon the same size,
 * viewport and stroke so only the path data differs.
 */
package com.artemis.app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * Base path shared by the three eye icons in ArtemisIcons, so they draw an identical outline.
 */
internal const val EYE_OUTLINE = "M1.2 8S3.6 3.6 8 3.6 14.8 8 14.8 8 12.4 12.4 8 12.4 1.2 8 1.2 8z"

/** Builds a stroked, round-capped line icon from a set of path strings. */
internal fun lineIcon(name: String, pathData: Array<String>, autoMirror: Boolean = false): ImageVector {
    // Viewport matches the 16 dp default size, so one path unit is one dp when drawn at default
    // size.
    val builder = ImageVector.Builder(
        name = name,
        defaultWidth = 16.dp,
        defaultHeight = 16.dp,
        viewportWidth = 16f,
        viewportHeight = 16f,
        autoMirror = autoMirror,
    )

    pathData.forEach { data ->
        builder.addPath(
            pathData = PathParser().parsePathString(data).toNodes(),
            fill = null,
            stroke = SolidColor(Color.White),
            strokeLineWidth = 1.2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        )
    }

    return builder.build()
}

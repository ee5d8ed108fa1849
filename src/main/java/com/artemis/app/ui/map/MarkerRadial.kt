/*
 * Draws a ring around a pixel position and places one circular button per action on it.
 * MarkerRadial converts the dp sizes to pixels once, then offsets the ring canvas and each button
 * so their centres sit relative to center. Each button comes from RadialButton, which draws an
 * icon and forwards taps to the action's onClick. With no actions, only the ring is drawn.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Distance from center to each button's centre, and half the side of the square canvas that draws
 * the ring.
 */
private val RingRadius = 54.dp
private val ButtonSize = 40.dp

/**
 * Renders a radial action menu around [center]: a thin ring with the
 * [actions] as round buttons evenly spaced along it, starting at the
 * upper left.
 */
@Composable
fun MarkerRadial(center: Offset, actions: List<RadialAction>, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    // Converted to pixels because center and the offsets are in pixels.
    val radius = with(density) { RingRadius.toPx() }
    val half = with(density) { (ButtonSize / 2).toPx() }
    Box(modifier) {
        // Thin solid ring around the marker.
        Canvas(
            modifier = Modifier
                .size(RingRadius * 2)
                .offset {
                    // Moves the canvas's top-left corner up and left by the radius, so the ring's
                    // centre lands on center.
                    IntOffset(
                        (center.x - radius).roundToInt(),
                        (center.y - radius).roundToInt(),
                    )
                },
        ) {
            // The canvas is square, so minDimension / 2 equals RingRadius.
            drawCircle(
                color = Artemis.borderStrong,
                radius = size.minDimension / 2,
                style = Stroke(width = 1.dp.toPx()),
            )
        }

        // With an empty list the body never runs, so the division by actions.size is never
        // reached.
        actions.forEachIndexed { i, action ->
            val angle = Math.toRadians(-135.0 + 360.0 * i / actions.size)
            // With y pointing down, four actions get -135°, -45°, 45° and 135°: upper left, upper
            // right, lower right and lower left.
            val ox = center.x + radius * cos(angle).toFloat()
            val oy = center.y + radius * sin(angle).toFloat()
            RadialButton(
                action = action,
                modifier = Modifier.offset {
                    // Subtracting half the button size centres the button on its point on the
                    // ring.
                    IntOffset(
                        (ox - half).roundToInt(),
                        (oy - half).roundToInt(),
                    )
                },
            )
        }
    }
}

@Composable
private fun RadialButton(action: RadialAction, modifier: Modifier = Modifier) {
    // Remembered so the same interaction source survives recomposition.
    val interaction = remember { MutableInteractionSource() }
    // Clipping comes before border and background so both are circular, and indication = null
    // shows no press effect.
    Box(
        modifier = modifier
            .size(ButtonSize)
            .clip(CircleShape)
            .border(1.dp, Artemis.borderStrong, CircleShape)
            .background(Artemis.panelHeader)
            .clickable(interactionSource = interaction, indication = null, onClick = action.onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The 19 dp icon is centred inside the 40 dp button by contentAlignment.
        Icon(
            imageVector = action.icon,
            contentDescription = action.description,
            tint = action.tint,
            modifier = Modifier.size(19.dp),
        )
    }
}

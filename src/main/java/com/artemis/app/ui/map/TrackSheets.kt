/*
 * Builds the header bar and the details body of the map sheet for a captured track. TrackHeader
 * shows the title, the track kind and the layer next to a colour swatch taken from TrackLayers.
 * TrackBody finds the source package by going from the track id to a source id in
 * state.trackSources, then to a matching entry in state.sources. It also shows the track length,
 * which lengthOf sums over the segments and formatLength turns into text.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.DataRow
import com.artemis.app.ui.theme.Panel
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.shared.model.MapTrack

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt

/** The slim instrument header for a captured track. */
@Composable
fun TrackHeader(track: MapTrack, onClose: () -> Unit) {
    val title = track.title.ifBlank { "Unnamed track" }
    PanelHeaderBar(title = title, meta = buildString {
        append(if (track.closed) "Closed track" else "Track"); append(" · ")
        // ifEmpty only replaces an empty layer name, so a name made only of whitespace is shown as
        // it is.
        append(track.layer.ifEmpty { "default" })
    }, leading = {
        Box(Modifier.size(18.dp).clip(MaterialTheme.shapes.extraSmall)
            .background(Color(android.graphics.Color.parseColor(TrackLayers.colorOf(track)))))
    }) { HeaderIcon(ArtemisIcons.close, "Close", onClose) }
}

/** The hairline details for a captured track, with a hide action. */
@Composable
fun ColumnScope.TrackBody(track: MapTrack, state: MapUiState, onHide: () -> Unit) {
    PaneBody {
        Panel(title = "Track") {
            // If the track has no source id, or no source has that id, the row shows "Unknown".
            val sourceId = state.trackSources[track.id]
            DataRow("Package", state.sources.firstOrNull { it.id == sourceId }?.title ?: "Unknown")
            DataRow("Length", formatLength(lengthOf(track)))
            DataRow("Points", track.points.size.toString())
        }
        ArtemisButton("Hide", onHide, modifier = Modifier.fillMaxWidth(), leadingIcon = ArtemisIcons.eyeOff)
    }
}

private fun lengthOf(track: MapTrack): Double {
    // A closed track with more than two points gets its first point added again, so the closing
    // segment is counted: a triangle gives three segments, not two. With zero or one point there
    // are no pairs and the length is 0.
    val points = if (track.closed && track.points.size > 2) track.points + track.points.first() else track.points
    return points.zipWithNext().sumOf { (a, b) ->
        val north = (b.latitude - a.latitude) * METRES_PER_DEGREE_LAT
        // A flat approximation: a degree of longitude is scaled by the cosine of the segment's
        // starting latitude, so at 60° it counts half as much as a degree of latitude.
        val east = (b.longitude - a.longitude) * METRES_PER_DEGREE_LAT * cos(a.latitude * PI / 180)
        hypot(north, east)
    }
}

/**
 * The threshold is checked before rounding, so 1234.5 gives "1.23 km" while 999.6 gives "1000 m".
 */
private fun formatLength(metres: Double): String =
    if (metres >= 1000) "%.2f km".format(metres / 1000) else "${metres.roundToInt()} m"

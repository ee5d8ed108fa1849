/*
 * Builds the map's Layers pane from a MapUiState: a header, then a body with a labels switch, a
 * basemap list and one panel per map source. Nothing here changes state itself; every tap goes out
 * through a callback, and the caller updates the state that drives the next recomposition. The
 * body keeps one saveable set of expanded group keys and passes that same set to every source
 * panel. A source's visibility is shown as a three-state GroupVisibility through the eye button.
 * Small helpers build lowercase kind labels and short count strings for panel headers.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.ListRow
import com.artemis.app.ui.theme.Panel
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.shared.model.GroupVisibility
import com.artemis.shared.model.MapItem
import com.artemis.shared.model.MapItemKind
import com.artemis.shared.model.MapLayerEntry
import com.artemis.shared.model.MapSource
import com.artemis.shared.model.MapVisibility

/**
 * The "Show all" button appears only while state.hiddenCount is above zero, so it drops out once
 * the caller makes everything visible again.
 */
@Composable
internal fun LayersHeader(
    state: MapUiState,
    onShowAll: () -> Unit,
    onClose: () -> Unit,
) {
    PanelHeaderBar(
        title = "Layers",
        subtitle = "Only this device. Nothing here changes the net.",
        actions = {
            if (state.hiddenCount > 0) {
                ArtemisButton("Show all", onShowAll, tone = ButtonTone.GHOST)
            }
            HeaderIcon(ArtemisIcons.close, "Close", onClose)
        },
    )
}

/**
 * Declared on ColumnScope, so it can only be called from inside a column's content. It passes each
 * callback straight to the row that fires it and keeps no state of its own apart from the expanded
 * set.
 */
@Composable
internal fun ColumnScope.LayersBody(
    state: MapUiState,
    onLabelsChange: (Boolean) -> Unit,
    onBasemap: (String) -> Unit,
    onToggleSource: (MapSource) -> Unit,
    onToggleEntry: (MapLayerEntry) -> Unit,
    onToggleItem: (MapItem) -> Unit,
    onFocus: (MapLayerEntry) -> Unit,
    onFocusItem: (MapItem) -> Unit,
) {
    // Keys of the expanded groups.
    val expanded = rememberSaveable { mutableStateOf(emptySet<String>()) }

    PaneBody {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the text column the rest of the row, which keeps the switch pinned
            // to the right edge.
            Column(Modifier.weight(1f)) {
                Text("Labels", color = Artemis.text, style = MaterialTheme.typography.bodyMedium)
                Hint("Names beside markers and inside areas.", color = Artemis.textFaint)
            }
            Switch(
                checked = state.labels,
                onCheckedChange = onLabelsChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Artemis.onAccent,
                    checkedTrackColor = Artemis.accent,
                    checkedBorderColor = Artemis.accent,
                    uncheckedThumbColor = Artemis.textDescription,
                    uncheckedTrackColor = Artemis.inputBackground,
                    uncheckedBorderColor = Artemis.borderStrong,
                ),
            )
        }

        // The imagery panel is drawn only when there are two or more basemaps, since one or none
        // leaves nothing to choose. It has zero padding and spacing because each row draws its own
        // divider.
        if (state.basemaps.size > 1) Panel(
            title = "Imagery",
            contentPadding = PaddingValues(0.dp),
            spacing = 0.dp,
        ) {
            ImageryContent(state, onBasemap)
        }

        // With no sources only this hint shows, and the loop below then draws no panels.
        if (state.sources.isEmpty()) {
            Hint("Nothing on the map yet. Packages and markers placed on the net show up here.")
        }
        // One panel per source, in the order of state.sources. Every panel gets the same expanded
        // state object, so a group opened in one source is recorded in the set they all share.
        state.sources.forEach { source ->
            Panel(
                title = source.title,
                header = { SourceHeaderContent(source, state, onToggleSource) },
                contentPadding = PaddingValues(0.dp),
            ) {
                SourceBodyContent(
                    source, state, onFocus, expanded, onToggleEntry, onFocusItem, onToggleItem,
                )
            }
        }
    }
}

/**
 * A 32dp tap target around a 16dp icon. Indication is null, so a tap shows no ripple, and the
 * interaction source is remembered so it stays the same across recompositions.
 */
@Composable
internal fun SmallIcon(
    icon: ImageVector,
    description: String,
    onClick: () -> Unit,
) {
    Box(
        Modifier.size(32.dp)
            .clip(MaterialTheme.shapes.small)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = description,
            modifier = Modifier.size(16.dp),
            tint = Artemis.textDescription,
        )
    }
}

@Composable
internal fun EyeButton(
    state: GroupVisibility,
    description: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // ALL, SOME and NONE map to a full, partial and crossed-out eye. The when covers every case,
    // so adding a new GroupVisibility value would stop this from compiling.
    val icon = when (state) {
        GroupVisibility.ALL -> ArtemisIcons.eye
        GroupVisibility.SOME -> ArtemisIcons.eyePartial
        GroupVisibility.NONE -> ArtemisIcons.eyeOff
    }
    // When enabled is false, clickable ignores taps, but the icon is still drawn with the same
    // look.
    Box(
        Modifier.size(36.dp)
            .clip(MaterialTheme.shapes.small)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = description,
            modifier = Modifier.size(20.dp),
            tint = when (state) {
                // Only NONE is drawn faint. ALL and SOME both use the accent colour, so a partly
                // visible group still reads as on.
                GroupVisibility.NONE -> Artemis.textFaint
                else -> Artemis.accent
            },
        )
    }
}

/** Small chip showing that some layers are hidden. */
@Composable
internal fun HiddenChip(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier
            .clip(MaterialTheme.shapes.small)
            .border(1.dp, Artemis.borderStrong, MaterialTheme.shapes.small)
            .background(Artemis.panelHeader)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chip contains only this icon, so its content description is the chip's only text for
        // accessibility.
        Icon(
            ArtemisIcons.eyeOff, "Some layers are hidden",
            Modifier.size(16.dp), tint = Artemis.warn,
        )
    }
}

internal fun MapItemKind.label(): String = when (this) {
    MapItemKind.MARKER -> "marker"
    MapItemKind.AREA -> "area"
    MapItemKind.TRACK -> "track"
}

/** "3 m · 1 a" — only the classes a thing actually has. */
internal fun counts(markers: Int, areas: Int, tracks: Int, overlays: Int): String {
    val parts = buildList {
        if (markers > 0) add("$markers m")
        if (areas > 0) add("$areas a")
        if (tracks > 0) add("$tracks t")
        // Overlays are written out in full, singular for exactly one: 1 gives "1 overlay" and 2
        // gives "2 overlays".
        if (overlays > 0) add(if (overlays == 1) "1 overlay" else "$overlays overlays")
    }
    // For example, counts(3, 1, 0, 2) gives "3 m · 1 a · 2 overlays". When every count is zero or
    // below, no part is added and the result is "empty".
    return parts.joinToString(" · ").ifEmpty { "empty" }
}

/** Header of a source's panel: its title and counts, and the eye for the whole source. */
@Composable
internal fun RowScope.SourceHeaderContent(source: MapSource, state: MapUiState, onToggleSource: (MapSource) -> Unit) {
    Column(Modifier.weight(1f)) {
        Text(source.title, color = Artemis.text, style = MaterialTheme.typography.bodyMedium)
        // Overlays are counted as the source's entries whose items list is empty. Markers, areas
        // and tracks come straight from the source's own totals.
        Hint(counts(source.markers, source.areas, source.tracks, source.entries.count { it.items.isEmpty() }), color = Artemis.textFaint)
    }
    // The eye's state comes from MapVisibility.sourceOf applied to state.hidden. A tap passes the
    // whole source to onToggleSource instead of flipping each entry.
    EyeButton(MapVisibility.sourceOf(source, state.hidden), "Show or hide ${source.title}", onClick = { onToggleSource(source) })
}

/** The basemap choices, the active one ticked. */
@Composable
internal fun ImageryContent(state: MapUiState, onBasemap: (String) -> Unit) {
    state.basemaps.forEachIndexed { i, basemap ->
        ListRow(onClick = { onBasemap(basemap.id) }, withBottomDivider = i > 0) {
            Text(basemap.name, Modifier.weight(1f), color = Artemis.text, style = MaterialTheme.typography.bodyMedium)
            // The tick goes on the row whose id equals activeBasemapId. If no id matches, no row
            // is ticked.
            if (basemap.id == state.activeBasemapId) Icon(ArtemisIcons.Check, "Selected", Modifier.size(16.dp), tint = Artemis.accent)
        }
    }
}

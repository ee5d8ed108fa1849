/*
 * Builds the content of one layer entry's row inside a RowScope that the caller provides. The row
 * holds an expand chevron, the title and a subtitle, a locate button and a visibility eye button.
 * The class only holds the entry, its open flag, its visibility and two callbacks. Each button
 * hands the entry back through its callback, so the caller owns focusing, toggling and the open
 * state.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.Hint
import com.artemis.shared.model.GroupVisibility
import com.artemis.shared.model.MapLayerEntry

// The top-level layer row in the layers list.
internal class LayerEntryRowContent(
    private val entry: MapLayerEntry,
    private val isOpen: Boolean,
    private val onFocus: (MapLayerEntry) -> Unit,
    private val entryState: GroupVisibility,
    private val onToggleEntry: (MapLayerEntry) -> Unit,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The with(scope) block is needed so that Modifier.weight, which is a RowScope extension,
        // resolves on the Column.
        with(scope) {
            // The chevron appears only when the entry has items. An entry with no items gets no
            // placeholder, so its title starts further left. When open the chevron points down at
            // 0°, and when closed it is turned -90°.
            if (entry.items.isNotEmpty()) {
                Icon(
                    imageVector = ArtemisIcons.chevronDown,
                    contentDescription = if (isOpen) "Collapse" else "Expand",
                    modifier = Modifier.size(14.dp).rotate(if (isOpen) 0f else -90f),
                    tint = Artemis.textFaint,
                )
            }
            // With weight(1f) the text column takes all leftover width, which pushes the buttons
            // after it to the row's end.
            Column(Modifier.weight(1f)) {
                Text(
                    entry.title,
                    style = MaterialTheme.typography.bodyMedium,
                    color = Artemis.text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The layer's own detail text, if any, stands in for the item counts.
                val sub = entry.detail
                    ?: counts(entry.markers, entry.areas, entry.tracks, 0)
                Hint(sub, color = Artemis.textFaint)
            }
            // The locate button uses the same non-empty check as the chevron, so an entry with no
            // items cannot be focused.
            if (entry.items.isNotEmpty()) {
                SmallIcon(
                    ArtemisIcons.locate,
                    "Show ${entry.title} on the map",
                ) { onFocus(entry) }
            }
            // The eye button is shown for every entry, even one with no items, and its state is
            // passed on unchanged.
            EyeButton(
                entryState,
                "Show or hide ${entry.title}",
                onClick = { onToggleEntry(entry) },
            )
        }
    }
}

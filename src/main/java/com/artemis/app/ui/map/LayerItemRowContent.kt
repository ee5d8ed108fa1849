/*
 * Builds the row for one map item nested under an expanded layer. The row shows an indented title,
 * the item's kind label, and an eye button. The item's own visibility is read from the shared
 * MapUiState.hidden set, while layerHidden from the caller decides if the button is enabled. A
 * toggle only hands the item to onToggleItem, and this class changes no state itself.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.Hint
import com.artemis.shared.model.GroupVisibility
import com.artemis.shared.model.MapItem

// One individual map item, nested under an expanded layer entry.
internal class LayerItemRowContent(
    private val state: MapUiState,
    private val item: MapItem,
    private val layerHidden: Boolean,
    private val onToggleItem: (MapItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            // The 24.dp start padding indents the item under its layer entry's title, and
            // weight(1f) fills the remaining width.
            Column(Modifier.weight(1f).padding(start = 24.dp)) {
                // A blank or whitespace-only title falls back to "Unnamed " plus the kind label,
                // so the title line is never empty.
                Text(
                    item.title.ifBlank { "Unnamed ${item.kind.label()}" },
                    style = MaterialTheme.typography.bodyMedium,
                    color = Artemis.text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Hint(item.kind.label(), color = Artemis.textFaint)
            }
            // An item is either NONE when its key is in hidden, or ALL otherwise. When the layer
            // is hidden the button is disabled, but it still shows the item's own setting.
            EyeButton(
                state = if (item.key in state.hidden) GroupVisibility.NONE else GroupVisibility.ALL,
                description = "Show or hide ${item.title}",
                enabled = !layerHidden,
                onClick = { onToggleItem(item) },
            )
        }
    }
}

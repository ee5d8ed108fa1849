/*
 * Renders the body of a source's panel in the layers pane. SourceBodyContent wraps the source, UI
 * state, shared expansion set and callbacks in a LayerEntriesContent, then runs its Content inside
 * the caller's column. Content emits one row per entry and, under each expanded entry, one row per
 * item. Keys listed in state.hidden decide which rows are dimmed.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ListRow
import com.artemis.shared.model.GroupVisibility
import com.artemis.shared.model.MapItem
import com.artemis.shared.model.MapLayerEntry
import com.artemis.shared.model.MapSource
import com.artemis.shared.model.MapVisibility

/** Entradas e itens expandidos de uma fonte. */
private class LayerEntriesContent(
    private val source: MapSource,
    private val state: MapUiState,
    private val onFocus: (MapLayerEntry) -> Unit,
    private val expanded: MutableState<Set<String>>,
    private val onToggleEntry: (MapLayerEntry) -> Unit,
    private val onFocusItem: (MapItem) -> Unit,
    private val onToggleItem: (MapItem) -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        val entries = source.entries
        entries.forEachIndexed { ei, entry ->
            val group = MapVisibility.entryOf(entry, state.hidden)
            // The expansion set holds entry keys and lives in a MutableState, so the click handler
            // below changes it and the list recomposes.
            val open = entry.key in expanded.value
            // An item row is only shown as on while its parent entry's key is also not hidden.
            val layerOn = entry.key !in state.hidden
            // An entry row always gets a bottom divider, except when it is the last entry and
            // collapsed. With 3 entries, the third shows a divider only while it is open.
            val entryDivider = open || ei < entries.lastIndex
            // The row is dimmed to half opacity only when the entry's group visibility is NONE.
            ListRow(Modifier.alpha(if (group == GroupVisibility.NONE) 0.5f else 1f),
                onClick = {
                    // Entradas sem itens focam direto; as demais abrem/fecham a lista de itens
                    if (entry.items.isEmpty()) onFocus(entry)
                    else expanded.value = if (open) expanded.value - entry.key
                    else expanded.value + entry.key
                },
                withBottomDivider = entryDivider) {
                LayerEntryRowContent(entry, open, onFocus, group, onToggleEntry)(this)
            }
            if (open) {
                entry.items.forEachIndexed { ii, item ->
                    val itemOn = layerOn && item.key !in state.hidden
                    // Only the last item of the last entry has no divider. With 3 entries where
                    // the third has 4 items, that entry's item at index 3 is the only one without
                    // one.
                    val childDivider = ii < entry.items.lastIndex || ei < entries.lastIndex
                    ListRow(Modifier.background(Artemis.background).alpha(if (itemOn) 1f else 0.5f),
                        onClick = { onFocusItem(item) },
                        withBottomDivider = childDivider) {
                        // The item row is told when its parent entry is hidden.
                        LayerItemRowContent(state, item, !layerOn, onToggleItem)(this)
                    }
                }
            }
        }
    }
}

/** Body of a source's panel in the layers pane: its entries, and the items of the expanded ones. */
@Composable
internal fun ColumnScope.SourceBodyContent(
    source: MapSource,
    state: MapUiState,
    onFocus: (MapLayerEntry) -> Unit,
    expanded: MutableState<Set<String>>,
    onToggleEntry: (MapLayerEntry) -> Unit,
    onFocusItem: (MapItem) -> Unit,
    onToggleItem: (MapItem) -> Unit,
) = with(LayerEntriesContent(source, state, onFocus, expanded, onToggleEntry, onFocusItem, onToggleItem)) { Content() }

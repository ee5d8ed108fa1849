/*
 * Renders a header chip that shows the active mission's name and anchors a dropdown picker to it.
 * All displayed state comes from one MissionViewModel's uiState: active supplies the label and
 * highlight, expanded controls menu visibility, and missions fills the list. Taps flow back to the
 * view model as onToggle, onDismiss or onSelect calls, and the composable holds no UI state of its
 * own beyond a remembered interaction source.
 */
package com.artemis.app.ui.missions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.shared.model.Mission

/**
 * The active-mission chip, plus its mission picker. It shows the active mission's name; tapping
 * the chip toggles a [DropdownMenu] of the missions, and picking one selects it through the
 * [MissionViewModel].
 */
@Composable
internal fun MissionChip(modifier: Modifier = Modifier) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val vm: MissionViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // chip and menu.
    val state by vm.uiState.collectAsStateWithLifecycle()
    // The Box serves as the menu's anchor, because DropdownMenu positions itself relative to its
    // parent layout.
    Box(modifier.fillMaxHeight()) {
        // Remembered so the same source survives recomposition; with indication = null the tap
        // draws no ripple.
        val interaction = remember { MutableInteractionSource() }
        // The whole row, chevron included, is one tap target that toggles the menu.
        Row(
            Modifier
                .fillMaxHeight()
                .clickable(interactionSource = interaction, indication = null, onClick = vm::onToggle)
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text(
                    text = "MISSION",
                    color = Artemis.textDescription,
                    style = MaterialTheme.typography.labelMedium,
                )
                // Truncates a long name to one line with an ellipsis.
                Text(
                    text = state.active.name,
                    color = Artemis.text,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.widthIn(max = 120.dp),
                )
            }
            // The chevron has its own contentDescription, so accessibility services announce the
            // picker action.
            Icon(
                imageVector = ArtemisIcons.chevronDown,
                contentDescription = "Choose mission",
                tint = Artemis.textDescription,
                modifier = Modifier.size(14.dp),
            )
        }
        // Visibility is driven only by state.expanded, so an outside tap closes the menu only
        // after onDismiss updates that state.
        DropdownMenu(
            expanded = state.expanded,
            onDismissRequest = vm::onDismiss,
            containerColor = Artemis.surface,
        ) {
            // Rows follow the list order in the state, and an empty list opens an empty menu.
            // Matching by missionId highlights the active entry in the accent colour.
            state.missions.forEach { m ->
                val selected = m.missionId == state.active.missionId
                // A tap passes only the id to onSelect, and whether the menu then closes depends
                // on the state the view model emits.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { vm.onSelect(m.missionId) }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                ) {
                    Text(
                        text = m.name,
                        color = if (selected) Artemis.accent else Artemis.text,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // An empty or whitespace-only description skips the second line, so that row
                    // is shorter.
                    if (m.description.isNotBlank()) {
                        // One line, ellipsized.
                        Text(
                            text = m.description,
                            color = Artemis.textDescription,
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

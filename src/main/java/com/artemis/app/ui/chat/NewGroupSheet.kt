/*
 * Renders a modal dialog for choosing group members from a Picker's candidates, holding no state
 * of its own. Each tap reports an authorId through onToggle. The dialog changes nothing itself, so
 * a new selection only shows once the caller passes in an updated Picker. Create hands off through
 * onConfirm, while Cancel and a dismiss request both go to onDismiss. One selection count drives
 * three things: which unchecked rows are locked, the hint text, and whether Create is enabled.
 */
package com.artemis.app.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.artemis.app.galdevel.ChatLimits
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.EmptyState
import com.artemis.app.ui.theme.Hairline
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.PanelHeaderBar

/**
 * Dialog for picking teammates for a new group. The view toggles checkboxes over the known
 * candidates; Create is enabled once at least two people are selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewGroupSheet(picker: Picker, onToggle: (Int) -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Read once per composition, so the row locks, the hint and the Create button all judge the
    // same count.
    val selectedCount = picker.selected.size
    BasicAlertDialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .clip(MaterialTheme.shapes.small)
                .border(1.dp, Artemis.borderStrong, MaterialTheme.shapes.small)
                .background(Artemis.background),
        ) {
            PanelHeaderBar("New group")
            // With no candidates, both the list and the hint are skipped, leaving only the empty
            // message, the divider and the buttons.
            if (picker.candidates.isEmpty()) {
                EmptyState("No teammates yet. They show up once they report a position or send a message.")
            } else {
                // Height is capped at 320dp, so a longer candidate list scrolls inside the dialog
                // instead of growing it.
                LazyColumn(Modifier.heightIn(max = 320.dp)) {
                    // Keying by authorId keeps each row's identity stable as the list changes, and
                    // LazyColumn rejects duplicate keys, so authorIds must be unique among
                    // candidates.
                    items(picker.candidates, key = { it.authorId }) { p ->
                        val checked = p.authorId in picker.selected
                        // Only unchecked rows lock at the cap, so a selected person can still be
                        // removed; at the cap, every checked row stays clickable while each
                        // unchecked one loses its click handler.
                        val disabled = !checked && selectedCount >= ChatLimits.MAX_RECIPIENTS
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .then(if (disabled) Modifier else Modifier.clickable { onToggle(p.authorId) })
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            CheckBox(checked, !disabled)
                            Text(
                                p.callsign,
                                style = MaterialTheme.typography.bodyMedium,
                                color = if (disabled) Artemis.textFaint else Artemis.text,
                            )
                        }
                    }
                }
                Hint(
                    when {
                        // With one pick this shows the prompt, and Create below stays disabled for
                        // the same count.
                        selectedCount < 2 -> "Pick at least two people."
                        // The shown size is one more than the selection, so eight picks read as
                        // "Group of 9". This branch and the lock on the rows above share the same cap.
                        selectedCount >= ChatLimits.MAX_RECIPIENTS -> "Group of ${selectedCount + 1}, the limit (each person costs message space)"
                        else -> "Group of ${selectedCount + 1}"
                    },
                    Modifier.padding(10.dp),
                )
            }
            Hairline(strong = true)
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Artemis.panelHeader)
                    .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
            ) {
                ArtemisButton("Cancel", onClick = onDismiss, tone = ButtonTone.GHOST)
                ArtemisButton("Create", enabled = selectedCount >= 2, onClick = onConfirm, tone = ButtonTone.PRIMARY)
            }
        }
    }
}

/**
 * Draws the box only, since clicks are handled by the surrounding row. A disabled box gets the
 * plain border and no fill, and a checked, enabled box is filled with the accent. The check mark
 * follows checked alone, though the rows above never pass a checked box as disabled.
 */
@Composable
private fun CheckBox(checked: Boolean, enabled: Boolean) {
    Box(
        Modifier
            .size(16.dp)
            .clip(MaterialTheme.shapes.extraSmall)
            .border(1.dp, if (!enabled) Artemis.border else if (checked) Artemis.accent else Artemis.borderStrong, MaterialTheme.shapes.extraSmall)
            .background(if (checked && enabled) Artemis.accent else Color.Transparent),
        contentAlignment = Alignment.Center,
    ) {
        // The icon has no content description, because the callsign beside it names the row.
        if (checked) Icon(ArtemisIcons.Check, null, Modifier.size(12.dp), Artemis.onAccent)
    }
}

/*
 * Renders the settings page and sends each user change to GpsSettingsViewModel. The screen reads
 * the stored settings as lifecycle-aware state. The callsign, short code and interval are copied
 * into local state for editing. The text fields push every keystroke to the view model, while the
 * slider commits only when a drag ends. The GPS source radio list, the notification switches and
 * the logging switch read straight from the stored settings, so they always show what was saved.
 * The two destructive actions, stopping the app and clearing markers, each go through a
 * ConfirmDialog gated by a local flag.
 */
package com.artemis.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.artemis.app.settings.GpsSource
import com.artemis.app.settings.SettingsStore
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisTextField
import com.artemis.app.ui.theme.Hairline
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.MonoText
import com.artemis.app.ui.theme.Panel
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.app.ui.theme.SectionLabel
import com.artemis.app.ui.theme.SwitchRow

/**
 * Settings screen composable; the view model defaults to the one scoped to the current
 * ViewModelStoreOwner, and the parameter lets a caller supply its own.
 */
@Composable
fun GpsSettingsScreen(
    modifier: Modifier = Modifier,
    vm: GpsSettingsViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so updates to the settings made in
    // the background appear when the screen is visible again.
    val s by vm.settings.collectAsStateWithLifecycle()
    var showStopConfirm by remember { mutableStateOf(false) }

    // remember has no keys, so these copies are seeded from the settings only on first
    // composition; a later change to s from elsewhere does not overwrite what the user is typing.
    var callsign by remember { mutableStateOf(s.callsign) }
    var shortCode by remember { mutableStateOf(s.shortCode) }
    // The Slider works in Float, so the stored whole-second interval is widened here and truncated
    // back with toInt on commit.
    var sliderSecs by remember {
        mutableStateOf(s.broadcastIntervalSecs.toFloat())
    }

    var showClearConfirm by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PanelHeaderBar("Settings")
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Quit the app; kept apart from the danger zone below since nothing is wiped.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Only raises the confirmation flag; nothing stops until the dialog is confirmed.
                ArtemisButton(
                    text = "Stop Artemis",
                    onClick = { showStopConfirm = true },
                    modifier = Modifier.fillMaxWidth(),
                    tone = ButtonTone.DANGER,
                )
                Hint(
                    "Closes the app and stops position sharing, chat and sync until you open it again.",
                    color = Artemis.textFaint,
                )
            }
            // The dialog is part of the composition only while the flag is true; both buttons and
            // any outside dismissal clear it.
            if (showStopConfirm) {
                ConfirmDialog(
                    title = "Stop Artemis?",
                    body = "Position sharing, chat and sync all stop, and the app closes. " +
                        "Nothing is deleted: reopening Artemis picks up where you left off.",
                    confirmText = "Stop",
                    onConfirm = {
                        showStopConfirm = false
                        vm.stopArtemis()
                    },
                    onDismiss = { showStopConfirm = false },
                )
            }
            // The local value updates first so the field echoes input immediately, and every edit,
            // including an empty string, is forwarded unchanged.
            ArtemisTextField(
                value = callsign,
                onValueChange = {
                    callsign = it
                    vm.setCallsign(it)
                },
                label = "Callsign",
                supportingText = "Used as the device name and on broadcast positions.",
                modifier = Modifier.fillMaxWidth(),
            )

            // take never throws: shorter input passes through, and longer input is cut to
            // SHORT_CODE_MAX characters. With a max of 4, pasting "ALPHA" stores and shows "ALPH".
            ArtemisTextField(
                value = shortCode,
                onValueChange = {
                    val clipped = it.take(SettingsStore.SHORT_CODE_MAX)
                    shortCode = clipped
                    vm.setShortCode(clipped)
                },
                label = "Short code",
                supportingText = "Max 4 chars: the node code shown on the mesh.",
                modifier = Modifier.fillMaxWidth(),
            )

            Panel(title = "Broadcast interval") {
                // Uses the same toInt truncation as the commit, so the label always matches the
                // saved value, e.g. a drag ending at 47.8 shows and saves 47.
                MonoText("Every ${sliderSecs.toInt()}s", color = Artemis.accent)
                // onValueChange only moves local state during a drag; setInterval fires once in
                // onValueChangeFinished, so the store sees one write per gesture. The range keeps
                // committed values between 5 and 300 seconds.
                Slider(
                    value = sliderSecs,
                    onValueChange = { sliderSecs = it },
                    onValueChangeFinished = { vm.setInterval(sliderSecs.toInt()) },
                    valueRange = 5f..300f,
                    colors = SliderDefaults.colors(
                        thumbColor = Artemis.accent,
                        activeTrackColor = Artemis.accentDim,
                        inactiveTrackColor = Artemis.border,
                    ),
                )
            }

            // Zero padding and spacing let the rows and their dividers span the panel edge to
            // edge.
            Panel(title = "GPS source", padding = PaddingValues(0.dp), spacing = 0.dp) {
                // Rows follow the enum's declaration order, and a Hairline goes before every row
                // except the first, so dividers sit only between entries.
                GpsSource.entries.forEachIndexed { index, source ->
                    if (index > 0) Hairline()
                    // Selection is taken from the stored settings, not local state, so the mark
                    // moves only after setSource has been persisted and re-emitted.
                    val selected = s.gpsSource == source
                    // This remember sits inside the loop, so it is keyed by call position; it
                    // stays stable because the entry list does not change between compositions.
                    val interaction = remember { MutableInteractionSource() }
                    // indication = null turns off the press ripple, but the whole row stays a
                    // click target.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(interaction, indication = null) { vm.setSource(source) }
                            .padding(horizontal = 10.dp, vertical = 9.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        RadioMark(selected)
                        // Weight 1 lets the text column take the remaining width after the radio
                        // mark, so long descriptions wrap instead of pushing the row wider.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                source.label,
                                style = MaterialTheme.typography.titleSmall,
                                color = if (selected) Artemis.accent else Artemis.text,
                            )
                            Hint(source.description, color = Artemis.textFaint)
                        }
                    }
                }
            }

            Hint("Your position broadcasts to the mesh only while a Galdevel device is connected.")

            Panel(title = "Notifications") {
                // checked comes from the stored settings, so the switch shows the saved value; the
                // setter object handles the change.
                SwitchRow(
                    title = "Chat messages",
                    subtitle = "New messages in any thread you are part of.",
                    checked = s.notifyChat,
                    onCheckedChange = NotifyChatSetter(vm),
                )
                SwitchRow(
                    title = "Map updates",
                    subtitle = "Markers placed, moved or removed by teammates.",
                    checked = s.notifyMarkers,
                    onCheckedChange = NotifyMarkersSetter(vm),
                )
                // Per its subtitle, turning this off also stops position watching for armed areas
                // and waypoints, beyond muting notifications.
                SwitchRow(
                    title = "Triggers",
                    subtitle = "Armed areas and waypoints. Turning this off also " +
                        "stops watching your position for them.",
                    checked = s.notifyTriggers,
                    onCheckedChange = NotifyTriggersSetter(vm),
                )
            }

            Panel(title = "Diagnostics") {
                SwitchRow(
                    title = "Galdevel logging",
                    subtitle = "Record connect and configure phases in the Logs " +
                        "panel. Leave off unless you're diagnosing a radio.",
                    checked = s.loggingEnabled,
                    onCheckedChange = LoggingEnabledSetter(vm),
                )
            }

            // Sits apart from the stop button and uses the danger colour, marking the only action
            // here that deletes data.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                SectionLabel("Danger zone", color = Artemis.danger)
                // Like the stop button, this only opens the confirmation; the database is
                // untouched until Clear is pressed.
                ArtemisButton(
                    text = "Clear marker database",
                    onClick = { showClearConfirm = true },
                    modifier = Modifier.fillMaxWidth(),
                    tone = ButtonTone.DANGER,
                )
                Hint(
                    "Removes all markers stored on this device. Peers re-share theirs on the next sync.",
                    color = Artemis.textFaint,
                )
            }
            if (showClearConfirm) {
                ConfirmDialog(
                    title = "Clear marker database?",
                    body = "This deletes every marker and its history on this device. It " +
                        "can't be undone, though peers may re-share markers on the next sync.",
                    confirmText = "Clear",
                    onConfirm = {
                        vm.clearDatabase()
                        showClearConfirm = false
                    },
                    onDismiss = { showClearConfirm = false },
                )
            }
        }
    }
}

/** Round radio mark for the GPS source list. */
@Composable
fun RadioMark(selected: Boolean) {
    // clip comes before border and background, so both are drawn inside the 15dp circle rather
    // than as a square.
    Box(
        modifier = Modifier
            .size(15.dp)
            .clip(CircleShape)
            .border(1.dp, if (selected) Artemis.accent else Artemis.borderStrong, CircleShape)
            .background(Artemis.inputBackground),
        contentAlignment = Alignment.Center,
    ) {
        // When selected, a 7dp accent dot is centred inside the ring; when not selected, only the
        // ring shows.
        if (selected) {
            Box(modifier = Modifier.size(7.dp).clip(CircleShape).background(Artemis.accent))
        }
    }
}

/** Framed confirmation dialog with a title bar, body text and Cancel/confirm buttons. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ConfirmDialog(
    title: String,
    body: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismissRequest fires on a back press or a tap outside the dialog, and it goes to the same
    // handler as Cancel.
    BasicAlertDialog(onDismissRequest = onDismiss) {
        // The same small shape is used to clip and to border, so the frame follows the rounded
        // corners exactly.
        Column(
            modifier = Modifier
                .clip(MaterialTheme.shapes.small)
                .border(1.dp, Artemis.borderStrong, MaterialTheme.shapes.small)
                .background(Artemis.background),
        ) {
            PanelHeaderBar(title)
            Hint(body, modifier = Modifier.padding(12.dp))
            // The divider separates the body text from the shaded button bar below it.
            Hairline(inset = true)
            // spacedBy with Alignment.End keeps 8dp between the buttons and pushes the pair to the
            // right edge.
            Row(
                modifier = Modifier.fillMaxWidth().background(Artemis.panelHeader).padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
            ) {
                ArtemisButton("Cancel", onClick = onDismiss, tone = ButtonTone.GHOST)
                // The confirm button always uses the danger tone, whatever confirmText says,
                // because both callers confirm destructive actions.
                ArtemisButton(confirmText, onClick = onConfirm, tone = ButtonTone.DANGER)
            }
        }
    }
}

/**
 * The when has no else branch, so adding a GpsSource entry stops compilation until a label is
 * supplied here and in description.
 */
private val GpsSource.label: String
    get() = when (this) {
        GpsSource.PHONE -> "Phone GPS"
        GpsSource.GALDEVEL -> "Galdevel GPS"
        GpsSource.BOTH -> "Both"
    }

private val GpsSource.description: String
    get() = when (this) {
        GpsSource.PHONE -> "Use the phone's location."
        GpsSource.GALDEVEL -> "Use the connected radio's GPS."
        // BOTH lists the phone first, with the radio as fallback; the actual choice is made
        // outside this screen.
        GpsSource.BOTH -> "Prefer the phone; fall back to the radio."
    }

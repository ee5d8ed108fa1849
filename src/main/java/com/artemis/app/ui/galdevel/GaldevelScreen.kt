/*
 * Shows the screen for finding a BLE radio, linking to it and setting it up, driven by the state
 * of GaldevelViewModel. Every frame is drawn from one uiState snapshot, and each button or text
 * field only forwards its action to a view-model method. The screen moves in stages. First comes a
 * permission gate, then the scan and device list. Once connectedAddress is set, a radio panel
 * shows the link state, and the device facts, the ArtemisNet setup and the hand-off form appear
 * once deviceInfo has arrived. Leaving the screen calls releaseModel on the view model.
 */
package com.artemis.app.ui.galdevel

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.artemis.app.galdevel.DeviceInfo
import com.artemis.app.settings.SettingsStore
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisTextField
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.DataRow
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.Panel
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.app.ui.theme.SectionLabel
import com.artemis.app.ui.theme.StatusDot
import com.artemis.app.ui.theme.Tag
import com.artemis.app.ui.theme.TagTone

@Composable
fun GaldevelScreen(
    modifier: Modifier = Modifier,
    vm: GaldevelViewModel = viewModel(),
) {
    // collectAsState recomposes the screen on every new uiState emission, so all of the branches
    // below read the same snapshot.
    val state by vm.uiState.collectAsState()
    val context = LocalContext.current

    // From Android 12 (S) scanning and connecting need the runtime BLUETOOTH_SCAN and
    // BLUETOOTH_CONNECT permissions; older releases use BLUETOOTH and BLUETOOTH_ADMIN instead,
    // plus fine location, without which BLE scans return no results.
    val blePermissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        arrayOf(
            android.Manifest.permission.BLUETOOTH_SCAN,
            android.Manifest.permission.BLUETOOTH_CONNECT,
        )
    } else {
        arrayOf(
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADMIN,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    // This is a local function rather than a value so that each call re-reads the current grant
    // state, and it is true only when every permission in blePermissions is granted.
    fun hasPermissions(): Boolean = blePermissions.all { perm ->
        ContextCompat.checkSelfPermission(context, perm) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    // The remember initializer runs only when the screen first enters composition; after that only
    // the launcher callback below changes this flag.
    var permissionsGranted by remember { mutableStateOf(hasPermissions()) }
    // The flag becomes true only when no entry in the result map is false, so a single denied
    // permission keeps the permission gate shown.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results -> permissionsGranted = results.values.all { it } }

    // With Unit as its key the effect is set up once, and its onDispose runs when the screen
    // leaves composition, which is when releaseModel is called.
    DisposableEffect(Unit) { onDispose { vm.releaseModel() } }

    // These three flags come from linkStatus and are shared by the header tag, the radio panel and
    // the notices below.
    val connected = state.linkStatus == LinkStatus.CONNECTED
    val unreachable = state.linkStatus == LinkStatus.UNREACHABLE
    val pairingFailed = state.linkStatus == LinkStatus.PAIRING_FAILED
    Column(modifier = modifier.fillMaxSize()) {
        PanelHeaderBar(title = "Galdevel") {
            // The first matching branch wins. No selected address shows "No radio" even if
            // linkStatus says CONNECTED, and any status not named here, such as a link still being
            // set up, falls through to "Linking".
            when {
                state.connectedAddress == null -> Tag("No radio", TagTone.NEUTRAL)
                unreachable -> Tag("Unreachable", TagTone.FAILED)
                pairingFailed -> Tag("Not paired", TagTone.FAILED)
                connected -> Tag("Linked", TagTone.READY)
                else -> Tag("Linking", TagTone.PENDING)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Without the permissions the notice is the only body content.
            if (!permissionsGranted) {
                Notice("Bluetooth permission is required to reach a radio.", TagTone.FAILED) {
                    ArtemisButton(
                        "Grant permission",
                        onClick = { permissionLauncher.launch(blePermissions) },
                        tone = ButtonTone.PRIMARY,
                    )
                }
                // return@Column leaves only the scrolling Column's content lambda, so the header
                // bar above still draws.
                return@Column
            }

            // Pick a device — once a radio is selected, the connect panel steps aside.
            if (state.connectedAddress == null) {
                // While scanning, the scan button is replaced by a spinner row whose Stop button
                // calls stopScan. Otherwise a single button calls startScan.
                if (state.scanning) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(15.dp),
                            color = Artemis.accent,
                            strokeWidth = 2.dp,
                        )
                        Hint("Scanning…", modifier = Modifier.weight(1f))
                        ArtemisButton("Stop", onClick = { vm.stopScan() })
                    }
                } else {
                    ArtemisButton(
                        "Scan for radios",
                        onClick = { vm.startScan() },
                        modifier = Modifier.fillMaxWidth(),
                        tone = ButtonTone.PRIMARY,
                        leading = ArtemisIcons.bluetooth,
                    )
                }

                if (state.devices.isNotEmpty()) {
                    Panel(eyebrow = "Found devices", contentPadding = PaddingValues(0.dp), spacing = 0.dp) {
                        // A LazyColumn inside a verticalScroll parent must have a bounded height,
                        // because Compose throws on an unbounded one, and the 260dp maximum
                        // provides that bound.
                        LazyColumn(modifier = Modifier.heightIn(max = 260.dp)) {
                            // Keying items by address keeps each row's state attached to its
                            // device as scan results change. Keys must be unique, so every address
                            // in devices must appear only once.
                            items(state.devices, key = { it.address }) { device ->
                                DeviceItem(device = device, context = context, vm = vm)
                            }
                        }
                    }
                }

                // The status text is shown here only while no radio is selected; once one is,
                // status feeds the link hint instead.
                if (state.status.isNotBlank()) {
                    Hint(state.status, color = Artemis.textFaint)
                }
            }

            // A radio is selected: show its link, and its configuration once device info is in.
            if (state.connectedAddress != null) {
                // This is null when the selected address is not among the scanned devices, for
                // example one that was never scanned in this list, and then the name falls back to
                // connectedName or the raw address.
                val device = state.devices.firstOrNull { it.address == state.connectedAddress }
                // Green is used only for a live link, red for either failure state, and the
                // warning colour for anything still in progress.
                val linkColor = when {
                    connected -> Artemis.accent
                    unreachable || pairingFailed -> Artemis.danger
                    else -> Artemis.warn
                }
                // "Connected" needs both a live link and loaded deviceInfo. A live link with no
                // info yet shows the status text, or "Connecting…" when the status is blank.
                val linkHint = when {
                    unreachable -> "Radio unreachable: retrying…"
                    pairingFailed -> "Pairing failed"
                    connected && state.deviceInfo != null -> "Connected"
                    else -> state.status.ifBlank { "Connecting…" }
                }

                Panel(eyebrow = "Radio") {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        StatusDot(color = linkColor)
                        Column(modifier = Modifier.weight(1f)) {
                            // The enclosing branch already checked connectedAddress. The !! is
                            // still needed because state is a delegated property, so no smart cast
                            // applies to it.
                            Text(
                                device?.name ?: state.connectedName ?: state.connectedAddress!!,
                                style = MaterialTheme.typography.titleSmall,
                                color = Artemis.text,
                            )
                            Hint(linkHint, color = linkColor)
                        }
                        when {
                            pairingFailed -> ArtemisButton(
                                "Retry",
                                onClick = { vm.retryConnect() },
                                tone = ButtonTone.GHOST,
                                leading = ArtemisIcons.refresh,
                            )
                            state.deviceInfo != null && !state.loadingInfo -> ArtemisButton(
                                "Refresh",
                                onClick = { vm.refreshInfo() },
                                tone = ButtonTone.GHOST,
                                leading = ArtemisIcons.refresh,
                            )
                            else -> CircularProgressIndicator(
                                modifier = Modifier.size(15.dp),
                                color = linkColor,
                                strokeWidth = 2.dp,
                            )
                        }
                    }
                    // Both labels call the same disconnect method; only the wording changes,
                    // depending on whether the link is live.
                    ArtemisButton(
                        if (connected) "Disconnect" else "Cancel",
                        onClick = { vm.disconnect() },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                if (pairingFailed) {
                    Notice(
                        "Pairing with the radio was cancelled or didn't complete. " +
                            "Tap Retry and enter the radio's passkey.",
                        TagTone.FAILED,
                    )
                }
                if (unreachable) {
                    Notice(
                        "The radio isn't responding: still trying to reconnect. " +
                            "Make sure it's powered on, charged, and within range; " +
                            "it'll link up automatically once it's reachable again.",
                        TagTone.FAILED,
                    )
                }

                // Copying deviceInfo into a local val lets the null check below smart-cast it for
                // DeviceInfoPanel.
                val info = state.deviceInfo
                if (info != null) {
                    DeviceInfoPanel(info)

                    Panel(eyebrow = "ArtemisNet") {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            StatusDot(color = if (state.configured) Artemis.accent else Artemis.textFaint)
                            Hint(
                                if (state.configured) "Configured for ArtemisNet" else "Not configured for ArtemisNet",
                                color = if (state.configured) Artemis.accent else Artemis.textDescription,
                                modifier = Modifier.weight(1f),
                            )
                        }
                        // The passkey lives in view-model state rather than local state, which is
                        // why HandOffPanel can also require it to be filled in.
                        ArtemisTextField(
                            value = state.passkey,
                            onValueChange = { vm.onPasskeyChange(it) },
                            modifier = Modifier.fillMaxWidth(),
                            label = "Passkey",
                            placeholder = "Shared secret for ArtemisNet",
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        )
                        // The button stays disabled while the passkey is blank or a configure run
                        // is in progress, and it shows a trailing spinner only during that run.
                        ArtemisButton(
                            if (state.configured) "Reconfigure device" else "Configure device",
                            onClick = { vm.configure() },
                            modifier = Modifier.fillMaxWidth(),
                            tone = ButtonTone.PRIMARY,
                            enabled = state.passkey.isNotBlank() && !state.configuring,
                            trailing = if (state.configuring) {
                                GaldevelSpinners.configuringSpinner
                            } else {
                                null
                            },
                        )
                    }

                    // The hand-off panel is shown only once device info has loaded.
                    HandOffPanel(state, onHandOff = { vm.handOff(it) }, onTakeBack = { vm.takeBack() })
                }
            }
        }
    }
}

/**
 * Hands this radio to someone without the app so it can be tracked like a player.
 * Once handed off, it offers to take the radio back instead.
 */
@Composable
private fun HandOffPanel(
    state: GaldevelUiState,
    onHandOff: (String) -> Unit,
    onTakeBack: () -> Unit,
) {
    // The callsign draft is local to this panel, so it is lost whenever the panel leaves
    // composition, for example when deviceInfo becomes null.
    var callsign by remember { mutableStateOf("") }

    Panel(eyebrow = "Hand off") {
        // Once the radio is handed off, the panel shows only the callsign it went out under and a
        // Take back button.
        if (state.handedOffAs != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                StatusDot(color = Artemis.warn)
                Hint("Handed off as ${state.handedOffAs}", color = Artemis.warn, modifier = Modifier.weight(1f))
            }
            Hint(
                "Its GPS beacons show on the map as a player. Take it back to stop tracking it, " +
                    "then configure it again to put your own callsign on it.",
            )
            ArtemisButton("Take back", onClick = onTakeBack, modifier = Modifier.fillMaxWidth())
            // return@Panel ends the panel's content here, so the hand-off form below is not drawn.
            return@Panel
        }

        Hint(
            "Give this radio to someone without the app and track it like a player in " +
                "${state.missionName}. It is set up for ArtemisNet with its GPS on, then " +
                "disconnected.",
        )
        // Input is cut to SettingsStore.CALLSIGN_MAX characters as it is typed, so pasting a
        // longer name keeps only its first CALLSIGN_MAX characters.
        ArtemisTextField(
            value = callsign,
            onValueChange = { callsign = it.take(SettingsStore.CALLSIGN_MAX) },
            modifier = Modifier.fillMaxWidth(),
            label = "Callsign",
            placeholder = "Who carries it",
        )
        // Hand-off needs a non-blank callsign and the shared passkey, and it is blocked while
        // either a hand-off or a configure run is in progress.
        ArtemisButton(
            "Hand off radio",
            onClick = { onHandOff(callsign) },
            modifier = Modifier.fillMaxWidth(),
            tone = ButtonTone.PRIMARY,
            enabled = callsign.isNotBlank() && state.passkey.isNotBlank() &&
                !state.handingOff && !state.configuring,
            trailing = if (state.handingOff) {
                GaldevelSpinners.handOffSpinner
            } else {
                null
            },
        )
        // This hint explains why the button stays disabled when the only thing missing is the
        // passkey.
        if (state.passkey.isBlank()) {
            Hint("Set the ArtemisNet passkey above first.", color = Artemis.textFaint)
        }
    }
}

/** A bordered callout with a message and an optional action below it. */
@Composable
private fun Notice(
    text: String,
    tone: TagTone,
    action: (@Composable () -> Unit)? = null,
) {
    // The when has no else branch, so each TagTone value must map to a border and text colour pair
    // here for the code to compile.
    val (border, fg) = when (tone) {
        TagTone.FAILED -> Artemis.dangerDim to Artemis.danger
        TagTone.PENDING -> Artemis.warnDim to Artemis.warn
        TagTone.READY -> Artemis.accentDim to Artemis.accent
        TagTone.NEUTRAL -> Artemis.borderStrong to Artemis.textDescription
    }
    // Clipping comes before the border and background so that the panel fill follows the same
    // rounded shape as the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .border(1.dp, border, MaterialTheme.shapes.small)
            .background(Artemis.panel)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Hint(text, color = fg)
        // When no action is passed, the callout holds only its text.
        action?.invoke()
    }
}

@Composable
private fun DeviceInfoPanel(info: DeviceInfo) {
    Panel(eyebrow = "Device") {
        DataRow("Name", info.longName, mono = false)
        DataRow("Short id", info.shortName)
        DataRow("Hardware", info.hwModel)
        DataRow("Firmware", info.firmware)

        SectionLabel("Stats", modifier = Modifier.padding(top = 4.dp))
        // A negative level is shown as a dash, while 0 is shown as "0%".
        DataRow("Battery", if (info.batteryLevel >= 0) "${info.batteryLevel}%" else "-")
        // As with the battery level, a negative uptime is shown as a dash rather than passed to
        // formatUptime.
        DataRow("Uptime", if (info.uptimeSeconds >= 0) formatUptime(info.uptimeSeconds) else "-")

        SectionLabel("LoRa", modifier = Modifier.padding(top = 4.dp))
        DataRow("Region", info.loraRegion)
        DataRow("Preset", info.loraPreset)
        DataRow("Channel", info.primaryChannel)
        // The LOCAL_ONLY rebroadcast mode is shown in plain words.
        DataRow("Relaying", if (info.rebroadcast == "LOCAL_ONLY") "ArtemisNet only" else info.rebroadcast)
    }
}

/**
 * Integer division gives whole hours, minutes and seconds, and only the two largest units are
 * kept. For example, 3725 gives h=1, m=2, s=5 and so "1h 2m", dropping the seconds. 125 gives "2m
 * 5s", and 45 or 0 gives "45s" or "0s".
 */
private fun formatUptime(seconds: Long): String {
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    val s = seconds % 60
    return when {
        h > 0 -> "${h}h ${m}m"
        m > 0 -> "${m}m ${s}s"
        else -> "${s}s"
    }
}

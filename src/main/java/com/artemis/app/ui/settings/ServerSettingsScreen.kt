/*
 * Shows the team-server settings screen, with its link status, the account, sync state and replica
 * id. It collects the view model's state and linkState flows and lets state decide the status tag,
 * the account text and whether the sign-in form or a sign-out button appears. The URL and
 * credential text live only in local Compose state until Sign in passes them to signIn. A scanned
 * QR code goes through OnboardingLink.parse, and a valid link both overwrites the URL field and is
 * handed to onboard.
 */
package com.artemis.app.ui.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.artemis.app.net.OnboardingLink
import com.artemis.app.net.ServerState
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisTextField
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.DataRow
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.Panel
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.app.ui.theme.Tag
import com.artemis.app.ui.theme.TagTone
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

/**
 * The screen where the team-server link is set and the user signs in or out. Owns only
 * editing state (the in-flight URL and credential text fields); everything live reads back
 * through the view model.
 */
@Composable
fun ServerSettingsScreen(
    modifier: Modifier = Modifier,
    vm: ServerSettingsViewModel = viewModel(),
) {
    // Collection pauses when the lifecycle drops below STARTED, so the screen recomposes only
    // while visible.
    val state by vm.state.collectAsStateWithLifecycle()
    val linkState by vm.linkState.collectAsStateWithLifecycle()

    // Seeded once from savedUrl, with null becoming an empty string; because of remember, later
    // changes to savedUrl do not replace what the user typed.
    var url by remember { mutableStateOf(vm.savedUrl.orEmpty()) }
    // Credentials always start empty and are kept only in composition state.
    var callsign by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // A failed onboarding scan, shown as a hint.
    var scanError by remember { mutableStateOf<String?>(null) }

    // Pairs the tag label with its tone; as an expression with no else branch, the when must cover
    // every ServerState case.
    val statusTag = when (state) {
        is ServerState.SignedIn -> "Online" to TagTone.READY
        is ServerState.Connecting -> "Linking" to TagTone.PENDING
        is ServerState.Failed -> "Failed" to TagTone.FAILED
        ServerState.SignedOut -> "Offline" to TagTone.NEUTRAL
    }

    // Scanning the console's onboarding QR fills the URL and enrolls in one step.
    val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        val contents = result.contents ?: return@rememberLauncherForActivityResult
        val link = OnboardingLink.parse(contents)
        // An unparseable code only sets the hint; a valid one clears it, shows link.server in the
        // URL field and then starts onboarding with the whole link.
        if (link == null) {
            scanError = "That QR code is not an Artemis onboarding code."
        } else {
            scanError = null
            url = link.server
            vm.onboard(link)
        }
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        PanelHeaderBar(
            title = "Server",
            trailing = { Tag(statusTag.first, statusTag.second) },
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Panel(title = "Link") {
                // Failed shows its reason inline, e.g. "Not signed in: " followed by the reason
                // text.
                DataRow(
                    label = "Account",
                    value = when (val s = state) {
                        is ServerState.SignedIn -> s.callsign
                        is ServerState.Connecting -> "Connecting…"
                        is ServerState.Failed -> "Not signed in: ${s.reason}"
                        ServerState.SignedOut -> "Not signed in"
                    },
                    mono = false,
                )
                // A null linkState reads as "idle".
                DataRow(label = "Sync", value = linkState ?: "idle")
                DataRow(label = "Replica id", value = vm.authorId.toString())
            }

            // Every keystroke updates the local text and notifies the view model through
            // onUrlEdited.
            ArtemisTextField(
                value = url,
                onValueChange = { url = it; vm.onUrlEdited() },
                label = "Server URL",
                placeholder = "http://10.0.2.2:5199",
                modifier = Modifier.fillMaxWidth(),
            )

            // Signed in: the form collapses to a sign-out. Reopening settings shows the
            // saved link (savedUrl prefill).
            if (state is ServerState.SignedIn) {
                ArtemisButton(
                    text = "Sign out",
                    onClick = { vm.signOut() },
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
            // The scanner accepts QR codes only, stays silent and may rotate with the device.
            ArtemisButton(
                text = "Scan onboarding QR",
                onClick = {
                    scanLauncher.launch(
                        ScanOptions()
                            .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                            .setPrompt("Scan the QR code from the console's Users page")
                            .setBeepEnabled(false)
                            .setOrientationLocked(false),
                    )
                },
                modifier = Modifier.fillMaxWidth(),
            )
            // Stays visible until a later scan parses successfully.
            scanError?.let { Hint(it) }

            ArtemisTextField(
                value = callsign,
                onValueChange = { callsign = it },
                label = "Callsign",
                modifier = Modifier.fillMaxWidth(),
            )

            ArtemisTextField(
                value = password,
                onValueChange = { password = it },
                label = "Password",
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
            )

            // Enabled only when all three fields hold non-whitespace text; a password of only
            // spaces keeps the button disabled. The URL sent is the current field text, which may
            // differ from savedUrl.
            ArtemisButton(
                text = "Sign in",
                onClick = { vm.signIn(url, callsign, password) },
                modifier = Modifier.fillMaxWidth(),
                tone = ButtonTone.PRIMARY,
                enabled = url.isNotBlank() && callsign.isNotBlank() && password.isNotBlank(),
            )

            // Shown under the form whenever the user is not signed in.
            Hint("Signing in adopts the account's callsign: it is what teammates see on the map and in chat.")
            }
        }
    }
}

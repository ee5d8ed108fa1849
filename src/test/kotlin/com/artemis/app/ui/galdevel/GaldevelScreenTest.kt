/*
 * Drives GaldevelScreen under Robolectric with a real GaldevelViewModel and a SimulatedRadio
 * installed when the test is built. Each test sets the radio's firmware, LoRa config, channel or
 * pairing mode, grants Bluetooth permissions, then scans and taps the radio through the UI.
 * Results are checked on screen and on the radio itself. The hand-off test also checks the tracker
 * list of a local StubServer. The host-activity rule must run before the compose rule, and
 * stopArtemis runs after every test.
 */
package com.artemis.app.ui.galdevel

import android.Manifest
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.core.app.ApplicationProvider
import com.artemis.app.ArtemisApplication
import com.artemis.app.net.ArtemisServer
import com.artemis.app.ui.theme.ArtemisTheme
import com.artemis.stub.radio.RadioStandIn
import com.artemis.stub.radio.SimulatedRadio
import com.artemis.stub.server.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.galdevel.proto.ChannelSettings
import org.galdevel.proto.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** GaldevelScreen with its real view model, on the real ArtemisApplication, and one stand-in radio in range. */
@RunWith(RobolectricTestRunner::class)
class GaldevelScreenTest {
    private val app: ArtemisApplication = ApplicationProvider.getApplicationContext()
    /**
     * Installed while the test instance is built, before any rule or test step, so tests can
     * change its fields before the screen connects.
     */
    private val radio: SimulatedRadio = RadioStandIn.install(app)

    // The test activity is not in the app's manifest.
    @get:Rule(order = 0) val hostActivity = TestRule { base, _ ->
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // Returns base unchanged: the registration above runs when the rule is applied, which
        // order 0 places before the compose rule.
        base
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * Root folder for the stub server in the hand-off test.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * Calls stopArtemis after every test, so what one test started does not carry into the next.
     */
    @After fun stopApp() = app.stopArtemis()

    /**
     * The screen must ask for both of these together; the first test checks the request lists
     * exactly these, in this order.
     */
    private val bluetooth = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    // Its own view model factory: the default one keeps the first test's application (a static).
    private fun show() = compose.setContent { ArtemisTheme { GaldevelScreen(vm = viewModel { GaldevelViewModel(app) }) } }

    /**
     * Waits until at least one node shows exactly this text, for up to ms milliseconds.
     */
    private fun waitFor(text: String, ms: Long = 10_000) =
        compose.waitUntil(ms) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls first, so controls further down the screen's scrolling content can still be tapped.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextInput(text)

    /** Scan and tap the radio, as a user with the permission granted does. */
    private fun connect(done: String = "Connected") {
        tap("Scan for radios")
        waitFor(radio.name)
        tap(radio.name)
        waitFor(done)
    }

    private fun granted() {
        // Granting before the screen is composed lets tests start past the permission prompt.
        shadowOf(app).grantPermissions(*bluetooth)
        show()
    }

    @Test
    fun asksForBluetoothThenScansUntilStopped() {
        show()
        tap("Grant permission")
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(bluetooth.toList(), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*bluetooth)
        // Feeds the result back to the activity; IntArray(2) is two zeros, and zero is
        // PERMISSION_GRANTED.
        compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2))

        tap("Scan for radios")
        waitFor(radio.name)
        tap("Stop")
        waitFor("Scan for radios")
        // After Stop, no "Scanning…" label is left anywhere.
        assertEquals(0, compose.onAllNodesWithText("Scanning…").fetchSemanticsNodes().size)
    }

    @Test
    fun tappingTheRadioConnectsAndShowsItsInfo() {
        radio.firmware = "2.6.1"
        radio.lora = Config.LoRaConfig(region = Config.LoRaConfig.RegionCode.EU_868)
        radio.channel = ChannelSettings(name = "Field")
        granted()
        connect()
        // Every value the info panel must show once connected, including the owner names the
        // simulated radio reports.
        for (value in listOf("Linked", radio.owner.long_name, radio.owner.short_name, "UNSET", "2.6.1", "80%", "EU_868", "LONG_FAST", "Field")) {
            compose.onNodeWithText(value).assertExists()
        }

        // Changed after the first read, so "2.7.0" appears only if Refresh reads the radio again.
        radio.firmware = "2.7.0"
        tap("Refresh")
        waitFor("2.7.0")

        tap("Disconnect")
        waitFor("No radio")
        // Disconnecting in the UI also drops the link on the radio's side.
        assertFalse(radio.isConnected)
    }

    @Test
    fun failedPairingOffersRetry() {
        // The first attempt is rejected, so the connect flow ends on Retry; switching to ACCEPT
        // lets Retry succeed.
        radio.pairing = SimulatedRadio.Pairing.REJECT
        granted()
        connect(done = "Retry")
        compose.onNodeWithText("Not paired").assertExists()
        radio.pairing = SimulatedRadio.Pairing.ACCEPT
        tap("Retry")
        waitFor("Connected")
    }

    @Test
    fun configurePutsTheRadioOnArtemisNet() {
        granted()
        connect()
        compose.onNodeWithText("Not configured for ArtemisNet").assertExists()
        // Configure stays disabled until a passkey is typed.
        compose.onNodeWithText("Configure device").assertIsNotEnabled()
        type("Passkey", "alpine-7")
        compose.onNodeWithText("Configure device").assertIsEnabled()
        tap("Configure device")
        // The commit reboots the radio; the screen reconnects and reads the new channel.
        waitFor("Configured for ArtemisNet", 30_000)
        // The new channel is on the radio itself, not only on screen.
        assertEquals("ArtemisNet", radio.channel.name)
    }

    @Test
    fun handOffMakesTheRadioATrackerAndTakeBackReturnsIt() {
        val server = StubServer()
        val url = "http://127.0.0.1:${server.start(0, folder.root)}"
        try {
            // Signed in first; the tracker checks below read with this session's token.
            runBlocking { app.serverSession.signIn(url, "ALPHA", "alpha-pass").getOrThrow() }
            granted()
            connect()
            type("Callsign", "Bravo Two")
            tap("Hand off radio")
            waitFor("Handed off as Bravo Two", 30_000)
            compose.onNodeWithText("No radio").assertExists()
            assertFalse(radio.isConnected)
            // Polls the server until its tracker list holds exactly this radio's node number with
            // the new callsign.
            compose.waitUntil(10_000) { trackers(url) == listOf(radio.nodeNum to "Bravo Two") }
            compose.waitUntil(5_000) { radio.uptimeSeconds < 3_600 } // rebooted onto its new settings

            // A handed-off radio ends its connect flow on "Take back" rather than "Connected".
            connect(done = "Take back")
            tap("Take back")
            waitFor("Hand off radio")
            // Taking the radio back removes it from the server's trackers.
            compose.waitUntil(10_000) { trackers(url).isEmpty() }
        } finally {
            server.stop()
        }
    }

    private fun trackers(url: String) = runBlocking {
        // The token is read with !!, so this is only valid after the sign-in at the start of the
        // test.
        ArtemisServer(OkHttpClient()).trackers(url, app.serverSession.accessToken!!).map { it.nodeNum to it.callsign }
    }
}

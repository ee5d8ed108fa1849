/*
 * Drives MainActivity on the real application under Robolectric with native graphics and a Compose
 * test rule. It checks navigation, back handling, in-app alerts, launch intents, the radio lamps
 * and the unread badge. Each test calls start first, which resets the view-model factory's static
 * app and builds the activity. Checks go through semantics: nav finds buttons by content
 * description, and shown tests for text without failing when it is absent. Lamp and badge state
 * are read from a text style and from pixels copied off the window. await runs the main looper's
 * clock and Compose idling between polls, so timers and flows advance.
 */
package com.artemis.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import java.time.Duration
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.test.core.app.ApplicationProvider
import com.artemis.app.galdevel.GaldevelProto
import com.artemis.app.net.ServerState
import com.artemis.app.notifications.ArtemisNotifications
import com.artemis.app.notifications.InAppAlert
import com.artemis.app.notifications.MapFocus
import com.artemis.app.notifications.NavRequest
import com.artemis.app.ui.map.AreaDraft
import com.artemis.app.ui.map.MapViewModel
import com.artemis.app.ui.theme.Artemis
import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisPacket
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapItemKind
import com.artemis.shared.model.MapMarker
import com.artemis.stub.radio.RadioStandIn
import com.artemis.stub.server.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.galdevel.proto.ChannelSettings
import org.galdevel.proto.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The app from its start: MainActivity on the real ArtemisApplication. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val folder = TemporaryFolder()

    private val app: ArtemisApplication = ApplicationProvider.getApplicationContext()
    /**
     * Set by start; back, the view-model lookup and the isFinishing checks all need it, so every
     * test calls start first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun start(intent: Intent = Intent()) {
        // Robolectric makes a new Application per test, but AndroidViewModelFactory keeps the first
        // one in a static: forget it, so the screens' view models are built on this test's app.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // setClass points any given intent, including an empty one, at MainActivity; setup takes
        // the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup()
        compose.waitForIdle()
    }

    /** Waits with the main looper and its clock running, as on a phone. */
    private fun await(check: () -> Boolean) {
        // Each round sleeps 20 ms, advances the looper clock by 20 ms and lets Compose settle;
        // after 10 000 ms of real time the assertion fails.
        val until = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < until)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.waitForIdle()
        }
    }

    private fun nav(name: String) = compose.onNodeWithContentDescription(name)
    /**
     * Uses the all-nodes query, so absence gives false instead of an assertion failure.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun back() {
        // Goes through the dispatcher, so the app's registered back callbacks run as they would on
        // a system back.
        controller.get().onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    @Test
    fun navButtonsOpenTheirPagesAndTapAgainReturnsToTheMap() {
        start()
        // The map is the start page, and its Place a marker button shows that it is open.
        nav("Place a marker").assertExists()
        // Each page's button opens it and, tapped again, returns to the map; the page's title text
        // tells which state is showing.
        for (page in listOf("Chat", "Galdevel", "Server", "Packages", "Settings")) {
            nav(page).performClick()
            assertTrue(page, shown(page))
            nav(page).performClick()
            assertFalse(page, shown(page))
        }
        // The Logs button exists only while logging is enabled, so it must appear and disappear
        // with the setting.
        nav("Logs").assertDoesNotExist()
        app.settingsStore.setLoggingEnabled(true)
        await { compose.onAllNodesWithContentDescription("Logs").fetchSemanticsNodes().isNotEmpty() }
        nav("Logs").performClick()
        assertTrue(shown("Logs"))
        app.settingsStore.setLoggingEnabled(false)
        await { !shown("Logs") && compose.onAllNodesWithContentDescription("Logs").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun backClosesOneLayerAtATimeThenLeaves() {
        start()
        // Opens two layers. Each back must close only the top one, and only a back with nothing
        // open finishes the activity.
        nav("Layers").performClick()
        nav("Chat").performClick()
        back()
        assertFalse(shown("Chat"))
        assertTrue(shown("Layers"))
        back()
        assertFalse(shown("Layers"))
        assertFalse(controller.get().isFinishing)
        back()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun backUndoesCornersThenClosesTheDrawPaneThenTheArea() {
        start()
        // The MapViewModel scoped to the activity, built on this test's app thanks to the reset in
        // start.
        val map = ViewModelProvider(controller.get())[MapViewModel::class.java]
        val state = { map.uiState.value }
        map.onToggleDraw()
        map.onDrawShape(AreaShape.POLYGON)
        // Two taps give a polygon draft with two corners.
        map.onMapTap(48.001, 11.0)
        map.onMapTap(48.002, 11.0)
        compose.waitForIdle()
        back()
        // The first back removes the last corner, leaving only the 48.001 tap.
        assertEquals(listOf(LatLon(48.001, 11.0)), state().draft.taps)
        back()
        // The next back clears the draft down to its shape with the pane still open; the third
        // closes the pane and resets the draft.
        assertEquals(true to AreaDraft(AreaShape.POLYGON), state().drawOpen to state().draft)
        back()
        assertEquals(false to AreaDraft(), state().drawOpen to state().draft)

        val area = MapArea(id = "obj", title = "Obj", shape = AreaShape.CIRCLE, points = listOf(LatLon(48.0, 11.0)), radiusMeters = 50.0)
        runBlocking { app.areaRepository.place(area) }
        // Waits until the placed area reaches the map state before selecting it.
        await { state().areas.isNotEmpty() }
        map.onAreaSelected(area.id)
        compose.waitForIdle()
        back()
        assertEquals(null, state().selectedArea)
        assertFalse(controller.get().isFinishing)
        // With nothing open, back must leave the map state unchanged and finish the activity
        // instead.
        val before = state()
        back()
        assertEquals(before, state())
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun anAlertShowsForFourSecondsAndTappingItNavigates() {
        start()
        // With the clock advanced by hand, the alert's lifetime can be bracketed: still shown at 3
        // 900 ms and gone by 4 100 ms.
        compose.mainClock.autoAdvance = false
        app.inAppAlerts.show(InAppAlert("Bravo", "moving north", NavRequest.Chat))
        compose.mainClock.advanceTimeBy(3_900)
        assertTrue(shown("moving north"))
        compose.mainClock.advanceTimeBy(200)
        assertFalse(shown("moving north"))
        compose.mainClock.autoAdvance = true

        // Tapping an alert that carries NavRequest.Chat opens the chat page.
        app.inAppAlerts.show(InAppAlert("Bravo", "moving north", NavRequest.Chat))
        compose.onNodeWithText("moving north").performClick()
        assertTrue(shown("Chat"))

        val marker = runBlocking { app.markerRepository.place(MapMarker("m-1", 46.5, 7.5, "Checkpoint")) }
        // A focus request must open the marker's Details and replace the chat page.
        app.inAppAlerts.show(InAppAlert("Approaching Checkpoint", "Within 50 m", NavRequest.Focus(MapFocus(MapItemKind.MARKER, marker.id))))
        compose.onNodeWithText("Within 50 m").performClick()
        await { compose.onAllNodesWithContentDescription("Details").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(shown("Chat"))
    }

    @Test
    fun notificationsOpenTheChatOrFocusAMarkerAndALinkOnboards() {
        // EXTRA_OPEN_CHAT on the launch intent opens the chat.
        start(Intent().putExtra(ArtemisNotifications.EXTRA_OPEN_CHAT, true))
        assertTrue(shown("Chat"))

        val marker = runBlocking { app.markerRepository.place(MapMarker("m-1", 46.5, 7.5, "Checkpoint")) }
        // newIntent delivers the intent to the running activity, as a tapped notification would.
        controller.newIntent(
            Intent(app, MainActivity::class.java)
                .putExtra(ArtemisNotifications.EXTRA_FOCUS_KIND, ArtemisNotifications.FOCUS_MARKER)
                .putExtra(ArtemisNotifications.EXTRA_FOCUS_ID, marker.id),
        )
        await { compose.onAllNodesWithContentDescription("Details").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(shown("Chat"))

        val server = StubServer()
        val port = server.start(0, folder.root)
        try {
            // An onboarding link carrying the stub server's address and a code must end in a
            // signed-in session for BRAVO.
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("artemis://onboard?server=http://127.0.0.1:$port&code=ONBOARD-BRAVO-1")))
            await { app.serverSession.state.value == ServerState.SignedIn("BRAVO") }
        } finally {
            server.stop()
        }
    }

    @Test
    fun lampsFollowTheRadioLinkAndTheBadgeFollowsTheChat() {
        start()
        // Before any radio is linked, both lamps are dark and no badge is drawn.
        assertFalse(lit("RX") || lit("TX") || badge())
        val radio = RadioStandIn.install(app)
        radio.lora = Config.LoRaConfig(region = Config.LoRaConfig.RegionCode.EU_868, modem_preset = Config.LoRaConfig.ModemPreset.LONG_FAST)
        radio.channel = ChannelSettings(name = "ArtemisNet", psk = GaldevelProto.pskFor("ridge-team-passkey"))
        app.settingsStore.setPasskey("ridge-team-passkey")
        val peer = radio.addPeer(0x0b0b0b0b, "Bravo", "BRV")
        app.galdevelManager.connect(radio.address)
        // Waits up to 10 s for the chat broadcaster to report that it can send, before the lamps
        // are exercised.
        runBlocking { withTimeout(10_000) { app.chatBroadcaster.canSend.first { it } } }
        // The lamps light with the radio link's traffic, then go dark.
        await {
            // Traffic is marked on every poll, so the lamps stay lit until the screen has shown
            // both.
            app.galdevelManager.activity.markRx()
            app.galdevelManager.activity.markTx()
            lit("RX") && lit("TX")
        }
        peer.send(ArtemisPacket(chat = ArtemisChat(author_id = 2002, seq = 1, sender = "Bravo", text = "moving north", timestamp = System.currentTimeMillis())))
        // Once marking stops the lamps must go dark, and the chat from author 2002 must raise the
        // badge.
        await { !lit("RX") && !lit("TX") && badge() }
        nav("Chat").performClick()
        // Opens the chat, taps the first node showing the message, then closes the page; the badge
        // must then disappear.
        compose.onAllNodesWithText("moving north", substring = true)[0].performClick()
        nav("Chat").performClick()
        await { !badge() }
    }

    /** Whether the radio button's [lamp] is lit (bold). */
    private fun lit(lamp: String): Boolean {
        // useUnmergedTree reaches the text node itself instead of the button it is merged into.
        val node = compose.onAllNodesWithText(lamp, useUnmergedTree = true)[0].fetchSemanticsNode()
        val layouts = mutableListOf<TextLayoutResult>()
        // The semantics action fills the list with the node's text layout, whose input style
        // carries the font weight.
        node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts[0].layoutInput.style.fontWeight == FontWeight.Bold
    }

    /** Whether the unread dot is drawn at the chat icon's top-right corner. */
    private fun badge(): Boolean {
        val bounds = nav("Chat").fetchSemanticsNode().boundsInWindow
        val density = app.resources.displayMetrics.density
        val window = controller.get().window
        // A bitmap the size of the decor view receives a copy of the window's pixels.
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
        // The copy's callback is posted to the main looper, so idling it completes the copy before
        // any pixel is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The 20dp icon is centred in the 36dp button; the dot's centre is at (16.4dp, 3.6dp) of it.
        val pixel = bitmap.getPixel((bounds.left + 24.4f * density).toInt(), (bounds.top + 11.6f * density).toInt())
        // Needs an exact colour match, so only a pixel drawn in the danger colour counts as the
        // dot.
        return pixel == Artemis.danger.toArgb()
    }
}

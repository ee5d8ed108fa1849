/*
 * Drives each control on the GPS settings screen and checks what it writes to the settings store.
 * It then covers the two confirmed actions, clearing the marker database and stopping the app. The
 * settings getter reads the store on every access, so each assertion sees its latest value.
 */
package com.artemis.app.ui.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import com.artemis.app.settings.GpsSettings
import com.artemis.app.settings.GpsSource
import com.artemis.app.ui.ScreenTest
import com.artemis.shared.model.MapMarker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GpsSettingsScreenTest : ScreenTest() {
    private val settings: GpsSettings get() = app.settingsStore.settings.value

    @Test
    fun everyControlWritesTheSettingsStore() {
        show { GpsSettingsScreen() }
        // The callsign is trimmed and cut to twelve characters, so "  RIDGE-RUNNER-ONE " becomes
        // "RIDGE-RUNNER".
        type("Callsign", "  RIDGE-RUNNER-ONE ")
        // The short code is cut to four characters, so "RRO12" becomes "RRO1".
        type("Short code", "RRO12")
        assertEquals("RIDGE-RUNNER", settings.callsign)
        assertEquals("RRO1", settings.shortCode)

        // Finds the slider by its SetProgress action and scrolls to it first so the swipes land on
        // it.
        val slider = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performScrollTo()
        // Swiping past the right edge pins the interval at its top, 300 seconds. The swipe past
        // the left edge below pins it at its bottom, 5.
        slider.performTouchInput { swipeRight(startX = centerX, endX = right + 200f) }
        compose.waitForIdle()
        assertEquals(300, settings.broadcastIntervalSecs)
        slider.performTouchInput { swipeLeft(startX = centerX, endX = left - 200f) }
        compose.waitForIdle()
        assertEquals(5, settings.broadcastIntervalSecs)

        tap("Phone GPS")
        compose.waitForIdle()
        assertEquals(GpsSource.PHONE, settings.gpsSource)

        tap("Chat messages")
        tap("Map updates")
        tap("Triggers")
        tap("Galdevel logging")
        compose.waitForIdle()
        // One tap each turned the three notifications off and logging on, so they started as on,
        // on, on and off.
        assertEquals(listOf(false, false, false, true), with(settings) { listOf(notifyChat, notifyMarkers, notifyTriggers, loggingEnabled) })
    }

    @Test
    fun clearDatabaseEmptiesTheMarkersAndStopEndsTheApp() {
        runBlocking { app.markerRepository.place(MapMarker("m1", 1.0, 2.0, "Alpha")) }
        // Waits until the markers flow shows the placed marker, so the clear has something to
        // remove.
        waitFor { app.markerRepository.markers.value.isNotEmpty() }
        show { GpsSettingsScreen() }
        tap("Clear marker database")
        // The clear asks for confirmation first, and "Clear" is the dialog's confirm button;
        // "Stop" below plays the same part for stopping.
        tap("Clear")
        waitFor { app.markerRepository.markers.value.isEmpty() }

        tap("Stop Artemis")
        tap("Stop")
        // Stopping is seen through the app's shutdownRequested flag.
        assertTrue(app.shutdownRequested.value)
    }
}

/*
 * Exercises map areas on the map screen: drawing polygons, rectangles and circles, selecting,
 * editing, hiding and deleting them, and crossing alerts. It uses the map, screen state and
 * helpers from MapScreenTestBase. Areas enter either through the draw pane or straight through
 * areaRepository. Results are read back from the repository, from state, from rendered map
 * features, from packets reaching a linked radio peer, and from shadow notifications. Taps are
 * spaced by moving the main looper's clock past the double-tap timeout instead of sleeping.
 */
package com.artemis.app.ui.map

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.ViewConfiguration
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.artemis.app.notifications.ArtemisNotifications
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapVisibility
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.TriggerEdge
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.android.geometry.LatLng
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin

class MapAreasTest : MapScreenTestBase() {
    /**
     * Matches a text field by its label together with a set-text action, so plain text with the
     * same words does not match.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun shows(text: String) = rule.onNodeWithText(text).assertExists()

    /** A tap after the double-tap timeout, so quick corners don't merge into a double tap. */
    private fun tap(lat: Double, lon: Double) {
        // Moves the main looper clock one millisecond past the double-tap timeout; for a timeout
        // of T ms, T + 1 ms pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1L))
        tapMap(lat, lon)
    }

    /** Drags the bottom pane down by its header until it goes. */
    private fun swipeAway(headerText: String) {
        // A 500-pixel downward drag starting at the header's vertical centre.
        rule.onNodeWithText(headerText).performTouchInput { swipeDown(startY = centerY, endY = centerY + 500f) }
        idle()
    }

    /** A rectangle above the map's centre, clear of the toolbar and of the half-height pane. */
    private val zone = MapArea(
        id = "obj", title = "Obj", shape = AreaShape.RECTANGLE,
        points = listOf(LatLon(48.001, 10.999), LatLon(48.001, 11.001), LatLon(48.003, 11.001), LatLon(48.003, 10.999)),
    )

    private fun placeZone() {
        // Stored straight into the repository before the map is shown, with no draw pane involved.
        runBlocking { app.areaRepository.place(zone) }
        showMap()
        // Waits until the map renders a feature at 48.002, 11.0, the middle of the zone's corners.
        await("area on the map") { map.queryRenderedFeatures(map.projection.toScreenLocation(LatLng(48.002, 11.0))).isNotEmpty() }
    }

    @Test
    fun drawPolygonRectangleAndCircle_styledSaveIsStoredAndReachesTheMesh() {
        // The returned peer receives whatever the app sends over the mesh; it is read at the end
        // of the first part.
        val bravo = linkRadio()
        runBlocking {
            // Titles that differ in case, "Bravo" and "alpha", test that the follow list sorts
            // regardless of case.
            app.markerRepository.place(MapMarker("bravo", 47.99, 11.0, "Bravo", MarkerType.HOSTILE))
            app.markerRepository.place(MapMarker("alpha", 47.99, 11.01, "alpha", MarkerType.FRIENDLY))
        }
        showMap()
        rule.onNodeWithContentDescription("Draw an area").performClick()
        shows("Pick a shape.")
        click("Polygon")
        // Eleven taps round an ellipse: the tenth corner is the last one taken.
        repeat(11) { i -> tap(48.002 + 0.0012 * sin(i * 0.57), 11.0 + 0.0025 * cos(i * 0.57)) }
        shows("10 of 10 corners")
        shows("Corner limit reached.")
        // Undo removes the last corner, so nine are saved, as the points.size check below expects.
        click("Undo")
        shows("9 of 10 corners")
        field("Name (optional)").performScrollTo().performTextInput("Obj Pluto")
        click("friendly")
        click("Colour follows: its own side")
        // The follow list reads A to Z whatever the case.
        val top = { title: String -> rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("alpha") < top("Bravo"))
        rule.onNodeWithText("alpha").performClick()
        shows("Colour follows: alpha")
        field("Layer").performScrollTo().performTextInput("North")
        // The swatches: the Colour row's unlabelled taps, in palette order.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("auto")) and !hasText("", substring = true))[1]
            .performScrollTo().performClick()
        click("Save area")
        // Stored through the repository, then read back with single, so exactly one area must
        // exist.
        await("polygon stored") { app.areaRepository.areas.value.isNotEmpty() }
        val polygon = app.areaRepository.areas.value.single()
        // markerId holds the followed marker's id, which for alpha matches its title.
        assertEquals(listOf("Obj Pluto", "North", "alpha"), listOf(polygon.title, polygon.layer, polygon.markerId))
        assertEquals(Triple(AreaShape.POLYGON, 9, MarkerType.FRIENDLY), Triple(polygon.shape, polygon.points.size, polygon.type))
        // Palette index 1 is the second swatch tapped above.
        assertEquals(AreaStyle.PALETTE[1], polygon.colorArgb)
        // Reads packets off the peer, skipping any that carry no area, until the first one that
        // does.
        val sent = generateSequence { bravo.awaitPacket() }.firstNotNullOf { it.area }
        assertEquals(polygon.id, sent.id)

        // The next shape is picked straight after saving, without reopening "Draw an area".
        click("Rectangle")
        // Two opposite corners are enough; the rectangle is stored with four points.
        tap(48.001, 10.999)
        tap(48.003, 11.002)
        shows("4 of 4 corners")
        click("Save area")
        click("Circle")
        tap(48.002, 11.0)
        field("Radius (m)").performScrollTo().performTextInput("250")
        click("Save area")
        await("rectangle and circle stored") { app.areaRepository.areas.value.size == 3 }
        val byShape = app.areaRepository.areas.value.associateBy { it.shape }
        assertEquals(4, byShape.getValue(AreaShape.RECTANGLE).points.size)
        // A zero delta: the typed radius of 250 must be stored exactly.
        assertEquals(250.0, byShape.getValue(AreaShape.CIRCLE).radiusMeters, 0.0)
    }

    @Test
    fun tapAnArea_reportEditSaveHideAndDelete() {
        placeZone()
        // Tapping inside the rectangle selects it and opens its pane.
        tap(48.002, 11.0)
        shows("Rectangle · default")
        shows("Report")
        shows("Reporter")
        field("Name (optional)").performScrollTo().performTextReplacement("Obj Two")
        click("Save")
        await("edit stored") { app.areaRepository.areas.value.single().title == "Obj Two" }

        click("Hide")
        // Hiding both clears the selection and removes the area from visibleAreas.
        await("hidden") { state.selectedArea == null && state.visibleAreas.isEmpty() }
        tap(48.002, 11.0)
        // A hidden area cannot be picked by tapping.
        assertNull(state.selectedArea)
        // This control shows because a layer is hidden, and tapping it brings the area back.
        rule.onNodeWithContentDescription("Some layers are hidden").performClick()
        await("shown again") { state.visibleAreas.isNotEmpty() }

        tap(48.002, 11.0)
        click("Delete")
        await("deleted") { app.areaRepository.areas.value.isEmpty() }
        // Deletion still leaves an op for the zone, marked deleted, among the ops returned for an
        // empty known list.
        assertTrue(runBlocking { app.areaRepository.opsSince(emptyList()) }.any { it.id == zone.id && it.deleted })
    }

    @Test
    fun swipingThePaneAwayClosesTheDrawingThenTheArea() {
        placeZone()
        rule.onNodeWithContentDescription("Draw an area").performClick()
        click("Polygon")
        // While drawing, a tap on the area is a corner, not a pick.
        tap(48.002, 11.0)
        // While drawing, the tap is counted as a corner of the draft.
        assertEquals(1, state.draft.taps.size)
        swipeAway("Draw an area")
        // Swiping the drawing pane away closes drawing and resets the draft to empty.
        assertEquals(false to AreaDraft(), state.drawOpen to state.draft)
        tap(48.002, 11.0)
        // With drawing closed, the same tap now selects the area.
        assertEquals(zone.id, state.selectedArea?.id)
        swipeAway("Rectangle · default")
        assertNull(state.selectedArea)
    }

    @Test
    fun areaTriggerFromItsPanel_showsOutlineAndNotifiesOnCrossing() {
        // Location permission, plus an enabled GPS provider on the shadow manager, lets the
        // trigger start listening for fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        placeZone()
        tap(48.002, 11.0)
        click("Alert on crossing")
        click("Both")
        // Triggers are keyed by the area's visibility key, not by its raw id.
        assertEquals(TriggerEdge.BOTH, state.triggers[MapVisibility.areaKey(zone.id)]?.edge)
        // The dashed outline runs along the area's edge.
        val edge = map.projection.toScreenLocation(LatLng(48.001, 11.0))
        // Queries only the trigger outline layer at a point on the zone's southern edge, 48.001.
        await("outline") { map.queryRenderedFeatures(edge, "artemis-triggers-line").isNotEmpty() }

        // Titles of the notifications on the trigger channel only, read from the shadow manager
        // each time it is called.
        val titles = {
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .filter { it.channelId == ArtemisNotifications.TRIGGER_CHANNEL_ID }.map { it.extras.getString("android.title") }
        }
        fun moveTo(lat: Double, lon: Double) {
            // Advances the looper clock a second before each fix, then idles, and sleeps 300 ms so
            // work off the main thread can handle it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            idle()
            Thread.sleep(300)
        }
        // Waits until a location listener is registered before sending fixes, so none are missed.
        await("GPS armed") { locations.getLocationUpdateListeners().isNotEmpty() }
        // Starting south of the zone, at 47.999 below its 48.001 edge, then moving to its centre
        // makes an entry crossing; going back south makes the exit.
        moveTo(47.999, 11.0)
        moveTo(48.002, 11.0)
        await("entered") { titles().contains("Entered Obj") }
        moveTo(47.999, 11.0)
        await("left") { titles().contains("Left Obj") }
        // With trigger notifications off in settings, the area's panel shows the warning.
        app.settingsStore.setNotifyTriggers(false)
        await("panel tells alerts are off") { rule.onAllNodesWithText("Trigger alerts are turned off in Settings.").fetchSemanticsNodes().isNotEmpty() }
    }
}

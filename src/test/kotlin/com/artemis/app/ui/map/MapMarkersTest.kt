package com.artemis.app.ui.map

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ArtemisPosition
import com.artemis.shared.geo.CoordinateFormat
import com.artemis.shared.geo.CoordinateParse
import com.artemis.shared.geo.Coordinates
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapVisibility
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.Sidc
import com.artemis.shared.model.SymbolEntity
import com.artemis.shared.model.Trigger
import com.artemis.shared.model.TriggerEdge
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MapMarkersTest : MapScreenTestBase() {
    /**
     * A symbol code built from affiliation and entity; the tests compare it with a marker's stored
     * symbolId.
     */
    private val hostileInfantry = Sidc.compose(MarkerType.HOSTILE, SymbolEntity.INFANTRY)

    /**
     * Matches an editable node whose text includes the label.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    private fun button(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Reads the repository's current list and returns null once the marker is gone, which the
     * delete test relies on.
     */
    private fun stored(id: String) = app.markerRepository.markers.value.firstOrNull { it.id == id }
    private fun place(vararg markers: MapMarker) = runBlocking { markers.forEach { app.markerRepository.place(it) } }
    /**
     * Takes the ops that opsSince returns for an empty list, keeps those for [id] and picks the
     * one with the highest seq, the latest; maxBy throws if none match.
     */
    private fun lastOp(id: String) = runBlocking { app.markerRepository.opsSince(emptyList()) }.filter { it.id == id }.maxBy { it.seq }

    /**
     * The default tolerance of 1e-5 degrees is about a metre of latitude.
     */
    private fun assertAt(lat: Double, lon: Double, at: LatLon, tolerance: Double = 1e-5) {
        assertEquals(lat, at.latitude, tolerance)
        assertEquals(lon, at.longitude, tolerance)
    }

    @Test
    fun showsRepositoryMarkersWithTheirSymbols_andPeers() {
        val bravo = linkRadio()
        place(MapMarker("h1", 48.0, 11.0, "Post", MarkerType.HOSTILE, hostileInfantry, "ALPHA"))
        // Coordinates are degrees scaled by 1e7: 480_010_000 is 48.001 and 110_010_000 is 11.001,
        // the values assertAt checks below.
        bravo.send(ArtemisPacket(position = ArtemisPosition(
            callsign = "BRAVO", latitude_i = 480_010_000, longitude_i = 110_010_000,
            timestamp = System.currentTimeMillis(), author_id = 4242, mission_id = 0,
        )))
        showMap()
        // Item markers are matched by snippet and peers by title, so snippet ?: title covers both.
        await("marker and peer on the map") { map.markers.map { it.snippet ?: it.title }.containsAll(listOf("h1", "BRAVO")) }
        // The symbol comes from MilSymbolFactory through the renderer the app readied at start.
        assertTrue(armyc2.c2sd.renderer.MilStdIconRenderer.getInstance().isReady())
        // Every marker, the peer included, must have an icon.
        assertTrue(map.markers.all { it.icon != null })
        assertAt(48.001, 11.001, map.markers.single { it.title == "BRAVO" }.position.let { LatLon(it.latitude, it.longitude) })

        // Tapping the marker selects it and brings up its radial actions with Details.
        tapMap(48.0, 11.0)
        rule.onNodeWithContentDescription("Details").assertExists()
        assertEquals("h1", state.selectedMarker?.id)
    }

    @Test
    fun dropMarker_storedAtTapAndBroadcast_sameAgainReusesKind() {
        val bravo = linkRadio()
        showMap()
        rule.onNodeWithContentDescription("Place a marker").performClick()
        rule.onNodeWithContentDescription("Hostile").performClick()
        rule.onNodeWithContentDescription("Infantry").performScrollTo().performClick()
        field("Name (optional)").performScrollTo().performTextInput("Bridge")
        field("Layer").performScrollTo().performTextInput("Ops")
        // With a kind armed, the tap stores a marker at the tapped point.
        tapMap(48.001, 11.002)
        await("stored") { app.markerRepository.markers.value.isNotEmpty() }
        val m = app.markerRepository.markers.value.single()
        assertEquals(listOf("Bridge", "Ops", hostileInfantry), listOf(m.title, m.layer, m.symbolId))
        assertAt(48.001, 11.002, m.latLng)
        // The peer receives the broadcast, and the packet's marker id matches the stored marker.
        assertEquals(m.id, bravo.awaitPacket()!!.marker!!.id)

        // Placing disarms; "Same again" arms the last placed kind and layer.
        tapMap(48.002, 11.002)
        assertEquals(1, app.markerRepository.markers.value.size)
        // Friendly is picked and the layer cleared, yet "Same again" still brings back hostile
        // infantry in Ops, so it reuses the last placed marker and not the picker's current
        // values.
        rule.onNodeWithContentDescription("Friendly").performClick()
        field("Layer").performScrollTo().performTextReplacement("")
        button("Same again")
        tapMap(48.003, 11.003)
        await("second stored") { app.markerRepository.markers.value.size == 2 }
        val again = app.markerRepository.markers.value.single { it.id != m.id }
        assertEquals(listOf("Ops", hostileInfantry), listOf(again.layer, again.symbolId))
        assertAt(48.003, 11.003, again.latLng)
    }

    /** Types [text] in [format] into the open coordinate dialog and confirms it (see MapScreenTestBase's note). */
    private fun confirmCoordinates(format: CoordinateFormat, text: String) {
        // The calls go in this order: format, then text, then confirm.
        vm.onCoordinateFormatSelect(format)
        vm.onCoordinateInputChange(text)
        vm.onConfirmCoordinates()
        // Only the looper is idled, because the dialog's text field keeps Compose from ever
        // reaching idle.
        idleLooper()
    }

    @Test
    fun placeByTypedCoordinates_eachNotation_badEntryRefused_longPressPrefills() {
        showMap()
        rule.onNodeWithContentDescription("Place a marker").performClick()
        rule.onNodeWithContentDescription("Friendly").performClick()
        // A long press while placing opens the PLACE dialog prefilled with the pressed position.
        longPressMap(48.004, 11.005)
        assertEquals(CoordinateTarget.PLACE, state.coordinateDialog)
        val prefilled = Coordinates.parse(state.coordinateInput) as CoordinateParse.Ok
        assertAt(48.004, 11.005, prefilled.position)

        // Unparsable text is refused: the dialog stays open and its input still fails to parse.
        confirmCoordinates(CoordinateFormat.DD, "48.1 north-ish")
        assertEquals(CoordinateTarget.PLACE, state.coordinateDialog)
        assertTrue(Coordinates.parse(state.coordinateInput) is CoordinateParse.Error)
        vm.onDismissCoordinates()
        idle()

        // Each format places a marker 0.01° further north-east, for example i = 2 gives 48.03,
        // 11.03, so the newest marker has the largest latitude for maxBy; 1e-4 allows for rounding
        // in coarser notations.
        CoordinateFormat.entries.forEachIndexed { i, f ->
            val target = LatLon(48.01 + i * 0.01, 11.01 + i * 0.01)
            button("Enter coordinates")
            confirmCoordinates(f, Coordinates.format(target, f))
            await("placed by ${f.label}") { app.markerRepository.markers.value.size == i + 1 }
            assertAt(target.latitude, target.longitude, app.markerRepository.markers.value.maxBy { it.latitude }.latLng, 1e-4)
        }
    }

    @Test
    fun selectMarker_detailsShowPositionAndReport_editAndSave_waypointTrigger() {
        place(MapMarker("m1", 48.0, 11.0, "Post", MarkerType.FRIENDLY, reporter = "ALPHA"))
        showMap()
        tapMap(48.0, 11.0)
        rule.onNodeWithContentDescription("Details").performClick()
        // Details list the position in every coordinate format.
        CoordinateFormat.entries.forEach { rule.onNodeWithText(Coordinates.format(LatLon(48.0, 11.0), it)).assertExists() }
        rule.onNodeWithText("ALPHA").performScrollTo()

        rule.onNodeWithText("Alert when near").performScrollTo().performClick()
        // hasClickAction selects the clickable "500 m" option rather than any other text showing
        // 500 m.
        rule.onNode(hasText("500 m") and hasClickAction()).performScrollTo().performClick()
        // The trigger is stored under key 0 and markerKey("m1") as an ENTER edge with a 500 m
        // radius.
        await("trigger") { app.settingsStore.triggers.value[0]?.get(MapVisibility.markerKey("m1")) == Trigger(TriggerEdge.ENTER, 500.0) }

        field("Name (optional)").performScrollTo().performTextReplacement("Checkpoint")
        field("Layer").performScrollTo().performTextReplacement("Ops")
        rule.onNodeWithContentDescription("Hostile").performScrollTo().performClick()
        rule.onNodeWithContentDescription("Armor").performScrollTo().performClick()
        button("Save")
        await("saved") { stored("m1")?.title == "Checkpoint" }
        val saved = stored("m1")!!
        assertEquals(listOf("Ops", Sidc.compose(MarkerType.HOSTILE, SymbolEntity.ARMOR)), listOf(saved.layer, saved.symbolId))
        // The edit is also in the op log, not only in the repository's current list.
        assertEquals("Checkpoint", lastOp("m1").title)
        // After saving, the editor closes.
        rule.onNodeWithText("Save").assertDoesNotExist()
    }

    @Test
    fun moveMarker_byTap_byCoordinates_andCancel() {
        place(MapMarker("m1", 48.0, 11.0, "Post", MarkerType.FRIENDLY))
        showMap()
        tapMap(48.0, 11.0)
        rule.onNodeWithContentDescription("Move").performClick()
        rule.onNodeWithText("Tap the new position, or hold for coordinates.").assertExists()
        tapMap(48.002, 11.002)
        // Waits until the latitude passes 48.001, halfway to the target.
        await("moved by tap") { stored("m1")!!.latitude > 48.001 }
        assertAt(48.002, 11.002, stored("m1")!!.latLng)
        assertAt(48.002, 11.002, lastOp("m1").let { LatLon(it.latitude, it.longitude) })

        rule.onNodeWithContentDescription("Move").performClick()
        // Cancel disarms the move, so the next tap leaves the marker in place.
        rule.onNodeWithText("Cancel").performClick()
        tapMap(47.999, 10.999)
        assertAt(48.002, 11.002, stored("m1")!!.latLng)

        // Reselects the marker at its moved position before opening Details.
        tapMap(48.002, 11.002)
        rule.onNodeWithContentDescription("Details").performClick()
        button("Enter new coordinates")
        assertEquals(CoordinateTarget.MOVE, state.coordinateDialog)
        confirmCoordinates(CoordinateFormat.DD, "48.003, 11.004")
        // Waits until the latitude passes 48.0025, halfway from 48.002 to 48.003.
        await("moved by coordinates") { stored("m1")!!.latitude > 48.0025 }
        assertAt(48.003, 11.004, stored("m1")!!.latLng)
    }

    @Test
    fun radialHideAndDelete_packageMarkerCannotBeDeleted() {
        // The package is imported for mission 0, the default.
        installPackage("ridge-survey.artemis")
        place(MapMarker("own", 46.512, 7.912, "Own"))
        showMap()
        centerOn(46.51, 7.91)
        // Waits until the package marker is listed in the marker sources before tapping it.
        await("package marker known") { "ridge-obj-1" in state.markerSources }

        // A package marker offers Hide but no Delete, neither in the radial menu nor in Details.
        tapMap(46.51, 7.91)
        rule.onNodeWithContentDescription("Hide").assertExists()
        rule.onNodeWithContentDescription("Delete").assertDoesNotExist()
        rule.onNodeWithContentDescription("Details").performClick()
        rule.onNodeWithText("Delete").assertDoesNotExist()
        button("Hide")
        await("hidden") { map.markers.none { it.snippet == "ridge-obj-1" } }
        // The hidden marker's key is stored in hiddenEntries under key 0.
        assertTrue(MapVisibility.markerKey("ridge-obj-1") in app.settingsStore.hiddenEntries.value[0].orEmpty())

        // An own marker can be deleted: it leaves the repository and the map, and its latest op is
        // marked deleted.
        tapMap(46.512, 7.912)
        rule.onNodeWithContentDescription("Delete").performClick()
        await("deleted") { stored("own") == null }
        assertTrue(lastOp("own").deleted)
        assertFalse(map.markers.any { it.snippet == "own" })
        // Deleting the own marker leaves the hidden package marker stored.
        assertTrue(stored("ridge-obj-1") != null)
    }
}

package com.artemis.app.ui.map

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.artemis.app.notifications.MapFocus
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapItemKind
import com.artemis.shared.model.MapMarker
import com.artemis.stub.server.StubServer
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.android.style.sources.GeoJsonSource

/** Layers, tracks, basemaps and focus on MapScreen, with the ridge-survey package from the stub server. */
class MapLayersTest : MapScreenTestBase() {
    /**
     * A fresh temporary directory per test instance, served by the stub and removed in stopServer.
     */
    private val dataDir = Files.createTempDirectory("stub-server").toFile()
    private val stub = StubServer(File("stubs/server/data.json"))

    @After
    fun stopServer() {
        // Runs after every test, so each test gets its own server and data directory.
        stub.stop()
        dataDir.deleteRecursively()
    }

    /** Signs in to the stub server; with [ridge], mission 1's ridge-survey package is installed and on the map. */
    private fun signIn(ridge: Boolean) {
        // The packages folder is created in both cases; only with ridge is an archive copied into
        // it.
        File(dataDir, "packages").mkdirs()
        if (ridge) {
            // The archive is read from the test resources; the !! fails the test at once if it is
            // missing.
            val bytes = MapLayersTest::class.java.getResourceAsStream("/com/artemis/app/packages/ridge-survey.artemis")!!.readBytes()
            File(dataDir, "packages/ridge-survey.artemis").writeBytes(bytes)
            // Set before the server starts and before sign-in.
            app.settingsStore.setActiveMission(1)
        }
        // Port 0 lets the stub choose a free port, which start returns and the sign-in URL uses.
        val port = stub.start(0, dataDir)
        assertTrue(runBlocking { app.serverSession.signIn("http://127.0.0.1:$port", "ALPHA", "alpha-pass") }.isSuccess)
        // Allows 30 s instead of await's 10 s default, and requires all three of tracks, marker
        // sources and area sources to be non-empty.
        if (ridge) await("ridge survey on the map", 30_000) { state.tracks.isNotEmpty() && state.markerSources.isNotEmpty() && state.areaSources.isNotEmpty() }
    }

    /** Own marker and area, both in layer "Patrol". */
    private fun placeOwn() = runBlocking {
        // Both own items share layer "Patrol", so one layer entry hides or frames the marker and
        // the area together.
        app.markerRepository.place(MapMarker("own-1", 46.505, 7.915, "Own post", layer = "Patrol"))
        app.areaRepository.place(MapArea("own-area", "Camp", points = listOf(LatLon(46.49, 7.93), LatLon(46.49, 7.94), LatLon(46.48, 7.94)), layer = "Patrol"))
        // Waits on view-model state because repository writes land off the main thread.
        await("own items") { state.markers.any { it.id == "own-1" } && state.areas.any { it.id == "own-area" } }
    }

    /**
     * Scrolls the node into view before clicking and idles afterwards, so the next check sees the
     * settled UI.
     */
    private fun click(description: String) = rule.onNodeWithContentDescription(description).performScrollTo().performClick().also { idle() }
    private fun clickText(text: String) = rule.onNodeWithText(text).performScrollTo().performClick().also { idle() }

    /**
     * The !! calls fail the test if the style or source is not loaded; the result is the source's
     * GeoJSON text, which the properties below search for ids as substrings.
     */
    private fun geoJson(source: String) = map.style!!.getSourceAs<GeoJsonSource>(source)!!.json
    /**
     * Map markers carry the item id in their snippet.
     */
    private val markerIds get() = map.markers.map { it.snippet }
    private val areaJson get() = geoJson("artemis-areas")
    private val trackJson get() = geoJson("artemis-tracks")

    @Test
    fun layersListSourcesEntriesAndItemsAndHideThemFromTheMap() {
        showMap()
        signIn(ridge = true)
        placeOwn()
        rule.onNodeWithContentDescription("Layers").performClick()
        // performScrollTo fails if a node is absent, so this asserts that both source headers
        // exist.
        listOf("Ridge survey", "Live").forEach { rule.onNodeWithText(it).performScrollTo() }
        // Clicks the first "Expand" node until none remain; the list is fetched again on each pass
        // because expanding changes the tree.
        while (rule.onAllNodesWithContentDescription("Expand").fetchSemanticsNodes().isNotEmpty()) {
            rule.onAllNodesWithContentDescription("Expand")[0].performScrollTo().performClick()
            idle()
        }
        listOf("Summit cairn", "North slope", "Approach", "Own post", "Camp").forEach { rule.onNodeWithText(it).performScrollTo() }
        assertTrue(markerIds.containsAll(listOf("ridge-obj-1", "own-1")))

        // An item.
        click("Show or hide Own post")
        await("own marker hidden") { "own-1" !in markerIds }
        rule.onNodeWithContentDescription("Some layers are hidden").assertIsDisplayed()
        // An entry: the rest of layer Patrol.
        click("Show or hide Patrol")
        // The item toggle left the area shown; hiding the Patrol entry removes it too.
        await("Patrol hidden") { "own-area" !in areaJson }
        // A source: the package's marker, area and track.
        click("Show or hide Ridge survey")
        await("package hidden") { "ridge-obj-1" !in markerIds && "ridge-area-1" !in areaJson && "ridge-track-1" !in trackJson }

        // Clears every hidden item at once, and the "Some layers are hidden" hint goes with them.
        rule.onNodeWithText("Show all").performClick()
        await("all shown") { markerIds.containsAll(listOf("ridge-obj-1", "own-1")) && "own-area" in areaJson && "ridge-track-1" in trackJson }
        rule.onNodeWithContentDescription("Some layers are hidden").assertDoesNotExist()

        // Labels off drops the track's name label, on brings it back.
        assertTrue("\"label\"" in trackJson)
        // The labels switch is the only toggleable node; the checks look for the quoted "label"
        // key in the track GeoJSON.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        await("labels off") { !state.labels && "\"label\"" !in trackJson }
        rule.onNode(isToggleable()).performScrollTo().performClick()
        await("labels on") { state.labels && "\"label\"" in trackJson }
    }

    @Test
    fun zoomToALayerOrAnItemMovesTheCamera() {
        showMap()
        placeOwn()
        rule.onNodeWithContentDescription("Layers").performClick()
        // The camera fitted to layer Patrol is read back immediately.
        click("Show Patrol on the map")
        val fit = map.cameraPosition
        // The fitted box holds the marker and the area's corners.
        val bounds = listOf(LatLon(46.505, 7.915), LatLon(46.49, 7.93), LatLon(46.48, 7.94))
        // The marker and the two outer area corners span latitudes 46.48–46.505 and longitudes
        // 7.915–7.94, and each must project inside the MapView's pixel bounds.
        bounds.forEach { p ->
            val at = map.projection.toScreenLocation(org.maplibre.android.geometry.LatLng(p.latitude, p.longitude))
            assertTrue("$p in view at $fit", at.x in 0f..mapView.width.toFloat() && at.y in 0f..mapView.height.toFloat())
        }
        // Strictly below 15, so the fit really moved the camera away from the zoom 15 that showMap
        // set.
        assertTrue(fit.zoom > 11 && fit.zoom < 15)
        // Expanding Patrol lists Own post, and clicking it must centre the camera on the marker to
        // within 1e-6 degrees.
        click("Expand")
        clickText("Own post")
        assertEquals(46.505, map.cameraPosition.target!!.latitude, 1e-6)
        assertEquals(7.915, map.cameraPosition.target!!.longitude, 1e-6)
    }

    @Test
    fun aPackageTrackIsPickedShownAndHidden() {
        showMap()
        signIn(ridge = true)
        // Centring near the track's middle keeps the tap point on screen.
        centerOn(46.5025, 7.9025)
        // Just off the track's middle, outside the package's area.
        tapMap(46.5025, 7.9027)
        assertEquals("ridge-track-1", state.selectedTrack?.id)
        // The selected track's sheet shows its name, its source and a points entry.
        rule.onNodeWithText("Approach").assertIsDisplayed()
        rule.onNodeWithText("Ridge survey").assertExists()
        rule.onNodeWithText("Points").assertExists()
        clickText("Hide")
        // Hide clears the selection and removes the track from the GeoJSON.
        await("track hidden") { state.selectedTrack == null && "ridge-track-1" !in trackJson }
    }

    @Test
    fun theServersBasemapsAreListedAndPickingOneRestylesTheMap() {
        showMap()
        signIn(ridge = false)
        // Basemaps are refreshed from the server explicitly before the panel opens.
        runBlocking { app.basemapRepository.refresh() }
        rule.onNodeWithContentDescription("Layers").performClick()
        clickText("OpenStreetMap")
        rule.onNodeWithContentDescription("Selected").assertExists()
        clickText("OpenTopoMap")
        // Reads the new style by parsing its JSON and taking the first tile URL of the "basemap"
        // source.
        await("topo style") {
            map.style?.json?.let { JSONObject(it).getJSONObject("sources").getJSONObject("basemap").getJSONArray("tiles").getString(0) } ==
                "https://tile.opentopomap.org/{z}/{x}/{y}.png"
        }
        assertEquals("topo", state.activeBasemapId)
    }

    @Test
    fun focusFromAnAlertWaitsForTheItemThenSelectsAndFramesIt() {
        showMap()
        // Focus is requested before the marker exists; after idling nothing is selected, so the
        // request stays pending.
        vm.onFocus(MapFocus(MapItemKind.MARKER, "own-1"))
        idle()
        assertEquals(null, state.selectedMarker)
        placeOwn()
        // Once the marker is placed it becomes selected and focusRequest clears, which shows the
        // pending request was consumed.
        await("marker focused") { state.selectedMarker?.id == "own-1" && state.focusRequest == null }
        assertEquals(46.505, map.cameraPosition.target!!.latitude, 1e-6)

        vm.onFocus(MapFocus(MapItemKind.AREA, "own-area"))
        // Framing the area must put the camera target inside its bounding box, 46.48–46.49 by
        // 7.93–7.94.
        await("area focused") { state.selectedArea?.id == "own-area" && state.focusRequest == null }
        val target = map.cameraPosition.target!!
        assertTrue("$target", target.latitude in 46.48..46.49 && target.longitude in 7.93..7.94)
    }
}

package com.artemis.app.ui.map

import android.content.ComponentName
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.artemis.app.ArtemisApplication
import com.artemis.app.galdevel.GaldevelProto
import com.artemis.stub.radio.RadioStandIn
import com.artemis.stub.radio.SimulatedRadio
import org.galdevel.proto.ChannelSettings
import org.galdevel.proto.Config
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * Shared base of the map screen tests: MapScreen with its real MapViewModel on the real
 * ArtemisApplication (created by Robolectric from the manifest), on a narrow phone screen.
 *
 * API (kept stable):
 * - [app]: the ArtemisApplication; [rule]: the compose rule (ComponentActivity).
 * - [vm]: the MapViewModel shown by [showMap] (`setContent { ArtemisTheme { MapScreen(viewModel = vm) } }`),
 *   which also waits for the stand-in map and centres it on [CENTER] at zoom 15.
 * - [state]: the view model's current MapUiState.
 * - [mapView] / [map]: the stand-in MapView and its MapLibreMap (after [showMap]).
 * - [centerOn] (lat, lon, zoom): moves the stand-in camera.
 * - [tapMap] (lat, lon): a finger tap on the MapView at that position, then [idle].
 * - [longPressMap] (lat, lon): a finger hold there; it runs only the main looper, as it opens the coordinate dialog.
 * - [idle]: runs the main looper and lets compose settle; [idleLooper]: the main looper only.
 * - [await] (what, timeoutMs, compose = true) { condition }: idles until the condition holds (repository writes run
 *   off the main thread); compose = false idles the looper only.
 * - [linkRadio]: links a stand-in radio on ArtemisNet with one peer in range ("Bravo radio"), returned.
 * - [installPackage] (test resource name, mission): a data package found installed on the device, imported
 *   as the app does at start (e.g. "ridge-survey.artemis": marker ridge-obj-1, area ridge-area-1, track ridge-track-1).
 *
 * Note: a text field in a dialog window never lets Compose idle under Robolectric here (even a bare BasicTextField
 * in a Dialog), so while the coordinate dialog is open, drive it through the callbacks it is wired to
 * (vm.onCoordinateFormatSelect / onCoordinateInputChange / onConfirmCoordinates) with [idleLooper], not the rule.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(qualifiers = "w360dp-h720dp")
abstract class MapScreenTestBase {
    protected val app = RuntimeEnvironment.getApplication() as ArtemisApplication

    init {
        // The compose rule launches a bare ComponentActivity, which the app's manifest does not list.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    protected lateinit var vm: MapViewModel
    protected val state: MapUiState get() = vm.uiState.value

    @After
    fun stopApp() = app.stopArtemis()

    /** Shows the map screen and waits until the stand-in map is ready, centred on [CENTER]. */
    protected fun showMap() {
        vm = MapViewModel(app)
        rule.setContent { com.artemis.app.ui.theme.ArtemisTheme { MapScreen(viewModel = vm) } }
        await("map ready") { findMapView(rule.activity.window.decorView) != null }
        centerOn(CENTER.latitude, CENTER.longitude)
    }

    protected val mapView: MapView get() = checkNotNull(findMapView(rule.activity.window.decorView))

    /** The stand-in map, as MapView hands it to getMapAsync. */
    protected val map: MapLibreMap
        get() {
            var got: MapLibreMap? = null
            mapView.getMapAsync { got = it }
            idle()
            return checkNotNull(got)
        }

    protected fun centerOn(lat: Double, lon: Double, zoom: Double = 15.0) {
        rule.runOnIdle { map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), zoom)) }
        idle()
    }

    protected fun tapMap(lat: Double, lon: Double) {
        touch(lat, lon, holdMs = 50)
        idle()
    }

    protected fun longPressMap(lat: Double, lon: Double) = touch(lat, lon, holdMs = ViewConfiguration.getLongPressTimeout() + 100L)

    /** A finger down on the MapView at ([lat], [lon]), held for [holdMs] of the main looper's clock, then up. */
    private fun touch(lat: Double, lon: Double, holdMs: Long) {
        val at = map.projection.toScreenLocation(LatLng(lat, lon))
        val down = SystemClock.uptimeMillis()
        rule.runOnUiThread { mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        rule.runOnUiThread {
            mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
        }
        idleLooper()
    }

    protected fun idle() {
        idleLooper()
        rule.waitForIdle()
    }

    protected fun idleLooper() = shadowOf(Looper.getMainLooper()).idle()

    protected fun await(what: String, timeoutMs: Long = 10_000, compose: Boolean = true, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            if (compose) idle() else idleLooper()
            if (condition()) return
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** A radio on ArtemisNet for the app's passkey with one peer in range, linked as the user would. */
    protected fun linkRadio(): SimulatedRadio.Peer {
        app.settingsStore.setPasskey("test-passkey")
        val radio = RadioStandIn.install(app)
        radio.lora = Config.LoRaConfig(use_preset = true, modem_preset = GaldevelProto.EXPECTED_PRESET, region = GaldevelProto.EXPECTED_REGION)
        radio.channel = ChannelSettings(name = "ArtemisNet", psk = GaldevelProto.pskFor("test-passkey"))
        val peer = radio.addPeer(0x0B0B0B0B, "Bravo radio", "BRV")
        app.galdevelManager.connect(radio.address)
        await("mesh ready") { app.galdevelManager.onArtemisNet.value && app.galdevelManager.configDumpComplete.value }
        return peer
    }

    protected fun installPackage(name: String, mission: Int = 0) = runBlocking {
        val sync = app.dataPackageSync
        val archive = File.createTempFile("package", ".artemis").apply {
            writeBytes(checkNotNull(MapScreenTestBase::class.java.getResourceAsStream("/com/artemis/app/packages/$name")).readBytes())
        }
        val sha = MessageDigest.getInstance("SHA-256").digest(archive.readBytes()).joinToString("") { "%02x".format(it) }
        val installed = sync.store.install(archive, sha)
        sync.memberships.add(sha, mission)
        sync.importInto(installed, mission)
        sync.refreshState()
    }

    private fun findMapView(v: View): MapView? = when (v) {
        is MapView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findMapView(v.getChildAt(it)) }
        else -> null
    }

    companion object {
        val CENTER = LatLng(48.0, 11.0)
    }
}

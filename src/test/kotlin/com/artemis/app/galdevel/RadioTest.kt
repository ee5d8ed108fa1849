/*
 * Base class for the Galdevel tests. Before each test it installs a simulated radio into the
 * Robolectric context and builds a GaldevelManager that reads a mutable passkey, a fixed mission
 * and a shared PeerRegistry. After each test it cleans the manager up. Subclasses connect with
 * connect(), wait on flows with await, and pump the main looper with awaitOnMain.
 */
package com.artemis.app.galdevel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.artemis.app.peers.PeerRegistry
import com.artemis.stub.radio.RadioStandIn
import com.artemis.stub.radio.SimulatedRadio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.galdevel.proto.ChannelSettings
import org.galdevel.proto.Config
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/** A GaldevelManager, built as ArtemisApplication builds it, and one stand-in radio in range. */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
abstract class RadioTest {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected lateinit var radio: SimulatedRadio
    /**
     * Volatile because the manager reads it through a lambda, possibly off the test thread, while
     * tests change it.
     */
    @Volatile protected var passkey = ""
    protected val peerRegistry = PeerRegistry({ SELF_AUTHOR })
    protected lateinit var manager: GaldevelManager

    @Before
    fun startRadio() {
        radio = RadioStandIn.install(context)
        // The lambdas are read when needed, so later changes to passkey reach the manager. MISSION
        // never changes.
        manager = GaldevelManager(context, { passkey }, { MISSION }, peerRegistry)
    }

    @After
    fun stopManager() = manager.cleanup()

    protected fun <T> await(ms: Long = 10_000, block: suspend CoroutineScope.() -> T): T =
        runBlocking { withTimeout(ms) { block() } }

    /** Connects and waits for the config dump to complete. */
    protected fun connect(): DeviceInfo {
        manager.connect(radio.address)
        // deviceInfo stays null until the dump completes, and the first non-null value is
        // returned.
        return await { manager.deviceInfo.filterNotNull().first() }
    }

    /** Broadcasts from the radio (bonding) are delivered on the main looper, which the test thread runs. */
    protected fun awaitOnMain(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            // The loop gives up with "timed out" once the deadline passes while done() is still
            // false.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs pending main-looper tasks, where the radio's broadcasts are delivered, before
            // done() is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Presets the radio as `configure(key)` leaves it. */
    protected fun SimulatedRadio.onArtemisNet(key: String) {
        lora = Config.LoRaConfig(region = Config.LoRaConfig.RegionCode.EU_868, modem_preset = Config.LoRaConfig.ModemPreset.LONG_FAST)
        // The psk is derived from the key, so a radio set up with one passkey only matches a
        // manager using the same one.
        channel = ChannelSettings(name = "ArtemisNet", psk = GaldevelProto.pskFor(key))
    }

    companion object {
        const val SELF_AUTHOR = 1001
        const val MISSION = 3
    }
}

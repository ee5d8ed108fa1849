/*
 * Exercises the radio link of GaldevelManager against the simulated radio: scanning, connecting
 * through the config dump to CONFIGURED, a deliberate disconnect that stays down, an unplanned
 * drop that reconnects, and a refused pairing. The tests observe the manager through its
 * connectionState and deviceInfo flows, using RadioTest's await helpers.
 */
package com.artemis.app.galdevel

import com.artemis.app.galdevel.GaldevelManager.ConnectionState
import com.artemis.shared.galdevel.GaldevelDevice
import com.artemis.stub.radio.SimulatedRadio
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.galdevel.proto.Config
import org.galdevel.proto.Position
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GaldevelLinkTest : RadioTest() {

    @Test
    fun scanFindsTheRadio() {
        // Only the scan's first emission is checked, and it must hold exactly this one device.
        val found = await { GaldevelScanner(context).scan().first() }
        assertEquals(listOf(GaldevelDevice(radio.address, radio.name, -58)), found)
    }

    @Test
    fun connectReachesConfiguredWithTheDump() {
        radio.firmware = "2.6.1"
        radio.lora = Config.LoRaConfig(region = Config.LoRaConfig.RegionCode.EU_868)
        radio.device = Config.DeviceConfig(rebroadcast_mode = Config.DeviceConfig.RebroadcastMode.LOCAL_ONLY)
        // A latitude_i of 515_000_000 comes out as 51.5 degrees, as the deviceLocation assertion
        // below checks.
        radio.position = Position(latitude_i = 515_000_000, longitude_i = -1_250_000, altitude = 40)

        val info = connect()

        assertEquals(ConnectionState.CONFIGURED, manager.connectionState.value)
        // Fields the radio was not given here come back as defaults: hwModel "UNSET",
        // primaryChannel "-" and preset LONG_FAST. Uptime is copied from the result because it
        // keeps counting.
        assertEquals(
            DeviceInfo(
                firmware = "2.6.1", longName = radio.owner.long_name, shortName = radio.owner.short_name,
                hwModel = "UNSET", batteryLevel = 80, uptimeSeconds = info.uptimeSeconds, loraRegion = "EU_868",
                loraPreset = "LONG_FAST", primaryChannel = "-", rebroadcast = "LOCAL_ONLY", nodeNum = radio.nodeNum,
            ),
            info,
        )
        assertTrue(info.uptimeSeconds in 3_600L..3_660L) // on for an hour, counting
        assertEquals(51.5, manager.deviceLocation.value!!.latitude, 1e-9)
    }

    @Test
    fun disconnectClosesTheLinkAndStaysDown() {
        connect()
        manager.disconnect()
        assertEquals(ConnectionState.DISCONNECTED, manager.connectionState.value)
        assertFalse(radio.isConnected)
        // The 4.5 s sleep must stay longer than the manager's auto-reconnect delay, or this check
        // proves nothing.
        Thread.sleep(4_500) // past the auto-reconnect delay
        assertFalse(radio.isConnected)
    }

    @Test
    fun droppedLinkReconnects() {
        connect()
        radio.dropLink()
        // The states must come in this order: the drop first reports DISCONNECTED, then the
        // manager redials without being asked.
        await { manager.connectionState.first { it == ConnectionState.DISCONNECTED } }
        await { manager.connectionState.first { it == ConnectionState.CONNECTING } }
        await { manager.deviceInfo.filterNotNull().first() }
        assertEquals(ConnectionState.CONFIGURED, manager.connectionState.value)
        assertTrue(radio.isConnected)
    }

    @Test
    fun failedPairingIsReported() {
        radio.pairing = SimulatedRadio.Pairing.REJECT
        manager.connect(radio.address)
        // Pairing failure arrives through a broadcast on the main looper, so awaitOnMain pumps
        // that looper. await would block the thread the looper needs.
        awaitOnMain { manager.pairingFailed.value }
        assertEquals(ConnectionState.DISCONNECTED, manager.connectionState.value)
        assertFalse(radio.isConnected)
    }
}

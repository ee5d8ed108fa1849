/*
 * Checks that configuring a connected radio with a passkey moves it onto ArtemisNet, and that the
 * manager counts a radio as on ArtemisNet only while the app's passkey matches the radio's
 * channel. The first test reads back the admin messages the manager wrote, then waits for the
 * reconnect that follows the reboot. The second test presets the radio and switches the passkey
 * the manager reads.
 */
package com.artemis.app.galdevel

import com.artemis.app.galdevel.GaldevelManager.ConnectionState
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.galdevel.proto.AdminMessage
import org.galdevel.proto.PortNum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GaldevelConfigureTest : RadioTest() {

    @Test
    fun configurePutsTheRadioOnArtemisNet() {
        passkey = "alpine-7"
        connect()
        assertFalse(manager.onArtemisNet.value)

        // The admin exchange gets 30 s, three times await's default of 10 s.
        await(30_000) { manager.configure(passkey, "Alpha One", "A1") }

        val admin = radio.written.mapNotNull { it.packet?.decoded }.filter { it.portnum == PortNum.ADMIN_APP }
            .map { AdminMessage.ADAPTER.decode(it.payload) }
        // The session key has to be requested first, because every later admin message carries it.
        assertEquals(AdminMessage.ConfigType.SESSIONKEY_CONFIG, admin.first().get_config_request)
        assertTrue(admin.drop(1).all { it.session_passkey == radio.sessionKey })
        // There are 8 admin messages in all: the session-key request plus seven that carry the
        // key.
        assertEquals(8, admin.size)
        // The commit reboots the radio; the manager reconnects and the new dump shows ArtemisNet.
        await { manager.connectionState.first { it == ConnectionState.CONNECTING } }
        val info = await { manager.deviceInfo.filterNotNull().first() }
        assertEquals("ArtemisNet", info.primaryChannel)
        assertEquals("Alpha One", info.longName)
        assertTrue(manager.onArtemisNet.value)
        assertTrue(GaldevelSyncTransport(manager).isReady)
        assertTrue(await { GaldevelAreaTransport(manager).ready.first() })
        assertTrue(await { GaldevelChatSyncTransport(manager).ready.first() })
    }

    @Test
    fun artemisNetNeedsTheMatchingPasskey() {
        radio.onArtemisNet("alpine-7")
        passkey = "alpine-8"
        connect()
        assertFalse(manager.onArtemisNet.value)
        assertFalse(GaldevelSyncTransport(manager).isReady)
        passkey = "alpine-7"
        // The manager reads passkey through the lambda RadioTest gave it, and this test recomputes
        // the match by hand after changing it.
        manager.recomputeArtemisNetMatch()
        assertTrue(manager.onArtemisNet.value)
    }
}

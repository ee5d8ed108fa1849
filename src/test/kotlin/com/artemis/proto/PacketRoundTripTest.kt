/*
 * Round-trips protobuf messages through their generated ADAPTER encode and decode and checks that
 * nothing is lost. ArtemisPacket carries a map marker here. FromRadio carries either a radio
 * config or a mesh packet. The last test nests an encoded ArtemisPacket inside a mesh packet's
 * payload, so both layers are checked together.
 */
package com.artemis.proto

import okio.ByteString.Companion.toByteString
import org.galdevel.proto.Config
import org.galdevel.proto.Data
import org.galdevel.proto.FromRadio
import org.galdevel.proto.MeshPacket
import org.galdevel.proto.PortNum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PacketRoundTripTest {

    /**
     * The negative longitude and the Long seq and timestamp exercise signed and 64-bit fields.
     */
    private val marker = ArtemisPacket(
        marker = ArtemisMarker(
            id = "m-1", reporter = "ALPHA", latitude_i = 523_456_789, longitude_i = -13_456_789,
            title = "Checkpoint", timestamp = 1_700_000_000_000L, deleted = false, seq = 42L, mission_id = 7,
        ),
    )

    @Test
    fun artemisPacketWithMarkerRoundTrips() {
        val decoded = ArtemisPacket.ADAPTER.decode(ArtemisPacket.ADAPTER.encode(marker))
        assertEquals(marker, decoded)
        // A negative fixed-point longitude survives encoding unchanged.
        assertEquals(-13_456_789, decoded.marker!!.longitude_i)
        assertEquals(42L, decoded.marker!!.seq)
        // A field that was never set decodes as null, so this marker packet carries no position.
        assertNull(decoded.position)
    }

    @Test
    fun fromRadioCarriesConfigAndPacket() {
        val config = FromRadio(
            id = 3,
            config = Config(lora = Config.LoRaConfig(
                use_preset = true, modem_preset = Config.LoRaConfig.ModemPreset.LONG_FAST,
                region = Config.LoRaConfig.RegionCode.EU_868, hop_limit = 3, tx_enabled = true,
            )),
        )
        val decodedConfig = FromRadio.ADAPTER.decode(FromRadio.ADAPTER.encode(config))
        assertEquals(config, decodedConfig)
        // The enum and int fields inside the nested LoRa config come back as they were set.
        assertEquals(Config.LoRaConfig.RegionCode.EU_868, decodedConfig.config!!.lora!!.region)
        assertEquals(3, decodedConfig.config!!.lora!!.hop_limit)

        val packet = FromRadio(
            packet = MeshPacket(
                to = -1, id = 99,
                decoded = Data(portnum = PortNum.PRIVATE_APP, payload = ArtemisPacket.ADAPTER.encode(marker).toByteString()),
            ),
        )
        val decodedPacket = FromRadio.ADAPTER.decode(FromRadio.ADAPTER.encode(packet))
        assertEquals(packet, decodedPacket)
        val data = decodedPacket.packet!!.decoded!!
        assertEquals(PortNum.PRIVATE_APP, data.portnum)
        // Decoding the carried payload a second time gives back the original marker.
        assertEquals(marker, ArtemisPacket.ADAPTER.decode(data.payload))
    }
}

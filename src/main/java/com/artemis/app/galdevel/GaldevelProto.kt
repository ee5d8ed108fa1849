/*
 * Builds the byte frames this app writes to a Galdevel radio, each one an encoded ToRadio message.
 * Artemis data (positions, markers, chats, areas and their sync requests and responses) is encoded
 * as an ArtemisPacket and goes through buildArtemisPacket, which broadcasts it on the private app
 * port. Radio settings go through wrapAdmin, which sends an AdminMessage on the admin port to one
 * node. Every settings builder except buildGetSessionKey takes a sessionPasskey and places it in
 * its message, and the config builders fill in the fixed values held in this object's constants.
 */
package com.artemis.app.galdevel

import com.artemis.proto.AreaSyncRequest
import com.artemis.proto.AreaSyncResponse
import com.artemis.proto.ArtemisArea
import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisMarker
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ArtemisPosition
import com.artemis.proto.ChatSyncRequest
import com.artemis.proto.ChatSyncResponse
import com.artemis.proto.SyncRequest
import com.artemis.proto.SyncResponse
import com.artemis.proto.VersionVectorEntry

import java.security.MessageDigest

import kotlin.text.Charsets

import okio.ByteString

import org.galdevel.proto.AdminMessage
import org.galdevel.proto.Channel
import org.galdevel.proto.ChannelSettings
import org.galdevel.proto.Config
import org.galdevel.proto.Data
import org.galdevel.proto.MeshPacket
import org.galdevel.proto.ModuleSettings
import org.galdevel.proto.PortNum
import org.galdevel.proto.ToRadio
import org.galdevel.proto.User

object GaldevelProto {

    /**
     * Node number 0xFFFFFFFF as a signed Int. Galdevel treats this as the broadcast address, so
     * every node in range receives the packet.
     */
    const val BROADCAST_ADDR = -1

    /**
     * Name given to primary channel 0 by buildSetChannel.
     */
    const val CHANNEL_NAME  = "ArtemisNet"

    /**
     * Node-info broadcast interval written by buildSetDeviceConfig: 15 * 60 = 900 seconds.
     */
    private const val NODE_INFO_BROADCAST_SECS = 15 * 60
    /**
     * Periodic position interval written by buildSetPositionConfig: 5 * 60 = 300 seconds.
     */
    private const val POSITION_BROADCAST_SECS  = 5 * 60

    /**
     * Region, preset and rebroadcast mode are public so other code can compare a radio's settings
     * against the values that buildSetLoRaConfig and buildSetDeviceConfig write.
     */
    val EXPECTED_REGION     = Config.LoRaConfig.RegionCode.EU_868
    val EXPECTED_PRESET     = Config.LoRaConfig.ModemPreset.LONG_FAST
    val EXPECTED_REBROADCAST =
        Config.DeviceConfig.RebroadcastMode.LOCAL_ONLY

    /**
     * Smart position broadcast settings: a new report needs at least 100 m of movement and at
     * least 2 * 60 = 120 seconds since the last one.
     */
    private const val POSITION_SMART_MIN_DISTANCE_M = 100

    private const val POSITION_SMART_MIN_INTERVAL_SECS = 2 * 60

    /**
     * Written into the primary channel's module settings by buildSetChannel.
     */
    const val EXPECTED_POSITION_PRECISION = 32

    /**
     * Size limit in bytes for an encoded ArtemisPacket. Going over it only logs a warning; the
     * frame is still built and returned.
     */
    private const val MAX_DATA_PAYLOAD = 237

    /**
     * Derives the channel key as the SHA-256 digest of the UTF-8 passkey. The result is always 32
     * bytes whatever the passkey's length, and the same passkey always yields the same key.
     */
    fun pskFor(passkey: String): ByteString =
        ByteString.of(
            *MessageDigest.getInstance("SHA-256")
                .digest(passkey.toByteArray(Charsets.UTF_8))
        )

    /**
     * Encodes a ToRadio that carries only want_config_id set to the given nonce.
     */
    fun buildWantConfig(nonce: Int = 42): ByteArray =
        ToRadio.ADAPTER.encode(ToRadio(want_config_id = nonce))

    /**
     * The only admin request here with wantResponse set and without wantAck; it asks the node for
     * its SESSIONKEY_CONFIG.
     */
    fun buildGetSessionKey(toNode: Int, packetId: Int): ByteArray =
        wrapAdmin(
            toNode = toNode, packetId = packetId, wantAck = false,
            admin = AdminMessage(get_config_request = AdminMessage.ConfigType.SESSIONKEY_CONFIG),
            wantResponse = true,
        )

    fun buildArtemisPosition(packetId: Int, position: ArtemisPosition): ByteArray =
        buildArtemisPacket(packetId, ArtemisPacket(position = position))

    fun buildArtemisMarker(packetId: Int, marker: ArtemisMarker): ByteArray =
        buildArtemisPacket(packetId, ArtemisPacket(marker = marker))

    /**
     * The three sync request builders send the requester, the caller's version vector in have, and
     * the mission id. Each matching response builder echoes requestId back with the ops list, so
     * the two sides of an exchange can be paired.
     */
    fun buildSyncRequest(
        packetId: Int, requestId: Int, requester: String,
        have: List<VersionVectorEntry>, mission: Int,
    ): ByteArray = buildArtemisPacket(
        packetId,
        ArtemisPacket(sync_request = SyncRequest(
            request_id = requestId, requester = requester,
            have = have, mission_id = mission,
        )),
    )

    fun buildSyncResponse(
        packetId: Int, requestId: Int, ops: List<ArtemisMarker>, mission: Int,
    ): ByteArray = buildArtemisPacket(
        packetId,
        ArtemisPacket(sync_response = SyncResponse(
            request_id = requestId, ops = ops, mission_id = mission,
        )),
    )

    fun buildArtemisChat(packetId: Int, chat: ArtemisChat): ByteArray =
        buildArtemisPacket(packetId, ArtemisPacket(chat = chat))

    fun buildArtemisArea(packetId: Int, area: ArtemisArea): ByteArray =
        buildArtemisPacket(packetId, ArtemisPacket(area = area))

    fun buildAreaSyncRequest(
        packetId: Int, requestId: Int, requester: String,
        have: List<VersionVectorEntry>, mission: Int,
    ): ByteArray = buildArtemisPacket(
        packetId,
        ArtemisPacket(area_sync_request = AreaSyncRequest(
            request_id = requestId, requester = requester,
            have = have, mission_id = mission,
        )),
    )

    fun buildAreaSyncResponse(
        packetId: Int, requestId: Int, ops: List<ArtemisArea>, mission: Int,
    ): ByteArray = buildArtemisPacket(
        packetId,
        ArtemisPacket(area_sync_response = AreaSyncResponse(
            request_id = requestId, ops = ops, mission_id = mission,
        )),
    )

    fun buildChatSyncRequest(
        packetId: Int, requestId: Int, requester: String,
        have: List<VersionVectorEntry>, mission: Int,
    ): ByteArray = buildArtemisPacket(
        packetId,
        ArtemisPacket(chat_sync_request = ChatSyncRequest(
            request_id = requestId, requester = requester,
            have = have, mission_id = mission,
        )),
    )

    fun buildChatSyncResponse(
        packetId: Int, requestId: Int, ops: List<ArtemisChat>, mission: Int,
    ): ByteArray = buildArtemisPacket(
        packetId,
        ArtemisPacket(chat_sync_response = ChatSyncResponse(
            request_id = requestId, ops = ops, mission_id = mission,
        )),
    )

    /**
     * Every Artemis message ends up here. The packet is encoded once, checked against
     * MAX_DATA_PAYLOAD, placed in a PRIVATE_APP Data, and sent to BROADCAST_ADDR without want_ack,
     * so there is no per-node delivery confirmation.
     */
    private fun buildArtemisPacket(packetId: Int, packet: ArtemisPacket): ByteArray {
        val payload = ArtemisPacket.ADAPTER.encode(packet)
        if (payload.size > MAX_DATA_PAYLOAD) {
            MeshLog.w("ArtemisPacket payload ${payload.size}B exceeds $MAX_DATA_PAYLOAD" +
                "B, radio will drop it")
        }
        val data = Data(
            portnum = PortNum.PRIVATE_APP,
            payload = ByteString.of(*payload),
        )
        val mesh = MeshPacket(
            to = BROADCAST_ADDR, id = packetId, decoded = data,
        )
        return ToRadio.ADAPTER.encode(ToRadio(packet = mesh))
    }

    /**
     * Begin and commit carry only the session passkey and a flag. They are separate frames, so the
     * caller decides where the set-config frames go between them.
     */
    fun buildBeginEdit(toNode: Int, packetId: Int, sessionPasskey: ByteString): ByteArray =
        wrapAdmin(toNode, packetId, wantAck = true,
            admin = AdminMessage(session_passkey = sessionPasskey, begin_edit_settings = true))

    fun buildCommitEdit(toNode: Int, packetId: Int, sessionPasskey: ByteString): ByteArray =
        wrapAdmin(toNode, packetId, wantAck = true,
            admin = AdminMessage(session_passkey = sessionPasskey, commit_edit_settings = true))

    /**
     * Replaces the LoRa config with the preset, region and a hop limit of 3, enables transmit, and
     * sets ignore_mqtt while turning off config_ok_to_mqtt.
     */
    fun buildSetLoRaConfig(toNode: Int, packetId: Int, sessionPasskey: ByteString): ByteArray =
        wrapAdmin(toNode, packetId, wantAck = true, admin = AdminMessage(
            session_passkey = sessionPasskey,
            set_config = Config(lora = Config.LoRaConfig(
                use_preset = true, modem_preset = EXPECTED_PRESET,
                region = EXPECTED_REGION, hop_limit = 3, tx_enabled = true,
                ignore_mqtt = true, config_ok_to_mqtt = false,
            )),
        ))

    /**
     * Sets the node role to CLIENT along with the expected rebroadcast mode and the node-info
     * interval.
     */
    fun buildSetDeviceConfig(
        toNode: Int, packetId: Int, sessionPasskey: ByteString,
    ): ByteArray = wrapAdmin(toNode, packetId, wantAck = true, admin = AdminMessage(
        session_passkey = sessionPasskey,
        set_config = Config(device = Config.DeviceConfig(
            role = Config.DeviceConfig.Role.CLIENT,
            rebroadcast_mode = EXPECTED_REBROADCAST,
            node_info_broadcast_secs = NODE_INFO_BROADCAST_SECS,
        )),
    ))

    /**
     * Turns on smart broadcasting and GPS. position_flags is a bitmask built by OR-ing the
     * ALTITUDE and ALTITUDE_MSL flag values.
     */
    fun buildSetPositionConfig(
        toNode: Int, packetId: Int, sessionPasskey: ByteString,
    ): ByteArray = wrapAdmin(toNode, packetId, wantAck = true, admin = AdminMessage(
        session_passkey = sessionPasskey,
        set_config = Config(position = Config.PositionConfig(
            position_broadcast_secs = POSITION_BROADCAST_SECS,
            position_broadcast_smart_enabled = true,
            position_flags = Config.PositionConfig.PositionFlags.ALTITUDE.value or
                    Config.PositionConfig.PositionFlags.ALTITUDE_MSL.value,
            broadcast_smart_minimum_distance = POSITION_SMART_MIN_DISTANCE_M,
            broadcast_smart_minimum_interval_secs = POSITION_SMART_MIN_INTERVAL_SECS,
            gps_mode = Config.PositionConfig.GpsMode.ENABLED,
        )),
    ))

    fun buildSetOwner(
        toNode: Int, packetId: Int,
        longName: String, shortName: String, sessionPasskey: ByteString,
    ): ByteArray = wrapAdmin(toNode, packetId, wantAck = true, admin = AdminMessage(
        session_passkey = sessionPasskey,
        set_owner = User(long_name = longName, short_name = shortName),
    ))

    /**
     * Writes channel index 0 as PRIMARY, with its psk derived from the passkey by pskFor.
     */
    fun buildSetChannel(
        toNode: Int, packetId: Int,
        passkey: String, sessionPasskey: ByteString,
    ): ByteArray = wrapAdmin(toNode, packetId, wantAck = true, admin = AdminMessage(
        session_passkey = sessionPasskey,
        set_channel = Channel(
            index = 0, role = Channel.Role.PRIMARY,
            settings = ChannelSettings(
                psk = pskFor(passkey), name = CHANNEL_NAME,
                module_settings = ModuleSettings(position_precision = EXPECTED_POSITION_PRECISION),
            ),
        ),
    ))

    /**
     * Shared admin envelope. Unlike Artemis packets it is addressed to toNode, and want_response
     * defaults to false.
     */
    private fun wrapAdmin(
        toNode: Int, packetId: Int, wantAck: Boolean,
        admin: AdminMessage, wantResponse: Boolean = false,
    ): ByteArray {
        val data = Data(
            portnum = PortNum.ADMIN_APP,
            payload = ByteString.of(*AdminMessage.ADAPTER.encode(admin)),
            want_response = wantResponse,
        )
        val mesh = MeshPacket(
            to = toNode, id = packetId, want_ack = wantAck, decoded = data,
        )
        return ToRadio.ADAPTER.encode(ToRadio(packet = mesh))
    }
}

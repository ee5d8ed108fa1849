// Stand-in for a Galdevel radio (a device, not rebuilt): a simulated node behind the Robolectric
// Bluetooth shadows in RadioStandIn.kt. It speaks the phone API the app uses (ToRadio writes,
// FromRadio reads, FromNum notifications) with just enough node behaviour for the app to run:
// the config dump, the session key, admin acks and settings, and PRIVATE_APP traffic to and from
// simulated peers. A peer can also act as another phone running this app on its own radio: it
// sends chat lines, marker and area ops, position reports and sync requests in the app's encoding.
package com.artemis.stub.radio

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Intent
import com.artemis.app.galdevel.toProto
import com.artemis.proto.AreaSyncRequest
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ArtemisPosition
import com.artemis.proto.ChatSyncRequest
import com.artemis.proto.SyncRequest
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.AreaRecord
import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MarkerRecord
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.galdevel.proto.AdminMessage
import org.galdevel.proto.Channel
import org.galdevel.proto.ChannelSettings
import org.galdevel.proto.Config
import org.galdevel.proto.Data
import org.galdevel.proto.DeviceMetadata
import org.galdevel.proto.DeviceMetrics
import org.galdevel.proto.FromRadio
import org.galdevel.proto.MeshPacket
import org.galdevel.proto.MyNodeInfo
import org.galdevel.proto.NodeInfo
import org.galdevel.proto.PortNum
import org.galdevel.proto.Position
import org.galdevel.proto.Routing
import org.galdevel.proto.ToRadio
import org.galdevel.proto.User
import org.robolectric.RuntimeEnvironment

/**
 * One simulated radio, found by its BLE [address]. Its settings start at factory defaults (no
 * region, default channel) and are public so a caller can preset them; admin writes from the app
 * change them, and every config dump reports them as they are.
 */
class SimulatedRadio(val address: String, val name: String, val nodeNum: Int) {

    /** How the radio answers the phone's createBond(): no pairing needed, pairing accepted, or rejected. */
    enum class Pairing { NONE, ACCEPT, REJECT }

    @Volatile var pairing = Pairing.NONE
    @Volatile var bondState = BluetoothDevice.BOND_NONE
        private set

    @Volatile var owner = User(id = "!%08x".format(nodeNum), long_name = "Galdevel ${name.takeLast(4)}", short_name = name.takeLast(4))
    @Volatile var position: Position? = null
    @Volatile var batteryLevel = 80

    /** When the radio last booted: it has been on for an hour when the stand-in starts. */
    @Volatile private var bootedAt = System.currentTimeMillis() - 3_600_000L

    /** Seconds since the last boot, as the radio counts them. */
    val uptimeSeconds: Int get() = ((System.currentTimeMillis() - bootedAt) / 1000).toInt()
    @Volatile var firmware = "2.5.6"
    @Volatile var lora = Config.LoRaConfig()
    @Volatile var device = Config.DeviceConfig()
    @Volatile var positionConfig = Config.PositionConfig()
    /** Primary channel (index 0); the factory default is the unnamed channel with the 1-byte default key. */
    @Volatile var channel = ChannelSettings(psk = ByteString.of(1))

    /** The key the radio hands out for SESSIONKEY_CONFIG and then requires on every admin write. */
    val sessionKey: ByteString = Random.nextBytes(8).toByteString()

    /** Every ToRadio the phone wrote, in order. */
    val written: MutableList<ToRadio> = CopyOnWriteArrayList()

    val peers: MutableList<Peer> = CopyOnWriteArrayList()

    /** Another node on the mesh, in radio range of this one. */
    inner class Peer(val num: Int, val user: User, val position: Position?) {
        /** The node as the radio's node list reports it. */
        internal val nodeInfo get() = NodeInfo(num = num, user = user, position = position)

        /** ArtemisPackets this peer received from the phone, oldest first. */
        val received = LinkedBlockingQueue<ArtemisPacket>()

        /** Next packet received from the phone within [timeoutMs], or null. */
        fun awaitPacket(timeoutMs: Long = 5_000): ArtemisPacket? = received.poll(timeoutMs, TimeUnit.MILLISECONDS)

        /** The peer broadcasts [packet]; the radio hears it and passes it to the phone. */
        fun send(packet: ArtemisPacket) = send(PortNum.PRIVATE_APP, ArtemisPacket.ADAPTER.encode(packet))

        fun send(port: PortNum, payload: ByteArray) = RadioStandIn.post {
            queue(FromRadio(packet = MeshPacket(
                from = num, to = BROADCAST, id = Random.nextInt(1, Int.MAX_VALUE),
                decoded = Data(portnum = port, payload = payload.toByteString()),
            )))
        }

        // ---- as another phone running this app (callsign = the node's long name, mission General) ----

        /** That phone's author id, and the last seq of its marker, area and chat ops. */
        val authorId = num
        private var markerSeq = 0L
        private var areaSeq = 0L
        private var chatSeq = 0L
        private val callsign get() = user.long_name

        /** A chat line to everyone. */
        fun chat(text: String) = send(ArtemisPacket(chat = ChatMessage(
            authorId, ++chatSeq, callsign, emptyList(), text, System.currentTimeMillis()).toProto()))

        /** A marker placed with the app's defaults (unknown affiliation, generic symbol). */
        fun marker(latitude: Double, longitude: Double, title: String) {
            val placed = MapMarker(UUID.randomUUID().toString(), latitude, longitude, title, reporter = callsign)
            send(ArtemisPacket(marker = MarkerRecord(
                id = placed.id, latitude = latitude, longitude = longitude, title = title, type = placed.type,
                symbolId = placed.symbolId, reporter = callsign, version = System.currentTimeMillis(), deleted = false,
                authorId = authorId, seq = ++markerSeq, hlcLogical = 0,
            ).toProto()))
        }

        /** A polygon area drawn with the app's defaults. */
        fun area(title: String, corners: List<Pair<Double, Double>>) {
            val points = corners.map { (latitude, longitude) -> LatLon(latitude, longitude) }
            val drawn = MapArea(UUID.randomUUID().toString(), title, points = points, reporter = callsign)
            send(ArtemisPacket(area = AreaRecord(
                id = drawn.id, title = title, type = drawn.type, symbolId = drawn.symbolId, shape = drawn.shape,
                points = points, radiusMeters = drawn.radiusMeters, layer = drawn.layer, colorArgb = drawn.colorArgb,
                markerId = drawn.markerId, reporter = callsign, version = System.currentTimeMillis(), deleted = false,
                authorId = authorId, seq = ++areaSeq, hlcLogical = 0,
            ).toProto()))
        }

        /** The phone's position report. */
        fun at(latitude: Double, longitude: Double) = send(ArtemisPacket(position = ArtemisPosition(
            callsign = callsign, latitude_i = AreaGeometry.toGrid(latitude), longitude_i = AreaGeometry.toGrid(longitude),
            source = ArtemisPosition.Source.SOURCE_PHONE, timestamp = System.currentTimeMillis(), author_id = authorId,
        )))

        /** Asks for every marker, area and chat op, as a newly joined phone does (an empty version vector). */
        fun sync() {
            send(ArtemisPacket(sync_request = SyncRequest(request_id = Random.nextInt(1, Int.MAX_VALUE), requester = callsign)))
            send(ArtemisPacket(area_sync_request = AreaSyncRequest(request_id = Random.nextInt(1, Int.MAX_VALUE), requester = callsign)))
            send(ArtemisPacket(chat_sync_request = ChatSyncRequest(request_id = Random.nextInt(1, Int.MAX_VALUE), requester = callsign)))
        }
    }

    /** A node comes into range: it is in every later dump, and a linked phone hears of it at once. */
    fun addPeer(num: Int, longName: String, shortName: String, position: Position? = null): Peer =
        Peer(num, User(id = "!%08x".format(num), long_name = longName, short_name = shortName), position)
            .also { peers += it }
            .also { RadioStandIn.post { if (link != null) queue(FromRadio(node_info = it.nodeInfo)) } }

    /** The radio's own GPS fix, in its node info: a linked phone hears it at once. */
    fun gps(latitude: Double, longitude: Double) {
        position = Position(latitude_i = (latitude * 1e7).toInt(), longitude_i = (longitude * 1e7).toInt(),
            time = (System.currentTimeMillis() / 1000).toInt())
        RadioStandIn.post { if (link != null) queue(FromRadio(node_info = ownNodeInfo())) }
    }

    // ---- the BLE link ----

    private class Link(val gatt: BluetoothGatt, val callback: BluetoothGattCallback, val fromNum: BluetoothGattCharacteristic)

    @Volatile private var link: Link? = null
    private val outbox = ConcurrentLinkedQueue<FromRadio>()
    private var frameId = 0

    val isConnected: Boolean get() = link != null

    /** A GATT client opened by connectGatt(): publish the service, report CONNECTED after connectGatt returns. */
    internal fun attach(gatt: BluetoothGatt, callback: BluetoothGattCallback) {
        val service = RadioStandIn.gattService()
        RadioStandIn.shadowOf(gatt).run {
            addDiscoverableService(service)
            service.characteristics.forEach { allowCharacteristicNotification(it) }
        }
        val l = Link(gatt, callback, service.getCharacteristic(RadioStandIn.FROM_NUM))
        link = l
        // A new phone session drops what is left of an earlier dump; mesh packets wait for the phone.
        outbox.removeIf { it.packet == null }
        RadioStandIn.post {
            if (link === l) callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        }
    }

    /** The phone closed its GATT client. */
    internal fun detach(gatt: BluetoothGatt) {
        if (link?.gatt === gatt) link = null
    }

    /** The link drops by itself (status 8: supervision timeout, as when the radio goes out of range or reboots). */
    fun dropLink(status: Int = 8) = RadioStandIn.post {
        val l = link ?: return@post
        link = null
        l.callback.onConnectionStateChange(l.gatt, status, BluetoothProfile.STATE_DISCONNECTED)
    }

    internal fun read(gatt: BluetoothGatt, c: BluetoothGattCharacteristic): Boolean {
        val l = link?.takeIf { it.gatt === gatt } ?: return false
        RadioStandIn.post {
            val value = if (c.uuid == RadioStandIn.FROM_RADIO) outbox.poll()?.let { FromRadio.ADAPTER.encode(it) } ?: ByteArray(0)
            else intToLe(frameId)
            l.callback.onCharacteristicRead(gatt, c, value, BluetoothGatt.GATT_SUCCESS)
        }
        return true
    }

    internal fun write(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray): Boolean {
        val l = link?.takeIf { it.gatt === gatt && c.uuid == RadioStandIn.TO_RADIO } ?: return false
        val bytes = value.copyOf()
        RadioStandIn.post {
            onToRadio(ToRadio.ADAPTER.decode(bytes))
            l.callback.onCharacteristicWrite(gatt, c, BluetoothGatt.GATT_SUCCESS)
        }
        return true
    }

    /** Queues a frame for the phone and notifies FromNum once the phone has subscribed. Runs on the radio thread. */
    private fun queue(frame: FromRadio) {
        outbox += frame.copy(id = ++frameId)
        val l = link ?: return
        val cccd = l.fromNum.getDescriptor(RadioStandIn.CCCD)?.value
        if (cccd.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            l.callback.onCharacteristicChanged(l.gatt, l.fromNum, intToLe(frameId))
        }
    }

    // ---- the node ----

    private fun onToRadio(msg: ToRadio) {
        written += msg
        msg.want_config_id?.let(::queueDump)
        val packet = msg.packet ?: return
        val data = packet.decoded ?: return
        when (data.portnum) {
            PortNum.ADMIN_APP -> if (packet.to == nodeNum) onAdmin(packet, AdminMessage.ADAPTER.decode(data.payload))
            PortNum.PRIVATE_APP -> {
                val ap = ArtemisPacket.ADAPTER.decode(data.payload)
                peers.forEach { it.received += ap }
            }
            else -> {}
        }
    }

    private fun queueDump(nonce: Int) {
        queue(FromRadio(my_info = MyNodeInfo(my_node_num = nodeNum)))
        queue(FromRadio(node_info = ownNodeInfo()))
        peers.forEach { queue(FromRadio(node_info = it.nodeInfo)) }
        queue(FromRadio(config = Config(lora = lora)))
        queue(FromRadio(config = Config(device = device)))
        queue(FromRadio(config = Config(position = positionConfig)))
        queue(FromRadio(channel = Channel(index = 0, role = Channel.Role.PRIMARY, settings = channel)))
        queue(FromRadio(metadata = DeviceMetadata(firmware_version = firmware)))
        queue(FromRadio(config_complete_id = nonce))
    }

    private fun ownNodeInfo() = NodeInfo(
        num = nodeNum, user = owner, position = position,
        device_metrics = DeviceMetrics(battery_level = batteryLevel, uptime_seconds = uptimeSeconds),
    )

    private fun onAdmin(packet: MeshPacket, admin: AdminMessage) {
        if (admin.get_config_request == AdminMessage.ConfigType.SESSIONKEY_CONFIG) {
            reply(packet.id, PortNum.ADMIN_APP, AdminMessage.ADAPTER.encode(AdminMessage(session_passkey = sessionKey)))
            return
        }
        val authorised = admin.session_passkey == sessionKey
        if (authorised) {
            admin.set_owner?.let { owner = owner.copy(long_name = it.long_name, short_name = it.short_name) }
            admin.set_channel?.let { if (it.index == 0) channel = it.settings ?: ChannelSettings() }
            admin.set_config?.let { c ->
                c.lora?.let { lora = it }
                c.device?.let { device = it }
                c.position?.let { positionConfig = it }
            }
        }
        if (packet.want_ack) {
            val error = if (authorised) Routing.Error.NONE else Routing.Error.ADMIN_BAD_SESSION_KEY
            reply(packet.id, PortNum.ROUTING_APP, Routing.ADAPTER.encode(Routing(error_reason = error)))
        }
        // Committed settings take effect on a reboot, which drops the link.
        if (authorised && admin.commit_edit_settings == true) RadioStandIn.runLater(REBOOT_MS) { reboot() }
    }

    private fun reboot() {
        outbox.clear()
        bootedAt = System.currentTimeMillis()
        dropLink()
    }

    private fun reply(requestId: Int, port: PortNum, payload: ByteArray) = queue(FromRadio(packet = MeshPacket(
        from = nodeNum, to = nodeNum, id = Random.nextInt(1, Int.MAX_VALUE),
        decoded = Data(portnum = port, payload = payload.toByteString(), request_id = requestId),
    )))

    // ---- pairing ----

    internal fun createBond(device: BluetoothDevice): Boolean {
        if (pairing == Pairing.NONE) return false
        RadioStandIn.post {
            bondBroadcast(device, BluetoothDevice.BOND_BONDING, bondState)
            val outcome = if (pairing == Pairing.ACCEPT) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE
            bondBroadcast(device, outcome, BluetoothDevice.BOND_BONDING)
        }
        return true
    }

    // Delivered on the main looper, as Robolectric does for every broadcast.
    private fun bondBroadcast(device: BluetoothDevice, state: Int, previous: Int) {
        bondState = state
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous),
        )
    }

    private fun intToLe(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

    private companion object {
        const val BROADCAST = -1
        const val REBOOT_MS = 200L
    }
}

/** What a node hears in a packet from the app: its kind, then the title, text or position that it carries. */
fun ArtemisPacket.describe(): String {
    fun at(latitudeI: Int, longitudeI: Int) = "%.5f, %.5f".format(latitudeI / 1e7, longitudeI / 1e7)
    return when {
        position != null -> "position: ${position.callsign} at ${at(position.latitude_i, position.longitude_i)}"
        marker != null -> "marker: ${marker.title} at ${at(marker.latitude_i, marker.longitude_i)}" + if (marker.deleted) " (deleted)" else ""
        area != null -> "area: ${area.title}" + if (area.deleted) " (deleted)" else ""
        chat != null -> "chat: ${chat.sender}: ${chat.text}"
        sync_request != null -> "sync_request: from ${sync_request.requester}"
        area_sync_request != null -> "area_sync_request: from ${area_sync_request.requester}"
        chat_sync_request != null -> "chat_sync_request: from ${chat_sync_request.requester}"
        sync_response != null -> "sync_response: " + sync_response.ops.joinToString { it.title }
        area_sync_response != null -> "area_sync_response: " + area_sync_response.ops.joinToString { it.title }
        chat_sync_response != null -> "chat_sync_response: " + chat_sync_response.ops.joinToString { "${it.sender}: ${it.text}" }
        data_package != null -> "data_package: ${data_package.name}"
        else -> "an empty packet"
    }
}

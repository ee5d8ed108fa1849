// Stand-in for a Galdevel radio (a device, not rebuilt): a simulated node behind the Robolectric
// Bluetooth shadows in RadioStandIn.kt. It speaks the phone API the app uses (ToRadio writes,
// FromRadio reads, FromNum notifications) with just enough node behaviour for the app to run:
// the config dump, the session key, admin acks and settings, and PRIVATE_APP traffic to and from
// simulated peers.
package com.artemis.stub.radio

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Intent
import com.artemis.proto.ArtemisPacket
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
    @Volatile var uptimeSeconds = 3_600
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
    }

    fun addPeer(num: Int, longName: String, shortName: String, position: Position? = null): Peer =
        Peer(num, User(id = "!%08x".format(num), long_name = longName, short_name = shortName), position)
            .also { peers += it }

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
        queue(FromRadio(node_info = NodeInfo(
            num = nodeNum, user = owner, position = position,
            device_metrics = DeviceMetrics(battery_level = batteryLevel, uptime_seconds = uptimeSeconds),
        )))
        peers.forEach { queue(FromRadio(node_info = NodeInfo(num = it.num, user = it.user, position = it.position))) }
        queue(FromRadio(config = Config(lora = lora)))
        queue(FromRadio(config = Config(device = device)))
        queue(FromRadio(config = Config(position = positionConfig)))
        queue(FromRadio(channel = Channel(index = 0, role = Channel.Role.PRIMARY, settings = channel)))
        queue(FromRadio(metadata = DeviceMetadata(firmware_version = firmware)))
        queue(FromRadio(config_complete_id = nonce))
    }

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
        uptimeSeconds = 0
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

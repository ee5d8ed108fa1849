// Stand-in for the Galdevel radio's Bluetooth side (a device, not rebuilt): Robolectric shadows of
// the Bluetooth classes the app calls, completing the stock ones where they fall short, in front of
// the SimulatedRadio nodes. src/test/resources/robolectric.properties registers the shadows for
// every Robolectric run, tests and the app's start alike; a device with no radio installed at its
// address keeps the stock behaviour.
package com.artemis.stub.radio

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.SystemClock
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner

object RadioStandIn {
    val SERVICE: UUID = UUID.fromString("6ba1b218-15a8-461f-9fa8-5dcae273eafd")
    val TO_RADIO: UUID = UUID.fromString("f75c76d2-129e-4dad-a1dd-7866124401e7")
    val FROM_RADIO: UUID = UUID.fromString("2c55e69e-4993-11ed-b878-0242ac120002")
    val FROM_NUM: UUID = UUID.fromString("ed9da18c-a800-4f66-a670-aa7547e34453")
    val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    private val radios = ConcurrentHashMap<String, SimulatedRadio>()

    // The radio's side of the link: one thread, like the Bluetooth stack's callback thread, so
    // every callback reaches the app after the call that caused it has returned.
    private var thread: ScheduledExecutorService = newThread()

    /**
     * Puts one radio in range: it advertises the Galdevel service (a scan finds it) and answers a
     * GATT connection to [address]. Radios from an earlier install are switched off.
     */
    fun install(
        context: Context,
        address: String = "D4:D4:DA:5E:A1:01",
        name: String = "Galdevel_a101",
        nodeNum: Int = 0x5ea1a101,
        rssi: Int = -58,
    ): SimulatedRadio {
        radios.clear()
        thread.shutdownNow()
        thread = newThread()
        val radio = SimulatedRadio(address.uppercase(), name, nodeNum)
        radios[radio.address] = radio
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(radio.address)
        Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(device, advertisement(name), rssi, SystemClock.elapsedRealtimeNanos()),
        )
        return radio
    }

    internal fun radio(address: String?): SimulatedRadio? = address?.let { radios[it.uppercase()] }

    internal fun post(task: () -> Unit) {
        thread.execute(task)
    }

    internal fun runLater(delayMs: Long, task: () -> Unit) {
        thread.schedule(task, delayMs, TimeUnit.MILLISECONDS)
    }

    internal fun shadowOf(gatt: BluetoothGatt): ShadowBluetoothGatt = Shadow.extract(gatt)

    /** A fresh copy of the radio's GATT table, as each new client discovers it. */
    internal fun gattService() = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(BluetoothGattCharacteristic(
            TO_RADIO, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        addCharacteristic(BluetoothGattCharacteristic(
            FROM_RADIO, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ))
        addCharacteristic(BluetoothGattCharacteristic(
            FROM_NUM,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ,
        ).apply {
            addDescriptor(BluetoothGattDescriptor(
                CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        })
    }

    // Flags, the complete list of 128-bit service UUIDs (little-endian) and the complete local name.
    private fun advertisement(name: String): ScanRecord {
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(SERVICE.leastSignificantBits).putLong(SERVICE.mostSignificantBits).array()
        val nameBytes = name.toByteArray()
        val bytes = byteArrayOf(2, 0x01, 0x06) +
            byteArrayOf(17, 0x07) + uuid +
            byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes
        return ScanRecord.parseFromBytes(bytes)
    }

    private fun newThread(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "radio-stand-in").apply { isDaemon = true }
    }
}

/** A radio's BluetoothDevice, whichever instance the app holds: keyed by address. */
@Implements(BluetoothDevice::class)
class ShadowRadioDevice : ShadowBluetoothDevice() {
    @field:RealObject private lateinit var real: BluetoothDevice

    private val radio get() = RadioStandIn.radio(real.address)

    @Implementation
    override fun getName(): String? = radio?.name ?: super.getName()

    @Implementation
    override fun getBondState(): Int = radio?.bondState ?: super.getBondState()

    @Implementation
    override fun createBond(): Boolean = radio?.createBond(real) ?: super.createBond()

    // Stock connectGatt only stores the callback; the radio also reports the connection.
    @Implementation
    override fun connectGatt(
        context: Context, autoConnect: Boolean, callback: BluetoothGattCallback, transport: Int,
    ): BluetoothGatt {
        val gatt = super.connectGatt(context, autoConnect, callback, transport)
        radio?.attach(gatt, callback)
        return gatt
    }
}

/**
 * GATT client: reads and writes go to the radio and complete asynchronously, as on Android (the
 * stock shadow answers writes inside the call, which the app's write queue would recurse on).
 */
@Implements(BluetoothGatt::class)
class ShadowRadioGatt : ShadowBluetoothGatt() {
    @field:RealObject private lateinit var real: BluetoothGatt

    private val radio get() = RadioStandIn.radio(real.device.address)

    @Implementation
    override fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean =
        radio?.read(real, characteristic) ?: super.readCharacteristic(characteristic)

    @Implementation
    override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): Int =
        when (radio?.write(real, characteristic, value)) {
            null -> super.writeCharacteristic(characteristic, value, writeType)
            true -> BluetoothStatusCodes.SUCCESS
            false -> BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED
        }

    @Implementation
    override fun close() {
        super.close()
        radio?.detach(real)
    }
}

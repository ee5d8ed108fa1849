/*
 * Holds a device's connection status as four optional sub-statuses (wifi, ethernet, bluetooth,
 * serial) and converts it to and from protobuf wire format with the Wire library. The companion
 * ADAPTER is the one codec for the type: it sizes, writes forward or in reverse, reads and
 * redacts. For each field it hands the work to that field's own adapter under tags 1 to 4. Tags it
 * does not know are kept as raw bytes in unknownFields on decode and written back on encode, so
 * such data passes through unchanged. Instances are immutable, so copy is how changed versions are
 * made, and equality and hashing cover the four fields plus unknownFields.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Packet To Update connection status of the device
 */
class DeviceConnectionStatus(
    @field:WireField(
        tag = 1,
        adapter = "org.galdevel.proto.WifiConnectionStatus#ADAPTER",
        schemaIndex = 0,
    )
    val wifi: WifiConnectionStatus? = null,
    @field:WireField(
        tag = 2,
        adapter = "org.galdevel.proto.EthernetConnectionStatus#ADAPTER",
        schemaIndex = 1,
    )
    val ethernet: EthernetConnectionStatus? = null,
    @field:WireField(
        tag = 3,
        adapter = "org.galdevel.proto.BluetoothConnectionStatus#ADAPTER",
        schemaIndex = 2,
    )
    val bluetooth: BluetoothConnectionStatus? = null,
    @field:WireField(
        tag = 4,
        adapter = "org.galdevel.proto.SerialConnectionStatus#ADAPTER",
        schemaIndex = 3,
    )
    val serial: SerialConnectionStatus? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceConnectionStatus, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError, and the HIDDEN deprecation keeps Kotlin callers from seeing
     * it, so changes go through copy instead of a builder.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceConnectionStatus) return false
        // Retained unknown bytes count toward equality, so two messages with equal known fields
        // but different unknown tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (wifi != other.wifi) return false
        if (ethernet != other.ethernet) return false
        if (bluetooth != other.bluetooth) return false
        if (serial != other.serial) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose real hash is 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field's hash,
            // with null as 0, so field order changes the result.
            result = result * 37 + (wifi?.hashCode() ?: 0)
            result = result * 37 + (ethernet?.hashCode() ?: 0)
            result = result * 37 + (bluetooth?.hashCode() ?: 0)
            result = result * 37 + (serial?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Lists only non-null fields and leaves out unknownFields, so a message with all four fields
     * null prints as DeviceConnectionStatus{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (wifi != null) result += """wifi=$wifi"""
        if (ethernet != null) result += """ethernet=$ethernet"""
        if (bluetooth != null) result += """bluetooth=$bluetooth"""
        if (serial != null) result += """serial=$serial"""
        return result.joinToString(prefix = "DeviceConnectionStatus{", separator = ", ", postfix = "}")
    }

    /**
     * Each parameter defaults to the current value, so copy(serial = null) keeps wifi, ethernet,
     * bluetooth and the unknown bytes and drops only serial.
     */
    fun copy(
        wifi: WifiConnectionStatus? = this.wifi,
        ethernet: EthernetConnectionStatus? = this.ethernet,
        bluetooth: BluetoothConnectionStatus? = this.bluetooth,
        serial: SerialConnectionStatus? = this.serial,
        unknownFields: ByteString = this.unknownFields,
    ): DeviceConnectionStatus = DeviceConnectionStatus(wifi, ethernet, bluetooth, serial, unknownFields)

    companion object {
        // JvmField exposes ADAPTER as a static field for Java callers, and the WireField
        // annotations above refer to each field adapter by this same name.
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceConnectionStatus> = object : ProtoAdapter<DeviceConnectionStatus>(
            FieldEncoding.LENGTH_DELIMITED,
            DeviceConnectionStatus::class,
            "type.googleapis.com/galdevel.DeviceConnectionStatus",
            Syntax.PROTO_3,
            null,
            "galdevel/connection_status.proto"
        ) {
            // Must agree byte for byte with encode. Absent fields add nothing, so an all-null
            // message with no unknown bytes has size 0.
            override fun encodedSize(value: DeviceConnectionStatus): Int {
                var size = value.unknownFields.size
                size += WifiConnectionStatus.ADAPTER.encodedSizeWithTag(1, value.wifi)
                size += EthernetConnectionStatus.ADAPTER.encodedSizeWithTag(2, value.ethernet)
                size += BluetoothConnectionStatus.ADAPTER.encodedSizeWithTag(3, value.bluetooth)
                size += SerialConnectionStatus.ADAPTER.encodedSizeWithTag(4, value.serial)
                return size
            }

            // Writes the known tags in ascending order and then the unknown bytes, the same layout
            // that encodedSize counts.
            override fun encode(writer: ProtoWriter, value: DeviceConnectionStatus) {
                WifiConnectionStatus.ADAPTER.encodeWithTag(writer, 1, value.wifi)
                EthernetConnectionStatus.ADAPTER.encodeWithTag(writer, 2, value.ethernet)
                BluetoothConnectionStatus.ADAPTER.encodeWithTag(writer, 3, value.bluetooth)
                SerialConnectionStatus.ADAPTER.encodeWithTag(writer, 4, value.serial)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the steps run in the opposite
            // order to give the same bytes as the forward encode: tag 1 first and unknown bytes
            // last.
            override fun encode(writer: ReverseProtoWriter, value: DeviceConnectionStatus) {
                writer.writeBytes(value.unknownFields)
                SerialConnectionStatus.ADAPTER.encodeWithTag(writer, 4, value.serial)
                BluetoothConnectionStatus.ADAPTER.encodeWithTag(writer, 3, value.bluetooth)
                EthernetConnectionStatus.ADAPTER.encodeWithTag(writer, 2, value.ethernet)
                WifiConnectionStatus.ADAPTER.encodeWithTag(writer, 1, value.wifi)
            }

            // Any field whose tag never appears stays null. If a tag appears more than once, the
            // assignment keeps only the last value read.
            override fun decode(reader: ProtoReader): DeviceConnectionStatus {
                var wifi: WifiConnectionStatus? = null
                var ethernet: EthernetConnectionStatus? = null
                var bluetooth: BluetoothConnectionStatus? = null
                var serial: SerialConnectionStatus? = null
                // forEachTag returns the bytes gathered by readUnknownField for every tag not
                // matched below.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> wifi = WifiConnectionStatus.ADAPTER.decode(reader)
                        2 -> ethernet = EthernetConnectionStatus.ADAPTER.decode(reader)
                        3 -> bluetooth = BluetoothConnectionStatus.ADAPTER.decode(reader)
                        4 -> serial = SerialConnectionStatus.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DeviceConnectionStatus(
                    wifi = wifi,
                    ethernet = ethernet,
                    bluetooth = bluetooth,
                    serial = serial,
                    unknownFields = unknownFields
                )
            }

            // Each present sub-status is passed through its own adapter's redact. The unknown
            // bytes are dropped because their content cannot be checked field by field.
            override fun redact(value: DeviceConnectionStatus): DeviceConnectionStatus = value.copy(
                wifi = value.wifi?.let(WifiConnectionStatus.ADAPTER::redact),
                ethernet = value.ethernet?.let(EthernetConnectionStatus.ADAPTER::redact),
                bluetooth = value.bluetooth?.let(BluetoothConnectionStatus.ADAPTER::redact),
                serial = value.serial?.let(SerialConnectionStatus.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}

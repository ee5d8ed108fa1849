/*
 * Holds a device's network link state as an immutable proto3 message: a raw 32-bit address plus
 * three connection flags, with unrecognized wire bytes kept in unknownFields. The companion
 * ADAPTER converts between bytes and objects. decode gathers the tags and builds the message.
 * encodedSize and both encode overloads skip the fields that hold their defaults, 0 or false.
 * equals, hashCode and toString all cover the same five values, so decoding identical bytes yields
 * equal, equally hashed messages.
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
 * ip_address travels as fixed32, always 4 bytes on the wire, and is held in a signed Int. An
 * address whose top bit is set therefore shows as a negative number here and in toString.
 */
class NetworkConnectionStatus(
    /**
     * The IP address of the device.
     */
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FIXED32", label = WireField.Label.OMIT_IDENTITY, jsonName = "ipAddress", schemaIndex = 0)
    val ip_address: Int = 0,
    /**
     * Whether the device is connected.
     */
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isConnected", schemaIndex = 1)
    val is_connected: Boolean = false,
    /**
     * Whether the device is connected to an MQTT server.
     */
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isMqttConnected", schemaIndex = 2)
    val is_mqtt_connected: Boolean = false,
    /**
     * Whether the device is connected to a syslog server.
     */
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isSyslogConnected", schemaIndex = 3)
    val is_syslog_connected: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<NetworkConnectionStatus, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin callers and always throws AssertionError. Build changed instances through
     * copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The preserved unknown bytes take part in equality, so two statuses with the same four fields
     * but different unknownFields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NetworkConnectionStatus) return false
        if (unknownFields != other.unknownFields) return false
        if (ip_address != other.ip_address) return false
        if (is_connected != other.is_connected) return false
        if (is_mqtt_connected != other.is_mqtt_connected) return false
        return is_syslog_connected == other.is_syslog_connected
    }

    /**
     * Chains the same five values with a multiplier of 37. Boolean.hashCode gives 1231 for true
     * and 1237 for false. For example, with unknownFields hash h and ip_address 0, the chain
     * continues as h*37, then times 37 plus 1231 if is_connected is true. Overflow wraps silently.
     * A final result of 0 is never cached and is recomputed on every call.
     */
    override fun hashCode(): Int {
        // The hash is cached in the base class field; 0 means not yet computed.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + ip_address.hashCode()
            result = result * 37 + is_connected.hashCode()
            result = result * 37 + is_mqtt_connected.hashCode()
            result = result * 37 + is_syslog_connected.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Every field is printed, including defaults, with the address as a signed decimal Int.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "ip_address=$ip_address"
        result += "is_connected=$is_connected"
        result += "is_mqtt_connected=$is_mqtt_connected"
        result += "is_syslog_connected=$is_syslog_connected"
        return result.joinToString(prefix = "NetworkConnectionStatus{", separator = ", ", postfix = "}")
    }

    /**
     * Fields not named keep their current values, and so do the unknown bytes.
     */
    fun copy(
        ip_address: Int = this.ip_address,
        is_connected: Boolean = this.is_connected,
        is_mqtt_connected: Boolean = this.is_mqtt_connected,
        is_syslog_connected: Boolean = this.is_syslog_connected,
        unknownFields: ByteString = this.unknownFields
    ): NetworkConnectionStatus = NetworkConnectionStatus(ip_address, is_connected, is_mqtt_connected, is_syslog_connected, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NetworkConnectionStatus> = object : ProtoAdapter<NetworkConnectionStatus>(
            FieldEncoding.LENGTH_DELIMITED, 
            NetworkConnectionStatus::class, 
            "type.googleapis.com/galdevel.NetworkConnectionStatus", 
            Syntax.PROTO_3, 
            null, 
            "galdevel/connection_status.proto"
        ) {
            // Must match encode exactly. Example: a non-zero address costs 1 tag byte plus 4 fixed
            // bytes, which is 5. Each true flag costs 1 tag byte plus 1 value byte. So a connected
            // device with an address and no other flags comes to 7 plus the unknown bytes.
            override fun encodedSize(value: NetworkConnectionStatus): Int {
                var size = value.unknownFields.size
                if (value.ip_address != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(1, value.ip_address)
                if (value.is_connected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_connected)
                if (value.is_mqtt_connected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_mqtt_connected)
                if (value.is_syslog_connected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_syslog_connected)
                return size
            }

            // Writes tags 1 to 4 in ascending order, omitting the defaults, then appends the
            // unknown bytes exactly as they were received.
            override fun encode(writer: ProtoWriter, value: NetworkConnectionStatus) {
                if (value.ip_address != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 1, value.ip_address)
                if (value.is_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_connected)
                if (value.is_mqtt_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_mqtt_connected)
                if (value.is_syslog_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_syslog_connected)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds from the end of the buffer, so writing the unknown bytes
            // first and then tags 4 down to 1 produces the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: NetworkConnectionStatus) {
                writer.writeBytes(value.unknownFields)
                if (value.is_syslog_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_syslog_connected)
                if (value.is_mqtt_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_mqtt_connected)
                if (value.is_connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_connected)
                if (value.ip_address != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 1, value.ip_address)
            }

            // Every absent tag leaves its default, 0 or false. If a tag repeats, the later value
            // replaces the earlier one. Tags 5 and above, or any other unlisted tag, are collected
            // by forEachTag into unknownFields.
            override fun decode(reader: ProtoReader): NetworkConnectionStatus {
                var ip_address = 0
                var is_connected = false
                var is_mqtt_connected = false
                var is_syslog_connected = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> ip_address = ProtoAdapter.FIXED32.decode(reader)
                        2 -> is_connected = ProtoAdapter.BOOL.decode(reader)
                        3 -> is_mqtt_connected = ProtoAdapter.BOOL.decode(reader)
                        4 -> is_syslog_connected = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NetworkConnectionStatus(
                    ip_address = ip_address,
                    is_connected = is_connected,
                    is_mqtt_connected = is_mqtt_connected,
                    is_syslog_connected = is_syslog_connected,
                    unknownFields = unknownFields
                )
            }

            // The four known fields are kept as they are, and only the preserved unknown bytes are
            // cleared.
            override fun redact(value: NetworkConnectionStatus): NetworkConnectionStatus = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed serialization version for the Java-serializable Message base class.
        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Holds a Wi-Fi link report (a connection status, a network name and a signal reading) and
 * converts it to and from the protocol buffer wire format through the ADAPTER in its companion.
 * ADAPTER's size step and both encode paths skip any field left at its default, so encodedSize has
 * to agree with encode field for field. decode rebuilds an instance from the tags it reads and
 * keeps tags it does not recognise as unknownFields, which equals, hashCode and both encode paths
 * carry along.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * status counts as absent when null, and ssid and rssi count as absent at the empty string and
 * zero, so a decoded message with those fields left out compares equal to one built with the
 * defaults.
 */
class WifiConnectionStatus(
    @field:WireField(
        tag = 1,
        adapter = "org.galdevel.proto.NetworkConnectionStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val status: NetworkConnectionStatus? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val ssid: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val rssi: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<WifiConnectionStatus, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Calling this throws AssertionError at once, so changed instances come from copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is WifiConnectionStatus) return false
        // unknownFields are compared first, so two messages with the same known fields but
        // different retained unknown tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        if (ssid != other.ssid) return false
        if (rssi != other.rssi) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // super.hashCode caches the result, with zero meaning not yet computed, so a combined hash
        // that happens to be zero is simply recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (status?.hashCode() ?: 0)
            result = result * 37 + ssid.hashCode()
            result = result * 37 + rssi.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null status is left out of the text, while ssid and rssi are printed even at their
        // defaults, with ssid passed through sanitize first.
        if (status != null) result += """status=$status"""
        result += """ssid=${sanitize(ssid)}"""
        result += """rssi=$rssi"""
        return result.joinToString(prefix = "WifiConnectionStatus{", separator = ", ", postfix = "}")
    }

    fun copy(
        status: NetworkConnectionStatus? = this.status,
        ssid: String = this.ssid,
        rssi: Int = this.rssi,
        unknownFields: ByteString = this.unknownFields
    ): WifiConnectionStatus = WifiConnectionStatus(status, ssid, rssi, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<WifiConnectionStatus> = object :
                ProtoAdapter<WifiConnectionStatus>(
            FieldEncoding.LENGTH_DELIMITED, 
            WifiConnectionStatus::class, 
            "type.googleapis.com/galdevel.WifiConnectionStatus", 
            Syntax.PROTO_3, 
            null, 
            "galdevel/connection_status.proto"
        ) {
            override fun encodedSize(`value`: WifiConnectionStatus): Int {
                var size = value.unknownFields.size
                if (value.status != null) size += NetworkConnectionStatus.ADAPTER.encodedSizeWithTag(1, value.status)
                // Example: ssid "abc" adds one tag byte, one length byte and three data bytes, 5
                // in all, and an rssi of -50 costs one tag byte plus a ten-byte varint, because
                // INT32 sign-extends negatives.
                if (value.ssid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ssid)
                if (value.rssi != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.rssi)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: WifiConnectionStatus) {
                if (value.status != null) NetworkConnectionStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
                if (value.ssid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ssid)
                if (value.rssi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rssi)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so it writes unknownFields first
            // and tags in descending order to reach the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: WifiConnectionStatus) {
                writer.writeBytes(value.unknownFields)
                if (value.rssi != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rssi)
                if (value.ssid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ssid)
                if (value.status != null) NetworkConnectionStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
            }

            override fun decode(reader: ProtoReader): WifiConnectionStatus {
                var status: NetworkConnectionStatus? = null
                var ssid: String = ""
                var rssi: Int = 0
                // Fields missing from the input keep the defaults set above, and a tag that
                // appears twice leaves its later value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> status = NetworkConnectionStatus.ADAPTER.decode(reader)
                        2 -> ssid = ProtoAdapter.STRING.decode(reader)
                        3 -> rssi = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return WifiConnectionStatus(
                    status = status,
                    ssid = ssid,
                    rssi = rssi,
                    unknownFields = unknownFields
                )
            }

            // Only status goes through its own redaction and unknownFields are dropped, while ssid
            // and rssi are copied unchanged.
            override fun redact(`value`: WifiConnectionStatus): WifiConnectionStatus = value.copy(
                status = value.status?.let(NetworkConnectionStatus.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}

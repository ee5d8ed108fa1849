/*
 * Describes one mesh neighbor as an immutable proto3 message: its node id, signal-to-noise
 * reading, last receive time and broadcast interval. The Wire library converts it to and from
 * bytes. The companion ADAPTER's encodedSize and both encode methods skip every field at its
 * default, and decode fills the same defaults back in. Unrecognized tags are kept in
 * unknownFields, so they survive a decode and re-encode. equals, hashCode and copy all include
 * those bytes.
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
 * node_id and node_broadcast_interval_secs are protobuf uint32 held in a Kotlin Int. Values above
 * Int.MAX_VALUE keep their bits but read as negative, so 4294967295 shows as -1. last_rx_time is
 * fixed32 and takes four bytes whenever it is nonzero. The jsonName entries give camelCase JSON
 * names while the properties stay snake_case.
 */
class Neighbor(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "nodeId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val node_id: Int = 0,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val snr: Float = 0.0f,

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
        jsonName = "lastRxTime",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val last_rx_time: Int = 0,

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "nodeBroadcastIntervalSecs",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val node_broadcast_interval_secs: Int = 0,

    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Neighbor, Nothing>(ADAPTER, unknownFields) {
    /**
     * Calling this always throws, so Kotlin callers change a value through copy.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality needs the unknown bytes and all four fields to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Neighbor) return false
        if (unknownFields != other.unknownFields) return false
        if (node_id != other.node_id) return false
        if (snr != other.snr) return false
        if (last_rx_time != other.last_rx_time) return false
        if (node_broadcast_interval_secs != other.node_broadcast_interval_secs) return false
        return true
    }

    /**
     * Like other Wire messages, the hash is cached in the inherited hashCode field. 0 marks it
     * unset, so a hash that comes out as 0 is recomputed each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + node_id.hashCode()
            result = result * 37 + snr.hashCode()
            result = result * 37 + last_rx_time.hashCode()
            result = result * 37 + node_broadcast_interval_secs.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Prints the snake_case property names, not the jsonName forms, and leaves out unknownFields.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """node_id=$node_id"""
        result += """snr=$snr"""
        result += """last_rx_time=$last_rx_time"""
        result += """node_broadcast_interval_secs=$node_broadcast_interval_secs"""
        return result.joinToString(prefix = "Neighbor{", separator = ", ", postfix = "}")
    }

    /**
     * Unknown bytes are carried over by default, so a copy re-encodes tags this class does not
     * know.
     */
    fun copy(
        node_id: Int = this.node_id,
        snr: Float = this.snr,
        last_rx_time: Int = this.last_rx_time,
        node_broadcast_interval_secs: Int = this.node_broadcast_interval_secs,
        unknownFields: ByteString = this.unknownFields,
    ): Neighbor = Neighbor(node_id, snr, last_rx_time, node_broadcast_interval_secs, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Neighbor> = object : ProtoAdapter<Neighbor>(
            FieldEncoding.LENGTH_DELIMITED,
            Neighbor::class,
            "type.googleapis.com/galdevel.Neighbor",
            Syntax.PROTO_3,
            null,
            "galdevel/mesh.proto"
        ) {
            // This must match encode byte for byte. node_id = 300 needs two varint bytes plus a
            // tag byte, 3 in all. A nonzero snr adds 5. Any nonzero last_rx_time adds 5 however
            // small it is. A uint32 stored as a negative Int takes five varint bytes plus its tag.
            override fun encodedSize(value: Neighbor): Int {
                var size = value.unknownFields.size
                if (value.node_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.node_id)
                // Under Float.equals, -0.0f differs from 0.0f, so it is counted and written rather
                // than dropped as a default.
                if (!value.snr.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.snr)
                if (value.last_rx_time != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(3, value.last_rx_time)
                if (value.node_broadcast_interval_secs != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.node_broadcast_interval_secs)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Neighbor) {
                // Forward order is tags 1 to 4, then the unknown bytes kept from decoding.
                if (value.node_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.node_id)
                if (!value.snr.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.snr)
                if (value.last_rx_time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 3, value.last_rx_time)
                if (value.node_broadcast_interval_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.node_broadcast_interval_secs)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end backwards. Unknown bytes first, then
            // tags 4 down to 1, produces the same final order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: Neighbor) {
                writer.writeBytes(value.unknownFields)
                if (value.node_broadcast_interval_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.node_broadcast_interval_secs)
                if (value.last_rx_time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 3, value.last_rx_time)
                if (!value.snr.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.snr)
                if (value.node_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.node_id)
            }

            override fun decode(reader: ProtoReader): Neighbor {
                var node_id = 0
                var snr = 0.0f
                var last_rx_time = 0
                var node_broadcast_interval_secs = 0
                // Fields may arrive in any order, and a repeated tag overwrites the earlier value.
                // An absent tag leaves its zero default, which matches what encode omits.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> node_id = ProtoAdapter.UINT32.decode(reader)
                        2 -> snr = ProtoAdapter.FLOAT.decode(reader)
                        3 -> last_rx_time = ProtoAdapter.FIXED32.decode(reader)
                        4 -> node_broadcast_interval_secs = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Neighbor(
                    node_id = node_id,
                    snr = snr,
                    last_rx_time = last_rx_time,
                    node_broadcast_interval_secs = node_broadcast_interval_secs,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are cleared. None of the four fields is marked for redaction,
            // so their values are copied unchanged.
            override fun redact(value: Neighbor): Neighbor = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}

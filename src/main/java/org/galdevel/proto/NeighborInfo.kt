/*
 * Models one node's neighbor report as an immutable protobuf message: three unsigned 32-bit
 * counters plus a repeated list of Neighbor messages, with any unrecognized wire bytes kept in
 * unknownFields. The companion ADAPTER turns bytes into objects and back again. decode reads the
 * tags into locals and builds the object. encodedSize and the two encode overloads skip any scalar
 * equal to zero, following proto3 rules. equals, hashCode and toString compare, hash and print the
 * same five values, so two messages that decode from the same fields and unknown bytes are equal.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each scalar is a protobuf uint32 held in a signed Int, so a wire value above Int.MAX_VALUE
 * appears negative here. For example, 4294967295 reads back as -1.
 */
class NeighborInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "nodeId", schemaIndex = 0)
    val node_id: Int = 0,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "lastSentById", schemaIndex = 1)
    val last_sent_by_id: Int = 0,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "nodeBroadcastIntervalSecs", schemaIndex = 2)
    val node_broadcast_interval_secs: Int = 0,
    neighbors: List<Neighbor> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<NeighborInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * The repeated field is declared in the body so that the constructor argument can go through
     * immutableCopyOf before it is stored. This lets decode pass in its own mutable list.
     */
    @field:WireField(tag = 4, adapter = "org.galdevel.proto.Neighbor#ADAPTER", label = WireField.Label.REPEATED, schemaIndex = 3)
    val neighbors: List<Neighbor> = immutableCopyOf("neighbors", neighbors)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin callers and always throws AssertionError. Use copy to derive a changed
     * message instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is compared first, so messages with the same known fields but different
     * preserved bytes are unequal. neighbors is compared by List equality, which is element by
     * element and depends on order.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NeighborInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (node_id != other.node_id) return false
        if (last_sent_by_id != other.last_sent_by_id) return false
        if (node_broadcast_interval_secs != other.node_broadcast_interval_secs) return false
        if (neighbors != other.neighbors) return false
        return true
    }

    /**
     * Uses a 37-multiplier chain over the same values that equals checks, so equal messages hash
     * alike. Example with an unknownFields hash of h and node_id 5: h*37+5, then multiplied by 37
     * again for each later field. Int overflow just wraps. If the final result happens to be 0, it
     * is recomputed on every call.
     */
    override fun hashCode(): Int {
        // The hash is cached in the base class field; 0 means not yet computed.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + node_id.hashCode()
            result = result * 37 + last_sent_by_id.hashCode()
            result = result * 37 + node_broadcast_interval_secs.hashCode()
            result = result * 37 + neighbors.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * The scalars are always printed, even when zero. The neighbor list appears only when it is
     * non-empty.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "node_id=$node_id"
        result += "last_sent_by_id=$last_sent_by_id"
        result += "node_broadcast_interval_secs=$node_broadcast_interval_secs"
        if (neighbors.isNotEmpty()) result += "neighbors=$neighbors"
        return result.joinToString(prefix = "NeighborInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Any field left out keeps its current value, including the preserved unknown bytes.
     */
    fun copy(
        node_id: Int = this.node_id,
        last_sent_by_id: Int = this.last_sent_by_id,
        node_broadcast_interval_secs: Int = this.node_broadcast_interval_secs,
        neighbors: List<Neighbor> = this.neighbors,
        unknownFields: ByteString = this.unknownFields
    ): NeighborInfo = NeighborInfo(node_id, last_sent_by_id, node_broadcast_interval_secs, neighbors, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<NeighborInfo> = object : ProtoAdapter<NeighborInfo>(
            FieldEncoding.LENGTH_DELIMITED, 
            NeighborInfo::class, 
            "type.googleapis.com/galdevel.NeighborInfo", 
            Syntax.PROTO_3, 
            null, 
            "galdevel/mesh.proto"
        ) {
            // Must agree byte for byte with encode. Example: node_id 300 with the other fields
            // zero and no neighbors gives 1 tag byte plus a 2-byte varint, so 3 plus the unknown
            // bytes. An empty neighbor list adds nothing.
            override fun encodedSize(value: NeighborInfo): Int {
                var size = value.unknownFields.size
                if (value.node_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.node_id)
                if (value.last_sent_by_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.last_sent_by_id)
                if (value.node_broadcast_interval_secs != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.node_broadcast_interval_secs)
                size += Neighbor.ADAPTER.asRepeated().encodedSizeWithTag(4, value.neighbors)
                return size
            }

            // Writes the fields in ascending tag order, then appends the unknown bytes unchanged.
            // The neighbors are written as one tag-4 record each.
            override fun encode(writer: ProtoWriter, value: NeighborInfo) {
                if (value.node_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.node_id)
                if (value.last_sent_by_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.last_sent_by_id)
                if (value.node_broadcast_interval_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.node_broadcast_interval_secs)
                Neighbor.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.neighbors)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the back, so the steps run in the opposite
            // order to the forward encode. The resulting bytes match it: tags ascending, with
            // unknown bytes last.
            override fun encode(writer: ReverseProtoWriter, value: NeighborInfo) {
                writer.writeBytes(value.unknownFields)
                Neighbor.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.neighbors)
                if (value.node_broadcast_interval_secs != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.node_broadcast_interval_secs)
                if (value.last_sent_by_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.last_sent_by_id)
                if (value.node_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.node_id)
            }

            // The locals start at the proto3 defaults, so any absent tag stays 0 or empty. A
            // repeated scalar tag overwrites the earlier value, so the last one wins. Each tag-4
            // record appends one Neighbor. Any other tag is kept and returned by forEachTag as
            // unknownFields.
            override fun decode(reader: ProtoReader): NeighborInfo {
                var node_id = 0
                var last_sent_by_id = 0
                var node_broadcast_interval_secs = 0
                val neighbors = mutableListOf<Neighbor>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> node_id = ProtoAdapter.UINT32.decode(reader)
                        2 -> last_sent_by_id = ProtoAdapter.UINT32.decode(reader)
                        3 -> node_broadcast_interval_secs = ProtoAdapter.UINT32.decode(reader)
                        4 -> neighbors.add(Neighbor.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return NeighborInfo(
                    node_id = node_id,
                    last_sent_by_id = last_sent_by_id,
                    node_broadcast_interval_secs = node_broadcast_interval_secs,
                    neighbors = neighbors,
                    unknownFields = unknownFields
                )
            }

            // The scalars are kept as they are. Each neighbor goes through Neighbor's own
            // redaction, and the preserved unknown bytes are dropped.
            override fun redact(value: NeighborInfo): NeighborInfo = value.copy(
                neighbors = value.neighbors.redactElements(Neighbor.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed serialization version for the Java-serializable Message base class.
        private const val serialVersionUID: Long = 0L
    }
}

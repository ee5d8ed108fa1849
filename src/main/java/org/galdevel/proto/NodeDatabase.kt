/*
 * Holds a version number and an ordered list of NodeInfoLite entries as an immutable proto3
 * message, and converts it to and from protobuf bytes through the companion ADAPTER. Decoding
 * appends one node per tag-2 record and keeps unrecognised tags as unknownFields, which encoding
 * writes back after the known fields. encodedSize and both encode methods skip a zero version, so
 * the measured size and the written bytes must change together.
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
import okio.ByteString

/**
 * The device's node database: a version number and the list of nodes.
 */
class NodeDatabase(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val version: Int = 0,
    nodes: List<NodeInfoLite> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NodeDatabase, Nothing>(ADAPTER, unknownFields) {
    /**
     * Each element is written as its own tag-2 record, so an empty list adds no bytes at all.
     */
    @field:WireField(
        tag = 2,
        adapter = "org.galdevel.proto.NodeInfoLite#ADAPTER",
        schemaIndex = 1,
        label = WireField.Label.REPEATED,
    )
    val nodes: List<NodeInfoLite> = immutableCopyOf("nodes", nodes)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws. Kotlin code makes changed instances with copy, and the HIDDEN level keeps
     * this override out of Kotlin calls.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError(
            "Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin",
        )

    /**
     * Unknown fields must match too, so a decoded message carrying extra tags differs from one
     * built with the same version and nodes.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NodeDatabase) return false
        if (unknownFields != other.unknownFields) return false
        if (version != other.version) return false
        if (nodes != other.nodes) return false
        return true
    }

    /**
     * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a hash
     * that itself comes out 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + version.hashCode()
            result = result * 37 + nodes.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * version is always shown, even at 0, while nodes appears only when the list has entries and
     * unknown fields are never shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """version=$version"""
        if (nodes.isNotEmpty()) result += """nodes=$nodes"""
        return result.joinToString(
            prefix = "NodeDatabase{",
            separator = ", ",
            postfix = "}",
        )
    }

    fun copy(
        version: Int = this.version,
        nodes: List<NodeInfoLite> = this.nodes,
        unknownFields: ByteString = this.unknownFields,
    ): NodeDatabase = NodeDatabase(version, nodes, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<NodeDatabase> =
            object : ProtoAdapter<NodeDatabase>(
                FieldEncoding.LENGTH_DELIMITED,
                NodeDatabase::class,
                "type.googleapis.com/galdevel.NodeDatabase",
                Syntax.PROTO_3,
                null,
                "galdevel/deviceonly.proto",
            ) {
                // For version 3 the tag-1 entry costs 2 bytes, one key byte and one varint byte.
                // An Int above Int.MAX_VALUE as uint32 is held as a negative value and takes a
                // 5-byte varint.
                override fun encodedSize(value: NodeDatabase): Int {
                    var size = value.unknownFields.size
                    if (value.version != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.version)
                    size += NodeInfoLite.ADAPTER.asRepeated().encodedSizeWithTag(2, value.nodes)
                    return size
                }

                override fun encode(
                    writer: ProtoWriter,
                    value: NodeDatabase,
                ) {
                    if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.version)
                    NodeInfoLite.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.nodes)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end, so the steps run opposite to
                // the forward encode to produce the same byte order.
                override fun encode(
                    writer: ReverseProtoWriter,
                    value: NodeDatabase,
                ) {
                    writer.writeBytes(value.unknownFields)
                    NodeInfoLite.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.nodes)
                    if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.version)
                }

                // A repeated tag 1 keeps the last value read. Other tags go into the bytes that
                // forEachTag returns, and absent fields stay at 0 and an empty list.
                override fun decode(reader: ProtoReader): NodeDatabase {
                    var version: Int = 0
                    val nodes = mutableListOf<NodeInfoLite>()
                    val unknownFields =
                        reader.forEachTag { tag ->
                            when (tag) {
                                1 -> version = ProtoAdapter.UINT32.decode(reader)
                                2 -> nodes.add(NodeInfoLite.ADAPTER.decode(reader))
                                else -> reader.readUnknownField(tag)
                            }
                        }
                    return NodeDatabase(
                        version = version,
                        nodes = nodes,
                        unknownFields = unknownFields,
                    )
                }

                // Keeps version, redacts each node through NodeInfoLite's adapter and drops the
                // unknown fields.
                override fun redact(value: NodeDatabase): NodeDatabase =
                    value.copy(
                        nodes = value.nodes.redactElements(NodeInfoLite.ADAPTER),
                        unknownFields = ByteString.EMPTY,
                    )
            }
    }
}

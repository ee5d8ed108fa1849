/*
 * Holds a set of filter settings, five boolean switches, a hop count, a name string and a channel
 * number, as an immutable proto3 message, with a companion ADAPTER that sizes, encodes, decodes
 * and redacts it. Each field is left off the wire when it equals its default of false, 0 or the
 * empty string, and decode starts from those same defaults, so a default value and an absent one
 * read back the same. Unknown tags met while decoding are kept and written after the known fields
 * on encode. encodedSize, both encode methods and decode must agree on the same tags and defaults.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * A node filter.
 */
class NodeFilter(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "unknownSwitch",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val unknown_switch: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "offlineSwitch",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val offline_switch: Boolean = false,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "publicKeySwitch",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val public_key_switch: Boolean = false,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "hopsAway",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val hops_away: Int = 0,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "positionSwitch",
        schemaIndex = 4,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val position_switch: Boolean = false,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "nodeName",
        schemaIndex = 5,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val node_name: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        schemaIndex = 6,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val channel: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<NodeFilter, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws. Kotlin code changes settings through copy, and DeprecationLevel.HIDDEN keeps
    // this override out of Kotlin calls.
    override fun newBuilder(): Nothing =
        throw AssertionError(
            "Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin",
        )

    // Unknown fields are compared before the seven declared fields, so two filters with the same
    // settings but different preserved unknown tags are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NodeFilter) return false
        if (unknownFields != other.unknownFields) return false
        if (unknown_switch != other.unknown_switch) return false
        if (offline_switch != other.offline_switch) return false
        if (public_key_switch != other.public_key_switch) return false
        if (hops_away != other.hops_away) return false
        if (position_switch != other.position_switch) return false
        if (node_name != other.node_name) return false
        if (channel != other.channel) return false
        return true
    }

    // Combines unknownFields and the seven fields in declaration order with a multiplier of 37 and
    // stores the total in the inherited hashCode field. Because 0 marks it as not yet computed, a
    // total of exactly 0 is recomputed on each call. Reordering these lines changes the hash
    // values but not equality.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + unknown_switch.hashCode()
            result = result * 37 + offline_switch.hashCode()
            result = result * 37 + public_key_switch.hashCode()
            result = result * 37 + hops_away.hashCode()
            result = result * 37 + position_switch.hashCode()
            result = result * 37 + node_name.hashCode()
            result = result * 37 + channel.hashCode()
            hashCode = result
        }
        return result
    }

    // Lists every field in declaration order, even at its default. node_name passes through
    // sanitize first, and unknown fields are left out.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """unknown_switch=$unknown_switch"""
        result += """offline_switch=$offline_switch"""
        result += """public_key_switch=$public_key_switch"""
        result += """hops_away=$hops_away"""
        result += """position_switch=$position_switch"""
        result += """node_name=${sanitize(node_name)}"""
        result += """channel=$channel"""
        return result.joinToString(
            prefix = "NodeFilter{",
            separator = ", ",
            postfix = "}",
        )
    }

    // Each argument defaults to the current value, so copy(channel = 2) returns a new filter with
    // channel 2 and every other setting and the unknown fields unchanged.
    fun copy(
        unknown_switch: Boolean = this.unknown_switch,
        offline_switch: Boolean = this.offline_switch,
        public_key_switch: Boolean = this.public_key_switch,
        hops_away: Int = this.hops_away,
        position_switch: Boolean = this.position_switch,
        node_name: String = this.node_name,
        channel: Int = this.channel,
        unknownFields: ByteString = this.unknownFields,
    ): NodeFilter =
        NodeFilter(
            unknown_switch, offline_switch, public_key_switch, hops_away, position_switch, node_name, channel,
            unknownFields,
        )

    companion object {
        // Fixed serial version for Java serialization of the message.
        private const val serialVersionUID: Long = 0L

        // @JvmField exposes this as a static field to Java. The arguments give length-delimited
        // encoding, the type URL, proto3 syntax, no identity value and the source schema path.
        @JvmField
        val ADAPTER: ProtoAdapter<NodeFilter> =
            object : ProtoAdapter<NodeFilter>(
                FieldEncoding.LENGTH_DELIMITED,
                NodeFilter::class,
                "type.googleapis.com/galdevel.NodeFilter",
                Syntax.PROTO_3,
                null,
                "galdevel/device_ui.proto",
            ) {
                // Sums exactly the entries that encode writes. A true BOOL costs 2 bytes.
                // hops_away = 2 costs 2 bytes, but hops_away = -1 costs 11 because INT32
                // sign-extends negatives to a 10-byte varint. node_name = "ab" costs 4: one key
                // byte, one length byte and two UTF-8 bytes.
                override fun encodedSize(value: NodeFilter): Int {
                    var size = value.unknownFields.size
                    if (value.unknown_switch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.unknown_switch)
                    if (value.offline_switch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.offline_switch)
                    if (value.public_key_switch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.public_key_switch)
                    if (value.hops_away != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.hops_away)
                    if (value.position_switch != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.position_switch)
                    if (value.node_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.node_name)
                    if (value.channel != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.channel)
                    return size
                }

                // Writes the set fields in ascending tag order from 1 to 7, then the kept unknown
                // bytes. A field at its default adds nothing.
                override fun encode(
                    writer: ProtoWriter,
                    value: NodeFilter,
                ) {
                    if (value.unknown_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.unknown_switch)
                    if (value.offline_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.offline_switch)
                    if (value.public_key_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.public_key_switch)
                    if (value.hops_away != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.hops_away)
                    if (value.position_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.position_switch)
                    if (value.node_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.node_name)
                    if (value.channel != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.channel)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end, so the unknown bytes are
                // written first and the tags run from 7 down to 1. The finished bytes match the
                // forward encode.
                override fun encode(
                    writer: ReverseProtoWriter,
                    value: NodeFilter,
                ) {
                    writer.writeBytes(value.unknownFields)
                    if (value.channel != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.channel)
                    if (value.node_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.node_name)
                    if (value.position_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.position_switch)
                    if (value.hops_away != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.hops_away)
                    if (value.public_key_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.public_key_switch)
                    if (value.offline_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.offline_switch)
                    if (value.unknown_switch != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.unknown_switch)
                }

                // The locals start at the proto3 defaults, so missing tags decode as false, 0 or
                // the empty string. If a tag repeats, the later value overwrites the earlier one.
                override fun decode(reader: ProtoReader): NodeFilter {
                    var unknown_switch: Boolean = false
                    var offline_switch: Boolean = false
                    var public_key_switch: Boolean = false
                    var hops_away: Int = 0
                    var position_switch: Boolean = false
                    var node_name: String = ""
                    var channel: Int = 0
                    val unknownFields =
                        reader.forEachTag { tag ->
                            when (tag) {
                                1 -> unknown_switch = ProtoAdapter.BOOL.decode(reader)
                                2 -> offline_switch = ProtoAdapter.BOOL.decode(reader)
                                3 -> public_key_switch = ProtoAdapter.BOOL.decode(reader)
                                4 -> hops_away = ProtoAdapter.INT32.decode(reader)
                                5 -> position_switch = ProtoAdapter.BOOL.decode(reader)
                                6 -> node_name = ProtoAdapter.STRING.decode(reader)
                                7 -> channel = ProtoAdapter.INT32.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                    // Tags outside 1 to 7 were skipped by readUnknownField and arrive here only as
                    // the raw unknownFields bytes that forEachTag returned.
                    return NodeFilter(
                        unknown_switch = unknown_switch,
                        offline_switch = offline_switch,
                        public_key_switch = public_key_switch,
                        hops_away = hops_away,
                        position_switch = position_switch,
                        node_name = node_name,
                        channel = channel,
                        unknownFields = unknownFields,
                    )
                }

                // Clears only the unknown fields. All seven settings, node_name included, stay as
                // they were.
                override fun redact(value: NodeFilter): NodeFilter = value.copy(unknownFields = ByteString.EMPTY)
            }
    }
}

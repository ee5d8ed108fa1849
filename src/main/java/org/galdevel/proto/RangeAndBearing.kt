/*
 * Holds an immutable proto3 message for a range ring or line from an anchor, and keeps any wire
 * bytes it does not recognize in unknownFields. The companion ProtoAdapter converts it to and from
 * protobuf binary. Encoding writes a field with its tag only when the field differs from its
 * default (null, empty string, zero or Team.Unspecifed_Color), so a message with every field at
 * its default encodes to just its unknown bytes. Decoding starts each field at that same default
 * and overwrites it per tag. equals, hashCode, toString, copy and every adapter method each list
 * the seven fields, so adding a field means updating all of them.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Range ring/line drawn from an anchor, given either as a geopoint or as a known UID.
 */
class RangeAndBearing(
    @field:WireField(tag = 1, adapter = "org.galdevel.proto.CotGeoPoint#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val anchor: CotGeoPoint? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "anchorUid", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val anchor_uid: String = "",
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT32", jsonName = "rangeCm", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val range_cm: Int = 0,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT32", jsonName = "bearingCdeg", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val bearing_cdeg: Int = 0,
    @field:WireField(tag = 5, adapter = "org.galdevel.proto.Team#ADAPTER", jsonName = "strokeColor", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val stroke_color: Team = Team.Unspecifed_Color,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#FIXED32", jsonName = "strokeArgb", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
    val stroke_argb: Int = 0,
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#UINT32", jsonName = "strokeWeightX10", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
    val stroke_weight_x10: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RangeAndBearing, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin callers; the body always throws, so changed instances are made with copy
     * instead.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is compared too, so two messages with identical declared fields but different
     * preserved unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RangeAndBearing) return false
        if (unknownFields != other.unknownFields) return false
        if (anchor != other.anchor) return false
        if (anchor_uid != other.anchor_uid) return false
        if (range_cm != other.range_cm) return false
        if (bearing_cdeg != other.bearing_cdeg) return false
        if (stroke_color != other.stroke_color) return false
        if (stroke_argb != other.stroke_argb) return false
        if (stroke_weight_x10 != other.stroke_weight_x10) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode property, where 0 means "not yet
        // computed"; a message whose hash really is 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // field order affects the result; a null anchor contributes 0.
            result = result * 37 + (anchor?.hashCode() ?: 0)
            result = result * 37 + anchor_uid.hashCode()
            result = result * 37 + range_cm.hashCode()
            result = result * 37 + bearing_cdeg.hashCode()
            result = result * 37 + stroke_color.hashCode()
            result = result * 37 + stroke_argb.hashCode()
            result = result * 37 + stroke_weight_x10.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only anchor is left out when null; every other field is printed even at its default, and
        // anchor_uid goes through sanitize first.
        if (anchor != null) result += """anchor=$anchor"""
        result += """anchor_uid=${sanitize(anchor_uid)}"""
        result += """range_cm=$range_cm"""
        result += """bearing_cdeg=$bearing_cdeg"""
        result += """stroke_color=$stroke_color"""
        result += """stroke_argb=$stroke_argb"""
        result += """stroke_weight_x10=$stroke_weight_x10"""
        return result.joinToString(prefix = "RangeAndBearing{", separator = ", ", postfix = "}")
    }

    /**
     * Parameters default to the current values, so unknownFields carries over unless a new value
     * is passed explicitly.
     */
    fun copy(
        anchor: CotGeoPoint? = this.anchor,
        anchor_uid: String = this.anchor_uid,
        range_cm: Int = this.range_cm,
        bearing_cdeg: Int = this.bearing_cdeg,
        stroke_color: Team = this.stroke_color,
        stroke_argb: Int = this.stroke_argb,
        stroke_weight_x10: Int = this.stroke_weight_x10,
        unknownFields: ByteString = this.unknownFields,
    ): RangeAndBearing = RangeAndBearing(anchor, anchor_uid, range_cm, bearing_cdeg, stroke_color, stroke_argb, stroke_weight_x10, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RangeAndBearing> = object : ProtoAdapter<RangeAndBearing>(
            FieldEncoding.LENGTH_DELIMITED,
            RangeAndBearing::class,
            "type.googleapis.com/galdevel.RangeAndBearing",
            Syntax.PROTO_3,
            null,
            "galdevel/atak.proto",
        ) {
            // The size must match the bytes encode writes, so the default checks here mirror
            // encode exactly. For example, a message with only range_cm = 150 costs 1 key byte
            // (tag 3, varint) plus 2 varint bytes, since 150 is at least 128, for 3 bytes in
            // total.
            override fun encodedSize(value: RangeAndBearing): Int {
                var size = value.unknownFields.size
                if (value.anchor != null) size += CotGeoPoint.ADAPTER.encodedSizeWithTag(1, value.anchor)
                if (value.anchor_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.anchor_uid)
                if (value.range_cm != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.range_cm)
                if (value.bearing_cdeg != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.bearing_cdeg)
                if (value.stroke_color != Team.Unspecifed_Color) size += Team.ADAPTER.encodedSizeWithTag(5, value.stroke_color)
                // FIXED32 always takes 4 bytes plus a 1-byte key whenever the value is non-zero,
                // including values with the top bit set, which are negative as a Kotlin Int.
                if (value.stroke_argb != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(6, value.stroke_argb)
                if (value.stroke_weight_x10 != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.stroke_weight_x10)
                return size
            }

            override fun encode(
                writer: ProtoWriter,
                value: RangeAndBearing,
            ) {
                // The forward writer emits fields in ascending tag order and appends the preserved
                // unknown bytes last.
                if (value.anchor != null) CotGeoPoint.ADAPTER.encodeWithTag(writer, 1, value.anchor)
                if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor_uid)
                if (value.range_cm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.range_cm)
                if (value.bearing_cdeg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.bearing_cdeg)
                if (value.stroke_color != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 5, value.stroke_color)
                if (value.stroke_argb != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 6, value.stroke_argb)
                if (value.stroke_weight_x10 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.stroke_weight_x10)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(
                writer: ReverseProtoWriter,
                value: RangeAndBearing,
            ) {
                // The reverse writer fills its buffer from the end, so the calls run in the
                // opposite order: unknown bytes first and tag 1 last. This yields the same byte
                // layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.stroke_weight_x10 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.stroke_weight_x10)
                if (value.stroke_argb != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 6, value.stroke_argb)
                if (value.stroke_color != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 5, value.stroke_color)
                if (value.bearing_cdeg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.bearing_cdeg)
                if (value.range_cm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.range_cm)
                if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor_uid)
                if (value.anchor != null) CotGeoPoint.ADAPTER.encodeWithTag(writer, 1, value.anchor)
            }

            override fun decode(reader: ProtoReader): RangeAndBearing {
                // The locals start at the defaults that encode skips, so tags absent from the
                // input decode to exactly those values.
                var anchor: CotGeoPoint? = null
                var anchor_uid: String = ""
                var range_cm: Int = 0
                var bearing_cdeg: Int = 0
                var stroke_color: Team = Team.Unspecifed_Color
                var stroke_argb: Int = 0
                var stroke_weight_x10: Int = 0
                // forEachTag calls the block once per field read and returns the bytes collected
                // for unrecognized tags; the else branch hands any tag other than 1 to 7 to
                // readUnknownField. If a tag repeats, the last occurrence wins, and for anchor a
                // later value replaces an earlier one because it is a plain assignment.
                val unknownFields =
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> anchor = CotGeoPoint.ADAPTER.decode(reader)
                            2 -> anchor_uid = ProtoAdapter.STRING.decode(reader)
                            3 -> range_cm = ProtoAdapter.UINT32.decode(reader)
                            4 -> bearing_cdeg = ProtoAdapter.UINT32.decode(reader)
                            // Team.ADAPTER throws when the number on the wire has no matching
                            // constant, so that case is caught rather than failing the whole
                            // decode.
                            5 ->
                                try {
                                    stroke_color = Team.ADAPTER.decode(reader)
                                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                    // The raw number is kept as an unknown varint under tag 5, and
                                    // stroke_color stays at its default. For example, an incoming
                                    // 99 with no matching Team constant gives stroke_color =
                                    // Team.Unspecifed_Color, and re-encoding writes tag 5 = 99
                                    // back from unknownFields.
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }

                            6 -> stroke_argb = ProtoAdapter.FIXED32.decode(reader)
                            7 -> stroke_weight_x10 = ProtoAdapter.UINT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                // Named arguments build the message only after every tag has been read, so the
                // result never reflects a partial read.
                return RangeAndBearing(
                    anchor = anchor,
                    anchor_uid = anchor_uid,
                    range_cm = range_cm,
                    bearing_cdeg = bearing_cdeg,
                    stroke_color = stroke_color,
                    stroke_argb = stroke_argb,
                    stroke_weight_x10 = stroke_weight_x10,
                    unknownFields = unknownFields,
                )
            }

            // Redaction drops all unknown bytes and redacts the nested anchor through its own
            // adapter; a null anchor stays null, and every scalar and enum field is copied
            // unchanged.
            override fun redact(value: RangeAndBearing): RangeAndBearing =
                value.copy(
                    anchor = value.anchor?.let { CotGeoPoint.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY,
                )
        }

        // Fixed serialization version for the companion.
        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Defines a protobuf message of six text fields with tags 1 to 6, plus the adapter that moves it
 * to and from wire bytes with Wire and okio. Callers build instances through the constructor or
 * copy, since newBuilder always throws. The adapter's encodedSize and both encode methods skip any
 * field equal to "", and decode starts every field at "", so an empty string and an absent field
 * give the same bytes and the same decoded object. Tags the adapter does not know are kept as
 * unknownFields, which count in equality and hashing and are written back out on encode.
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

import kotlin.DeprecationLevel

import okio.ByteString

/**
 * Every field defaults to "" and is left off the wire when it is "", as proto3 does for scalar
 * fields, so an explicit empty value cannot be told apart from a missing one after a round trip.
 */
class ZMistEntry(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val title: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val z: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val m: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val i: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val s: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val t: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ZMistEntry, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, so any change to a message must go through copy or the constructor.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields are compared as well, so two messages with the same six strings but different
     * unread tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ZMistEntry) return false
        if (unknownFields != other.unknownFields) return false
        if (title != other.title) return false
        if (z != other.z) return false
        if (m != other.m) return false
        if (i != other.i) return false
        if (s != other.s) return false
        if (t != other.t) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class with 0 meaning not yet computed, so a message whose
        // hash really works out to 0 is recomputed on every call; each field is folded in as
        // result * 37 + field hash, in declaration order.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + z.hashCode()
            result = result * 37 + m.hashCode()
            result = result * 37 + i.hashCode()
            result = result * 37 + s.hashCode()
            result = result * 37 + t.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * All six fields are printed even when empty, each through sanitize, while unknownFields are
     * left out of the text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """title=${sanitize(title)}"""
        result += """z=${sanitize(z)}"""
        result += """m=${sanitize(m)}"""
        result += """i=${sanitize(i)}"""
        result += """s=${sanitize(s)}"""
        result += """t=${sanitize(t)}"""
        return result.joinToString(prefix = "ZMistEntry{", separator = ", ", postfix = "}")
    }

    /**
     * By default unknownFields are carried into the new message, so tags read from the wire
     * survive an edit unless a caller passes ByteString.EMPTY.
     */
    fun copy(
        title: String = this.title,
        z: String = this.z,
        m: String = this.m,
        i: String = this.i,
        s: String = this.s,
        t: String = this.t,
        unknownFields: ByteString = this.unknownFields,
    ): ZMistEntry = ZMistEntry(title, z, m, i, s, t, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ZMistEntry> = object : ProtoAdapter<ZMistEntry>(
            FieldEncoding.LENGTH_DELIMITED, 
            ZMistEntry::class, 
            "type.googleapis.com/galdevel.ZMistEntry", 
            Syntax.PROTO_3, 
            null, 
            "galdevel/atak.proto"
        ) {
            // Must apply the same skip rule as both encode methods, or the length prefix written
            // for a nested message would be wrong; for example a title of "ab" alone adds one tag
            // byte, one length byte and two text bytes, giving 4.
            override fun encodedSize(value: ZMistEntry): Int {
                var size = value.unknownFields.size
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
                if (value.z != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.z)
                if (value.m != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.m)
                if (value.i != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.i)
                if (value.s != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.s)
                if (value.t != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.t)
                return size
            }

            // Writes known fields in ascending tag order and appends the retained unknown bytes
            // last.
            override fun encode(writer: ProtoWriter, value: ZMistEntry) {
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
                if (value.z != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.z)
                if (value.m != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.m)
                if (value.i != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.i)
                if (value.s != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.s)
                if (value.t != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.t)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so calling in exactly the opposite
            // order to the forward encode produces the same byte layout.
            override fun encode(writer: ReverseProtoWriter, value: ZMistEntry) {
                writer.writeBytes(value.unknownFields)
                if (value.t != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.t)
                if (value.s != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.s)
                if (value.i != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.i)
                if (value.m != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.m)
                if (value.z != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.z)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
            }

            @Suppress("DEPRECATION")
            override fun decode(reader: ProtoReader): ZMistEntry {
                // Fields that never appear in the input keep these "" defaults.
                var title = ""
                var z = ""
                var m = ""
                var i = ""
                var s = ""
                var t = ""
                val unmappedFields = reader.beginMessage()
                while (true) {
                    // A tag of -1 ends the message; if a tag repeats, the last value read wins,
                    // and any other tag is kept by readUnknownField.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> title = ProtoAdapter.STRING.decode(reader)
                        2 -> z = ProtoAdapter.STRING.decode(reader)
                        3 -> m = ProtoAdapter.STRING.decode(reader)
                        4 -> i = ProtoAdapter.STRING.decode(reader)
                        5 -> s = ProtoAdapter.STRING.decode(reader)
                        6 -> t = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // endMessageAndGetUnknownFields must receive the token from beginMessage so the
                // reader closes the right nesting level and returns the bytes of the unmatched
                // tags.
                return ZMistEntry(
                    title = title,
                    z = z,
                    m = m,
                    i = i,
                    s = s,
                    t = t,
                    unknownFields = reader.endMessageAndGetUnknownFields(unmappedFields)
                )
            }

            // Only the unknown bytes are dropped; all six strings are kept because none of them is
            // marked as redacted.
            override fun redact(value: ZMistEntry): ZMistEntry = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}

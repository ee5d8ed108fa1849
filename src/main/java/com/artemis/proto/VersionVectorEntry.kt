/*
 * Holds one entry of a version vector, an author_id paired with a seq number, as a proto3 message,
 * and supplies the ProtoAdapter that sizes, encodes, decodes and redacts it. Fields left at zero
 * are never written, so a zero value and a missing field are the same on the wire. Any tags the
 * decoder does not recognise are kept in unknownFields and written back out on encode. Equality,
 * hashing and the encoders all take unknownFields into account, but toString does not.
 */
package com.artemis.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * author_id is an unsigned 32-bit value on the wire but is held in a signed Int, so values above
 * Int.MAX_VALUE read as negative. seq is treated the same way, as UINT64 held in a Long.
 */
class VersionVectorEntry(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32", jsonName = "authorId", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val author_id: Int = 0,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val seq: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<VersionVectorEntry, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws AssertionError and is hidden from Kotlin callers, so use copy to get a
     * changed entry.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    fun copy(
        author_id: Int = this.author_id,
        seq: Long = this.seq,
        unknownFields: ByteString = this.unknownFields,
    ): VersionVectorEntry = VersionVectorEntry(author_id, seq, unknownFields)

    /**
     * unknownFields is compared too, so two entries with the same author_id and seq but different
     * retained bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is VersionVectorEntry) return false
        if (unknownFields != other.unknownFields) return false
        if (author_id != other.author_id) return false
        if (seq != other.seq) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
        // yet. A hash that really is 0 is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + author_id.hashCode()
            result = result * 37 + seq.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Unknown fields are left out of the text, so two entries that print the same can still be
     * unequal.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "author_id=$author_id"
        result += "seq=$seq"
        return result.joinToString(prefix = "VersionVectorEntry{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<VersionVectorEntry> = object : ProtoAdapter<VersionVectorEntry>(
            FieldEncoding.LENGTH_DELIMITED,
            VersionVectorEntry::class,
            "type.googleapis.com/artemis.VersionVectorEntry",
            Syntax.PROTO_3,
            null,
            "artemis/sync.proto"
        ) {
            // This must match the bytes that encode writes. For example, author_id=0 and seq=5
            // with no unknown fields gives a key byte (2<<3|0 = 16) plus a one-byte varint, a size
            // of 2.
            override fun encodedSize(value: VersionVectorEntry): Int {
                var size = value.unknownFields.size
                if (value.author_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.author_id)
                if (value.seq != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.seq)
                return size
            }

            override fun encode(writer: ProtoWriter, value: VersionVectorEntry) {
                if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.author_id)
                if (value.seq != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.seq)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output from the end, so the fields are written
            // last-to-first. The result has the same byte order as the forward encode: field 1,
            // then field 2, then the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: VersionVectorEntry) {
                writer.writeBytes(value.unknownFields)
                if (value.seq != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.seq)
                if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.author_id)
            }

            // Both values start at zero, so absent fields decode as 0. If a tag appears more than
            // once, the last value wins because each read overwrites the variable.
            override fun decode(reader: ProtoReader): VersionVectorEntry {
                var author_id: Int = 0
                var seq: Long = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> author_id = ProtoAdapter.UINT32.decode(reader)
                        2 -> seq = ProtoAdapter.UINT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return VersionVectorEntry(
                    author_id = author_id,
                    seq = seq,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are cleared, and author_id and seq are kept as they are.
            override fun redact(value: VersionVectorEntry): VersionVectorEntry = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}

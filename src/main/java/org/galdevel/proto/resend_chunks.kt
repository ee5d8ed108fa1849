/*
 * Defines a protobuf message holding one repeated unsigned 32-bit field, chunks, with tag 1,
 * together with its Wire adapter. The constructor copies the given list into an immutable one, and
 * encoding writes it as a packed run of varints. Decoding collects each tag-1 value into a list it
 * creates lazily, then hands that list to the constructor along with any tags it did not
 * recognise.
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

import kotlin.DeprecationLevel

import okio.ByteString

class resend_chunks(
    chunks: List<Int> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<resend_chunks, Nothing>(ADAPTER, unknownFields) {
    /**
     * The list is copied at construction, so later changes to the caller's list do not reach the
     * message; UINT32 values are kept in Kotlin Int, so values of 2^31 and above show as negative
     * numbers.
     */
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.PACKED, schemaIndex = 0)
    val chunks: List<Int> = immutableCopyOf("chunks", chunks)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is resend_chunks) return false
        if (unknownFields != other.unknownFields) return false
        if (chunks != other.chunks) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + chunks.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is not printed, so an empty message prints as resend_chunks{}.
        if (chunks.isNotEmpty()) result += """chunks=$chunks"""
        return result.joinToString(prefix = "resend_chunks{", separator = ", ", postfix = "}")
    }

    fun copy(chunks: List<Int> = this.chunks, unknownFields: ByteString = this.unknownFields): resend_chunks =
        resend_chunks(chunks, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<resend_chunks> = object : ProtoAdapter<resend_chunks>(
            FieldEncoding.LENGTH_DELIMITED, 
            resend_chunks::class, 
            "type.googleapis.com/galdevel.resend_chunks", 
            Syntax.PROTO_3, 
            null, 
            "galdevel/mesh.proto"
        ) {
            override fun encodedSize(value: resend_chunks): Int {
                var size = value.unknownFields.size
                // Packed form puts one tag and one length ahead of all the varints; for [1, 300]
                // that is one tag byte, one length byte and three payload bytes, five in all, and
                // an empty list adds nothing.
                size += ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(1, value.chunks)
                return size
            }

            override fun encode(writer: ProtoWriter, value: resend_chunks) {
                ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 1, value.chunks)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown bytes go first here because the reverse writer builds the output from its
            // end, which places them after the packed field.
            override fun encode(writer: ReverseProtoWriter, value: resend_chunks) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 1, value.chunks)
            }

            @Suppress("DEPRECATION")
            override fun decode(reader: ProtoReader): resend_chunks {
                // Stays null until the first element arrives, so no list is allocated when tag 1
                // is absent.
                var chunks: MutableList<Int>? = null
                val unmappedFields = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> {
                            if (chunks == null) {
                                // Each varint takes at least one byte, so the remaining field
                                // length divided by 1 is an upper bound on the element count,
                                // capped to fit an Int capacity.
                                val minimumByteSize = 1
                                chunks = ArrayList((reader.nextFieldMinLengthInBytes() / minimumByteSize).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                            }
                            // Each element, whether it was sent packed or under its own tag,
                            // reaches this branch separately and is appended in input order.
                            chunks.add(ProtoAdapter.UINT32.decode(reader))
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A message with no tag 1 decodes to an empty list.
                return resend_chunks(
                    chunks = chunks ?: emptyList(),
                    unknownFields = reader.endMessageAndGetUnknownFields(unmappedFields)
                )
            }

            // Redaction keeps the chunk numbers and drops only the unknown bytes.
            override fun redact(value: resend_chunks): resend_chunks = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}

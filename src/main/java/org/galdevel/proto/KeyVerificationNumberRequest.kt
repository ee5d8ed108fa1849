/*
 * Holds one immutable proto3 message made of an unsigned 64-bit nonce and a string, and converts
 * it to and from bytes through the companion ADAPTER. Equality and hashing cover both fields plus
 * unknownFields, so bytes for tags this class does not know survive a decode followed by an
 * encode. The adapter leaves out any field equal to its default (0 or the empty string), so a
 * default instance encodes to only its unknown bytes. There is no builder, and copy is the way to
 * get a changed instance.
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
 * The nonce is carried as uint64 in a signed Long, so wire values above Long.MAX_VALUE read back
 * as negative numbers.
 */
class KeyVerificationNumberRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val nonce: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "remoteLongname",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val remote_longname: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<KeyVerificationNumberRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError, and the HIDDEN level keeps Kotlin callers from seeing it.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin"
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is KeyVerificationNumberRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (nonce != other.nonce) return false
        if (remote_longname != other.remote_longname) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
        // message whose real hash is 0 is simply recomputed on each call, giving the same value.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field, so field order affects the
            // result: with unknown hash 1 and nonce hash 2, the running value is 1*37+2 = 39.
            result = result * 37 + nonce.hashCode()
            result = result * 37 + remote_longname.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """nonce=$nonce"""
        // The string goes through sanitize, and the nonce prints as a signed Long.
        result += """remote_longname=${sanitize(remote_longname)}"""
        return result.joinToString(
            prefix = "KeyVerificationNumberRequest{",
            separator = ", ",
            postfix = "}",
        )
    }

    fun copy(
        nonce: Long = this.nonce,
        remote_longname: String = this.remote_longname,
        unknownFields: ByteString = this.unknownFields,
    ): KeyVerificationNumberRequest = KeyVerificationNumberRequest(nonce, remote_longname, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<KeyVerificationNumberRequest> =
            object : ProtoAdapter<KeyVerificationNumberRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                KeyVerificationNumberRequest::class,
                "type.googleapis.com/galdevel.KeyVerificationNumberRequest",
                Syntax.PROTO_3,
                null,
                "galdevel/mesh.proto",
            ) {
                override fun encodedSize(value: KeyVerificationNumberRequest): Int {
                    var size = value.unknownFields.size
                    // Must count exactly the bytes encode writes. For example, nonce 1 adds one
                    // tag byte plus one varint byte, which is 2.
                    if (value.nonce != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.nonce)
                    if (value.remote_longname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.remote_longname)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: KeyVerificationNumberRequest) {
                    // Default values are skipped, as proto3 does for implicit-presence fields, and
                    // unknown bytes go last.
                    if (value.nonce != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.nonce)
                    if (value.remote_longname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_longname)
                    writer.writeBytes(value.unknownFields)
                }

                // This writer fills from the end, so steps run in reverse. The bytes come out in
                // the same order as the forward encode: tag 1, tag 2, then the unknown bytes.
                override fun encode(writer: ReverseProtoWriter, value: KeyVerificationNumberRequest) {
                    writer.writeBytes(value.unknownFields)
                    if (value.remote_longname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_longname)
                    if (value.nonce != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.nonce)
                }

                override fun decode(reader: ProtoReader): KeyVerificationNumberRequest {
                    // Fields that are absent keep these defaults. If a tag repeats, the last value
                    // read wins.
                    var nonce: Long = 0L
                    var remote_longname: String = ""
                    val unknownFields =
                        reader.forEachTag { tag ->
                            when (tag) {
                                1 -> nonce = ProtoAdapter.UINT64.decode(reader)
                                // Any other tag is stored by readUnknownField, and forEachTag
                                // returns the collected bytes.
                                2 -> remote_longname = ProtoAdapter.STRING.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                    return KeyVerificationNumberRequest(
                        nonce = nonce,
                        remote_longname = remote_longname,
                        unknownFields = unknownFields,
                    )
                }

                // Only unknownFields is cleared, because neither declared field is marked
                // redacted, so the nonce and name stay.
                override fun redact(value: KeyVerificationNumberRequest): KeyVerificationNumberRequest =
                    value.copy(
                        unknownFields = ByteString.EMPTY,
                    )
            }
    }
}

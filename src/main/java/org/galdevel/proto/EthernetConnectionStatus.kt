/*
 * Wraps an optional NetworkConnectionStatus in a proto3 message with field tag 1. The companion
 * ADAPTER converts the message to and from protobuf bytes. It hands the nested field to
 * NetworkConnectionStatus.ADAPTER and keeps any unrecognized tags in unknownFields, so they are
 * written back out unchanged. Equality and hashing cover both status and unknownFields, and the
 * hash is cached after it is first computed.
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

class EthernetConnectionStatus(
    @field:WireField(
        tag = 1,
        adapter = "org.galdevel.proto.NetworkConnectionStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val status: NetworkConnectionStatus? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EthernetConnectionStatus, Nothing>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EthernetConnectionStatus> =
            object : ProtoAdapter<EthernetConnectionStatus>(
                FieldEncoding.LENGTH_DELIMITED,
                EthernetConnectionStatus::class,
                "type.googleapis.com/galdevel.EthernetConnectionStatus",
                Syntax.PROTO_3,
                null,
                "galdevel/connection_status.proto",
            ) {
                // The size must match exactly what encode writes: the unknown bytes, plus the
                // tagged, length-prefixed nested message only when status is non-null.
                override fun encodedSize(value: EthernetConnectionStatus): Int {
                    var size = value.unknownFields.size
                    if (value.status != null) size += NetworkConnectionStatus.ADAPTER.encodedSizeWithTag(1, value.status)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: EthernetConnectionStatus) {
                    if (value.status != null) NetworkConnectionStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end backward, so fields go in
                // reverse order (unknownFields first, then tag 1). The finished bytes then match
                // the forward encoder: tag 1 first, unknown bytes last.
                override fun encode(writer: ReverseProtoWriter, value: EthernetConnectionStatus) {
                    writer.writeBytes(value.unknownFields)
                    if (value.status != null) NetworkConnectionStatus.ADAPTER.encodeWithTag(writer, 1, value.status)
                }

                // forEachTag visits every tag and returns the bytes of tags passed to
                // readUnknownField. Without tag 1, status stays null. If tag 1 appears more than
                // once, each assignment overwrites the last, so the final occurrence wins.
                override fun decode(reader: ProtoReader): EthernetConnectionStatus {
                    var status: NetworkConnectionStatus? = null
                    val unknownFields =
                        reader.forEachTag { tag ->
                            when (tag) {
                                1 -> status = NetworkConnectionStatus.ADAPTER.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                    return EthernetConnectionStatus(status, unknownFields)
                }

                // Redaction recurses into the nested status through its own adapter and drops
                // unknownFields, so no unrecognized bytes survive in the redacted copy.
                override fun redact(value: EthernetConnectionStatus): EthernetConnectionStatus = value.copy(
                    status = value.status?.let { NetworkConnectionStatus.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY,
                )
            }

        private const val serialVersionUID: Long = 0L
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin and always throws; create changed instances with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Any argument left out keeps the current value, so copy() alone gives an equal message.
     */
    fun copy(status: NetworkConnectionStatus? = this.status, unknownFields: ByteString = this.unknownFields) =
        EthernetConnectionStatus(status, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EthernetConnectionStatus) return false
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode serves as a cache where 0 means not yet computed. A hash that really
        // works out to 0 is therefore recomputed on every call, which is still correct.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (status?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null status is left out, so an empty message prints as EthernetConnectionStatus{}.
        if (status != null) result += """status=$status"""
        return result.joinToString(
            prefix = "EthernetConnectionStatus{",
            separator = ", ",
            postfix = "}",
        )
    }
}

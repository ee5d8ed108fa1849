/*
 * Defines a proto3 message, encoded as a length-delimited type, that holds a request id, a
 * requester string, a repeated list of VersionVectorEntry values under tag 3 and a mission id. The
 * instance is immutable, and ADAPTER turns it to and from wire bytes. Encoding skips scalar fields
 * that hold their default, so both ends must agree that absent means zero or empty. Unknown fields
 * read in decode are kept in unknownFields and written again on encode, which lets newer fields
 * pass through unchanged.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Sync request carrying the version vector entries the requester already has.
 */
public class SyncRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "requestId",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val request_id: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val requester: String = "",
    have: List<VersionVectorEntry> = emptyList(),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "missionId",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val mission_id: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SyncRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 3,
        adapter = "com.artemis.proto.VersionVectorEntry#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 2,
    )
    /**
     * The constructor argument is copied into an immutable list, so if the caller later changes
     * the list it passed in, the message does not change.
     */
    public val have: List<VersionVectorEntry> = immutableCopyOf("have", have)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Builders are not offered here, so use the constructor or copy() to build and change
     * messages.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Two messages are equal only if every field and their unknownFields bytes match, so a message
     * that carries extra unknown tags differs from one that does not.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SyncRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (requester != other.requester) return false
        if (have != other.have) return false
        if (mission_id != other.mission_id) return false
        return true
    }

    /**
     * The hash is cached in the base Message's hashCode slot, and 0 there means it has not been
     * computed yet.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        // The fields are immutable, so the cached value stays correct; if the mix happens to come
        // out as 0, it is simply recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + requester.hashCode()
            result = result * 37 + have.hashCode()
            result = result * 37 + mission_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """request_id=$request_id"""
        // The requester is passed through sanitize before it goes into the text, and have is left
        // out when it is empty.
        result += """requester=${sanitize(requester)}"""
        if (have.isNotEmpty()) result += """have=$have"""
        result += """mission_id=$mission_id"""
        return result.joinToString(prefix = "SyncRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a new instance with the chosen fields replaced, and the have list is copied again by
     * the constructor.
     */
    public fun copy(
        request_id: Int = this.request_id,
        requester: String = this.requester,
        have: List<VersionVectorEntry> = this.have,
        mission_id: Int = this.mission_id,
        unknownFields: ByteString = this.unknownFields,
    ): SyncRequest = SyncRequest(request_id, requester, have, mission_id, unknownFields)

    public companion object {
        // @JvmField exposes ADAPTER as a static field for Java callers, and the Message superclass
        // constructor uses it as this message's codec.
        @JvmField
        public val ADAPTER: ProtoAdapter<SyncRequest> = object : ProtoAdapter<SyncRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            SyncRequest::class,
            "type.googleapis.com/artemis.SyncRequest",
            Syntax.PROTO_3,
            null,
            "artemis/sync.proto"
        ) {
            // Returns the byte count that encode will write; for example request_id=5 costs 1 tag
            // byte plus 1 varint byte, and requester="ab" costs 1 tag byte, 1 length byte and 2
            // data bytes.
            public override fun encodedSize(`value`: SyncRequest): Int {
                var size = value.unknownFields.size
                if (value.request_id != 0) size += UINT32.encodedSizeWithTag(1, value.request_id)
                if (value.requester != "") size += STRING.encodedSizeWithTag(2, value.requester)
                // The list has no default check, because an empty list adds no bytes, and each
                // entry is sized as its own tag 3 record.
                size += VersionVectorEntry.ADAPTER.asRepeated().encodedSizeWithTag(3, value.have)
                if (value.mission_id != 0) size += UINT32.encodedSizeWithTag(4, value.mission_id)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: SyncRequest) {
                if (value.request_id != 0) UINT32.encodeWithTag(writer, 1, value.request_id)
                if (value.requester != "") STRING.encodeWithTag(writer, 2, value.requester)
                VersionVectorEntry.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.have)
                if (value.mission_id != 0) UINT32.encodeWithTag(writer, 4, value.mission_id)
                // Unknown fields go out last, after the known tags, which are written in ascending
                // order 1 to 4.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the back, so fields are written from last
            // to first and the output ends up in the same order as the forward encoder.
            public override fun encode(writer: ReverseProtoWriter, `value`: SyncRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.mission_id != 0) UINT32.encodeWithTag(writer, 4, value.mission_id)
                VersionVectorEntry.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.have)
                if (value.requester != "") STRING.encodeWithTag(writer, 2, value.requester)
                if (value.request_id != 0) UINT32.encodeWithTag(writer, 1, value.request_id)
            }

            public override fun decode(reader: ProtoReader): SyncRequest {
                var request_id: Int = 0
                var requester: String = ""
                val have = mutableListOf<VersionVectorEntry>()
                var mission_id: Int = 0
                // forEachTag reads until the message ends and returns the bytes of any tags not
                // handled below; a scalar tag that shows up more than once keeps its last value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_id = UINT32.decode(reader)
                        2 -> requester = STRING.decode(reader)
                        // Each tag 3 record adds one entry, so repeated occurrences build up the
                        // list in the order they appear on the wire.
                        3 -> have.add(VersionVectorEntry.ADAPTER.decode(reader))
                        4 -> mission_id = UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SyncRequest(
                    request_id = request_id,
                    requester = requester,
                    have = have,
                    mission_id = mission_id,
                    unknownFields = unknownFields
                )
            }

            // Keeps the scalar fields, redacts each entry with its own adapter and drops the
            // unknown bytes.
            public override fun redact(`value`: SyncRequest): SyncRequest = value.copy(
                have = value.have.redactElements(VersionVectorEntry.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Defines a proto3 message, encoded as a length-delimited type, that answers a request with its
 * id, a repeated list of ArtemisMarker values under tag 2, a snapshot flag and a mission id.
 * ADAPTER encodes and decodes it, skipping fields that are 0 or false and keeping unrecognised
 * tags in unknownFields so they can be written again. All fields are read-only, and copy() builds
 * changed instances. toString omits ops when the list is empty.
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
import okio.ByteString

/**
 * Sync response carrying the markers sent back for a request.
 */
public class SyncResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "requestId",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val request_id: Int = 0,
    ops: List<ArtemisMarker> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val snapshot: Boolean = false,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "missionId",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val mission_id: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SyncResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "com.artemis.proto.ArtemisMarker#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1,
    )
    /**
     * The list passed to the constructor is copied into an immutable one, so changes the caller
     * makes to it afterwards are not seen here.
     */
    public val ops: List<ArtemisMarker> = immutableCopyOf("ops", ops)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Builders cannot be used here, so new values come from the constructor or copy().
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality needs matching unknownFields bytes as well as matching declared fields.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SyncResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (ops != other.ops) return false
        if (snapshot != other.snapshot) return false
        if (mission_id != other.mission_id) return false
        return true
    }

    /**
     * The result is kept in the base class's hashCode slot, where 0 means it has not been computed
     * yet.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        // Because the message is immutable, one computation is enough, though a hash that works
        // out to 0 is computed again on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + ops.hashCode()
            result = result * 37 + snapshot.hashCode()
            result = result * 37 + mission_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """request_id=$request_id"""
        if (ops.isNotEmpty()) result += """ops=$ops"""
        result += """snapshot=$snapshot"""
        result += """mission_id=$mission_id"""
        return result.joinToString(prefix = "SyncResponse{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps its current value, and a new ops list passes through the
     * constructor's immutable copy.
     */
    public fun copy(
        request_id: Int = this.request_id,
        ops: List<ArtemisMarker> = this.ops,
        snapshot: Boolean = this.snapshot,
        mission_id: Int = this.mission_id,
        unknownFields: ByteString = this.unknownFields,
    ): SyncResponse = SyncResponse(request_id, ops, snapshot, mission_id, unknownFields)

    public companion object {
        // Static for Java callers through @JvmField, and given to the Message superclass as this
        // type's codec.
        @JvmField
        public val ADAPTER: ProtoAdapter<SyncResponse> = object : ProtoAdapter<SyncResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            SyncResponse::class,
            "type.googleapis.com/artemis.SyncResponse",
            Syntax.PROTO_3,
            null,
            "artemis/sync.proto"
        ) {
            // Must agree byte for byte with encode; for example snapshot=true adds 1 tag byte plus
            // 1 value byte, and snapshot=false adds nothing.
            public override fun encodedSize(`value`: SyncResponse): Int {
                var size = value.unknownFields.size
                if (value.request_id != 0) size += UINT32.encodedSizeWithTag(1, value.request_id)
                size += ArtemisMarker.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ops)
                // A BOOL field is written only when true, because false is its proto3 default and
                // a missing tag decodes back to false.
                if (value.snapshot) size += BOOL.encodedSizeWithTag(3, value.snapshot)
                if (value.mission_id != 0) size += UINT32.encodedSizeWithTag(4, value.mission_id)
                return size
            }

            // Writes tags 1 to 4 in ascending order, each ops element as its own tag 2 record, and
            // then the kept unknown bytes.
            public override fun encode(writer: ProtoWriter, `value`: SyncResponse) {
                if (value.request_id != 0) UINT32.encodeWithTag(writer, 1, value.request_id)
                ArtemisMarker.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ops)
                if (value.snapshot) BOOL.encodeWithTag(writer, 3, value.snapshot)
                if (value.mission_id != 0) UINT32.encodeWithTag(writer, 4, value.mission_id)
                writer.writeBytes(value.unknownFields)
            }

            // This writer builds its output backwards, so the fields are issued from last to first
            // to give the same byte order as the forward encoder.
            public override fun encode(writer: ReverseProtoWriter, `value`: SyncResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.mission_id != 0) UINT32.encodeWithTag(writer, 4, value.mission_id)
                if (value.snapshot) BOOL.encodeWithTag(writer, 3, value.snapshot)
                ArtemisMarker.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ops)
                if (value.request_id != 0) UINT32.encodeWithTag(writer, 1, value.request_id)
            }

            public override fun decode(reader: ProtoReader): SyncResponse {
                var request_id: Int = 0
                val ops = mutableListOf<ArtemisMarker>()
                var snapshot: Boolean = false
                var mission_id: Int = 0
                // The loop runs to the end of the message and returns the bytes of the unhandled
                // tags, which end up in unknownFields; a scalar that repeats keeps the value it
                // read last.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_id = UINT32.decode(reader)
                        // Every tag 2 record adds one marker, so the list keeps the order found on
                        // the wire.
                        2 -> ops.add(ArtemisMarker.ADAPTER.decode(reader))
                        3 -> snapshot = BOOL.decode(reader)
                        4 -> mission_id = UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SyncResponse(
                    request_id = request_id,
                    ops = ops,
                    snapshot = snapshot,
                    mission_id = mission_id,
                    unknownFields = unknownFields
                )
            }

            // Keeps request_id, snapshot and mission_id, redacts each marker with its own adapter
            // and clears the unknown bytes.
            public override fun redact(`value`: SyncResponse): SyncResponse = value.copy(
                ops = value.ops.redactElements(ArtemisMarker.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}

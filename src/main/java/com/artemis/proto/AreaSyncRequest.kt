/*
 * Holds one proto3 message with four fields: a request id, a requester string, a repeated list of
 * VersionVectorEntry values and a mission id, plus any unknown fields kept from decoding. The
 * companion ADAPTER converts instances to wire bytes and back. decode reads tags into locals and
 * then calls the constructor. Both encode methods and encodedSize skip every scalar left at its
 * default, so the three must stay in step. Equality, hashing, toString, copy and redact all cover
 * the same four fields, so a new field has to be added to each of them.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * have is a plain constructor parameter rather than a property so that the stored property below
 * can hold a copy of it.
 */
class AreaSyncRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestId",
    schemaIndex = 0,
  )
  val request_id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val requester: String = "",
  have: List<VersionVectorEntry> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "missionId",
    schemaIndex = 3,
  )
  val mission_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AreaSyncRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "com.artemis.proto.VersionVectorEntry#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  /**
   * Stores an immutable copy of the caller's list, so later changes to that list do not reach this
   * message.
   */
  val have: List<VersionVectorEntry> = immutableCopyOf("have", have)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers get changed instances through copy instead of a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AreaSyncRequest) return false
    // Unknown fields count toward equality, so two messages decoded from bytes with different
    // unrecognized fields are unequal even when all four named fields match.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (requester != other.requester) return false
    if (have != other.have) return false
    if (mission_id != other.mission_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode field is a cache from Message in which 0 means not yet computed, so a message
    // whose real hash is 0 recomputes it on every call; the cache stays valid because every field
    // is read-only.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + requester.hashCode()
      result = result * 37 + have.hashCode()
      result = result * 37 + mission_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    // The requester text goes through sanitize before being joined into the output.
    result += """requester=${sanitize(requester)}"""
    if (have.isNotEmpty()) result += """have=$have"""
    result += """mission_id=$mission_id"""
    return result.joinToString(prefix = "AreaSyncRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    request_id: Int = this.request_id,
    requester: String = this.requester,
    have: List<VersionVectorEntry> = this.have,
    mission_id: Int = this.mission_id,
    unknownFields: ByteString = this.unknownFields,
  ): AreaSyncRequest = AreaSyncRequest(request_id, requester, have, mission_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AreaSyncRequest> = object : ProtoAdapter<AreaSyncRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AreaSyncRequest::class, 
      "type.googleapis.com/artemis.AreaSyncRequest", 
      Syntax.PROTO_3, 
      null, 
      "artemis/area.proto"
    ) {
      override fun encodedSize(value: AreaSyncRequest): Int {
        var size = value.unknownFields.size
        // For example, request_id 5 costs 2 bytes, one tag byte and one varint byte, while 0 costs
        // nothing because encode omits it too.
        if (value.request_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.request_id)
        if (value.requester != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.requester)
        // An empty list adds 0 bytes; each entry adds its own tag, length prefix and body.
        size += VersionVectorEntry.ADAPTER.asRepeated().encodedSizeWithTag(3, value.have)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.mission_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AreaSyncRequest) {
        if (value.request_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.request_id)
        if (value.requester != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.requester)
        VersionVectorEntry.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.have)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.mission_id)
        // Unknown fields go last, so re-encoding a decoded message keeps bytes this adapter did
        // not recognize.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AreaSyncRequest) {
        // The reverse writer fills its buffer from the end, so writing unknown fields first and
        // tags in descending order yields the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.mission_id)
        VersionVectorEntry.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.have)
        if (value.requester != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.requester)
        if (value.request_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): AreaSyncRequest {
        var request_id: Int = 0
        var requester: String = ""
        val have = mutableListOf<VersionVectorEntry>()
        var mission_id: Int = 0
        // Any field absent from the input keeps the default set above, which matches proto3 never
        // sending defaults; unmatched tags are gathered into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a scalar tag appears more than once, each read overwrites the last, so the final
            // value wins.
            1 -> request_id = ProtoAdapter.UINT32.decode(reader)
            2 -> requester = ProtoAdapter.STRING.decode(reader)
            // Each occurrence of tag 3 appends one entry, keeping input order.
            3 -> have.add(VersionVectorEntry.ADAPTER.decode(reader))
            4 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AreaSyncRequest(
          request_id = request_id,
          requester = requester,
          have = have,
          mission_id = mission_id,
          unknownFields = unknownFields
        )
      }

      // Scalar fields stay as they are; only the entries in have are redacted through their own
      // adapter, and unknown fields are dropped.
      override fun redact(value: AreaSyncRequest): AreaSyncRequest = value.copy(
        have = value.have.redactElements(VersionVectorEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version id for Java serialization of this class.
    private const val serialVersionUID: Long = 0L
  }
}

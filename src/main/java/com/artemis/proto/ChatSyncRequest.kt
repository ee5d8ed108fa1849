/*
 * Represents a chat sync request as an immutable proto3 message and turns it into protobuf bytes
 * and back through the ADAPTER in its companion object. Callers build an instance with the
 * constructor or with copy. ADAPTER.encode writes each scalar field only when it differs from its
 * zero default, writes each entry of have under tag 3, and keeps any unrecognised bytes. decode
 * reads tags into local variables and then builds the message. Equality and the cached hash cover
 * every field plus unknownFields, so two requests that differ only in unrecognised bytes are not
 * equal.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class ChatSyncRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "requestId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val request_id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val requester: String = "",
  have: List<VersionVectorEntry> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "missionId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val mission_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChatSyncRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "com.artemis.proto.VersionVectorEntry#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  /**
   * have is stored through immutableCopyOf instead of being a constructor property, so its
   * WireField annotation sits here rather than in the parameter list.
   */
  public val have: List<VersionVectorEntry> = immutableCopyOf("have", have)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers, so the only way to change a field is copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatSyncRequest) return false
    // unknownFields is part of equality, so a decoded message that kept extra tags never equals
    // one built locally with the same known fields.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (requester != other.requester) return false
    if (have != other.have) return false
    if (mission_id != other.mission_id) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode serves as a cache in which 0 means not yet computed; if the combined value is
    // itself 0, it is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in as result * 37 + field hash, so changing the field order here changes
      // every hash value.
      result = result * 37 + request_id.hashCode()
      result = result * 37 + requester.hashCode()
      result = result * 37 + have.hashCode()
      result = result * 37 + mission_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    // requester goes through sanitize, have is left out when it is empty, and the integer fields
    // are printed even at 0.
    result += """requester=${sanitize(requester)}"""
    if (have.isNotEmpty()) result += """have=$have"""
    result += """mission_id=$mission_id"""
    return result.joinToString(prefix = "ChatSyncRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    request_id: Int = this.request_id,
    requester: String = this.requester,
    have: List<VersionVectorEntry> = this.have,
    mission_id: Int = this.mission_id,
    unknownFields: ByteString = this.unknownFields,
  ): ChatSyncRequest = ChatSyncRequest(request_id, requester, have, mission_id, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ChatSyncRequest> = object :
        ProtoAdapter<ChatSyncRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatSyncRequest::class, 
      "type.googleapis.com/artemis.ChatSyncRequest", 
      Syntax.PROTO_3, 
      null, 
      "artemis/chat.proto"
    ) {
      // This must match the bytes that encode writes: a field at its default adds 0. For example,
      // request_id = 5 adds 2 bytes, one for the tag-1 key and one for the varint 5.
      override fun encodedSize(value: ChatSyncRequest): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.request_id)
        if (value.requester != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.requester)
        // This line is unconditional because an empty have list contributes 0 bytes on its own.
        size += VersionVectorEntry.ADAPTER.asRepeated().encodedSizeWithTag(3, value.have)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.mission_id)
        return size
      }

      // The forward writer emits tags in ascending order and appends the retained unknown bytes
      // last.
      override fun encode(writer: ProtoWriter, `value`: ChatSyncRequest) {
        if (value.request_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.request_id)
        if (value.requester != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.requester)
        VersionVectorEntry.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.have)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.mission_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields are written in the opposite
      // order, unknown bytes first and then tags 4 down to 1. The resulting bytes match the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ChatSyncRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.mission_id)
        VersionVectorEntry.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.have)
        if (value.requester != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.requester)
        if (value.request_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): ChatSyncRequest {
        var request_id: Int = 0
        var requester: String = ""
        val have = mutableListOf<VersionVectorEntry>()
        var mission_id: Int = 0
        // forEachTag returns the bytes of every tag passed to readUnknownField. A repeated scalar
        // tag keeps its last value, while each tag-3 occurrence appends one entry in wire order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.UINT32.decode(reader)
            2 -> requester = ProtoAdapter.STRING.decode(reader)
            3 -> have.add(VersionVectorEntry.ADAPTER.decode(reader))
            4 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatSyncRequest(
          request_id = request_id,
          requester = requester,
          have = have,
          mission_id = mission_id,
          unknownFields = unknownFields
        )
      }

      // Entries of have are redacted through their own adapter and unknown bytes are dropped,
      // while the integer fields and requester are kept as they are.
      override fun redact(`value`: ChatSyncRequest): ChatSyncRequest = value.copy(
        have = value.have.redactElements(VersionVectorEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}

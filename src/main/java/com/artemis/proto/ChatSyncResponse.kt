/*
 * Represents a chat sync response as an immutable proto3 message that carries a request_id, a
 * mission_id and a list of ArtemisChat ops. The companion ADAPTER converts it to and from protobuf
 * bytes. Scalar fields at 0 are omitted on the wire, every op is written under tag 2, and tags it
 * does not recognise are kept in unknownFields and written back out. Equality and the cached hash
 * include unknownFields.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class ChatSyncResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "requestId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val request_id: Int = 0,
  ops: List<ArtemisChat> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "missionId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val mission_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChatSyncResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.artemis.proto.ArtemisChat#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * ops is annotated here rather than in the constructor because the constructor argument is
   * stored only after passing through immutableCopyOf.
   */
  public val ops: List<ArtemisChat> = immutableCopyOf("ops", ops)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws an AssertionError and is hidden from Kotlin, which leaves copy as the way to
   * derive a changed response.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatSyncResponse) return false
    // Two responses with the same request_id, ops and mission_id still differ if their retained
    // unknown bytes differ.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (ops != other.ops) return false
    if (mission_id != other.mission_id) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 triggers recomputation, so a response whose combined hash happens to be
    // 0 is hashed again on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + ops.hashCode()
      result = result * 37 + mission_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    // ops is printed only when it is non-empty, while request_id and mission_id always appear,
    // even at 0.
    if (ops.isNotEmpty()) result += """ops=$ops"""
    result += """mission_id=$mission_id"""
    return result.joinToString(prefix = "ChatSyncResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    request_id: Int = this.request_id,
    ops: List<ArtemisChat> = this.ops,
    mission_id: Int = this.mission_id,
    unknownFields: ByteString = this.unknownFields,
  ): ChatSyncResponse = ChatSyncResponse(request_id, ops, mission_id, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ChatSyncResponse> = object :
        ProtoAdapter<ChatSyncResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatSyncResponse::class, 
      "type.googleapis.com/artemis.ChatSyncResponse", 
      Syntax.PROTO_3, 
      null, 
      "artemis/chat.proto"
    ) {
      // The size must equal what encode produces. For example, mission_id = 300 under tag 3 adds 3
      // bytes: one key byte and two varint bytes, since 300 needs more than 7 bits.
      override fun encodedSize(value: ChatSyncResponse): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.request_id)
        // The ops size is added without a check because an empty list adds nothing.
        size += ArtemisChat.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ops)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.mission_id)
        return size
      }

      // The forward order is tag 1, every op under tag 2, tag 3, and then the retained unknown
      // bytes.
      override fun encode(writer: ProtoWriter, `value`: ChatSyncResponse) {
        if (value.request_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.request_id)
        ArtemisChat.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ops)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.mission_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output back to front, so this exact mirror of the forward
      // sequence yields identical bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ChatSyncResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.mission_id)
        ArtemisChat.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ops)
        if (value.request_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): ChatSyncResponse {
        var request_id: Int = 0
        val ops = mutableListOf<ArtemisChat>()
        var mission_id: Int = 0
        // Each tag-2 occurrence decodes one ArtemisChat and appends it, which preserves wire
        // order. Duplicate scalar tags overwrite, so the last one wins. Any other tag is captured
        // in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.UINT32.decode(reader)
            2 -> ops.add(ArtemisChat.ADAPTER.decode(reader))
            3 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatSyncResponse(request_id, ops, mission_id, unknownFields)
      }

      // Each op is redacted through ArtemisChat.ADAPTER and unknownFields is emptied, while both
      // id fields pass through unchanged.
      override fun redact(`value`: ChatSyncResponse): ChatSyncResponse = value.copy(
        ops = value.ops.redactElements(ArtemisChat.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}

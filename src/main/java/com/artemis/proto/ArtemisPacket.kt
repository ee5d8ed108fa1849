/*
 * Defines the protobuf message for a packet whose body, the oneof named payload, is at most one of
 * eleven message fields (tags 1 to 11), along with the Wire adapter that sizes, encodes, decodes
 * and redacts it. The constructor enforces the one-payload rule, so every path that builds a
 * packet goes through that check: direct construction, copy, decode and redact. Bytes under tags
 * the adapter does not know are kept in unknownFields. They are written back after the known
 * fields and take part in equals and hashCode, but not in toString.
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
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * Every payload field defaults to null, so ArtemisPacket() is a packet with no payload. Callers
 * find the case by checking which field is non-null, since no discriminator field exists.
 */
public class ArtemisPacket(
  @field:WireField(
    tag = 1,
    adapter = "com.artemis.proto.ArtemisPosition#ADAPTER",
    oneofName = "payload",
    schemaIndex = 0,
  )
  public val position: ArtemisPosition? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.artemis.proto.ArtemisMarker#ADAPTER",
    oneofName = "payload",
    schemaIndex = 1,
  )
  public val marker: ArtemisMarker? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.artemis.proto.SyncRequest#ADAPTER",
    jsonName = "syncRequest",
    oneofName = "payload",
    schemaIndex = 2,
  )
  public val sync_request: SyncRequest? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.artemis.proto.SyncResponse#ADAPTER",
    jsonName = "syncResponse",
    oneofName = "payload",
    schemaIndex = 3,
  )
  public val sync_response: SyncResponse? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.artemis.proto.ArtemisChat#ADAPTER",
    oneofName = "payload",
    schemaIndex = 4,
  )
  public val chat: ArtemisChat? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.artemis.proto.ChatSyncRequest#ADAPTER",
    jsonName = "chatSyncRequest",
    oneofName = "payload",
    schemaIndex = 5,
  )
  public val chat_sync_request: ChatSyncRequest? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.artemis.proto.ChatSyncResponse#ADAPTER",
    jsonName = "chatSyncResponse",
    oneofName = "payload",
    schemaIndex = 6,
  )
  public val chat_sync_response: ChatSyncResponse? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.artemis.proto.ArtemisDataPackage#ADAPTER",
    jsonName = "dataPackage",
    oneofName = "payload",
    schemaIndex = 7,
  )
  public val data_package: ArtemisDataPackage? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.artemis.proto.ArtemisArea#ADAPTER",
    oneofName = "payload",
    schemaIndex = 8,
  )
  public val area: ArtemisArea? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.artemis.proto.AreaSyncRequest#ADAPTER",
    jsonName = "areaSyncRequest",
    oneofName = "payload",
    schemaIndex = 9,
  )
  public val area_sync_request: AreaSyncRequest? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.artemis.proto.AreaSyncResponse#ADAPTER",
    jsonName = "areaSyncResponse",
    oneofName = "payload",
    schemaIndex = 10,
  )
  public val area_sync_response: AreaSyncResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArtemisPacket, Nothing>(ADAPTER, unknownFields) {
  init {
    // Counts the set payload fields and throws IllegalArgumentException when more than one is
    // non-null. For example, ArtemisPacket(position = p, chat = c) fails here, while a packet with
    // zero or one field set passes.
    require(countNonNull(position, marker, sync_request, sync_response, chat,
        chat_sync_request, chat_sync_response, data_package, area, area_sync_request,
        area_sync_response) <= 1) {
      "At most one of position, marker, sync_request, sync_response, chat, chat_sync_request, chat_sync_response, data_package, area, area_sync_request, area_sync_response may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Hidden from Kotlin by the HIDDEN deprecation level and throws AssertionError if reached
  // anyway, so Kotlin callers change values through copy instead.
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArtemisPacket) return false
    // Comparing unknownFields first means two packets with the same payload but different retained
    // unknown bytes are not equal. Because at most one field is set, the remaining checks pass
    // only when both packets hold the same payload case with equal values.
    if (unknownFields != other.unknownFields) return false
    if (position != other.position) return false
    if (marker != other.marker) return false
    if (sync_request != other.sync_request) return false
    if (sync_response != other.sync_response) return false
    if (chat != other.chat) return false
    if (chat_sync_request != other.chat_sync_request) return false
    if (chat_sync_response != other.chat_sync_response) return false
    if (data_package != other.data_package) return false
    if (area != other.area) return false
    if (area_sync_request != other.area_sync_request) return false
    if (area_sync_response != other.area_sync_response) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode property inherited from Message caches the result, and 0 marks it as not yet
    // computed. A packet whose hash happens to come out as 0 is therefore recomputed on every
    // call, though the value returned stays the same.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, or 0 if that
      // field is null. With unknownFields hashing to u and only position set with hash 5, the
      // result works out to (u·37 + 5)·37^10, so the field order fixes the value.
      result = result * 37 + (position?.hashCode() ?: 0)
      result = result * 37 + (marker?.hashCode() ?: 0)
      result = result * 37 + (sync_request?.hashCode() ?: 0)
      result = result * 37 + (sync_response?.hashCode() ?: 0)
      result = result * 37 + (chat?.hashCode() ?: 0)
      result = result * 37 + (chat_sync_request?.hashCode() ?: 0)
      result = result * 37 + (chat_sync_response?.hashCode() ?: 0)
      result = result * 37 + (data_package?.hashCode() ?: 0)
      result = result * 37 + (area?.hashCode() ?: 0)
      result = result * 37 + (area_sync_request?.hashCode() ?: 0)
      result = result * 37 + (area_sync_response?.hashCode() ?: 0)
      // Storing the result is what makes later calls skip the eleven field hashes. This is sound
      // only because every field is a val.
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Only set fields are listed, and unknownFields never appears. A packet carrying only chat
    // prints as ArtemisPacket{chat=…}, and one with no payload prints as ArtemisPacket{}.
    val result = mutableListOf<String>()
    if (position != null) result += """position=$position"""
    if (marker != null) result += """marker=$marker"""
    if (sync_request != null) result += """sync_request=$sync_request"""
    if (sync_response != null) result += """sync_response=$sync_response"""
    if (chat != null) result += """chat=$chat"""
    if (chat_sync_request != null) result += """chat_sync_request=$chat_sync_request"""
    if (chat_sync_response != null) result += """chat_sync_response=$chat_sync_response"""
    if (data_package != null) result += """data_package=$data_package"""
    if (area != null) result += """area=$area"""
    if (area_sync_request != null) result += """area_sync_request=$area_sync_request"""
    if (area_sync_response != null) result += """area_sync_response=$area_sync_response"""
    return result.joinToString(prefix = "ArtemisPacket{", separator = ", ", postfix = "}")
  }

  // The result is built through the constructor, so the one-payload rule is checked again. Calling
  // p.copy(marker = m) on a packet whose position is set throws; to switch cases, pass position =
  // null together with the new field.
  public fun copy(
    position: ArtemisPosition? = this.position,
    marker: ArtemisMarker? = this.marker,
    sync_request: SyncRequest? = this.sync_request,
    sync_response: SyncResponse? = this.sync_response,
    chat: ArtemisChat? = this.chat,
    chat_sync_request: ChatSyncRequest? = this.chat_sync_request,
    chat_sync_response: ChatSyncResponse? = this.chat_sync_response,
    data_package: ArtemisDataPackage? = this.data_package,
    area: ArtemisArea? = this.area,
    area_sync_request: AreaSyncRequest? = this.area_sync_request,
    area_sync_response: AreaSyncResponse? = this.area_sync_response,
    unknownFields: ByteString = this.unknownFields,
  ): ArtemisPacket = ArtemisPacket(position, marker, sync_request, sync_response, chat,
      chat_sync_request, chat_sync_response, data_package, area, area_sync_request,
      area_sync_response, unknownFields)

  public companion object {
    // JvmField exposes the adapter to Java as a static field. The arguments give the wire
    // encoding, the type URL, proto3 syntax and the source path artemis/packet.proto.
    @JvmField
    public val ADAPTER: ProtoAdapter<ArtemisPacket> = object : ProtoAdapter<ArtemisPacket>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArtemisPacket::class, 
      "type.googleapis.com/artemis.ArtemisPacket", 
      Syntax.PROTO_3, 
      null, 
      "artemis/packet.proto"
    ) {
      // The total must equal the exact number of bytes encode writes, because it serves as the
      // length prefix when a packet is nested or framed. The adapter returns 0 for a null field,
      // so in practice only the set payload and the unknown bytes add to the size.
      override fun encodedSize(`value`: ArtemisPacket): Int {
        var size = value.unknownFields.size
        size += ArtemisPosition.ADAPTER.encodedSizeWithTag(1, value.position)
        size += ArtemisMarker.ADAPTER.encodedSizeWithTag(2, value.marker)
        size += SyncRequest.ADAPTER.encodedSizeWithTag(3, value.sync_request)
        size += SyncResponse.ADAPTER.encodedSizeWithTag(4, value.sync_response)
        size += ArtemisChat.ADAPTER.encodedSizeWithTag(5, value.chat)
        size += ChatSyncRequest.ADAPTER.encodedSizeWithTag(6, value.chat_sync_request)
        size += ChatSyncResponse.ADAPTER.encodedSizeWithTag(7, value.chat_sync_response)
        size += ArtemisDataPackage.ADAPTER.encodedSizeWithTag(8, value.data_package)
        size += ArtemisArea.ADAPTER.encodedSizeWithTag(9, value.area)
        size += AreaSyncRequest.ADAPTER.encodedSizeWithTag(10, value.area_sync_request)
        size += AreaSyncResponse.ADAPTER.encodedSizeWithTag(11, value.area_sync_response)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ArtemisPacket) {
        // A null field writes nothing, so the output is the one set payload under its tag.
        ArtemisPosition.ADAPTER.encodeWithTag(writer, 1, value.position)
        ArtemisMarker.ADAPTER.encodeWithTag(writer, 2, value.marker)
        SyncRequest.ADAPTER.encodeWithTag(writer, 3, value.sync_request)
        SyncResponse.ADAPTER.encodeWithTag(writer, 4, value.sync_response)
        ArtemisChat.ADAPTER.encodeWithTag(writer, 5, value.chat)
        ChatSyncRequest.ADAPTER.encodeWithTag(writer, 6, value.chat_sync_request)
        ChatSyncResponse.ADAPTER.encodeWithTag(writer, 7, value.chat_sync_response)
        ArtemisDataPackage.ADAPTER.encodeWithTag(writer, 8, value.data_package)
        ArtemisArea.ADAPTER.encodeWithTag(writer, 9, value.area)
        AreaSyncRequest.ADAPTER.encodeWithTag(writer, 10, value.area_sync_request)
        AreaSyncResponse.ADAPTER.encodeWithTag(writer, 11, value.area_sync_response)
        // Retained unknown bytes go after all known fields, which matches the order in which size
        // was counted.
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end toward the front, so every step here is
      // in reverse order. Unknown bytes are written first and tags run from 11 down to 1, which
      // yields the same byte order as the forward encode: fields 1 through 11, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ArtemisPacket) {
        writer.writeBytes(value.unknownFields)
        AreaSyncResponse.ADAPTER.encodeWithTag(writer, 11, value.area_sync_response)
        AreaSyncRequest.ADAPTER.encodeWithTag(writer, 10, value.area_sync_request)
        ArtemisArea.ADAPTER.encodeWithTag(writer, 9, value.area)
        ArtemisDataPackage.ADAPTER.encodeWithTag(writer, 8, value.data_package)
        ChatSyncResponse.ADAPTER.encodeWithTag(writer, 7, value.chat_sync_response)
        ChatSyncRequest.ADAPTER.encodeWithTag(writer, 6, value.chat_sync_request)
        ArtemisChat.ADAPTER.encodeWithTag(writer, 5, value.chat)
        SyncResponse.ADAPTER.encodeWithTag(writer, 4, value.sync_response)
        SyncRequest.ADAPTER.encodeWithTag(writer, 3, value.sync_request)
        ArtemisMarker.ADAPTER.encodeWithTag(writer, 2, value.marker)
        ArtemisPosition.ADAPTER.encodeWithTag(writer, 1, value.position)
      }

      // Each payload slot starts out null and is filled as its tag is read.
      override fun decode(reader: ProtoReader): ArtemisPacket {
        var position: ArtemisPosition? = null
        var marker: ArtemisMarker? = null
        var sync_request: SyncRequest? = null
        var sync_response: SyncResponse? = null
        var chat: ArtemisChat? = null
        var chat_sync_request: ChatSyncRequest? = null
        var chat_sync_response: ChatSyncResponse? = null
        var data_package: ArtemisDataPackage? = null
        var area: ArtemisArea? = null
        var area_sync_request: AreaSyncRequest? = null
        var area_sync_response: AreaSyncResponse? = null
        // forEachTag walks every field in the encoded message and returns the bytes kept by
        // readUnknownField for tags not listed below. If a tag appears twice, the later decoded
        // value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each branch decodes the nested message with its own adapter; the reader takes care
            // of the field's length prefix.
            1 -> position = ArtemisPosition.ADAPTER.decode(reader)
            2 -> marker = ArtemisMarker.ADAPTER.decode(reader)
            3 -> sync_request = SyncRequest.ADAPTER.decode(reader)
            4 -> sync_response = SyncResponse.ADAPTER.decode(reader)
            5 -> chat = ArtemisChat.ADAPTER.decode(reader)
            6 -> chat_sync_request = ChatSyncRequest.ADAPTER.decode(reader)
            7 -> chat_sync_response = ChatSyncResponse.ADAPTER.decode(reader)
            8 -> data_package = ArtemisDataPackage.ADAPTER.decode(reader)
            9 -> area = ArtemisArea.ADAPTER.decode(reader)
            10 -> area_sync_request = AreaSyncRequest.ADAPTER.decode(reader)
            11 -> area_sync_response = AreaSyncResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // When the input carries two different payload tags, both slots end up non-null and this
        // constructor call throws. Malformed input with more than one payload therefore fails to
        // decode rather than choosing one.
        return ArtemisPacket(
          position = position,
          marker = marker,
          sync_request = sync_request,
          sync_response = sync_response,
          chat = chat,
          chat_sync_request = chat_sync_request,
          chat_sync_response = chat_sync_response,
          data_package = data_package,
          area = area,
          area_sync_request = area_sync_request,
          area_sync_response = area_sync_response,
          unknownFields = unknownFields
        )
      }

      // Redacts only the payload that is set, through that type's own adapter, and drops all
      // unknown bytes. The copy keeps the same single field set, so the constructor check still
      // passes.
      override fun redact(`value`: ArtemisPacket): ArtemisPacket = value.copy(
        position = value.position?.let(ArtemisPosition.ADAPTER::redact),
        marker = value.marker?.let(ArtemisMarker.ADAPTER::redact),
        sync_request = value.sync_request?.let(SyncRequest.ADAPTER::redact),
        sync_response = value.sync_response?.let(SyncResponse.ADAPTER::redact),
        chat = value.chat?.let(ArtemisChat.ADAPTER::redact),
        chat_sync_request = value.chat_sync_request?.let(ChatSyncRequest.ADAPTER::redact),
        chat_sync_response = value.chat_sync_response?.let(ChatSyncResponse.ADAPTER::redact),
        data_package = value.data_package?.let(ArtemisDataPackage.ADAPTER::redact),
        area = value.area?.let(ArtemisArea.ADAPTER::redact),
        area_sync_request = value.area_sync_request?.let(AreaSyncRequest.ADAPTER::redact),
        area_sync_response = value.area_sync_response?.let(AreaSyncResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Version identifier used when a packet goes through Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}

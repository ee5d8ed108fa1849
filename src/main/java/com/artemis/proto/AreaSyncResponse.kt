/*
 * Holds one proto3 message with a request id, a repeated list of ArtemisArea values named ops, a
 * snapshot flag and a mission id, plus unknown fields kept from decoding. The companion ADAPTER
 * does all wire conversion. decode fills locals tag by tag and then constructs the message. The
 * forward and reverse encoders and encodedSize each omit a scalar that holds its default (0 or
 * false), so a change to one must be mirrored in the others. equals, hashCode, toString, copy and
 * redact each list the same four fields, and any new field needs an entry in all of them.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Response to area sync
 */
class AreaSyncResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestId",
    schemaIndex = 0,
  )
  val request_id: Int = 0,
  ops: List<ArtemisArea> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val snapshot: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "missionId",
    schemaIndex = 3,
  )
  val mission_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AreaSyncResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.artemis.proto.ArtemisArea#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * Keeps an immutable copy of the passed list, so the message cannot change after construction.
   */
  val ops: List<ArtemisArea> = immutableCopyOf("ops", ops)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and it is hidden from Kotlin; use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AreaSyncResponse) return false
    // Differing unknown bytes make two responses unequal even when every named field matches.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (ops != other.ops) return false
    if (snapshot != other.snapshot) return false
    if (mission_id != other.mission_id) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 is treated as not yet computed, so a response whose real hash is 0 is
    // rehashed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + ops.hashCode()
      result = result * 37 + snapshot.hashCode()
      result = result * 37 + mission_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    // ops is left out of the text when empty, but the scalars are always shown, including
    // defaults.
    if (ops.isNotEmpty()) result += """ops=$ops"""
    result += """snapshot=$snapshot"""
    result += """mission_id=$mission_id"""
    return result.joinToString(prefix = "AreaSyncResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    request_id: Int = this.request_id,
    ops: List<ArtemisArea> = this.ops,
    snapshot: Boolean = this.snapshot,
    mission_id: Int = this.mission_id,
    unknownFields: ByteString = this.unknownFields,
  ): AreaSyncResponse = AreaSyncResponse(request_id, ops, snapshot, mission_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AreaSyncResponse> = object : ProtoAdapter<AreaSyncResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      AreaSyncResponse::class, 
      "type.googleapis.com/artemis.AreaSyncResponse", 
      Syntax.PROTO_3, 
      null, 
      "artemis/area.proto"
    ) {
      override fun encodedSize(value: AreaSyncResponse): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.request_id)
        // The list adds nothing when empty; otherwise each area adds a tag, a length prefix and
        // its encoded body.
        size += ArtemisArea.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ops)
        // For example, snapshot true adds 2 bytes, one tag byte and one byte for the value, while
        // false adds none.
        if (value.snapshot != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.snapshot)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.mission_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AreaSyncResponse) {
        if (value.request_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.request_id)
        ArtemisArea.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ops)
        if (value.snapshot != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.snapshot)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.mission_id)
        // Trailing unknown bytes are written back unchanged, so a round trip keeps fields this
        // adapter does not know.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AreaSyncResponse) {
        // Writing back to front from unknown fields down to tag 1 gives the same byte layout as
        // the forward encode above.
        writer.writeBytes(value.unknownFields)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.mission_id)
        if (value.snapshot != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.snapshot)
        ArtemisArea.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ops)
        if (value.request_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): AreaSyncResponse {
        var request_id: Int = 0
        val ops = mutableListOf<ArtemisArea>()
        var snapshot: Boolean = false
        var mission_id: Int = 0
        // Tags missing from the input leave the defaults above in place; any unmatched tag is read
        // as unknown and returned as raw bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.UINT32.decode(reader)
            // Every tag 2 record adds one area, so several in the input build the list in order.
            2 -> ops.add(ArtemisArea.ADAPTER.decode(reader))
            // A repeated scalar tag overwrites the earlier value, so the last one read is kept.
            3 -> snapshot = ProtoAdapter.BOOL.decode(reader)
            4 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AreaSyncResponse(
          request_id = request_id,
          ops = ops,
          snapshot = snapshot,
          mission_id = mission_id,
          unknownFields = unknownFields
        )
      }

      // Each area is redacted by its own adapter and unknown bytes are cleared; request_id,
      // snapshot and mission_id pass through unchanged.
      override fun redact(value: AreaSyncResponse): AreaSyncResponse = value.copy(
        ops = value.ops.redactElements(ArtemisArea.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Serialization version id, fixed at 0.
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds an immutable proto3 message with four integer fields, together with the adapter that
 * sizes, encodes, decodes and redacts it. A field equal to zero is left out of the encoded bytes,
 * and decode starts each field at zero, so a missing field and a zero field read back the same.
 * Tags the reader does not recognise are kept as raw unknownFields and written back after the
 * known fields, so re-encoding keeps them. equals, hashCode and copy all take those unknown bytes
 * into account.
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

/**
 * res is encoded as INT32, so a negative value costs ten varint bytes. The other three use UINT32
 * but are held in a Kotlin Int, so wire values above Int.MAX_VALUE show up here as negative
 * numbers.
 */
public class QueueStatus(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val res: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val free: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val maxlen: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "meshPacketId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val mesh_packet_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueueStatus, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers; use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueueStatus) return false
    // Messages with the same four fields but different retained unknown bytes compare as unequal.
    if (unknownFields != other.unknownFields) return false
    if (res != other.res) return false
    if (free != other.free) return false
    if (maxlen != other.maxlen) return false
    if (mesh_packet_id != other.mesh_packet_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + res.hashCode()
      result = result * 37 + free.hashCode()
      result = result * 37 + maxlen.hashCode()
      result = result * 37 + mesh_packet_id.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints all four fields, zeros included, but leaves out unknownFields.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """res=$res"""
    result += """free=$free"""
    result += """maxlen=$maxlen"""
    result += """mesh_packet_id=$mesh_packet_id"""
    return result.joinToString(prefix = "QueueStatus{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so callers name only the fields they change.
   */
  public fun copy(
    res: Int = this.res,
    free: Int = this.free,
    maxlen: Int = this.maxlen,
    mesh_packet_id: Int = this.mesh_packet_id,
    unknownFields: ByteString = this.unknownFields,
  ): QueueStatus = QueueStatus(res, free, maxlen, mesh_packet_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<QueueStatus> = object : ProtoAdapter<QueueStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      QueueStatus::class, 
      "type.googleapis.com/galdevel.QueueStatus", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Must match the byte count that encode writes. It counts the unknown bytes plus a tag and
      // varint for each nonzero field; for example, free = 5 adds 2 bytes (key 16, value 5), and
      // res = -1 adds 11.
      override fun encodedSize(`value`: QueueStatus): Int {
        var size = value.unknownFields.size
        if (value.res != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.res)
        if (value.free != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.free)
        if (value.maxlen != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.maxlen)
        if (value.mesh_packet_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.mesh_packet_id)
        return size
      }

      // Known fields are written in ascending tag order, then the retained unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: QueueStatus) {
        if (value.res != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.res)
        if (value.free != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.free)
        if (value.maxlen != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.maxlen)
        if (value.mesh_packet_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.mesh_packet_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in the
      // opposite order to yield the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: QueueStatus) {
        writer.writeBytes(value.unknownFields)
        if (value.mesh_packet_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.mesh_packet_id)
        if (value.maxlen != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.maxlen)
        if (value.free != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.free)
        if (value.res != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.res)
      }

      // If a tag appears more than once, the later assignment overwrites the earlier, so the last
      // value wins. forEachTag returns the bytes gathered by readUnknownField for unrecognised
      // tags.
      override fun decode(reader: ProtoReader): QueueStatus {
        var res = 0
        var free = 0
        var maxlen = 0
        var mesh_packet_id = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> res = ProtoAdapter.INT32.decode(reader)
            2 -> free = ProtoAdapter.UINT32.decode(reader)
            3 -> maxlen = ProtoAdapter.UINT32.decode(reader)
            4 -> mesh_packet_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return QueueStatus(
          res = res,
          free = free,
          maxlen = maxlen,
          mesh_packet_id = mesh_packet_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; none of the four fields is marked for redaction, so
      // all are kept.
      override fun redact(`value`: QueueStatus): QueueStatus = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

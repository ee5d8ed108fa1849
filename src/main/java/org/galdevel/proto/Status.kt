/*
 * Carries one battery value as a proto3 message and moves it to and from protobuf bytes through
 * the companion ADAPTER. Field 1 is written only when battery is non-zero and is followed by any
 * bytes kept from fields the decoder did not recognise, so those bytes survive a decode and
 * re-encode.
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
import okio.ByteString

/**
 * Galdevel Status Payload
 */
class Status(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0, // 0 + 0
  )
  val battery: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Status, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances are built with the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Status) return false
    // Unrecognised bytes take part in equality, so two messages with the same battery but
    // different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (battery != other.battery) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the cached hash, where 0 means not yet computed, so a hash that truly comes out as 0
    // is worked out again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + battery.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """battery=$battery"""
    return result.joinToString(
        prefix = "Status{",
        separator = ", ",
        postfix = "}"
      )
  }

  fun copy(battery: Int = this.battery, unknownFields: ByteString = this.unknownFields) =
      Status(battery, unknownFields)

  companion object {
    // Exposed as a static field, so Java callers reach it as Status.ADAPTER.
    @JvmField
    val ADAPTER: ProtoAdapter<Status> = object : ProtoAdapter<Status>(
      FieldEncoding.LENGTH_DELIMITED, 
      Status::class, 
      "type.googleapis.com/galdevel.Status",
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(`value`: Status): Int {
        var size = value.unknownFields.size
        // A zero battery adds nothing here. Battery 85 adds 2 bytes (tag byte 8 plus a one-byte
        // varint) and battery 300 adds 3, since a varint holds 7 bits per byte.
        if (value.battery != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.battery)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Status) {
        if (value.battery != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.battery)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so parts are written in the opposite
      // order and the output matches the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: Status) {
        writer.writeBytes(value.unknownFields)
        if (value.battery != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.battery)
      }

      override fun decode(reader: ProtoReader): Status {
        var battery: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, and an encoded value of 2^31 or more
            // arrives as a negative Int.
            1 -> battery = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Status(
          battery = battery,
          unknownFields = unknownFields
        )
      }

      // Keeps battery as it is and only discards the unrecognised bytes.
      override fun redact(`value`: Status): Status = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

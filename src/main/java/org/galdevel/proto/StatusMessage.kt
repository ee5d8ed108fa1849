/*
 * Carries one status string as a proto3 message and converts it to and from protobuf bytes through
 * the companion ADAPTER. The empty string is the default, so it is never written and reads back as
 * empty when field 1 is absent. All other tags are kept in unknownFields and written back after
 * the string.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class StatusMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0, // 0 + 0
  )
  val status: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StatusMessage, Nothing>(ADAPTER, unknownFields) {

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
    if (other !is StatusMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Mixes in unknownFields first and then status, with multiplier 37. The result is stored in
      // the inherited hashCode field so later calls skip the work, unless the result came out as
      // 0.
      result = result * 37 + status.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The string goes through sanitize rather than being printed raw.
    result += """status=${sanitize(status)}"""
    return result.joinToString(
        prefix = "StatusMessage{",
        separator = ", ",
        postfix = "}"
      )
  }

  fun copy(status: String = this.status, unknownFields: ByteString =
      this.unknownFields) = StatusMessage(status, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StatusMessage> = object : ProtoAdapter<StatusMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      StatusMessage::class, 
      "type.googleapis.com/galdevel.StatusMessage",
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      override fun encodedSize(`value`: StatusMessage): Int {
        var size = value.unknownFields.size
        // For status "ok" this adds 4 bytes: tag byte 10 (field 1, length-delimited), a length
        // byte of 2, and the two UTF-8 bytes. The length counts UTF-8 bytes, not chars.
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: StatusMessage) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        // Unknown bytes go after the known field, so a message that is decoded and re-encoded
        // keeps fields this class does not model.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: StatusMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): StatusMessage {
        var status: String = ""
        // forEachTag loops until the message ends and returns the bytes of every field passed to
        // readUnknownField, and those bytes become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StatusMessage(
          status = status,
          unknownFields = unknownFields
        )
      }

      // status is left untouched, and only the unrecognised bytes are cleared.
      override fun redact(`value`: StatusMessage): StatusMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

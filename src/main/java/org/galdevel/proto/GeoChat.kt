/*
 * Models a GeoChat protobuf message with no declared fields, so every field read from the wire is
 * kept as raw bytes in unknownFields. The companion ADAPTER collects each tag into those bytes on
 * decode and writes them back unchanged on encode, while equals, hashCode and copy all act on that
 * one ByteString.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

class GeoChat(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GeoChat, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Field order matters: bytes 08 05 10 01 and 10 01 08 05 hold the same fields but compare
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GeoChat) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GeoChat{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GeoChat = GeoChat(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GeoChat> = object : ProtoAdapter<GeoChat>(
      FieldEncoding.LENGTH_DELIMITED, 
      GeoChat::class, 
      "type.googleapis.com/galdevel.GeoChat", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      // Must match the bytes encode writes, since a forward ProtoWriter writes this number as the
      // length prefix when GeoChat is nested in another message.
      override fun encodedSize(`value`: GeoChat): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: GeoChat) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GeoChat) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GeoChat {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GeoChat(unknownFields = unknownFields)
      }

      // Clears all stored bytes; the result equals GeoChat() and encodes to zero bytes.
      override fun redact(`value`: GeoChat): GeoChat = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Wraps a Group protobuf message with no declared fields; whatever fields arrive are stored as raw
 * bytes in unknownFields. Decoding through the companion ADAPTER fills that ByteString tag by tag,
 * encoding writes it back as one block, and equals and hashCode compare it.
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

class Group(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Group, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Group) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "Group{}"

  /**
   * With no argument the copy keeps the same bytes and equals this group.
   */
  fun copy(unknownFields: ByteString = this.unknownFields): Group = Group(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Group> = object : ProtoAdapter<Group>(
      FieldEncoding.LENGTH_DELIMITED, 
      Group::class, 
      "type.googleapis.com/galdevel.Group", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(`value`: Group): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: Group) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, but one block written in one call comes
      // out in the same byte order as on the forward path.
      override fun encode(writer: ReverseProtoWriter, `value`: Group) {
        writer.writeBytes(value.unknownFields)
      }

      // A field repeated on the wire is kept each time it appears, in reading order.
      override fun decode(reader: ProtoReader): Group {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return Group(unknownFields = unknownFields)
      }

      override fun redact(`value`: Group): Group = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

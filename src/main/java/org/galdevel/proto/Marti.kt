/*
 * Marti is a proto3 message that holds one repeated string field, dest_callsign, and keeps the
 * bytes of any unrecognized tags in unknownFields. Its companion ADAPTER does the wire work.
 * Encoding writes every list element as its own tag-1 record and then the unknown bytes. Decoding
 * rebuilds the list in wire order and gathers all other tags back into unknownFields, so a round
 * trip keeps fields this class does not know. equals, hashCode and copy all cover both properties.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class Marti(
  dest_callsign: List<String> =
    emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Marti, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.REPEATED,
    jsonName = "destCallsign",
  )
  /**
   * Tag 1, repeated: an empty list is encoded as nothing at all.
   */
  val dest_callsign: List<String> = immutableCopyOf("dest_callsign", dest_callsign)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing =
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Marti) return false
    if (unknownFields != other.unknownFields) return false
    if (dest_callsign != other.dest_callsign) return false
    return true
  }

  /**
   * A hash that happens to compute to 0 looks uncached, so it is recomputed on every call.
   */
  override fun hashCode(): Int {
    // Cached in Message.hashCode; 0 means not computed yet
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + dest_callsign.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no callsigns prints as Marti{}.
    if (dest_callsign.isNotEmpty()) result += """dest_callsign=${sanitize(dest_callsign)}"""
    return result.joinToString(prefix = "Marti{", separator = ", ", postfix = "}")
  }

  fun copy(
    dest_callsign: List<String> = this.dest_callsign,
    unknownFields: ByteString = this.unknownFields,
  ): Marti = Marti(dest_callsign, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Marti> = object : ProtoAdapter<Marti>(
      FieldEncoding.LENGTH_DELIMITED,
      Marti::class,
      "type.googleapis.com/galdevel.Marti",
      Syntax.PROTO_3,
      null,
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(value: Marti): Int {
        var size = value.unknownFields.size
        // Each element costs a key byte, a length varint and its bytes. For ["A1"] that is 1 + 1 +
        // 2 = 4 bytes, added to the unknown bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.dest_callsign)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Marti) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.dest_callsign)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: Marti) {
        // The reverse writer fills its buffer from the end, so writing the unknown bytes first
        // puts them last, which matches the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.dest_callsign)
      }

      override fun decode(reader: ProtoReader): Marti {
        val dest_callsign = mutableListOf<String>()
        // Repeated tag-1 records are appended in the order they are read, duplicates included.
        val unknownFields = reader.forEachTag { tag -> when (tag) {
          1 -> dest_callsign.add(ProtoAdapter.STRING.decode(reader))
          else -> reader.readUnknownField(tag)
        } }
        return Marti(
          dest_callsign = dest_callsign,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; dest_callsign is kept as it is.
      override fun redact(value: Marti): Marti = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

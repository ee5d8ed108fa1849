/*
 * Models a message with no declared fields, whose only state is unknownFields: the raw bytes of
 * any tags read from the wire. The companion ADAPTER writes those bytes back unchanged when
 * encoding, collects every tag into them when decoding, and drops them when redacting. Two
 * instances are therefore equal exactly when their unknown bytes match.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class DuplicatedPublicKey(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DuplicatedPublicKey, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so there is no builder path; instances come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing =
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DuplicatedPublicKey) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "DuplicatedPublicKey{}"

  fun copy(unknownFields: ByteString = this.unknownFields): DuplicatedPublicKey =
    DuplicatedPublicKey(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DuplicatedPublicKey> = object : ProtoAdapter<DuplicatedPublicKey>(
      FieldEncoding.LENGTH_DELIMITED, 
      DuplicatedPublicKey::class, 
      "type.googleapis.com/galdevel.DuplicatedPublicKey", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // No declared field adds to the size, so the result is just the unknown bytes' length, and
      // an empty instance encodes to zero bytes.
      override fun encodedSize(value: DuplicatedPublicKey): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: DuplicatedPublicKey) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: DuplicatedPublicKey) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DuplicatedPublicKey {
        // Every tag goes to readUnknownField, so each field on the wire is kept as unknown bytes,
        // whatever its number.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return DuplicatedPublicKey(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves an empty message with nothing left to show.
      override fun redact(value: DuplicatedPublicKey): DuplicatedPublicKey = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

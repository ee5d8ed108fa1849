/*
 * Models a proto3 message with no declared fields, so everything read from the wire survives only
 * as the retained unknown-field bytes. The companion ADAPTER decodes by collecting every tag into
 * those bytes and encodes by writing them back unchanged, so a PLI passes through with its content
 * intact. Equality, hashing, copy and redaction all work on those same bytes.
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

class PLI(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PLI, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers; calling it from Java always throws AssertionError, so instances
   * are built with the constructor or copy.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * The unknown-field bytes are the whole content, so two instances are equal exactly when those
   * bytes match; hashCode below agrees with this.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PLI) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PLI{}"

  fun copy(unknownFields: ByteString = this.unknownFields): PLI = PLI(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PLI> = object : ProtoAdapter<PLI>(
      FieldEncoding.LENGTH_DELIMITED, 
      PLI::class, 
      "type.googleapis.com/galdevel.PLI", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      // With no declared fields, the encoded size is just the length of the kept bytes.
      override fun encodedSize(`value`: PLI): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: PLI) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PLI) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PLI {
        // Each tag is read as unknown and appended to the returned bytes, so no field is dropped
        // on decode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PLI(unknownFields = unknownFields)
      }

      // Redaction removes all content, leaving an empty message.
      override fun redact(`value`: PLI): PLI = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines a message with no declared fields, plus its Wire ProtoAdapter. Decoding stores every tag
 * it meets in unknownFields, and both encode paths write those bytes back unchanged, so input
 * passes through a round trip intact. Equality and hashing depend only on those bytes, while
 * toString never shows them.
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
import kotlin.jvm.JvmField
import okio.ByteString

class LowEntropyKey(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LowEntropyKey, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two keys are equal exactly when their unknown-field bytes match, so any two empty keys are
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LowEntropyKey) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike LogRecord, this keeps no cached value and calls ByteString.hashCode each time.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "LowEntropyKey{}"

  fun copy(unknownFields: ByteString = this.unknownFields): LowEntropyKey =
      LowEntropyKey(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LowEntropyKey> = object : ProtoAdapter<LowEntropyKey>(
      FieldEncoding.LENGTH_DELIMITED, 
      LowEntropyKey::class, 
      "type.googleapis.com/galdevel.LowEntropyKey", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // The size is just the stored byte count, which matches what both encode overloads write.
      override fun encodedSize(`value`: LowEntropyKey): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LowEntropyKey) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: LowEntropyKey) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): LowEntropyKey {
        // With no known tags, readUnknownField handles every tag, so all of the input lands in
        // unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return LowEntropyKey(
          unknownFields = unknownFields
        )
      }

      // Since the key holds nothing but unknownFields, redacting always yields an empty key.
      override fun redact(`value`: LowEntropyKey): LowEntropyKey = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

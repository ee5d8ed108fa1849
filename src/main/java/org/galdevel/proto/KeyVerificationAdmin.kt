/*
 * Stands for a KeyVerificationAdmin protobuf message that declares no fields, so all of its
 * content is the unknownFields ByteString. ADAPTER decodes by storing each incoming tag and value,
 * encodes by writing those stored bytes back, and sizes the message by their length; the class
 * methods compare, hash and copy only that ByteString.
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

class KeyVerificationAdmin(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<KeyVerificationAdmin, Nothing>(ADAPTER, unknownFields) {
  /**
   * The builder type is Nothing, so this can only throw, and the hidden deprecation keeps Kotlin
   * code from calling it.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KeyVerificationAdmin) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "KeyVerificationAdmin{}"

  fun copy(unknownFields: ByteString = this.unknownFields): KeyVerificationAdmin = KeyVerificationAdmin(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KeyVerificationAdmin> = object : ProtoAdapter<KeyVerificationAdmin>(
      FieldEncoding.LENGTH_DELIMITED, 
      KeyVerificationAdmin::class, 
      "type.googleapis.com/galdevel.KeyVerificationAdmin", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      // A string field 2 holding "hi" is stored as 12 02 68 69, so this returns 4.
      override fun encodedSize(`value`: KeyVerificationAdmin): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: KeyVerificationAdmin) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: KeyVerificationAdmin) {
        writer.writeBytes(value.unknownFields)
      }

      // Exceptions from malformed or truncated input pass straight out, since nothing here catches
      // them; no partial instance is returned.
      override fun decode(reader: ProtoReader): KeyVerificationAdmin {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return KeyVerificationAdmin(unknownFields = unknownFields)
      }

      override fun redact(`value`: KeyVerificationAdmin): KeyVerificationAdmin = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Version id for Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}

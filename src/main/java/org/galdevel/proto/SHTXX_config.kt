/*
 * Holds one optional unsigned 32-bit setting, set_accuracy, as an immutable Wire message, together
 * with the adapter that turns it into protobuf bytes and back. The companion ADAPTER is handed to
 * the Message base class, so size calculation, encoding, decoding and redaction all run through
 * it. Tag 1 is the only tag the adapter maps to a field. Any other tag is kept as raw bytes in
 * unknownFields, so it survives a decode-then-encode round trip and takes part in equality.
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

class SHTXX_config(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "setAccuracy",
    schemaIndex = 0,
  )
  val set_accuracy: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SHTXX_config, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin, so callers build changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SHTXX_config) return false
    // Two messages with the same set_accuracy are still unequal if they carry different preserved
    // unknown bytes.
    if (unknownFields != other.unknownFields) return false
    if (set_accuracy != other.set_accuracy) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and 0 means "not yet computed", so a message whose
    // hash really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // A null set_accuracy adds 0, so null and 0 hash alike even though equals tells them apart.
    // With an unknown-field hash u and set_accuracy 5, the result is u*37+5.
    result = result * 37 + (set_accuracy ?: 0)
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so an empty message prints as SHTXX_config{}.
    if (set_accuracy != null) result += """set_accuracy=$set_accuracy"""
    return result.joinToString(prefix = "SHTXX_config{", separator = ", ", postfix = "}")
  }

  fun copy(set_accuracy: Int? = this.set_accuracy, unknownFields: ByteString = this.unknownFields): SHTXX_config =
      SHTXX_config(set_accuracy, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SHTXX_config> = object : ProtoAdapter<SHTXX_config>(
      FieldEncoding.LENGTH_DELIMITED, 
      SHTXX_config::class, 
      "type.googleapis.com/galdevel.SHTXX_config", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      override fun encodedSize(value: SHTXX_config): Int {
        var size = value.unknownFields.size
        // A null value adds no bytes. A set value, even 0, adds its tag plus its varint length.
        size += UINT32.encodedSizeWithTag(1, value.set_accuracy)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SHTXX_config) {
        UINT32.encodeWithTag(writer, 1, value.set_accuracy)
        // Unknown bytes go after the known field, the same order that decode met them in a typical
        // stream.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SHTXX_config) {
        // ReverseProtoWriter fills its buffer from the end, so writing unknown bytes first places
        // them last in the output, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        UINT32.encodeWithTag(writer, 1, value.set_accuracy)
      }

      override fun decode(reader: ProtoReader): SHTXX_config {
        var set_accuracy: Int? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> set_accuracy = UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SHTXX_config(
          set_accuracy = set_accuracy,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed. set_accuracy is kept because it is not marked as
      // redacted.
      override fun redact(value: SHTXX_config): SHTXX_config = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

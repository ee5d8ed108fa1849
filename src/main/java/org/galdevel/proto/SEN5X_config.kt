/*
 * Carries a requested SEN5X sensor configuration as an immutable proto3 message whose two fields
 * are both nullable. Leaving a field null is distinct from setting 0.0 or false, and only fields
 * that are set are written to the wire. The companion ADAPTER sizes, encodes and decodes the
 * message, and keeps unrecognized tags in unknownFields so they are written again on encode and
 * counted by equals and hashCode.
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

class SEN5X_config(
  /**
   * Temperature to set on the sensor.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "setTemperature",
    schemaIndex = 0,
  )
  val set_temperature: Float? = null,
  /**
   * Whether the sensor should be put into one-shot mode.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "setOneShotMode",
    schemaIndex = 1,
  )
  val set_one_shot_mode: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SEN5X_config, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Comparing nullable Floats uses boxed equality, so NaN equals NaN while 0.0 and -0.0 are
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SEN5X_config) return false
    if (unknownFields != other.unknownFields) return false
    if (set_temperature != other.set_temperature) return false
    if (set_one_shot_mode != other.set_one_shot_mode) return false
    return true
  }

  override fun hashCode(): Int {
    // The value is cached in the inherited field, and 0 means it has not been computed yet.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (set_temperature?.hashCode() ?: 0)
      result = result * 37 + (set_one_shot_mode?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A config with nothing set prints as "SEN5X_config{}".
    if (set_temperature != null) result += """set_temperature=$set_temperature"""
    if (set_one_shot_mode != null) result += """set_one_shot_mode=$set_one_shot_mode"""
    return result.joinToString(prefix = "SEN5X_config{", separator = ", ", postfix = "}")
  }

  fun copy(
    set_temperature: Float? = this.set_temperature,
    set_one_shot_mode: Boolean? = this.set_one_shot_mode,
    unknownFields: ByteString = this.unknownFields
  ): SEN5X_config = SEN5X_config(set_temperature, set_one_shot_mode, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SEN5X_config> = object : ProtoAdapter<SEN5X_config>(
      FieldEncoding.LENGTH_DELIMITED, 
      SEN5X_config::class, 
      "type.googleapis.com/galdevel.SEN5X_config", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      // Must match encode exactly; a null field sizes to 0. For example, set_temperature=21.5 adds
      // a one-byte tag plus four fixed bytes, and set_one_shot_mode=true adds two more bytes,
      // giving 7.
      override fun encodedSize(value: SEN5X_config): Int {
        var size = value.unknownFields.size
        size += FLOAT.encodedSizeWithTag(1, value.set_temperature)
        size += BOOL.encodedSizeWithTag(2, value.set_one_shot_mode)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SEN5X_config) {
        FLOAT.encodeWithTag(writer, 1, value.set_temperature)
        BOOL.encodeWithTag(writer, 2, value.set_one_shot_mode)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SEN5X_config) {
        // The reverse writer builds back to front, so calling it in descending tag order after the
        // unknown bytes gives the same output as the forward encoder.
        writer.writeBytes(value.unknownFields)
        BOOL.encodeWithTag(writer, 2, value.set_one_shot_mode)
        FLOAT.encodeWithTag(writer, 1, value.set_temperature)
      }

      override fun decode(reader: ProtoReader): SEN5X_config {
        // Absent tags leave a field null, and a repeated tag keeps its last value.
        var set_temperature: Float? = null
        var set_one_shot_mode: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> set_temperature = FLOAT.decode(reader)
            2 -> set_one_shot_mode = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SEN5X_config(
          set_temperature = set_temperature,
          set_one_shot_mode = set_one_shot_mode,
          unknownFields = unknownFields
        )
      }

      // Both fields are kept; only the unknown field bytes are discarded.
      override fun redact(`value`: SEN5X_config): SEN5X_config = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

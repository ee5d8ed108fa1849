/*
 * Holds three optional readings as an immutable protobuf message and converts it to and from the
 * wire format through the companion ADAPTER. Each reading is nullable, so an unset field stays
 * distinct from zero. A null field is neither counted nor written. Fields the decoder does not
 * recognise are kept in unknownFields and written back on encode. equals, hashCode, toString and
 * copy all read the same three fields plus unknownFields, so a new field must be added to each of
 * them and to every adapter method.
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

/**
 * Health telemetry metrics
 */
class HealthMetrics(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "heartBpm",
    schemaIndex = 0,
  )
  val heart_bpm: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 1,
  )
  val spO2: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 2,
  )
  val temperature: Float? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<HealthMetrics, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers, so changed instances must be made with copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HealthMetrics) return false
    if (unknownFields != other.unknownFields) return false
    if (heart_bpm != other.heart_bpm) return false
    if (spO2 != other.spO2) return false
    if (temperature != other.temperature) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in the inherited hashCode field, where 0 means not yet computed. A hash that
    // happens to equal 0 is recomputed on every call, which still gives the same answer because
    // the message is immutable.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (heart_bpm?.hashCode() ?: 0)
      result = result * 37 + (spO2?.hashCode() ?: 0)
      result = result * 37 + (temperature?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a message with nothing set prints as HealthMetrics{}.
    if (heart_bpm != null) result += """heart_bpm=$heart_bpm"""
    if (spO2 != null) result += """spO2=$spO2"""
    if (temperature != null) result += """temperature=$temperature"""
    return result.joinToString(prefix = "HealthMetrics{", separator = ", ", postfix = "}")
  }

  fun copy(
    heart_bpm: Int? = this.heart_bpm,
    spO2: Int? = this.spO2,
    temperature: Float? = this.temperature,
    unknownFields: ByteString = this.unknownFields
  ): HealthMetrics = HealthMetrics(heart_bpm, spO2, temperature, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<HealthMetrics> = object : ProtoAdapter<HealthMetrics>(
      FieldEncoding.LENGTH_DELIMITED, 
      HealthMetrics::class, 
      "type.googleapis.com/galdevel.HealthMetrics", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // Adds the tag and value bytes of each non-null field to the unknown bytes. For example,
      // heart_bpm 72, spO2 98 and temperature 36.6 give 2 + 2 + 5 = 9 bytes: each tag fits in one
      // byte, small varints take one byte and a float always takes four.
      override fun encodedSize(value: HealthMetrics): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.heart_bpm)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.spO2)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.temperature)
        return size
      }

      override fun encode(writer: ProtoWriter, value: HealthMetrics) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.heart_bpm)
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.spO2)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.temperature)
        writer.writeBytes(value.unknownFields)
      }

      // Fills the buffer from the end, so fields are written in reverse tag order with
      // unknownFields first. This yields the same bytes as the forward encode: known fields by
      // ascending tag, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: HealthMetrics) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.temperature)
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.spO2)
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.heart_bpm)
      }

      override fun decode(reader: ProtoReader): HealthMetrics {
        var heart_bpm: Int? = null
        var spO2: Int? = null
        var temperature: Float? = null
        // forEachTag returns the bytes of every field handed to readUnknownField. If a known tag
        // repeats in the input, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // UINT32 yields an Int, so a wire value of 2^31 or more shows up here as a negative
            // number.
            1 -> heart_bpm = ProtoAdapter.UINT32.decode(reader)
            2 -> spO2 = ProtoAdapter.UINT32.decode(reader)
            3 -> temperature = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HealthMetrics(
          heart_bpm = heart_bpm,
          spO2 = spO2,
          temperature = temperature,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; no field here is marked for redaction, so all three
      // readings survive.
      override fun redact(value: HealthMetrics): HealthMetrics = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Packs three integer readings, temperature_c_x10, wind_direction_deg and wind_speed_cm_s, into a
 * proto3 message and converts it to and from protobuf bytes through the companion ADAPTER. Each
 * reading has its own tag, 1 to 3, and is written only when non-zero. Decoding starts every
 * reading at 0, so an absent tag reads back as 0. temperature_c_x10 uses the signed SINT32
 * encoding while the two wind readings use UINT32, and any unrecognised tags are kept in
 * unknownFields and written after the readings.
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
 * Environmental sensor data such as temperature and wind information.
 */
class TAKEnvironment(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#SINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "temperatureCX10",
    schemaIndex = 0, // 0 + 0
  )
  val temperature_c_x10: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "windDirectionDeg",
    schemaIndex = 1, // 0 + 1
  )
  val wind_direction_deg: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "windSpeedCmS",
    schemaIndex = 2, // 0 + 2
  )
  val wind_speed_cm_s: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TAKEnvironment, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TAKEnvironment) return false
    // Unknown bytes are compared before the readings, and any difference there makes two messages
    // with equal readings unequal.
    if (unknownFields != other.unknownFields) return false
    if (temperature_c_x10 != other.temperature_c_x10) return false
    if (wind_direction_deg != other.wind_direction_deg) return false
    if (wind_speed_cm_s != other.wind_speed_cm_s) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Computed once and cached in the inherited field. Each reading is folded in with multiplier
    // 37 in declaration order, so the order of this chain decides the hash.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + temperature_c_x10.hashCode()
      result = result * 37 + wind_direction_deg.hashCode()
      result = result * 37 + wind_speed_cm_s.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """temperature_c_x10=$temperature_c_x10"""
    result += """wind_direction_deg=$wind_direction_deg"""
    result += """wind_speed_cm_s=$wind_speed_cm_s"""
    return result.joinToString(
        prefix = "TAKEnvironment{",
        separator = ", ",
        postfix = "}"
      )
  }

  /**
   * Returns a new message with the chosen readings replaced, and carries unknownFields over unless
   * a new value is given.
   */
  fun copy(
    temperature_c_x10: Int = this.temperature_c_x10,
    wind_direction_deg: Int = this.wind_direction_deg,
    wind_speed_cm_s: Int = this.wind_speed_cm_s,
    unknownFields: ByteString = this.unknownFields,
  ): TAKEnvironment = TAKEnvironment(
    temperature_c_x10 = temperature_c_x10,
    wind_direction_deg = wind_direction_deg,
    wind_speed_cm_s = wind_speed_cm_s,
    unknownFields = unknownFields
  )

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TAKEnvironment> = object : ProtoAdapter<TAKEnvironment>(
      FieldEncoding.LENGTH_DELIMITED, 
      TAKEnvironment::class, 
      "type.googleapis.com/galdevel.TAKEnvironment",
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(`value`: TAKEnvironment): Int {
        var size = value.unknownFields.size
        // SINT32 zigzag-encodes the value so small negatives stay short. For example, -125 becomes
        // 249, a two-byte varint, so with tag byte 8 this adds 3 bytes.
        if (value.temperature_c_x10 != 0) size += ProtoAdapter.SINT32.encodedSizeWithTag(1, value.temperature_c_x10)
        // A direction of 270 needs a two-byte varint, so with tag byte 16 this adds 3 bytes.
        if (value.wind_direction_deg != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.wind_direction_deg)
        if (value.wind_speed_cm_s != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.wind_speed_cm_s)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TAKEnvironment) {
        if (value.temperature_c_x10 != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 1, value.temperature_c_x10)
        if (value.wind_direction_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.wind_direction_deg)
        if (value.wind_speed_cm_s != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.wind_speed_cm_s)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in reverse tag order because this writer prepends. That leaves the final bytes
      // in tag order 1, 2, 3 followed by unknownFields, the same as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: TAKEnvironment) {
        writer.writeBytes(value.unknownFields)
        if (value.wind_speed_cm_s != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.wind_speed_cm_s)
        if (value.wind_direction_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.wind_direction_deg)
        if (value.temperature_c_x10 != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 1, value.temperature_c_x10)
      }

      override fun decode(reader: ProtoReader): TAKEnvironment {
        var temperature_c_x10: Int = 0
        var wind_direction_deg: Int = 0
        var wind_speed_cm_s: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag is decoded with the same adapter used to encode it. Decoding tag 1 as
            // UINT32 would turn -125 into 249.
            1 -> temperature_c_x10 = ProtoAdapter.SINT32.decode(reader)
            2 -> wind_direction_deg = ProtoAdapter.UINT32.decode(reader)
            // A later occurrence of any tag replaces the earlier value rather than adding to it.
            3 -> wind_speed_cm_s = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TAKEnvironment(
          temperature_c_x10 = temperature_c_x10,
          wind_direction_deg = wind_direction_deg,
          wind_speed_cm_s = wind_speed_cm_s,
          unknownFields = unknownFields
        )
      }

      // All three readings are kept, and only the unrecognised bytes are cleared.
      override fun redact(`value`: TAKEnvironment): TAKEnvironment = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

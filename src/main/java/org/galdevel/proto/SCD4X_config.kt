/*
 * Holds seven optional SCD4X values as a protobuf message and converts it to and from bytes
 * through the companion ADAPTER. Every field is nullable: null means the field is left out when
 * encoding, and it is also what decode returns when a tag never appears. The Message base class
 * receives ADAPTER in the constructor, so all sizing, encoding and decoding go through that single
 * object. Tags this class does not know about survive a round trip in unknownFields. Instances are
 * immutable, so any change goes through copy.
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

/**
 * Set the SCD4X configuration values
 */
class SCD4X_config(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "setAsc",
    schemaIndex = 0,
  )
  val set_asc: Boolean? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "setTargetCo2Conc",
    schemaIndex = 1,
  )
  val set_target_co2_conc: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "setTemperature",
    schemaIndex = 2,
  )
  val set_temperature: Float? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "setAltitude",
    schemaIndex = 3,
  )
  val set_altitude: Int? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "setAmbientPressure",
    schemaIndex = 4,
  )
  val set_ambient_pressure: Int? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "factoryReset",
    schemaIndex = 5,
  )
  val factory_reset: Boolean? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "setPowerMode",
    schemaIndex = 6,
  )
  val set_power_mode: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SCD4X_config, Nothing>(ADAPTER, unknownFields) {
  /**
   * This builder is hidden from Kotlin callers and always throws AssertionError, so new values are
   * made with the constructor or with copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only when all seven fields and the retained unknownFields bytes match.
   * A decoded message that carries an unknown tag is therefore unequal to one built with the same
   * known fields.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SCD4X_config) return false
    if (unknownFields != other.unknownFields) return false
    if (set_asc != other.set_asc) return false
    if (set_target_co2_conc != other.set_target_co2_conc) return false
    if (set_temperature != other.set_temperature) return false
    if (set_altitude != other.set_altitude) return false
    if (set_ambient_pressure != other.set_ambient_pressure) return false
    if (factory_reset != other.factory_reset) return false
    if (set_power_mode != other.set_power_mode) return false
    return true
  }

  /**
   * The hash is cached in the base class field, where 0 means not yet computed, so a message whose
   * hash really works out to 0 is recomputed on every call. Each step multiplies the result by 37
   * and adds the next field's hash, and a null field adds 0, so field order changes the result.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + set_asc.hashCode()
      result = result * 37 + set_target_co2_conc.hashCode()
      result = result * 37 + set_temperature.hashCode()
      result = result * 37 + set_altitude.hashCode()
      result = result * 37 + set_ambient_pressure.hashCode()
      result = result * 37 + factory_reset.hashCode()
      result = result * 37 + set_power_mode.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, in declaration order, and unknownFields are never printed. A
   * message with every field null prints SCD4X_config{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (set_asc != null) result += """set_asc=$set_asc"""
    if (set_target_co2_conc != null) result += """set_target_co2_conc=$set_target_co2_conc"""
    if (set_temperature != null) result += """set_temperature=$set_temperature"""
    if (set_altitude != null) result += """set_altitude=$set_altitude"""
    if (set_ambient_pressure != null) result += """set_ambient_pressure=$set_ambient_pressure"""
    if (factory_reset != null) result += """factory_reset=$factory_reset"""
    if (set_power_mode != null) result += """set_power_mode=$set_power_mode"""
    return result.joinToString(prefix = "SCD4X_config{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(set_altitude = 100) keeps the other six
   * fields and the unknown bytes unchanged.
   */
  fun copy(
    set_asc: Boolean? = this.set_asc,
    set_target_co2_conc: Int? = this.set_target_co2_conc,
    set_temperature: Float? = this.set_temperature,
    set_altitude: Int? = this.set_altitude,
    set_ambient_pressure: Int? = this.set_ambient_pressure,
    factory_reset: Boolean? = this.factory_reset,
    set_power_mode: Boolean? = this.set_power_mode,
    unknownFields: ByteString = this.unknownFields,
  ): SCD4X_config = SCD4X_config(set_asc, set_target_co2_conc, set_temperature, set_altitude,
      set_ambient_pressure, factory_reset, set_power_mode, unknownFields)

  companion object {
    // This one adapter is shared by every instance. LENGTH_DELIMITED is the framing used when this
    // message is nested inside another message.
    @JvmField
    val ADAPTER: ProtoAdapter<SCD4X_config> = object : ProtoAdapter<SCD4X_config>(
      FieldEncoding.LENGTH_DELIMITED, 
      SCD4X_config::class, 
      "type.googleapis.com/galdevel.SCD4X_config", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      // Adds the tag-plus-value size of each non-null field to the length of the raw unknown
      // bytes. A null field adds 0, so a message with every field null and no unknown bytes has
      // size 0.
      override fun encodedSize(`value`: SCD4X_config): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.set_asc)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.set_target_co2_conc)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.set_temperature)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.set_altitude)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.set_ambient_pressure)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.factory_reset)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.set_power_mode)
        return size
      }

      // Writes the known fields in ascending tag order and then appends unknownFields verbatim. It
      // must stay in step with encodedSize and with the reverse encode below.
      override fun encode(writer: ProtoWriter, `value`: SCD4X_config) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.set_asc)
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.set_target_co2_conc)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.set_temperature)
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.set_altitude)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.set_ambient_pressure)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.factory_reset)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.set_power_mode)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so these steps run in the
      // opposite order to the forward encode. The finished bytes come out the same: tags 1 to 7,
      // then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: SCD4X_config) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.set_power_mode)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.factory_reset)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.set_ambient_pressure)
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.set_altitude)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.set_temperature)
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.set_target_co2_conc)
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.set_asc)
      }

      // Every field starts as null, so any tag missing from the input stays absent. If a tag
      // repeats, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): SCD4X_config {
        var set_asc: Boolean? = null
        var set_target_co2_conc: Int? = null
        var set_temperature: Float? = null
        var set_altitude: Int? = null
        var set_ambient_pressure: Int? = null
        var factory_reset: Boolean? = null
        var set_power_mode: Boolean? = null
        // forEachTag reads until the message ends and returns the bytes collected by
        // readUnknownField, and those bytes become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> set_asc = ProtoAdapter.BOOL.decode(reader)
            // UINT32 values are carried in a signed Int, so a value above 2147483647 shows up here
            // as a negative number.
            2 -> set_target_co2_conc = ProtoAdapter.UINT32.decode(reader)
            3 -> set_temperature = ProtoAdapter.FLOAT.decode(reader)
            4 -> set_altitude = ProtoAdapter.UINT32.decode(reader)
            5 -> set_ambient_pressure = ProtoAdapter.UINT32.decode(reader)
            6 -> factory_reset = ProtoAdapter.BOOL.decode(reader)
            7 -> set_power_mode = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SCD4X_config(
          set_asc = set_asc,
          set_target_co2_conc = set_target_co2_conc,
          set_temperature = set_temperature,
          set_altitude = set_altitude,
          set_ambient_pressure = set_ambient_pressure,
          factory_reset = factory_reset,
          set_power_mode = set_power_mode,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps every known field and drops only unknownFields, because no field is marked
      // as redacted.
      override fun redact(`value`: SCD4X_config): SCD4X_config = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed stream version used for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines an immutable protobuf message of sixteen optional float readings, a voltage and a
 * current for each of eight channels, together with the Wire adapter that measures, writes and
 * reads it. Each reading is null when it is absent, so a missing value stays distinct from 0.0
 * both in memory and on the wire. Tags run 1 to 16 in pairs per channel: odd tags hold voltages
 * and even tags hold currents. Any tags the decoder does not recognise are kept as raw bytes in
 * unknownFields and written back on encode, so a round trip keeps them. The companion ADAPTER is
 * passed to the Message base class, and every size, encode, decode and redact call for this type
 * goes through it.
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
 * Voltage and current readings for up to 8 power channels.
 */
class PowerMetrics(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch1Voltage",
    schemaIndex = 0,
  )
  val ch1_voltage: Float? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch1Current",
    schemaIndex = 1,
  )
  val ch1_current: Float? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch2Voltage",
    schemaIndex = 2,
  )
  val ch2_voltage: Float? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch2Current",
    schemaIndex = 3,
  )
  val ch2_current: Float? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch3Voltage",
    schemaIndex = 4,
  )
  val ch3_voltage: Float? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch3Current",
    schemaIndex = 5,
  )
  val ch3_current: Float? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch4Voltage",
    schemaIndex = 6,
  )
  val ch4_voltage: Float? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch4Current",
    schemaIndex = 7,
  )
  val ch4_current: Float? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch5Voltage",
    schemaIndex = 8,
  )
  val ch5_voltage: Float? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch5Current",
    schemaIndex = 9,
  )
  val ch5_current: Float? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch6Voltage",
    schemaIndex = 10,
  )
  val ch6_voltage: Float? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch6Current",
    schemaIndex = 11,
  )
  val ch6_current: Float? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch7Voltage",
    schemaIndex = 12,
  )
  val ch7_voltage: Float? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch7Current",
    schemaIndex = 13,
  )
  val ch7_current: Float? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch8Voltage",
    schemaIndex = 14,
  )
  val ch8_voltage: Float? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "ch8Current",
    schemaIndex = 15,
  )
  val ch8_current: Float? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PowerMetrics, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers: the level is HIDDEN, so Kotlin code cannot call this; use copy to
  // derive a changed instance instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Any call that reaches this, for example from Java through the Message type, always throws
  // AssertionError rather than returning a builder.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only when their unknown bytes and all sixteen nullable readings match,
  // so a reading that is null on one side and set on the other makes them unequal.
  override fun equals(other: Any?): Boolean {
    // Identity shortcut: an instance is equal to itself without any field comparison.
    if (other === this) return true
    if (other !is PowerMetrics) return false
    // Unknown bytes are compared first, so two messages that differ only in tags this type does
    // not model are still unequal.
    if (unknownFields != other.unknownFields) return false
    if (ch1_voltage != other.ch1_voltage) return false
    if (ch1_current != other.ch1_current) return false
    if (ch2_voltage != other.ch2_voltage) return false
    if (ch2_current != other.ch2_current) return false
    if (ch3_voltage != other.ch3_voltage) return false
    if (ch3_current != other.ch3_current) return false
    if (ch4_voltage != other.ch4_voltage) return false
    if (ch4_current != other.ch4_current) return false
    if (ch5_voltage != other.ch5_voltage) return false
    if (ch5_current != other.ch5_current) return false
    if (ch6_voltage != other.ch6_voltage) return false
    if (ch6_current != other.ch6_current) return false
    if (ch7_voltage != other.ch7_voltage) return false
    if (ch7_current != other.ch7_current) return false
    if (ch8_voltage != other.ch8_voltage) return false
    if (ch8_current != other.ch8_current) return false
    return true
  }

  // Folds the unknown bytes' hash and then each reading in tag order, as result * 37 + fieldHash,
  // with 0 for a null field. Because every step multiplies by 37 even for nulls, position matters:
  // the same value set in ch1_voltage or in ch8_current gives different hashes.
  override fun hashCode(): Int {
    // Reads the cache field inherited from Message; 0 means not yet computed, so a hash that
    // really works out to 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (ch1_voltage?.hashCode() ?: 0)
      result = result * 37 + (ch1_current?.hashCode() ?: 0)
      result = result * 37 + (ch2_voltage?.hashCode() ?: 0)
      result = result * 37 + (ch2_current?.hashCode() ?: 0)
      result = result * 37 + (ch3_voltage?.hashCode() ?: 0)
      result = result * 37 + (ch3_current?.hashCode() ?: 0)
      result = result * 37 + (ch4_voltage?.hashCode() ?: 0)
      result = result * 37 + (ch4_current?.hashCode() ?: 0)
      result = result * 37 + (ch5_voltage?.hashCode() ?: 0)
      result = result * 37 + (ch5_current?.hashCode() ?: 0)
      result = result * 37 + (ch6_voltage?.hashCode() ?: 0)
      result = result * 37 + (ch6_current?.hashCode() ?: 0)
      result = result * 37 + (ch7_voltage?.hashCode() ?: 0)
      result = result * 37 + (ch7_current?.hashCode() ?: 0)
      result = result * 37 + (ch8_voltage?.hashCode() ?: 0)
      result = result * 37 + (ch8_current?.hashCode() ?: 0)
      // Caching is sound because every property is a val, so the hash cannot change after
      // construction.
      hashCode = result
    }
    return result
  }

  // Lists only the non-null readings, in tag order, and never includes the unknown bytes; a
  // message with nothing set prints as PowerMetrics{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    // Example: if only ch1_voltage is set, to 3.3, the result is PowerMetrics{ch1_voltage=3.3}.
    if (ch1_voltage != null) result += """ch1_voltage=$ch1_voltage"""
    if (ch1_current != null) result += """ch1_current=$ch1_current"""
    if (ch2_voltage != null) result += """ch2_voltage=$ch2_voltage"""
    if (ch2_current != null) result += """ch2_current=$ch2_current"""
    if (ch3_voltage != null) result += """ch3_voltage=$ch3_voltage"""
    if (ch3_current != null) result += """ch3_current=$ch3_current"""
    if (ch4_voltage != null) result += """ch4_voltage=$ch4_voltage"""
    if (ch4_current != null) result += """ch4_current=$ch4_current"""
    if (ch5_voltage != null) result += """ch5_voltage=$ch5_voltage"""
    if (ch5_current != null) result += """ch5_current=$ch5_current"""
    if (ch6_voltage != null) result += """ch6_voltage=$ch6_voltage"""
    if (ch6_current != null) result += """ch6_current=$ch6_current"""
    if (ch7_voltage != null) result += """ch7_voltage=$ch7_voltage"""
    if (ch7_current != null) result += """ch7_current=$ch7_current"""
    if (ch8_voltage != null) result += """ch8_voltage=$ch8_voltage"""
    if (ch8_current != null) result += """ch8_current=$ch8_current"""
    return result.joinToString(prefix = "PowerMetrics{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to this instance's current value, so callers name only what changes.
  // Passing null explicitly clears a reading, and the unknown bytes carry over unless replaced.
  fun copy(
    ch1_voltage: Float? = this.ch1_voltage,
    ch1_current: Float? = this.ch1_current,
    ch2_voltage: Float? = this.ch2_voltage,
    ch2_current: Float? = this.ch2_current,
    ch3_voltage: Float? = this.ch3_voltage,
    ch3_current: Float? = this.ch3_current,
    ch4_voltage: Float? = this.ch4_voltage,
    ch4_current: Float? = this.ch4_current,
    ch5_voltage: Float? = this.ch5_voltage,
    ch5_current: Float? = this.ch5_current,
    ch6_voltage: Float? = this.ch6_voltage,
    ch6_current: Float? = this.ch6_current,
    ch7_voltage: Float? = this.ch7_voltage,
    ch7_current: Float? = this.ch7_current,
    ch8_voltage: Float? = this.ch8_voltage,
    ch8_current: Float? = this.ch8_current,
    unknownFields: ByteString = this.unknownFields
  ): PowerMetrics {
    // Arguments are positional, so their order must stay in step with the constructor's parameter
    // order or readings would land in the wrong channel.
    return PowerMetrics(ch1_voltage, ch1_current, ch2_voltage, ch2_current, ch3_voltage, ch3_current,
        ch4_voltage, ch4_current, ch5_voltage, ch5_current, ch6_voltage, ch6_current, ch7_voltage,
        ch7_current, ch8_voltage, ch8_current, unknownFields)
  }

  // Holds the adapter and the serialization id shared by all instances.
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PowerMetrics> = object : ProtoAdapter<PowerMetrics>(
      FieldEncoding.LENGTH_DELIMITED, 
      PowerMetrics::class, 
      "type.googleapis.com/galdevel.PowerMetrics", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // Must equal the byte count produced by encode. A null reading adds 0 bytes. A set reading
      // adds a key plus a 4-byte fixed32 value: the key is one byte for tags 1 to 15, but two
      // bytes for tag 16, because (16 << 3) | 5 = 133 exceeds 127. Example: with only ch1_voltage
      // and ch8_current set and no unknown bytes, the size is 5 + 6 = 11.
      override fun encodedSize(value: PowerMetrics): Int {
        // Starts from the raw unknown bytes, which encode writes back unchanged.
        var size = value.unknownFields.size
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.ch1_voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.ch1_current)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.ch2_voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.ch2_current)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.ch3_voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.ch3_current)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(7, value.ch4_voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.ch4_current)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(9, value.ch5_voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(10, value.ch5_current)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(11, value.ch6_voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(12, value.ch6_current)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(13, value.ch7_voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(14, value.ch7_current)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(15, value.ch8_voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(16, value.ch8_current)
        return size
      }

      // Writes the readings front to back in ascending tag order; encodeWithTag writes nothing for
      // a null reading, so absent channels cost no bytes.
      override fun encode(writer: ProtoWriter, value: PowerMetrics) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.ch1_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.ch1_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.ch2_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.ch2_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.ch3_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.ch3_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 7, value.ch4_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.ch4_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.ch5_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 10, value.ch5_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 11, value.ch6_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 12, value.ch6_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 13, value.ch7_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.ch7_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 15, value.ch8_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 16, value.ch8_current)
        // Unknown bytes go after every known field, which keeps them in the same position on each
        // round trip.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards, so the calls run in the
      // opposite order to the forward encode. That way both encoders produce the same byte layout,
      // with tags ascending first and the unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, value: PowerMetrics) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 16, value.ch8_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 15, value.ch8_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.ch7_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 13, value.ch7_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 12, value.ch6_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 11, value.ch6_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 10, value.ch5_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.ch5_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.ch4_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 7, value.ch4_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.ch3_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.ch3_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.ch2_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.ch2_voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.ch1_current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.ch1_voltage)
      }

      // Every reading starts out null, and a slot is filled only when its tag appears in the
      // input, so an empty input decodes to a message with all sixteen readings null.
      override fun decode(reader: ProtoReader): PowerMetrics {
        var ch1_voltage: Float? = null
        var ch1_current: Float? = null
        var ch2_voltage: Float? = null
        var ch2_current: Float? = null
        var ch3_voltage: Float? = null
        var ch3_current: Float? = null
        var ch4_voltage: Float? = null
        var ch4_current: Float? = null
        var ch5_voltage: Float? = null
        var ch5_current: Float? = null
        var ch6_voltage: Float? = null
        var ch6_current: Float? = null
        var ch7_voltage: Float? = null
        var ch7_current: Float? = null
        var ch8_voltage: Float? = null
        var ch8_current: Float? = null
        // forEachTag reads each field key in turn and returns, as a ByteString, whatever bytes
        // readUnknownField stored for tags outside 1 to 16.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If the same tag occurs more than once, each occurrence overwrites the slot, so the
            // last value read wins.
            1 -> ch1_voltage = ProtoAdapter.FLOAT.decode(reader)
            2 -> ch1_current = ProtoAdapter.FLOAT.decode(reader)
            3 -> ch2_voltage = ProtoAdapter.FLOAT.decode(reader)
            4 -> ch2_current = ProtoAdapter.FLOAT.decode(reader)
            5 -> ch3_voltage = ProtoAdapter.FLOAT.decode(reader)
            6 -> ch3_current = ProtoAdapter.FLOAT.decode(reader)
            7 -> ch4_voltage = ProtoAdapter.FLOAT.decode(reader)
            8 -> ch4_current = ProtoAdapter.FLOAT.decode(reader)
            9 -> ch5_voltage = ProtoAdapter.FLOAT.decode(reader)
            10 -> ch5_current = ProtoAdapter.FLOAT.decode(reader)
            11 -> ch6_voltage = ProtoAdapter.FLOAT.decode(reader)
            12 -> ch6_current = ProtoAdapter.FLOAT.decode(reader)
            13 -> ch7_voltage = ProtoAdapter.FLOAT.decode(reader)
            14 -> ch7_current = ProtoAdapter.FLOAT.decode(reader)
            15 -> ch8_voltage = ProtoAdapter.FLOAT.decode(reader)
            16 -> ch8_current = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Readings never seen in the input stay null here rather than becoming 0.0.
        return PowerMetrics(
          ch1_voltage = ch1_voltage,
          ch1_current = ch1_current,
          ch2_voltage = ch2_voltage,
          ch2_current = ch2_current,
          ch3_voltage = ch3_voltage,
          ch3_current = ch3_current,
          ch4_voltage = ch4_voltage,
          ch4_current = ch4_current,
          ch5_voltage = ch5_voltage,
          ch5_current = ch5_current,
          ch6_voltage = ch6_voltage,
          ch6_current = ch6_current,
          ch7_voltage = ch7_voltage,
          ch7_current = ch7_current,
          ch8_voltage = ch8_voltage,
          ch8_current = ch8_current,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; all sixteen readings are kept unchanged, since none of them
      // is marked for redaction.
      override fun redact(value: PowerMetrics): PowerMetrics = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed version id used by Java serialization of message instances.
     */
    private const val serialVersionUID: Long = 0L
  }
}

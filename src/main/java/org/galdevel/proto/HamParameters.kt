/*
 * Models a proto3 message with four fields and pairs it with a ProtoAdapter that converts it to
 * wire bytes and back. The fields are a string call_sign, an Int tx_power, a Float frequency and a
 * string short_name. Encoding skips any field left at its default. Decoding starts from those same
 * defaults, so an omitted field and a default field look the same after a round trip. Tags the
 * adapter does not recognise are kept in unknownFields and written back out unchanged.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class HamParameters(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "callSign",
  )
  val call_sign: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "txPower",
  )
  val tx_power: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val frequency: Float = 0f,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "shortName",
  )
  val short_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HamParameters, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN deprecation keeps it out of Kotlin source; Kotlin callers change
   * a value through copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields before the declared fields. Two values with equal fields but different
   * preserved unknown tags are therefore not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HamParameters) return false
    if (unknownFields != other.unknownFields) return false
    if (call_sign != other.call_sign) return false
    if (tx_power != other.tx_power) return false
    if (frequency != other.frequency) return false
    if (short_name != other.short_name) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cached field where 0 means not yet computed, so a result that happens to be 0
    // is recomputed on every call. Each step multiplies by 37 and adds the next field's hash, so
    // the order of fields changes the result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + call_sign.hashCode()
      result = result * 37 + tx_power.hashCode()
      result = result * 37 + frequency.hashCode()
      result = result * 37 + short_name.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize while numbers print as they are, and every field appears even
    // at its default.
    result += """call_sign=${sanitize(call_sign)}"""
    result += """tx_power=$tx_power"""
    result += """frequency=$frequency"""
    result += """short_name=${sanitize(short_name)}"""
    return result.joinToString(prefix = "HamParameters{", separator = ", ", postfix = "}")
  }

  fun copy(
    call_sign: String = this.call_sign,
    tx_power: Int = this.tx_power,
    frequency: Float = this.frequency,
    short_name: String = this.short_name,
    unknownFields: ByteString = this.unknownFields,
  ): HamParameters = HamParameters(call_sign, tx_power, frequency, short_name, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<HamParameters> = object : ProtoAdapter<HamParameters>(
      FieldEncoding.LENGTH_DELIMITED, 
      HamParameters::class, 
      "type.googleapis.com/galdevel.HamParameters", 
      PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      // Must match exactly what encode writes. Example: call_sign "AB" costs 1 key byte, 1 length
      // byte and 2 bytes, so 4; tx_power 5 costs 1 key byte and 1 value byte, so 2; that gives 6
      // in total. A negative tx_power costs 11 bytes as a sign-extended varint.
      override fun encodedSize(`value`: HamParameters): Int {
        var size = value.unknownFields.size
        if (value.call_sign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.call_sign)
        if (value.tx_power != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.tx_power)
        // compareTo decides omission rather than !=, so 0f is skipped while -0f and NaN are
        // written.
        if (value.frequency.compareTo(0f) != 0) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.frequency)
        if (value.short_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.short_name)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: HamParameters) {
        if (value.call_sign != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_sign)
        if (value.tx_power != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.tx_power)
        if (value.frequency.compareTo(0f) != 0) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.frequency)
        if (value.short_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.short_name)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields are written in reverse. The
      // final bytes then match the forward encoder: tags 1 to 4, followed by the unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: HamParameters) {
        writer.writeBytes(value.unknownFields)
        if (value.short_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.short_name)
        if (value.frequency.compareTo(0f) != 0) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.frequency)
        if (value.tx_power != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.tx_power)
        if (value.call_sign != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_sign)
      }

      override fun decode(reader: ProtoReader): HamParameters {
        var call_sign: String = ""
        var tx_power: Int = 0
        var frequency: Float = 0f
        var short_name: String = ""
        // forEachTag runs the block once per tag read and returns the bytes collected by
        // readUnknownField. If a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> call_sign = ProtoAdapter.STRING.decode(reader)
            2 -> tx_power = ProtoAdapter.INT32.decode(reader)
            3 -> frequency = ProtoAdapter.FLOAT.decode(reader)
            4 -> short_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HamParameters(
          call_sign = call_sign,
          tx_power = tx_power,
          frequency = frequency,
          short_name = short_name,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; no field here is marked for redaction, so all four values are
      // kept.
      override fun redact(`value`: HamParameters): HamParameters = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

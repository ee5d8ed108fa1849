/*
 * Holds one air-quality sensor reading as an immutable protobuf message and converts it to and
 * from wire bytes through the Wire library. Each of the 25 readings is nullable, and null means
 * the field is absent. The companion ADAPTER does all byte work: encodedSize and the two encode
 * methods must agree field for field, and decode rebuilds a message by dispatching on tag numbers.
 * Tags it does not recognise are kept as raw bytes in unknownFields; these bytes take part in
 * equals and hashCode, encode writes them back out, and redact drops them. The hash is computed
 * once and then cached in the inherited hashCode slot.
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
 * Every reading is optional: a null property is skipped when encoding, while an explicit 0 is
 * written and decodes back as 0, so callers can tell an absent reading from a measured zero. The
 * UINT32 readings live in a signed Int, so a wire value above Int.MAX_VALUE shows up negative; for
 * example, 3000000000 reads back as -1294967296. Only co2 has no jsonName, so its JSON key falls
 * back to the declared name. unknownFields holds the bytes of unrecognised tags and is passed to
 * Message together with ADAPTER.
 */
class AirQualityMetrics(
  /**
   * PM1.0 concentration
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "pm10Standard",
  )
  val pm10_standard: Int? = null,
  /**
   * PM2.5 concentration
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "pm25Standard",
  )
  val pm25_standard: Int? = null,
  /**
   * PM10 concentration
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "pm100Standard",
  )
  val pm100_standard: Int? = null,
  /**
   * PM1.0 environmental
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "pm10Environmental",
  )
  val pm10_environmental: Int? = null,
  /**
   * PM2.5 environmental
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "pm25Environmental",
  )
  val pm25_environmental: Int? = null,
  /**
   * PM10 environmental
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "pm100Environmental",
  )
  val pm100_environmental: Int? = null,
  /**
   * 0.3um Particle Count
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "particles03um",
  )
  val particles_03um: Int? = null,
  /**
   * 0.5um Particle Count
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "particles05um",
  )
  val particles_05um: Int? = null,
  /**
   * 1.0um Particle Count
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "particles10um",
  )
  val particles_10um: Int? = null,
  /**
   * 2.5um Particle Count
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "particles25um",
  )
  val particles_25um: Int? = null,
  /**
   * 5.0um Particle Count
   */
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "particles50um",
  )
  val particles_50um: Int? = null,
  /**
   * 10.0um Particle Count
   */
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "particles100um",
  )
  val particles_100um: Int? = null,
  /**
   * CO2 concentration
   */
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
  )
  val co2: Int? = null,
  /**
   * CO2 sensor temperature
   */
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "co2Temperature",
  )
  val co2_temperature: Float? = null,
  /**
   * CO2 sensor humidity
   */
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "co2Humidity",
  )
  val co2_humidity: Float? = null,
  /**
   * Formaldehyde sensor formaldehyde
   */
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "formFormaldehyde",
  )
  val form_formaldehyde: Float? = null,
  /**
   * Formaldehyde sensor humidity
   */
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "formHumidity",
  )
  val form_humidity: Float? = null,
  /**
   * Formaldehyde sensor temperature
   */
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "formTemperature",
  )
  val form_temperature: Float? = null,
  /**
   * PM4.0 concentration
   */
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "pm40Standard",
  )
  val pm40_standard: Int? = null,
  /**
   * 4.0um Particle Count
   */
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "particles40um",
  )
  val particles_40um: Int? = null,
  /**
   * PM temperature
   */
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "pmTemperature",
  )
  val pm_temperature: Float? = null,
  /**
   * PM humidity
   */
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "pmHumidity",
  )
  val pm_humidity: Float? = null,
  /**
   * PM VOC index
   */
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "pmVocIdx",
  )
  val pm_voc_idx: Float? = null,
  /**
   * PM NOx index
   */
  @field:WireField(
    tag = 24,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "pmNoxIdx",
  )
  val pm_nox_idx: Float? = null,
  @field:WireField(
    tag = 25,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "particlesTps",
  )
  val particles_tps: Float? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AirQualityMetrics, Nothing>(ADAPTER, unknownFields) {
  // HIDDEN makes newBuilder invisible to Kotlin callers, so a call to it does not even compile;
  // copy is the way to derive a changed message.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // The Nothing return type tells the compiler the call never completes; any call that reaches
  // here through Java or reflection ends in an AssertionError.
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only when all 25 readings match and their unknownFields bytes match
  // too, so a message that carried an unrecognised tag never equals one decoded without it.
  override fun equals(other: Any?): Boolean {
    // Identity shortcut returns before any field is read.
    if (other === this) return true
    // Rejects null and every other type, including other Message subclasses.
    if (other !is AirQualityMetrics) return false
    // ByteString equality compares contents, so two separately decoded copies of the same unknown
    // bytes still match.
    if (unknownFields != other.unknownFields) return false
    // A nullable comparison treats null as equal only to null, so an absent reading never equals a
    // reading of 0.
    if (pm10_standard != other.pm10_standard) return false
    if (pm25_standard != other.pm25_standard) return false
    if (pm100_standard != other.pm100_standard) return false
    if (pm10_environmental != other.pm10_environmental) return false
    if (pm25_environmental != other.pm25_environmental) return false
    if (pm100_environmental != other.pm100_environmental) return false
    if (particles_03um != other.particles_03um) return false
    if (particles_05um != other.particles_05um) return false
    if (particles_10um != other.particles_10um) return false
    if (particles_25um != other.particles_25um) return false
    if (particles_50um != other.particles_50um) return false
    if (particles_100um != other.particles_100um) return false
    if (co2 != other.co2) return false
    if (co2_temperature != other.co2_temperature) return false
    if (co2_humidity != other.co2_humidity) return false
    if (form_formaldehyde != other.form_formaldehyde) return false
    if (form_humidity != other.form_humidity) return false
    if (form_temperature != other.form_temperature) return false
    if (pm40_standard != other.pm40_standard) return false
    if (particles_40um != other.particles_40um) return false
    if (pm_temperature != other.pm_temperature) return false
    if (pm_humidity != other.pm_humidity) return false
    if (pm_voc_idx != other.pm_voc_idx) return false
    if (pm_nox_idx != other.pm_nox_idx) return false
    if (particles_tps != other.particles_tps) return false
    return true
  }

  // Folds unknownFields and every reading into one Int by repeatedly multiplying by 37 and adding,
  // then stores the result in the inherited hashCode slot so later calls skip the work. The slot
  // starts at 0, which counts as not yet computed, so a message whose hash really comes out as 0
  // is recomputed on every call and still gives the same answer.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field adds 0 and an Int adds its own value. With a running value of 2 and
      // pm10_standard = 5, the result is 2 * 37 + 5 = 79. Overflow wraps around.
      result = result * 37 + pm10_standard.hashCode()
      result = result * 37 + pm25_standard.hashCode()
      result = result * 37 + pm100_standard.hashCode()
      result = result * 37 + pm10_environmental.hashCode()
      result = result * 37 + pm25_environmental.hashCode()
      result = result * 37 + pm100_environmental.hashCode()
      result = result * 37 + particles_03um.hashCode()
      result = result * 37 + particles_05um.hashCode()
      result = result * 37 + particles_10um.hashCode()
      result = result * 37 + particles_25um.hashCode()
      result = result * 37 + particles_50um.hashCode()
      result = result * 37 + particles_100um.hashCode()
      result = result * 37 + co2.hashCode()
      // A Float adds the hash of its bit pattern, so values that differ only in sign, such as 0.0
      // and -0.0, hash differently.
      result = result * 37 + co2_temperature.hashCode()
      result = result * 37 + co2_humidity.hashCode()
      result = result * 37 + form_formaldehyde.hashCode()
      result = result * 37 + form_humidity.hashCode()
      result = result * 37 + form_temperature.hashCode()
      result = result * 37 + pm40_standard.hashCode()
      result = result * 37 + particles_40um.hashCode()
      result = result * 37 + pm_temperature.hashCode()
      result = result * 37 + pm_humidity.hashCode()
      result = result * 37 + pm_voc_idx.hashCode()
      result = result * 37 + pm_nox_idx.hashCode()
      result = result * 37 + particles_tps.hashCode()
      // Every property is read-only, so the cached value stays correct for the life of the object.
      super.hashCode = result
    }
    return result
  }

  // Lists only non-null readings in declaration order and never prints unknownFields. With
  // pm25_standard = 12 and co2 = 400 the result is AirQualityMetrics{pm25_standard=12, co2=400}; a
  // message with no readings prints AirQualityMetrics{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (pm10_standard != null) result += """pm10_standard=$pm10_standard"""
    if (pm25_standard != null) result += """pm25_standard=$pm25_standard"""
    if (pm100_standard != null) result += """pm100_standard=$pm100_standard"""
    if (pm10_environmental != null) result += """pm10_environmental=$pm10_environmental"""
    if (pm25_environmental != null) result += """pm25_environmental=$pm25_environmental"""
    if (pm100_environmental != null) result += """pm100_environmental=$pm100_environmental"""
    if (particles_03um != null) result += """particles_03um=$particles_03um"""
    if (particles_05um != null) result += """particles_05um=$particles_05um"""
    if (particles_10um != null) result += """particles_10um=$particles_10um"""
    if (particles_25um != null) result += """particles_25um=$particles_25um"""
    if (particles_50um != null) result += """particles_50um=$particles_50um"""
    if (particles_100um != null) result += """particles_100um=$particles_100um"""
    if (co2 != null) result += """co2=$co2"""
    if (co2_temperature != null) result += """co2_temperature=$co2_temperature"""
    if (co2_humidity != null) result += """co2_humidity=$co2_humidity"""
    if (form_formaldehyde != null) result += """form_formaldehyde=$form_formaldehyde"""
    if (form_humidity != null) result += """form_humidity=$form_humidity"""
    if (form_temperature != null) result += """form_temperature=$form_temperature"""
    if (pm40_standard != null) result += """pm40_standard=$pm40_standard"""
    if (particles_40um != null) result += """particles_40um=$particles_40um"""
    if (pm_temperature != null) result += """pm_temperature=$pm_temperature"""
    if (pm_humidity != null) result += """pm_humidity=$pm_humidity"""
    if (pm_voc_idx != null) result += """pm_voc_idx=$pm_voc_idx"""
    if (pm_nox_idx != null) result += """pm_nox_idx=$pm_nox_idx"""
    if (particles_tps != null) result += """particles_tps=$particles_tps"""
    return result.joinToString(prefix = "AirQualityMetrics{", separator = ", ", postfix = "}")
  }

  // Builds a new message in which each argument defaults to this message's current value, so only
  // the named arguments change; passing null explicitly clears a reading. unknownFields is carried
  // over unless it is overridden, and redact relies on that override to blank it.
  fun copy(
    pm10_standard: Int? = this.pm10_standard,
    pm25_standard: Int? = this.pm25_standard,
    pm100_standard: Int? = this.pm100_standard,
    pm10_environmental: Int? = this.pm10_environmental,
    pm25_environmental: Int? = this.pm25_environmental,
    pm100_environmental: Int? = this.pm100_environmental,
    particles_03um: Int? = this.particles_03um,
    particles_05um: Int? = this.particles_05um,
    particles_10um: Int? = this.particles_10um,
    particles_25um: Int? = this.particles_25um,
    particles_50um: Int? = this.particles_50um,
    particles_100um: Int? = this.particles_100um,
    co2: Int? = this.co2,
    co2_temperature: Float? = this.co2_temperature,
    co2_humidity: Float? = this.co2_humidity,
    form_formaldehyde: Float? = this.form_formaldehyde,
    form_humidity: Float? = this.form_humidity,
    form_temperature: Float? = this.form_temperature,
    pm40_standard: Int? = this.pm40_standard,
    particles_40um: Int? = this.particles_40um,
    pm_temperature: Float? = this.pm_temperature,
    pm_humidity: Float? = this.pm_humidity,
    pm_voc_idx: Float? = this.pm_voc_idx,
    pm_nox_idx: Float? = this.pm_nox_idx,
    particles_tps: Float? = this.particles_tps,
    unknownFields: ByteString = this.unknownFields
  ): AirQualityMetrics = AirQualityMetrics(pm10_standard, pm25_standard, pm100_standard,
      pm10_environmental, pm25_environmental, pm100_environmental, particles_03um,
      particles_05um, particles_10um, particles_25um, particles_50um, particles_100um,
      co2, co2_temperature, co2_humidity, form_formaldehyde, form_humidity, form_temperature,
      pm40_standard, particles_40um, pm_temperature, pm_humidity, pm_voc_idx, pm_nox_idx,
      particles_tps, unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER to Java as a plain static field, and every AirQualityMetrics gets
    // this same instance through the Message constructor. LENGTH_DELIMITED is how the message is
    // framed when it is nested in another message. The type URL names the message when it is
    // packed into an Any, and the last string records the schema file it belongs to.
    @JvmField
    public val ADAPTER: ProtoAdapter<AirQualityMetrics> = object :
        ProtoAdapter<AirQualityMetrics>(
      FieldEncoding.LENGTH_DELIMITED, 
      AirQualityMetrics::class, 
      "type.googleapis.com/galdevel.AirQualityMetrics", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // Must predict exactly the number of bytes encode writes, because a writer that embeds this
      // message puts this size in the length prefix ahead of the body. A null reading adds
      // nothing; each present reading adds its key plus its value.
      override fun encodedSize(`value`: AirQualityMetrics): Int {
        var size = value.unknownFields.size
        // A UINT32 at tags 1 to 15 costs one key byte plus a varint of 1 to 5 bytes, so co2 = 400
        // at tag 13 costs 1 + 2 = 3 bytes.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.pm10_standard)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.pm25_standard)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.pm100_standard)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.pm10_environmental)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.pm25_environmental)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(6, value.pm100_environmental)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.particles_03um)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.particles_05um)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.particles_10um)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(10, value.particles_25um)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(11, value.particles_50um)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.particles_100um)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(13, value.co2)
        // A FLOAT is always four fixed bytes after its key, so co2_temperature at tag 14 adds 5
        // bytes whatever its value.
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(14, value.co2_temperature)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(15, value.co2_humidity)
        // From tag 16 on, the key needs two bytes because the tag shifted left by three bits
        // exceeds 127, so form_formaldehyde adds 6 bytes when present.
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(16, value.form_formaldehyde)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(17, value.form_humidity)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(18, value.form_temperature)
        // pm40_standard at tag 19 also pays a two-byte key, so a value of 10 costs 3 bytes.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(19, value.pm40_standard)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(20, value.particles_40um)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(21, value.pm_temperature)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(22, value.pm_humidity)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(23, value.pm_voc_idx)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(24, value.pm_nox_idx)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(25, value.particles_tps)
        return size
      }

      // Writes the fields in ascending tag order and then appends the preserved unknownFields. A
      // decoded and re-encoded message therefore keeps the unrecognised tags it received, but they
      // move behind the known fields.
      override fun encode(writer: ProtoWriter, `value`: AirQualityMetrics) {
        // encodeWithTag writes nothing for a null reading, so absent fields leave no trace in the
        // output.
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.pm10_standard)
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.pm25_standard)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.pm100_standard)
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.pm10_environmental)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.pm25_environmental)
        ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.pm100_environmental)
        ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.particles_03um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.particles_05um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.particles_10um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.particles_25um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.particles_50um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.particles_100um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.co2)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.co2_temperature)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 15, value.co2_humidity)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 16, value.form_formaldehyde)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 17, value.form_humidity)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 18, value.form_temperature)
        ProtoAdapter.UINT32.encodeWithTag(writer, 19, value.pm40_standard)
        ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.particles_40um)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 21, value.pm_temperature)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 22, value.pm_humidity)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 23, value.pm_voc_idx)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 24, value.pm_nox_idx)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 25, value.particles_tps)
        // The unknown bytes already include their own keys, so they are copied out unchanged.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end toward the front, so the calls run in the
      // opposite order to the forward encode: unknownFields first, then tags 25 down to 1. The
      // finished bytes then start with tag 1 and end with the unknown fields, the same layout as
      // the forward path, and reordering these calls would change the output.
      override fun encode(writer: ReverseProtoWriter, `value`: AirQualityMetrics) {
        // Written first here so that it lands last in the final bytes.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 25, value.particles_tps)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 24, value.pm_nox_idx)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 23, value.pm_voc_idx)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 22, value.pm_humidity)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 21, value.pm_temperature)
        ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.particles_40um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 19, value.pm40_standard)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 18, value.form_temperature)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 17, value.form_humidity)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 16, value.form_formaldehyde)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 15, value.co2_humidity)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.co2_temperature)
        ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.co2)
        ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.particles_100um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.particles_50um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.particles_25um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.particles_10um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.particles_05um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.particles_03um)
        ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.pm100_environmental)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.pm25_environmental)
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.pm10_environmental)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.pm100_standard)
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.pm25_standard)
        // Written last, so tag 1 appears at the front of the message.
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.pm10_standard)
      }

      // Starts every reading at null so that a tag missing from the input stays absent rather than
      // turning into 0.
      override fun decode(reader: ProtoReader): AirQualityMetrics {
        var pm10_standard: Int? = null
        var pm25_standard: Int? = null
        var pm100_standard: Int? = null
        var pm10_environmental: Int? = null
        var pm25_environmental: Int? = null
        var pm100_environmental: Int? = null
        var particles_03um: Int? = null
        var particles_05um: Int? = null
        var particles_10um: Int? = null
        var particles_25um: Int? = null
        var particles_50um: Int? = null
        var particles_100um: Int? = null
        var co2: Int? = null
        var co2_temperature: Float? = null
        var co2_humidity: Float? = null
        var form_formaldehyde: Float? = null
        var form_humidity: Float? = null
        var form_temperature: Float? = null
        var pm40_standard: Int? = null
        var particles_40um: Int? = null
        var pm_temperature: Float? = null
        var pm_humidity: Float? = null
        var pm_voc_idx: Float? = null
        var pm_nox_idx: Float? = null
        var particles_tps: Float? = null
        // forEachTag reads keys until the end of this message and runs the block for each one; the
        // fields handed to readUnknownField are collected and returned as the unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A tag seen more than once is simply reassigned, so its last occurrence wins.
            1 -> pm10_standard = ProtoAdapter.UINT32.decode(reader)
            2 -> pm25_standard = ProtoAdapter.UINT32.decode(reader)
            3 -> pm100_standard = ProtoAdapter.UINT32.decode(reader)
            4 -> pm10_environmental = ProtoAdapter.UINT32.decode(reader)
            5 -> pm25_environmental = ProtoAdapter.UINT32.decode(reader)
            6 -> pm100_environmental = ProtoAdapter.UINT32.decode(reader)
            7 -> particles_03um = ProtoAdapter.UINT32.decode(reader)
            8 -> particles_05um = ProtoAdapter.UINT32.decode(reader)
            9 -> particles_10um = ProtoAdapter.UINT32.decode(reader)
            10 -> particles_25um = ProtoAdapter.UINT32.decode(reader)
            11 -> particles_50um = ProtoAdapter.UINT32.decode(reader)
            12 -> particles_100um = ProtoAdapter.UINT32.decode(reader)
            // UINT32 decoding returns the raw 32 bits as an Int, so large unsigned counts arrive
            // negative.
            13 -> co2 = ProtoAdapter.UINT32.decode(reader)
            // FLOAT decoding reads four fixed bytes, and a NaN or infinity in the input is kept as
            // it is.
            14 -> co2_temperature = ProtoAdapter.FLOAT.decode(reader)
            15 -> co2_humidity = ProtoAdapter.FLOAT.decode(reader)
            16 -> form_formaldehyde = ProtoAdapter.FLOAT.decode(reader)
            17 -> form_humidity = ProtoAdapter.FLOAT.decode(reader)
            18 -> form_temperature = ProtoAdapter.FLOAT.decode(reader)
            // Tags 19 and 20 are integers again after the floats at 14 to 18, so each tag's
            // adapter has to be matched by tag number, not by position in the list.
            19 -> pm40_standard = ProtoAdapter.UINT32.decode(reader)
            20 -> particles_40um = ProtoAdapter.UINT32.decode(reader)
            21 -> pm_temperature = ProtoAdapter.FLOAT.decode(reader)
            22 -> pm_humidity = ProtoAdapter.FLOAT.decode(reader)
            23 -> pm_voc_idx = ProtoAdapter.FLOAT.decode(reader)
            24 -> pm_nox_idx = ProtoAdapter.FLOAT.decode(reader)
            25 -> particles_tps = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Every property is passed by name, so readings of the same type cannot be swapped by
        // parameter order.
        return AirQualityMetrics(
          pm10_standard = pm10_standard,
          pm25_standard = pm25_standard,
          pm100_standard = pm100_standard,
          pm10_environmental = pm10_environmental,
          pm25_environmental = pm25_environmental,
          pm100_environmental = pm100_environmental,
          particles_03um = particles_03um,
          particles_05um = particles_05um,
          particles_10um = particles_10um,
          particles_25um = particles_25um,
          particles_50um = particles_50um,
          particles_100um = particles_100um,
          co2 = co2,
          co2_temperature = co2_temperature,
          co2_humidity = co2_humidity,
          form_formaldehyde = form_formaldehyde,
          form_humidity = form_humidity,
          form_temperature = form_temperature,
          pm40_standard = pm40_standard,
          particles_40um = particles_40um,
          pm_temperature = pm_temperature,
          pm_humidity = pm_humidity,
          pm_voc_idx = pm_voc_idx,
          pm_nox_idx = pm_nox_idx,
          particles_tps = particles_tps,
          unknownFields = unknownFields
        )
      }

      // Keeps all 25 readings, because none of them is marked as redacted, and only replaces
      // unknownFields with an empty ByteString so that unrecognised data is not passed on.
      override fun redact(`value`: AirQualityMetrics): AirQualityMetrics = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version at 0, so serialized forms depend on this constant
    // rather than on a hash computed from the class.
    private const val serialVersionUID: Long = 0L
  }
}

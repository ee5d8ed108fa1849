/*
 * Holds one set of optional environmental sensor readings as an immutable protobuf message and
 * converts it to and from the proto3 wire format through the ADAPTER in its companion object. Each
 * scalar reading is nullable and is written only when set, while the one-wire temperatures go out
 * as a single packed field under tag 23. Decoding gathers values tag by tag into locals and builds
 * the message once at the end. Any tag it does not model is kept as raw bytes in unknownFields and
 * written back after the known fields on encode. Changes are made through copy, since builders are
 * disabled.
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
import com.squareup.wire.internal.immutableCopyOf
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every reading defaults to null, which means absent on the wire rather than zero. The tag numbers
 * 1 to 23 and the adapter named in each WireField annotation must match ADAPTER below, because
 * encodedSize, both encode methods and decode repeat the same numbers by hand. Tags 7, 13 and 21
 * are unsigned 32-bit varints held in Kotlin Int, and the rest are 4-byte floats.
 */
class EnvironmentMetrics(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 0,
  )
  val temperature: Float? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "relativeHumidity",
    schemaIndex = 1,
  )
  val relative_humidity: Float? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "barometricPressure",
    schemaIndex = 2,
  )
  val barometric_pressure: Float? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "gasResistance",
    schemaIndex = 3,
  )
  val gas_resistance: Float? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 4,
  )
  val voltage: Float? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 5,
  )
  val current: Float? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 6,
  )
  val iaq: Int? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 7,
  )
  val distance: Float? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 8,
  )
  val lux: Float? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "whiteLux",
    schemaIndex = 9,
  )
  val white_lux: Float? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "irLux",
    schemaIndex = 10,
  )
  val ir_lux: Float? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "uvLux",
    schemaIndex = 11,
  )
  val uv_lux: Float? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "windDirection",
    schemaIndex = 12,
  )
  val wind_direction: Int? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "windSpeed",
    schemaIndex = 13,
  )
  val wind_speed: Float? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 14,
  )
  val weight: Float? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "windGust",
    schemaIndex = 15,
  )
  val wind_gust: Float? = null,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "windLull",
    schemaIndex = 16,
  )
  val wind_lull: Float? = null,
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 17,
  )
  val radiation: Float? = null,
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "rainfall1h",
    schemaIndex = 18,
  )
  val rainfall_1h: Float? = null,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "rainfall24h",
    schemaIndex = 19,
  )
  val rainfall_24h: Float? = null,
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "soilMoisture",
    schemaIndex = 20,
  )
  val soil_moisture: Int? = null,
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "soilTemperature",
    schemaIndex = 21,
  )
  val soil_temperature: Float? = null,
  one_wire_temperature: List<Float> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EnvironmentMetrics, Nothing>(ADAPTER, unknownFields) {
  // Declared in the body rather than the constructor so that the incoming list can go through
  // immutableCopyOf first. PACKED means all elements are written as one length-delimited run
  // instead of one key per float.
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "oneWireTemperature",
    label = WireField.Label.PACKED,
    schemaIndex = 22,
  )
  // The first argument labels the list for immutableCopyOf. Whatever that call returns is the
  // value that equals, hashCode, toString and the adapter read.
  val one_wire_temperature: List<Float> = immutableCopyOf("one_wire_temperature",
      one_wire_temperature)

  // HIDDEN removes this method from Kotlin callers entirely, so there is no builder path; use copy
  // to derive a changed message.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // A call that still reaches this method, for example from Java, fails at once with
  // AssertionError instead of returning a builder.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only if their unknown bytes and all 23 fields match, and the float
  // lists are compared element by element in order.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnvironmentMetrics) return false
    // Unknown fields are compared first, so two readings that differ only in tags this class does
    // not model still count as different.
    if (unknownFields != other.unknownFields) return false
    if (temperature != other.temperature) return false
    if (relative_humidity != other.relative_humidity) return false
    if (barometric_pressure != other.barometric_pressure) return false
    if (gas_resistance != other.gas_resistance) return false
    if (voltage != other.voltage) return false
    if (current != other.current) return false
    if (iaq != other.iaq) return false
    if (distance != other.distance) return false
    if (lux != other.lux) return false
    if (white_lux != other.white_lux) return false
    if (ir_lux != other.ir_lux) return false
    if (uv_lux != other.uv_lux) return false
    if (wind_direction != other.wind_direction) return false
    if (wind_speed != other.wind_speed) return false
    if (weight != other.weight) return false
    if (wind_gust != other.wind_gust) return false
    if (wind_lull != other.wind_lull) return false
    if (radiation != other.radiation) return false
    if (rainfall_1h != other.rainfall_1h) return false
    if (rainfall_24h != other.rainfall_24h) return false
    if (soil_moisture != other.soil_moisture) return false
    if (soil_temperature != other.soil_temperature) return false
    if (one_wire_temperature != other.one_wire_temperature) return false
    return true
  }

  // Memoizes the result in the hashCode field inherited from Message. Because 0 marks "not
  // computed yet", a message whose hash really is 0 is recomputed on every call, with the same
  // answer each time.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 before adding the next field's hash, so field
      // order matters, a null field adds 0, and Int overflow simply wraps. For example, a running
      // value of 2 followed by a field hash of 5 gives 2 * 37 + 5 = 79.
      result = result * 37 + (temperature?.hashCode() ?: 0)
      result = result * 37 + (relative_humidity?.hashCode() ?: 0)
      result = result * 37 + (barometric_pressure?.hashCode() ?: 0)
      result = result * 37 + (gas_resistance?.hashCode() ?: 0)
      result = result * 37 + (voltage?.hashCode() ?: 0)
      result = result * 37 + (current?.hashCode() ?: 0)
      result = result * 37 + (iaq?.hashCode() ?: 0)
      result = result * 37 + (distance?.hashCode() ?: 0)
      result = result * 37 + (lux?.hashCode() ?: 0)
      result = result * 37 + (white_lux?.hashCode() ?: 0)
      result = result * 37 + (ir_lux?.hashCode() ?: 0)
      result = result * 37 + (uv_lux?.hashCode() ?: 0)
      result = result * 37 + (wind_direction?.hashCode() ?: 0)
      result = result * 37 + (wind_speed?.hashCode() ?: 0)
      result = result * 37 + (weight?.hashCode() ?: 0)
      result = result * 37 + (wind_gust?.hashCode() ?: 0)
      result = result * 37 + (wind_lull?.hashCode() ?: 0)
      result = result * 37 + (radiation?.hashCode() ?: 0)
      result = result * 37 + (rainfall_1h?.hashCode() ?: 0)
      result = result * 37 + (rainfall_24h?.hashCode() ?: 0)
      result = result * 37 + (soil_moisture?.hashCode() ?: 0)
      result = result * 37 + (soil_temperature?.hashCode() ?: 0)
      // The list adds its own List hash, which depends on element order; an empty list still takes
      // part in the chain.
      result = result * 37 + one_wire_temperature.hashCode()
      // The result is stored only after every field has been folded in, so the cache never holds a
      // partial value.
      hashCode = result
    }
    return result
  }

  // Lists only the readings that are present, in tag order, and leaves out unknownFields. A
  // message with temperature 21.5 and iaq 50 prints as EnvironmentMetrics{temperature=21.5,
  // iaq=50}, and one with nothing set prints EnvironmentMetrics{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (temperature != null) result +=
        """temperature=$temperature"""
    if (relative_humidity != null) result +=
        """relative_humidity=$relative_humidity"""
    if (barometric_pressure != null) result +=
        """barometric_pressure=$barometric_pressure"""
    if (gas_resistance != null) result += """gas_resistance=$gas_resistance"""
    if (voltage != null) result += """voltage=$voltage"""
    if (current != null) result += """current=$current"""
    if (iaq != null) result += """iaq=$iaq"""
    if (distance != null) result += """distance=$distance"""
    if (lux != null) result += """lux=$lux"""
    if (white_lux != null) result += """white_lux=$white_lux"""
    if (ir_lux != null) result += """ir_lux=$ir_lux"""
    if (uv_lux != null) result += """uv_lux=$uv_lux"""
    if (wind_direction != null) result += """wind_direction=$wind_direction"""
    if (wind_speed != null) result += """wind_speed=$wind_speed"""
    if (weight != null) result += """weight=$weight"""
    if (wind_gust != null) result += """wind_gust=$wind_gust"""
    if (wind_lull != null) result += """wind_lull=$wind_lull"""
    if (radiation != null) result += """radiation=$radiation"""
    if (rainfall_1h != null) result += """rainfall_1h=$rainfall_1h"""
    if (rainfall_24h != null) result += """rainfall_24h=$rainfall_24h"""
    if (soil_moisture != null) result += """soil_moisture=$soil_moisture"""
    if (soil_temperature != null) result += """soil_temperature=$soil_temperature"""
    // An empty list is treated like an unset scalar and left out of the text.
    if (one_wire_temperature.isNotEmpty()) result +=
        """one_wire_temperature=$one_wire_temperature"""
    return result.joinToString(prefix = "EnvironmentMetrics{", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to the current value, so naming one argument changes just that field,
  // and passing null clears a reading. The list goes back through the constructor and so through
  // immutableCopyOf again. unknownFields carries over unless it is replaced.
  fun copy(
    temperature: Float? = this.temperature,
    relative_humidity: Float? = this.relative_humidity,
    barometric_pressure: Float? = this.barometric_pressure,
    gas_resistance: Float? = this.gas_resistance,
    voltage: Float? = this.voltage,
    current: Float? = this.current,
    iaq: Int? = this.iaq,
    distance: Float? = this.distance,
    lux: Float? = this.lux,
    white_lux: Float? = this.white_lux,
    ir_lux: Float? = this.ir_lux,
    uv_lux: Float? = this.uv_lux,
    wind_direction: Int? = this.wind_direction,
    wind_speed: Float? = this.wind_speed,
    weight: Float? = this.weight,
    wind_gust: Float? = this.wind_gust,
    wind_lull: Float? = this.wind_lull,
    radiation: Float? = this.radiation,
    rainfall_1h: Float? = this.rainfall_1h,
    rainfall_24h: Float? = this.rainfall_24h,
    soil_moisture: Int? = this.soil_moisture,
    soil_temperature: Float? = this.soil_temperature,
    one_wire_temperature: List<Float> = this.one_wire_temperature,
    unknownFields: ByteString = this.unknownFields,
  ): EnvironmentMetrics = EnvironmentMetrics(temperature, relative_humidity, barometric_pressure,
      gas_resistance, voltage, current, iaq, distance, lux, white_lux, ir_lux, uv_lux, wind_direction,
      wind_speed, weight, wind_gust, wind_lull, radiation, rainfall_1h, rainfall_24h, soil_moisture,
      soil_temperature, one_wire_temperature, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER to Java as a plain static field. LENGTH_DELIMITED is declared
    // because a message nested in another is written as a length prefix followed by its bytes. The
    // remaining arguments record the type URL, proto3 syntax and the .proto file the schema came
    // from.
    @JvmField
    val ADAPTER: ProtoAdapter<EnvironmentMetrics> = object :
        ProtoAdapter<EnvironmentMetrics>(
      FieldEncoding.LENGTH_DELIMITED, 
      EnvironmentMetrics::class, 
      "type.googleapis.com/galdevel.EnvironmentMetrics", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // Must add up to exactly the bytes that encode writes, because a parent message uses this
      // number as the length prefix for the nested bytes. A null field adds 0. A set float with a
      // tag from 1 to 15 costs 5 bytes, one key byte plus four data bytes. Tags 16 to 22 need a
      // two-byte key, so a set float there costs 6.
      override fun encodedSize(`value`: EnvironmentMetrics): Int {
        // Starts from the preserved unknown bytes, since encode writes them out verbatim after the
        // known fields.
        var size = value.unknownFields.size
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.temperature)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.relative_humidity)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.barometric_pressure)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.gas_resistance)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.current)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.iaq)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.distance)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(9, value.lux)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(10, value.white_lux)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(11, value.ir_lux)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(12, value.uv_lux)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(13, value.wind_direction)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(14, value.wind_speed)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(15, value.weight)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(16, value.wind_gust)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(17, value.wind_lull)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(18, value.radiation)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(19, value.rainfall_1h)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(20, value.rainfall_24h)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(21, value.soil_moisture)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(22, value.soil_temperature)
        // The packed list costs a key, a length varint and 4 bytes per float. Three floats take 2
        // + 1 + 12 = 15 bytes, and an empty list adds nothing.
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(23, value.one_wire_temperature)
        return size
      }

      // Writes the fields in ascending tag order and appends the preserved unknown bytes last.
      // Each encodeWithTag call skips a null value.
      override fun encode(writer: ProtoWriter, `value`: EnvironmentMetrics) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.temperature)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.relative_humidity)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.barometric_pressure)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.gas_resistance)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.current)
        ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.iaq)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.distance)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.lux)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 10, value.white_lux)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 11, value.ir_lux)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 12, value.uv_lux)
        ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.wind_direction)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.wind_speed)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 15, value.weight)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 16, value.wind_gust)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 17, value.wind_lull)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 18, value.radiation)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 19, value.rainfall_1h)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 20, value.rainfall_24h)
        ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.soil_moisture)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 22, value.soil_temperature)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 23, value.one_wire_temperature)
        // Because unknown bytes go after the known fields, a message that is decoded and
        // re-encoded keeps tags it does not model. Their position relative to the known fields can
        // still move.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the front, so the calls run in the
      // opposite order to the forward encode. The resulting bytes are the same, with tag 1 first
      // and the unknown fields last.
      override fun encode(writer: ReverseProtoWriter, `value`: EnvironmentMetrics) {
        // Written first here because these bytes must land at the very end of the output.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 23, value.one_wire_temperature)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 22, value.soil_temperature)
        ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.soil_moisture)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 20, value.rainfall_24h)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 19, value.rainfall_1h)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 18, value.radiation)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 17, value.wind_lull)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 16, value.wind_gust)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 15, value.weight)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.wind_speed)
        ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.wind_direction)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 12, value.uv_lux)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 11, value.ir_lux)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 10, value.white_lux)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.lux)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.distance)
        ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.iaq)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.current)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.gas_resistance)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.barometric_pressure)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.relative_humidity)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.temperature)
      }

      // Every reading starts as null and the list starts unallocated. A tag that never appears
      // leaves its value null, and the empty-list default is applied only when the message is
      // built.
      override fun decode(reader: ProtoReader): EnvironmentMetrics {
        var temperature: Float? = null
        var relative_humidity: Float? = null
        var barometric_pressure: Float? = null
        var gas_resistance: Float? = null
        var voltage: Float? = null
        var current: Float? = null
        var iaq: Int? = null
        var distance: Float? = null
        var lux: Float? = null
        var white_lux: Float? = null
        var ir_lux: Float? = null
        var uv_lux: Float? = null
        var wind_direction: Int? = null
        var wind_speed: Float? = null
        var weight: Float? = null
        var wind_gust: Float? = null
        var wind_lull: Float? = null
        var radiation: Float? = null
        var rainfall_1h: Float? = null
        var rainfall_24h: Float? = null
        var soil_moisture: Int? = null
        var soil_temperature: Float? = null
        var one_wire_temperature: MutableList<Float>? = null
        // forEachTag reads the message tag by tag until its end. It returns the bytes gathered by
        // readUnknownField, and these become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A scalar that appears more than once overwrites its local each time, so the last
            // occurrence on the wire wins.
            1 -> temperature = ProtoAdapter.FLOAT.decode(reader)
            2 -> relative_humidity = ProtoAdapter.FLOAT.decode(reader)
            3 -> barometric_pressure = ProtoAdapter.FLOAT.decode(reader)
            4 -> gas_resistance = ProtoAdapter.FLOAT.decode(reader)
            5 -> voltage = ProtoAdapter.FLOAT.decode(reader)
            6 -> current = ProtoAdapter.FLOAT.decode(reader)
            // UINT32 values are held in a signed Int, so anything above Int.MAX_VALUE comes out
            // negative; for example, 3000000000 decodes as -1294967296.
            7 -> iaq = ProtoAdapter.UINT32.decode(reader)
            8 -> distance = ProtoAdapter.FLOAT.decode(reader)
            9 -> lux = ProtoAdapter.FLOAT.decode(reader)
            10 -> white_lux = ProtoAdapter.FLOAT.decode(reader)
            11 -> ir_lux = ProtoAdapter.FLOAT.decode(reader)
            12 -> uv_lux = ProtoAdapter.FLOAT.decode(reader)
            13 -> wind_direction = ProtoAdapter.UINT32.decode(reader)
            14 -> wind_speed = ProtoAdapter.FLOAT.decode(reader)
            15 -> weight = ProtoAdapter.FLOAT.decode(reader)
            16 -> wind_gust = ProtoAdapter.FLOAT.decode(reader)
            17 -> wind_lull = ProtoAdapter.FLOAT.decode(reader)
            18 -> radiation = ProtoAdapter.FLOAT.decode(reader)
            19 -> rainfall_1h = ProtoAdapter.FLOAT.decode(reader)
            20 -> rainfall_24h = ProtoAdapter.FLOAT.decode(reader)
            21 -> soil_moisture = ProtoAdapter.UINT32.decode(reader)
            22 -> soil_temperature = ProtoAdapter.FLOAT.decode(reader)
            // Each time the reader yields tag 23, one float is decoded and appended, so a packed
            // run passes through this branch once per element.
            23 -> {
              // The list is allocated only for the first element, and later elements are added to
              // the same list.
              if (one_wire_temperature == null) {
                // Pre-size from the field length; each float takes at least 4 bytes.
                val minimumByteSize = 4
                // nextFieldMinLengthInBytes returns a Long, so the quotient is clamped to
                // Int.MAX_VALUE before toInt rather than wrapping to a negative capacity. A
                // 12-byte packed run gives 12 / 4 = 3 slots.
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                one_wire_temperature = ArrayList(initialCapacity)
              }
              // The !! only restates that the branch above has just assigned the list. The local
              // is a var captured and modified by the lambda, so Kotlin cannot smart-cast it.
              one_wire_temperature!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // The message is built once, after the whole input has been consumed. An absent list
        // becomes emptyList, so callers never see null there, and the constructor then passes it
        // through immutableCopyOf.
        return EnvironmentMetrics(
          temperature = temperature,
          relative_humidity = relative_humidity,
          barometric_pressure = barometric_pressure,
          gas_resistance = gas_resistance,
          voltage = voltage,
          current = current,
          iaq = iaq,
          distance = distance,
          lux = lux,
          white_lux = white_lux,
          ir_lux = ir_lux,
          uv_lux = uv_lux,
          wind_direction = wind_direction,
          wind_speed = wind_speed,
          weight = weight,
          wind_gust = wind_gust,
          wind_lull = wind_lull,
          radiation = radiation,
          rainfall_1h = rainfall_1h,
          rainfall_24h = rainfall_24h,
          soil_moisture = soil_moisture,
          soil_temperature = soil_temperature,
          one_wire_temperature = one_wire_temperature ?: emptyList(),
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so redacting keeps every reading and drops only
      // unknownFields. The result has the same known values but no unrecognised bytes.
      override fun redact(`value`: EnvironmentMetrics): EnvironmentMetrics = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // As a const in the companion object, this compiles to a static field on EnvironmentMetrics,
    // which is where Java serialization looks for it. It pins the version at 0 instead of letting
    // it be derived from the class shape.
    private const val serialVersionUID: Long = 0L
  }
}

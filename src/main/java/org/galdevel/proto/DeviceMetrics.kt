/*
 * Holds a device's telemetry readings as an immutable Protocol Buffers message and converts them
 * to and from the proto3 wire format with the Wire library. Every reading is nullable, and a null
 * reading is not written when encoding. The companion ADAPTER does all serialization: encodedSize
 * and the two encode methods write tags 1 to 5 plus any kept unknown bytes, decode rebuilds an
 * instance from a ProtoReader, and redact drops the unknown bytes. equals, hashCode, toString and
 * copy work over the five readings together with unknownFields.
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
 * Metrics
 */
class DeviceMetrics(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "batteryLevel",
    schemaIndex = 0,
  )
  val battery_level: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 1,
  )
  val voltage: Float? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "channelUtilization",
    schemaIndex = 2,
  )
  val channel_utilization: Float? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "airUtilTx",
    schemaIndex = 3,
  )
  val air_util_tx: Float? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "uptimeSeconds",
    schemaIndex = 4,
  )
  val uptime_seconds: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DeviceMetrics, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the hidden deprecation keeps it out of Kotlin source, so instances are
   * built through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceMetrics) return false
    // Unknown bytes take part in equality, so two messages with the same readings but different
    // unrecognised fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (battery_level != other.battery_level) return false
    if (voltage != other.voltage) return false
    if (channel_utilization != other.channel_utilization) return false
    if (air_util_tx != other.air_util_tx) return false
    if (uptime_seconds != other.uptime_seconds) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next hash, with null adding 0. For example, if
      // unknownFields hashed to 1, battery_level is 5 and the rest are null, the steps give 42,
      // 1554, 57498, 2127426 and then 78714762.
      result = result * 37 + (battery_level?.hashCode() ?: 0)
      result = result * 37 + (voltage?.hashCode() ?: 0)
      result = result * 37 + (channel_utilization?.hashCode() ?: 0)
      result = result * 37 + (air_util_tx?.hashCode() ?: 0)
      result = result * 37 + (uptime_seconds?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Only non-null readings are listed, so an empty message prints DeviceMetrics{}. Unknown bytes
    // never appear.
    val result = mutableListOf<String>()
    if (battery_level != null) result += """battery_level=$battery_level"""
    if (voltage != null) result += """voltage=$voltage"""
    if (channel_utilization != null) result += """channel_utilization=$channel_utilization"""
    if (air_util_tx != null) result += """air_util_tx=$air_util_tx"""
    if (uptime_seconds != null) result += """uptime_seconds=$uptime_seconds"""
    return result.joinToString(prefix = "DeviceMetrics{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(voltage = 3.7f) changes only voltage and
   * keeps the unknown bytes.
   */
  fun copy(
    battery_level: Int? = this.battery_level,
    voltage: Float? = this.voltage,
    channel_utilization: Float? = this.channel_utilization,
    air_util_tx: Float? = this.air_util_tx,
    uptime_seconds: Int? = this.uptime_seconds,
    unknownFields: ByteString = this.unknownFields
  ): DeviceMetrics = DeviceMetrics(battery_level, voltage, channel_utilization, air_util_tx,
      uptime_seconds, unknownFields)

  companion object {
    // @JvmField exposes the adapter to Java as a static field. LENGTH_DELIMITED is used because an
    // embedded message is written as a length-prefixed block.
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceMetrics> = object : ProtoAdapter<DeviceMetrics>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceMetrics::class, 
      "type.googleapis.com/galdevel.DeviceMetrics", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // This must match exactly what encode writes. A null field adds 0 bytes, a float adds a
      // one-byte tag plus 4 bytes, and a uint32 adds a tag plus a varint of 1 to 5 bytes. So a
      // message holding only voltage is 5 bytes.
      override fun encodedSize(value: DeviceMetrics): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.battery_level)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.voltage)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.channel_utilization)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.air_util_tx)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.uptime_seconds)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DeviceMetrics) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.battery_level)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.voltage)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.channel_utilization)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.air_util_tx)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.uptime_seconds)
        // Unknown bytes are appended last, so re-encoding a decoded message keeps the fields this
        // code does not recognise.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DeviceMetrics) {
        // ReverseProtoWriter fills its output from the end backwards, so the calls run in reverse
        // order to give the same bytes as the forward encoder.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.uptime_seconds)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.air_util_tx)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.channel_utilization)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.voltage)
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.battery_level)
      }

      override fun decode(reader: ProtoReader): DeviceMetrics {
        var battery_level: Int? = null
        var voltage: Float? = null
        var channel_utilization: Float? = null
        var air_util_tx: Float? = null
        var uptime_seconds: Int? = null
        // forEachTag walks every field in the input and returns the bytes collected by
        // readUnknownField. A repeated tag keeps its last value, and absent tags stay null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // UINT32 decodes into a signed Int, so a value above Int.MAX_VALUE, such as
            // 3000000000, comes back as -1294967296.
            1 -> battery_level = ProtoAdapter.UINT32.decode(reader)
            2 -> voltage = ProtoAdapter.FLOAT.decode(reader)
            3 -> channel_utilization = ProtoAdapter.FLOAT.decode(reader)
            4 -> air_util_tx = ProtoAdapter.FLOAT.decode(reader)
            5 -> uptime_seconds = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceMetrics(
          battery_level = battery_level,
          voltage = voltage,
          channel_utilization = channel_utilization,
          air_util_tx = air_util_tx,
          uptime_seconds = uptime_seconds,
          unknownFields = unknownFields
        )
      }

      // None of the readings is treated as sensitive here, so only the unknown bytes are removed.
      override fun redact(`value`: DeviceMetrics): DeviceMetrics = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

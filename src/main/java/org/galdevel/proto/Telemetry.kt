/*
 * Defines a proto3 message holding a fixed32 `time` and at most one of eight metric sub-messages,
 * which share the oneof named "variant", together with the companion `ADAPTER` that sizes,
 * encodes, decodes and redacts it. Every instance is built through the primary constructor,
 * whether by callers, `copy`, `decode` or `redact`, so the init check on the variant fields covers
 * all of them. `decode` gathers fields and unknown tags into locals and then calls the
 * constructor. The `Message` base class holds the unknown bytes and the cached hash that `equals`,
 * `hashCode` and the encoders read.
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
import com.squareup.wire.internal.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Telemetry report carrying at most one kind of metrics.
 */
class Telemetry(
  /**
   * 0 for unknown/unset
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val time: Int = 0,
  /**
   * Device metrics
   */
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.DeviceMetrics#ADAPTER",
    jsonName = "deviceMetrics",
    oneofName = "variant",
    schemaIndex = 1,
  )
  val device_metrics: DeviceMetrics? = null,
  /**
   * Environment metrics
   */
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.EnvironmentMetrics#ADAPTER",
    jsonName = "environmentMetrics",
    oneofName = "variant",
    schemaIndex = 2,
  )
  val environment_metrics: EnvironmentMetrics? = null,
  /**
   * Air quality metrics
   */
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.AirQualityMetrics#ADAPTER",
    jsonName = "airQualityMetrics",
    oneofName = "variant",
    schemaIndex = 3,
  )
  val air_quality_metrics: AirQualityMetrics? = null,
  /**
   * Power metrics
   */
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.PowerMetrics#ADAPTER",
    jsonName = "powerMetrics",
    oneofName = "variant",
    schemaIndex = 4,
  )
  val power_metrics: PowerMetrics? = null,
  /**
   * Local statistics
   */
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.LocalStats#ADAPTER",
    jsonName = "localStats",
    oneofName = "variant",
    schemaIndex = 5,
  )
  val local_stats: LocalStats? = null,
  /**
   * Health metrics
   */
  @field:WireField(
    tag = 7,
    adapter = "org.galdevel.proto.HealthMetrics#ADAPTER",
    jsonName = "healthMetrics",
    oneofName = "variant",
    schemaIndex = 6,
  )
  val health_metrics: HealthMetrics? = null,
  /**
   * Host metrics
   */
  @field:WireField(
    tag = 8,
    adapter = "org.galdevel.proto.HostMetrics#ADAPTER",
    jsonName = "hostMetrics",
    oneofName = "variant",
    schemaIndex = 7,
  )
  val host_metrics: HostMetrics? = null,
  /**
   * Traffic management stats
   */
  @field:WireField(
    tag = 9,
    adapter = "org.galdevel.proto.TrafficManagementStats#ADAPTER",
    jsonName = "trafficManagementStats",
    oneofName = "variant",
    schemaIndex = 8,
  )
  val traffic_management_stats: TrafficManagementStats? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Telemetry, Nothing>(ADAPTER, unknownFields) {
  // Enforces the oneof: `countNonNull` counts the non-null variants and `require` throws
  // IllegalArgumentException above one. For example, setting both device_metrics and power_metrics
  // gives a count of 2 and throws, while setting none gives 0 and passes.
  init {
    require(countNonNull(device_metrics, environment_metrics, air_quality_metrics,
        power_metrics, local_stats, health_metrics, host_metrics, traffic_management_stats) <= 1) {
      "At most one of device_metrics, environment_metrics, air_quality_metrics, power_metrics, local_stats, health_metrics, host_metrics, traffic_management_stats may be non-null"
    }
  }

  // Hidden from Kotlin callers; this message has no builder, and `copy` is the way to derive a
  // changed instance.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError, so any Java caller reaching this gets an error rather than a
  // builder.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Unknown bytes count toward equality, so two messages with the same known fields but different
  // unrecognised tags are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Telemetry) return false
    if (unknownFields != other.unknownFields) return false
    if (time != other.time) return false
    if (device_metrics != other.device_metrics) return false
    if (environment_metrics != other.environment_metrics) return false
    if (air_quality_metrics != other.air_quality_metrics) return false
    if (power_metrics != other.power_metrics) return false
    if (local_stats != other.local_stats) return false
    if (health_metrics != other.health_metrics) return false
    if (host_metrics != other.host_metrics) return false
    if (traffic_management_stats != other.traffic_management_stats) return false
    return true
  }

  // `hashCode` on the right is the cache field inherited from `Message`, where 0 means not yet
  // computed; a hash that happens to be 0 is recomputed on every call. The cache is only valid
  // because every property is a `val`.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in with a multiplier of 37, and an absent variant contributes 0.
      result = result * 37 + time.hashCode()
      result = result * 37 + (device_metrics?.hashCode() ?: 0)
      result = result * 37 + (environment_metrics?.hashCode() ?: 0)
      result = result * 37 + (air_quality_metrics?.hashCode() ?: 0)
      result = result * 37 + (power_metrics?.hashCode() ?: 0)
      result = result * 37 + (local_stats?.hashCode() ?: 0)
      result = result * 37 + (health_metrics?.hashCode() ?: 0)
      result = result * 37 + (host_metrics?.hashCode() ?: 0)
      result = result * 37 + (traffic_management_stats?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // `time` is always printed, even when 0, while null variants and unknown bytes are left out; for
  // example Telemetry(time = 5) prints "Telemetry{time=5}".
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """time=$time"""
    if (device_metrics != null) result += """device_metrics=$device_metrics"""
    if (environment_metrics != null) result += """environment_metrics=$environment_metrics"""
    if (air_quality_metrics != null) result += """air_quality_metrics=$air_quality_metrics"""
    if (power_metrics != null) result += """power_metrics=$power_metrics"""
    if (local_stats != null) result += """local_stats=$local_stats"""
    if (health_metrics != null) result += """health_metrics=$health_metrics"""
    if (host_metrics != null) result += """host_metrics=$host_metrics"""
    if (traffic_management_stats != null) result += """traffic_management_stats=$traffic_management_stats"""
    return result.joinToString(prefix = "Telemetry{", separator = ", ", postfix = "}")
  }

  // Goes through the constructor, so switching variants needs the old one cleared in the same
  // call. On a message holding device_metrics, copy(power_metrics = p) throws, but
  // copy(device_metrics = null, power_metrics = p) succeeds.
  fun copy(
    time: Int = this.time,
    device_metrics: DeviceMetrics? = this.device_metrics,
    environment_metrics: EnvironmentMetrics? = this.environment_metrics,
    air_quality_metrics: AirQualityMetrics? = this.air_quality_metrics,
    power_metrics: PowerMetrics? = this.power_metrics,
    local_stats: LocalStats? = this.local_stats,
    health_metrics: HealthMetrics? = this.health_metrics,
    host_metrics: HostMetrics? = this.host_metrics,
    traffic_management_stats: TrafficManagementStats? = this.traffic_management_stats,
    unknownFields: ByteString = this.unknownFields,
  ): Telemetry = Telemetry(time, device_metrics, environment_metrics, air_quality_metrics, power_metrics,
      local_stats, health_metrics, host_metrics, traffic_management_stats, unknownFields)

  companion object {
    // `@JvmField` exposes this as a static field named ADAPTER, the name the `#ADAPTER` strings in
    // the field annotations refer to.
    @JvmField
    val ADAPTER: ProtoAdapter<Telemetry> = object : ProtoAdapter<Telemetry>(
      FieldEncoding.LENGTH_DELIMITED, 
      Telemetry::class, 
      "type.googleapis.com/galdevel.Telemetry", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // Adds the unknown bytes to each field's tagged size, and Wire's encodedSizeWithTag returns
      // 0 for a null value. `time` is skipped at 0 to match `encode`; otherwise it costs 5 bytes,
      // one tag byte plus four fixed bytes.
      override fun encodedSize(value: Telemetry): Int {
        var size = value.unknownFields.size
        if (value.time != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(1, value.time)
        size += DeviceMetrics.ADAPTER.encodedSizeWithTag(2, value.device_metrics)
        size += EnvironmentMetrics.ADAPTER.encodedSizeWithTag(3, value.environment_metrics)
        size += AirQualityMetrics.ADAPTER.encodedSizeWithTag(4, value.air_quality_metrics)
        size += PowerMetrics.ADAPTER.encodedSizeWithTag(5, value.power_metrics)
        size += LocalStats.ADAPTER.encodedSizeWithTag(6, value.local_stats)
        size += HealthMetrics.ADAPTER.encodedSizeWithTag(7, value.health_metrics)
        size += HostMetrics.ADAPTER.encodedSizeWithTag(8, value.host_metrics)
        size += TrafficManagementStats.ADAPTER.encodedSizeWithTag(9, value.traffic_management_stats)
        return size
      }

      // Writes the fields in ascending tag order with the unknown bytes last. A `time` of 0 is
      // left out because proto3 omits identity values, and `decode` restores it as 0.
      override fun encode(writer: ProtoWriter, value: Telemetry) {
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 1, value.time)
        DeviceMetrics.ADAPTER.encodeWithTag(writer, 2, value.device_metrics)
        EnvironmentMetrics.ADAPTER.encodeWithTag(writer, 3, value.environment_metrics)
        AirQualityMetrics.ADAPTER.encodeWithTag(writer, 4, value.air_quality_metrics)
        PowerMetrics.ADAPTER.encodeWithTag(writer, 5, value.power_metrics)
        LocalStats.ADAPTER.encodeWithTag(writer, 6, value.local_stats)
        HealthMetrics.ADAPTER.encodeWithTag(writer, 7, value.health_metrics)
        HostMetrics.ADAPTER.encodeWithTag(writer, 8, value.host_metrics)
        TrafficManagementStats.ADAPTER.encodeWithTag(writer, 9, value.traffic_management_stats)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its output from the end backwards, so the calls run in the
      // opposite order to the forward encoder. Writing the unknown bytes first places them last,
      // and both encoders produce the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, value: Telemetry) {
        writer.writeBytes(value.unknownFields)
        TrafficManagementStats.ADAPTER.encodeWithTag(writer, 9, value.traffic_management_stats)
        HostMetrics.ADAPTER.encodeWithTag(writer, 8, value.host_metrics)
        HealthMetrics.ADAPTER.encodeWithTag(writer, 7, value.health_metrics)
        LocalStats.ADAPTER.encodeWithTag(writer, 6, value.local_stats)
        PowerMetrics.ADAPTER.encodeWithTag(writer, 5, value.power_metrics)
        AirQualityMetrics.ADAPTER.encodeWithTag(writer, 4, value.air_quality_metrics)
        EnvironmentMetrics.ADAPTER.encodeWithTag(writer, 3, value.environment_metrics)
        DeviceMetrics.ADAPTER.encodeWithTag(writer, 2, value.device_metrics)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 1, value.time)
      }

      // Each local starts at the value a missing field must take: 0 for time and null for every
      // variant.
      override fun decode(reader: ProtoReader): Telemetry {
        var time = 0
        var device_metrics: DeviceMetrics? = null
        var environment_metrics: EnvironmentMetrics? = null
        var air_quality_metrics: AirQualityMetrics? = null
        var power_metrics: PowerMetrics? = null
        var local_stats: LocalStats? = null
        var health_metrics: HealthMetrics? = null
        var host_metrics: HostMetrics? = null
        var traffic_management_stats: TrafficManagementStats? = null
        // `forEachTag` loops over every tag in the message and returns the bytes collected by
        // `readUnknownField`, so unrecognised fields survive a decode and are written back out by
        // `encode`.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A tag that appears twice keeps only its later value, because each branch simply
            // reassigns its local.
            1 -> time = ProtoAdapter.FIXED32.decode(reader)
            2 -> device_metrics = DeviceMetrics.ADAPTER.decode(reader)
            3 -> environment_metrics = EnvironmentMetrics.ADAPTER.decode(reader)
            4 -> air_quality_metrics = AirQualityMetrics.ADAPTER.decode(reader)
            5 -> power_metrics = PowerMetrics.ADAPTER.decode(reader)
            6 -> local_stats = LocalStats.ADAPTER.decode(reader)
            7 -> health_metrics = HealthMetrics.ADAPTER.decode(reader)
            8 -> host_metrics = HostMetrics.ADAPTER.decode(reader)
            9 -> traffic_management_stats = TrafficManagementStats.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The constructor's oneof check also guards decoded data: input carrying two different
        // variant tags, such as 2 and 5, makes decode throw IllegalArgumentException.
        return Telemetry(
          time = time,
          device_metrics = device_metrics,
          environment_metrics = environment_metrics,
          air_quality_metrics = air_quality_metrics,
          power_metrics = power_metrics,
          local_stats = local_stats,
          health_metrics = health_metrics,
          host_metrics = host_metrics,
          traffic_management_stats = traffic_management_stats,
          unknownFields = unknownFields
        )
      }

      // `time` is kept, and each present variant is swapped for its own adapter's redacted copy
      // while null ones stay null. Unknown bytes are dropped because their content cannot be
      // inspected.
      override fun redact(value: Telemetry): Telemetry = value.copy(
        device_metrics = value.device_metrics?.let(DeviceMetrics.ADAPTER::redact),
        environment_metrics = value.environment_metrics?.let(EnvironmentMetrics.ADAPTER::redact),
        air_quality_metrics = value.air_quality_metrics?.let(AirQualityMetrics.ADAPTER::redact),
        power_metrics = value.power_metrics?.let(PowerMetrics.ADAPTER::redact),
        local_stats = value.local_stats?.let(LocalStats.ADAPTER::redact),
        health_metrics = value.health_metrics?.let(HealthMetrics.ADAPTER::redact),
        host_metrics = value.host_metrics?.let(HostMetrics.ADAPTER::redact),
        traffic_management_stats = value.traffic_management_stats?.let(TrafficManagementStats.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for the `Serializable` support that Wire messages carry.
    private const val serialVersionUID: Long = 0L
  }
}

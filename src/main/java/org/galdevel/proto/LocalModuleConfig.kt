/*
 * Holds one set of per-module settings as an immutable protobuf message and converts it to and
 * from the proto3 wire format. Sixteen nullable properties each hold a module settings message,
 * and version is an unsigned 32-bit number at tag 8; a null property or a zero version counts as
 * absent and is not written. The companion ADAPTER does the conversion: encodedSize predicts the
 * byte count, the two encode methods write fields through a forward or a reverse writer, decode
 * rebuilds an instance from a reader, and redact cleans each sub-message through its own adapter.
 * Equality, hashing, toString, copy and every adapter method cover the same seventeen properties,
 * so adding a field means touching all of them to keep them consistent.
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
 * This abstraction is used to contain any configuration for provided modules.
 */
class LocalModuleConfig(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}MQTTConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val mqtt: ModuleConfig.MQTTConfig? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}SerialConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val serial: ModuleConfig.SerialConfig? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}ExternalNotificationConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "externalNotification",
    schemaIndex = 2,
  )
  val external_notification: ModuleConfig.ExternalNotificationConfig? = null,
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}StoreForwardConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "storeForward",
    schemaIndex = 3,
  )
  val store_forward: ModuleConfig.StoreForwardConfig? = null,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}RangeTestConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rangeTest",
    schemaIndex = 4,
  )
  val range_test: ModuleConfig.RangeTestConfig? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}TelemetryConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val telemetry: ModuleConfig.TelemetryConfig? = null,
  @field:WireField(
    tag = 7,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}CannedMessageConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "cannedMessage",
    schemaIndex = 6,
  )
  val canned_message: ModuleConfig.CannedMessageConfig? = null,
  @field:WireField(
    tag = 9,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}AudioConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val audio: ModuleConfig.AudioConfig? = null,
  @field:WireField(
    tag = 10,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}RemoteHardwareConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "remoteHardware",
    schemaIndex = 8,
  )
  val remote_hardware: ModuleConfig.RemoteHardwareConfig? = null,
  @field:WireField(
    tag = 11,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}NeighborInfoConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "neighborInfo",
    schemaIndex = 9,
  )
  val neighbor_info: ModuleConfig.NeighborInfoConfig? = null,
  @field:WireField(
    tag = 12,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}AmbientLightingConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "ambientLighting",
    schemaIndex = 10,
  )
  val ambient_lighting: ModuleConfig.AmbientLightingConfig? = null,
  @field:WireField(
    tag = 13,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}DetectionSensorConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "detectionSensor",
    schemaIndex = 11,
  )
  val detection_sensor: ModuleConfig.DetectionSensorConfig? = null,
  @field:WireField(
    tag = 14,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}PaxcounterConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  val paxcounter: ModuleConfig.PaxcounterConfig? = null,
  @field:WireField(
    tag = 15,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}StatusMessageConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  val statusmessage: ModuleConfig.StatusMessageConfig? = null,
  @field:WireField(
    tag = 16,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}TrafficManagementConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "trafficManagement",
    schemaIndex = 14,
  )
  val traffic_management: ModuleConfig.TrafficManagementConfig? = null,
  @field:WireField(
    tag = 17,
    adapter = "org.galdevel.proto.ModuleConfig${'$'}TAKConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15,
  )
  val tak: ModuleConfig.TAKConfig? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  @Suppress("ConstructorParameterNaming")
  val version: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocalModuleConfig, Nothing>(ADAPTER, unknownFields) {
  // The HIDDEN level removes newBuilder from Kotlin call sites entirely, so Kotlin code derives
  // changed instances through copy; the override still has to be present to satisfy the builder
  // method that Message declares.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // A call that reaches this anyway, for example from Java, fails with AssertionError instead of
  // returning a builder; the Nothing return type tells the compiler the call never completes
  // normally.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two instances are equal only when unknownFields and all seventeen properties match;
  // sub-messages compare through their own equals, and two nulls count as equal, so a module
  // absent on both sides does not break equality.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalModuleConfig) return false
    // Unknown fields take part in equality, so a message decoded with extra tags this class does
    // not recognise differs from one built locally with the same known values.
    if (unknownFields != other.unknownFields) return false
    if (mqtt != other.mqtt) return false
    if (serial != other.serial) return false
    if (external_notification != other.external_notification) return false
    if (store_forward != other.store_forward) return false
    if (range_test != other.range_test) return false
    if (telemetry != other.telemetry) return false
    if (canned_message != other.canned_message) return false
    if (audio != other.audio) return false
    if (remote_hardware != other.remote_hardware) return false
    if (neighbor_info != other.neighbor_info) return false
    if (ambient_lighting != other.ambient_lighting) return false
    if (detection_sensor != other.detection_sensor) return false
    if (paxcounter != other.paxcounter) return false
    if (statusmessage != other.statusmessage) return false
    if (traffic_management != other.traffic_management) return false
    if (tak != other.tak) return false
    if (version != other.version) return false
    return true
  }

  // The hash is computed once and stored in the hashCode field inherited from Message, and later
  // calls return the stored value; that caching holds only because every property is immutable.
  override fun hashCode(): Int {
    var result = hashCode
    // Zero doubles as the not-yet-computed marker, so a message whose hash happens to work out to
    // 0 is rehashed on every call, giving the same result each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next property's hash, in the
      // same order equals checks them; a null sub-message contributes 0 through Kotlin's nullable
      // hashCode, so equal instances always hash alike.
      result = result * 37 + mqtt.hashCode()
      result = result * 37 + serial.hashCode()
      result = result * 37 + external_notification.hashCode()
      result = result * 37 + store_forward.hashCode()
      result = result * 37 + range_test.hashCode()
      result = result * 37 + telemetry.hashCode()
      result = result * 37 + canned_message.hashCode()
      result = result * 37 + audio.hashCode()
      result = result * 37 + remote_hardware.hashCode()
      result = result * 37 + neighbor_info.hashCode()
      result = result * 37 + ambient_lighting.hashCode()
      result = result * 37 + detection_sensor.hashCode()
      result = result * 37 + paxcounter.hashCode()
      result = result * 37 + statusmessage.hashCode()
      result = result * 37 + traffic_management.hashCode()
      result = result * 37 + tak.hashCode()
      result = result * 37 + version.hashCode()
      hashCode = result
    }
    return result
  }

  // Collects one entry per property in declaration order and joins them; null sub-messages are
  // skipped and unknownFields never appear in the text.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (mqtt != null) result += """mqtt=$mqtt"""
    if (serial != null) result += """serial=$serial"""
    if (external_notification != null) result += """external_notification=$external_notification"""
    if (store_forward != null) result += """store_forward=$store_forward"""
    if (range_test != null) result += """range_test=$range_test"""
    if (telemetry != null) result += """telemetry=$telemetry"""
    if (canned_message != null) result += """canned_message=$canned_message"""
    if (audio != null) result += """audio=$audio"""
    if (remote_hardware != null) result += """remote_hardware=$remote_hardware"""
    if (neighbor_info != null) result += """neighbor_info=$neighbor_info"""
    if (ambient_lighting != null) result += """ambient_lighting=$ambient_lighting"""
    if (detection_sensor != null) result += """detection_sensor=$detection_sensor"""
    if (paxcounter != null) result += """paxcounter=$paxcounter"""
    if (statusmessage != null) result += """statusmessage=$statusmessage"""
    if (traffic_management != null) result += """traffic_management=$traffic_management"""
    if (tak != null) result += """tak=$tak"""
    // Version is added unconditionally, unlike the sub-messages, so a zero version that encode
    // would omit still shows; a default instance prints as LocalModuleConfig{version=0}.
    result += """version=$version"""
    // With only mqtt set and version 3, the join gives LocalModuleConfig{mqtt=..., version=3},
    // where the mqtt part is whatever that sub-message's toString returns.
    return result.joinToString(prefix = "LocalModuleConfig{", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to the current value, so naming only the properties to change yields
  // a new instance with the rest, unknownFields included, carried over; copy(version = 2) keeps
  // all module settings and unknown bytes and leaves the receiver untouched.
  fun copy(
    mqtt: ModuleConfig.MQTTConfig? = this.mqtt,
    serial: ModuleConfig.SerialConfig? = this.serial,
    external_notification: ModuleConfig.ExternalNotificationConfig? = this.external_notification,
    store_forward: ModuleConfig.StoreForwardConfig? = this.store_forward,
    range_test: ModuleConfig.RangeTestConfig? = this.range_test,
    telemetry: ModuleConfig.TelemetryConfig? = this.telemetry,
    canned_message: ModuleConfig.CannedMessageConfig? = this.canned_message,
    audio: ModuleConfig.AudioConfig? = this.audio,
    remote_hardware: ModuleConfig.RemoteHardwareConfig? = this.remote_hardware,
    neighbor_info: ModuleConfig.NeighborInfoConfig? = this.neighbor_info,
    ambient_lighting: ModuleConfig.AmbientLightingConfig? = this.ambient_lighting,
    detection_sensor: ModuleConfig.DetectionSensorConfig? = this.detection_sensor,
    paxcounter: ModuleConfig.PaxcounterConfig? = this.paxcounter,
    statusmessage: ModuleConfig.StatusMessageConfig? = this.statusmessage,
    traffic_management: ModuleConfig.TrafficManagementConfig? = this.traffic_management,
    tak: ModuleConfig.TAKConfig? = this.tak,
    version: Int = this.version,
    unknownFields: ByteString = this.unknownFields,
  ): LocalModuleConfig = LocalModuleConfig(mqtt, serial, external_notification, store_forward,
      range_test, telemetry, canned_message, audio, remote_hardware, neighbor_info, ambient_lighting,
      detection_sensor, paxcounter, statusmessage, traffic_management, tak, version, unknownFields)

  // The adapter encodes this type as a length-delimited proto3 message whose type URL names
  // galdevel.LocalModuleConfig.
  companion object {
    // JvmField makes ADAPTER a plain static field instead of a companion getter, the form that
    // Class#ADAPTER references like those in the WireField annotations above resolve to; the last
    // constructor argument records the schema file the message belongs to.
    @JvmField
    val ADAPTER: ProtoAdapter<LocalModuleConfig> = object : ProtoAdapter<LocalModuleConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocalModuleConfig::class, 
      "type.googleapis.com/galdevel.LocalModuleConfig", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/localonly.proto"
    ) {
      // The result must agree byte for byte with both encode methods, because an enclosing message
      // writes this size as the length prefix ahead of the body; a field counted here but not
      // written, or written but not counted, corrupts everything after it.
      override fun encodedSize(`value`: LocalModuleConfig): Int {
        // Unknown fields are re-emitted verbatim by encode, so their raw byte count is the
        // starting point before each present field adds its key, length prefix and body.
        var size = value.unknownFields.size
        if (value.mqtt != null) size += ModuleConfig.MQTTConfig.ADAPTER.encodedSizeWithTag(1,
            value.mqtt)
        if (value.serial != null) size += ModuleConfig.SerialConfig.ADAPTER.encodedSizeWithTag(2,
            value.serial)
        if (value.external_notification != null) size +=
            ModuleConfig.ExternalNotificationConfig.ADAPTER.encodedSizeWithTag(3,
            value.external_notification)
        if (value.store_forward != null) size +=
            ModuleConfig.StoreForwardConfig.ADAPTER.encodedSizeWithTag(4, value.store_forward)
        if (value.range_test != null) size +=
            ModuleConfig.RangeTestConfig.ADAPTER.encodedSizeWithTag(5, value.range_test)
        if (value.telemetry != null) size +=
            ModuleConfig.TelemetryConfig.ADAPTER.encodedSizeWithTag(6, value.telemetry)
        if (value.canned_message != null) size +=
            ModuleConfig.CannedMessageConfig.ADAPTER.encodedSizeWithTag(7, value.canned_message)
        if (value.audio != null) size += ModuleConfig.AudioConfig.ADAPTER.encodedSizeWithTag(9,
            value.audio)
        if (value.remote_hardware != null) size +=
            ModuleConfig.RemoteHardwareConfig.ADAPTER.encodedSizeWithTag(10, value.remote_hardware)
        if (value.neighbor_info != null) size +=
            ModuleConfig.NeighborInfoConfig.ADAPTER.encodedSizeWithTag(11, value.neighbor_info)
        if (value.ambient_lighting != null) size +=
            ModuleConfig.AmbientLightingConfig.ADAPTER.encodedSizeWithTag(12,
            value.ambient_lighting)
        if (value.detection_sensor != null) size +=
            ModuleConfig.DetectionSensorConfig.ADAPTER.encodedSizeWithTag(13,
            value.detection_sensor)
        if (value.paxcounter != null) size +=
            ModuleConfig.PaxcounterConfig.ADAPTER.encodedSizeWithTag(14, value.paxcounter)
        if (value.statusmessage != null) size +=
            ModuleConfig.StatusMessageConfig.ADAPTER.encodedSizeWithTag(15, value.statusmessage)
        if (value.traffic_management != null) size +=
            ModuleConfig.TrafficManagementConfig.ADAPTER.encodedSizeWithTag(16,
            value.traffic_management)
        // Tags 16 and 17 need a two-byte key because a field key is the tag shifted left three
        // bits plus the wire type: 17 gives 17*8+2 = 138, above the 127 that fits in one varint
        // byte, while tags 1 to 15 stay within one byte.
        if (value.tak != null) size += ModuleConfig.TAKConfig.ADAPTER.encodedSizeWithTag(17,
            value.tak)
        // Version is counted only when non-zero, matching the omission in encode; version 5 costs
        // one key byte (8*8+0 = 64) plus one value byte, 2 in all, and version 300 costs 3 because
        // its value needs two varint bytes.
        if (value.version != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.version)
        return size
      }

      // Writes present fields in declaration order, tags 1 to 7, then 9 to 17, then version at tag
      // 8, rather than numeric order; decode accepts tags in any order, so this order only shapes
      // the exact bytes produced.
      override fun encode(writer: ProtoWriter, `value`: LocalModuleConfig) {
        if (value.mqtt != null) ModuleConfig.MQTTConfig.ADAPTER.encodeWithTag(writer, 1, value.mqtt)
        if (value.serial != null) ModuleConfig.SerialConfig.ADAPTER.encodeWithTag(writer, 2,
            value.serial)
        if (value.external_notification != null)
            ModuleConfig.ExternalNotificationConfig.ADAPTER.encodeWithTag(writer, 3,
            value.external_notification)
        if (value.store_forward != null) ModuleConfig.StoreForwardConfig.ADAPTER.encodeWithTag(writer,
            4, value.store_forward)
        if (value.range_test != null) ModuleConfig.RangeTestConfig.ADAPTER.encodeWithTag(writer, 5,
            value.range_test)
        if (value.telemetry != null) ModuleConfig.TelemetryConfig.ADAPTER.encodeWithTag(writer, 6,
            value.telemetry)
        if (value.canned_message != null)
            ModuleConfig.CannedMessageConfig.ADAPTER.encodeWithTag(writer, 7,
            value.canned_message)
        if (value.audio != null) ModuleConfig.AudioConfig.ADAPTER.encodeWithTag(writer, 9,
            value.audio)
        if (value.remote_hardware != null)
            ModuleConfig.RemoteHardwareConfig.ADAPTER.encodeWithTag(writer, 10,
            value.remote_hardware)
        if (value.neighbor_info != null)
            ModuleConfig.NeighborInfoConfig.ADAPTER.encodeWithTag(writer, 11, value.neighbor_info)
        if (value.ambient_lighting != null)
            ModuleConfig.AmbientLightingConfig.ADAPTER.encodeWithTag(writer, 12,
            value.ambient_lighting)
        if (value.detection_sensor != null)
            ModuleConfig.DetectionSensorConfig.ADAPTER.encodeWithTag(writer, 13,
            value.detection_sensor)
        if (value.paxcounter != null) ModuleConfig.PaxcounterConfig.ADAPTER.encodeWithTag(writer, 14,
            value.paxcounter)
        if (value.statusmessage != null)
            ModuleConfig.StatusMessageConfig.ADAPTER.encodeWithTag(writer, 15, value.statusmessage)
        if (value.traffic_management != null)
            ModuleConfig.TrafficManagementConfig.ADAPTER.encodeWithTag(writer, 16,
            value.traffic_management)
        if (value.tak != null) ModuleConfig.TAKConfig.ADAPTER.encodeWithTag(writer, 17, value.tak)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.version)
        // Unknown fields go after all known fields, so a message decoded and re-encoded keeps the
        // bytes this class could not interpret, though not necessarily at their original position.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards, so fields are handed to it in
      // exactly the opposite order of the forward encode; both paths then yield the same byte
      // sequence, with unknownFields at the end.
      override fun encode(writer: ReverseProtoWriter, `value`: LocalModuleConfig) {
        // Written first here because it has to land last in the output, mirroring its final
        // position in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.version)
        if (value.tak != null) ModuleConfig.TAKConfig.ADAPTER.encodeWithTag(writer, 17, value.tak)
        if (value.traffic_management != null)
            ModuleConfig.TrafficManagementConfig.ADAPTER.encodeWithTag(writer, 16,
            value.traffic_management)
        if (value.statusmessage != null)
            ModuleConfig.StatusMessageConfig.ADAPTER.encodeWithTag(writer, 15, value.statusmessage)
        if (value.paxcounter != null) ModuleConfig.PaxcounterConfig.ADAPTER.encodeWithTag(writer,
            14, value.paxcounter)
        if (value.detection_sensor != null)
            ModuleConfig.DetectionSensorConfig.ADAPTER.encodeWithTag(writer, 13,
            value.detection_sensor)
        if (value.ambient_lighting != null)
            ModuleConfig.AmbientLightingConfig.ADAPTER.encodeWithTag(writer, 12,
            value.ambient_lighting)
        if (value.neighbor_info != null)
            ModuleConfig.NeighborInfoConfig.ADAPTER.encodeWithTag(writer, 11, value.neighbor_info)
        if (value.remote_hardware != null)
            ModuleConfig.RemoteHardwareConfig.ADAPTER.encodeWithTag(writer, 10,
            value.remote_hardware)
        if (value.audio != null) ModuleConfig.AudioConfig.ADAPTER.encodeWithTag(writer, 9,
            value.audio)
        if (value.canned_message != null)
            ModuleConfig.CannedMessageConfig.ADAPTER.encodeWithTag(writer, 7,
            value.canned_message)
        if (value.telemetry != null) ModuleConfig.TelemetryConfig.ADAPTER.encodeWithTag(writer, 6,
            value.telemetry)
        if (value.range_test != null) ModuleConfig.RangeTestConfig.ADAPTER.encodeWithTag(writer, 5,
            value.range_test)
        if (value.store_forward != null) ModuleConfig.StoreForwardConfig.ADAPTER.encodeWithTag(
            writer, 4, value.store_forward)
        if (value.external_notification != null)
            ModuleConfig.ExternalNotificationConfig.ADAPTER.encodeWithTag(writer, 3,
            value.external_notification)
        if (value.serial != null) ModuleConfig.SerialConfig.ADAPTER.encodeWithTag(writer, 2,
            value.serial)
        if (value.mqtt != null) ModuleConfig.MQTTConfig.ADAPTER.encodeWithTag(writer, 1, value.mqtt)
      }

      // Starts every field at its absent value and lets forEachTag walk the tags until this
      // message ends, storing each decoded field in its local; a tag seen twice overwrites the
      // earlier value, and empty input yields all sub-messages null, version 0 and empty
      // unknownFields.
      override fun decode(reader: ProtoReader): LocalModuleConfig {
        var mqtt: ModuleConfig.MQTTConfig? = null
        var serial: ModuleConfig.SerialConfig? = null
        var external_notification: ModuleConfig.ExternalNotificationConfig? = null
        var store_forward: ModuleConfig.StoreForwardConfig? = null
        var range_test: ModuleConfig.RangeTestConfig? = null
        var telemetry: ModuleConfig.TelemetryConfig? = null
        var canned_message: ModuleConfig.CannedMessageConfig? = null
        var audio: ModuleConfig.AudioConfig? = null
        var remote_hardware: ModuleConfig.RemoteHardwareConfig? = null
        var neighbor_info: ModuleConfig.NeighborInfoConfig? = null
        var ambient_lighting: ModuleConfig.AmbientLightingConfig? = null
        var detection_sensor: ModuleConfig.DetectionSensorConfig? = null
        var paxcounter: ModuleConfig.PaxcounterConfig? = null
        var statusmessage: ModuleConfig.StatusMessageConfig? = null
        var traffic_management: ModuleConfig.TrafficManagementConfig? = null
        var tak: ModuleConfig.TAKConfig? = null
        // Zero stands for an absent version, the same value encode omits, so an encoded zero and a
        // missing tag 8 decode to the same instance.
        var version: Int = 0
        // Each branch must consume exactly one field from the reader, either by decoding it with
        // the matching adapter or by handing it to readUnknownField, whose bytes forEachTag
        // gathers into the returned ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> mqtt = ModuleConfig.MQTTConfig.ADAPTER.decode(reader)
            2 -> serial = ModuleConfig.SerialConfig.ADAPTER.decode(reader)
            3 -> external_notification =
                ModuleConfig.ExternalNotificationConfig.ADAPTER.decode(reader)
            4 -> store_forward = ModuleConfig.StoreForwardConfig.ADAPTER.decode(reader)
            5 -> range_test = ModuleConfig.RangeTestConfig.ADAPTER.decode(reader)
            6 -> telemetry = ModuleConfig.TelemetryConfig.ADAPTER.decode(reader)
            7 -> canned_message = ModuleConfig.CannedMessageConfig.ADAPTER.decode(reader)
            // UINT32 yields an Int, so values above Int.MAX_VALUE come back negative: 4294967295
            // on the wire decodes to -1, and encoding -1 writes that same unsigned value again as
            // a five-byte varint.
            8 -> version = ProtoAdapter.UINT32.decode(reader)
            9 -> audio = ModuleConfig.AudioConfig.ADAPTER.decode(reader)
            10 -> remote_hardware = ModuleConfig.RemoteHardwareConfig.ADAPTER.decode(reader)
            11 -> neighbor_info = ModuleConfig.NeighborInfoConfig.ADAPTER.decode(reader)
            12 -> ambient_lighting = ModuleConfig.AmbientLightingConfig.ADAPTER.decode(reader)
            13 -> detection_sensor = ModuleConfig.DetectionSensorConfig.ADAPTER.decode(reader)
            14 -> paxcounter = ModuleConfig.PaxcounterConfig.ADAPTER.decode(reader)
            15 -> statusmessage = ModuleConfig.StatusMessageConfig.ADAPTER.decode(reader)
            16 -> traffic_management =
                ModuleConfig.TrafficManagementConfig.ADAPTER.decode(reader)
            17 -> tak = ModuleConfig.TAKConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The locals are handed over by name, including the unknown-field bytes gathered during
        // the loop, so a decode followed by encode keeps unrecognised data.
        return LocalModuleConfig(
          mqtt = mqtt,
          serial = serial,
          external_notification = external_notification,
          store_forward = store_forward,
          range_test = range_test,
          telemetry = telemetry,
          canned_message = canned_message,
          audio = audio,
          remote_hardware = remote_hardware,
          neighbor_info = neighbor_info,
          ambient_lighting = ambient_lighting,
          detection_sensor = detection_sensor,
          paxcounter = paxcounter,
          statusmessage = statusmessage,
          traffic_management = traffic_management,
          tak = tak,
          version = version,
          unknownFields = unknownFields
        )
      }

      // Builds a redacted copy by running each present sub-message through its own adapter's
      // redact while nulls stay null; version passes through unchanged, and unknownFields is
      // replaced by an empty ByteString so no uninterpreted bytes survive.
      override fun redact(`value`: LocalModuleConfig): LocalModuleConfig = value.copy(
        mqtt = value.mqtt?.let(ModuleConfig.MQTTConfig.ADAPTER::redact),
        serial = value.serial?.let(ModuleConfig.SerialConfig.ADAPTER::redact),
        external_notification = value.external_notification?.let(ModuleConfig.ExternalNotificationConfig.ADAPTER::redact),
        store_forward = value.store_forward?.let(ModuleConfig.StoreForwardConfig.ADAPTER::redact),
        range_test = value.range_test?.let(ModuleConfig.RangeTestConfig.ADAPTER::redact),
        telemetry = value.telemetry?.let(ModuleConfig.TelemetryConfig.ADAPTER::redact),
        canned_message = value.canned_message?.let(ModuleConfig.CannedMessageConfig.ADAPTER::redact),
        audio = value.audio?.let(ModuleConfig.AudioConfig.ADAPTER::redact),
        remote_hardware = value.remote_hardware?.let(ModuleConfig.RemoteHardwareConfig.ADAPTER::redact),
        neighbor_info = value.neighbor_info?.let(ModuleConfig.NeighborInfoConfig.ADAPTER::redact),
        ambient_lighting = value.ambient_lighting?.let(ModuleConfig.AmbientLightingConfig.ADAPTER::redact),
        detection_sensor = value.detection_sensor?.let(ModuleConfig.DetectionSensorConfig.ADAPTER::redact),
        paxcounter = value.paxcounter?.let(ModuleConfig.PaxcounterConfig.ADAPTER::redact),
        statusmessage = value.statusmessage?.let(ModuleConfig.StatusMessageConfig.ADAPTER::redact),
        traffic_management = value.traffic_management?.let(ModuleConfig.TrafficManagementConfig.ADAPTER::redact),
        tak = value.tak?.let(ModuleConfig.TAKConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}

/*
 * Holds one immutable protobuf message with nine optional configuration sections and a version
 * number, and converts it to and from the proto3 wire format through the Wire library. Decoding
 * reads each tag into a local variable and builds the object once all tags are read. Encoding
 * writes present fields in ascending tag order and appends any unrecognised bytes kept from
 * decoding, so those bytes survive a round trip. The hash is cached in state inherited from
 * Message, and redact returns a copy that has no unknown fields.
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
 * Each section is nullable, and null means the tag is absent on the wire; version is omitted when
 * it is 0, so an absent tag and an explicit 0 decode the same. Because the object is immutable,
 * changes go through copy.
 */
public class LocalConfig(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.Config${'$'}DeviceConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val device: Config.DeviceConfig? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.Config${'$'}PositionConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val position: Config.PositionConfig? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.Config${'$'}PowerConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val power: Config.PowerConfig? = null,
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.Config${'$'}NetworkConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val network: Config.NetworkConfig? = null,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.Config${'$'}DisplayConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val display: Config.DisplayConfig? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.Config${'$'}LoRaConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val lora: Config.LoRaConfig? = null,
  @field:WireField(
    tag = 7,
    adapter = "org.galdevel.proto.Config${'$'}BluetoothConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val bluetooth: Config.BluetoothConfig? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val version: Int = 0,
  @field:WireField(
    tag = 9,
    adapter = "org.galdevel.proto.Config${'$'}SecurityConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val security: Config.SecurityConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocalConfig, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError, and the HIDDEN level removes it from Kotlin callers, so copy is
  // the only way to derive a changed instance.
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Unknown fields take part in equality, so two messages with identical known fields but
  // different unrecognised bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (device != other.device) return false
    if (position != other.position) return false
    if (power != other.power) return false
    if (network != other.network) return false
    if (display != other.display) return false
    if (lora != other.lora) return false
    if (bluetooth != other.bluetooth) return false
    if (version != other.version) return false
    if (security != other.security) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited field acts as a cache where 0 means "not yet computed"; if the real hash
    // happens to be 0, it is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 with Int overflow wrapping, so with every section null and
      // version 0 the result is the unknown-fields hash times 37^9. Nulls contribute 0.
      result = result * 37 + (device?.hashCode() ?: 0)
      result = result * 37 + (position?.hashCode() ?: 0)
      result = result * 37 + (power?.hashCode() ?: 0)
      result = result * 37 + (network?.hashCode() ?: 0)
      result = result * 37 + (display?.hashCode() ?: 0)
      result = result * 37 + (lora?.hashCode() ?: 0)
      result = result * 37 + (bluetooth?.hashCode() ?: 0)
      // The hash of an Int is the value itself, so version 3 adds exactly 3 at this step.
      result = result * 37 + version.hashCode()
      result = result * 37 + (security?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Null sections are skipped but version is always shown, and unknown fields never appear; for
  // example, LocalConfig(version = 3) prints "LocalConfig{version=3}".
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (device != null) result += """device=$device"""
    if (position != null) result += """position=$position"""
    if (power != null) result += """power=$power"""
    if (network != null) result += """network=$network"""
    if (display != null) result += """display=$display"""
    if (lora != null) result += """lora=$lora"""
    if (bluetooth != null) result += """bluetooth=$bluetooth"""
    result += """version=$version"""
    if (security != null) result += """security=$security"""
    return result.joinToString(prefix = "LocalConfig{", separator = ", ", postfix = "}")
  }

  // Unknown fields are carried over unless they are passed explicitly, which redact relies on to
  // clear them.
  public fun copy(
    device: Config.DeviceConfig? = this.device,
    position: Config.PositionConfig? = this.position,
    power: Config.PowerConfig? = this.power,
    network: Config.NetworkConfig? = this.network,
    display: Config.DisplayConfig? = this.display,
    lora: Config.LoRaConfig? = this.lora,
    bluetooth: Config.BluetoothConfig? = this.bluetooth,
    version: Int = this.version,
    security: Config.SecurityConfig? = this.security,
    unknownFields: ByteString = this.unknownFields,
  ): LocalConfig = LocalConfig(device, position, power, network, display, lora, bluetooth, version,
      security, unknownFields)

  public companion object {
    // Uses the length-delimited encoding because a LocalConfig is written as a nested message, and
    // JvmField exposes it as a plain static field to Java.
    @JvmField
    public val ADAPTER: ProtoAdapter<LocalConfig> = object : ProtoAdapter<LocalConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocalConfig::class, 
      "type.googleapis.com/galdevel.LocalConfig", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/localonly.proto"
    ) {
      // Must agree byte for byte with both encode overloads, including the same null and zero
      // checks, or length prefixes written by enclosing messages will be wrong.
      public override fun encodedSize(`value`: LocalConfig): Int {
        var size = value.unknownFields.size
        if (value.device != null) size += Config.DeviceConfig.ADAPTER.encodedSizeWithTag(1, value.device)
        if (value.position != null) size += Config.PositionConfig.ADAPTER.encodedSizeWithTag(2, value.position)
        if (value.power != null) size += Config.PowerConfig.ADAPTER.encodedSizeWithTag(3, value.power)
        if (value.network != null) size += Config.NetworkConfig.ADAPTER.encodedSizeWithTag(4, value.network)
        if (value.display != null) size += Config.DisplayConfig.ADAPTER.encodedSizeWithTag(5, value.display)
        if (value.lora != null) size += Config.LoRaConfig.ADAPTER.encodedSizeWithTag(6, value.lora)
        if (value.bluetooth != null) size += Config.BluetoothConfig.ADAPTER.encodedSizeWithTag(7, value.bluetooth)
        // For example, version 5 costs 2 bytes: one key byte for tag 8 with varint wire type plus
        // one varint byte.
        if (value.version != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.version)
        if (value.security != null) size += Config.SecurityConfig.ADAPTER.encodedSizeWithTag(9, value.security)
        return size
      }

      // Writes fields in ascending tag order and puts the preserved unknown bytes last. Unknown
      // fields that were interleaved with known ones in the input therefore move to the end when
      // the message is encoded again.
      public override fun encode(writer: ProtoWriter, `value`: LocalConfig): Unit {
        if (value.device != null) Config.DeviceConfig.ADAPTER.encodeWithTag(writer, 1, value.device)
        if (value.position != null) Config.PositionConfig.ADAPTER.encodeWithTag(writer, 2, value.position)
        if (value.power != null) Config.PowerConfig.ADAPTER.encodeWithTag(writer, 3, value.power)
        if (value.network != null) Config.NetworkConfig.ADAPTER.encodeWithTag(writer, 4, value.network)
        if (value.display != null) Config.DisplayConfig.ADAPTER.encodeWithTag(writer, 5, value.display)
        if (value.lora != null) Config.LoRaConfig.ADAPTER.encodeWithTag(writer, 6, value.lora)
        if (value.bluetooth != null) Config.BluetoothConfig.ADAPTER.encodeWithTag(writer, 7, value.bluetooth)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.version)
        if (value.security != null) Config.SecurityConfig.ADAPTER.encodeWithTag(writer, 9, value.security)
        // The raw bytes are written as stored, with no tag of their own, because they already
        // contain their original keys.
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so the calls run in the opposite order to
      // the forward encode to produce the same byte sequence: unknown bytes end up last and device
      // ends up first.
      public override fun encode(writer: ReverseProtoWriter, `value`: LocalConfig): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.security != null) Config.SecurityConfig.ADAPTER.encodeWithTag(writer, 9, value.security)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.version)
        if (value.bluetooth != null) Config.BluetoothConfig.ADAPTER.encodeWithTag(writer, 7, value.bluetooth)
        if (value.lora != null) Config.LoRaConfig.ADAPTER.encodeWithTag(writer, 6, value.lora)
        if (value.display != null) Config.DisplayConfig.ADAPTER.encodeWithTag(writer, 5, value.display)
        if (value.network != null) Config.NetworkConfig.ADAPTER.encodeWithTag(writer, 4, value.network)
        if (value.power != null) Config.PowerConfig.ADAPTER.encodeWithTag(writer, 3, value.power)
        if (value.position != null) Config.PositionConfig.ADAPTER.encodeWithTag(writer, 2, value.position)
        if (value.device != null) Config.DeviceConfig.ADAPTER.encodeWithTag(writer, 1, value.device)
      }

      // Every field starts at its absent value, so tags missing from the input leave sections null
      // and version 0.
      public override fun decode(reader: ProtoReader): LocalConfig {
        var device: Config.DeviceConfig? = null
        var position: Config.PositionConfig? = null
        var power: Config.PowerConfig? = null
        var network: Config.NetworkConfig? = null
        var display: Config.DisplayConfig? = null
        var lora: Config.LoRaConfig? = null
        var bluetooth: Config.BluetoothConfig? = null
        var version: Int = 0
        var security: Config.SecurityConfig? = null
        // The lambda runs once for each tag in the input; forEachTag returns the bytes collected
        // by readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value by plain assignment, so only the last
            // occurrence of each section is kept.
            1 -> device = Config.DeviceConfig.ADAPTER.decode(reader)
            2 -> position = Config.PositionConfig.ADAPTER.decode(reader)
            3 -> power = Config.PowerConfig.ADAPTER.decode(reader)
            4 -> network = Config.NetworkConfig.ADAPTER.decode(reader)
            5 -> display = Config.DisplayConfig.ADAPTER.decode(reader)
            6 -> lora = Config.LoRaConfig.ADAPTER.decode(reader)
            7 -> bluetooth = Config.BluetoothConfig.ADAPTER.decode(reader)
            // An unsigned 32-bit value is stored in a signed Int, so values above Int.MAX_VALUE
            // appear negative here and encode back unchanged.
            8 -> version = ProtoAdapter.UINT32.decode(reader)
            9 -> security = Config.SecurityConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The object is built only after all tags are read, because the class is immutable.
        return LocalConfig(
          device = device,
          position = position,
          power = power,
          network = network,
          display = display,
          lora = lora,
          bluetooth = bluetooth,
          version = version,
          security = security,
          unknownFields = unknownFields
        )
      }

      // Each present section is redacted by its own adapter, and null sections stay null. Version
      // is not listed, so copy keeps it as-is, while unknown fields are dropped because their
      // content cannot be inspected.
      public override fun redact(`value`: LocalConfig): LocalConfig = value.copy(
        device = value.device?.let(Config.DeviceConfig.ADAPTER::redact),
        position = value.position?.let(Config.PositionConfig.ADAPTER::redact),
        power = value.power?.let(Config.PowerConfig.ADAPTER::redact),
        network = value.network?.let(Config.NetworkConfig.ADAPTER::redact),
        display = value.display?.let(Config.DisplayConfig.ADAPTER::redact),
        lora = value.lora?.let(Config.LoRaConfig.ADAPTER::redact),
        bluetooth = value.bluetooth?.let(Config.BluetoothConfig.ADAPTER::redact),
        security = value.security?.let(Config.SecurityConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed identifier for Java serialization of this class.
    private const val serialVersionUID: Long = 0L
  }
}

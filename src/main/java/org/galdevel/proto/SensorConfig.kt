/*
 * Bundles four optional per-sensor configuration messages under tags 1 to 4, and carries any
 * unrecognised tags through as raw bytes. The companion ADAPTER never encodes sub-message fields
 * itself. Size, encoding, decoding and redaction for each field are delegated to that sub-message
 * type's own ADAPTER, so a change to one sensor's fields belongs in that type. The forward writer
 * emits tags in ascending order followed by unknown bytes, and the reverse writer produces the
 * same layout by writing that sequence back to front.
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
 * Aggregated Sensor Configuration Message
 */
class SensorConfig(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.SCD4X_config#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "scd4xConfig",
    schemaIndex = 0,
  )
  val scd4x_config: SCD4X_config? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.SEN5X_config#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sen5xConfig",
    schemaIndex = 1,
  )
  val sen5x_config: SEN5X_config? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.SCD30_config#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "scd30Config",
    schemaIndex = 2,
  )
  val scd30_config: SCD30_config? = null,
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.SHTXX_config#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "shtxxConfig",
    schemaIndex = 3,
  )
  val shtxx_config: SHTXX_config? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SensorConfig, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin, so derived instances come from copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SensorConfig) return false
    // Each sub-message comparison uses that type's own equals. For SHTXX_config, that equals also
    // compares its nested unknown fields.
    if (unknownFields != other.unknownFields) return false
    if (scd4x_config != other.scd4x_config) return false
    if (sen5x_config != other.sen5x_config) return false
    if (scd30_config != other.scd30_config) return false
    if (shtxx_config != other.shtxx_config) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached like the other messages, with 0 meaning "not computed". Absent sub-messages each
    // contribute 0. With only shtxx_config set (hash h) and an unknown-field hash u, the result is
    // u*37^4 + h, wrapping on Int overflow.
    var result = super.hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + (scd4x_config?.hashCode() ?: 0)
    result = result * 37 + (sen5x_config?.hashCode() ?: 0)
    result = result * 37 + (scd30_config?.hashCode() ?: 0)
    result = result * 37 + (shtxx_config?.hashCode() ?: 0)
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Nested messages print through their own toString. For example, a bundle holding only an
    // SHTXX_config with set_accuracy 2 prints as
    // SensorConfig{shtxx_config=SHTXX_config{set_accuracy=2}}.
    if (scd4x_config != null) result += """scd4x_config=$scd4x_config"""
    if (sen5x_config != null) result += """sen5x_config=$sen5x_config"""
    if (scd30_config != null) result += """scd30_config=$scd30_config"""
    if (shtxx_config != null) result += """shtxx_config=$shtxx_config"""
    return result.joinToString(prefix = "SensorConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance, so the hash cache starts empty. Unknown bytes carry over unless a new
   * value is passed.
   */
  fun copy(
    scd4x_config: SCD4X_config? = this.scd4x_config,
    sen5x_config: SEN5X_config? = this.sen5x_config,
    scd30_config: SCD30_config? = this.scd30_config,
    shtxx_config: SHTXX_config? = this.shtxx_config,
    unknownFields: ByteString = this.unknownFields,
  ): SensorConfig = SensorConfig(scd4x_config, sen5x_config, scd30_config, shtxx_config, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SensorConfig> = object : ProtoAdapter<SensorConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      SensorConfig::class, 
      "type.googleapis.com/galdevel.SensorConfig", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/admin.proto"
    ) {
      override fun encodedSize(value: SensorConfig): Int {
        var size = value.unknownFields.size
        // A null sub-message adds nothing. A present one adds its tag, a length prefix and the
        // size its own adapter reports.
        size += SCD4X_config.ADAPTER.encodedSizeWithTag(1, value.scd4x_config)
        size += SEN5X_config.ADAPTER.encodedSizeWithTag(2, value.sen5x_config)
        size += SCD30_config.ADAPTER.encodedSizeWithTag(3, value.scd30_config)
        size += SHTXX_config.ADAPTER.encodedSizeWithTag(4, value.shtxx_config)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SensorConfig) {
        SCD4X_config.ADAPTER.encodeWithTag(writer, 1, value.scd4x_config)
        SEN5X_config.ADAPTER.encodeWithTag(writer, 2, value.sen5x_config)
        SCD30_config.ADAPTER.encodeWithTag(writer, 3, value.scd30_config)
        SHTXX_config.ADAPTER.encodeWithTag(writer, 4, value.shtxx_config)
        // Unknown bytes are appended after all four known fields.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SensorConfig) {
        // This mirrors the forward encode in reverse, because ReverseProtoWriter prepends. The
        // result is tags 1 to 4 followed by unknown bytes.
        writer.writeBytes(value.unknownFields)
        SHTXX_config.ADAPTER.encodeWithTag(writer, 4, value.shtxx_config)
        SCD30_config.ADAPTER.encodeWithTag(writer, 3, value.scd30_config)
        SEN5X_config.ADAPTER.encodeWithTag(writer, 2, value.sen5x_config)
        SCD4X_config.ADAPTER.encodeWithTag(writer, 1, value.scd4x_config)
      }

      override fun decode(reader: ProtoReader): SensorConfig {
        var scd4x_config: SCD4X_config? = null
        var sen5x_config: SEN5X_config? = null
        var scd30_config: SCD30_config? = null
        var shtxx_config: SHTXX_config? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each branch hands the reader to the sub-message adapter, which consumes one
            // length-delimited body. A repeated tag replaces the earlier value instead of
            // combining with it.
            1 -> scd4x_config = SCD4X_config.ADAPTER.decode(reader)
            2 -> sen5x_config = SEN5X_config.ADAPTER.decode(reader)
            3 -> scd30_config = SCD30_config.ADAPTER.decode(reader)
            4 -> shtxx_config = SHTXX_config.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SensorConfig(
          scd4x_config = scd4x_config,
          sen5x_config = sen5x_config,
          scd30_config = scd30_config,
          shtxx_config = shtxx_config,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into each present sub-message through its adapter, so nested unknown
      // fields are stripped too. Absent sub-messages stay null.
      override fun redact(value: SensorConfig): SensorConfig = value.copy(
        scd4x_config = value.scd4x_config?.let { SCD4X_config.ADAPTER.redact(it) },
        sen5x_config = value.sen5x_config?.let { SEN5X_config.ADAPTER.redact(it) },
        scd30_config = value.scd30_config?.let { SCD30_config.ADAPTER.redact(it) },
        shtxx_config = value.shtxx_config?.let { SHTXX_config.ADAPTER.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

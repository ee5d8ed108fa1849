/*
 * Models a protobuf message that pairs a repeated list of ChannelSettings with an optional
 * LoRaConfig, where null means the config field was absent. The companion ADAPTER converts
 * instances to and from the wire format in either writer direction. Its redact method returns a
 * copy whose nested messages are redacted and whose unknown fields are dropped. Tags that decode
 * does not recognise are kept in unknownFields, and equals, hashCode and both encoders carry them
 * through. New instances come only from the constructor or copy, since newBuilder is hidden from
 * Kotlin and throws.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString
import org.galdevel.proto.Config.LoRaConfig

/**
 * A set of channel settings together with an optional LoRa config.
 */
class ChannelSet(
  settings: List<ChannelSettings> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.Config\$LoRaConfig#ADAPTER",
    jsonName = "loraConfig",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val lora_config: LoRaConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ChannelSet, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.ChannelSettings#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * Copied into an immutable list, so the caller's list can change afterwards without affecting
   * this message.
   */
  val settings: List<ChannelSettings> = immutableCopyOf("settings", settings)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChannelSet) return false
    if (unknownFields != other.unknownFields) return false
    if (settings != other.settings) return false
    // The config is compared through its own equals, and null matches only null.
    if (lora_config != other.lora_config) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + settings.hashCode()
      // A missing config adds zero to the hash; the result is cached in the inherited field, and a
      // final value of zero is recomputed on each call.
      result = result * 37 + (lora_config?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (settings.isNotEmpty()) result += """settings=$settings"""
    // With no settings and no config, the output is just ChannelSet{}.
    if (lora_config != null) result += """lora_config=$lora_config"""
    return result.joinToString(prefix = "ChannelSet{", separator = ", ", postfix = "}")
  }

  fun copy(
    settings: List<ChannelSettings> = this.settings,
    lora_config: LoRaConfig? = this.lora_config,
    unknownFields: ByteString = this.unknownFields
  ): ChannelSet = ChannelSet(settings, lora_config, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ChannelSet> = object : ProtoAdapter<ChannelSet>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChannelSet::class, 
      "type.googleapis.com/galdevel.ChannelSet", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/apponly.proto"
    ) {
      override fun encodedSize(value: ChannelSet): Int {
        var size = value.unknownFields.size
        size += ChannelSettings.ADAPTER.asRepeated().encodedSizeWithTag(1, value.settings)
        // A present config is length-delimited: for a LoRaConfig that encodes to 10 bytes, this
        // adds one key byte, one length byte and the 10 content bytes, so 12 in total.
        if (value.lora_config != null) size += LoRaConfig.ADAPTER.encodedSizeWithTag(2, value.lora_config)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ChannelSet) {
        ChannelSettings.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.settings)
        if (value.lora_config != null) LoRaConfig.ADAPTER.encodeWithTag(writer, 2, value.lora_config)
        writer.writeBytes(value.unknownFields)
      }

      // Written in reverse field order because this writer prepends, so the finished bytes come
      // out as settings, config, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: ChannelSet) {
        writer.writeBytes(value.unknownFields)
        if (value.lora_config != null) LoRaConfig.ADAPTER.encodeWithTag(writer, 2, value.lora_config)
        ChannelSettings.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.settings)
      }

      override fun decode(reader: ProtoReader): ChannelSet {
        val settings = mutableListOf<ChannelSettings>()
        var lora_config: LoRaConfig? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> settings.add(ChannelSettings.ADAPTER.decode(reader))
            // A second tag-2 entry replaces the earlier config rather than merging with it, so
            // only the last one read survives.
            2 -> lora_config = LoRaConfig.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChannelSet(
          settings = settings,
          lora_config = lora_config,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ChannelSet): ChannelSet = value.copy(
        settings = value.settings.redactElements(ChannelSettings.ADAPTER),
        lora_config = value.lora_config?.let(LoRaConfig.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

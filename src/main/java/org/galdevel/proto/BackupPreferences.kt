/*
 * Holds one backup snapshot as an immutable proto3 message: a version number, a fixed-width 32-bit
 * timestamp, and optional nested config, module config, channel and owner messages. The companion
 * ADAPTER turns it into bytes and back. Encoding skips every field still at its default (zero or
 * null). Decoding keeps the last value seen for each known tag and gathers unrecognised tags into
 * unknownFields, which equals, hashCode and both encoders carry along. Sizing, writing, reading
 * and redacting of nested messages is handed to each nested type's own adapter.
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
 * The UINT32 version is held in a signed Int, so wire values above Int.MAX_VALUE read back as
 * negative numbers.
 */
class BackupPreferences(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val version: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val timestamp: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.LocalConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val config: LocalConfig? = null,
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.LocalModuleConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "moduleConfig",
    schemaIndex = 3,
  )
  val module_config: LocalModuleConfig? = null,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.ChannelFile#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val channels: ChannelFile? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.User#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val owner: User? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BackupPreferences, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; Kotlin callers change a field through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is compared as well as the six known fields, so two instances with identical
   * known fields but different preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BackupPreferences) return false
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (timestamp != other.timestamp) return false
    if (config != other.config) return false
    if (module_config != other.module_config) return false
    if (channels != other.channels) return false
    if (owner != other.owner) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result; zero means not yet computed, so a
    // combination that happens to total 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field and lets Int overflow wrap; null
      // nested messages contribute 0.
      result = result * 37 + version.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + (config?.hashCode() ?: 0)
      result = result * 37 + (module_config?.hashCode() ?: 0)
      result = result * 37 + (channels?.hashCode() ?: 0)
      result = result * 37 + (owner?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // version and timestamp are printed even when 0, while nested messages appear only when
    // non-null.
    result += "version=$version"
    result += "timestamp=$timestamp"
    if (config != null) result += "config=$config"
    if (module_config != null) result += "module_config=$module_config"
    if (channels != null) result += "channels=$channels"
    if (owner != null) result += "owner=$owner"
    return result.joinToString(prefix = "BackupPreferences{", separator = ", ", postfix = "}")
  }

  fun copy(
    version: Int = this.version,
    timestamp: Int = this.timestamp,
    config: LocalConfig? = this.config,
    module_config: LocalModuleConfig? = this.module_config,
    channels: ChannelFile? = this.channels,
    owner: User? = this.owner,
    unknownFields: ByteString = this.unknownFields,
  ): BackupPreferences = BackupPreferences(version, timestamp, config, module_config, channels, owner, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BackupPreferences> = object :
        ProtoAdapter<BackupPreferences>(
          FieldEncoding.LENGTH_DELIMITED, 
          BackupPreferences::class, 
          "type.googleapis.com/galdevel.BackupPreferences", 
          Syntax.PROTO_3, 
          null, 
          "galdevel/deviceonly.proto"
        ) {
      // Must agree byte for byte with encode, so it uses the same skip conditions. For example,
      // version=1 adds 2 bytes (tag plus one varint byte), and any nonzero timestamp adds 5 (tag
      // plus 4 fixed bytes).
      override fun encodedSize(`value`: BackupPreferences): Int {
        var size = value.unknownFields.size
        if (value.version != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.version)
        if (value.timestamp != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(2, value.timestamp)
        if (value.config != null) size += LocalConfig.ADAPTER.encodedSizeWithTag(3, value.config)
        if (value.module_config != null) size += LocalModuleConfig.ADAPTER.encodedSizeWithTag(4, value.module_config)
        if (value.channels != null) size += ChannelFile.ADAPTER.encodedSizeWithTag(5, value.channels)
        if (value.owner != null) size += User.ADAPTER.encodedSizeWithTag(6, value.owner)
        return size
      }

      // Writes known fields in ascending tag order and appends the preserved unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: BackupPreferences) {
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.version)
        if (value.timestamp != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 2, value.timestamp)
        if (value.config != null) LocalConfig.ADAPTER.encodeWithTag(writer, 3, value.config)
        if (value.module_config != null) LocalModuleConfig.ADAPTER.encodeWithTag(writer, 4, value.module_config)
        if (value.channels != null) ChannelFile.ADAPTER.encodeWithTag(writer, 5, value.channels)
        if (value.owner != null) User.ADAPTER.encodeWithTag(writer, 6, value.owner)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: BackupPreferences) {
        // The reverse writer fills its buffer from the end, so the calls run in the opposite order
        // to the forward encoder, yet they produce the same byte layout with unknown bytes at the
        // tail.
        writer.writeBytes(value.unknownFields)
        if (value.owner != null) User.ADAPTER.encodeWithTag(writer, 6, value.owner)
        if (value.channels != null) ChannelFile.ADAPTER.encodeWithTag(writer, 5, value.channels)
        if (value.module_config != null) LocalModuleConfig.ADAPTER.encodeWithTag(writer, 4, value.module_config)
        if (value.config != null) LocalConfig.ADAPTER.encodeWithTag(writer, 3, value.config)
        if (value.timestamp != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 2, value.timestamp)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.version)
      }

      override fun decode(reader: ProtoReader): BackupPreferences {
        var version = 0
        var timestamp = 0
        var config: LocalConfig? = null
        var module_config: LocalModuleConfig? = null
        var channels: ChannelFile? = null
        var owner: User? = null
        // The token from beginMessage must be handed to endMessageAndGetUnknownFields below to
        // close this message and collect its unknown bytes.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> version = ProtoAdapter.UINT32.decode(reader)
            2 -> timestamp = ProtoAdapter.FIXED32.decode(reader)
            // A repeated tag simply overwrites the earlier value, so for nested messages the later
            // occurrence replaces rather than merges with the earlier one.
            3 -> config = LocalConfig.ADAPTER.decode(reader)
            4 -> module_config = LocalModuleConfig.ADAPTER.decode(reader)
            5 -> channels = ChannelFile.ADAPTER.decode(reader)
            6 -> owner = User.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BackupPreferences(
          version = version,
          timestamp = timestamp,
          config = config,
          module_config = module_config,
          channels = channels,
          owner = owner,
          unknownFields = reader.endMessageAndGetUnknownFields(token),
        )
      }

      // Drops all unknown bytes and redacts each present nested message through its own adapter;
      // version and timestamp pass through unchanged.
      override fun redact(`value`: BackupPreferences): BackupPreferences = value.copy(
        config = value.config?.let(LocalConfig.ADAPTER::redact),
        module_config = value.module_config?.let(LocalModuleConfig.ADAPTER::redact),
        channels = value.channels?.let(ChannelFile.ADAPTER::redact),
        owner = value.owner?.let(User.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

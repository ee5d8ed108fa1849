/*
 * Holds one node's profile as an immutable proto3 message and converts it to and from protobuf
 * bytes through the ADAPTER in its companion object. Writing asks encodedSize for the length and
 * then calls one of the two encode methods; decode rebuilds a message from tags 1 to 8 and keeps
 * any other tag as raw unknownFields bytes. The three nested messages are handled by their own
 * adapters. equals, hashCode, toString and copy all cover the same eight properties and the
 * unknown bytes, and copy is how a changed message is derived, since nothing here mutates.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Preferences of a single node: names, channel url, configs, fixed position, ringtone and canned
 * messages.
 */
class DeviceProfile(
  /** Long name for this node */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "longName",
    schemaIndex = 0,
    tag = 1,
  )
  val long_name: String? = null,

  /** Short name of this node */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "shortName",
    schemaIndex = 1,
    tag = 2,
  )
  val short_name: String? = null,

  /** The url of the channels from our node */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelUrl",
    schemaIndex = 2,
    tag = 3,
  )
  val channel_url: String? = null,

  @WireField(
    adapter = "org.galdevel.proto.LocalConfig#ADAPTER",
    schemaIndex = 3,
    tag = 4,
  )
  val config: LocalConfig? = null,

  @WireField(
    adapter = "org.galdevel.proto.LocalModuleConfig#ADAPTER",
    jsonName = "moduleConfig",
    schemaIndex = 4,
    tag = 5,
  )
  val module_config: LocalModuleConfig? = null,

  @WireField(
    adapter = "org.galdevel.proto.Position#ADAPTER",
    jsonName = "fixedPosition",
    schemaIndex = 5,
    tag = 6,
  )
  val fixed_position: Position? = null,

  /** The ringtone */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 6,
    tag = 7,
  )
  val ringtone: String? = null,

  /** The canned messages */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "cannedMessages",
    schemaIndex = 7,
    tag = 8,
  )
  val canned_messages: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceProfile, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers; a call that still reaches newBuilder, for example from Java,
   * throws AssertionError, so copy is the way to derive a modified message.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes are compared before any property, so two messages with equal known fields but
   * different unrecognized tags are not equal; nested messages compare through their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceProfile) return false
    if (unknownFields != other.unknownFields) return false
    if (long_name != other.long_name) return false
    if (short_name != other.short_name) return false
    if (channel_url != other.channel_url) return false
    if (config != other.config) return false
    if (module_config != other.module_config) return false
    if (fixed_position != other.fixed_position) return false
    if (ringtone != other.ringtone) return false
    if (canned_messages != other.canned_messages) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose hash really comes out as 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, with null adding 0; with empty
      // unknown bytes hashing to h0 and only long_name set to a string hashing to h, the result is
      // (h0 * 37 + h) * 37^7.
      result = result * 37 + (long_name?.hashCode() ?: 0)
      result = result * 37 + (short_name?.hashCode() ?: 0)
      result = result * 37 + (channel_url?.hashCode() ?: 0)
      result = result * 37 + (config?.hashCode() ?: 0)
      result = result * 37 + (module_config?.hashCode() ?: 0)
      result = result * 37 + (fixed_position?.hashCode() ?: 0)
      result = result * 37 + (ringtone?.hashCode() ?: 0)
      result = result * 37 + (canned_messages?.hashCode() ?: 0)
      // Caching is only consistent because every property is a val and the message cannot change
      // after construction.
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null properties are listed, in tag order; strings go through sanitize while nested
   * messages use their own toString, unknown bytes are never shown, and a message with nothing set
   * prints as DeviceProfile{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (long_name != null) result += """long_name=${sanitize(long_name)}"""
    if (short_name != null) result += """short_name=${sanitize(short_name)}"""
    if (channel_url != null) result += """channel_url=${sanitize(channel_url)}"""
    if (config != null) result += """config=$config"""
    if (module_config != null) result += """module_config=$module_config"""
    if (fixed_position != null) result += """fixed_position=$fixed_position"""
    if (ringtone != null) result += """ringtone=${sanitize(ringtone)}"""
    if (canned_messages != null) result += """canned_messages=${sanitize(canned_messages)}"""
    return result.joinToString(prefix = "DeviceProfile{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so copy(ringtone = "x") keeps the other seven
   * properties and the unknown bytes as they are.
   */
  fun copy(
    long_name: String? = this.long_name,
    short_name: String? = this.short_name,
    channel_url: String? = this.channel_url,
    config: LocalConfig? = this.config,
    module_config: LocalModuleConfig? = this.module_config,
    fixed_position: Position? = this.fixed_position,
    ringtone: String? = this.ringtone,
    canned_messages: String? = this.canned_messages,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceProfile = DeviceProfile(long_name, short_name, channel_url, config, module_config,
      fixed_position, ringtone, canned_messages, unknownFields)

  companion object {
    // The field name ADAPTER is what the WireField adapter strings point at with #ADAPTER, as this
    // class does for LocalConfig, LocalModuleConfig and Position.
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceProfile> = object : ProtoAdapter<DeviceProfile>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceProfile::class, 
      "type.googleapis.com/galdevel.DeviceProfile", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/clientonly.proto"
    ) {
      // The total is the unknown bytes plus each field's tagged size; encodedSizeWithTag gives 0
      // for a null value, so an absent field adds nothing, and this sum must match what encode
      // writes.
      override fun encodedSize(value: DeviceProfile): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.long_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.short_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.channel_url)
        size += LocalConfig.ADAPTER.encodedSizeWithTag(4, value.config)
        size += LocalModuleConfig.ADAPTER.encodedSizeWithTag(5, value.module_config)
        size += Position.ADAPTER.encodedSizeWithTag(6, value.fixed_position)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.ringtone)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.canned_messages)
        return size
      }

      // Fields go out in tag order 1 to 8 and unknown bytes are appended last, so a decode then
      // encode keeps unrecognized tags but places them after the known ones.
      override fun encode(writer: ProtoWriter, value: DeviceProfile) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.long_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.short_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_url)
        LocalConfig.ADAPTER.encodeWithTag(writer, 4, value.config)
        LocalModuleConfig.ADAPTER.encodeWithTag(writer, 5, value.module_config)
        Position.ADAPTER.encodeWithTag(writer, 6, value.fixed_position)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ringtone)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.canned_messages)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its buffer from the end backwards, so the steps run in mirror order,
      // unknown bytes first and tag 1 last, which produces the same byte layout as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: DeviceProfile) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.canned_messages)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ringtone)
        Position.ADAPTER.encodeWithTag(writer, 6, value.fixed_position)
        LocalModuleConfig.ADAPTER.encodeWithTag(writer, 5, value.module_config)
        LocalConfig.ADAPTER.encodeWithTag(writer, 4, value.config)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.short_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.long_name)
      }

      // Every local starts as null, so a tag missing from the input leaves that property null; if
      // a tag appears twice, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): DeviceProfile {
        var long_name: String? = null
        var short_name: String? = null
        var channel_url: String? = null
        var config: LocalConfig? = null
        var module_config: LocalModuleConfig? = null
        var fixed_position: Position? = null
        var ringtone: String? = null
        var canned_messages: String? = null
        // forEachTag reads tags until the end of this message and returns the bytes of every tag
        // handed to readUnknownField, which become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> long_name = ProtoAdapter.STRING.decode(reader)
            2 -> short_name = ProtoAdapter.STRING.decode(reader)
            3 -> channel_url = ProtoAdapter.STRING.decode(reader)
            4 -> config = LocalConfig.ADAPTER.decode(reader)
            5 -> module_config = LocalModuleConfig.ADAPTER.decode(reader)
            6 -> fixed_position = Position.ADAPTER.decode(reader)
            7 -> ringtone = ProtoAdapter.STRING.decode(reader)
            8 -> canned_messages = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceProfile(
          long_name = long_name,
          short_name = short_name,
          channel_url = channel_url,
          config = config,
          module_config = module_config,
          fixed_position = fixed_position,
          ringtone = ringtone,
          canned_messages = canned_messages,
          unknownFields = unknownFields
        )
      }

      // Only config, module_config and fixed_position are replaced by their adapters' redacted
      // forms, and unknown bytes are dropped; the five string properties, including channel_url,
      // are copied unchanged.
      override fun redact(value: DeviceProfile): DeviceProfile = value.copy(
        config = value.config?.let(LocalConfig.ADAPTER::redact),
        module_config = value.module_config?.let(LocalModuleConfig.ADAPTER::redact),
        fixed_position = value.fixed_position?.let(Position.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Keeps the serialized form of DeviceProfile tied to a fixed version number instead of one
    // derived from the class shape.
    private const val serialVersionUID: Long = 0L
  }
}

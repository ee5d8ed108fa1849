/*
 * Defines one channel's settings as an immutable protobuf message, and converts it to and from the
 * wire format through the companion `ADAPTER`. The adapter works on a proto3 model: a field equal
 * to its default (0, empty bytes, "", false or null) is never written, and decoding fills any
 * absent field with that same default. Tags the code does not recognise are kept in
 * `unknownFields` on decode and written back on encode. Only `module_settings` nests another
 * message, and `hashCode`, `encodedSize`, `encode`, `decode` and `redact` each pass it on to
 * `ModuleSettings` or its adapter.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Settings of a single channel.
 */
class ChannelSettings(
  /**
   * Deprecated.
   */
  @Deprecated("channel_num is deprecated", level = DeprecationLevel.WARNING)
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "channelNum",
    label = WireField.Label.OMIT_IDENTITY
  )
  val channel_num: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY
  )
  val psk: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  val name: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY
  )
  val id: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "uplinkEnabled",
    label = WireField.Label.OMIT_IDENTITY
  )
  val uplink_enabled: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "downlinkEnabled",
    label = WireField.Label.OMIT_IDENTITY
  )
  val downlink_enabled: Boolean = false,
  /**
   * Per-channel module settings.
   */
  @field:WireField(
    tag = 7,
    adapter = "org.galdevel.proto.ModuleSettings#ADAPTER",
    jsonName = "moduleSettings",
    label = WireField.Label.OMIT_IDENTITY
  )
  val module_settings: ModuleSettings? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ChannelSettings, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers, and it always throws `AssertionError`, so changing a value has to
  // go through `copy`.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  // `unknownFields` takes part in the comparison, so two messages with equal known fields but
  // different unrecognised bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChannelSettings) return false
    if (unknownFields != other.unknownFields) return false
    if (channel_num != other.channel_num) return false
    if (psk != other.psk) return false
    if (name != other.name) return false
    if (id != other.id) return false
    if (uplink_enabled != other.uplink_enabled) return false
    if (downlink_enabled != other.downlink_enabled) return false
    if (module_settings != other.module_settings) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited `hashCode` field, and 0 means "not computed yet". A
    // hash that really comes out as 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channel_num.hashCode()
      result = result * 37 + psk.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + uplink_enabled.hashCode()
      result = result * 37 + downlink_enabled.hashCode()
      // A null `module_settings` contributes 0, which is the same as an unset field.
      result = result * 37 + (module_settings?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // `unknownFields` is never printed, and `module_settings` appears only when it is non-null.
  // Every other field prints even at its default value, and `name` goes through `sanitize` first.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channel_num=$channel_num"""
    result += """psk=$psk"""
    result += """name=${sanitize(name)}"""
    result += """id=$id"""
    result += """uplink_enabled=$uplink_enabled"""
    result += """downlink_enabled=$downlink_enabled"""
    if (module_settings != null) result += """module_settings=$module_settings"""
    return result.joinToString(prefix = "ChannelSettings{", separator = ", ", postfix = "}")
  }

  // By default the copy keeps this message's `unknownFields`, so unrecognised data survives edits
  // made with `copy`.
  fun copy(
    channel_num: Int = this.channel_num,
    psk: ByteString = this.psk,
    name: String = this.name,
    id: Int = this.id,
    uplink_enabled: Boolean = this.uplink_enabled,
    downlink_enabled: Boolean = this.downlink_enabled,
    module_settings: ModuleSettings? = this.module_settings,
    unknownFields: ByteString = this.unknownFields
  ): ChannelSettings = ChannelSettings(channel_num, psk, name, id, uplink_enabled, downlink_enabled,
      module_settings, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ChannelSettings> = object : ProtoAdapter<ChannelSettings>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChannelSettings::class, 
      "type.googleapis.com/galdevel.ChannelSettings", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/channel.proto"
    ) {
      // The skip conditions must match `encode` exactly, or the size returned here will differ
      // from the bytes actually written. For example, with only `name = "ab"` set and no unknown
      // fields, the size is 1 key byte (tag 3, length-delimited) + 1 length byte + 2 = 4.
      override fun encodedSize(value: ChannelSettings): Int {
        var size = value.unknownFields.size
        // UINT32 is a varint of the unsigned value. A negative `Int` therefore counts as a large
        // unsigned number and takes the maximum varint length.
        if (value.channel_num != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.channel_num)
        if (value.psk != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.psk)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        // FIXED32 always uses 4 payload bytes plus a 1-byte key, so any nonzero `id` costs 5 bytes
        // whatever its magnitude.
        if (value.id != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(4, value.id)
        if (value.uplink_enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.uplink_enabled)
        if (value.downlink_enabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.downlink_enabled)
        if (value.module_settings != null) size += ModuleSettings.ADAPTER.encodedSizeWithTag(7, value.module_settings)
        return size
      }

      // Fields are written in ascending tag order, and the preserved unknown bytes are appended
      // after all known fields.
      override fun encode(writer: ProtoWriter, value: ChannelSettings) {
        if (value.channel_num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.channel_num)
        if (value.psk != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.psk)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.id != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 4, value.id)
        if (value.uplink_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.uplink_enabled)
        if (value.downlink_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.downlink_enabled)
        if (value.module_settings != null) ModuleSettings.ADAPTER.encodeWithTag(writer, 7, value.module_settings)
        writer.writeBytes(value.unknownFields)
      }

      // `ReverseProtoWriter` builds output from the end backwards, so the steps run in reverse
      // order. `unknownFields` is written first and ends up last, and tag 1 is written last and
      // ends up first, giving the same byte order as the forward `encode`.
      override fun encode(writer: ReverseProtoWriter, value: ChannelSettings) {
        writer.writeBytes(value.unknownFields)
        if (value.module_settings != null) ModuleSettings.ADAPTER.encodeWithTag(writer, 7,
            value.module_settings)
        if (value.downlink_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
            value.downlink_enabled)
        if (value.uplink_enabled != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.uplink_enabled)
        if (value.id != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 4, value.id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.psk != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.psk)
        if (value.channel_num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.channel_num)
      }

      // Every local starts at its proto3 default, so a tag missing from the input leaves that
      // default in place. If a tag appears more than once, each read overwrites the previous one,
      // so the last occurrence wins; `module_settings` is replaced, not merged.
      override fun decode(reader: ProtoReader): ChannelSettings {
        var channel_num: Int = 0
        var psk: ByteString = ByteString.EMPTY
        var name: String = ""
        var id: Int = 0
        var uplink_enabled: Boolean = false
        var downlink_enabled: Boolean = false
        var module_settings: ModuleSettings? = null
        // `forEachTag` hands over each tag in turn and returns the bytes gathered by
        // `readUnknownField`, which become the new message's `unknownFields`.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channel_num = ProtoAdapter.UINT32.decode(reader)
            2 -> psk = ProtoAdapter.BYTES.decode(reader)
            3 -> name = ProtoAdapter.STRING.decode(reader)
            4 -> id = ProtoAdapter.FIXED32.decode(reader)
            5 -> uplink_enabled = ProtoAdapter.BOOL.decode(reader)
            6 -> downlink_enabled = ProtoAdapter.BOOL.decode(reader)
            7 -> module_settings = ModuleSettings.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChannelSettings(
          channel_num = channel_num,
          psk = psk,
          name = name,
          id = id,
          uplink_enabled = uplink_enabled,
          downlink_enabled = downlink_enabled,
          module_settings = module_settings,
          unknownFields = unknownFields
        )
      }

      // No field of this message is redacted itself, and every scalar is copied unchanged. Only
      // the nested `module_settings` is passed to its own adapter's `redact`, and the unknown
      // bytes are discarded.
      override fun redact(value: ChannelSettings): ChannelSettings = value.copy(
        module_settings = value.module_settings?.let(ModuleSettings.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serial version keeps the serialized class identity stable.
    private const val serialVersionUID: Long = 0L
  }
}

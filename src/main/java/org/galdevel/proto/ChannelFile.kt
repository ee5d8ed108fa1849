/*
 * Models a protobuf message that holds a repeated list of Channel entries and an unsigned 32-bit
 * version. Instances behave as values and are built through the constructor or copy, because
 * newBuilder always throws. The companion ADAPTER sizes, writes, reads and redacts them. Decoding
 * gathers unrecognised tags into unknownFields. Equality, hashing and re-encoding all carry those
 * fields along, so a round trip keeps them.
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

/**
 * Holds a list of channels together with a version number.
 */
class ChannelFile(
  channels: List<Channel> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val version: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ChannelFile, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.Channel#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * Stores an immutable copy, so later changes to the list passed in do not show through this
   * instance.
   */
  val channels: List<Channel> = immutableCopyOf("channels", channels)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChannelFile) return false
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different preserved extras compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (channels != other.channels) return false
    if (version != other.version) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The hash is cached in the inherited hashCode field, where zero means not yet computed; a
    // message whose real hash is zero is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channels.hashCode()
      result = result * 37 + version.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (channels.isNotEmpty()) result += """channels=$channels"""
    // The version is always printed, even when it is zero, while an empty channel list is left
    // out.
    result += """version=$version"""
    return result.joinToString(prefix = "ChannelFile{", separator = ", ", postfix = "}")
  }

  fun copy(
    channels: List<Channel> = this.channels,
    version: Int = this.version,
    unknownFields: ByteString = this.unknownFields
  ): ChannelFile = ChannelFile(channels, version, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ChannelFile> = object : ProtoAdapter<ChannelFile>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChannelFile::class, 
      "type.googleapis.com/galdevel.ChannelFile", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/deviceonly.proto"
    ) {
      override fun encodedSize(value: ChannelFile): Int {
        var size = value.unknownFields.size
        size += Channel.ADAPTER.asRepeated().encodedSizeWithTag(1, value.channels)
        // A zero version is left out under proto3 identity rules and adds nothing; version 5 costs
        // one key byte plus one varint byte, so 2 bytes.
        if (value.version != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.version)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ChannelFile) {
        Channel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.channels)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.version)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so writing unknown fields, then
      // version, then channels gives the same byte order as the forward encode above.
      override fun encode(writer: ReverseProtoWriter, value: ChannelFile) {
        writer.writeBytes(value.unknownFields)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.version)
        Channel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.channels)
      }

      override fun decode(reader: ProtoReader): ChannelFile {
        val channels = mutableListOf<Channel>()
        var version = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channels.add(Channel.ADAPTER.decode(reader))
            // Every tag-1 entry is appended, while a repeated tag 2 overwrites, so the last
            // version read wins; fields never seen keep their empty defaults.
            2 -> version = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ChannelFile(
          channels = channels,
          version = version,
          unknownFields = unknownFields
        )
      }

      // Redaction applies Channel's redaction to each entry and drops unknown fields, but keeps
      // the version unchanged.
      override fun redact(value: ChannelFile): ChannelFile = value.copy(
        channels = value.channels.redactElements(Channel.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

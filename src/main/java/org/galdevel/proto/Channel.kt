/*
 * Models one entry of a channel table: its index, optional nested ChannelSettings and a Role. The
 * companion ADAPTER converts it to and from proto3 wire format. A field is left out of the output
 * when it holds its default (0, null or DISABLED), and decode starts from those same defaults, so
 * an omitted field reads back as it was. Nested settings are sized, written, read and redacted by
 * ChannelSettings.ADAPTER. Role numbers that decode cannot match are kept as unknown fields
 * instead of failing.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import kotlin.Deprecated
import kotlin.DeprecationLevel
import kotlin.collections.joinToString
import kotlin.jvm.JvmStatic
import okio.ByteString

class Channel(
  /**
   * The index of this channel in the channel table
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val index: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.ChannelSettings#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val settings: ChannelSettings? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.Channel${'$'}Role#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val role: Role = Role.DISABLED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Channel, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Channel) return false
    if (unknownFields != other.unknownFields) return false
    if (index != other.index) return false
    if (settings != other.settings) return false
    if (role != other.role) return false
    return true
  }

  /**
   * Each field is folded in with a multiplier of 37, and a null settings contributes 0. The result
   * is cached in the base class, with 0 meaning not yet computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + index.hashCode()
      result = result * 37 + (settings?.hashCode() ?: 0)
      result = result * 37 + role.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * index and role are always shown, even at their defaults; settings appears only when non-null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """index=$index"""
    if (settings != null) result += """settings=$settings"""
    result += """role=$role"""
    return result.joinToString(prefix = "Channel{", separator = ", ", postfix = "}")
  }

  fun copy(
    index: Int = this.index,
    settings: ChannelSettings? = this.settings,
    role: Role = this.role,
    unknownFields: ByteString = this.unknownFields,
  ): Channel = Channel(index, settings, role, unknownFields)

  /**
   * Each constant's value is its number on the wire.
   */
  enum class Role(
    override val value: Int,
  ) : WireEnum {
    /**
     * This channel is not in use right now
     */
    DISABLED(0),

    PRIMARY(1),

    SECONDARY(2),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Role> = object : EnumAdapter<Role>(
        Role::class,
        Syntax.PROTO_3,
        DISABLED
      ) {
        // DISABLED, passed above, is the identity value; the adapter maps numbers through
        // fromValue.
        override fun fromValue(`value`: Int): Role? = Role.fromValue(`value`)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Role? = when (value) {
        0 -> DISABLED
        1 -> PRIMARY
        2 -> SECONDARY
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Channel> = object : ProtoAdapter<Channel>(
      FieldEncoding.LENGTH_DELIMITED, 
      Channel::class, 
      "type.googleapis.com/galdevel.Channel", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/channel.proto"
    ) {
      // This mirrors encode test by test. For example, index 0, null settings and role DISABLED
      // add nothing, so the size is just the unknown bytes.
      override fun encodedSize(value: Channel): Int {
        var size = value.unknownFields.size
        if (value.index != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.index)
        if (value.settings != null) size += ChannelSettings.ADAPTER.encodedSizeWithTag(2,
            value.settings)
        if (value.role != Role.DISABLED) size += Role.ADAPTER.encodedSizeWithTag(3, value.role)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Channel) {
        if (value.index != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.index)
        if (value.settings != null) ChannelSettings.ADAPTER.encodeWithTag(writer, 2, value.settings)
        if (value.role != Role.DISABLED) Role.ADAPTER.encodeWithTag(writer, 3, value.role)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in the reverse order 3, 2, 1 because the buffer fills from the back, so the
      // bytes read 1, 2, 3, then the unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: Channel) {
        writer.writeBytes(value.unknownFields)
        if (value.role != Role.DISABLED) Role.ADAPTER.encodeWithTag(writer, 3, value.role)
        if (value.settings != null) ChannelSettings.ADAPTER.encodeWithTag(writer, 2, value.settings)
        if (value.index != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.index)
      }

      // Each var starts at its default. A repeated tag replaces the earlier value, settings
      // included.
      override fun decode(reader: ProtoReader): Channel {
        var index: Int = 0
        var settings: ChannelSettings? = null
        var role: Role = Role.DISABLED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> index = ProtoAdapter.INT32.decode(reader)
            2 -> settings = ChannelSettings.ADAPTER.decode(reader)
            // Suppose the wire holds role 7. It matches no Role, so role stays DISABLED, and 7 is
            // saved as an unknown varint under tag 3. Re-encoding then writes it out again instead
            // of losing it.
            3 -> try {
              role = Role.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return Channel(
          index = index,
          settings = settings,
          role = role,
          unknownFields = unknownFields
        )
      }

      // Nested settings are redacted through their own adapter, and a null stays null. Unknown
      // bytes are dropped while index and role are kept.
      override fun redact(value: Channel): Channel = value.copy(
        settings = value.settings?.let(ChannelSettings.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

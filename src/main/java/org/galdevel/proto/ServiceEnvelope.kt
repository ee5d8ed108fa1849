/*
 * Holds one protobuf message made of three optional fields and any unrecognized bytes left over
 * from decoding: a nested MeshPacket under tag 1 and two strings under tags 2 and 3. The companion
 * ADAPTER does all conversion to and from bytes. Its size, both encode overloads and decode all
 * treat a null packet or an empty string as "absent", so such fields never reach the output.
 * equals, hashCode and copy all carry unknownFields, so a decode then encode keeps tags that this
 * schema does not list.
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
import okio.ByteString

class ServiceEnvelope(
  @WireField(
    tag = 1,
    adapter = "org.galdevel.proto.MeshPacket#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val packet: MeshPacket? = null,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "channelId",
    schemaIndex = 1,
  )
  val channel_id: String = "",
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "gatewayId",
    schemaIndex = 2,
  )
  val gateway_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ServiceEnvelope, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * No builder exists for this class, so calling this throws AssertionError, and the HIDDEN level
   * keeps it out of reach from Kotlin; derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ServiceEnvelope) return false
    // Unknown bytes count toward equality, so two envelopes with matching known fields but
    // different unrecognized data are unequal.
    if (unknownFields != other.unknownFields) return false
    if (packet != other.packet) return false
    if (channel_id != other.channel_id) return false
    if (gateway_id != other.gateway_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches into the hashCode field inherited from Message; a computed result of 0 looks the same
    // as "not yet computed", so such an instance recomputes on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (packet?.hashCode() ?: 0)
      result = result * 37 + channel_id.hashCode()
      result = result * 37 + gateway_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (packet != null) result += """packet=$packet"""
    // Strings pass through sanitize before being embedded; both are printed even when empty, while
    // packet appears only when non-null.
    result += """channel_id=${sanitize(channel_id)}"""
    result += """gateway_id=${sanitize(gateway_id)}"""
    return result.joinToString(prefix = "ServiceEnvelope{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(channel_id = "x") keeps packet,
   * gateway_id and unknownFields.
   */
  fun copy(
    packet: MeshPacket? = this.packet,
    channel_id: String = this.channel_id,
    gateway_id: String = this.gateway_id,
    unknownFields: ByteString = this.unknownFields,
  ): ServiceEnvelope = ServiceEnvelope(packet, channel_id, gateway_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ServiceEnvelope> = object : ProtoAdapter<ServiceEnvelope>(
      FieldEncoding.LENGTH_DELIMITED, 
      ServiceEnvelope::class, 
      "type.googleapis.com/galdevel.ServiceEnvelope", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mqtt.proto"
    ) {
      // Has to agree exactly with encode below: for example channel_id "abc" adds 5 bytes (tag
      // byte, length byte, three characters), and an empty gateway_id adds 0.
      override fun encodedSize(value: ServiceEnvelope): Int {
        var size = value.unknownFields.size
        if (value.packet != null) size += MeshPacket.ADAPTER.encodedSizeWithTag(1, value.packet)
        if (value.channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel_id)
        if (value.gateway_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.gateway_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ServiceEnvelope) {
        if (value.packet != null) MeshPacket.ADAPTER.encodeWithTag(writer, 1, value.packet)
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_id)
        if (value.gateway_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gateway_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so the steps run in the
      // opposite order to the forward encode: unknown bytes first, then tags 3, 2, 1. This yields
      // the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: ServiceEnvelope) {
        writer.writeBytes(value.unknownFields)
        if (value.gateway_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gateway_id)
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_id)
        if (value.packet != null) MeshPacket.ADAPTER.encodeWithTag(writer, 1, value.packet)
      }

      override fun decode(reader: ProtoReader): ServiceEnvelope {
        var packet: MeshPacket? = null
        var channel_id: String = ""
        var gateway_id: String = ""
        // forEachTag reads until the message ends and returns the bytes of every tag handed to
        // readUnknownField. A repeated tag overwrites the earlier value, including a second
        // packet.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> packet = MeshPacket.ADAPTER.decode(reader)
            2 -> channel_id = ProtoAdapter.STRING.decode(reader)
            3 -> gateway_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ServiceEnvelope(
          packet = packet,
          channel_id = channel_id,
          gateway_id = gateway_id,
          unknownFields = unknownFields
        )
      }

      // Clears unknown bytes and redacts the packet through its own adapter; channel_id and
      // gateway_id are kept unchanged.
      override fun redact(value: ServiceEnvelope): ServiceEnvelope = value.copy(
        packet = value.packet?.let(MeshPacket.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines the client-to-radio message, which carries at most one of six payload alternatives, and
 * the protobuf adapter that converts it to and from bytes. The constructor enforces the
 * one-payload rule, so every path that builds an instance goes through that check: direct
 * construction, `copy` and `decode`. The adapter handles tags 1 and 3 to 7 in ascending order. Any
 * other tag, including 2, is kept as raw unknown fields and written back out after the known ones.
 * `hashCode` caches its result in the `hashCode` field inherited from `Message`.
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
import com.squareup.wire.internal.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Message sent from a client to the radio; at most one payload variant may be set.
 */
public class ToRadio(
  /**
   * Send this packet on the mesh
   */
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.MeshPacket#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 0,
  )
  public val packet: MeshPacket? = null,
  /**
   * Phone wants radio to send full node db to the phone, This is
   * typically the first packet sent to the radio when the phone
   * gets a bluetooth connection. The radio will respond by sending
   * back a MyNodeInfo, a owner, a radio config and a series of
   * FromRadio.node_infos, and config_complete
   * the integer you write into this field will be reported back in the
   * config_complete_id response this allows clients to never be confused by
   * a stale old partially sent config.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "wantConfigId",
    oneofName = "payload_variant",
    schemaIndex = 1,
  )
  public val want_config_id: Int? = null,
  /**
   * Tell API server we are disconnecting now.
   * This is useful for serial links where there is no hardware/protocol based notification that the client has dropped the link.
   * (Sending this message is optional for clients)
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    oneofName = "payload_variant",
    schemaIndex = 2,
  )
  public val disconnect: Boolean? = null,
  /**
   * Send this packet to the radio over the xmodem protocol.
   */
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.XModem#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 3,
  )
  public val xmodemPacket: XModem? = null,
  /**
   * MQTT Client Proxy Message
   */
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.MqttClientProxyMessage#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 4,
  )
  public val mqttClientProxyMessage: MqttClientProxyMessage? = null,
  /**
   * Heartbeat message (used to keep the device connection awake on serial)
   */
  @field:WireField(
    tag = 7,
    adapter = "org.galdevel.proto.Heartbeat#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 5,
  )
  public val heartbeat: Heartbeat? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToRadio, Nothing>(ADAPTER, unknownFields) {
  /**
   * A violation throws IllegalArgumentException. For example, setting both `packet` and
   * `heartbeat` gives a count of 2 and fails. An instance with every payload null is allowed.
   */
  init {
    require(countNonNull(packet, want_config_id, disconnect, xmodemPacket, mqttClientProxyMessage, heartbeat) <= 1) {
      "At most one of packet, want_config_id, disconnect, xmodemPacket, mqttClientProxyMessage, heartbeat may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, and the HIDDEN deprecation keeps Kotlin callers
   * from seeing it at all.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only if their unknown bytes match and every payload field matches.
   * Since at most one payload is set, this in practice compares the single chosen variant.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToRadio) return false
    if (unknownFields != other.unknownFields) return false
    if (packet != other.packet) return false
    if (want_config_id != other.want_config_id) return false
    if (disconnect != other.disconnect) return false
    if (xmodemPacket != other.xmodemPacket) return false
    if (mqttClientProxyMessage != other.mqttClientProxyMessage) return false
    if (heartbeat != other.heartbeat) return false
    return true
  }

  /**
   * Uses 0 in the inherited cache to mean "not yet computed". A message whose hash really is 0 is
   * therefore recomputed on every call. The hash folds each field in with a multiplier of 37, with
   * null contributing 0, so the same value placed in different fields gives different hashes.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (packet?.hashCode() ?: 0)
      result = result * 37 + (want_config_id?.hashCode() ?: 0)
      result = result * 37 + (disconnect?.hashCode() ?: 0)
      result = result * 37 + (xmodemPacket?.hashCode() ?: 0)
      result = result * 37 + (mqttClientProxyMessage?.hashCode() ?: 0)
      result = result * 37 + (heartbeat?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only the non-null fields. For example, a message holding just `disconnect = true` prints
   * as ToRadio{disconnect=true}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (packet != null) result += """packet=$packet"""
    if (want_config_id != null) result += """want_config_id=$want_config_id"""
    if (disconnect != null) result += """disconnect=$disconnect"""
    if (xmodemPacket != null) result += """xmodemPacket=$xmodemPacket"""
    if (mqttClientProxyMessage != null) result += """mqttClientProxyMessage=$mqttClientProxyMessage"""
    if (heartbeat != null) result += """heartbeat=$heartbeat"""
    return result.joinToString(prefix = "ToRadio{", separator = ", ", postfix = "}")
  }

  /**
   * Builds the new instance through the constructor, so the one-payload check runs again. Calling
   * `copy(disconnect = true)` on a message that already has `packet` set throws. To switch
   * variants, the old one must be passed as null.
   */
  public fun copy(
    packet: MeshPacket? = this.packet,
    want_config_id: Int? = this.want_config_id,
    disconnect: Boolean? = this.disconnect,
    xmodemPacket: XModem? = this.xmodemPacket,
    mqttClientProxyMessage: MqttClientProxyMessage? = this.mqttClientProxyMessage,
    heartbeat: Heartbeat? = this.heartbeat,
    unknownFields: ByteString = this.unknownFields,
  ): ToRadio = ToRadio(packet, want_config_id, disconnect, xmodemPacket, mqttClientProxyMessage,
      heartbeat, unknownFields)

  public companion object {
    // Declares a length-delimited, proto3 adapter with no identity value. The type URL and source
    // path are used when the message is referenced by name.
    @JvmField
    public val ADAPTER: ProtoAdapter<ToRadio> = object : ProtoAdapter<ToRadio>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToRadio::class, 
      "type.googleapis.com/galdevel.ToRadio", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Adds up the tagged size of each field; a null field contributes 0. The unknown bytes are
      // counted as they are, since they are re-emitted verbatim.
      override fun encodedSize(`value`: ToRadio): Int {
        var size = value.unknownFields.size
        size += MeshPacket.ADAPTER.encodedSizeWithTag(1, value.packet)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.want_config_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.disconnect)
        size += XModem.ADAPTER.encodedSizeWithTag(5, value.xmodemPacket)
        size += MqttClientProxyMessage.ADAPTER.encodedSizeWithTag(6, value.mqttClientProxyMessage)
        size += Heartbeat.ADAPTER.encodedSizeWithTag(7, value.heartbeat)
        return size
      }

      // Writes fields in ascending tag order and appends the preserved unknown bytes last. Null
      // fields produce no output.
      override fun encode(writer: ProtoWriter, `value`: ToRadio) {
        MeshPacket.ADAPTER.encodeWithTag(writer, 1, value.packet)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.want_config_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.disconnect)
        XModem.ADAPTER.encodeWithTag(writer, 5, value.xmodemPacket)
        MqttClientProxyMessage.ADAPTER.encodeWithTag(writer, 6, value.mqttClientProxyMessage)
        Heartbeat.ADAPTER.encodeWithTag(writer, 7, value.heartbeat)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer back to front, so fields are written here in descending
      // order with the unknown bytes first. The resulting bytes match the forward `encode`: tags
      // ascending, unknown fields at the end.
      override fun encode(writer: ReverseProtoWriter, `value`: ToRadio) {
        writer.writeBytes(value.unknownFields)
        Heartbeat.ADAPTER.encodeWithTag(writer, 7, value.heartbeat)
        MqttClientProxyMessage.ADAPTER.encodeWithTag(writer, 6, value.mqttClientProxyMessage)
        XModem.ADAPTER.encodeWithTag(writer, 5, value.xmodemPacket)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.disconnect)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.want_config_id)
        MeshPacket.ADAPTER.encodeWithTag(writer, 1, value.packet)
      }

      // Starts every field as null so that tags missing from the input stay unset.
      override fun decode(reader: ProtoReader): ToRadio {
        var packet: MeshPacket? = null
        var want_config_id: Int? = null
        var disconnect: Boolean? = null
        var xmodemPacket: XModem? = null
        var mqttClientProxyMessage: MqttClientProxyMessage? = null
        var heartbeat: Heartbeat? = null
        // If a tag repeats, the later value replaces the earlier one. If the input carries two
        // different payload tags, both are kept here and the constructor below rejects the message
        // with IllegalArgumentException.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> packet = MeshPacket.ADAPTER.decode(reader)
            3 -> want_config_id = ProtoAdapter.UINT32.decode(reader)
            4 -> disconnect = ProtoAdapter.BOOL.decode(reader)
            5 -> xmodemPacket = XModem.ADAPTER.decode(reader)
            6 -> mqttClientProxyMessage = MqttClientProxyMessage.ADAPTER.decode(reader)
            7 -> heartbeat = Heartbeat.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Construction reapplies the one-payload check to the decoded values.
        return ToRadio(
          packet = packet,
          want_config_id = want_config_id,
          disconnect = disconnect,
          xmodemPacket = xmodemPacket,
          mqttClientProxyMessage = mqttClientProxyMessage,
          heartbeat = heartbeat,
          unknownFields = unknownFields
        )
      }

      // Redacts whichever nested message is present and drops all unknown bytes. `want_config_id`
      // and `disconnect` are scalars and keep their values. Because null fields stay null, the
      // redacted copy still satisfies the one-payload rule.
      override fun redact(`value`: ToRadio): ToRadio = value.copy(
        packet = value.packet?.let(MeshPacket.ADAPTER::redact),
        xmodemPacket = value.xmodemPacket?.let(XModem.ADAPTER::redact),
        mqttClientProxyMessage = value.mqttClientProxyMessage?.let(MqttClientProxyMessage.ADAPTER::redact),
        heartbeat = value.heartbeat?.let(Heartbeat.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version id at 0 for this message class.
    private const val serialVersionUID: Long = 0L
  }
}

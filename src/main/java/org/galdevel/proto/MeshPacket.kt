/*
 * Defines the Wire protobuf message for a mesh packet, its three nested enums and the companion
 * ADAPTER that sizes, writes, reads and redacts it. Instances are immutable, and the constructor
 * rejects any instance where both decoded and encrypted are set; copy goes through the same
 * constructor check. encodedSize and both encode overloads skip every field outside the oneof when
 * it equals its proto3 default. decode rebuilds an instance tag by tag and keeps unrecognised tags
 * and unknown enum numbers in unknownFields, so re-encoding carries them forward. Each enum
 * adapter maps wire numbers to constants through its fromValue, and a null result makes decode
 * keep the raw number.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.`internal`.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Immutable Wire message for galdevel.MeshPacket. Zero, false, empty and zero-constant enum
 * fields are proto3 defaults and are left off the wire.
 */
class MeshPacket(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val from: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val to: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val channel: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.Data#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 3,
  )
  val decoded: Data? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    oneofName = "payload_variant",
    schemaIndex = 4,
  )
  val encrypted: ByteString? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val id: Int = 0,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    jsonName = "rxTime",
    label = OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val rx_time: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "rxSnr",
    label = OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val rx_snr: Float = 0f,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "hopLimit",
    label = OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val hop_limit: Int = 0,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "wantAck",
    label = OMIT_IDENTITY,
    schemaIndex = 9,
  )
  val want_ack: Boolean = false,
  @field:WireField(
    tag = 11,
    adapter = "org.galdevel.proto.MeshPacket\$Priority#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val priority: Priority = Priority.UNSET,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "rxRssi",
    label = OMIT_IDENTITY,
    schemaIndex = 11,
  )
  val rx_rssi: Int = 0,
  @Deprecated(
        message = "delayed is deprecated",
    )
  @field:WireField(
    tag = 13,
    adapter = "org.galdevel.proto.MeshPacket\$Delayed#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 12,
  )
  val delayed: Delayed = Delayed.NO_DELAY,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "viaMqtt",
    label = OMIT_IDENTITY,
    schemaIndex = 13,
  )
  val via_mqtt: Boolean = false,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "hopStart",
    label = OMIT_IDENTITY,
    schemaIndex = 14,
  )
  val hop_start: Int = 0,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    jsonName = "publicKey",
    label = OMIT_IDENTITY,
    schemaIndex = 15,
  )
  val public_key: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "pkiEncrypted",
    label = OMIT_IDENTITY,
    schemaIndex = 16,
  )
  val pki_encrypted: Boolean = false,
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "nextHop",
    label = OMIT_IDENTITY,
    schemaIndex = 17,
  )
  val next_hop: Int = 0,
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "relayNode",
    label = OMIT_IDENTITY,
    schemaIndex = 18,
  )
  val relay_node: Int = 0,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "txAfter",
    label = OMIT_IDENTITY,
    schemaIndex = 19,
  )
  val tx_after: Int = 0,
  @field:WireField(
    tag = 21,
    adapter = "org.galdevel.proto.MeshPacket\$TransportMechanism#ADAPTER",
    jsonName = "transportMechanism",
    label = OMIT_IDENTITY,
    schemaIndex = 20,
  )
  val transport_mechanism: TransportMechanism = TransportMechanism.TRANSPORT_INTERNAL,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MeshPacket, Nothing>(ADAPTER, unknownFields) {
  // decoded and encrypted form the payload_variant oneof, so at most one may be non-null. Both
  // null is allowed and means no payload. Violating this throws IllegalArgumentException from
  // require, whether it happens in direct construction, in copy or at the end of decode.
  init {
    require(countNonNull(decoded, encrypted) <= 1) {
      "At most one of decoded, encrypted may be non-null"
    }
  }

  // The HIDDEN level removes newBuilder from Kotlin callers entirely, and any call that still
  // reaches it fails at once with AssertionError. copy is the way to derive changed instances.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares the unknown bytes and then every declared field, with the deprecated delayed field
  // included. Two packets that differ only in bytes kept from unrecognised tags are therefore not
  // equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MeshPacket) return false
    if (unknownFields != other.unknownFields) return false
    if (from != other.from) return false
    if (to != other.to) return false
    if (channel != other.channel) return false
    if (decoded != other.decoded) return false
    if (encrypted != other.encrypted) return false
    if (id != other.id) return false
    if (rx_time != other.rx_time) return false
    if (rx_snr != other.rx_snr) return false
    if (hop_limit != other.hop_limit) return false
    if (want_ack != other.want_ack) return false
    if (priority != other.priority) return false
    if (rx_rssi != other.rx_rssi) return false
    if (delayed != other.delayed) return false
    if (via_mqtt != other.via_mqtt) return false
    if (hop_start != other.hop_start) return false
    if (public_key != other.public_key) return false
    if (pki_encrypted != other.pki_encrypted) return false
    if (next_hop != other.next_hop) return false
    if (relay_node != other.relay_node) return false
    if (tx_after != other.tx_after) return false
    return transport_mechanism == other.transport_mechanism
  }

  // The result is cached in the inherited hashCode field. This caching is sound only because every
  // field is a val.
  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks that no hash is cached yet. If a packet's combined hash happens to be zero, it is
    // recomputed on every call, which costs time but still gives the same value.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, starting from
      // the unknown bytes. For example, unknown bytes hashing to 1 with from = 2 gives 1*37+2 = 39
      // before the to field is folded in.
      result = result * 37 + from.hashCode()
      result = result * 37 + to.hashCode()
      result = result * 37 + channel.hashCode()
      // A null oneof member contributes 0, so the order of fields still matters but an absent
      // payload does not shift the result.
      result = result * 37 + (decoded?.hashCode() ?: 0)
      result = result * 37 + (encrypted?.hashCode() ?: 0)
      result = result * 37 + id.hashCode()
      result = result * 37 + rx_time.hashCode()
      result = result * 37 + rx_snr.hashCode()
      result = result * 37 + hop_limit.hashCode()
      result = result * 37 + want_ack.hashCode()
      result = result * 37 + priority.hashCode()
      result = result * 37 + rx_rssi.hashCode()
      result = result * 37 + delayed.hashCode()
      result = result * 37 + via_mqtt.hashCode()
      result = result * 37 + hop_start.hashCode()
      result = result * 37 + public_key.hashCode()
      result = result * 37 + pki_encrypted.hashCode()
      result = result * 37 + next_hop.hashCode()
      result = result * 37 + relay_node.hashCode()
      result = result * 37 + tx_after.hashCode()
      result = result * 37 + transport_mechanism.hashCode()
      super.hashCode = result
    }
    return result
  }

  // Prints each field as name=value inside MeshPacket{...}. Defaults are printed too, so the text
  // does not show which fields would actually be written to the wire.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """from=$from"""
    result += """to=$to"""
    result += """channel=$channel"""
    // Oneof members appear only when set. A packet with neither decoded nor encrypted shows no
    // payload entry at all.
    if (decoded != null) result += """decoded=$decoded"""
    if (encrypted != null) result += """encrypted=$encrypted"""
    result += """id=$id"""
    result += """rx_time=$rx_time"""
    result += """rx_snr=$rx_snr"""
    result += """hop_limit=$hop_limit"""
    result += """want_ack=$want_ack"""
    result += """priority=$priority"""
    result += """rx_rssi=$rx_rssi"""
    result += """delayed=$delayed"""
    result += """via_mqtt=$via_mqtt"""
    result += """hop_start=$hop_start"""
    result += """public_key=$public_key"""
    result += """pki_encrypted=$pki_encrypted"""
    result += """next_hop=$next_hop"""
    result += """relay_node=$relay_node"""
    result += """tx_after=$tx_after"""
    result += """transport_mechanism=$transport_mechanism"""
    return result.joinToString(prefix = "MeshPacket{", separator = ", ", postfix = "}")
  }

  // Every argument defaults to the current value, including unknownFields, so unrecognised data
  // survives the copy. Setting decoded on a packet that already has encrypted, without passing
  // encrypted = null, fails the init check.
  fun copy(
    from: Int = this.from,
    to: Int = this.to,
    channel: Int = this.channel,
    decoded: Data? = this.decoded,
    encrypted: ByteString? = this.encrypted,
    id: Int = this.id,
    rx_time: Int = this.rx_time,
    rx_snr: Float = this.rx_snr,
    hop_limit: Int = this.hop_limit,
    want_ack: Boolean = this.want_ack,
    priority: Priority = this.priority,
    rx_rssi: Int = this.rx_rssi,
    delayed: Delayed = this.delayed,
    via_mqtt: Boolean = this.via_mqtt,
    hop_start: Int = this.hop_start,
    public_key: ByteString = this.public_key,
    pki_encrypted: Boolean = this.pki_encrypted,
    next_hop: Int = this.next_hop,
    relay_node: Int = this.relay_node,
    tx_after: Int = this.tx_after,
    transport_mechanism: TransportMechanism = this.transport_mechanism,
    unknownFields: ByteString = this.unknownFields,
  ): MeshPacket = MeshPacket(from, to, channel, decoded, encrypted, id, rx_time, rx_snr, hop_limit,
      want_ack, priority, rx_rssi, delayed, via_mqtt, hop_start, public_key, pki_encrypted,
      next_hop, relay_node, tx_after, transport_mechanism, unknownFields)

  // Values for the deprecated delayed field. NO_DELAY (0) is the proto3 default and is never
  // written.
  enum class Delayed(
    override val `value`: Int,
  ) : WireEnum {
    NO_DELAY(0),
    DELAYED_BROADCAST(1),
    DELAYED_DIRECT(2),
    ;

    companion object {
      /**
       * EnumAdapter is given NO_DELAY as the identity constant for proto3. Decoding resolves
       * numbers through fromValue below, and a null result is reported to decode as
       * EnumConstantNotFoundException.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Delayed> = object : EnumAdapter<Delayed>(Delayed::class, PROTO_3,
          Delayed.NO_DELAY) {
          override fun fromValue(`value`: Int): Delayed? = Delayed.fromValue(value = value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Delayed? = when (value) {
        0 -> NO_DELAY
        1 -> DELAYED_BROADCAST
        2 -> DELAYED_DIRECT
        else -> null
      }
    }
  }

  // The numbers are sparse and form an ordered scale from MIN (1) up to MAX (127). Only the ten
  // listed numbers resolve to a constant.
  enum class Priority(
    override val `value`: Int,
  ) : WireEnum {
    UNSET(0),
    MIN(1),
    BACKGROUND(10),
    DEFAULT(64),
    RELIABLE(70),
    RESPONSE(80),
    HIGH(100),
    ALERT(110),
    ACK(120),
    MAX(127),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Priority> = object : EnumAdapter<Priority>(Priority::class,
          PROTO_3, Priority.UNSET) {
          override fun fromValue(`value`: Int): Priority? = Priority.fromValue(value = value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Priority? = when (value) {
        0 -> UNSET
        1 -> MIN
        10 -> BACKGROUND
        64 -> DEFAULT
        70 -> RELIABLE
        80 -> RESPONSE
        100 -> HIGH
        110 -> ALERT
        120 -> ACK
        127 -> MAX
        else -> null
      }
    }
  }

  // The numbers are contiguous from 0 to 7. TRANSPORT_INTERNAL (0) is the default, so it is
  // omitted on encode and is the value a packet gets when tag 21 is absent.
  enum class TransportMechanism(
    override val `value`: Int,
  ) : WireEnum {
    TRANSPORT_INTERNAL(0),
    TRANSPORT_LORA(1),
    TRANSPORT_LORA_ALT1(2),
    TRANSPORT_LORA_ALT2(3),
    TRANSPORT_LORA_ALT3(4),
    TRANSPORT_MQTT(5),
    TRANSPORT_MULTICAST_UDP(6),
    TRANSPORT_API(7),
    ;

    companion object {
      /**
       * Behaves like the other enum adapters: EnumAdapter uses PROTO_3 with TRANSPORT_INTERNAL as
       * its identity, and it resolves numbers through fromValue.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<TransportMechanism> = object :
          EnumAdapter<TransportMechanism>(TransportMechanism::class, PROTO_3,
          TransportMechanism.TRANSPORT_INTERNAL) {
          override fun fromValue(`value`: Int): TransportMechanism? =
              TransportMechanism.fromValue(value = value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): TransportMechanism? = when (value) {
        0 -> TRANSPORT_INTERNAL
        1 -> TRANSPORT_LORA
        2 -> TRANSPORT_LORA_ALT1
        3 -> TRANSPORT_LORA_ALT2
        4 -> TRANSPORT_LORA_ALT3
        5 -> TRANSPORT_MQTT
        6 -> TRANSPORT_MULTICAST_UDP
        7 -> TRANSPORT_API
        else -> null
      }
    }
  }

  companion object {
    /**
     * The arguments give the length-delimited encoding used when a packet is nested, the type URL
     * used for Any packing, proto3 syntax, no identity instance and the schema file path.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<MeshPacket> = object : ProtoAdapter<MeshPacket>(
      FieldEncoding.LENGTH_DELIMITED, 
      MeshPacket::class, 
      "type.googleapis.com/galdevel.MeshPacket", 
      PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // The result must equal the byte count that encode produces. It starts from the raw unknown
      // bytes and adds each field that is not a default. For example, from = 7 costs 5 bytes (a
      // 1-byte key plus 4 fixed bytes), and hop_limit = 3 costs 2 bytes.
      override fun encodedSize(`value`: MeshPacket): Int {
        var size = value.unknownFields.size
        if (value.from != 0) size += FIXED32.encodedSizeWithTag(1, value.from)
        if (value.to != 0) size += FIXED32.encodedSizeWithTag(2, value.to)
        if (value.channel != 0) size += UINT32.encodedSizeWithTag(3, value.channel)
        // Oneof members are not filtered by default value. encodedSizeWithTag returns 0 for null,
        // while a set but empty encrypted still costs 2 bytes (key plus zero length), because
        // being set is itself meaningful.
        size += Data.ADAPTER.encodedSizeWithTag(4, value.decoded)
        size += BYTES.encodedSizeWithTag(5, value.encrypted)
        if (value.id != 0) size += FIXED32.encodedSizeWithTag(6, value.id)
        if (value.rx_time != 0) size += FIXED32.encodedSizeWithTag(7, value.rx_time)
        // Float.equals compares bits, so -0f counts as non-default and is written as 5 bytes,
        // while plain 0f is skipped.
        if (!value.rx_snr.equals(0f)) size += FLOAT.encodedSizeWithTag(8, value.rx_snr)
        if (value.hop_limit != 0) size += UINT32.encodedSizeWithTag(9, value.hop_limit)
        if (value.want_ack != false) size += BOOL.encodedSizeWithTag(10, value.want_ack)
        if (value.priority != Priority.UNSET) size += Priority.ADAPTER.encodedSizeWithTag(11,
            value.priority)
        // INT32 sign-extends negative numbers, so rx_rssi = -90 takes a 10-byte varint plus a
        // 1-byte key, 11 bytes in all. Positive values use short varints. UINT32 fields treat
        // negative Ints as large unsigned numbers of 5 bytes.
        if (value.rx_rssi != 0) size += INT32.encodedSizeWithTag(12, value.rx_rssi)
        if (value.delayed != Delayed.NO_DELAY) size += Delayed.ADAPTER.encodedSizeWithTag(13,
            value.delayed)
        if (value.via_mqtt != false) size += BOOL.encodedSizeWithTag(14, value.via_mqtt)
        if (value.hop_start != 0) size += UINT32.encodedSizeWithTag(15, value.hop_start)
        // Tags 16 and above need a 2-byte key. For example, tag 16 with length-delimited type is
        // key 130, so a 32-byte public_key costs 2 + 1 + 32 = 35 bytes.
        if (value.public_key != ByteString.EMPTY) size += BYTES.encodedSizeWithTag(16,
            value.public_key)
        if (value.pki_encrypted != false) size += BOOL.encodedSizeWithTag(17, value.pki_encrypted)
        if (value.next_hop != 0) size += UINT32.encodedSizeWithTag(18, value.next_hop)
        if (value.relay_node != 0) size += UINT32.encodedSizeWithTag(19, value.relay_node)
        if (value.tx_after != 0) size += UINT32.encodedSizeWithTag(20, value.tx_after)
        if (value.transport_mechanism !=
            TransportMechanism.TRANSPORT_INTERNAL) size +=
            TransportMechanism.ADAPTER.encodedSizeWithTag(21, value.transport_mechanism)
        return size
      }

      // Writes the fields outside the oneof in ascending tag order, then decoded and encrypted,
      // then the unknown bytes. Any change to this order must be mirrored in the reverse overload
      // below so that both produce identical bytes.
      override fun encode(writer: ProtoWriter, `value`: MeshPacket) {
        if (value.from != 0) FIXED32.encodeWithTag(writer, 1, value.from)
        if (value.to != 0) FIXED32.encodeWithTag(writer, 2, value.to)
        if (value.channel != 0) UINT32.encodeWithTag(writer, 3, value.channel)
        if (value.id != 0) FIXED32.encodeWithTag(writer, 6, value.id)
        if (value.rx_time != 0) FIXED32.encodeWithTag(writer, 7, value.rx_time)
        if (!value.rx_snr.equals(0f)) FLOAT.encodeWithTag(writer, 8, value.rx_snr)
        if (value.hop_limit != 0) UINT32.encodeWithTag(writer, 9, value.hop_limit)
        if (value.want_ack != false) BOOL.encodeWithTag(writer, 10, value.want_ack)
        if (value.priority != Priority.UNSET) Priority.ADAPTER.encodeWithTag(writer, 11,
            value.priority)
        if (value.rx_rssi != 0) INT32.encodeWithTag(writer, 12, value.rx_rssi)
        if (value.delayed != Delayed.NO_DELAY) Delayed.ADAPTER.encodeWithTag(writer, 13,
            value.delayed)
        if (value.via_mqtt != false) BOOL.encodeWithTag(writer, 14, value.via_mqtt)
        if (value.hop_start != 0) UINT32.encodeWithTag(writer, 15, value.hop_start)
        if (value.public_key != ByteString.EMPTY) BYTES.encodeWithTag(writer, 16, value.public_key)
        if (value.pki_encrypted != false) BOOL.encodeWithTag(writer, 17, value.pki_encrypted)
        if (value.next_hop != 0) UINT32.encodeWithTag(writer, 18, value.next_hop)
        if (value.relay_node != 0) UINT32.encodeWithTag(writer, 19, value.relay_node)
        if (value.tx_after != 0) UINT32.encodeWithTag(writer, 20, value.tx_after)
        if (value.transport_mechanism !=
            TransportMechanism.TRANSPORT_INTERNAL) TransportMechanism.ADAPTER.encodeWithTag(writer,
            21, value.transport_mechanism)
        // Passing null writes nothing, so only the member that is set is emitted. Because the init
        // check holds, at most one of these two lines produces output.
        Data.ADAPTER.encodeWithTag(writer, 4, value.decoded)
        BYTES.encodeWithTag(writer, 5, value.encrypted)
        // Unrecognised tags and unknown enum numbers collected by decode are re-emitted unchanged
        // after the known fields.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so steps run in the opposite order to
      // the forward encoder. That is why the unknown bytes are written first and from last, which
      // yields the same byte sequence as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: MeshPacket) {
        writer.writeBytes(value.unknownFields)
        BYTES.encodeWithTag(writer, 5, value.encrypted)
        Data.ADAPTER.encodeWithTag(writer, 4, value.decoded)
        if (value.transport_mechanism !=
            TransportMechanism.TRANSPORT_INTERNAL) TransportMechanism.ADAPTER.encodeWithTag(writer,
            21, value.transport_mechanism)
        if (value.tx_after != 0) UINT32.encodeWithTag(writer, 20, value.tx_after)
        if (value.relay_node != 0) UINT32.encodeWithTag(writer, 19, value.relay_node)
        if (value.next_hop != 0) UINT32.encodeWithTag(writer, 18, value.next_hop)
        if (value.pki_encrypted != false) BOOL.encodeWithTag(writer, 17, value.pki_encrypted)
        if (value.public_key != ByteString.EMPTY) BYTES.encodeWithTag(writer, 16, value.public_key)
        if (value.hop_start != 0) UINT32.encodeWithTag(writer, 15, value.hop_start)
        if (value.via_mqtt != false) BOOL.encodeWithTag(writer, 14, value.via_mqtt)
        if (value.delayed != Delayed.NO_DELAY) Delayed.ADAPTER.encodeWithTag(writer, 13,
            value.delayed)
        if (value.rx_rssi != 0) INT32.encodeWithTag(writer, 12, value.rx_rssi)
        if (value.priority != Priority.UNSET) Priority.ADAPTER.encodeWithTag(writer, 11,
            value.priority)
        if (value.want_ack != false) BOOL.encodeWithTag(writer, 10, value.want_ack)
        if (value.hop_limit != 0) UINT32.encodeWithTag(writer, 9, value.hop_limit)
        if (!value.rx_snr.equals(0f)) FLOAT.encodeWithTag(writer, 8, value.rx_snr)
        if (value.rx_time != 0) FIXED32.encodeWithTag(writer, 7, value.rx_time)
        if (value.id != 0) FIXED32.encodeWithTag(writer, 6, value.id)
        if (value.channel != 0) UINT32.encodeWithTag(writer, 3, value.channel)
        if (value.to != 0) FIXED32.encodeWithTag(writer, 2, value.to)
        if (value.from != 0) FIXED32.encodeWithTag(writer, 1, value.from)
      }

      // Every local starts at its proto3 default, so tags missing from the input leave defaults in
      // place. A tag that appears twice overwrites the earlier value.
      override fun decode(reader: ProtoReader): MeshPacket {
        var from: Int = 0
        var to: Int = 0
        var channel: Int = 0
        var decoded: Data? = null
        var encrypted: ByteString? = null
        var id: Int = 0
        var rx_time: Int = 0
        var rx_snr: Float = 0f
        var hop_limit: Int = 0
        var want_ack: Boolean = false
        var priority: Priority = Priority.UNSET
        var rx_rssi: Int = 0
        var delayed: Delayed = Delayed.NO_DELAY
        var via_mqtt: Boolean = false
        var hop_start: Int = 0
        var public_key: ByteString = ByteString.EMPTY
        var pki_encrypted: Boolean = false
        var next_hop: Int = 0
        var relay_node: Int = 0
        var tx_after: Int = 0
        var transport_mechanism: TransportMechanism = TransportMechanism.TRANSPORT_INTERNAL
        // forEachTag reads until the message ends and returns the bytes collected by
        // readUnknownField and addUnknownField, which become the packet's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> from = FIXED32.decode(reader)
            2 -> to = FIXED32.decode(reader)
            3 -> channel = UINT32.decode(reader)
            4 -> decoded = Data.ADAPTER.decode(reader)
            5 -> encrypted = BYTES.decode(reader)
            6 -> id = FIXED32.decode(reader)
            7 -> rx_time = FIXED32.decode(reader)
            8 -> rx_snr = FLOAT.decode(reader)
            9 -> hop_limit = UINT32.decode(reader)
            10 -> want_ack = BOOL.decode(reader)
            // An enum number that Priority.fromValue cannot map is not lost. It is stored as a
            // varint unknown field under tag 11, and priority keeps its previous value. For
            // example, 65 leaves priority UNSET and re-encodes as 65 at the end of the message.
            11 -> try {
              priority = Priority.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            12 -> rx_rssi = INT32.decode(reader)
            // Handles tag 13 the same way as tag 11: an unmapped number is kept as a varint
            // unknown field, and delayed keeps its previous value.
            13 -> try {
              delayed = Delayed.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            14 -> via_mqtt = BOOL.decode(reader)
            15 -> hop_start = UINT32.decode(reader)
            16 -> public_key = BYTES.decode(reader)
            17 -> pki_encrypted = BOOL.decode(reader)
            18 -> next_hop = UINT32.decode(reader)
            19 -> relay_node = UINT32.decode(reader)
            20 -> tx_after = UINT32.decode(reader)
            // Handles tag 21 the same way; the else branch after this case saves any other
            // unrecognised tag in the unknown bytes.
            21 -> try {
              transport_mechanism = TransportMechanism.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // The constructor's init check runs here, so decoded input is held to the same oneof rule
        // as constructed values.
        return MeshPacket(
          from = from,
          to = to,
          channel = channel,
          decoded = decoded,
          encrypted = encrypted,
          id = id,
          rx_time = rx_time,
          rx_snr = rx_snr,
          hop_limit = hop_limit,
          want_ack = want_ack,
          priority = priority,
          rx_rssi = rx_rssi,
          delayed = delayed,
          via_mqtt = via_mqtt,
          hop_start = hop_start,
          public_key = public_key,
          pki_encrypted = pki_encrypted,
          next_hop = next_hop,
          relay_node = relay_node,
          tx_after = tx_after,
          transport_mechanism = transport_mechanism,
          unknownFields = unknownFields
        )
      }

      // The nested Data is redacted by its own adapter when present, and unknownFields is cleared
      // because its content cannot be inspected. Every other field, including encrypted and
      // public_key, is copied unchanged.
      override fun redact(`value`: MeshPacket): MeshPacket = value.copy(
        decoded = value.decoded?.let(Data.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixes the Java serialization version of MeshPacket, so serialized forms stay compatible as
     * long as this constant is not changed.
     */
    private const val serialVersionUID: Long = 0L
  }
}

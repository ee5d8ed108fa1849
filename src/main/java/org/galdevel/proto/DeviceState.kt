/*
 * Holds a device's saved state as an immutable proto3 message, along with the adapter that turns
 * it into wire bytes and back. Reading goes through ADAPTER.decode, which gathers fields by tag
 * and then calls the constructor. Writing first calls encodedSize and then one of the two encode
 * overloads, forward or reverse, and both must emit the same fields under the same skip rules. A
 * null message field or a scalar at its proto3 default is not written, so it reads back as that
 * default. Tags unknown here are kept in unknownFields and written after the known fields, so they
 * survive a round trip.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Proto3 message for galdevel.DeviceState from galdevel/deviceonly.proto. no_save and
 * did_gps_reset are deprecated but are still read and written under tags 9 and 11.
 */
class DeviceState(
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.MyNodeInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "myNode",
    schemaIndex = 0,
  )
  val my_node: MyNodeInfo? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.User#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val owner: User? = null,
  receive_queue: List<MeshPacket> = emptyList(),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val version: Int = 0,
  @field:WireField(
    tag = 7,
    adapter = "org.galdevel.proto.MeshPacket#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rxTextMessage",
    schemaIndex = 4,
  )
  val rx_text_message: MeshPacket? = null,
  @Deprecated(
    message = "no_save is deprecated",
  )
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "noSave",
    schemaIndex = 5,
  )
  val no_save: Boolean = false,
  @Deprecated(
    message = "did_gps_reset is deprecated",
  )
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "didGpsReset",
    schemaIndex = 6,
  )
  val did_gps_reset: Boolean = false,
  @field:WireField(
    tag = 12,
    adapter = "org.galdevel.proto.MeshPacket#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rxWaypoint",
    schemaIndex = 7,
  )
  val rx_waypoint: MeshPacket? = null,
  node_remote_hardware_pins: List<NodeRemoteHardwarePin> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceState, Nothing>(ADAPTER, unknownFields) {
  // A repeated message field: each MeshPacket becomes its own tag-5 record, so an empty list
  // writes nothing and decodes back as an empty list.
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.MeshPacket#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "receiveQueue",
    schemaIndex = 2,
  )
  // The constructor argument goes through immutableCopyOf under its field name. This property, not
  // the parameter, is what equals, hashCode, encoding and copy read.
  val receive_queue: List<MeshPacket> = immutableCopyOf("receive_queue", receive_queue)

  @field:WireField(
    tag = 13,
    adapter = "org.galdevel.proto.NodeRemoteHardwarePin#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "nodeRemoteHardwarePins",
    schemaIndex = 8,
  )
  // Treated the same way as receive_queue, with each pin written as a separate tag-13 record.
  val node_remote_hardware_pins: List<NodeRemoteHardwarePin> =
      immutableCopyOf("node_remote_hardware_pins", node_remote_hardware_pins)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError. The HIDDEN level keeps Kotlin callers from resolving it, so
  // changes go through copy instead.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared first, so two messages with identical known fields but different
  // preserved unknown bytes are not equal. Lists compare element by element, in order.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceState) return false
    if (unknownFields != other.unknownFields) return false
    if (my_node != other.my_node) return false
    if (owner != other.owner) return false
    if (receive_queue != other.receive_queue) return false
    if (version != other.version) return false
    if (rx_text_message != other.rx_text_message) return false
    if (no_save != other.no_save) return false
    if (did_gps_reset != other.did_gps_reset) return false
    if (rx_waypoint != other.rx_waypoint) return false
    if (node_remote_hardware_pins != other.node_remote_hardware_pins) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means not yet computed. A state
  // whose hash really works out to 0 is therefore recomputed on every call. Each step multiplies
  // by 37 before adding the next field, and a null message field adds 0.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (my_node?.hashCode() ?: 0)
      result = result * 37 + (owner?.hashCode() ?: 0)
      result = result * 37 + receive_queue.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + (rx_text_message?.hashCode() ?: 0)
      result = result * 37 + no_save.hashCode()
      result = result * 37 + did_gps_reset.hashCode()
      result = result * 37 + (rx_waypoint?.hashCode() ?: 0)
      result = result * 37 + node_remote_hardware_pins.hashCode()
      hashCode = result
    }
    return result
  }

  // Null message fields and empty lists are left out, but version and the two booleans are always
  // printed. For example, DeviceState() prints DeviceState{version=0, no_save=false,
  // did_gps_reset=false}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (my_node != null) result += """my_node=$my_node"""
    if (owner != null) result += """owner=$owner"""
    if (receive_queue.isNotEmpty()) result += """receive_queue=$receive_queue"""
    result += """version=$version"""
    if (rx_text_message != null) result += """rx_text_message=$rx_text_message"""
    result += """no_save=$no_save"""
    result += """did_gps_reset=$did_gps_reset"""
    if (rx_waypoint != null) result += """rx_waypoint=$rx_waypoint"""
    if (node_remote_hardware_pins.isNotEmpty()) result +=
        """node_remote_hardware_pins=$node_remote_hardware_pins"""
    return result.joinToString(prefix = "DeviceState{", separator = ", ", postfix = "}")
  }

  // Each argument defaults to the current value, and the new instance goes back through the
  // constructor, so its lists pass through immutableCopyOf again.
  fun copy(
    my_node: MyNodeInfo? = this.my_node,
    owner: User? = this.owner,
    receive_queue: List<MeshPacket> = this.receive_queue,
    version: Int = this.version,
    rx_text_message: MeshPacket? = this.rx_text_message,
    no_save: Boolean = this.no_save,
    did_gps_reset: Boolean = this.did_gps_reset,
    rx_waypoint: MeshPacket? = this.rx_waypoint,
    node_remote_hardware_pins: List<NodeRemoteHardwarePin> = this.node_remote_hardware_pins,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceState = DeviceState(my_node, owner, receive_queue, version, rx_text_message, no_save,
      did_gps_reset, rx_waypoint, node_remote_hardware_pins, unknownFields)

  companion object {
    // @JvmField exposes the adapter to Java as a static field. The arguments give the
    // length-delimited encoding, the type URL, proto3 syntax and the source .proto path.
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceState> = object : ProtoAdapter<DeviceState>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeviceState::class, 
      "type.googleapis.com/galdevel.DeviceState", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/deviceonly.proto"
    ) {
      // This must count exactly the bytes encode writes, so it checks the same skip conditions.
      // For example, version=150 under tag 8 costs one key byte (8 shl 3 = 64) plus a two-byte
      // varint, 3 bytes in total. no_save=true under tag 9 costs 2 bytes.
      override fun encodedSize(value: DeviceState): Int {
        var size = value.unknownFields.size
        if (value.my_node != null) size += MyNodeInfo.ADAPTER.encodedSizeWithTag(2, value.my_node)
        if (value.owner != null) size += User.ADAPTER.encodedSizeWithTag(3, value.owner)
        // A repeated adapter sums one tagged record per element and returns 0 for an empty list.
        size += MeshPacket.ADAPTER.asRepeated().encodedSizeWithTag(5, value.receive_queue)
        if (value.version != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.version)
        if (value.rx_text_message != null) size += MeshPacket.ADAPTER.encodedSizeWithTag(7,
            value.rx_text_message)
        if (value.no_save != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.no_save)
        if (value.did_gps_reset != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11,
            value.did_gps_reset)
        if (value.rx_waypoint != null) size += MeshPacket.ADAPTER.encodedSizeWithTag(12,
            value.rx_waypoint)
        size += NodeRemoteHardwarePin.ADAPTER.asRepeated().encodedSizeWithTag(13,
            value.node_remote_hardware_pins)
        return size
      }

      // Fields are written in declaration order, which is why tag 8 comes before tag 7. Decoders
      // accept tags in any order. Unknown bytes go last.
      override fun encode(writer: ProtoWriter, value: DeviceState) {
        if (value.my_node != null) MyNodeInfo.ADAPTER.encodeWithTag(writer, 2, value.my_node)
        if (value.owner != null) User.ADAPTER.encodeWithTag(writer, 3, value.owner)
        MeshPacket.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.receive_queue)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.version)
        if (value.rx_text_message != null) MeshPacket.ADAPTER.encodeWithTag(writer, 7,
            value.rx_text_message)
        if (value.no_save != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.no_save)
        if (value.did_gps_reset != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11,
            value.did_gps_reset)
        if (value.rx_waypoint != null) MeshPacket.ADAPTER.encodeWithTag(writer, 12,
            value.rx_waypoint)
        NodeRemoteHardwarePin.ADAPTER.asRepeated().encodeWithTag(writer, 13,
            value.node_remote_hardware_pins)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so every step here mirrors the forward
      // encode in opposite order. unknownFields is written first so that it ends up last, and the
      // final bytes match the forward path.
      override fun encode(writer: ReverseProtoWriter, value: DeviceState) {
        writer.writeBytes(value.unknownFields)
        NodeRemoteHardwarePin.ADAPTER.asRepeated().encodeWithTag(writer, 13,
            value.node_remote_hardware_pins)
        if (value.rx_waypoint != null) MeshPacket.ADAPTER.encodeWithTag(writer, 12, value.rx_waypoint)
        if (value.did_gps_reset != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.did_gps_reset)
        if (value.no_save != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.no_save)
        if (value.rx_text_message != null) MeshPacket.ADAPTER.encodeWithTag(writer, 7, value.rx_text_message)
        if (value.version != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.version)
        MeshPacket.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.receive_queue)
        if (value.owner != null) User.ADAPTER.encodeWithTag(writer, 3, value.owner)
        if (value.my_node != null) MyNodeInfo.ADAPTER.encodeWithTag(writer, 2, value.my_node)
      }

      // Every local starts at its proto3 default, so an absent tag leaves that default in place.
      // If a singular tag appears more than once, the last value replaces earlier ones; message
      // fields are replaced, not merged. Repeated tags append in the order read.
      override fun decode(reader: ProtoReader): DeviceState {
        var my_node: MyNodeInfo? = null
        var owner: User? = null
        val receive_queue = mutableListOf<MeshPacket>()
        var version: Int = 0
        var rx_text_message: MeshPacket? = null
        var no_save: Boolean = false
        var did_gps_reset: Boolean = false
        var rx_waypoint: MeshPacket? = null
        val node_remote_hardware_pins = mutableListOf<NodeRemoteHardwarePin>()
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields. That call
        // closes this message's bounds and returns the bytes that readUnknownField collected.
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 when this message's bytes are exhausted, which ends the loop.
          when (val tag = reader.nextTag()) {
            -1 -> break
            2 -> my_node = MyNodeInfo.ADAPTER.decode(reader)
            3 -> owner = User.ADAPTER.decode(reader)
            5 -> receive_queue.add(MeshPacket.ADAPTER.decode(reader))
            // UINT32 is stored in a Kotlin Int, so wire values above Int.MAX_VALUE appear here as
            // negative numbers.
            8 -> version = ProtoAdapter.UINT32.decode(reader)
            7 -> rx_text_message = MeshPacket.ADAPTER.decode(reader)
            9 -> no_save = ProtoAdapter.BOOL.decode(reader)
            11 -> did_gps_reset = ProtoAdapter.BOOL.decode(reader)
            12 -> rx_waypoint = MeshPacket.ADAPTER.decode(reader)
            13 -> node_remote_hardware_pins.add(NodeRemoteHardwarePin.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DeviceState(
          my_node = my_node,
          owner = owner,
          receive_queue = receive_queue,
          version = version,
          rx_text_message = rx_text_message,
          no_save = no_save,
          did_gps_reset = did_gps_reset,
          rx_waypoint = rx_waypoint,
          node_remote_hardware_pins = node_remote_hardware_pins,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Nested messages and list elements are redacted through their own adapters, and null fields
      // stay null. unknownFields is cleared. version, no_save and did_gps_reset are copied
      // unchanged.
      override fun redact(value: DeviceState): DeviceState = value.copy(
        my_node = value.my_node?.let(MyNodeInfo.ADAPTER::redact),
        owner = value.owner?.let(User.ADAPTER::redact),
        receive_queue = value.receive_queue.redactElements(MeshPacket.ADAPTER),
        rx_text_message = value.rx_text_message?.let(MeshPacket.ADAPTER::redact),
        rx_waypoint = value.rx_waypoint?.let(MeshPacket.ADAPTER::redact),
        node_remote_hardware_pins = value.node_remote_hardware_pins.redactElements(NodeRemoteHardwarePin.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version number for this class's Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines an immutable protobuf message for one node's record, with thirteen proto3 fields, nested
 * user, position and device-metrics messages, and preserved unknown bytes. Its ADAPTER does all
 * wire work: encodedSize and the two encode methods skip default-valued fields, decode rebuilds an
 * instance tag by tag, and redact strips nested data and unknown bytes. encodedSize and the
 * forward encode must agree field by field, because a writer may reserve the computed length
 * before the bytes are written. equals, hashCode, toString and copy must each list the same fields
 * as the constructor.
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
 * Every field except hops_away is marked OMIT_IDENTITY, so zero, false and null are not written.
 * hops_away is nullable, so an absent value (null) stays distinct from an explicit 0.
 */
class NodeInfoLite(
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    tag = 1,
  )
  val num: Int = 0,
  @WireField(
    adapter = "org.galdevel.proto.UserLite#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    tag = 2,
  )
  val user: UserLite? = null,
  @WireField(
    adapter = "org.galdevel.proto.PositionLite#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
    tag = 3,
  )
  val position: PositionLite? = null,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
    tag = 4,
  )
  val snr: Float = 0f,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    jsonName = "lastHeard",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
    tag = 5,
  )
  val last_heard: Int = 0,
  @WireField(
    adapter = "org.galdevel.proto.DeviceMetrics#ADAPTER",
    jsonName = "deviceMetrics",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
    tag = 6,
  )
  val device_metrics: DeviceMetrics? = null,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
    tag = 7,
  )
  val channel: Int = 0,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "viaMqtt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
    tag = 8,
  )
  val via_mqtt: Boolean = false,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "hopsAway",
    schemaIndex = 8,
    tag = 9,
  )
  val hops_away: Int? = null,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isFavorite",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
    tag = 10,
  )
  val is_favorite: Boolean = false,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isIgnored",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
    tag = 11,
  )
  val is_ignored: Boolean = false,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "nextHop",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
    tag = 12,
  )
  val next_hop: Int = 0,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
    tag = 13,
  )
  val bitfield: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NodeInfoLite, Nothing>(ADAPTER, unknownFields) {
  // Wire finds ADAPTER by its annotation string "#ADAPTER", so the name and @JvmField must stay as
  // they are.
  companion object {
    /**
     * @suppress
     */
    @JvmField
    val ADAPTER: ProtoAdapter<NodeInfoLite> = object :
        ProtoAdapter<NodeInfoLite>(
      FieldEncoding.LENGTH_DELIMITED, 
      NodeInfoLite::class, 
      "type.googleapis.com/galdevel.NodeInfoLite", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/deviceonly.proto"
    ) {
      // Adds one term per field that will be written, plus the raw unknown bytes. For example, num
      // = -1 costs 6 bytes: 1 tag byte and a 5-byte varint, because UINT32 treats a negative Int
      // as a large unsigned value.
      override fun encodedSize(value: NodeInfoLite): Int {
        var size = value.unknownFields.size
        if (value.num != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.num)
        if (value.user != null) size += UserLite.ADAPTER.encodedSizeWithTag(2, value.user)
        if (value.position != null) size += PositionLite.ADAPTER.encodedSizeWithTag(3, value.position)
        if (!value.snr.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.snr)
        // FIXED32 always costs 5 bytes here: 1 tag byte and 4 value bytes, whatever the value.
        if (value.last_heard != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(5, value.last_heard)
        if (value.device_metrics != null) size += DeviceMetrics.ADAPTER.encodedSizeWithTag(6, value.device_metrics)
        if (value.channel != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.channel)
        if (value.via_mqtt) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.via_mqtt)
        // This has no guard, unlike the other fields. It relies on Wire's null handling, which
        // counts zero for a null value, so hops_away = 0 still costs 2 bytes while null costs
        // none.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.hops_away)
        if (value.is_favorite) size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_favorite)
        if (value.is_ignored) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_ignored)
        if (value.next_hop != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.next_hop)
        if (value.bitfield != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(13, value.bitfield)
        return size
      }

      // Writes fields in ascending tag order, using the same skip conditions as encodedSize so
      // that the two stay consistent.
      override fun encode(writer: ProtoWriter, value: NodeInfoLite) {
        if (value.num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.num)
        if (value.user != null) UserLite.ADAPTER.encodeWithTag(writer, 2, value.user)
        if (value.position != null) PositionLite.ADAPTER.encodeWithTag(writer, 3, value.position)
        if (!value.snr.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.snr)
        if (value.last_heard != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 5, value.last_heard)
        if (value.device_metrics != null) DeviceMetrics.ADAPTER.encodeWithTag(writer, 6, value.device_metrics)
        if (value.channel != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.channel)
        if (value.via_mqtt) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.via_mqtt)
        // This is written whenever it is non-null, including 0, which keeps explicit presence
        // across a round trip.
        ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.hops_away)
        if (value.is_favorite) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_favorite)
        if (value.is_ignored) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_ignored)
        if (value.next_hop != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.next_hop)
        if (value.bitfield != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.bitfield)
        // Unknown fields go last, after all known tags, and keep the bytes they were read with.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so steps run in the opposite order.
      // Unknown bytes come first here so they land last, and tag 1 is written last so it lands
      // first, which gives the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NodeInfoLite) {
        writer.writeBytes(value.unknownFields)
        if (value.bitfield != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.bitfield)
        if (value.next_hop != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.next_hop)
        if (value.is_ignored) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_ignored)
        if (value.is_favorite) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_favorite)
        ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.hops_away)
        if (value.via_mqtt) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.via_mqtt)
        if (value.channel != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.channel)
        if (value.device_metrics != null) DeviceMetrics.ADAPTER.encodeWithTag(writer, 6, value.device_metrics)
        if (value.last_heard != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 5, value.last_heard)
        if (!value.snr.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.snr)
        if (value.position != null) PositionLite.ADAPTER.encodeWithTag(writer, 3, value.position)
        if (value.user != null) UserLite.ADAPTER.encodeWithTag(writer, 2, value.user)
        if (value.num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.num)
      }

      // Starts every local at its proto3 default, so any tag missing from the input keeps that
      // default. hops_away starts as null.
      override fun decode(reader: ProtoReader): NodeInfoLite {
        var num: Int = 0
        var user: UserLite? = null
        var position: PositionLite? = null
        var snr: Float = 0f
        var last_heard: Int = 0
        var device_metrics: DeviceMetrics? = null
        var channel: Int = 0
        var via_mqtt: Boolean = false
        var hops_away: Int? = null
        var is_favorite: Boolean = false
        var is_ignored: Boolean = false
        var next_hop: Int = 0
        var bitfield: Int = 0
        // forEachTag runs the block once per field read, and returns the bytes of every field
        // passed to readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats, the later value overwrites the earlier one. That holds for nested
            // messages too, since they are assigned and not merged.
            1 -> num = ProtoAdapter.UINT32.decode(reader)
            2 -> user = UserLite.ADAPTER.decode(reader)
            3 -> position = PositionLite.ADAPTER.decode(reader)
            4 -> snr = ProtoAdapter.FLOAT.decode(reader)
            5 -> last_heard = ProtoAdapter.FIXED32.decode(reader)
            6 -> device_metrics = DeviceMetrics.ADAPTER.decode(reader)
            7 -> channel = ProtoAdapter.UINT32.decode(reader)
            8 -> via_mqtt = ProtoAdapter.BOOL.decode(reader)
            // Only a tag 9 actually present in the input makes hops_away non-null, even when the
            // value read is 0.
            9 -> hops_away = ProtoAdapter.UINT32.decode(reader)
            10 -> is_favorite = ProtoAdapter.BOOL.decode(reader)
            11 -> is_ignored = ProtoAdapter.BOOL.decode(reader)
            12 -> next_hop = ProtoAdapter.UINT32.decode(reader)
            13 -> bitfield = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The constructor is called with named arguments, so the order of its parameters does not
        // matter here.
        return NodeInfoLite(
          num = num,
          user = user,
          position = position,
          snr = snr,
          last_heard = last_heard,
          device_metrics = device_metrics,
          channel = channel,
          via_mqtt = via_mqtt,
          hops_away = hops_away,
          is_favorite = is_favorite,
          is_ignored = is_ignored,
          next_hop = next_hop,
          bitfield = bitfield,
          unknownFields = unknownFields
        )
      }

      // Redacts each nested message through its own adapter and clears the unknown bytes. Scalar
      // fields are copied through unchanged.
      override fun redact(value: NodeInfoLite): NodeInfoLite = value.copy(
        user = value.user?.let(UserLite.ADAPTER::redact),
        position = value.position?.let(PositionLite.ADAPTER::redact),
        device_metrics = value.device_metrics?.let(DeviceMetrics.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }

  /**
   * @suppress
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      // Builders are not supported in this build, so any call to newBuilder fails at once.
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields first and then each field in declaration order, so two messages that
  // differ only in unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NodeInfoLite) return false
    if (unknownFields != other.unknownFields) return false
    if (num != other.num) return false
    if (user != other.user) return false
    if (position != other.position) return false
    if (snr != other.snr) return false
    if (last_heard != other.last_heard) return false
    if (device_metrics != other.device_metrics) return false
    if (channel != other.channel) return false
    if (via_mqtt != other.via_mqtt) return false
    if (hops_away != other.hops_away) return false
    if (is_favorite != other.is_favorite) return false
    if (is_ignored != other.is_ignored) return false
    if (next_hop != other.next_hop) return false
    if (bitfield != other.bitfield) return false
    return true
  }

  // Caches the result in the inherited hashCode field, where 0 means "not yet computed". A message
  // whose hash really is 0 is therefore recomputed on every call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // This uses a multiply-by-37 fold. For example, with empty unknown bytes hashing to h, num =
      // 1 gives h*37 + 1, and each later field multiplies the running total by 37 before adding
      // its own hash.
      result = result * 37 + num.hashCode()
      // Null nested messages and a null hops_away add 0 rather than throwing.
      result = result * 37 + (user?.hashCode() ?: 0)
      result = result * 37 + (position?.hashCode() ?: 0)
      result = result * 37 + snr.hashCode()
      result = result * 37 + last_heard.hashCode()
      result = result * 37 + (device_metrics?.hashCode() ?: 0)
      result = result * 37 + channel.hashCode()
      result = result * 37 + via_mqtt.hashCode()
      result = result * 37 + (hops_away?.hashCode() ?: 0)
      result = result * 37 + is_favorite.hashCode()
      result = result * 37 + is_ignored.hashCode()
      result = result * 37 + next_hop.hashCode()
      result = result * 37 + bitfield.hashCode()
      hashCode = result
    }
    return result
  }

  // Scalars are always printed. Null nested messages and a null hops_away are left out, so
  // NodeInfoLite() prints num, snr, last_heard, channel, via_mqtt, is_favorite, is_ignored,
  // next_hop and bitfield only.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "num=$num"
    if (user != null) result += "user=$user"
    if (position != null) result += "position=$position"
    result += "snr=$snr"
    result += "last_heard=$last_heard"
    if (device_metrics != null) result += "device_metrics=$device_metrics"
    result += "channel=$channel"
    result += "via_mqtt=$via_mqtt"
    if (hops_away != null) result += "hops_away=$hops_away"
    result += "is_favorite=$is_favorite"
    result += "is_ignored=$is_ignored"
    result += "next_hop=$next_hop"
    result += "bitfield=$bitfield"
    // The result takes the form "NodeInfoLite{num=0, snr=0.0, ...}", with entries separated by a
    // comma and a space.
    return result.joinToString(prefix = "NodeInfoLite{", separator = ", ", postfix = "}")
  }

  // Each argument defaults to the current value, so only the named fields change. The constructor
  // call passes arguments by position, so it must match the constructor's parameter order exactly.
  fun copy(
    num: Int = this.num,
    user: UserLite? = this.user,
    position: PositionLite? = this.position,
    snr: Float = this.snr,
    last_heard: Int = this.last_heard,
    device_metrics: DeviceMetrics? = this.device_metrics,
    channel: Int = this.channel,
    via_mqtt: Boolean = this.via_mqtt,
    hops_away: Int? = this.hops_away,
    is_favorite: Boolean = this.is_favorite,
    is_ignored: Boolean = this.is_ignored,
    next_hop: Int = this.next_hop,
    bitfield: Int = this.bitfield,
    unknownFields: ByteString = this.unknownFields,
  ): NodeInfoLite = NodeInfoLite(num, user, position, snr, last_heard, device_metrics, channel, via_mqtt,
      hops_away, is_favorite, is_ignored, next_hop, bitfield, unknownFields)
}

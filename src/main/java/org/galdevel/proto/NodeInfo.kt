/*
 * Holds one mesh node's record as an immutable protobuf message, and its ADAPTER sizes, encodes,
 * decodes and redacts it. The encodedSize method and both encode methods skip every field that
 * equals its proto3 default (zero, false or null). The exception is hops_away, which is nullable
 * and is written whenever it is non-null, so a 0 hop count stays distinct from an absent one.
 * Decoding starts each field at that same default, and keeps tags it does not know as raw
 * unknownFields bytes, which are written back after the known fields. equals, hashCode and
 * toString read every field, and copy and redact build new instances instead of mutating one.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Information about a node in the mesh.
 *
 * @param num
 * The node number
 * @param user
 * The user info for this node
 * @param position
 * This position data.
 * @param snr
 * Returns the Signal-to-noise ratio (SNR) of the last received message,
 * as measured by the receiver. Return SNR of the last received message in dB
 * @param last_heard
 * Set to indicate the last time we received a packet from this node
 * @param device_metrics
 * The latest device metrics for the node.
 * @param channel
 * local channel index we heard that node on. Only populated if its not the
 * default channel.
 * @param via_mqtt
 * True if we witnessed the node over MQTT instead of LoRA transport
 * @param hops_away
 * Number of hops away from us this node is (0 if adjacent)
 * @param is_favorite
 * True if node is in our favorites list
 * @param is_ignored
 * True if node is in our ignored list
 * @param is_key_manually_verified
 * True if node has been verified manually
 * @param is_muted
 * True if node is muted
 */
class NodeInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val num: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.User#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val user: User? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.Position#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val position: Position? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val snr: Float = 0f,
  /**
   * *
   * Set to indicate the last time we received a packet from this node
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = OMIT_IDENTITY,
    jsonName = "lastHeard",
    schemaIndex = 4,
  )
  val last_heard: Int = 0,
  /**
   * *
   * The latest device metrics for the node.
   */
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.DeviceMetrics#ADAPTER",
    label = OMIT_IDENTITY,
    jsonName = "deviceMetrics",
    schemaIndex = 5,
  )
  val device_metrics: DeviceMetrics? = null,
  /**
   * *
   * local channel index we heard that node on. Only populated if its not the
   * default channel.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val channel: Int = 0,
  /**
   * *
   * True if we witnessed the node over MQTT instead of LoRA transport
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = OMIT_IDENTITY,
    jsonName = "viaMqtt",
    schemaIndex = 7,
  )
  val via_mqtt: Boolean = false,
  /**
   * *
   * Number of hops away from us this node is (0 if adjacent)
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "hopsAway",
    schemaIndex = 8,
  )
  val hops_away: Int? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = OMIT_IDENTITY,
    jsonName = "isFavorite",
    schemaIndex = 9,
  )
  val is_favorite: Boolean = false,
  /**
   * *
   * True if node is in our ignored list
   */
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = OMIT_IDENTITY,
    jsonName = "isIgnored",
    schemaIndex = 10,
  )
  val is_ignored: Boolean = false,
  /**
   * *
   * True if node has been verified manually
   */
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = OMIT_IDENTITY,
    jsonName = "isKeyManuallyVerified",
    schemaIndex = 11,
  )
  val is_key_manually_verified: Boolean = false,
  /**
   * *
   * True if node is muted
   */
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = OMIT_IDENTITY,
    jsonName = "isMuted",
    schemaIndex = 12,
  )
  val is_muted: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NodeInfo, Nothing>(ADAPTER, unknownFields) {
  // Kotlin code cannot see this method, so instances are made with the constructor or with copy.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError, so any Java or reflective caller fails at once; the Nothing
  // return type records that no builder is ever returned.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop " +
      "build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // The identity check is a shortcut; after it, every field plus unknownFields must match for two
  // messages to be equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NodeInfo) return false
    // Two messages with identical known fields but different retained unknown bytes are not equal,
    // e.g. one decoded from input that carried an extra tag 20 and one built with the constructor.
    if (unknownFields != other.unknownFields) return false
    if (num != other.num) return false
    if (user != other.user) return false
    if (position != other.position) return false
    if (snr != other.snr) return false
    if (last_heard != other.last_heard) return false
    if (device_metrics != other.device_metrics) return false
    if (channel != other.channel) return false
    if (via_mqtt != other.via_mqtt) return false
    // hops_away is a nullable Int, so null and 0 compare as different, matching the presence that
    // encode preserves.
    if (hops_away != other.hops_away) return false
    if (is_favorite != other.is_favorite) return false
    if (is_ignored != other.is_ignored) return false
    if (is_key_manually_verified != other.is_key_manually_verified) return false
    if (is_muted != other.is_muted) return false
    return true
  }

  // super.hashCode is a cache slot in Message where 0 means not yet computed; because the message
  // is immutable, the value is computed once and stored. If the real hash happens to be 0, it is
  // recomputed on each call with the same result.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, so field order affects the
      // result, and null nested messages add 0; for example, a running value h followed by num=5
      // gives h*37+5.
      result = result * 37 + num.hashCode()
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
      result = result * 37 + is_key_manually_verified.hashCode()
      result = result * 37 + is_muted.hashCode()
      super.hashCode = result
    }
    return result
  }

  // Non-nullable fields are always listed, even at their defaults, while nullable ones appear only
  // when set, and unknownFields is never shown. For example, NodeInfo() prints NodeInfo{num=0,
  // snr=0.0, last_heard=0, channel=0, via_mqtt=false, is_favorite=false, is_ignored=false,
  // is_key_manually_verified=false, is_muted=false}.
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
    result += "is_key_manually_verified=$is_key_manually_verified"
    result += "is_muted=$is_muted"
    return result.joinToString(prefix = "NodeInfo{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this instance's value, and nested messages and unknownFields are
  // passed to the new instance as the same references rather than duplicated.
  fun copy(
    num: Int = this.num,
    user: User? = this.user,
    position: Position? = this.position,
    snr: Float = this.snr,
    last_heard: Int = this.last_heard,
    device_metrics: DeviceMetrics? = this.device_metrics,
    channel: Int = this.channel,
    via_mqtt: Boolean = this.via_mqtt,
    hops_away: Int? = this.hops_away,
    is_favorite: Boolean = this.is_favorite,
    is_ignored: Boolean = this.is_ignored,
    is_key_manually_verified: Boolean = this.is_key_manually_verified,
    is_muted: Boolean = this.is_muted,
    unknownFields: ByteString = this.unknownFields,
  ): NodeInfo = NodeInfo(num, user, position, snr, last_heard, device_metrics, channel, via_mqtt,
      hops_away, is_favorite, is_ignored, is_key_manually_verified, is_muted, unknownFields)

  // Holds the single adapter shared by every NodeInfo instance, which Message receives through the
  // superclass constructor.
  companion object {
    // Makes ADAPTER a plain static field, so Java callers can read it directly.
    @JvmField
    val ADAPTER: ProtoAdapter<NodeInfo> = object : ProtoAdapter<NodeInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      NodeInfo::class, 
      "type.googleapis.com/galdevel.NodeInfo", 
      PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Follows the same skip rules as encode, so a length prefix written from this size matches
      // the bytes actually produced. For example, with only num=300 set and no unknown fields, the
      // size is 1 tag byte plus 2 varint bytes, which is 3.
      override fun encodedSize(value: NodeInfo): Int {
        var size = value.unknownFields.size
        if (value.num != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.num)
        if (value.user != null) size += User.ADAPTER.encodedSizeWithTag(2, value.user)
        if (value.position != null) size += Position.ADAPTER.encodedSizeWithTag(3, value.position)
        // compareTo separates -0.0f from 0f and treats NaN as equal to itself, so only positive
        // zero is skipped, while -0.0f and NaN are still sized and written.
        if (value.snr.compareTo(0f) != 0) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.snr)
        // A non-zero FIXED32 always takes 4 value bytes plus a 1-byte tag, which is 5, no matter
        // how small the value is.
        if (value.last_heard != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(5, value.last_heard)
        if (value.device_metrics != null) size += DeviceMetrics.ADAPTER.encodedSizeWithTag(6, value.device_metrics)
        if (value.channel != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.channel)
        // Each true boolean costs 2 bytes (tag plus a one-byte varint), and false costs nothing.
        if (value.via_mqtt != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.via_mqtt)
        // No default check here: the adapter returns 0 for a null value, while an explicit
        // hops_away of 0 adds 2 bytes, which keeps the difference between unset and zero.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.hops_away)
        if (value.is_favorite != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_favorite)
        if (value.is_ignored != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_ignored)
        if (value.is_key_manually_verified != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_key_manually_verified)
        if (value.is_muted != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_muted)
        return size
      }

      // Writes the known fields in ascending tag order and appends unknownFields last. This order
      // and the skip rules must stay identical to encodedSize.
      override fun encode(writer: ProtoWriter, value: NodeInfo) {
        if (value.num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.num)
        if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user)
        if (value.position != null) Position.ADAPTER.encodeWithTag(writer, 3, value.position)
        if (value.snr.compareTo(0f) != 0) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.snr)
        if (value.last_heard != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 5, value.last_heard)
        if (value.device_metrics != null) DeviceMetrics.ADAPTER.encodeWithTag(writer, 6, value.device_metrics)
        if (value.channel != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.channel)
        if (value.via_mqtt != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.via_mqtt)
        // A null value is skipped by the adapter, but 0 is written, so a decoder sees that tag 9
        // was present.
        ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.hops_away)
        if (value.is_favorite != false) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_favorite)
        if (value.is_ignored != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_ignored)
        if (value.is_key_manually_verified != false) ProtoAdapter.BOOL.encodeWithTag(writer, 12,
            value.is_key_manually_verified)
        if (value.is_muted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_muted)
        // Retained unknown bytes go out unchanged after the known fields, so tags this type does
        // not model survive a decode and encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so these steps run in the exact reverse
      // of the forward encode and yield the same byte order: known fields ascending, then
      // unknownFields. A new field must be added to both encode methods in mirrored positions.
      override fun encode(writer: ReverseProtoWriter, value: NodeInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.is_muted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_muted)
        if (value.is_key_manually_verified != false) ProtoAdapter.BOOL.encodeWithTag(writer, 12,
            value.is_key_manually_verified)
        if (value.is_ignored != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_ignored)
        if (value.is_favorite != false) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_favorite)
        ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.hops_away)
        if (value.via_mqtt != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.via_mqtt)
        if (value.channel != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.channel)
        if (value.device_metrics != null) DeviceMetrics.ADAPTER.encodeWithTag(writer, 6, value.device_metrics)
        if (value.last_heard != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 5, value.last_heard)
        if (value.snr.compareTo(0f) != 0) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.snr)
        if (value.position != null) Position.ADAPTER.encodeWithTag(writer, 3, value.position)
        if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user)
        if (value.num != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.num)
      }

      // Each local starts at the default that encode omits, so a missing tag decodes back to that
      // default; hops_away starts as null and only becomes non-null if tag 9 is read.
      override fun decode(reader: ProtoReader): NodeInfo {
        var num: Int = 0
        var user: User? = null
        var position: Position? = null
        var snr: Float = 0f
        var last_heard: Int = 0
        var device_metrics: DeviceMetrics? = null
        var channel: Int = 0
        var via_mqtt: Boolean = false
        var hops_away: Int? = null
        var is_favorite: Boolean = false
        var is_ignored: Boolean = false
        var is_key_manually_verified: Boolean = false
        var is_muted: Boolean = false
        // forEachTag visits each field in the input and returns the bytes gathered by
        // readUnknownField for tags not listed here. A tag that appears twice simply overwrites
        // the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The unsigned 32-bit value is held in a signed Int, so wire values above
            // Int.MAX_VALUE read as negative, e.g. 4294967295 becomes -1.
            1 -> num = ProtoAdapter.UINT32.decode(reader)
            2 -> user = User.ADAPTER.decode(reader)
            3 -> position = Position.ADAPTER.decode(reader)
            4 -> snr = ProtoAdapter.FLOAT.decode(reader)
            5 -> last_heard = ProtoAdapter.FIXED32.decode(reader)
            6 -> device_metrics = DeviceMetrics.ADAPTER.decode(reader)
            7 -> channel = ProtoAdapter.UINT32.decode(reader)
            8 -> via_mqtt = ProtoAdapter.BOOL.decode(reader)
            9 -> hops_away = ProtoAdapter.UINT32.decode(reader)
            10 -> is_favorite = ProtoAdapter.BOOL.decode(reader)
            11 -> is_ignored = ProtoAdapter.BOOL.decode(reader)
            12 -> is_key_manually_verified = ProtoAdapter.BOOL.decode(reader)
            13 -> is_muted = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NodeInfo(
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
          is_key_manually_verified = is_key_manually_verified,
          is_muted = is_muted,
          unknownFields = unknownFields
        )
      }

      // Recursively redacts the three nested messages, keeps all scalar fields as they are, and
      // drops unknownFields, so no unmodelled bytes pass through a redacted copy.
      override fun redact(value: NodeInfo): NodeInfo = value.copy(
        user = value.user?.let(User.ADAPTER::redact),
        position = value.position?.let(Position.ADAPTER::redact),
        device_metrics = value.device_metrics?.let(DeviceMetrics.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version identifier of the message at 0.
    private const val serialVersionUID: Long = 0L
  }
}

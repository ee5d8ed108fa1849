/*
 * Models one immutable proto3 packet and converts it to and from protobuf bytes through the
 * companion ADAPTER. A packet carries twenty-four non-null scalar, enum and string fields, three
 * optional nested messages, and a payload group of twelve alternatives, of which the init block
 * allows at most one to be set. Decoding collects tags into local defaults and then calls the
 * constructor, so the one-payload rule is checked on every decoded packet and on every copy.
 * Encoding skips scalars equal to their defaults, writes nested messages only when non-null, and
 * appends unknown fields so they survive a decode-and-encode round trip. encodedSize and both
 * encode overloads must apply identical skip rules.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * V2 payload for ATAK / CoT integration.
 */
class TAKPacketV2(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.CotType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "cotTypeId",
    schemaIndex = 0,
  )
  val cot_type_id: CotType = CotType.CotType_Other,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.CotHow#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val how: CotHow = CotHow.CotHow_Unspecified,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val callsign: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.Team#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val team: Team = Team.Unspecifed_Color,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.MemberRole#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val role: MemberRole = MemberRole.Unspecifed,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "latitudeI",
    schemaIndex = 5,
  )
  val latitude_i: Int = 0,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "longitudeI",
    schemaIndex = 6,
  )
  val longitude_i: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#SINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val altitude: Int = 0,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val speed: Int = 0,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  val course: Int = 0,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val battery: Int = 0,
  @field:WireField(
    tag = 12,
    adapter = "org.galdevel.proto.GeoPointSource#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "geoSrc",
    schemaIndex = 11,
  )
  val geo_src: GeoPointSource = GeoPointSource.GeoPointSource_Unspecified,
  @field:WireField(
    tag = 13,
    adapter = "org.galdevel.proto.GeoPointSource#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "altSrc",
    schemaIndex = 12,
  )
  val alt_src: GeoPointSource = GeoPointSource.GeoPointSource_Unspecified,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  val uid: String = "",
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceCallsign",
    schemaIndex = 14,
  )
  val device_callsign: String = "",
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "staleSeconds",
    schemaIndex = 15,
  )
  val stale_seconds: Int = 0,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "takVersion",
    schemaIndex = 16,
  )
  val tak_version: String = "",
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "takDevice",
    schemaIndex = 17,
  )
  val tak_device: String = "",
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "takPlatform",
    schemaIndex = 18,
  )
  val tak_platform: String = "",
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "takOs",
    schemaIndex = 19,
  )
  val tak_os: String = "",
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 20,
  )
  val endpoint: String = "",
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 21,
  )
  val phone: String = "",
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "cotTypeStr",
    schemaIndex = 22,
  )
  val cot_type_str: String = "",
  @field:WireField(
    tag = 24,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 23,
  )
  val remarks: String = "",
  @field:WireField(
    tag = 25,
    adapter = "org.galdevel.proto.TAKEnvironment#ADAPTER",
    schemaIndex = 24,
  )
  val environment: TAKEnvironment? = null,
  @field:WireField(
    tag = 26,
    adapter = "org.galdevel.proto.SensorFov#ADAPTER",
    jsonName = "sensorFov",
    schemaIndex = 25,
  )
  val sensor_fov: SensorFov? = null,
  @field:WireField(
    tag = 29,
    adapter = "org.galdevel.proto.Marti#ADAPTER",
    schemaIndex = 26,
  )
  val marti: Marti? = null,
  @field:WireField(
    tag = 31,
    adapter = "org.galdevel.proto.GeoChat#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 27,
  )
  val chat: GeoChat? = null,
  @field:WireField(
    tag = 32,
    adapter = "org.galdevel.proto.AircraftTrack#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 28,
  )
  val aircraft: AircraftTrack? = null,
  @field:WireField(
    tag = 33,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    oneofName = "payload_variant",
    jsonName = "rawDetail",
    schemaIndex = 29,
  )
  val raw_detail: ByteString? = null,
  @field:WireField(
    tag = 34,
    adapter = "org.galdevel.proto.DrawnShape#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 30,
  )
  val shape: DrawnShape? = null,
  @field:WireField(
    tag = 35,
    adapter = "org.galdevel.proto.Marker#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 31,
  )
  val marker: Marker? = null,
  @field:WireField(
    tag = 36,
    adapter = "org.galdevel.proto.RangeAndBearing#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 32,
  )
  val rab: RangeAndBearing? = null,
  @field:WireField(
    tag = 37,
    adapter = "org.galdevel.proto.Route#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 33,
  )
  val route: Route? = null,
  @field:WireField(
    tag = 38,
    adapter = "org.galdevel.proto.CasevacReport#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 34,
  )
  val casevac: CasevacReport? = null,
  @field:WireField(
    tag = 39,
    adapter = "org.galdevel.proto.EmergencyAlert#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 35,
  )
  val emergency: EmergencyAlert? = null,
  @field:WireField(
    tag = 40,
    adapter = "org.galdevel.proto.TaskRequest#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 36,
  )
  val task: TaskRequest? = null,
  @field:WireField(
    tag = 41,
    adapter = "org.galdevel.proto.TakTalkMessage#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 37,
  )
  val taktalk: TakTalkMessage? = null,
  @field:WireField(
    tag = 42,
    adapter = "org.galdevel.proto.TakTalkRoomData#ADAPTER",
    oneofName = "payload_variant",
    jsonName = "taktalkRoom",
    schemaIndex = 38,
  )
  val taktalk_room: TakTalkRoomData? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TAKPacketV2, Nothing>(ADAPTER, unknownFields) {
  // Enforces the payload_variant rule at construction time. The primary constructor, copy and the
  // adapter's decode all pass through here, so no instance can exist with two payloads set.
  init {
    // countNonNull counts how many of the twelve arguments are non-null. Zero payloads is allowed
    // and is also the default. Two or more makes require throw IllegalArgumentException with the
    // message below. For example, a packet built with both chat and marker fails here.
    require(
      countNonNull(
        chat, aircraft, raw_detail, shape, marker, rab, route, casevac, emergency, task, taktalk, taktalk_room,
      ) <= 1
    ) {
      "At most one of chat, aircraft, raw_detail, shape, marker, rab, route, casevac, emergency, task, taktalk, taktalk_room may be non-null"
    }
  }

  // Returns a new packet because every property is a val. Each parameter defaults to the current
  // value, so callers name only what changes. The result goes through the constructor, so the
  // payload check runs again. Calling copy(chat = someChat) on a packet that already holds a
  // marker throws. To switch payloads, pass the new one together with marker = null.
  fun copy(
    cot_type_id: CotType = this.cot_type_id,
    how: CotHow = this.how,
    callsign: String = this.callsign,
    team: Team = this.team,
    role: MemberRole = this.role,
    latitude_i: Int = this.latitude_i,
    longitude_i: Int = this.longitude_i,
    altitude: Int = this.altitude,
    speed: Int = this.speed,
    course: Int = this.course,
    battery: Int = this.battery,
    geo_src: GeoPointSource = this.geo_src,
    alt_src: GeoPointSource = this.alt_src,
    uid: String = this.uid,
    device_callsign: String = this.device_callsign,
    stale_seconds: Int = this.stale_seconds,
    tak_version: String = this.tak_version,
    tak_device: String = this.tak_device,
    tak_platform: String = this.tak_platform,
    tak_os: String = this.tak_os,
    endpoint: String = this.endpoint,
    phone: String = this.phone,
    cot_type_str: String = this.cot_type_str,
    remarks: String = this.remarks,
    environment: TAKEnvironment? = this.environment,
    sensor_fov: SensorFov? = this.sensor_fov,
    marti: Marti? = this.marti,
    chat: GeoChat? = this.chat,
    aircraft: AircraftTrack? = this.aircraft,
    raw_detail: ByteString? = this.raw_detail,
    shape: DrawnShape? = this.shape,
    marker: Marker? = this.marker,
    rab: RangeAndBearing? = this.rab,
    route: Route? = this.route,
    casevac: CasevacReport? = this.casevac,
    emergency: EmergencyAlert? = this.emergency,
    task: TaskRequest? = this.task,
    taktalk: TakTalkMessage? = this.taktalk,
    taktalk_room: TakTalkRoomData? = this.taktalk_room,
    unknownFields: ByteString = this.unknownFields,
  ): TAKPacketV2 = TAKPacketV2(cot_type_id, how, callsign, team, role, latitude_i, longitude_i, altitude, speed,
      course, battery, geo_src, alt_src, uid, device_callsign, stale_seconds, tak_version, tak_device, tak_platform,
      tak_os, endpoint, phone, cot_type_str, remarks, environment, sensor_fov, marti, chat, aircraft, raw_detail,
      shape, marker, rab, route, casevac, emergency, task, taktalk, taktalk_room, unknownFields)

  // Structural equality over every property plus unknownFields. Two packets that decode from
  // different bytes can still be equal when the only difference is field order on the wire.
  override fun equals(other: Any?): Boolean {
    // A reference match returns immediately without comparing the forty-odd properties.
    if (other === this) return true
    if (other !is TAKPacketV2) return false
    // Unknown bytes are compared first. Two packets with identical known fields still differ when
    // one carries extra unrecognised tags or unrecognised enum numbers preserved by decode.
    if (unknownFields != other.unknownFields) return false
    if (cot_type_id != other.cot_type_id) return false
    if (how != other.how) return false
    if (callsign != other.callsign) return false
    if (team != other.team) return false
    if (role != other.role) return false
    if (latitude_i != other.latitude_i) return false
    if (longitude_i != other.longitude_i) return false
    if (altitude != other.altitude) return false
    if (speed != other.speed) return false
    if (course != other.course) return false
    if (battery != other.battery) return false
    if (geo_src != other.geo_src) return false
    if (alt_src != other.alt_src) return false
    if (uid != other.uid) return false
    if (device_callsign != other.device_callsign) return false
    if (stale_seconds != other.stale_seconds) return false
    if (tak_version != other.tak_version) return false
    if (tak_device != other.tak_device) return false
    if (tak_platform != other.tak_platform) return false
    if (tak_os != other.tak_os) return false
    if (endpoint != other.endpoint) return false
    if (phone != other.phone) return false
    if (cot_type_str != other.cot_type_str) return false
    if (remarks != other.remarks) return false
    // Nested messages are compared with their own equals, and a null only matches a null.
    if (environment != other.environment) return false
    if (sensor_fov != other.sensor_fov) return false
    if (marti != other.marti) return false
    // At most one payload is non-null on each side, so these checks compare the chosen alternative
    // and also catch packets that picked different alternatives.
    if (chat != other.chat) return false
    if (aircraft != other.aircraft) return false
    if (raw_detail != other.raw_detail) return false
    if (shape != other.shape) return false
    if (marker != other.marker) return false
    if (rab != other.rab) return false
    if (route != other.route) return false
    if (casevac != other.casevac) return false
    if (emergency != other.emergency) return false
    if (task != other.task) return false
    if (taktalk != other.taktalk) return false
    if (taktalk_room != other.taktalk_room) return false
    // Reached only when every comparison above matched, which keeps equals consistent with the
    // field set hashed in hashCode.
    return true
  }

  // Computes the hash once and stores it in the hashCode property inherited from Wire's Message,
  // which is safe because the packet is immutable.
  override fun hashCode(): Int {
    // A stored value of 0 means "not yet computed". If the real hash happens to be 0, it is
    // recomputed on every call, which costs time but gives the correct value.
    var result = hashCode
    if (result == 0) {
      // Unknown fields seed the hash, matching equals, which also treats them as part of identity.
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash. If the
      // running value is 5 and the next field hashes to 2, the result is 5 * 37 + 2 = 187. Int
      // overflow wraps silently, which is acceptable for a hash.
      result = result * 37 + cot_type_id.hashCode()
      result = result * 37 + how.hashCode()
      result = result * 37 + callsign.hashCode()
      result = result * 37 + team.hashCode()
      result = result * 37 + role.hashCode()
      result = result * 37 + latitude_i.hashCode()
      result = result * 37 + longitude_i.hashCode()
      result = result * 37 + altitude.hashCode()
      result = result * 37 + speed.hashCode()
      result = result * 37 + course.hashCode()
      result = result * 37 + battery.hashCode()
      result = result * 37 + geo_src.hashCode()
      result = result * 37 + alt_src.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + device_callsign.hashCode()
      result = result * 37 + stale_seconds.hashCode()
      result = result * 37 + tak_version.hashCode()
      result = result * 37 + tak_device.hashCode()
      result = result * 37 + tak_platform.hashCode()
      result = result * 37 + tak_os.hashCode()
      result = result * 37 + endpoint.hashCode()
      result = result * 37 + phone.hashCode()
      result = result * 37 + cot_type_str.hashCode()
      result = result * 37 + remarks.hashCode()
      // A null nested message contributes 0. Equal packets therefore still hash equally whether
      // the field is absent or present.
      result = result * 37 + (environment?.hashCode() ?: 0)
      result = result * 37 + (sensor_fov?.hashCode() ?: 0)
      result = result * 37 + (marti?.hashCode() ?: 0)
      result = result * 37 + (chat?.hashCode() ?: 0)
      result = result * 37 + (aircraft?.hashCode() ?: 0)
      result = result * 37 + (raw_detail?.hashCode() ?: 0)
      result = result * 37 + (shape?.hashCode() ?: 0)
      result = result * 37 + (marker?.hashCode() ?: 0)
      result = result * 37 + (rab?.hashCode() ?: 0)
      result = result * 37 + (route?.hashCode() ?: 0)
      result = result * 37 + (casevac?.hashCode() ?: 0)
      result = result * 37 + (emergency?.hashCode() ?: 0)
      result = result * 37 + (task?.hashCode() ?: 0)
      result = result * 37 + (taktalk?.hashCode() ?: 0)
      result = result * 37 + (taktalk_room?.hashCode() ?: 0)
      // Caches the result so later calls skip the whole chain.
      hashCode = result
    }
    // Returns either the cached value or the freshly computed one.
    return result
  }

  // Builds a single-line, human-readable dump. It lists the twenty-four non-null fields every time
  // and adds the nullable ones only when they are set, so defaulted scalars still appear.
  override fun toString(): String {
    // The entries are collected in a list first so joinToString can insert separators only between
    // present entries.
    val result = mutableListOf<String>()
    result += """cot_type_id=$cot_type_id"""
    result += """how=$how"""
    // String fields go through Wire's sanitize helper. Enum and numeric fields are interpolated
    // directly.
    result += """callsign=${sanitize(callsign)}"""
    result += """team=$team"""
    result += """role=$role"""
    result += """latitude_i=$latitude_i"""
    result += """longitude_i=$longitude_i"""
    result += """altitude=$altitude"""
    result += """speed=$speed"""
    result += """course=$course"""
    result += """battery=$battery"""
    result += """geo_src=$geo_src"""
    result += """alt_src=$alt_src"""
    result += """uid=${sanitize(uid)}"""
    result += """device_callsign=${sanitize(device_callsign)}"""
    result += """stale_seconds=$stale_seconds"""
    result += """tak_version=${sanitize(tak_version)}"""
    result += """tak_device=${sanitize(tak_device)}"""
    result += """tak_platform=${sanitize(tak_platform)}"""
    result += """tak_os=${sanitize(tak_os)}"""
    result += """endpoint=${sanitize(endpoint)}"""
    result += """phone=${sanitize(phone)}"""
    result += """cot_type_str=${sanitize(cot_type_str)}"""
    result += """remarks=${sanitize(remarks)}"""
    // A nullable field that is absent is left out entirely instead of being printed as null. A
    // packet with no nested parts therefore ends right after remarks.
    if (environment != null) result += """environment=$environment"""
    if (sensor_fov != null) result += """sensor_fov=$sensor_fov"""
    if (marti != null) result += """marti=$marti"""
    if (chat != null) result += """chat=$chat"""
    if (aircraft != null) result += """aircraft=$aircraft"""
    // raw_detail is printed through okio ByteString's own toString, not sanitize.
    if (raw_detail != null) result += """raw_detail=$raw_detail"""
    if (shape != null) result += """shape=$shape"""
    if (marker != null) result += """marker=$marker"""
    if (rab != null) result += """rab=$rab"""
    if (route != null) result += """route=$route"""
    if (casevac != null) result += """casevac=$casevac"""
    if (emergency != null) result += """emergency=$emergency"""
    if (task != null) result += """task=$task"""
    if (taktalk != null) result += """taktalk=$taktalk"""
    if (taktalk_room != null) result += """taktalk_room=$taktalk_room"""
    // The output has the form "TAKPacketV2{cot_type_id=..., how=..., ...}". Unknown fields never
    // appear in it.
    return result.joinToString(prefix = "TAKPacketV2{", separator = ", ", postfix = "}")
  }

  // The HIDDEN level makes newBuilder invisible to Kotlin callers while still overriding the
  // abstract member of Message.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError. Kotlin callers change a packet through copy instead.
  override fun newBuilder(): Nothing = throw AssertionError(
      "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Holds the adapter that the constructor passes to Message and that other messages reference by
  // name in their WireField annotations.
  companion object {
    // @JvmField exposes ADAPTER to Java as a plain static field instead of a getter on the
    // companion.
    @JvmField
    val ADAPTER: ProtoAdapter<TAKPacketV2> = object : ProtoAdapter<TAKPacketV2>(
      FieldEncoding.LENGTH_DELIMITED, 
      TAKPacketV2::class, 
      "type.googleapis.com/galdevel.TAKPacketV2", 
      Syntax.PROTO_3, 
      null, "galdevel/atak.proto"
    ) {
      // Returns the exact byte count that the encode overloads will write, so an enclosing message
      // can write a correct length prefix. Each condition here must match the one in encode.
      override fun encodedSize(value: TAKPacketV2): Int {
        // Starts from the raw unknown bytes, which encode writes back verbatim.
        var size = value.unknownFields.size
        // Enums equal to their default constant are omitted under proto3 identity rules, so they
        // cost no bytes at all.
        if (value.cot_type_id != CotType.CotType_Other) size += CotType.ADAPTER.encodedSizeWithTag(1, value.cot_type_id)
        if (value.how != CotHow.CotHow_Unspecified) size += CotHow.ADAPTER.encodedSizeWithTag(2, value.how)
        if (value.callsign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.callsign)
        if (value.team != Team.Unspecifed_Color) size += Team.ADAPTER.encodedSizeWithTag(4, value.team)
        if (value.role != MemberRole.Unspecifed) size += MemberRole.ADAPTER.encodedSizeWithTag(5, value.role)
        // SFIXED32 always takes 4 value bytes plus a one-byte key for tag 6, so any non-zero
        // latitude_i adds exactly 5.
        if (value.latitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(6, value.latitude_i)
        if (value.longitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(7, value.longitude_i)
        // SINT32 zigzag-encodes the value before the varint. An altitude of -1 becomes 1 and costs
        // 2 bytes with its key. An altitude of 100 becomes 200, which needs a two-byte varint, so
        // it costs 3.
        if (value.altitude != 0) size += ProtoAdapter.SINT32.encodedSizeWithTag(8, value.altitude)
        // UINT32 fields live in a signed Kotlin Int, so a count above Int.MAX_VALUE is held as a
        // negative number and still sizes as an unsigned varint.
        if (value.speed != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.speed)
        if (value.course != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(10, value.course)
        if (value.battery != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(11, value.battery)
        if (value.geo_src != GeoPointSource.GeoPointSource_Unspecified) size += GeoPointSource.ADAPTER.encodedSizeWithTag(12, value.geo_src)
        if (value.alt_src != GeoPointSource.GeoPointSource_Unspecified) size += GeoPointSource.ADAPTER.encodedSizeWithTag(13, value.alt_src)
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.uid)
        if (value.device_callsign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.device_callsign)
        // Tags of 16 and above need a two-byte key, because (16 << 3) = 128 no longer fits in one
        // varint byte. stale_seconds therefore costs at least 3 bytes whenever it is non-zero.
        if (value.stale_seconds != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(16, value.stale_seconds)
        if (value.tak_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.tak_version)
        if (value.tak_device != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.tak_device)
        if (value.tak_platform != "") size += ProtoAdapter.STRING.encodedSizeWithTag(19, value.tak_platform)
        if (value.tak_os != "") size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.tak_os)
        if (value.endpoint != "") size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.endpoint)
        if (value.phone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.phone)
        if (value.cot_type_str != "") size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.cot_type_str)
        if (value.remarks != "") size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.remarks)
        // Nested message fields have no default check here. encodedSizeWithTag adds nothing for
        // null, while a present but empty message still costs its key plus a zero length byte.
        size += TAKEnvironment.ADAPTER.encodedSizeWithTag(25, value.environment)
        size += SensorFov.ADAPTER.encodedSizeWithTag(26, value.sensor_fov)
        size += Marti.ADAPTER.encodedSizeWithTag(29, value.marti)
        // Only one payload can be non-null, so at most one line in this group adds bytes.
        size += GeoChat.ADAPTER.encodedSizeWithTag(31, value.chat)
        size += AircraftTrack.ADAPTER.encodedSizeWithTag(32, value.aircraft)
        // An empty but non-null raw_detail still counts 2 bytes: its key and a zero length. This
        // distinguishes "payload is empty bytes" from "no payload" on the wire.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(33, value.raw_detail)
        size += DrawnShape.ADAPTER.encodedSizeWithTag(34, value.shape)
        size += Marker.ADAPTER.encodedSizeWithTag(35, value.marker)
        size += RangeAndBearing.ADAPTER.encodedSizeWithTag(36, value.rab)
        size += Route.ADAPTER.encodedSizeWithTag(37, value.route)
        size += CasevacReport.ADAPTER.encodedSizeWithTag(38, value.casevac)
        size += EmergencyAlert.ADAPTER.encodedSizeWithTag(39, value.emergency)
        size += TaskRequest.ADAPTER.encodedSizeWithTag(40, value.task)
        size += TakTalkMessage.ADAPTER.encodedSizeWithTag(41, value.taktalk)
        size += TakTalkRoomData.ADAPTER.encodedSizeWithTag(42, value.taktalk_room)
        // The total includes unknown fields, keeping the length prefix in step with the bytes
        // appended at the end of encode.
        return size
      }

      // Writes fields in ascending tag order with the same skip conditions as encodedSize, then
      // appends unknown fields. Decode accepts any order, but this order is what the reverse
      // writer must reproduce.
      override fun encode(writer: ProtoWriter, value: TAKPacketV2) {
        if (value.cot_type_id != CotType.CotType_Other) CotType.ADAPTER.encodeWithTag(writer, 1, value.cot_type_id)
        if (value.how != CotHow.CotHow_Unspecified) CotHow.ADAPTER.encodeWithTag(writer, 2, value.how)
        if (value.callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.callsign)
        if (value.team != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 4, value.team)
        if (value.role != MemberRole.Unspecifed) MemberRole.ADAPTER.encodeWithTag(writer, 5, value.role)
        if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 6, value.latitude_i)
        if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 7, value.longitude_i)
        if (value.altitude != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 8, value.altitude)
        if (value.speed != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.speed)
        if (value.course != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.course)
        if (value.battery != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.battery)
        if (value.geo_src != GeoPointSource.GeoPointSource_Unspecified) GeoPointSource.ADAPTER.encodeWithTag(writer, 12, value.geo_src)
        if (value.alt_src != GeoPointSource.GeoPointSource_Unspecified) GeoPointSource.ADAPTER.encodeWithTag(writer, 13, value.alt_src)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.uid)
        if (value.device_callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.device_callsign)
        if (value.stale_seconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.stale_seconds)
        if (value.tak_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.tak_version)
        if (value.tak_device != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.tak_device)
        if (value.tak_platform != "") ProtoAdapter.STRING.encodeWithTag(writer, 19, value.tak_platform)
        if (value.tak_os != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.tak_os)
        if (value.endpoint != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.endpoint)
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.phone)
        if (value.cot_type_str != "") ProtoAdapter.STRING.encodeWithTag(writer, 23, value.cot_type_str)
        if (value.remarks != "") ProtoAdapter.STRING.encodeWithTag(writer, 24, value.remarks)
        TAKEnvironment.ADAPTER.encodeWithTag(writer, 25, value.environment)
        SensorFov.ADAPTER.encodeWithTag(writer, 26, value.sensor_fov)
        Marti.ADAPTER.encodeWithTag(writer, 29, value.marti)
        // Each payload encoder writes nothing for null, so only the single chosen alternative
        // reaches the stream.
        GeoChat.ADAPTER.encodeWithTag(writer, 31, value.chat)
        AircraftTrack.ADAPTER.encodeWithTag(writer, 32, value.aircraft)
        ProtoAdapter.BYTES.encodeWithTag(writer, 33, value.raw_detail)
        DrawnShape.ADAPTER.encodeWithTag(writer, 34, value.shape)
        Marker.ADAPTER.encodeWithTag(writer, 35, value.marker)
        RangeAndBearing.ADAPTER.encodeWithTag(writer, 36, value.rab)
        Route.ADAPTER.encodeWithTag(writer, 37, value.route)
        CasevacReport.ADAPTER.encodeWithTag(writer, 38, value.casevac)
        EmergencyAlert.ADAPTER.encodeWithTag(writer, 39, value.emergency)
        TaskRequest.ADAPTER.encodeWithTag(writer, 40, value.task)
        TakTalkMessage.ADAPTER.encodeWithTag(writer, 41, value.taktalk)
        TakTalkRoomData.ADAPTER.encodeWithTag(writer, 42, value.taktalk_room)
        // Unknown fields go last, after every known tag. This keeps the output stable across
        // repeated decode and encode passes.
        writer.writeBytes(value.unknownFields)
      }

      // The ReverseProtoWriter builds its output from the end toward the front. The calls
      // therefore run in descending tag order, and the final bytes come out in the same ascending
      // order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: TAKPacketV2) {
        // Written first here so the unknown bytes land at the very end of the output, matching the
        // forward writer.
        writer.writeBytes(value.unknownFields)
        // Payload fields come next in descending tags, so after reversal they follow the header
        // and nested fields.
        TakTalkRoomData.ADAPTER.encodeWithTag(writer, 42, value.taktalk_room)
        TakTalkMessage.ADAPTER.encodeWithTag(writer, 41, value.taktalk)
        TaskRequest.ADAPTER.encodeWithTag(writer, 40, value.task)
        EmergencyAlert.ADAPTER.encodeWithTag(writer, 39, value.emergency)
        CasevacReport.ADAPTER.encodeWithTag(writer, 38, value.casevac)
        Route.ADAPTER.encodeWithTag(writer, 37, value.route)
        RangeAndBearing.ADAPTER.encodeWithTag(writer, 36, value.rab)
        Marker.ADAPTER.encodeWithTag(writer, 35, value.marker)
        DrawnShape.ADAPTER.encodeWithTag(writer, 34, value.shape)
        ProtoAdapter.BYTES.encodeWithTag(writer, 33, value.raw_detail)
        AircraftTrack.ADAPTER.encodeWithTag(writer, 32, value.aircraft)
        GeoChat.ADAPTER.encodeWithTag(writer, 31, value.chat)
        Marti.ADAPTER.encodeWithTag(writer, 29, value.marti)
        SensorFov.ADAPTER.encodeWithTag(writer, 26, value.sensor_fov)
        TAKEnvironment.ADAPTER.encodeWithTag(writer, 25, value.environment)
        if (value.remarks != "") ProtoAdapter.STRING.encodeWithTag(writer, 24, value.remarks)
        if (value.cot_type_str != "") ProtoAdapter.STRING.encodeWithTag(writer, 23, value.cot_type_str)
        if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.phone)
        if (value.endpoint != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.endpoint)
        if (value.tak_os != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.tak_os)
        if (value.tak_platform != "") ProtoAdapter.STRING.encodeWithTag(writer, 19, value.tak_platform)
        if (value.tak_device != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.tak_device)
        if (value.tak_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.tak_version)
        if (value.stale_seconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.stale_seconds)
        if (value.device_callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.device_callsign)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.uid)
        if (value.alt_src != GeoPointSource.GeoPointSource_Unspecified) GeoPointSource.ADAPTER.encodeWithTag(writer, 13, value.alt_src)
        if (value.geo_src != GeoPointSource.GeoPointSource_Unspecified) GeoPointSource.ADAPTER.encodeWithTag(writer, 12, value.geo_src)
        if (value.battery != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.battery)
        if (value.course != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.course)
        if (value.speed != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.speed)
        if (value.altitude != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 8, value.altitude)
        if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 7, value.longitude_i)
        if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 6, value.latitude_i)
        if (value.role != MemberRole.Unspecifed) MemberRole.ADAPTER.encodeWithTag(writer, 5, value.role)
        if (value.team != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 4, value.team)
        if (value.callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.callsign)
        if (value.how != CotHow.CotHow_Unspecified) CotHow.ADAPTER.encodeWithTag(writer, 2, value.how)
        // The last call places tag 1 at the front of the finished bytes. Its skip condition must
        // stay identical to the forward encode and to encodedSize.
        if (value.cot_type_id != CotType.CotType_Other) CotType.ADAPTER.encodeWithTag(writer, 1, value.cot_type_id)
      }

      // Reads tags in whatever order they arrive into local variables and then builds the packet
      // in one constructor call, so the payload check sees the complete set of fields.
      override fun decode(reader: ProtoReader): TAKPacketV2 {
        // Locals start at the same defaults the constructor uses. Any field the encoder skipped
        // because it held its default therefore decodes back to an equal value.
        var cot_type_id: CotType = CotType.CotType_Other
        var how: CotHow = CotHow.CotHow_Unspecified
        var callsign: String = ""
        var team: Team = Team.Unspecifed_Color
        var role: MemberRole = MemberRole.Unspecifed
        var latitude_i: Int = 0
        var longitude_i: Int = 0
        var altitude: Int = 0
        var speed: Int = 0
        var course: Int = 0
        var battery: Int = 0
        var geo_src: GeoPointSource = GeoPointSource.GeoPointSource_Unspecified
        var alt_src: GeoPointSource = GeoPointSource.GeoPointSource_Unspecified
        var uid: String = ""
        var device_callsign: String = ""
        var stale_seconds: Int = 0
        var tak_version: String = ""
        var tak_device: String = ""
        var tak_platform: String = ""
        var tak_os: String = ""
        var endpoint: String = ""
        var phone: String = ""
        var cot_type_str: String = ""
        var remarks: String = ""
        var environment: TAKEnvironment? = null
        var sensor_fov: SensorFov? = null
        var marti: Marti? = null
        var chat: GeoChat? = null
        var aircraft: AircraftTrack? = null
        var raw_detail: okio.ByteString? = null
        var shape: DrawnShape? = null
        var marker: Marker? = null
        var rab: RangeAndBearing? = null
        var route: Route? = null
        var casevac: CasevacReport? = null
        var emergency: EmergencyAlert? = null
        var task: TaskRequest? = null
        var taktalk: TakTalkMessage? = null
        var taktalk_room: TakTalkRoomData? = null
        // forEachTag loops until the message ends and returns the bytes collected through
        // addUnknownField and readUnknownField. Those bytes become the packet's unknownFields.
        val unknownFields = reader.forEachTag {
          when (it) {
            // An enum number that CotType does not define throws EnumConstantNotFoundException
            // instead of producing a value.
            1 -> try {
              cot_type_id = CotType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The raw number is kept as an unknown VARINT field under the same tag, and
              // cot_type_id stays at its default. Re-encoding then writes the original number
              // back, so nothing is lost.
              reader.addUnknownField(it, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              how = CotHow.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(it, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated occurrence of a scalar tag overwrites the earlier value, so the last one
            // wins.
            3 -> callsign = ProtoAdapter.STRING.decode(reader)
            4 -> try {
              team = Team.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(it, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> try {
              role = MemberRole.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(it, FieldEncoding.VARINT, e.value.toLong())
            }
            // SFIXED32 reads exactly four little-endian bytes as a signed Int.
            6 -> latitude_i = ProtoAdapter.SFIXED32.decode(reader)
            7 -> longitude_i = ProtoAdapter.SFIXED32.decode(reader)
            8 -> altitude = ProtoAdapter.SINT32.decode(reader)
            // UINT32 values above Int.MAX_VALUE arrive as negative Ints. Callers needing the
            // unsigned magnitude must widen them themselves, for example with toUInt.
            9 -> speed = ProtoAdapter.UINT32.decode(reader)
            10 -> course = ProtoAdapter.UINT32.decode(reader)
            11 -> battery = ProtoAdapter.UINT32.decode(reader)
            12 -> try {
              geo_src = GeoPointSource.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(it, FieldEncoding.VARINT, e.value.toLong())
            }
            13 -> try {
              alt_src = GeoPointSource.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(it, FieldEncoding.VARINT, e.value.toLong())
            }
            14 -> uid = ProtoAdapter.STRING.decode(reader)
            15 -> device_callsign = ProtoAdapter.STRING.decode(reader)
            16 -> stale_seconds = ProtoAdapter.UINT32.decode(reader)
            17 -> tak_version = ProtoAdapter.STRING.decode(reader)
            18 -> tak_device = ProtoAdapter.STRING.decode(reader)
            19 -> tak_platform = ProtoAdapter.STRING.decode(reader)
            20 -> tak_os = ProtoAdapter.STRING.decode(reader)
            21 -> endpoint = ProtoAdapter.STRING.decode(reader)
            22 -> phone = ProtoAdapter.STRING.decode(reader)
            23 -> cot_type_str = ProtoAdapter.STRING.decode(reader)
            24 -> remarks = ProtoAdapter.STRING.decode(reader)
            // A second occurrence of a nested message tag replaces the first one rather than
            // merging into it.
            25 -> environment = TAKEnvironment.ADAPTER.decode(reader)
            26 -> sensor_fov = SensorFov.ADAPTER.decode(reader)
            29 -> marti = Marti.ADAPTER.decode(reader)
            // Each payload tag is stored in its own variable. Input carrying two different payload
            // tags therefore reaches the constructor with two non-null values, and decode fails
            // with IllegalArgumentException.
            31 -> chat = GeoChat.ADAPTER.decode(reader)
            32 -> aircraft = AircraftTrack.ADAPTER.decode(reader)
            33 -> raw_detail = ProtoAdapter.BYTES.decode(reader)
            34 -> shape = DrawnShape.ADAPTER.decode(reader)
            35 -> marker = Marker.ADAPTER.decode(reader)
            36 -> rab = RangeAndBearing.ADAPTER.decode(reader)
            37 -> route = Route.ADAPTER.decode(reader)
            38 -> casevac = CasevacReport.ADAPTER.decode(reader)
            39 -> emergency = EmergencyAlert.ADAPTER.decode(reader)
            40 -> task = TaskRequest.ADAPTER.decode(reader)
            41 -> taktalk = TakTalkMessage.ADAPTER.decode(reader)
            // Tags not listed, including 27, 28 and 30, go to readUnknownField and are preserved
            // in unknownFields rather than dropped.
            42 -> taktalk_room = TakTalkRoomData.ADAPTER.decode(reader)
            else -> reader.readUnknownField(it)
          }
        }
        // Builds the packet with named arguments, which runs the init check. Any exception from it
        // propagates to the caller of decode.
        return TAKPacketV2(
          cot_type_id = cot_type_id,
          how = how,
          callsign = callsign,
          team = team,
          role = role,
          latitude_i = latitude_i,
          longitude_i = longitude_i,
          altitude = altitude,
          speed = speed,
          course = course,
          battery = battery,
          geo_src = geo_src,
          alt_src = alt_src,
          uid = uid,
          device_callsign = device_callsign,
          stale_seconds = stale_seconds,
          tak_version = tak_version,
          tak_device = tak_device,
          tak_platform = tak_platform,
          tak_os = tak_os,
          endpoint = endpoint,
          phone = phone,
          cot_type_str = cot_type_str,
          remarks = remarks,
          environment = environment,
          sensor_fov = sensor_fov,
          marti = marti,
          chat = chat,
          aircraft = aircraft,
          raw_detail = raw_detail,
          shape = shape,
          marker = marker,
          rab = rab,
          route = route,
          casevac = casevac,
          emergency = emergency,
          task = task,
          taktalk = taktalk,
          taktalk_room = taktalk_room,
          unknownFields = unknownFields
        )
      }

      // Produces a copy for logging in which every nested message is replaced by its own adapter's
      // redacted form. Scalars and raw_detail pass through unchanged, and unknown bytes are
      // cleared. The result still has at most one payload, because each redacted value stays
      // non-null exactly where the input was non-null.
      override fun redact(value: TAKPacketV2): TAKPacketV2 = value.copy(
        environment = value.environment?.let(TAKEnvironment.ADAPTER::redact),
        sensor_fov = value.sensor_fov?.let(SensorFov.ADAPTER::redact),
        marti = value.marti?.let(Marti.ADAPTER::redact),
        chat = value.chat?.let(GeoChat.ADAPTER::redact),
        aircraft = value.aircraft?.let(AircraftTrack.ADAPTER::redact),
        shape = value.shape?.let(DrawnShape.ADAPTER::redact),
        marker = value.marker?.let(Marker.ADAPTER::redact),
        rab = value.rab?.let(RangeAndBearing.ADAPTER::redact),
        route = value.route?.let(Route.ADAPTER::redact),
        casevac = value.casevac?.let(CasevacReport.ADAPTER::redact),
        emergency = value.emergency?.let(EmergencyAlert.ADAPTER::redact),
        task = value.task?.let(TaskRequest.ADAPTER::redact),
        taktalk = value.taktalk?.let(TakTalkMessage.ADAPTER::redact),
        taktalk_room = value.taktalk_room?.let(TakTalkRoomData.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialization version for the Serializable contract that Message instances carry.
    private const val serialVersionUID: Long = 0L
  }
}

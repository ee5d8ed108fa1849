/*
 * Holds one position report as an immutable protobuf message: integer latitude and longitude,
 * altitudes, timestamps, dilution-of-precision values, fix details and sequencing counters, plus
 * two nested enums recording where location and altitude came from. The companion ADAPTER converts
 * between Position and protobuf bytes: encodedSize predicts the byte count, two encode overloads
 * write the fields forward or backward, decode rebuilds an instance tag by tag, and redact drops
 * preserved unknown bytes. Nullable Int fields are written whenever non-null, even at 0, while
 * non-null OMIT_IDENTITY fields are skipped at 0 or their UNSET constant, so after decoding an
 * omitted scalar is indistinguishable from an explicit zero. Unrecognized tags and enum numbers
 * survive in unknownFields and are re-emitted on encode.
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
import okio.ByteString

/**
 * A GPS Position
 */
class Position(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    jsonName = "latitudeI",
    schemaIndex = 0,
  )
  val latitude_i: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    jsonName = "longitudeI",
    schemaIndex = 1,
  )
  val longitude_i: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 2,
  )
  val altitude: Int? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val time: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.Position${'$'}LocSource#ADAPTER",
    jsonName = "locationSource",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val location_source: LocSource = LocSource.LOC_UNSET,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.Position${'$'}AltSource#ADAPTER",
    jsonName = "altitudeSource",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val altitude_source: AltSource = AltSource.ALT_UNSET,
  /**
   * Positional timestamp (actual timestamp of GPS solution) in integer epoch seconds
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val timestamp: Int = 0,
  /**
   * Pos. timestamp milliseconds adjustment (rarely available or required)
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "timestampMillisAdjust",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val timestamp_millis_adjust: Int = 0,
  /**
   * HAE altitude in meters - can be used instead of MSL altitude
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#SINT32",
    jsonName = "altitudeHae",
    schemaIndex = 8,
  )
  val altitude_hae: Int? = null,
  /**
   * Geoidal separation in meters
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#SINT32",
    jsonName = "altitudeGeoidalSeparation",
    schemaIndex = 9,
  )
  val altitude_geoidal_separation: Int? = null,
  /**
   * Horizontal, Vertical and Position Dilution of Precision, in 1/100 units
   * - PDOP is sufficient for most cases
   * - for higher precision scenarios, HDOP and VDOP can be used instead,
   *         in which case PDOP becomes redundant (PDOP=sqrt(HDOP^2 + VDOP^2))
   */
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val PDOP: Int = 0,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  val HDOP: Int = 0,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  val VDOP: Int = 0,
  /**
   * GPS accuracy (a hardware specific constant) in mm
   * multiplied with DOP to calculate positional accuracy
   */
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "gpsAccuracy",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  val gps_accuracy: Int = 0,
  /**
   * Ground speed in m/s and True North TRACK in 1/100 degrees
   * Clarification of terms:
   * - "track" is the direction of travel relative to north
   * - "heading" is the direction (of the vehicle) compass is pointing at
   * - "bearing" describes a direction to something else
   * - "azimuth" is the horizontal angle from a cardinal direction (e.g., north)
   */
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "groundSpeed",
    schemaIndex = 14,
  )
  val ground_speed: Int? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "groundTrack",
    schemaIndex = 15,
  )
  val ground_track: Int? = null,
  /**
   * GPS fix quality (from NMEA GxGGA statement or similar)
   */
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "fixQuality",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  val fix_quality: Int = 0,
  /**
   * GPS fix type 2D/3D (from NMEA GxGSA statement)
   */
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "fixType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 17,
  )
  val fix_type: Int = 0,
  /**
   * GPS "Satellites in View" number
   */
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "satsInView",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 18,
  )
  val sats_in_view: Int = 0,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "sensorId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 19,
  )
  val sensor_id: Int = 0,
  /**
   * Estimated/expected time (in seconds) until next update:
   * - if we update at fixed intervals of X seconds, use X
   * - if we update at dynamic intervals (based on relative movement etc),
   *         but "AT LEAST every Y seconds", use Y
   */
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "nextUpdate",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 20,
  )
  val next_update: Int = 0,
  /**
   * A sequence number, incremented with each Position message to help
   * detect lost updates if needed
   */
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "seqNumber",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 21,
  )
  val seq_number: Int = 0,
  /**
   * Indicates the bits of precision set by the sending node
   */
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "precisionBits",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 22,
  )
  val precision_bits: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Position, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers by DeprecationLevel.HIDDEN; the override exists only because
  // Message declares newBuilder, and its Nothing return type reflects that it always throws
  // AssertionError, so changed values are built with copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields first, then every declared field in tag order, returning false at the
  // first mismatch; a decoded message carrying unrecognized bytes therefore differs from one built
  // with the same field values but empty unknownFields, and altitude=null differs from altitude=0.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Position) return false
    if (unknownFields != other.unknownFields) return false
    if (latitude_i != other.latitude_i) return false
    if (longitude_i != other.longitude_i) return false
    if (altitude != other.altitude) return false
    if (time != other.time) return false
    if (location_source != other.location_source) return false
    if (altitude_source != other.altitude_source) return false
    if (timestamp != other.timestamp) return false
    if (timestamp_millis_adjust != other.timestamp_millis_adjust) return false
    if (altitude_hae != other.altitude_hae) return false
    if (altitude_geoidal_separation != other.altitude_geoidal_separation) return false
    if (PDOP != other.PDOP) return false
    if (HDOP != other.HDOP) return false
    if (VDOP != other.VDOP) return false
    if (gps_accuracy != other.gps_accuracy) return false
    if (ground_speed != other.ground_speed) return false
    if (ground_track != other.ground_track) return false
    if (fix_quality != other.fix_quality) return false
    if (fix_type != other.fix_type) return false
    if (sats_in_view != other.sats_in_view) return false
    if (sensor_id != other.sensor_id) return false
    if (next_update != other.next_update) return false
    if (seq_number != other.seq_number) return false
    if (precision_bits != other.precision_bits) return false
    return true
  }

  // Computes the hash once and caches it in the hashCode field inherited from Message, using 0 as
  // the not-yet-computed marker; an instance whose real hash is 0 recomputes on each call and gets
  // the same value, since every field is a val.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 before adding the next field's hash, so field
      // order affects the result; a null field adds 0, the same as an Int 0 (whose hashCode is 0),
      // which keeps hashes consistent with equals because unequal objects may share a hash.
      result = result * 37 + (latitude_i?.hashCode() ?: 0)
      result = result * 37 + (longitude_i?.hashCode() ?: 0)
      result = result * 37 + (altitude?.hashCode() ?: 0)
      result = result * 37 + time.hashCode()
      result = result * 37 + location_source.hashCode()
      result = result * 37 + altitude_source.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + timestamp_millis_adjust.hashCode()
      result = result * 37 + (altitude_hae?.hashCode() ?: 0)
      result = result * 37 + (altitude_geoidal_separation?.hashCode() ?: 0)
      result = result * 37 + PDOP.hashCode()
      result = result * 37 + HDOP.hashCode()
      result = result * 37 + VDOP.hashCode()
      result = result * 37 + gps_accuracy.hashCode()
      result = result * 37 + (ground_speed?.hashCode() ?: 0)
      result = result * 37 + (ground_track?.hashCode() ?: 0)
      result = result * 37 + fix_quality.hashCode()
      result = result * 37 + fix_type.hashCode()
      result = result * 37 + sats_in_view.hashCode()
      result = result * 37 + sensor_id.hashCode()
      result = result * 37 + next_update.hashCode()
      result = result * 37 + seq_number.hashCode()
      result = result * 37 + precision_bits.hashCode()
      hashCode = result
    }
    return result
  }

  // Nullable fields appear only when set, non-null fields always appear, and unknownFields is
  // never shown; a default instance prints as Position{time=0, location_source=LOC_UNSET,
  // altitude_source=ALT_UNSET, ...} through precision_bits=0.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (latitude_i != null) result += """latitude_i=$latitude_i"""
    if (longitude_i != null) result += """longitude_i=$longitude_i"""
    if (altitude != null) result += """altitude=$altitude"""
    result += """time=$time"""
    result += """location_source=$location_source"""
    result += """altitude_source=$altitude_source"""
    result += """timestamp=$timestamp"""
    result += """timestamp_millis_adjust=$timestamp_millis_adjust"""
    if (altitude_hae != null) result += """altitude_hae=$altitude_hae"""
    if (altitude_geoidal_separation != null) result += """altitude_geoidal_separation=$altitude_geoidal_separation"""
    result += """PDOP=$PDOP"""
    result += """HDOP=$HDOP"""
    result += """VDOP=$VDOP"""
    result += """gps_accuracy=$gps_accuracy"""
    if (ground_speed != null) result += """ground_speed=$ground_speed"""
    if (ground_track != null) result += """ground_track=$ground_track"""
    result += """fix_quality=$fix_quality"""
    result += """fix_type=$fix_type"""
    result += """sats_in_view=$sats_in_view"""
    result += """sensor_id=$sensor_id"""
    result += """next_update=$next_update"""
    result += """seq_number=$seq_number"""
    result += """precision_bits=$precision_bits"""
    return result.joinToString(prefix = "Position{", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to this instance's value, so callers name only what changes, for
  // example pos.copy(seq_number = pos.seq_number + 1); unknownFields is carried over unless passed
  // explicitly, which is how redact clears it.
  fun copy(
    latitude_i: Int? = this.latitude_i,
    longitude_i: Int? = this.longitude_i,
    altitude: Int? = this.altitude,
    time: Int = this.time,
    location_source: LocSource = this.location_source,
    altitude_source: AltSource = this.altitude_source,
    timestamp: Int = this.timestamp,
    timestamp_millis_adjust: Int = this.timestamp_millis_adjust,
    altitude_hae: Int? = this.altitude_hae,
    altitude_geoidal_separation: Int? = this.altitude_geoidal_separation,
    PDOP: Int = this.PDOP,
    HDOP: Int = this.HDOP,
    VDOP: Int = this.VDOP,
    gps_accuracy: Int = this.gps_accuracy,
    ground_speed: Int? = this.ground_speed,
    ground_track: Int? = this.ground_track,
    fix_quality: Int = this.fix_quality,
    fix_type: Int = this.fix_type,
    sats_in_view: Int = this.sats_in_view,
    sensor_id: Int = this.sensor_id,
    next_update: Int = this.next_update,
    seq_number: Int = this.seq_number,
    precision_bits: Int = this.precision_bits,
    unknownFields: ByteString = this.unknownFields,
  ): Position = Position(latitude_i, longitude_i, altitude, time, location_source, altitude_source,
      timestamp, timestamp_millis_adjust, altitude_hae, altitude_geoidal_separation, PDOP, HDOP,
      VDOP, gps_accuracy, ground_speed, ground_track, fix_quality, fix_type, sats_in_view, sensor_id,
      next_update, seq_number, precision_bits, unknownFields)

  // Each constant carries the integer written on the wire through value; the number, not the
  // ordinal, is encoded, so constants can be reordered, but renumbering one changes how
  // already-encoded data decodes.
  enum class LocSource(
    value: Int,
  ) : WireEnum {
    // Number 0 is the proto3 default: location_source at LOC_UNSET is never written, and a message
    // without tag 5 decodes back to LOC_UNSET.
    LOC_UNSET(0),
    /**
     * Manually specified in some way
     */
    LOC_MANUAL(1),
    LOC_INTERNAL(2),
    /**
     * Location provided by an external GPS
     */
    LOC_EXTERNAL(3),
    ;

    // Assigned in init from the constructor parameter to satisfy the abstract value property of
    // WireEnum, which the adapters read when writing the varint.
    override val `value`: Int

    init {
      this.value = value
    }

    companion object {
      /**
       * EnumAdapter reads and writes the varint number; LOC_UNSET is passed as the proto3 identity
       * value, and number lookups are delegated to the companion fromValue below.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<LocSource> = object : EnumAdapter<LocSource>(
        LocSource::class,
        Syntax.PROTO_3,
        LOC_UNSET
      ) {
        override fun fromValue(`value`: Int): LocSource? = LocSource.fromValue(value)
      }

      /**
       * Returns null for any number outside 0..3 instead of throwing; EnumAdapter turns that null
       * into EnumConstantNotFoundException, which Position's decode catches so the raw number is
       * kept rather than lost.
       */
      @JvmStatic
      fun fromValue(`value`: Int): LocSource? = when (value) {
        0 -> LOC_UNSET
        1 -> LOC_MANUAL
        2 -> LOC_INTERNAL
        3 -> LOC_EXTERNAL
        else -> null
      }
    }
  }

  // Same scheme as LocSource with one more constant, so valid numbers run 0..4 and ALT_UNSET is
  // the omitted default for tag 6.
  enum class AltSource(
    value: Int,
  ) : WireEnum {
    ALT_UNSET(0),
    /**
     * Altitude explicitly specified by the user in some way
     * (i.e. if they have set a fixed altitude for a fixed/stationary node)
     */
    ALT_MANUAL(1),
    ALT_INTERNAL(2),
    /**
     * Altitude provided by an external GPS
     */
    ALT_EXTERNAL(3),
    /**
     * Altitude provided by onboard barometric sensor
     */
    ALT_BAROMETRIC(4),
    ;

    override val `value`: Int

    init {
      this.value = value
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<AltSource> = object : EnumAdapter<AltSource>(
        AltSource::class,
        Syntax.PROTO_3,
        ALT_UNSET
      ) {
        override fun fromValue(`value`: Int): AltSource? = AltSource.fromValue(value)
      }

      /**
       * Accepts 0..4; 5 or any other number yields null, so a sender using a constant this enum
       * lacks has its value kept in unknownFields during decode.
       */
      @JvmStatic
      fun fromValue(`value`: Int): AltSource? = when (value) {
        0 -> ALT_UNSET
        1 -> ALT_MANUAL
        2 -> ALT_INTERNAL
        3 -> ALT_EXTERNAL
        4 -> ALT_BAROMETRIC
        else -> null
      }
    }
  }

  companion object {
    /**
     * Pins the Java serialization version at 0 instead of letting it be derived from the class
     * shape.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * LENGTH_DELIMITED means a Position nested in another message is written as a length-prefixed
     * byte run; the type URL and proto path name the schema this adapter serves, and null is the
     * identity argument, as a message has no identity value.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<Position> = object : ProtoAdapter<Position>(
      FieldEncoding.LENGTH_DELIMITED, 
      Position::class, 
      "type.googleapis.com/galdevel.Position", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Must add exactly the bytes encode writes, using the same skip conditions, because length
      // prefixes and buffers are sized from it; any field added to encode needs a matching line
      // here. Example: only seq_number=1 set gives 0 unknown bytes plus a 2-byte key for tag 22
      // (22 shifted left by 3 is 176, above 127) plus 1 value byte, so 3.
      override fun encodedSize(value: Position): Int {
        var size = value.unknownFields.size
        // Nullable fields pass straight through: null adds 0 bytes and any non-null value is
        // counted, even 0; SFIXED32 always costs 4 value bytes plus a 1-byte key, so a set
        // latitude adds 5.
        size += ProtoAdapter.SFIXED32.encodedSizeWithTag(1, value.latitude_i)
        size += ProtoAdapter.SFIXED32.encodedSizeWithTag(2, value.longitude_i)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.altitude)
        // Non-null fields count only when they differ from 0 or the UNSET constant, matching
        // proto3's omission of default values.
        if (value.time != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(4, value.time)
        if (value.location_source != LocSource.LOC_UNSET) size += LocSource.ADAPTER.encodedSizeWithTag(5,
            value.location_source)
        if (value.altitude_source != AltSource.ALT_UNSET) size += AltSource.ADAPTER.encodedSizeWithTag(6,
            value.altitude_source)
        if (value.timestamp != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(7, value.timestamp)
        if (value.timestamp_millis_adjust != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8,
            value.timestamp_millis_adjust)
        // SINT32 uses zigzag encoding, so small negatives stay short: -1 becomes varint 1 and -2
        // becomes 3, whereas INT32 on tag 3 spends 10 value bytes on any negative altitude.
        size += ProtoAdapter.SINT32.encodedSizeWithTag(9, value.altitude_hae)
        size += ProtoAdapter.SINT32.encodedSizeWithTag(10, value.altitude_geoidal_separation)
        if (value.PDOP != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(11, value.PDOP)
        if (value.HDOP != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.HDOP)
        if (value.VDOP != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(13, value.VDOP)
        if (value.gps_accuracy != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(14, value.gps_accuracy)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(15, value.ground_speed)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(16, value.ground_track)
        if (value.fix_quality != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(17, value.fix_quality)
        if (value.fix_type != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(18, value.fix_type)
        if (value.sats_in_view != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(19, value.sats_in_view)
        if (value.sensor_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(20, value.sensor_id)
        if (value.next_update != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(21, value.next_update)
        if (value.seq_number != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(22, value.seq_number)
        if (value.precision_bits != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(23, value.precision_bits)
        return size
      }

      // Writes fields in ascending tag order and appends the preserved unknownFields last, so
      // bytes this schema does not recognize survive a decode and re-encode, though they move
      // after all known fields.
      override fun encode(writer: ProtoWriter, `value`: Position) {
        ProtoAdapter.SFIXED32.encodeWithTag(writer, 1, value.latitude_i)
        ProtoAdapter.SFIXED32.encodeWithTag(writer, 2, value.longitude_i)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.altitude)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 4, value.time)
        if (value.location_source != LocSource.LOC_UNSET) LocSource.ADAPTER.encodeWithTag(writer, 5,
            value.location_source)
        if (value.altitude_source != AltSource.ALT_UNSET) AltSource.ADAPTER.encodeWithTag(writer, 6,
            value.altitude_source)
        if (value.timestamp != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 7, value.timestamp)
        if (value.timestamp_millis_adjust != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8,
            value.timestamp_millis_adjust)
        ProtoAdapter.SINT32.encodeWithTag(writer, 9, value.altitude_hae)
        ProtoAdapter.SINT32.encodeWithTag(writer, 10, value.altitude_geoidal_separation)
        if (value.PDOP != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.PDOP)
        if (value.HDOP != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.HDOP)
        if (value.VDOP != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.VDOP)
        if (value.gps_accuracy != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.gps_accuracy)
        ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.ground_speed)
        ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.ground_track)
        if (value.fix_quality != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.fix_quality)
        if (value.fix_type != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.fix_type)
        if (value.sats_in_view != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 19, value.sats_in_view)
        if (value.sensor_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.sensor_id)
        if (value.next_update != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.next_update)
        if (value.seq_number != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 22, value.seq_number)
        if (value.precision_bits != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.precision_bits)
        writer.writeBytes(value.unknownFields)
      }

      // Produces the same bytes as the forward encode but fills the output from its end, so every
      // call runs in exact reverse: unknownFields first, then tag 23 down to tag 1. Keep the two
      // encode methods mirror images when fields change.
      override fun encode(writer: ReverseProtoWriter, `value`: Position) {
        writer.writeBytes(value.unknownFields)
        if (value.precision_bits != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.precision_bits)
        if (value.seq_number != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 22, value.seq_number)
        if (value.next_update != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.next_update)
        if (value.sensor_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.sensor_id)
        if (value.sats_in_view != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 19, value.sats_in_view)
        if (value.fix_type != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.fix_type)
        if (value.fix_quality != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.fix_quality)
        // ground_track and ground_speed are nullable, so they are written whenever non-null,
        // including 0, unlike the neighboring OMIT_IDENTITY fields.
        ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.ground_track)
        ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.ground_speed)
        if (value.gps_accuracy != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.gps_accuracy)
        if (value.VDOP != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.VDOP)
        if (value.HDOP != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.HDOP)
        if (value.PDOP != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.PDOP)
        ProtoAdapter.SINT32.encodeWithTag(writer, 10, value.altitude_geoidal_separation)
        ProtoAdapter.SINT32.encodeWithTag(writer, 9, value.altitude_hae)
        if (value.timestamp_millis_adjust != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8,
            value.timestamp_millis_adjust)
        if (value.timestamp != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 7, value.timestamp)
        if (value.altitude_source != AltSource.ALT_UNSET) AltSource.ADAPTER.encodeWithTag(writer, 6,
            value.altitude_source)
        if (value.location_source != LocSource.LOC_UNSET) LocSource.ADAPTER.encodeWithTag(writer, 5,
            value.location_source)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 4, value.time)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.altitude)
        ProtoAdapter.SFIXED32.encodeWithTag(writer, 2, value.longitude_i)
        ProtoAdapter.SFIXED32.encodeWithTag(writer, 1, value.latitude_i)
      }

      // Starts each local at the constructor default, then overwrites it as its tag arrives, so
      // absent tags keep defaults and a repeated tag keeps the last value read. beginMessage
      // returns a token that endMessageAndGetUnknownFields needs to close this message and collect
      // skipped bytes.
      override fun decode(reader: ProtoReader): Position {
        var latitude_i: Int? = null
        var longitude_i: Int? = null
        var altitude: Int? = null
        var time: Int = 0
        var location_source: LocSource = LocSource.LOC_UNSET
        var altitude_source: AltSource = AltSource.ALT_UNSET
        var timestamp: Int = 0
        var timestamp_millis_adjust: Int = 0
        var altitude_hae: Int? = null
        var altitude_geoidal_separation: Int? = null
        var PDOP: Int = 0
        var HDOP: Int = 0
        var VDOP: Int = 0
        var gps_accuracy: Int = 0
        var ground_speed: Int? = null
        var ground_track: Int? = null
        var fix_quality: Int = 0
        var fix_type: Int = 0
        var sats_in_view: Int = 0
        var sensor_id: Int = 0
        var next_update: Int = 0
        var seq_number: Int = 0
        var precision_bits: Int = 0
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 once this message's bytes are used up, ending the loop; a tag
          // outside 1..23 goes to readUnknownField, which keeps it for unknownFields.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> latitude_i = ProtoAdapter.SFIXED32.decode(reader)
            2 -> longitude_i = ProtoAdapter.SFIXED32.decode(reader)
            3 -> altitude = ProtoAdapter.INT32.decode(reader)
            // FIXED32 decodes into a signed Int, so a 32-bit value above 2147483647 appears here
            // as a negative number.
            4 -> time = ProtoAdapter.FIXED32.decode(reader)
            // An unknown enum number, such as 7 for location_source, throws
            // EnumConstantNotFoundException; it is recorded as an unknown varint under tag 5 and
            // location_source keeps its prior value (LOC_UNSET if first), so re-encoding still
            // writes the 7 through unknownFields.
            5 -> try {
              location_source = LocSource.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same handling as tag 5: an altitude source number outside 0..4 is kept as an unknown
            // varint under tag 6 instead of failing the whole decode.
            6 -> try {
              altitude_source = AltSource.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            7 -> timestamp = ProtoAdapter.FIXED32.decode(reader)
            8 -> timestamp_millis_adjust = ProtoAdapter.INT32.decode(reader)
            9 -> altitude_hae = ProtoAdapter.SINT32.decode(reader)
            10 -> altitude_geoidal_separation = ProtoAdapter.SINT32.decode(reader)
            // UINT32 values land in a signed Int: a sender's 4294967295 reads as -1 here.
            11 -> PDOP = ProtoAdapter.UINT32.decode(reader)
            12 -> HDOP = ProtoAdapter.UINT32.decode(reader)
            13 -> VDOP = ProtoAdapter.UINT32.decode(reader)
            14 -> gps_accuracy = ProtoAdapter.UINT32.decode(reader)
            // A present tag 15 or 16 makes the field non-null even when its value is 0, which is
            // how an explicit zero speed differs from no speed reported.
            15 -> ground_speed = ProtoAdapter.UINT32.decode(reader)
            16 -> ground_track = ProtoAdapter.UINT32.decode(reader)
            17 -> fix_quality = ProtoAdapter.UINT32.decode(reader)
            18 -> fix_type = ProtoAdapter.UINT32.decode(reader)
            19 -> sats_in_view = ProtoAdapter.UINT32.decode(reader)
            20 -> sensor_id = ProtoAdapter.UINT32.decode(reader)
            21 -> next_update = ProtoAdapter.UINT32.decode(reader)
            22 -> seq_number = ProtoAdapter.UINT32.decode(reader)
            23 -> precision_bits = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // unknownFields is collected only after the loop has consumed every tag; named arguments
        // keep this mapping correct regardless of constructor parameter order.
        return Position(
          latitude_i = latitude_i,
          longitude_i = longitude_i,
          altitude = altitude,
          time = time,
          location_source = location_source,
          altitude_source = altitude_source,
          timestamp = timestamp,
          timestamp_millis_adjust = timestamp_millis_adjust,
          altitude_hae = altitude_hae,
          altitude_geoidal_separation = altitude_geoidal_separation,
          PDOP = PDOP,
          HDOP = HDOP,
          VDOP = VDOP,
          gps_accuracy = gps_accuracy,
          ground_speed = ground_speed,
          ground_track = ground_track,
          fix_quality = fix_quality,
          fix_type = fix_type,
          sats_in_view = sats_in_view,
          sensor_id = sensor_id,
          next_update = next_update,
          seq_number = seq_number,
          precision_bits = precision_bits,
          unknownFields = reader.endMessageAndGetUnknownFields(token),
        )
      }

      // Clears only unknownFields; all declared fields, coordinates included, pass through
      // unchanged because none carries the redacted flag in its WireField annotation.
      override fun redact(`value`: Position): Position = value.copy(
        unknownFields = ByteString.EMPTY)
    }
  }
}

/*
 * PositionLite is an immutable protobuf message holding a fixed location (latitude and longitude
 * as integers in units of 1e-7 degrees, altitude, a seconds timestamp and a location source)
 * together with a Wire adapter that converts it to and from bytes. Encoding skips every field that
 * equals its default, so encodedSize and both encode methods must apply the same tests. Decoding
 * collects tags into local variables and keeps unrecognised bytes in unknownFields, which are
 * written back on encode. equals and hashCode both take unknownFields into account, and the hash
 * is cached after the first call.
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
import okio.ByteString

/**
 * Position with static location information only for NodeDBLite
 */
public class PositionLite(
  /**
   * The new preferred location encoding, multiply by 1e-7 to get degrees
   * in floating point
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "latitudeI",
    schemaIndex = 0,
  )
  @JvmField
  public val latitude_i: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "longitudeI",
    schemaIndex = 1,
  )
  @JvmField
  public val longitude_i: Int = 0,
  /**
   * In meters above MSL
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  public val altitude: Int = 0,
  /**
   * This is usually not sent over the mesh (to save space), but it is sent
   * from the phone so that the local device can set its time if it is sent over
   * the mesh (because there are devices on the mesh without GPS or RTC).
   * seconds since 1970
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  public val time: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.Position${'$'}LocSource#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "locationSource",
    schemaIndex = 4,
  )
  @JvmField
  public val location_source: Position.LocSource = Position.LocSource.LOC_UNSET,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PositionLite, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and it is hidden from Kotlin callers; use copy to derive a changed instance.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PositionLite) return false
    // Unknown bytes are compared first, so two messages with equal known fields but different
    // retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (latitude_i != other.latitude_i) return false
    if (longitude_i != other.longitude_i) return false
    if (altitude != other.altitude) return false
    if (time != other.time) return false
    if (location_source != other.location_source) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet, so
    // a message whose hash really is 0 is recomputed on each call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Each field folds in as result * 37 + hash, in declaration order, with Int overflow simply
    // wrapping.
    result = result * 37 + latitude_i.hashCode()
    result = result * 37 + longitude_i.hashCode()
    result = result * 37 + altitude.hashCode()
    result = result * 37 + time.hashCode()
    result = result * 37 + location_source.hashCode()
    hashCode = result
    return result
  }

  public override fun toString(): String {
    // All five fields are printed even when they hold their defaults, while unknownFields is left
    // out.
    val result = mutableListOf<String>()
    result += """latitude_i=$latitude_i"""
    result += """longitude_i=$longitude_i"""
    result += """altitude=$altitude"""
    result += """time=$time"""
    result += """location_source=$location_source"""
    return result.joinToString(prefix = "PositionLite{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields is carried over unless it is passed explicitly, which is what redact relies on.
   */
  public fun copy(
    latitude_i: Int = this.latitude_i,
    longitude_i: Int = this.longitude_i,
    altitude: Int = this.altitude,
    time: Int = this.time,
    location_source: Position.LocSource = this.location_source,
    unknownFields: ByteString = this.unknownFields,
  ): PositionLite = PositionLite(latitude_i, longitude_i, altitude, time, location_source,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PositionLite> = object :
        ProtoAdapter<PositionLite>(
      FieldEncoding.LENGTH_DELIMITED, 
      PositionLite::class, 
      "type.googleapis.com/galdevel.PositionLite", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/deviceonly.proto"
    ) {
      public override fun encodedSize(`value`: PositionLite): Int {
        // Starts from the raw unknown bytes and adds a tagged size only for fields that encode
        // will actually write. An all-default message with no unknown fields therefore encodes to
        // 0 bytes.
        var size = value.unknownFields.size
        // SFIXED32 is always 4 bytes plus a 1-byte tag, so a non-zero latitude adds 5.
        if (value.latitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(1,
            value.latitude_i)
        if (value.longitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(2,
            value.longitude_i)
        // INT32 sign-extends negative values, so an altitude of -5 costs a 1-byte tag plus a
        // 10-byte varint.
        if (value.altitude != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.altitude)
        if (value.time != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(4, value.time)
        if (value.location_source != Position.LocSource.LOC_UNSET) size +=
            Position.LocSource.ADAPTER.encodedSizeWithTag(5, value.location_source)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PositionLite): Unit {
        // The forward writer emits tags in ascending order from 1 to 5 and then appends the
        // unknown bytes.
        if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 1, value.latitude_i)
        if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 2,
            value.longitude_i)
        if (value.altitude != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.altitude)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 4, value.time)
        if (value.location_source != Position.LocSource.LOC_UNSET)
            Position.LocSource.ADAPTER.encodeWithTag(writer, 5, value.location_source)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PositionLite): Unit {
        // ReverseProtoWriter builds its output from the end backwards, so these steps run in the
        // opposite order to the forward encode in order to produce the same byte sequence.
        writer.writeBytes(value.unknownFields)
        if (value.location_source != Position.LocSource.LOC_UNSET)
            Position.LocSource.ADAPTER.encodeWithTag(writer, 5, value.location_source)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 4, value.time)
        if (value.altitude != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.altitude)
        if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 2,
            value.longitude_i)
        if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 1,
            value.latitude_i)
      }

      public override fun decode(reader: ProtoReader): PositionLite {
        // Locals start at the proto3 defaults, so an absent tag decodes as its default. If a tag
        // repeats, the last value read wins.
        var latitude_i: Int = 0
        var longitude_i: Int = 0
        var altitude: Int = 0
        var time: Int = 0
        var location_source: Position.LocSource = Position.LocSource.LOC_UNSET
        val unknownFields = reader.forEachTag(fun(tag: Int) {
          when (tag) {
            1 -> latitude_i = ProtoAdapter.SFIXED32.decode(reader)
            2 -> longitude_i = ProtoAdapter.SFIXED32.decode(reader)
            3 -> altitude = ProtoAdapter.INT32.decode(reader)
            4 -> time = ProtoAdapter.FIXED32.decode(reader)
            // An enum number with no matching LocSource constant is stored as a VARINT unknown
            // field and location_source keeps its previous value. Re-encoding then writes that
            // number back through unknownFields.
            5 -> try {
              location_source = Position.LocSource.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        })
        return PositionLite(
          latitude_i = latitude_i,
          longitude_i = longitude_i,
          altitude = altitude,
          time = time,
          location_source = location_source,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and every known field, including the coordinates, is
      // kept unchanged.
      public override fun redact(`value`: PositionLite): PositionLite =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines a proto3 position record for a callsign and converts it to and from the protobuf wire
 * format through the Wire runtime. The class holds immutable field values plus any bytes it could
 * not interpret. Its companion ADAPTER does all sizing, writing, reading and redaction. Each field
 * is left out of the output when it holds its default (empty, zero, false, SOURCE_UNKNOWN), and
 * decode starts from those same defaults, so an omitted field reads back equal. Unknown tags and
 * unrecognized enum numbers are kept in unknownFields and written back out when the message is
 * re-encoded.
 */
package com.artemis.proto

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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Immutable value type. latitude_i and longitude_i are stored as raw signed 32-bit fixed-width
 * integers, with no scaling applied here. author_id and mission_id are Kotlin Ints sent on the
 * wire as unsigned 32-bit values, so a negative Int there stands for a number above 2^31-1.
 */
class ArtemisPosition(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val callsign: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    jsonName = "latitudeI",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val latitude_i: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    jsonName = "longitudeI",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val longitude_i: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val altitude: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.artemis.proto.ArtemisPosition${'$'}Source#ADAPTER",
    schemaIndex = 4,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val source: Source = Source.SOURCE_UNKNOWN,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    schemaIndex = 5,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val timestamp: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "authorId",
    schemaIndex = 6,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val author_id: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "missionId",
    schemaIndex = 7,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val mission_id: Int = 0,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "handedOff",
    schemaIndex = 8,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val handed_off: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArtemisPosition, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws. Kotlin callers build instances with the constructor or copy, and the hidden
  // deprecation keeps this method out of Kotlin call sites.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Returns true only when every field and the unknownFields bytes match. Two positions that
  // differ only in retained unknown data are therefore not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArtemisPosition) return false
    if (unknownFields != other.unknownFields) return false
    if (callsign != other.callsign) return false
    if (latitude_i != other.latitude_i) return false
    if (longitude_i != other.longitude_i) return false
    if (altitude != other.altitude) return false
    if (source != other.source) return false
    if (timestamp != other.timestamp) return false
    if (author_id != other.author_id) return false
    if (mission_id != other.mission_id) return false
    if (handed_off != other.handed_off) return false
    return true
  }

  // Caches the result in the inherited hashCode field, where zero means not yet computed. A
  // message whose hash really is 0 is recomputed on each call. It folds the same members that
  // equals compares, which keeps equal messages at equal hashes.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + callsign.hashCode()
      result = result * 37 + latitude_i.hashCode()
      result = result * 37 + longitude_i.hashCode()
      result = result * 37 + altitude.hashCode()
      result = result * 37 + source.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + author_id.hashCode()
      result = result * 37 + mission_id.hashCode()
      result = result * 37 + handed_off.hashCode()
      hashCode = result
    }
    return result
  }

  // Prints every field, defaults included. Only callsign, the one free-text field, goes through
  // sanitize; the numbers and the enum print as they are.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """callsign=${sanitize(callsign)}"""
    result += """latitude_i=$latitude_i"""
    result += """longitude_i=$longitude_i"""
    result += """altitude=$altitude"""
    result += """source=$source"""
    result += """timestamp=$timestamp"""
    result += """author_id=$author_id"""
    result += """mission_id=$mission_id"""
    result += """handed_off=$handed_off"""
    return result.joinToString(prefix = "ArtemisPosition{", separator = ", ", postfix = "}")
  }

  // Returns a new instance with the chosen fields replaced and the rest carried over. Passing
  // unknownFields = ByteString.EMPTY is how redact discards retained bytes.
  fun copy(
    callsign: String = this.callsign,
    latitude_i: Int = this.latitude_i,
    longitude_i: Int = this.longitude_i,
    altitude: Int = this.altitude,
    source: Source = this.source,
    timestamp: Long = this.timestamp,
    author_id: Int = this.author_id,
    mission_id: Int = this.mission_id,
    handed_off: Boolean = this.handed_off,
    unknownFields: ByteString = this.unknownFields,
  ): ArtemisPosition = ArtemisPosition(callsign, latitude_i, longitude_i, altitude, source,
      timestamp, author_id, mission_id, handed_off, unknownFields)

  // Wire enum whose value is the number sent on the wire.
  enum class Source(
    override val value: Int,
  ) : WireEnum {
    // Zero is the proto3 default, so a position with this source writes no tag 5 at all.
    SOURCE_UNKNOWN(0),
    SOURCE_PHONE(1),
    SOURCE_GALDEVEL(2),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Source> = object : EnumAdapter<Source>(
        Source::class,
        Syntax.PROTO_3,
        SOURCE_UNKNOWN
      ) {
        // Maps a wire number back to a constant. A null return makes the adapter raise
        // EnumConstantNotFoundException, which decode catches.
        override fun fromValue(value: Int): Source? = Source.fromValue(value)
      }

      /**
       * Returns null for any number outside 0..2 instead of throwing.
       */
      @JvmStatic
      fun fromValue(value: Int): Source? = when (value) {
        0 -> SOURCE_UNKNOWN
        1 -> SOURCE_PHONE
        2 -> SOURCE_GALDEVEL
        else -> null
      }
    }
  }

  companion object {
    /**
     * Adapter for the whole message, registered under the type URL and proto path passed to the
     * constructor.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ArtemisPosition> = object : ProtoAdapter<ArtemisPosition>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArtemisPosition::class, 
      "type.googleapis.com/artemis.ArtemisPosition", 
      Syntax.PROTO_3, 
      null, 
      "artemis/position.proto"
    ) {
      // Must count exactly the bytes that encode writes, using the same default-skipping tests.
      // For example, callsign "AB" costs 1 tag byte, 1 length byte and 2 text bytes. A nonzero
      // latitude_i then adds 1 tag byte and 4 fixed bytes, giving 9 bytes before unknown fields.
      override fun encodedSize(value: ArtemisPosition): Int {
        var size = value.unknownFields.size
        if (value.callsign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.callsign)
        if (value.latitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(2, value.latitude_i)
        if (value.longitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(3, value.longitude_i)
        // INT32 sign-extends, so a negative altitude takes ten varint bytes while a small positive
        // one takes one.
        if (value.altitude != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.altitude)
        if (value.source != ArtemisPosition.Source.SOURCE_UNKNOWN) size += ArtemisPosition.Source.ADAPTER.encodedSizeWithTag(5, value.source)
        if (value.timestamp != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(6, value.timestamp)
        // UINT32 reads the Int as unsigned, so an author_id of -1 costs five varint bytes plus its
        // tag.
        if (value.author_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.author_id)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.mission_id)
        if (value.handed_off != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9,
            value.handed_off)
        return size
      }

      // Writes fields in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ArtemisPosition) {
        if (value.callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.callsign)
        if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 2, value.latitude_i)
        if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 3, value.longitude_i)
        if (value.altitude != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.altitude)
        if (value.source != ArtemisPosition.Source.SOURCE_UNKNOWN) ArtemisPosition.Source.ADAPTER.encodeWithTag(writer, 5, value.source)
        if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timestamp)
        if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.author_id)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.mission_id)
        if (value.handed_off != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.handed_off)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Fields therefore go in descending tag
      // order with unknown bytes first, which yields the same final byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: ArtemisPosition) {
        writer.writeBytes(value.unknownFields)
        if (value.handed_off != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.handed_off)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.mission_id)
        if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.author_id)
        if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timestamp)
        if (value.source != ArtemisPosition.Source.SOURCE_UNKNOWN) ArtemisPosition.Source.ADAPTER.encodeWithTag(writer, 5, value.source)
        if (value.altitude != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.altitude)
        if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 3, value.longitude_i)
        if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 2, value.latitude_i)
        if (value.callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.callsign)
      }

      // Starts every local at the proto3 default, so absent tags stay default. A tag seen more
      // than once overwrites the earlier value, so its last occurrence wins.
      override fun decode(reader: ProtoReader): ArtemisPosition {
        var callsign: String = ""
        var latitude_i: Int = 0
        var longitude_i: Int = 0
        var altitude: Int = 0
        var source: ArtemisPosition.Source = ArtemisPosition.Source.SOURCE_UNKNOWN
        var timestamp: Long = 0L
        var author_id: Int = 0
        var mission_id: Int = 0
        var handed_off: Boolean = false
        // forEachTag loops until the message ends and returns the bytes collected for tags handed
        // to the reader as unknown.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> callsign = ProtoAdapter.STRING.decode(reader)
            2 -> latitude_i = ProtoAdapter.SFIXED32.decode(reader)
            3 -> longitude_i = ProtoAdapter.SFIXED32.decode(reader)
            4 -> altitude = ProtoAdapter.INT32.decode(reader)
            // An enum number outside 0..2 is not dropped. It is recorded as a varint unknown field
            // under tag 5, source keeps whatever value it already had, and encode later writes
            // those bytes back.
            5 -> try {
              source = ArtemisPosition.Source.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> timestamp = ProtoAdapter.UINT64.decode(reader)
            7 -> author_id = ProtoAdapter.UINT32.decode(reader)
            8 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            9 -> handed_off = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // unknownFields is the value returned by forEachTag, including any enum numbers added in
        // the catch branch.
        return ArtemisPosition(
          callsign = callsign,
          latitude_i = latitude_i,
          longitude_i = longitude_i,
          altitude = altitude,
          source = source,
          timestamp = timestamp,
          author_id = author_id,
          mission_id = mission_id,
          handed_off = handed_off,
          unknownFields = unknownFields
        )
      }

      // Clears only the retained unknown bytes. No field here is marked for redaction, so all
      // known values pass through unchanged.
      override fun redact(value: ArtemisPosition): ArtemisPosition = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serial version for Java serialization of the message.
     */
    private const val serialVersionUID: Long = 0L
  }
}

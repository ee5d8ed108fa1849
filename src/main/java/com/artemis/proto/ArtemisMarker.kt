/*
 * Holds one marker record as an immutable proto3 message with thirteen scalar fields, and turns it
 * into bytes and back through Wire. The companion ADAPTER handles all byte work. encodedSize and
 * both encode overloads write a field only when it differs from its default. decode rebuilds an
 * instance tag by tag and keeps any unrecognized tags in unknownFields, so they are written back
 * unchanged. equals and hashCode cover every field plus unknownFields, and copy is the way to
 * derive a changed instance, since all properties are vals.
 */
package com.artemis.proto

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

/**
 * The constructor defaults equal the proto3 zero values that the adapter skips on write, so a
 * field set to its default and a field never set encode the same and compare equal after a round
 * trip. The tag numbers in these annotations must match the numbers written by hand in every
 * adapter method below.
 */
public class ArtemisMarker(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val reporter: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    jsonName = "latitudeI",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val latitude_i: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    jsonName = "longitudeI",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val longitude_i: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val title: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "symbolId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val symbol_id: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val timestamp: Long = 0L,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val deleted: Boolean = false,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "authorId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val author_id: Int = 0,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  public val seq: Long = 0L,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "hlcLogical",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  public val hlc_logical: Int = 0,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  public val layer: String = "",
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "missionId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  public val mission_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArtemisMarker, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers and always throws, so instances are made only through the
  // constructor, copy or the adapter's decode.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Checks identity first, then unknownFields, then each field in tag order, and returns false at
  // the first difference, so two messages that differ only in unrecognized bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArtemisMarker) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (reporter != other.reporter) return false
    if (latitude_i != other.latitude_i) return false
    if (longitude_i != other.longitude_i) return false
    if (title != other.title) return false
    if (symbol_id != other.symbol_id) return false
    if (timestamp != other.timestamp) return false
    if (deleted != other.deleted) return false
    if (author_id != other.author_id) return false
    if (seq != other.seq) return false
    if (hlc_logical != other.hlc_logical) return false
    if (layer != other.layer) return false
    if (mission_id != other.mission_id) return false
    return true
  }

  // The result is cached in the hashCode property inherited from Message, with 0 meaning "not yet
  // computed". A message whose combined hash really is 0 is therefore recomputed on every call,
  // with the same result. Fields are folded in tag order with the multiplier 37, and Int overflow
  // just wraps around.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + reporter.hashCode()
      result = result * 37 + latitude_i.hashCode()
      result = result * 37 + longitude_i.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + symbol_id.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + deleted.hashCode()
      result = result * 37 + author_id.hashCode()
      result = result * 37 + seq.hashCode()
      result = result * 37 + hlc_logical.hashCode()
      result = result * 37 + layer.hashCode()
      result = result * 37 + mission_id.hashCode()
      // The store is not synchronized. Two threads that race here both compute the same value from
      // immutable fields, so the cached value ends up the same.
      hashCode = result
    }
    return result
  }

  // Strings pass through sanitize, while numbers and booleans print as they are. Every field is
  // listed even at its default, for example ArtemisMarker{id=..., reporter=..., latitude_i=0,
  // ...}. unknownFields is never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """reporter=${sanitize(reporter)}"""
    result += """latitude_i=$latitude_i"""
    result += """longitude_i=$longitude_i"""
    result += """title=${sanitize(title)}"""
    result += """symbol_id=${sanitize(symbol_id)}"""
    result += """timestamp=$timestamp"""
    result += """deleted=$deleted"""
    result += """author_id=$author_id"""
    result += """seq=$seq"""
    result += """hlc_logical=$hlc_logical"""
    result += """layer=${sanitize(layer)}"""
    result += """mission_id=$mission_id"""
    return result.joinToString(prefix = "ArtemisMarker{", separator = ", ", postfix = "}")
  }

  // Each argument defaults to the current value, so copy(deleted = true) changes one field and
  // carries over the rest, unknownFields included.
  public fun copy(
    id: String = this.id,
    reporter: String = this.reporter,
    latitude_i: Int = this.latitude_i,
    longitude_i: Int = this.longitude_i,
    title: String = this.title,
    symbol_id: String = this.symbol_id,
    timestamp: Long = this.timestamp,
    deleted: Boolean = this.deleted,
    author_id: Int = this.author_id,
    seq: Long = this.seq,
    hlc_logical: Int = this.hlc_logical,
    layer: String = this.layer,
    mission_id: Int = this.mission_id,
    unknownFields: ByteString = this.unknownFields,
  ): ArtemisMarker = ArtemisMarker(id, reporter, latitude_i, longitude_i, title, symbol_id,
      timestamp, deleted, author_id, seq, hlc_logical, layer, mission_id, unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER to Java as a plain static field. The adapter declares
    // LENGTH_DELIMITED because a nested marker is written as a length-prefixed block. It also
    // records proto3 syntax and the source .proto path.
    @JvmField
    public val ADAPTER: ProtoAdapter<ArtemisMarker> = object : ProtoAdapter<ArtemisMarker>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArtemisMarker::class, 
      "type.googleapis.com/artemis.ArtemisMarker", 
      Syntax.PROTO_3, 
      null, 
      "artemis/marker.proto"
    ) {
      // Starts from the raw byte count of unknownFields and adds the tag-plus-value size of each
      // non-default field. For example, SFIXED32 always takes 4 value bytes plus a one-byte key
      // for tags below 16, so a nonzero latitude_i adds 5. UINT32 and UINT64 are varints, so their
      // cost grows with the value. The total must match what encode writes, because it sizes
      // length prefixes.
      override fun encodedSize(`value`: ArtemisMarker): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.reporter != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.reporter)
        if (value.latitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(3,
            value.latitude_i)
        if (value.longitude_i != 0) size += ProtoAdapter.SFIXED32.encodedSizeWithTag(4,
            value.longitude_i)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.title)
        if (value.symbol_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.symbol_id)
        if (value.timestamp != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(7, value.timestamp)
        // Only true costs anything here, 2 bytes, because false is the default and is skipped.
        if (value.deleted != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.deleted)
        if (value.author_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.author_id)
        if (value.seq != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(10, value.seq)
        if (value.hlc_logical != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(11,
            value.hlc_logical)
        if (value.layer != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.layer)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(13,
            value.mission_id)
        return size
      }

      // Writes known fields in ascending tag order and appends unknownFields last. Unrecognized
      // fields therefore come after the known ones when re-encoded, whatever their position in the
      // input.
      override fun encode(writer: ProtoWriter, `value`: ArtemisMarker) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.reporter != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reporter)
        if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 3, value.latitude_i)
        if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 4, value.longitude_i)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title)
        if (value.symbol_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.symbol_id)
        if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.timestamp)
        if (value.deleted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.deleted)
        if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.author_id)
        if (value.seq != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.seq)
        if (value.hlc_logical != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.hlc_logical)
        if (value.layer != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.layer)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.mission_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the front, so the steps run in the
      // exact reverse of the forward encode: unknownFields first, then tag 13 down to tag 1. The
      // finished bytes then read front to back in the same order the forward encode produces, so
      // any field added or reordered must change both overloads together.
      override fun encode(writer: ReverseProtoWriter, `value`: ArtemisMarker) {
        writer.writeBytes(value.unknownFields)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.mission_id)
        if (value.layer != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.layer)
        if (value.hlc_logical != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.hlc_logical)
        if (value.seq != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.seq)
        if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.author_id)
        if (value.deleted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.deleted)
        if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.timestamp)
        if (value.symbol_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.symbol_id)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title)
        if (value.longitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 4, value.longitude_i)
        if (value.latitude_i != 0) ProtoAdapter.SFIXED32.encodeWithTag(writer, 3, value.latitude_i)
        if (value.reporter != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reporter)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Each local starts at its proto3 default, so a tag missing from the input leaves that
      // default in place. forEachTag reads every tag until the end of the message and returns the
      // bytes of any unknown fields it collected. If a tag appears twice, the later value
      // overwrites the earlier one.
      override fun decode(reader: ProtoReader): ArtemisMarker {
        var id: String = ""
        var reporter: String = ""
        var latitude_i: Int = 0
        var longitude_i: Int = 0
        var title: String = ""
        var symbol_id: String = ""
        var timestamp: Long = 0L
        var deleted: Boolean = false
        var author_id: Int = 0
        var seq: Long = 0L
        var hlc_logical: Int = 0
        var layer: String = ""
        var mission_id: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> reporter = ProtoAdapter.STRING.decode(reader)
            3 -> latitude_i = ProtoAdapter.SFIXED32.decode(reader)
            4 -> longitude_i = ProtoAdapter.SFIXED32.decode(reader)
            5 -> title = ProtoAdapter.STRING.decode(reader)
            6 -> symbol_id = ProtoAdapter.STRING.decode(reader)
            // UINT64 goes into a signed Long, so values above Long.MAX_VALUE read back as negative
            // numbers. The UINT32 fields behave the same way in Int for values above
            // Int.MAX_VALUE.
            7 -> timestamp = ProtoAdapter.UINT64.decode(reader)
            8 -> deleted = ProtoAdapter.BOOL.decode(reader)
            9 -> author_id = ProtoAdapter.UINT32.decode(reader)
            10 -> seq = ProtoAdapter.UINT64.decode(reader)
            11 -> hlc_logical = ProtoAdapter.UINT32.decode(reader)
            12 -> layer = ProtoAdapter.STRING.decode(reader)
            13 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Passing the collected unknown bytes along lets a later encode write them back, so a
        // decode-then-encode round trip keeps fields this class does not declare.
        return ArtemisMarker(
          id = id,
          reporter = reporter,
          latitude_i = latitude_i,
          longitude_i = longitude_i,
          title = title,
          symbol_id = symbol_id,
          timestamp = timestamp,
          deleted = deleted,
          author_id = author_id,
          seq = seq,
          hlc_logical = hlc_logical,
          layer = layer,
          mission_id = mission_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. Every declared field is kept, because none of the WireField
      // annotations marks a field as redacted.
      override fun redact(`value`: ArtemisMarker): ArtemisMarker = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version of ArtemisMarker at 0.
    private const val serialVersionUID: Long = 0L
  }
}

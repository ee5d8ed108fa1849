/*
 * Holds one immutable proto3 message describing an area on the shared map, along with the Wire
 * ProtoAdapter that sizes, writes, reads and redacts it. Values are fixed by the constructor, and
 * copy builds a new instance rather than changing one. Encoding skips each scalar that equals its
 * proto3 default, so encodedSize and both encode methods must apply identical tests, or the length
 * written for an enclosing message will not match its bytes. Decoding starts every field at those
 * same defaults, so an omitted field reads back unchanged. Tags the decoder does not know are kept
 * in unknownFields and written out again after the known fields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

// Polygon, rectangle, or circle drawn on the shared map.
class ArtemisArea(
    id: String = "",
    reporter: String = "",
    title: String = "",
    symbol_id: String = "",
    layer: String = "",
    shape: AreaShape = AreaShape.AREA_SHAPE_POLYGON,
    points_i: List<Int> = emptyList(),
    radius_cm: Int = 0,
    color: Int = 0,
    timestamp: Long = 0L,
    deleted: Boolean = false,
    author_id: Int = 0,
    seq: Long = 0L,
    hlc_logical: Int = 0,
    marker_id: String = "",
    mission_id: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArtemisArea, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY marks a proto3 scalar that the adapter leaves off the wire when it equals its
   * identity value, here the empty string. An empty id and an absent id therefore decode to the
   * same message.
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: String = id

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val reporter: String = reporter

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val title: String = title

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "symbolId",
    schemaIndex = 3,
  )
  val symbol_id: String = symbol_id

  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val layer: String = layer

  /**
   * The identity for shape is AREA_SHAPE_POLYGON, which the constructor and decode also use as the
   * default. A polygon is therefore never written as tag 6. An encoded number with no matching
   * AreaShape constant is kept in unknownFields instead of failing the decode.
   */
  @WireField(
    tag = 6,
    adapter = "com.artemis.proto.AreaShape#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val shape: AreaShape = shape

  /**
   * UINT32 values are held in a signed Int with the same bits, so a wire value above Int.MAX_VALUE
   * shows up here as negative. For example, 4294967295 reads as -1 and is written back as the same
   * five-byte varint.
   */
  @WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "radiusCm",
    schemaIndex = 7,
  )
  val radius_cm: Int = radius_cm

  @WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val color: Int = color

  /**
   * UINT64 is held in a signed Long in the same way, so the top half of the unsigned range appears
   * as negative values.
   */
  @WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  val timestamp: Long = timestamp

  /**
   * Only true is ever written for tag 11, so an area explicitly marked false cannot be told apart
   * from one that never set the flag.
   */
  @WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val deleted: Boolean = deleted

  @WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "authorId",
    schemaIndex = 11,
  )
  val author_id: Int = author_id

  @WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  val seq: Long = seq

  @WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hlcLogical",
    schemaIndex = 13,
  )
  val hlc_logical: Int = hlc_logical

  @WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "markerId",
    schemaIndex = 14,
  )
  val marker_id: String = marker_id

  @WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "missionId",
    schemaIndex = 15,
  )
  val mission_id: Int = mission_id

  /**
   * points_i is tag 7 and schemaIndex 6 even though it is declared after tag 16. PACKED puts all
   * values in one length-delimited run of 4-byte signed integers. For example, three values cost 1
   * key byte, 1 length byte and 12 data bytes, 14 in all.
   */
  @WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    label = WireField.Label.PACKED,
    jsonName = "pointsI",
    schemaIndex = 6,
  )
  /**
   * The stored list is the result of immutableCopyOf, which receives the field name along with the
   * list. equals, hashCode and toString all read this stored list.
   */
  val points_i: List<Int> = immutableCopyOf("points_i", points_i)

  /**
   * This is hidden from Kotlin callers and always throws an AssertionError. New values must come
   * from the constructor or from copy.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Checks identity, then type, then unknownFields before the named fields. Two areas that differ
   * only in fields this schema does not know therefore still compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ArtemisArea) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (reporter != other.reporter) return false
    if (title != other.title) return false
    if (symbol_id != other.symbol_id) return false
    if (layer != other.layer) return false
    if (shape != other.shape) return false
    if (points_i != other.points_i) return false
    if (radius_cm != other.radius_cm) return false
    if (color != other.color) return false
    if (timestamp != other.timestamp) return false
    if (deleted != other.deleted) return false
    if (author_id != other.author_id) return false
    if (seq != other.seq) return false
    if (hlc_logical != other.hlc_logical) return false
    if (marker_id != other.marker_id) return false
    if (mission_id != other.mission_id) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. Caching
   * holds because every field is read-only. A message whose hash genuinely comes out as 0 is
   * recomputed on each call but still returns the same value. Each step multiplies by 37 and adds
   * the next field's hash, wrapping silently on Int overflow.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + reporter.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + symbol_id.hashCode()
      result = result * 37 + layer.hashCode()
      result = result * 37 + shape.hashCode()
      result = result * 37 + points_i.hashCode()
      result = result * 37 + radius_cm.hashCode()
      result = result * 37 + color.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + deleted.hashCode()
      result = result * 37 + author_id.hashCode()
      result = result * 37 + seq.hashCode()
      result = result * 37 + hlc_logical.hashCode()
      result = result * 37 + marker_id.hashCode()
      result = result * 37 + mission_id.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * String fields pass through sanitize before printing. points_i is the only field left out when
   * empty; every other field prints even at its default. unknownFields is never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """reporter=${sanitize(reporter)}"""
    result += """title=${sanitize(title)}"""
    result += """symbol_id=${sanitize(symbol_id)}"""
    result += """layer=${sanitize(layer)}"""
    result += """shape=$shape"""
    if (points_i.isNotEmpty()) result += """points_i=$points_i"""
    result += """radius_cm=$radius_cm"""
    result += """color=$color"""
    result += """timestamp=$timestamp"""
    result += """deleted=$deleted"""
    result += """author_id=$author_id"""
    result += """seq=$seq"""
    result += """hlc_logical=$hlc_logical"""
    result += """marker_id=${sanitize(marker_id)}"""
    result += """mission_id=$mission_id"""
    return result.joinToString(prefix = "ArtemisArea{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value. For example, copy(deleted = true) yields an area
   * equal to this one except for that flag. The list passes through the constructor again, so the
   * new instance holds its own immutableCopyOf result.
   */
  fun copy(
    id: String = this.id,
    reporter: String = this.reporter,
    title: String = this.title,
    symbol_id: String = this.symbol_id,
    layer: String = this.layer,
    shape: AreaShape = this.shape,
    points_i: List<Int> = this.points_i,
    radius_cm: Int = this.radius_cm,
    color: Int = this.color,
    timestamp: Long = this.timestamp,
    deleted: Boolean = this.deleted,
    author_id: Int = this.author_id,
    seq: Long = this.seq,
    hlc_logical: Int = this.hlc_logical,
    marker_id: String = this.marker_id,
    mission_id: Int = this.mission_id,
    unknownFields: ByteString = this.unknownFields,
  ): ArtemisArea = ArtemisArea(id, reporter, title, symbol_id, layer, shape, points_i, radius_cm,
      color, timestamp, deleted, author_id, seq, hlc_logical, marker_id, mission_id, unknownFields)

  /**
   * The adapter is shared by every instance and is passed to the Message superclass by the
   * constructor.
   */
  companion object {
    // JvmField exposes the adapter to Java as a static field. The arguments give the
    // length-delimited wire encoding, the Kotlin class, the type URL used when the message is
    // packed in an Any, proto3 syntax, and the path of the .proto source.
    @JvmField
    val ADAPTER: ProtoAdapter<ArtemisArea> = object : ProtoAdapter<ArtemisArea>(
      FieldEncoding.LENGTH_DELIMITED, 
      ArtemisArea::class, 
      "type.googleapis.com/artemis.ArtemisArea", 
      Syntax.PROTO_3, 
      null, 
      "artemis/area.proto"
    ) {
      // Each guard here matches one in both encode methods, because this total sets the length
      // prefix written around the message. If a field is counted but not written, or the reverse,
      // the framing breaks. Example: with only id = "ab" set, the size is 1 key byte + 1 length
      // byte + 2 bytes = 4, plus whatever unknownFields holds.
      override fun encodedSize(`value`: ArtemisArea): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.reporter != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.reporter)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
        if (value.symbol_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.symbol_id)
        if (value.layer != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.layer)
        if (value.shape != AreaShape.AREA_SHAPE_POLYGON) size += AreaShape.ADAPTER.encodedSizeWithTag(6, value.shape)
        size += ProtoAdapter.SFIXED32.asPacked().encodedSizeWithTag(7, value.points_i)
        if (value.radius_cm != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.radius_cm)
        if (value.color != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(9, value.color)
        if (value.timestamp != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(10, value.timestamp)
        if (value.deleted != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.deleted)
        if (value.author_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.author_id)
        if (value.seq != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(13, value.seq)
        if (value.hlc_logical != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(14, value.hlc_logical)
        if (value.marker_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.marker_id)
        if (value.mission_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(16, value.mission_id)
        return size
      }

      // Writes the known fields in tag order, placing points_i between shape and radius_cm. The
      // unknownFields bytes are then appended untouched, so fields from a newer schema survive a
      // read-and-rewrite cycle.
      override fun encode(writer: ProtoWriter, `value`: ArtemisArea) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.reporter != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reporter)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        if (value.symbol_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.symbol_id)
        if (value.layer != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.layer)
        if (value.shape != AreaShape.AREA_SHAPE_POLYGON) AreaShape.ADAPTER.encodeWithTag(writer, 6, value.shape)
        ProtoAdapter.SFIXED32.asPacked().encodeWithTag(writer, 7, value.points_i)
        if (value.radius_cm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.radius_cm)
        if (value.color != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.color)
        if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.timestamp)
        if (value.deleted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.deleted)
        if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.author_id)
        if (value.seq != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.seq)
        if (value.hlc_logical != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.hlc_logical)
        if (value.marker_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.marker_id)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.mission_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backward. The steps therefore run in the
      // opposite order, unknown fields first and id last, which produces the same byte layout as
      // the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: ArtemisArea) {
        writer.writeBytes(value.unknownFields)
        if (value.mission_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.mission_id)
        if (value.marker_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.marker_id)
        if (value.hlc_logical != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.hlc_logical)
        if (value.seq != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.seq)
        if (value.author_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.author_id)
        if (value.deleted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.deleted)
        if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.timestamp)
        if (value.color != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.color)
        if (value.radius_cm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.radius_cm)
        ProtoAdapter.SFIXED32.asPacked().encodeWithTag(writer, 7, value.points_i)
        if (value.shape != AreaShape.AREA_SHAPE_POLYGON) AreaShape.ADAPTER.encodeWithTag(writer, 6, value.shape)
        if (value.layer != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.layer)
        if (value.symbol_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.symbol_id)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        if (value.reporter != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reporter)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Locals start at the identity values the encoders skip, so any field missing from the input
      // keeps its default. A scalar tag that appears twice is overwritten, so the last occurrence
      // wins.
      override fun decode(reader: ProtoReader): ArtemisArea {
        var id: String = ""
        var reporter: String = ""
        var title: String = ""
        var symbol_id: String = ""
        var layer: String = ""
        var shape: AreaShape = AreaShape.AREA_SHAPE_POLYGON
        var points_i: MutableList<Int>? = null
        var radius_cm: Int = 0
        var color: Int = 0
        var timestamp: Long = 0L
        var deleted: Boolean = false
        var author_id: Int = 0
        var seq: Long = 0L
        var hlc_logical: Int = 0
        var marker_id: String = ""
        var mission_id: Int = 0
        // forEachTag runs the block once per field read and returns the bytes gathered by
        // readUnknownField and addUnknownField as the unknownFields value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> reporter = ProtoAdapter.STRING.decode(reader)
            3 -> title = ProtoAdapter.STRING.decode(reader)
            4 -> symbol_id = ProtoAdapter.STRING.decode(reader)
            5 -> layer = ProtoAdapter.STRING.decode(reader)
            // An unrecognised shape number leaves shape unchanged. The raw number is stored as a
            // varint unknown field under tag 6, so re-encoding keeps it instead of dropping it.
            6 -> try {
              shape = AreaShape.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // The reader hands over one points_i element per call, so the list is created only on
            // the first element and appended to after that. Repeated runs of tag 7 keep adding to
            // the same list.
            7 -> {
              if (points_i == null) {
                // Presize from the packed run length; each sfixed32 takes 4 bytes.
                val minimumByteSize = 4
                // For example, a packed run of 12 bytes starts the list with room for 3 values.
                // The cap keeps a very large declared length from overflowing the conversion to
                // Int.
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                points_i = ArrayList(initialCapacity)
              }
              points_i!!.add(ProtoAdapter.SFIXED32.decode(reader))
            }
            8 -> radius_cm = ProtoAdapter.UINT32.decode(reader)
            9 -> color = ProtoAdapter.UINT32.decode(reader)
            10 -> timestamp = ProtoAdapter.UINT64.decode(reader)
            11 -> deleted = ProtoAdapter.BOOL.decode(reader)
            12 -> author_id = ProtoAdapter.UINT32.decode(reader)
            13 -> seq = ProtoAdapter.UINT64.decode(reader)
            14 -> hlc_logical = ProtoAdapter.UINT32.decode(reader)
            15 -> marker_id = ProtoAdapter.STRING.decode(reader)
            16 -> mission_id = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // When tag 7 never appeared, points_i is still null here and becomes an empty list, so the
        // field is never null.
        return ArtemisArea(
          id = id,
          reporter = reporter,
          title = title,
          symbol_id = symbol_id,
          layer = layer,
          shape = shape,
          points_i = points_i ?: emptyList(),
          radius_cm = radius_cm,
          color = color,
          timestamp = timestamp,
          deleted = deleted,
          author_id = author_id,
          seq = seq,
          hlc_logical = hlc_logical,
          marker_id = marker_id,
          mission_id = mission_id,
          unknownFields = unknownFields
        )
      }

      // No field carries a redaction marker, so redact keeps every known field and removes only
      // the unknownFields bytes.
      override fun redact(`value`: ArtemisArea): ArtemisArea = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialization version so that serialized forms of this class stay compatible.
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds one drawn map shape as an immutable proto3 message and converts it to and from protobuf
 * bytes through the companion ADAPTER. Callers either build an instance with named arguments or
 * decode bytes. Decode starts every field at its default, loops over tags, then calls the
 * constructor once; encode and encodedSize read the public fields back out. Scalar and enum fields
 * equal to their default are never written, so a missing field and an explicit default decode the
 * same way. Unrecognised tags and out-of-range enum numbers are kept in unknownFields, which are
 * written back on encode and are consulted by equals, hashCode and redact.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Map-drawn geometry sent as an atak.proto message. Vertices are carried as
 * packed sint32 deltas; sizes, angles and colours as integers.
 * Decoded from byte arrays, or constructed directly.
 */
public class DrawnShape(
  kind: Kind = Kind.Kind_Unspecified,
  style: StyleMode = StyleMode.StyleMode_Unspecified,
  major_cm: Int = 0,
  minor_cm: Int = 0,
  angle_deg: Int = 0,
  stroke_color: Team = Team.Unspecifed_Color,
  stroke_argb: Int = 0,
  stroke_weight_x10: Int = 0,
  fill_color: Team = Team.Unspecifed_Color,
  fill_argb: Int = 0,
  labels_on: Boolean = false,
  vertex_lat_deltas: List<Int> = emptyList(),
  vertex_lon_deltas: List<Int> = emptyList(),
  truncated: Boolean = false,
  bullseye_distance_dm: Int = 0,
  bullseye_bearing_ref: Int = 0,
  bullseye_flags: Int = 0,
  bullseye_uid_ref: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DrawnShape, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 1 is written as a varint through Kind.ADAPTER and left out of the output when it is
   * Kind_Unspecified, the enum's value 0.
   */
  @WireField(
    tag = 1,
    adapter =
      "org.galdevel.proto.DrawnShape${'$'}Kind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val kind: Kind = kind

  /**
   * Tag 2 follows the same rule as kind: StyleMode_Unspecified (0) is never written, and decoding
   * a message without tag 2 yields that value.
   */
  @WireField(
    tag = 2,
    adapter =
      "org.galdevel.proto.DrawnShape${'$'}StyleMode#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val style: StyleMode = style

  /**
   * Tags 3 to 5 use UINT32, an unsigned varint where 0 is omitted. Values up to 127 take one byte
   * after the tag, and 300 takes two (0xAC 0x02).
   */
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "majorCm",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  public val major_cm: Int = major_cm

  /**
   * Same encoding as major_cm under tag 4; 0 is not written.
   */
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "minorCm",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  @JvmField
  public val minor_cm: Int = minor_cm

  /**
   * Same encoding as major_cm under tag 5; 0 is not written.
   */
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "angleDeg",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  @JvmField
  public val angle_deg: Int = angle_deg

  /**
   * Omitted when equal to Team.Unspecifed_Color. On decode, a number Team.ADAPTER has no constant
   * for leaves this at that default, and the raw number goes to unknownFields instead.
   */
  @WireField(
    tag = 6,
    adapter = "org.galdevel.proto.Team#ADAPTER",
    jsonName = "strokeColor",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  @JvmField
  public val stroke_color: Team = stroke_color

  /**
   * FIXED32 always costs four bytes plus a one-byte tag, whatever the value. A 32-bit pattern
   * whose top bit is set, and so is negative as an Int, round-trips unchanged; 0 is still omitted.
   */
  @WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    jsonName = "strokeArgb",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  @JvmField
  public val stroke_argb: Int = stroke_argb

  /**
   * An unsigned varint under tag 8; 0 is omitted, so a decoded 0 cannot be told apart from an
   * absent field.
   */
  @WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "strokeWeightX10",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  @JvmField
  public val stroke_weight_x10: Int = stroke_weight_x10

  /**
   * Same rules as stroke_color under tag 9, including routing unrecognised numbers to
   * unknownFields.
   */
  @WireField(
    tag = 9,
    adapter = "org.galdevel.proto.Team#ADAPTER",
    jsonName = "fillColor",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  @JvmField
  public val fill_color: Team = fill_color

  /**
   * Same four-byte FIXED32 encoding as stroke_argb under tag 10.
   */
  @WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    jsonName = "fillArgb",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  @JvmField
  public val fill_argb: Int = fill_argb

  /**
   * Written only when true, as a one-byte varint after the tag; false is the omitted default.
   */
  @WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "labelsOn",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  @JvmField
  public val labels_on: Boolean = labels_on

  /**
   * Tag 13 has schemaIndex 13, after the vertex lists' indexes 11 and 12. Both encoders below
   * follow schemaIndex order, so tags 18 and 19 come out before tag 13. No jsonName is given
   * because its camel-case form equals the field name. Tag 12 is not declared here, so decode
   * sends it to unknownFields.
   */
  @WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  @JvmField
  public val truncated: Boolean = truncated

  /**
   * Tags 14 to 16 are plain UINT32 varints, each omitted at 0 and each overwritten by the last
   * occurrence when decoding.
   */
  @WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "bullseyeDistanceDm",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14,
  )
  @JvmField
  public val bullseye_distance_dm: Int = bullseye_distance_dm

  /**
   * Same encoding as bullseye_distance_dm under tag 15.
   */
  @WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "bullseyeBearingRef",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15,
  )
  @JvmField
  public val bullseye_bearing_ref: Int = bullseye_bearing_ref

  /**
   * Same encoding as bullseye_distance_dm under tag 16.
   */
  @WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "bullseyeFlags",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  @JvmField
  public val bullseye_flags: Int = bullseye_flags

  /**
   * Written as a length-prefixed UTF-8 string under tag 17, and only when it is not empty.
   */
  @WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "bullseyeUidRef",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 17,
  )
  @JvmField
  public val bullseye_uid_ref: String = bullseye_uid_ref

  /**
   * Packed sint32 puts every value into one length-delimited record under tag 18. Each value is
   * zigzag-encoded so small negatives stay short: -3 becomes 5 and 3 becomes 6, one byte each. The
   * list passes through immutableCopyOf with its field name before being stored.
   */
  @WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#SINT32",
    jsonName = "vertexLatDeltas",
    label = WireField.Label.PACKED,
    schemaIndex = 11,
  )
  @JvmField
  public val vertex_lat_deltas: List<Int> = immutableCopyOf("vertex_lat_deltas", vertex_lat_deltas)

  /**
   * Stored and encoded independently of vertex_lat_deltas under tag 19; decode fills each list
   * only from its own tag.
   */
  @WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#SINT32",
    jsonName = "vertexLonDeltas",
    label = WireField.Label.PACKED,
    schemaIndex = 12,
  )
  @JvmField
  public val vertex_lon_deltas: List<Int> = immutableCopyOf("vertex_lon_deltas", vertex_lon_deltas)

  /**
   * Hidden from Kotlin callers and always throws AssertionError; derive a changed instance with
   * copy instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing {
    throw AssertionError(
      "Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin",
    )
  }

  /**
   * Compares unknownFields first, then each declared field. Two shapes with identical known values
   * but different preserved unknown bytes are not equal. The lists compare element by element, in
   * order.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DrawnShape) return false
    if (unknownFields != other.unknownFields) return false
    if (kind != other.kind) return false
    if (style != other.style) return false
    if (major_cm != other.major_cm) return false
    if (minor_cm != other.minor_cm) return false
    if (angle_deg != other.angle_deg) return false
    if (stroke_color != other.stroke_color) return false
    if (stroke_argb != other.stroke_argb) return false
    if (stroke_weight_x10 != other.stroke_weight_x10) return false
    if (fill_color != other.fill_color) return false
    if (fill_argb != other.fill_argb) return false
    if (labels_on != other.labels_on) return false
    if (vertex_lat_deltas != other.vertex_lat_deltas) return false
    if (vertex_lon_deltas != other.vertex_lon_deltas) return false
    if (truncated != other.truncated) return false
    if (bullseye_distance_dm != other.bullseye_distance_dm) return false
    if (bullseye_bearing_ref != other.bullseye_bearing_ref) return false
    if (bullseye_flags != other.bullseye_flags) return false
    if (bullseye_uid_ref != other.bullseye_uid_ref) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. Each field
   * is folded in with multiplier 37 in declaration order, starting from unknownFields, so a hash
   * that comes out as exactly 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + style.hashCode()
      result = result * 37 + major_cm.hashCode()
      result = result * 37 + minor_cm.hashCode()
      result = result * 37 + angle_deg.hashCode()
      result = result * 37 + stroke_color.hashCode()
      result = result * 37 + stroke_argb.hashCode()
      result = result * 37 + stroke_weight_x10.hashCode()
      result = result * 37 + fill_color.hashCode()
      result = result * 37 + fill_argb.hashCode()
      result = result * 37 + labels_on.hashCode()
      result = result * 37 + vertex_lat_deltas.hashCode()
      result = result * 37 + vertex_lon_deltas.hashCode()
      result = result * 37 + truncated.hashCode()
      result = result * 37 + bullseye_distance_dm.hashCode()
      result = result * 37 + bullseye_bearing_ref.hashCode()
      result = result * 37 + bullseye_flags.hashCode()
      result = result * 37 + bullseye_uid_ref.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints every scalar and enum even at its default, but adds the vertex lists only when they are
   * non-empty.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "kind=$kind"
    result += "style=$style"
    result += "major_cm=$major_cm"
    result += "minor_cm=$minor_cm"
    result += "angle_deg=$angle_deg"
    result += "stroke_color=$stroke_color"
    result += "stroke_argb=$stroke_argb"
    result += "stroke_weight_x10=$stroke_weight_x10"
    result += "fill_color=$fill_color"
    result += "fill_argb=$fill_argb"
    result += "labels_on=$labels_on"
    if (vertex_lat_deltas.isNotEmpty()) result += "vertex_lat_deltas=$vertex_lat_deltas"
    if (vertex_lon_deltas.isNotEmpty()) result += "vertex_lon_deltas=$vertex_lon_deltas"
    result += "truncated=$truncated"
    result += "bullseye_distance_dm=$bullseye_distance_dm"
    result += "bullseye_bearing_ref=$bullseye_bearing_ref"
    result += "bullseye_flags=$bullseye_flags"
    // bullseye_uid_ref is the only value passed through Wire's sanitize before the parts are
    // joined.
    result += "bullseye_uid_ref=${sanitize(bullseye_uid_ref)}"
    return result.joinToString(prefix = "DrawnShape{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so copy(angle_deg = 90) changes just that field
   * and keeps unknownFields. List arguments go through the constructor again.
   */
  public fun copy(
    kind: Kind = this.kind,
    style: StyleMode = this.style,
    major_cm: Int = this.major_cm,
    minor_cm: Int = this.minor_cm,
    angle_deg: Int = this.angle_deg,
    stroke_color: Team = this.stroke_color,
    stroke_argb: Int = this.stroke_argb,
    stroke_weight_x10: Int = this.stroke_weight_x10,
    fill_color: Team = this.fill_color,
    fill_argb: Int = this.fill_argb,
    labels_on: Boolean = this.labels_on,
    vertex_lat_deltas: List<Int> = this.vertex_lat_deltas,
    vertex_lon_deltas: List<Int> = this.vertex_lon_deltas,
    truncated: Boolean = this.truncated,
    bullseye_distance_dm: Int = this.bullseye_distance_dm,
    bullseye_bearing_ref: Int = this.bullseye_bearing_ref,
    bullseye_flags: Int = this.bullseye_flags,
    bullseye_uid_ref: String = this.bullseye_uid_ref,
    unknownFields: ByteString = this.unknownFields,
  ): DrawnShape = DrawnShape(kind, style, major_cm, minor_cm, angle_deg, stroke_color, stroke_argb,
      stroke_weight_x10, fill_color, fill_argb, labels_on, vertex_lat_deltas, vertex_lon_deltas,
      truncated, bullseye_distance_dm, bullseye_bearing_ref, bullseye_flags, bullseye_uid_ref,
      unknownFields)

  /**
   * Drawn-shape taxonomy.
   */
  public enum class Kind(
    override val `value`: Int,
  ) : WireEnum {
    // These numbers are the wire values. Kind_Unspecified at 0 is the default that the encoders
    // omit, and changing any number changes how already-encoded bytes decode.
    Kind_Unspecified(0),
    Kind_Circle(1),
    Kind_Rectangle(2),
    Kind_Freeform(3),
    Kind_Telestration(4),
    Kind_Polygon(5),
    Kind_RangingCircle(6),
    Kind_Bullseye(7),
    Kind_Ellipse(8),
    Kind_Vehicle2D(9),
    /**
     * 3D surface model. The model itself is not carried in this message.
     */
    Kind_Vehicle3D(10),
    ;

    // A proto3 EnumAdapter with Kind_Unspecified as its identity value. On decode it maps the
    // varint through fromValue, and a null result raises EnumConstantNotFoundException, which
    // DrawnShape's decode catches.
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Kind> = object : EnumAdapter<Kind>(
        Kind::class,
        Syntax.PROTO_3,
        Kind_Unspecified,
      ) {
        public override fun fromValue(`value`: Int): Kind? = Kind.fromValue(value)}

      @JvmStatic
      public fun fromValue(`value`: Int): Kind? = when (value) {
        0 -> Kind_Unspecified
        1 -> Kind_Circle
        2 -> Kind_Rectangle
        3 -> Kind_Freeform
        4 -> Kind_Telestration
        5 -> Kind_Polygon
        6 -> Kind_RangingCircle
        7 -> Kind_Bullseye
        8 -> Kind_Ellipse
        9 -> Kind_Vehicle2D
        10 -> Kind_Vehicle3D
        else -> null
      }
    }
  }

  /**
   * Wire values 0..3; StyleMode_Unspecified (0) is the default that the encoders skip.
   */
  public enum class StyleMode(
    override val `value`: Int,
  ) : WireEnum {
    StyleMode_Unspecified(0),
    StyleMode_StrokeOnly(1),
    StyleMode_FillOnly(2),
    StyleMode_StrokeAndFill(3),
    ;

    /**
     * Built the same way as Kind.ADAPTER, with StyleMode_Unspecified as identity, so unmatched
     * numbers surface as EnumConstantNotFoundException.
     */
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<StyleMode> = object : EnumAdapter<StyleMode>(
        StyleMode::class,
        Syntax.PROTO_3,
        StyleMode_Unspecified,
      ) {
        public override fun fromValue(`value`: Int): StyleMode? = StyleMode.fromValue(value)}

      @JvmStatic
      public fun fromValue(`value`: Int): StyleMode? = when (value) {
        0 -> StyleMode_Unspecified
        1 -> StyleMode_StrokeOnly
        2 -> StyleMode_FillOnly
        3 -> StyleMode_StrokeAndFill
        else -> null
      }
    }
  }

  /**
   * This single ADAPTER serves every DrawnShape. LENGTH_DELIMITED is how the message is framed
   * when embedded in another message, and the type URL string identifies it when packed into a
   * protobuf Any.
   */
  public companion object {
    /**
     * ATAK domain message adapter.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<DrawnShape> = object : ProtoAdapter<DrawnShape>(
      FieldEncoding.LENGTH_DELIMITED, 
      DrawnShape::class, 
      "type.googleapis.com/galdevel.DrawnShape", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      // Must stay in step with both encode methods: it adds each field's tagged size under the
      // same skip-if-default tests, plus the raw unknown bytes. For example, kind = Kind_Circle
      // alone gives one tag byte plus one varint byte, 2 in all. A mismatch would give a wrong
      // length prefix when this message is nested.
      public override fun encodedSize(`value`: DrawnShape): Int {
        var size = value.unknownFields.size
        if (value.kind != DrawnShape.Kind.Kind_Unspecified) size += DrawnShape.Kind.ADAPTER.encodedSizeWithTag(1, value.kind)
        if (value.style != DrawnShape.StyleMode.StyleMode_Unspecified) size += DrawnShape.StyleMode.ADAPTER.encodedSizeWithTag(2, value.style)
        if (value.major_cm != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.major_cm)
        if (value.minor_cm != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.minor_cm)
        if (value.angle_deg != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.angle_deg)
        if (value.stroke_color != Team.Unspecifed_Color) size += Team.ADAPTER.encodedSizeWithTag(6, value.stroke_color)
        if (value.stroke_argb != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(7, value.stroke_argb)
        if (value.stroke_weight_x10 != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.stroke_weight_x10)
        if (value.fill_color != Team.Unspecifed_Color) size += Team.ADAPTER.encodedSizeWithTag(9, value.fill_color)
        if (value.fill_argb != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(10, value.fill_argb)
        if (value.labels_on != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.labels_on)
        // The packed lists are added without a default test; an empty list contributes 0. For lat
        // deltas [1, -1, 200], the zigzag values are 2, 1 and 400, taking 1, 1 and 2 bytes. That
        // gives 4 payload bytes plus a length byte and a tag byte, 6 in all.
        size += ProtoAdapter.SINT32.asPacked().encodedSizeWithTag(18, value.vertex_lat_deltas)
        size += ProtoAdapter.SINT32.asPacked().encodedSizeWithTag(19, value.vertex_lon_deltas)
        if (value.truncated != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.truncated)
        if (value.bullseye_distance_dm != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(14, value.bullseye_distance_dm)
        if (value.bullseye_bearing_ref != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(15, value.bullseye_bearing_ref)
        if (value.bullseye_flags != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(16, value.bullseye_flags)
        if (value.bullseye_uid_ref != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.bullseye_uid_ref)
        return size
      }

      public override 
          // Writes fields in schemaIndex order and skips every field equal to its default.
          fun encode(writer: ProtoWriter, `value`: DrawnShape) {
        if (value.kind != DrawnShape.Kind.Kind_Unspecified) DrawnShape.Kind.ADAPTER.encodeWithTag(writer, 1, value.kind)
        if (value.style != DrawnShape.StyleMode.StyleMode_Unspecified) DrawnShape.StyleMode.ADAPTER.encodeWithTag(writer, 2,
            value.style)
        if (value.major_cm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.major_cm)
        if (value.minor_cm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.minor_cm)
        if (value.angle_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.angle_deg)
        if (value.stroke_color != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 6, value.stroke_color)
        if (value.stroke_argb != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 7, value.stroke_argb)
        if (value.stroke_weight_x10 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.stroke_weight_x10)
        if (value.fill_color != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 9, value.fill_color)
        if (value.fill_argb != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 10, value.fill_argb)
        if (value.labels_on != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.labels_on)
        ProtoAdapter.SINT32.asPacked().encodeWithTag(writer, 18, value.vertex_lat_deltas)
        ProtoAdapter.SINT32.asPacked().encodeWithTag(writer, 19, value.vertex_lon_deltas)
        if (value.truncated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.truncated)
        if (value.bullseye_distance_dm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.bullseye_distance_dm)
        if (value.bullseye_bearing_ref != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.bullseye_bearing_ref)
        if (value.bullseye_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.bullseye_flags)
        if (value.bullseye_uid_ref != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.bullseye_uid_ref)
        // Unknown bytes go last, so fields kept from a decode survive a decode-then-encode round
        // trip.
        writer.writeBytes(value.unknownFields)
      }

      public override 
          // ReverseProtoWriter fills its output from the end backwards, so these calls run in the
          // opposite order to the forward encode. unknownFields is written first here so it lands
          // last in the bytes, giving the same sequence as the forward encoder.
          fun encode(writer: ReverseProtoWriter, `value`: DrawnShape) {
        writer.writeBytes(value.unknownFields)
        if (value.bullseye_uid_ref != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.bullseye_uid_ref)
        if (value.bullseye_flags != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.bullseye_flags)
        if (value.bullseye_bearing_ref != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.bullseye_bearing_ref)
        if (value.bullseye_distance_dm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.bullseye_distance_dm)
        if (value.truncated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.truncated)
        ProtoAdapter.SINT32.asPacked().encodeWithTag(writer, 19, value.vertex_lon_deltas)
        ProtoAdapter.SINT32.asPacked().encodeWithTag(writer, 18, value.vertex_lat_deltas)
        if (value.labels_on != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.labels_on)
        if (value.fill_argb != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 10, value.fill_argb)
        if (value.fill_color != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 9, value.fill_color)
        if (value.stroke_weight_x10 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.stroke_weight_x10)
        if (value.stroke_argb != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 7, value.stroke_argb)
        if (value.stroke_color != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 6, value.stroke_color)
        if (value.angle_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.angle_deg)
        if (value.minor_cm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.minor_cm)
        if (value.major_cm != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.major_cm)
        if (value.style != DrawnShape.StyleMode.StyleMode_Unspecified) DrawnShape.StyleMode.ADAPTER.encodeWithTag(writer, 2,
            value.style)
        if (value.kind != DrawnShape.Kind.Kind_Unspecified) DrawnShape.Kind.ADAPTER.encodeWithTag(writer, 1, value.kind)
      }

      public override 
          // Each scalar or enum is overwritten every time its tag appears, so the last occurrence
          // wins, while list elements are appended. forEachTag returns the bytes collected by
          // readUnknownField and addUnknownField.
          fun decode(reader: ProtoReader): DrawnShape {
        var kind: DrawnShape.Kind = DrawnShape.Kind.Kind_Unspecified
        var style: DrawnShape.StyleMode = DrawnShape.StyleMode.StyleMode_Unspecified
        var major_cm: Int = 0
        var minor_cm: Int = 0
        var angle_deg: Int = 0
        var stroke_color: Team = Team.Unspecifed_Color
        var stroke_argb: Int = 0
        var stroke_weight_x10: Int = 0
        var fill_color: Team = Team.Unspecifed_Color
        var fill_argb: Int = 0
        var labels_on: Boolean = false
        // The lists stay null until their first element arrives, so a shape with no vertices
        // allocates nothing and ends with an empty list.
        var vertex_lat_deltas: MutableList<Int>? = null
        var vertex_lon_deltas: MutableList<Int>? = null
        var truncated: Boolean = false
        var bullseye_distance_dm: Int = 0
        var bullseye_bearing_ref: Int = 0
        var bullseye_flags: Int = 0
        var bullseye_uid_ref: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no constant, for example 42 under tag 1, leaves kind at
            // Kind_Unspecified. It records 42 as a varint unknown field under tag 1, so
            // re-encoding still emits it.
            1 -> try {
              kind = DrawnShape.Kind.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            2 -> try {
              style = DrawnShape.StyleMode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            3 -> major_cm = ProtoAdapter.UINT32.decode(reader)
            4 -> minor_cm = ProtoAdapter.UINT32.decode(reader)
            5 -> angle_deg = ProtoAdapter.UINT32.decode(reader)
            6 -> try {
              stroke_color = Team.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            7 -> stroke_argb = ProtoAdapter.FIXED32.decode(reader)
            8 -> stroke_weight_x10 = ProtoAdapter.UINT32.decode(reader)
            9 -> try {
              fill_color = Team.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            10 -> fill_argb = ProtoAdapter.FIXED32.decode(reader)
            11 -> labels_on = ProtoAdapter.BOOL.decode(reader)
            13 -> truncated = ProtoAdapter.BOOL.decode(reader)
            14 -> bullseye_distance_dm = ProtoAdapter.UINT32.decode(reader)
            15 -> bullseye_bearing_ref = ProtoAdapter.UINT32.decode(reader)
            16 -> bullseye_flags = ProtoAdapter.UINT32.decode(reader)
            17 -> bullseye_uid_ref = ProtoAdapter.STRING.decode(reader)
            // Wire's reader reports a packed tag once per element, so each pass through this
            // branch decodes one zigzag value. Unpacked entries under tag 18 also arrive here one
            // at a time.
            18 -> {
              if (vertex_lat_deltas == null) {
                // Pre-size from the remaining field length; each element takes at least one byte.
                val minimumByteSize = 1
                // For a packed record of 6 bytes, the list starts with capacity 6. The cap at
                // Int.MAX_VALUE keeps toInt() from wrapping on an oversized length.
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                vertex_lat_deltas = ArrayList(initialCapacity)
              }
              vertex_lat_deltas!!.add(ProtoAdapter.SINT32.decode(reader))
            }
            19 -> {
              // Same pre-sizing and per-element decoding as tag 18, filling the longitude list.
              if (vertex_lon_deltas == null) {
                val minimumByteSize = 1
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                vertex_lon_deltas = ArrayList(initialCapacity)
              }
              vertex_lon_deltas!!.add(ProtoAdapter.SINT32.decode(reader))
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // Lists never seen become empty lists, and unknownFields holds every tag not matched
        // above.
        return DrawnShape(
          kind = kind,
          style = style,
          major_cm = major_cm,
          minor_cm = minor_cm,
          angle_deg = angle_deg,
          stroke_color = stroke_color,
          stroke_argb = stroke_argb,
          stroke_weight_x10 = stroke_weight_x10,
          fill_color = fill_color,
          fill_argb = fill_argb,
          labels_on = labels_on,
          vertex_lat_deltas = vertex_lat_deltas ?: listOf(),
          vertex_lon_deltas = vertex_lon_deltas ?: listOf(),
          truncated = truncated,
          bullseye_distance_dm = bullseye_distance_dm,
          bullseye_bearing_ref = bullseye_bearing_ref,
          bullseye_flags = bullseye_flags,
          bullseye_uid_ref = bullseye_uid_ref,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes. No field is marked redacted, so every known value, including
      // bullseye_uid_ref, is kept as is.
      public override fun redact(`value`: DrawnShape): DrawnShape = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}

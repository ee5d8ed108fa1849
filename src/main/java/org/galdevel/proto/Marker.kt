/*
 * Defines an immutable proto3 message with eight enum, integer, boolean and string fields, plus
 * the Wire adapter that turns it into bytes and back. Encoding writes a field only when it differs
 * from its default, so a default value and an absent field decode to the same object. Decoding
 * starts every field at that default and lets each tag it reads overwrite it. Bytes under
 * unrecognised tags, and enum numbers with no matching constant, are kept in unknownFields and
 * written out again, so they survive a decode/encode round trip.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Each parameter's WireField tag fixes its field number on the wire, and OMIT_IDENTITY means the
 * field is skipped when it equals its default value.
 */
class Marker(
  @WireField(
    tag = 1,
    adapter = "org.galdevel.proto.Marker${'$'}Kind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val kind: Kind = Kind.Kind_Unspecified,
  @WireField(
    tag = 2,
    adapter = "org.galdevel.proto.Team#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val color: Team = Team.Unspecifed_Color,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    jsonName = "colorArgb",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val color_argb: Int = 0,
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val readiness: Boolean = false,
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "parentUid",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val parent_uid: String = "",
  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "parentType",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val parent_type: String = "",
  @WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "parentCallsign",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val parent_callsign: String = "",
  @WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val iconset: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Marker, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers, who should use copy. Calling it always throws AssertionError.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared as well, so two markers with identical known fields but different
  // preserved unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Marker) return false
    if (unknownFields != other.unknownFields) return false
    if (kind != other.kind) return false
    if (color != other.color) return false
    if (color_argb != other.color_argb) return false
    if (readiness != other.readiness) return false
    if (parent_uid != other.parent_uid) return false
    if (parent_type != other.parent_type) return false
    if (parent_callsign != other.parent_callsign) return false
    if (iconset != other.iconset) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means "not yet computed". A
  // marker whose hash really is 0 is therefore recomputed on every call. Each field is mixed in
  // with a multiplier of 37, in declaration order.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + color.hashCode()
      result = result * 37 + color_argb.hashCode()
      result = result * 37 + readiness.hashCode()
      result = result * 37 + parent_uid.hashCode()
      result = result * 37 + parent_type.hashCode()
      result = result * 37 + parent_callsign.hashCode()
      result = result * 37 + iconset.hashCode()
      hashCode = result
    }
    return result
  }

  // Strings pass through sanitize before they are printed. unknownFields is left out of the
  // output.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """kind=$kind"""
    result += """color=$color"""
    result += """color_argb=$color_argb"""
    result += """readiness=$readiness"""
    result += """parent_uid=${sanitize(parent_uid)}"""
    result += """parent_type=${sanitize(parent_type)}"""
    result += """parent_callsign=${sanitize(parent_callsign)}"""
    result += """iconset=${sanitize(iconset)}"""
    return result.joinToString(prefix = "Marker{", separator = ", ", postfix = "}")
  }

  // Every argument defaults to the current value, so callers name only what changes. redact relies
  // on this to clear unknownFields alone.
  fun copy(
    kind: Kind = this.kind,
    color: Team = this.color,
    color_argb: Int = this.color_argb,
    readiness: Boolean = this.readiness,
    parent_uid: String = this.parent_uid,
    parent_type: String = this.parent_type,
    parent_callsign: String = this.parent_callsign,
    iconset: String = this.iconset,
    unknownFields: ByteString = this.unknownFields,
  ): Marker = Marker(kind, color, color_argb, readiness, parent_uid, parent_type, parent_callsign,
      iconset, unknownFields)

  // value is the number written on the wire, and it need not match the ordinal.
  enum class Kind(
    override val value: Int,
  ) : WireEnum {
    Kind_Unspecified(0),
    Kind_Spot(1),
    Kind_Waypoint(2),
    Kind_Checkpoint(3),
    Kind_SelfPosition(4),
    Kind_Symbol2525(5),
    Kind_SpotMap(6),
    Kind_CustomIcon(7),
    Kind_GoToPoint(8),
    Kind_InitialPoint(9),
    Kind_ContactPoint(10),
    Kind_ObservationPost(11),
    Kind_ImageMarker(12),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Kind> = object : EnumAdapter<Kind>(
        Kind::class,
        Syntax.PROTO_3,
        Kind_Unspecified
      ) {
        override fun fromValue(value: Int): Kind? = Kind.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): Kind? = when (value) {
        0 -> Kind_Unspecified
        1 -> Kind_Spot
        2 -> Kind_Waypoint
        3 -> Kind_Checkpoint
        4 -> Kind_SelfPosition
        5 -> Kind_Symbol2525
        6 -> Kind_SpotMap
        7 -> Kind_CustomIcon
        8 -> Kind_GoToPoint
        9 -> Kind_InitialPoint
        10 -> Kind_ContactPoint
        11 -> Kind_ObservationPost
        12 -> Kind_ImageMarker
        else -> null
      }
    }
  }

  companion object {
    /**
     * LENGTH_DELIMITED is how a Marker is framed when nested inside another message.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<Marker> = object : ProtoAdapter<Marker>(
      FieldEncoding.LENGTH_DELIMITED, 
      Marker::class, 
      "type.googleapis.com/galdevel.Marker", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      // This must count exactly the bytes that both encode overloads write, using the same skip
      // tests. For example, a marker with only kind = Kind_Spot takes 2 bytes (tag and value).
      // With iconset "abc" also set, it takes 2 + 5 = 7 bytes (tag, length and three characters
      // added).
      override fun encodedSize(value: Marker): Int {
        var size = value.unknownFields.size
        if (value.kind != Marker.Kind.Kind_Unspecified) size += Marker.Kind.ADAPTER.encodedSizeWithTag(1, value.kind)
        if (value.color != Team.Unspecifed_Color) size += Team.ADAPTER.encodedSizeWithTag(2, value.color)
        if (value.color_argb != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(3, value.color_argb)
        if (value.readiness != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.readiness)
        if (value.parent_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.parent_uid)
        if (value.parent_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.parent_type)
        if (value.parent_callsign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.parent_callsign)
        if (value.iconset != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.iconset)
        return size
      }

      // Known fields go out in ascending tag order, with preserved unknown bytes appended last.
      override fun encode(writer: ProtoWriter, value: Marker) {
        if (value.kind != Marker.Kind.Kind_Unspecified) Marker.Kind.ADAPTER.encodeWithTag(writer, 1, value.kind)
        if (value.color != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 2, value.color)
        if (value.color_argb != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 3, value.color_argb)
        if (value.readiness != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.readiness)
        if (value.parent_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.parent_uid)
        if (value.parent_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.parent_type)
        if (value.parent_callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.parent_callsign)
        if (value.iconset != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.iconset)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so the calls run in the
      // opposite order. The result has the same layout as the forward encode: fields by ascending
      // tag, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: Marker) {
        writer.writeBytes(value.unknownFields)
        if (value.iconset != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.iconset)
        if (value.parent_callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.parent_callsign)
        if (value.parent_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.parent_type)
        if (value.parent_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.parent_uid)
        if (value.readiness != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.readiness)
        if (value.color_argb != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 3, value.color_argb)
        if (value.color != Team.Unspecifed_Color) Team.ADAPTER.encodeWithTag(writer, 2, value.color)
        if (value.kind != Marker.Kind.Kind_Unspecified) Marker.Kind.ADAPTER.encodeWithTag(writer, 1, value.kind)
      }

      // If a tag repeats, the last occurrence wins, because each one simply reassigns the local
      // variable.
      override fun decode(reader: ProtoReader): Marker {
        var kind: Marker.Kind = Marker.Kind.Kind_Unspecified
        var color: Team = Team.Unspecifed_Color
        var color_argb: Int = 0
        var readiness: Boolean = false
        var parent_uid: String = ""
        var parent_type: String = ""
        var parent_callsign: String = ""
        var iconset: String = ""
        // forEachTag loops until the message ends and returns whatever the reader recorded as
        // unknown.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unmatched number, for example 42, leaves kind at Kind_Unspecified. The 42 is
            // stored as a varint under tag 1, so a later encode writes it again.
            1 -> try {
              kind = Marker.Kind.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> try {
              color = Team.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Tags without a try block propagate any failure from their adapter to the caller.
            3 -> color_argb = ProtoAdapter.FIXED32.decode(reader)
            4 -> readiness = ProtoAdapter.BOOL.decode(reader)
            5 -> parent_uid = ProtoAdapter.STRING.decode(reader)
            6 -> parent_type = ProtoAdapter.STRING.decode(reader)
            7 -> parent_callsign = ProtoAdapter.STRING.decode(reader)
            8 -> iconset = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Marker(
          kind = kind,
          color = color,
          color_argb = color_argb,
          readiness = readiness,
          parent_uid = parent_uid,
          parent_type = parent_type,
          parent_callsign = parent_callsign,
          iconset = iconset,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. No field here is marked redacted, so every known value
      // stays in the result.
      override fun redact(value: Marker): Marker = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * A fixed stream version keeps serialised instances compatible across builds.
     */
    private const val serialVersionUID: Long = 0L
  }
}

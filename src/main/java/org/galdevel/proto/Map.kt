/*
 * Defines an immutable protobuf message that holds a home GeoPoint, a map style string and a
 * follow-GPS flag, along with the Wire ProtoAdapter that reads and writes it. Data enters through
 * the constructor or decode and leaves through encode, encodedSize, toString and redact. Wire
 * fields that are not recognized are kept in unknownFields and written back out. A field equal to
 * its proto3 default (null, empty string or false) is left off the wire, and decode restores that
 * default when the tag is absent.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Equality covers the three fields plus unknownFields, so two messages with equal fields but
 * different unknown bytes are not equal. Use copy to get a changed instance.
 */
class Map(
  home: GeoPoint? = null,
  style: String = "",
  follow_gps: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Map, Nothing>(ADAPTER, unknownFields) {
  /**
   * Home coordinates.
   */
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.GeoPoint#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val home: GeoPoint? = home

  /**
   * Map style name.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val style: String = style

  /**
   * Whether the map follows the GPS position.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "followGps",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val follow_gps: Boolean = follow_gps

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Kotlin callers use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Map) return false
    if (unknownFields != other.unknownFields) return false
    if (home != other.home) return false
    if (style != other.style) return false
    if (follow_gps != other.follow_gps) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means not yet computed, so a message whose real hash is 0 is recomputed
    // on each call. The cache stays valid because every field is a val.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Each field is folded in with multiplier 37, and a null home contributes 0.
    result = result * 37 + (home?.hashCode() ?: 0)
    result = result * 37 + style.hashCode()
    result = result * 37 + follow_gps.hashCode()
    hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // home is printed only when set, while style and follow_gps always appear. sanitize escapes
    // the style text.
    if (home != null) result += """home=$home"""
    result += """style=${sanitize(style)}"""
    result += """follow_gps=$follow_gps"""
    return result.joinToString(prefix = "Map{", separator = ", ", postfix = "}")
  }

  fun copy(
    home: GeoPoint? = this.home,
    style: String = this.style,
    follow_gps: Boolean = this.follow_gps,
    unknownFields: ByteString = this.unknownFields,
  ): Map = Map(home, style, follow_gps, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Map> = object : ProtoAdapter<Map>(
      FieldEncoding.LENGTH_DELIMITED, 
      Map::class, 
      "type.googleapis.com/galdevel.Map", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/device_ui.proto"
    ) {
      // Must match what encode writes. For example, style "dark" adds 6 bytes (key, length, 4
      // chars), and follow_gps true adds 2 bytes (key, value).
      override fun encodedSize(value: Map): Int {
        var size = value.unknownFields.size
        if (value.home != null) size += GeoPoint.ADAPTER.encodedSizeWithTag(1, value.home)
        if (value.style != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.style)
        if (value.follow_gps != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.follow_gps)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Map) {
        if (value.home != null) GeoPoint.ADAPTER.encodeWithTag(writer, 1, value.home)
        if (value.style != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.style)
        if (value.follow_gps != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.follow_gps)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so fields are written in descending tag order with
      // unknownFields first. This yields the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: Map) {
        writer.writeBytes(value.unknownFields)
        if (value.follow_gps != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.follow_gps)
        if (value.style != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.style)
        if (value.home != null) GeoPoint.ADAPTER.encodeWithTag(writer, 1, value.home)
      }

      override fun decode(reader: ProtoReader): Map {
        var home: GeoPoint? = null
        var style: String = ""
        var follow_gps: Boolean = false
        // forEachTag reads tags until the message ends and returns the raw bytes of the fields
        // handed to readUnknownField. If a tag appears twice, the later value replaces the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> home = GeoPoint.ADAPTER.decode(reader)
            2 -> style = ProtoAdapter.STRING.decode(reader)
            3 -> follow_gps = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Map(
          home = home,
          style = style,
          follow_gps = follow_gps,
          unknownFields = unknownFields
        )
      }

      // Keeps style and follow_gps, redacts home recursively and drops all unknown fields.
      override fun redact(value: Map): Map = value.copy(
        home = value.home?.let(GeoPoint.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

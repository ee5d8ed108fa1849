/*
 * Defines an immutable protobuf message for a waypoint with eight fields, and the adapter that
 * sizes, writes, reads and redacts it. All encoding goes through ADAPTER in the companion object.
 * encodedSize and both encode overloads emit tags 1 to 8 in order, followed by any unknown bytes.
 * decode rebuilds the message and keeps unrecognised tags as unknownFields. On output, zero and
 * empty values are skipped for every field except latitude_i and longitude_i, where null marks
 * absence instead. equals, hashCode and copy all include unknownFields, so waypoints with the same
 * known fields but different extra bytes are unequal.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Waypoint message
 */
public class Waypoint(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    jsonName = "latitudeI",
    schemaIndex = 1,
  )
  public val latitude_i: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#SFIXED32",
    jsonName = "longitudeI",
    schemaIndex = 2,
  )
  public val longitude_i: Int? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val expire: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "lockedTo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val locked_to: Int = 0,
  /**
   * Name of the waypoint
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val name: String = "",
  /**
   * Description of the waypoint
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val description: String = "",
  /**
   * Designator icon for the waypoint
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val icon: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Waypoint, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers, so new messages are derived with the constructor or copy. Java
  // callers that reach it get the AssertionError below.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields before the eight known fields, so messages with equal known values but
  // different extra tags are not equal. A null latitude_i or longitude_i is not equal to 0.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Waypoint) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (latitude_i != other.latitude_i) return false
    if (longitude_i != other.longitude_i) return false
    if (expire != other.expire) return false
    if (locked_to != other.locked_to) return false
    if (name != other.name) return false
    if (description != other.description) return false
    if (icon != other.icon) return false
    return true
  }

  // Caches the result in the inherited hashCode field and treats 0 as not yet computed, so a
  // message whose mix comes out to exactly 0 is recomputed on every call. Each step multiplies by
  // 37 and adds the next field's hash. A null coordinate hashes as 0, the same as an Int 0,
  // although equals still tells the two apart.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + latitude_i.hashCode()
      result = result * 37 + longitude_i.hashCode()
      result = result * 37 + expire.hashCode()
      result = result * 37 + locked_to.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + description.hashCode()
      result = result * 37 + icon.hashCode()
      hashCode = result
    }
    return result
  }

  // Always lists id, expire, locked_to, name, description and icon, but lists latitude_i and
  // longitude_i only when they are non-null. A null coordinate is therefore missing from the text,
  // while 0 appears. The string fields pass through sanitize before insertion.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=$id"""
    if (latitude_i != null) result += """latitude_i=$latitude_i"""
    if (longitude_i != null) result += """longitude_i=$longitude_i"""
    result += """expire=$expire"""
    result += """locked_to=$locked_to"""
    result += """name=${sanitize(name)}"""
    result += """description=${sanitize(description)}"""
    result += """icon=$icon"""
    return result.joinToString(prefix = "Waypoint{", separator = ", ", postfix = "}")
  }

  // Every argument defaults to this message's current value, so copy(name = "x") changes only the
  // name and keeps the unknown bytes. redact below relies on this to replace only unknownFields.
  public fun copy(
    id: Int = this.id,
    latitude_i: Int? = this.latitude_i,
    longitude_i: Int? = this.longitude_i,
    expire: Int = this.expire,
    locked_to: Int = this.locked_to,
    name: String = this.name,
    description: String = this.description,
    icon: Int = this.icon,
    unknownFields: ByteString = this.unknownFields,
  ): Waypoint = Waypoint(id, latitude_i, longitude_i, expire, locked_to, name, description, icon,
      unknownFields)

  public companion object {
    // Exposed as a static field so Java code can reach the adapter as Waypoint.ADAPTER. The same
    // instance is passed to the Message constructor above.
    @JvmField
    public val ADAPTER: ProtoAdapter<Waypoint> = object : ProtoAdapter<Waypoint>(
      FieldEncoding.LENGTH_DELIMITED, 
      Waypoint::class, 
      "type.googleapis.com/galdevel.Waypoint", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Must agree with what both encode overloads write. For example, an id of 300 takes one tag
      // byte plus two varint bytes, 3 in all. A non-null latitude_i takes one tag byte plus four
      // fixed bytes, 5 in all, even when its value is 0.
      override fun encodedSize(`value`: Waypoint): Int {
        var size = value.unknownFields.size
        if (value.id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.id)
        // The coordinates have no zero check. A null adds nothing, while any non-null value, 0
        // included, is counted; encode mirrors this.
        size += ProtoAdapter.SFIXED32.encodedSizeWithTag(2, value.latitude_i)
        size += ProtoAdapter.SFIXED32.encodedSizeWithTag(3, value.longitude_i)
        if (value.expire != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.expire)
        if (value.locked_to != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.locked_to)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.name)
        if (value.description != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(7, value.description)
        if (value.icon != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(8, value.icon)
        return size
      }

      // Writes the known fields in ascending tag order, then the preserved unknown bytes. A
      // decode-then-encode round trip therefore keeps tags this class does not know.
      override fun encode(writer: ProtoWriter, `value`: Waypoint) {
        if (value.id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.SFIXED32.encodeWithTag(writer, 2, value.latitude_i)
        ProtoAdapter.SFIXED32.encodeWithTag(writer, 3, value.longitude_i)
        if (value.expire != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.expire)
        if (value.locked_to != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.locked_to)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.name)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description)
        if (value.icon != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 8, value.icon)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its output from the end backward, so the steps run in reverse: unknown
      // bytes first, tag 1 last. The resulting bytes match the forward encoder's order.
      override fun encode(writer: ReverseProtoWriter, `value`: Waypoint) {
        writer.writeBytes(value.unknownFields)
        if (value.icon != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 8, value.icon)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.name)
        if (value.locked_to != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.locked_to)
        if (value.expire != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.expire)
        ProtoAdapter.SFIXED32.encodeWithTag(writer, 3, value.longitude_i)
        ProtoAdapter.SFIXED32.encodeWithTag(writer, 2, value.latitude_i)
        if (value.id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.id)
      }

      // Starts each field at the value an omitted tag means, which is null for the two
      // coordinates, so a missing field decodes to the constructor's default. A tag seen twice
      // keeps its last value, because each branch simply reassigns.
      override fun decode(reader: ProtoReader): Waypoint {
        var id: Int = 0
        var latitude_i: Int? = null
        var longitude_i: Int? = null
        var expire: Int = 0
        var locked_to: Int = 0
        var name: String = ""
        var description: String = ""
        var icon: Int = 0
        // forEachTag runs the block once per tag and returns the bytes of every tag passed to
        // readUnknownField. Those bytes become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // UINT32 values are held in a signed Int, so a wire value of 4294967295 reads back as
            // -1. The same applies to expire and locked_to.
            1 -> id = ProtoAdapter.UINT32.decode(reader)
            2 -> latitude_i = ProtoAdapter.SFIXED32.decode(reader)
            3 -> longitude_i = ProtoAdapter.SFIXED32.decode(reader)
            4 -> expire = ProtoAdapter.UINT32.decode(reader)
            5 -> locked_to = ProtoAdapter.UINT32.decode(reader)
            6 -> name = ProtoAdapter.STRING.decode(reader)
            7 -> description = ProtoAdapter.STRING.decode(reader)
            8 -> icon = ProtoAdapter.FIXED32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Waypoint(
          id = id,
          latitude_i = latitude_i,
          longitude_i = longitude_i,
          expire = expire,
          locked_to = locked_to,
          name = name,
          description = description,
          icon = icon,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes. The name, description, coordinates and every other known
      // field are kept unchanged.
      override fun redact(`value`: Waypoint): Waypoint = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

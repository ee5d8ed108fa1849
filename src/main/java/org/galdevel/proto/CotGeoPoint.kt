/*
 * Holds two signed 32-bit integers as an immutable proto3 message and converts them to and from
 * protobuf bytes through the companion ADAPTER. Constructor, copy and decode each produce a new
 * instance. Equality and the cached hash include any unknown fields kept from decoding. The
 * adapter writes only nonzero fields, using zigzag varints under tags 1 and 2, and then adds the
 * kept unknown bytes, so encodedSize and both encode methods must skip the same fields.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Lat/lon encoded as deltas.
 */
class CotGeoPoint(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#SINT32",
    jsonName = "latDeltaI",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val lat_delta_i: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#SINT32",
    jsonName = "lonDeltaI",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY
  )
  val lon_delta_i: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CotGeoPoint, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances must be made with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields are compared too, so two points with equal coordinates but different kept
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CotGeoPoint) return false
    if (unknownFields != other.unknownFields) return false
    if (lat_delta_i != other.lat_delta_i) return false
    if (lon_delta_i != other.lon_delta_i) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a hash
    // that comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + lat_delta_i.hashCode()
      result = result * 37 + lon_delta_i.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "lat_delta_i=$lat_delta_i"
    result += "lon_delta_i=$lon_delta_i"
    return result.joinToString(prefix = "CotGeoPoint{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this instance's values, including its unknown fields.
   */
  fun copy(
    lat_delta_i: Int = this.lat_delta_i,
    lon_delta_i: Int = this.lon_delta_i,
    unknownFields: ByteString = this.unknownFields,
  ): CotGeoPoint = CotGeoPoint(lat_delta_i, lon_delta_i, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CotGeoPoint> = object : ProtoAdapter<CotGeoPoint>(
      FieldEncoding.LENGTH_DELIMITED, 
      CotGeoPoint::class, 
      "type.googleapis.com/galdevel.CotGeoPoint", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(`value`: CotGeoPoint): Int {
        var size = value.unknownFields.size
        // Zero is the proto3 default and is left out; for example, lat_delta_i = -1 zigzags to 1
        // and takes 2 bytes counting its tag byte.
        if (value.lat_delta_i != 0) size += ProtoAdapter.SINT32.encodedSizeWithTag(1, value.lat_delta_i)
        if (value.lon_delta_i != 0) size += ProtoAdapter.SINT32.encodedSizeWithTag(2, value.lon_delta_i)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CotGeoPoint) {
        if (value.lat_delta_i != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 1, value.lat_delta_i)
        if (value.lon_delta_i != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 2, value.lon_delta_i)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so fields go in the opposite order to give the same
      // bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CotGeoPoint) {
        writer.writeBytes(value.unknownFields)
        if (value.lon_delta_i != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 2, value.lon_delta_i)
        if (value.lat_delta_i != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 1, value.lat_delta_i)
      }

      override fun decode(reader: ProtoReader): CotGeoPoint {
        // Absent fields stay 0, matching what encode leaves out.
        var lat_delta_i: Int = 0
        var lon_delta_i: Int = 0
        // If a tag repeats, its last value wins; other tags go into unknownFields so that they
        // survive a re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> lat_delta_i = ProtoAdapter.SINT32.decode(reader)
            2 -> lon_delta_i = ProtoAdapter.SINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CotGeoPoint(
          lat_delta_i = lat_delta_i,
          lon_delta_i = lon_delta_i,
          unknownFields = unknownFields
        )
      }

      // Keeps both coordinates and drops only the unknown fields.
      override fun redact(`value`: CotGeoPoint): CotGeoPoint = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Carries a GeoPoint protobuf message that declares no fields, so all of its wire content lives in
 * unknownFields. ADAPTER is passed to the Message base and turns bytes into instances and back,
 * storing and writing tag-value pairs without interpreting them; equality, hashing and copying
 * depend only on those bytes.
 */
package org.galdevel.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

class GeoPoint(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GeoPoint, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GeoPoint) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Agrees with equals, since both read only unknownFields.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Shows none of the stored content, so every GeoPoint prints the same.
   */
  override fun toString(): String = "GeoPoint{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GeoPoint = GeoPoint(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GeoPoint> = object : ProtoAdapter<GeoPoint>(
      FieldEncoding.LENGTH_DELIMITED, 
      GeoPoint::class, 
      "type.googleapis.com/galdevel.GeoPoint", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/device_ui.proto"
    ) {
      override fun encodedSize(`value`: GeoPoint): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: GeoPoint) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GeoPoint) {
        writer.writeBytes(value.unknownFields)
      }

      // Reading 08 05, field 1 set to 5, stores those two bytes, so the decoded point reports
      // encodedSize 2.
      override fun decode(reader: ProtoReader): GeoPoint {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GeoPoint(unknownFields = unknownFields)
      }

      override fun redact(`value`: GeoPoint): GeoPoint = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version id.
    private const val serialVersionUID: Long = 0L
  }
}

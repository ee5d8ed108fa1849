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

class AircraftTrack(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AircraftTrack, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AircraftTrack) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "AircraftTrack{}"

  fun copy(unknownFields: ByteString = this.unknownFields): AircraftTrack = AircraftTrack(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AircraftTrack> = object : ProtoAdapter<AircraftTrack>(
      FieldEncoding.LENGTH_DELIMITED, 
      AircraftTrack::class, 
      "type.googleapis.com/galdevel.AircraftTrack", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/atak.proto"
    ) {
      override fun encodedSize(`value`: AircraftTrack): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: AircraftTrack) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: AircraftTrack) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): AircraftTrack {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return AircraftTrack(unknownFields = unknownFields)
      }

      override fun redact(`value`: AircraftTrack): AircraftTrack = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

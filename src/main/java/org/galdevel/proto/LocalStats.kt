/*
 * Keeps a LocalStats protobuf message with no declared fields, holding every field it reads as raw
 * bytes in unknownFields. The companion ADAPTER reads each tag into those bytes, writes them back
 * unchanged and reports their length as the size, while equals and hashCode look only at that
 * ByteString.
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

class LocalStats(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocalStats, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Only the stored bytes count; an empty LocalStats equals LocalStats() and any instance decoded
   * from zero bytes.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalStats) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "LocalStats{}"

  fun copy(unknownFields: ByteString = this.unknownFields): LocalStats = LocalStats(unknownFields)

  companion object {
    // Exposed to Java as a static LocalStats.ADAPTER field.
    @JvmField
    val ADAPTER: ProtoAdapter<LocalStats> = object : ProtoAdapter<LocalStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocalStats::class, 
      "type.googleapis.com/galdevel.LocalStats", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // Field 3 set to 300 is stored as 18 AC 02, so the size is 3.
      override fun encodedSize(`value`: LocalStats): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: LocalStats) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: LocalStats) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): LocalStats {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return LocalStats(unknownFields = unknownFields)
      }

      // The redacted copy holds no bytes and encodes to nothing.
      override fun redact(`value`: LocalStats): LocalStats = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

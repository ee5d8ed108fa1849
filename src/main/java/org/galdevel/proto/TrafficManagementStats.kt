/*
 * Models a proto3 message that declares no fields, so its whole content is the unknown-field bytes
 * that decoding keeps. The companion ADAPTER reads every tag into those bytes and writes them back
 * unchanged on either writer, which lets a TrafficManagementStats make the round trip through this
 * code intact. equals, hashCode and copy rely on the same bytes, and redact clears them.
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

class TrafficManagementStats(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrafficManagementStats, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers; a Java caller gets an AssertionError, so new instances come from
   * the constructor or copy.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality rests only on the unknown-field bytes, since they hold all the content; hashCode
   * below uses the same value.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrafficManagementStats) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "TrafficManagementStats{}"

  fun copy(unknownFields: ByteString = this.unknownFields): TrafficManagementStats = TrafficManagementStats(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TrafficManagementStats> = object : ProtoAdapter<TrafficManagementStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrafficManagementStats::class, 
      "type.googleapis.com/galdevel.TrafficManagementStats", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // The size is exactly the number of kept bytes, because nothing else is encoded.
      override fun encodedSize(`value`: TrafficManagementStats): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: TrafficManagementStats) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer gets the same bytes as the forward one, so both produce the same
      // encoding.
      override fun encode(writer: ReverseProtoWriter, `value`: TrafficManagementStats) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): TrafficManagementStats {
        // Every tag goes through readUnknownField, so a message with any fields at all decodes
        // with all of them kept as raw bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return TrafficManagementStats(unknownFields = unknownFields)
      }

      // Clearing the bytes leaves nothing, so a redacted value always equals a freshly constructed
      // one.
      override fun redact(`value`: TrafficManagementStats): TrafficManagementStats = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

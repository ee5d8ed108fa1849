/*
 * Defines an immutable telemetry record of host uptime, free memory, free space on up to three
 * filesystems, three load averages and a free-form string, and converts it to and from protobuf
 * bytes. The companion ADAPTER does all the wire work: encodedSize and the two encode methods
 * write fields in tag order and skip zero-valued non-null numbers, while decode rebuilds an
 * instance and keeps unrecognized tags. Those kept bytes travel in unknownFields, so equals,
 * hashCode, copy and re-encoding preserve them and redact removes them. UINT32 and UINT64 values
 * are held in signed Int and Long, so unsigned values at or above 2^31 or 2^63 read as negative.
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
 * Host system metrics reported as telemetry.
 */
class HostMetrics(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "uptimeSeconds",
    schemaIndex = 0,
  )
  val uptime_seconds: Int = 0,
  /**
   * * Free memory in bytes
   */
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "freememBytes",
    schemaIndex = 1,
  )
  val freemem_bytes: Long = 0L,
  /**
   * * Free storage in bytes on the first filesystem
   */
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "diskfree1Bytes",
    schemaIndex = 2,
  )
  val diskfree1_bytes: Long = 0L,
  /**
   * * Free storage in bytes on the second filesystem, if reported
   */
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    jsonName = "diskfree2Bytes",
    schemaIndex = 3,
  )
  val diskfree2_bytes: Long? = null,
  /**
   * * Free storage in bytes on the third filesystem, if reported
   */
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    jsonName = "diskfree3Bytes",
    schemaIndex = 4,
  )
  val diskfree3_bytes: Long? = null,
  /**
   * The 1, 5, and 15-minute load averages
   */
  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val load1: Int = 0,
  @WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val load5: Int = 0,
  @WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val load15: Int = 0,
  /**
   * Free-form user string.
   */
  @WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "userString",
    schemaIndex = 8,
  )
  val user_string: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<HostMetrics, Nothing>(ADAPTER, unknownFields) {
  // HIDDEN makes this override invisible to Kotlin callers, and its body always throws, so
  // instances are changed only through copy.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields are compared too, so two records with the same known values but different
  // preserved extra bytes are unequal; for the nullable disk fields, null and 0 are also unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HostMetrics) return false
    if (unknownFields != other.unknownFields) return false
    if (uptime_seconds != other.uptime_seconds) return false
    if (freemem_bytes != other.freemem_bytes) return false
    if (diskfree1_bytes != other.diskfree1_bytes) return false
    if (diskfree2_bytes != other.diskfree2_bytes) return false
    if (diskfree3_bytes != other.diskfree3_bytes) return false
    if (load1 != other.load1) return false
    if (load5 != other.load5) return false
    if (load15 != other.load15) return false
    if (user_string != other.user_string) return false
    return true
  }

  // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
  // hash that really equals 0 is recomputed on each call. Each step multiplies by 37 and adds the
  // next field's hash: if the running value is r before load1 and load1 is 3, it becomes r * 37 +
  // 3. Null fields add 0.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uptime_seconds.hashCode()
      result = result * 37 + freemem_bytes.hashCode()
      result = result * 37 + diskfree1_bytes.hashCode()
      result = result * 37 + (diskfree2_bytes?.hashCode() ?: 0)
      result = result * 37 + (diskfree3_bytes?.hashCode() ?: 0)
      result = result * 37 + load1.hashCode()
      result = result * 37 + load5.hashCode()
      result = result * 37 + load15.hashCode()
      result = result * 37 + (user_string?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Fields that are null are left out, while zero numbers are still printed, so the output shows
  // which optional disk values were reported.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """uptime_seconds=$uptime_seconds"""
    result += """freemem_bytes=$freemem_bytes"""
    result += """diskfree1_bytes=$diskfree1_bytes"""
    if (diskfree2_bytes != null) result += """diskfree2_bytes=$diskfree2_bytes"""
    if (diskfree3_bytes != null) result += """diskfree3_bytes=$diskfree3_bytes"""
    result += """load1=$load1"""
    result += """load5=$load5"""
    result += """load15=$load15"""
    // Only the free-form string goes through sanitize, because its text could otherwise blur the
    // comma-separated layout.
    if (user_string != null) result += """user_string=${sanitize(user_string)}"""
    return result.joinToString(prefix = "HostMetrics{", separator = ", ", postfix = "}")
  }

  // Every argument defaults to this instance's value, so callers name just the fields they change
  // and the original is left as is.
  fun copy(
    uptime_seconds: Int = this.uptime_seconds,
    freemem_bytes: Long = this.freemem_bytes,
    diskfree1_bytes: Long = this.diskfree1_bytes,
    diskfree2_bytes: Long? = this.diskfree2_bytes,
    diskfree3_bytes: Long? = this.diskfree3_bytes,
    load1: Int = this.load1,
    load5: Int = this.load5,
    load15: Int = this.load15,
    user_string: String? = this.user_string,
    unknownFields: ByteString = this.unknownFields
  ): HostMetrics = HostMetrics(uptime_seconds, freemem_bytes, diskfree1_bytes, diskfree2_bytes,
      diskfree3_bytes, load1, load5, load15, user_string, unknownFields)

  companion object {
    // JvmField exposes ADAPTER to Java as a plain static field.
    @JvmField
    public val ADAPTER: ProtoAdapter<HostMetrics> = object : ProtoAdapter<HostMetrics>(
      FieldEncoding.LENGTH_DELIMITED, 
      HostMetrics::class, 
      "type.googleapis.com/galdevel.HostMetrics", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // Must match exactly what the forward encoder writes, since callers use it to size length
      // prefixes. Example: uptime_seconds = 300 needs a 1-byte key plus a 2-byte varint, so it
      // adds 3, and load1 = 0 adds nothing.
      override fun encodedSize(value: HostMetrics): Int {
        var size = value.unknownFields.size
        if (value.uptime_seconds != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.uptime_seconds)
        if (value.freemem_bytes != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.freemem_bytes)
        if (value.diskfree1_bytes != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.diskfree1_bytes)
        // Nullable fields have no zero check: a null value adds no bytes, but a present 0 is
        // counted and written.
        size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.diskfree2_bytes)
        size += ProtoAdapter.UINT64.encodedSizeWithTag(5, value.diskfree3_bytes)
        if (value.load1 != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(6, value.load1)
        if (value.load5 != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.load5)
        if (value.load15 != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.load15)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.user_string)
        return size
      }

      // Writes fields in ascending tag order, then appends unknownFields unchanged so data from
      // tags this class does not know survives a round trip.
      override fun encode(writer: ProtoWriter, value: HostMetrics) {
        if (value.uptime_seconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uptime_seconds)
        if (value.freemem_bytes != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.freemem_bytes)
        if (value.diskfree1_bytes != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.diskfree1_bytes)
        // diskfree2_bytes and diskfree3_bytes are written whenever non-null, even as 0, so a
        // reader can tell a reported empty disk from an unreported one.
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.diskfree2_bytes)
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.diskfree3_bytes)
        if (value.load1 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.load1)
        if (value.load5 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.load5)
        if (value.load15 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.load15)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.user_string)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so fields are written in the opposite
      // order to the forward encoder. That gives the same final layout, with tags 1 to 9 first and
      // unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, value: HostMetrics) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.user_string)
        if (value.load15 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.load15)
        if (value.load5 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.load5)
        if (value.load1 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.load1)
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.diskfree3_bytes)
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.diskfree2_bytes)
        if (value.diskfree1_bytes != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.diskfree1_bytes)
        if (value.freemem_bytes != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.freemem_bytes)
        if (value.uptime_seconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uptime_seconds)
      }

      // Locals start at the same defaults as the constructor, so a tag that is absent from the
      // input leaves its field at 0, or at null for the nullable ones.
      override fun decode(reader: ProtoReader): HostMetrics {
        var uptime_seconds: Int = 0
        var freemem_bytes: Long = 0L
        var diskfree1_bytes: Long = 0L
        var diskfree2_bytes: Long? = null
        var diskfree3_bytes: Long? = null
        var load1: Int = 0
        var load5: Int = 0
        var load15: Int = 0
        var user_string: String? = null
        // forEachTag reads tags until the message ends and returns the bytes collected by
        // readUnknownField. A tag that appears more than once is simply overwritten, so the last
        // value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uptime_seconds = ProtoAdapter.UINT32.decode(reader)
            2 -> freemem_bytes = ProtoAdapter.UINT64.decode(reader)
            3 -> diskfree1_bytes = ProtoAdapter.UINT64.decode(reader)
            4 -> diskfree2_bytes = ProtoAdapter.UINT64.decode(reader)
            5 -> diskfree3_bytes = ProtoAdapter.UINT64.decode(reader)
            6 -> load1 = ProtoAdapter.UINT32.decode(reader)
            7 -> load5 = ProtoAdapter.UINT32.decode(reader)
            8 -> load15 = ProtoAdapter.UINT32.decode(reader)
            9 -> user_string = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments keep each decoded value tied to its field, so reordering the constructor
        // parameters cannot swap them.
        return HostMetrics(
          uptime_seconds = uptime_seconds,
          freemem_bytes = freemem_bytes,
          diskfree1_bytes = diskfree1_bytes,
          diskfree2_bytes = diskfree2_bytes,
          diskfree3_bytes = diskfree3_bytes,
          load1 = load1,
          load5 = load5,
          load15 = load15,
          user_string = user_string,
          unknownFields = unknownFields
        )
      }

      // No field here is marked for redaction, so every value, including user_string, is kept.
      // Only the unknown-field bytes are dropped.
      override fun redact(value: HostMetrics): HostMetrics = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serial version for Java serialization of instances.
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines a proto3 message with four fields (a text message, a fixed32 time, a text source and an
 * enumerated level), plus the Wire ProtoAdapter that turns it into bytes and back. Instances are
 * immutable, and copy builds changed versions. Encoding skips every field that equals its default,
 * so a default record encodes to only its unknown-field bytes. Decoding fills locals tag by tag
 * and sends unrecognized tags and unrecognized level numbers into unknownFields before building
 * the record, so those bytes survive a decode and re-encode. The enum adapter relies on
 * Level.fromValue, so the two must agree for a level to be recognized.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

class LogRecord(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val message: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  @JvmField
  val time: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  @JvmField
  val source: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.LogRecord${'$'}Level#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  @JvmField
  val level: Level = Level.UNSET,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LogRecord, Nothing>(ADAPTER, unknownFields) {
  /**
   * Each constant carries its wire number in value. Declaration order puts UNSET first and then
   * runs from 50 down to 5, so ordinal does not follow value.
   */
  enum class Level(
    override val `value`: Int
  ) : WireEnum {
    UNSET(0),
    CRITICAL(50),
    ERROR(40),
    WARNING(30),
    INFO(20),
    DEBUG(10),
    TRACE(5),
    ;

    companion object {
      /**
       * Adapter used for tag 4, with UNSET as the identity value. A number for which fromValue
       * returns null makes decode throw EnumConstantNotFoundException, which the LogRecord decoder
       * catches.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Level> = object : EnumAdapter<Level>(
        Level::class,
        Syntax.PROTO_3,
        UNSET
      ) {
        override fun fromValue(`value`: Int): Level? = Level.fromValue(`value`)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Level? = when (value) {
        0 -> UNSET
        5 -> TRACE
        10 -> DEBUG
        20 -> INFO
        30 -> WARNING
        40 -> ERROR
        50 -> CRITICAL
        else -> null
      }
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and is hidden from Kotlin callers, who use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields first, then each declared field, so two records decoded from bytes that
   * differ only in unrecognized fields are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LogRecord) return false
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    if (time != other.time) return false
    if (source != other.source) return false
    if (level != other.level) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the cached field inherited from Message, where 0 means not yet computed. A
    // record whose hash works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next hash: with hashes u, m, t, s and l the result
      // is (((u*37+m)*37+t)*37+s)*37+l.
      result = result * 37 + message.hashCode()
      result = result * 37 + time.hashCode()
      result = result * 37 + source.hashCode()
      result = result * 37 + level.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the two strings pass through sanitize, while time and level (by constant name) print as
    // they are, and unknownFields never appear.
    result += """message=${sanitize(message)}"""
    result += """time=$time"""
    result += """source=${sanitize(source)}"""
    result += """level=$level"""
    return result.joinToString(prefix = "LogRecord{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new record in which any argument left out keeps this record's value, unknownFields
   * included.
   */
  fun copy(
    message: String = this.message,
    time: Int = this.time,
    source: String = this.source,
    level: Level = this.level,
    unknownFields: ByteString = this.unknownFields
  ): LogRecord = LogRecord(message, time, source, level, unknownFields)

  /**
   * LENGTH_DELIMITED is the framing used when this message is nested in another, and the type URL
   * and proto path name it in the schema.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LogRecord> = object : ProtoAdapter<LogRecord>(
      FieldEncoding.LENGTH_DELIMITED, 
      LogRecord::class, 
      "type.googleapis.com/galdevel.LogRecord", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // This must add up exactly what encode writes, counting each field only when it is not its
      // default. For example, time 0 adds nothing, while any nonzero time adds a one-byte key plus
      // four fixed bytes.
      override fun encodedSize(`value`: LogRecord): Int {
        var size = value.unknownFields.size
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
        if (value.time != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(2, value.time)
        if (value.source != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.source)
        if (value.level != LogRecord.Level.UNSET) size += LogRecord.Level.ADAPTER.encodedSizeWithTag(4, value.level)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LogRecord) {
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 2, value.time)
        if (value.source != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source)
        if (value.level != LogRecord.Level.UNSET) LogRecord.Level.ADAPTER.encodeWithTag(writer, 4, value.level)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the fields go in reverse to give the
      // same byte order as the forward encode: tags 1 to 4, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: LogRecord) {
        writer.writeBytes(value.unknownFields)
        if (value.level != LogRecord.Level.UNSET) LogRecord.Level.ADAPTER.encodeWithTag(writer, 4, value.level)
        if (value.source != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 2, value.time)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
      }

      // Locals start at the proto3 defaults, so an absent tag leaves its default. A tag repeated
      // in the input overwrites the earlier value, so the last one wins.
      override fun decode(reader: ProtoReader): LogRecord {
        var message: String = ""
        var time: Int = 0
        var source: String = ""
        var lev: LogRecord.Level = LogRecord.Level.UNSET
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> message = ProtoAdapter.STRING.decode(reader)
            2 -> time = ProtoAdapter.FIXED32.decode(reader)
            3 -> source = ProtoAdapter.STRING.decode(reader)
            // An unrecognized level number, such as 7, leaves lev unchanged and is kept as a
            // varint unknown field, so encode writes it back out.
            4 -> try {
              lev = LogRecord.Level.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return LogRecord(
          message = message,
          time = time,
          source = source,
          level = lev,
          unknownFields = unknownFields
        )
      }

      // Keeps every declared field and drops only unknownFields.
      override fun redact(`value`: LogRecord): LogRecord = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

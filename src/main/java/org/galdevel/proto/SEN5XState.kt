/*
 * Holds a SEN5X sensor's state as an immutable proto3 message and turns it into protobuf wire
 * bytes and back through the companion ADAPTER. The first three fields use proto3 implicit
 * presence, so a zero or false value counts as absent and is not written. The three voc_state
 * fields are nullable and written whenever they are non-null, so an explicit 0 or false survives a
 * round trip. The size computation and both encoders must apply the same skip rules, and decode
 * rebuilds the message through the constructor, carrying unrecognized tags in unknownFields.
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
import okio.ByteString

/**
 * State of a SEN5X sensor
 */
class SEN5XState(
  /**
   * Time of the last cleaning operation of the sensor.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "lastCleaningTime",
    schemaIndex = 0,
  )
  val last_cleaning_time: Int = 0,
  /**
   * Whether the last cleaning operation has finished successfully at the sensor.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "lastCleaningValid",
    schemaIndex = 1,
  )
  val last_cleaning_valid: Boolean = false,
  /**
   * Whether the sensor runs in one-shot mode.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "oneShotMode",
    schemaIndex = 2,
  )
  val one_shot_mode: Boolean = false,
  /**
   * Time at which the sensor state was last latched.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "vocStateTime",
    schemaIndex = 3,
  )
  val voc_state_time: Int? = null,
  /**
   * Whether the last sensor state was successfully latched.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "vocStateValid",
    schemaIndex = 4,
  )
  val voc_state_valid: Boolean? = null,
  /**
   * Sensor state recovery data.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED64",
    jsonName = "vocStateArray",
    schemaIndex = 5,
  )
  val voc_state_array: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SEN5XState, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, because this message has no builder; the HIDDEN deprecation hides it from
   * Kotlin callers, so create instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Messages that differ only in the bytes kept in unknownFields are unequal, and a voc field that
   * is null is unequal to one set to 0 or false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SEN5XState) return false
    if (unknownFields != other.unknownFields) return false
    if (last_cleaning_time != other.last_cleaning_time) return false
    if (last_cleaning_valid != other.last_cleaning_valid) return false
    if (one_shot_mode != other.one_shot_mode) return false
    if (voc_state_time != other.voc_state_time) return false
    if (voc_state_valid != other.voc_state_valid) return false
    if (voc_state_array != other.voc_state_array) return false
    return true
  }

  override fun hashCode(): Int {
    // The value is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // combination that happens to total 0 is recomputed on every call and comes out the same each
    // time because all fields are vals.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + last_cleaning_time.hashCode()
      result = result * 37 + last_cleaning_valid.hashCode()
      result = result * 37 + one_shot_mode.hashCode()
      result = result * 37 + (voc_state_time?.hashCode() ?: 0)
      result = result * 37 + (voc_state_valid?.hashCode() ?: 0)
      result = result * 37 + (voc_state_array?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """last_cleaning_time=$last_cleaning_time"""
    result += """last_cleaning_valid=$last_cleaning_valid"""
    result += """one_shot_mode=$one_shot_mode"""
    // The three implicit-presence fields always print, even at their defaults, so an empty message
    // shows "SEN5XState{last_cleaning_time=0, last_cleaning_valid=false, one_shot_mode=false}".
    if (voc_state_time != null) result += """voc_state_time=$voc_state_time"""
    if (voc_state_valid != null) result += """voc_state_valid=$voc_state_valid"""
    if (voc_state_array != null) result += """voc_state_array=$voc_state_array"""
    return result.joinToString(prefix = "SEN5XState{", separator = ", ", postfix = "}")
  }

  /**
   * Passing null for a voc field clears it; the other three fields can only be reset to 0 or
   * false.
   */
  fun copy(
    last_cleaning_time: Int = this.last_cleaning_time,
    last_cleaning_valid: Boolean = this.last_cleaning_valid,
    one_shot_mode: Boolean = this.one_shot_mode,
    voc_state_time: Int? = this.voc_state_time,
    voc_state_valid: Boolean? = this.voc_state_valid,
    voc_state_array: Long? = this.voc_state_array,
    unknownFields: ByteString = this.unknownFields
  ): SEN5XState = SEN5XState(last_cleaning_time, last_cleaning_valid, one_shot_mode, voc_state_time,
      voc_state_valid, voc_state_array, unknownFields)

  companion object {
    // Exposed as a static field for Java callers, this codec is length-delimited when nested and
    // identifies itself by the type URL and the proto3 schema file it names.
    @JvmField
    val ADAPTER: ProtoAdapter<SEN5XState> = object : ProtoAdapter<SEN5XState>(
      FieldEncoding.LENGTH_DELIMITED, 
      SEN5XState::class, 
      "type.googleapis.com/galdevel.SEN5XState", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/telemetry.proto"
    ) {
      // Must agree byte for byte with encode, so it skips the same default-valued fields; the voc
      // fields are added unconditionally because a null value sizes to 0.
      override fun encodedSize(value: SEN5XState): Int {
        var size = value.unknownFields.size
        if (value.last_cleaning_time != 0) size += UINT32.encodedSizeWithTag(1, value.last_cleaning_time)
        if (value.last_cleaning_valid != false) size += BOOL.encodedSizeWithTag(2, value.last_cleaning_valid)
        if (value.one_shot_mode != false) size += BOOL.encodedSizeWithTag(3, value.one_shot_mode)
        size += UINT32.encodedSizeWithTag(4, value.voc_state_time)
        size += BOOL.encodedSizeWithTag(5, value.voc_state_valid)
        size += FIXED64.encodedSizeWithTag(6, value.voc_state_array)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SEN5XState) {
        if (value.last_cleaning_time != 0) UINT32.encodeWithTag(writer, 1, value.last_cleaning_time)
        if (value.last_cleaning_valid != false) BOOL.encodeWithTag(writer, 2, value.last_cleaning_valid)
        if (value.one_shot_mode != false) BOOL.encodeWithTag(writer, 3, value.one_shot_mode)
        UINT32.encodeWithTag(writer, 4, value.voc_state_time)
        BOOL.encodeWithTag(writer, 5, value.voc_state_valid)
        FIXED64.encodeWithTag(writer, 6, value.voc_state_array)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer back to front, so writing the unknown bytes first and
      // the tags in descending order produces the same byte order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: SEN5XState) {
        writer.writeBytes(value.unknownFields)
        FIXED64.encodeWithTag(writer, 6, value.voc_state_array)
        BOOL.encodeWithTag(writer, 5, value.voc_state_valid)
        UINT32.encodeWithTag(writer, 4, value.voc_state_time)
        if (value.one_shot_mode != false) BOOL.encodeWithTag(writer, 3, value.one_shot_mode)
        if (value.last_cleaning_valid != false) BOOL.encodeWithTag(writer, 2, value.last_cleaning_valid)
        if (value.last_cleaning_time != 0) UINT32.encodeWithTag(writer, 1, value.last_cleaning_time)
      }

      override fun decode(reader: ProtoReader): SEN5XState {
        // Fields missing from the input keep these starting values; if a tag appears more than
        // once, the last occurrence wins because each match overwrites the variable.
        var last_cleaning_time: Int = 0
        var last_cleaning_valid: Boolean = false
        var one_shot_mode: Boolean = false
        var voc_state_time: Int? = null
        var voc_state_valid: Boolean? = null
        var voc_state_array: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // UINT32 lands in a signed Int, so a time above 2,147,483,647 reads as negative:
            // 3,000,000,000 becomes -1,294,967,296, which the encoders' != 0 checks still treat as
            // set.
            1 -> last_cleaning_time = UINT32.decode(reader)
            2 -> last_cleaning_valid = BOOL.decode(reader)
            3 -> one_shot_mode = BOOL.decode(reader)
            4 -> voc_state_time = UINT32.decode(reader)
            5 -> voc_state_valid = BOOL.decode(reader)
            6 -> voc_state_array = FIXED64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SEN5XState(
          last_cleaning_time = last_cleaning_time,
          last_cleaning_valid = last_cleaning_valid,
          one_shot_mode = one_shot_mode,
          voc_state_time = voc_state_time,
          voc_state_valid = voc_state_valid,
          voc_state_array = voc_state_array,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so every value is kept and only the unknown field bytes are
      // dropped.
      override fun redact(`value`: SEN5XState): SEN5XState = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

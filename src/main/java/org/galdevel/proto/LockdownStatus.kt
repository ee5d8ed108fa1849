/*
 * Models a protobuf message that carries a lock state, a reason string and three unsigned 32-bit
 * counters, together with a Wire ProtoAdapter that sizes, encodes and decodes it. A field holding
 * its proto3 default (STATE_UNSPECIFIED, empty string or zero) is left off the wire, and decoding
 * restores that default for any absent tag, so a default field and a missing one read back the
 * same. Tags the decoder does not know are kept as unknownFields bytes and written again after the
 * known fields, so a message can be passed through without losing data. Instances are immutable:
 * copy builds changed versions, and hashCode caches its result.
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
import okio.ByteString

/**
 * Each WireField annotation binds a property to its tag and adapter, and OMIT_IDENTITY means the
 * field is not written while it holds its default. The Int fields use UINT32, so a wire value
 * above Int.MAX_VALUE shows up in Kotlin as a negative Int.
 */
class LockdownStatus(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.LockdownStatus${'$'}State#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val state: State = State.STATE_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "lockReason",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val lock_reason: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "bootsRemaining",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val boots_remaining: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "validUntilEpoch",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val valid_until_epoch: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "backoffSeconds",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val backoff_seconds: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LockdownStatus, Nothing>(ADAPTER, unknownFields) {
  /**
   * Each constant's value is its number on the wire, and 0 is the default that encode never
   * writes.
   */
  enum class State(override val value: Int) : WireEnum {
    STATE_UNSPECIFIED(0),
    NEEDS_PROVISION(1),
    LOCKED(2),
    UNLOCKED(3),
    UNLOCK_FAILED(4);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<State> = object : EnumAdapter<State>(
        State::class,
        Syntax.PROTO_3,
        STATE_UNSPECIFIED
      ) {
        override fun fromValue(value: Int): State? = State.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): State? = when (value) {
        0 -> STATE_UNSPECIFIED
        1 -> NEEDS_PROVISION
        2 -> LOCKED
        3 -> UNLOCKED
        4 -> UNLOCK_FAILED
        else -> null
      }
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so changed instances have to come from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LockdownStatus) return false
    // Preserved unknown bytes take part in equality, so two messages with the same known fields
    // but different unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (state != other.state) return false
    if (lock_reason != other.lock_reason) return false
    if (boots_remaining != other.boots_remaining) return false
    if (valid_until_epoch != other.valid_until_epoch) return false
    if (backoff_seconds != other.backoff_seconds) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in the Message base class, and 0 means it has not been computed yet,
    // so a message whose real hash is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + state.hashCode()
      result = result * 37 + lock_reason.hashCode()
      result = result * 37 + boots_remaining.hashCode()
      result = result * 37 + valid_until_epoch.hashCode()
      result = result * 37 + backoff_seconds.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """state=$state"""
    // Only the reason string is run through sanitize before printing, because the other fields are
    // enums or numbers.
    result += """lock_reason=${sanitize(lock_reason)}"""
    result += """boots_remaining=$boots_remaining"""
    result += """valid_until_epoch=$valid_until_epoch"""
    result += """backoff_seconds=$backoff_seconds"""
    return result.joinToString(prefix = "LockdownStatus{", separator = ", ", postfix = "}")
  }

  fun copy(
    state: State = this.state,
    lock_reason: String = this.lock_reason,
    boots_remaining: Int = this.boots_remaining,
    valid_until_epoch: Int = this.valid_until_epoch,
    backoff_seconds: Int = this.backoff_seconds,
    unknownFields: ByteString = this.unknownFields,
  ): LockdownStatus = LockdownStatus(state, lock_reason, boots_remaining, valid_until_epoch,
      backoff_seconds, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LockdownStatus> = object : ProtoAdapter<LockdownStatus>(
      FieldEncoding.LENGTH_DELIMITED, 
      LockdownStatus::class, 
      "type.googleapis.com/galdevel.LockdownStatus", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // This has to agree byte for byte with encode, so it applies the same default checks. For
      // example, a message with only state LOCKED is 2 bytes: one tag byte (1 shl 3 or 0 = 8) plus
      // one varint byte for 2, and then any unknown bytes are added.
      override fun encodedSize(value: LockdownStatus): Int {
        var size = value.unknownFields.size
        if (value.state != State.STATE_UNSPECIFIED) size += State.ADAPTER.encodedSizeWithTag(1, value.state)
        if (value.lock_reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.lock_reason)
        if (value.boots_remaining != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3,
            value.boots_remaining)
        if (value.valid_until_epoch != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4,
            value.valid_until_epoch)
        if (value.backoff_seconds != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5,
            value.backoff_seconds)
        return size
      }

      // The forward writer emits known tags in ascending order and appends the preserved unknown
      // bytes last.
      override fun encode(writer: ProtoWriter, value: LockdownStatus) {
        if (value.state != State.STATE_UNSPECIFIED) State.ADAPTER.encodeWithTag(writer, 1, value.state)
        if (value.lock_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lock_reason)
        if (value.boots_remaining != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
            value.boots_remaining)
        if (value.valid_until_epoch != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4,
            value.valid_until_epoch)
        if (value.backoff_seconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5,
            value.backoff_seconds)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end, so the steps run backwards, unknown
      // bytes first and then tags 5 down to 1, to give the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LockdownStatus) {
        writer.writeBytes(value.unknownFields)
        if (value.backoff_seconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5,
            value.backoff_seconds)
        if (value.valid_until_epoch != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4,
            value.valid_until_epoch)
        if (value.boots_remaining != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
            value.boots_remaining)
        if (value.lock_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lock_reason)
        if (value.state != State.STATE_UNSPECIFIED) State.ADAPTER.encodeWithTag(writer, 1, value.state)
      }

      override fun decode(reader: ProtoReader): LockdownStatus {
        // Each local starts at its default, so a tag missing from the input leaves that default in
        // the result. If a tag appears more than once, the last value read wins.
        var state: State = State.STATE_UNSPECIFIED
        var lock_reason: String = ""
        var boots_remaining: Int = 0
        var valid_until_epoch: Int = 0
        var backoff_seconds: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number this code does not know is not dropped: it is recorded as a VARINT
            // unknown field under tag 1 and re-emitted on encode, while state keeps whatever value
            // it held before.
            1 -> try {
              state = State.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> lock_reason = ProtoAdapter.STRING.decode(reader)
            3 -> boots_remaining = ProtoAdapter.UINT32.decode(reader)
            4 -> valid_until_epoch = ProtoAdapter.UINT32.decode(reader)
            5 -> backoff_seconds = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LockdownStatus(
          state = state,
          lock_reason = lock_reason,
          boots_remaining = boots_remaining,
          valid_until_epoch = valid_until_epoch,
          backoff_seconds = backoff_seconds,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears the preserved unknown bytes, and every declared field, lock_reason
      // included, is copied unchanged.
      override fun redact(value: LockdownStatus): LockdownStatus = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // This fixes the version id that Java serialization uses for the class.
    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds a notification sent to the client and converts it to and from protobuf bytes through the
 * ADAPTER companion object. The message carries a reply id, a fixed-width time, a log level and a
 * text, plus at most one of five key-verification or key-warning payloads grouped under
 * payload_variant. The constructor checks the one-payload rule, so decode, copy and direct
 * construction all fail the same way when two payloads are set. ADAPTER skips scalar fields that
 * hold their proto3 default when sizing and encoding, and decode starts from those same defaults,
 * so omitted fields come back unchanged.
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
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * / Notification message to the client
 */
class ClientNotification(
  /**
   * The id of the packet we're notifying the client about
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "replyId",
    schemaIndex = 0,
  )
  val reply_id: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val time: Int = 0,
  /**
   * The level type of notification
   */
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.LogRecord${'$'}Level#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val level: LogRecord.Level = LogRecord.Level.UNSET,
  /**
   * The message body of the notification
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val message: String = "",
  @field:WireField(
    tag = 11,
    adapter = "org.galdevel.proto.KeyVerificationNumberInform#ADAPTER",
    jsonName = "keyVerificationNumberInform",
    oneofName = "payload_variant",
    schemaIndex = 4,
  )
  val key_verification_number_inform: KeyVerificationNumberInform? = null,
  @field:WireField(
    tag = 12,
    adapter = "org.galdevel.proto.KeyVerificationNumberRequest#ADAPTER",
    jsonName = "keyVerificationNumberRequest",
    oneofName = "payload_variant",
    schemaIndex = 5,
  )
  val key_verification_number_request: KeyVerificationNumberRequest? = null,
  @field:WireField(
    tag = 13,
    adapter = "org.galdevel.proto.KeyVerificationFinal#ADAPTER",
    jsonName = "keyVerificationFinal",
    oneofName = "payload_variant",
    schemaIndex = 6,
  )
  val key_verification_final: KeyVerificationFinal? = null,
  @field:WireField(
    tag = 14,
    adapter = "org.galdevel.proto.DuplicatedPublicKey#ADAPTER",
    jsonName = "duplicatedPublicKey",
    oneofName = "payload_variant",
    schemaIndex = 7,
  )
  val duplicated_public_key: DuplicatedPublicKey? = null,
  @field:WireField(
    tag = 15,
    adapter = "org.galdevel.proto.LowEntropyKey#ADAPTER",
    jsonName = "lowEntropyKey",
    oneofName = "payload_variant",
    schemaIndex = 8,
  )
  val low_entropy_key: LowEntropyKey? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClientNotification, Nothing>(ADAPTER, unknownFields) {
  init {
    // The five payload fields belong to one oneof; require throws IllegalArgumentException when
    // more than one is non-null. For example, setting both key_verification_final and
    // low_entropy_key fails, while leaving all five null is accepted.
    require(countNonNull(key_verification_number_inform, key_verification_number_request, key_verification_final, duplicated_public_key, low_entropy_key) <= 1) {
      "At most one of key_verification_number_inform, key_verification_number_request, key_verification_final, duplicated_public_key, low_entropy_key may be non-null"
    }
  }

  // Hidden from Kotlin callers; build new instances with the constructor or copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, so no builder path exists for this class in Kotlin.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is part of equality, so two messages with identical known fields but different
  // preserved unknown bytes compare unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClientNotification) return false
    if (unknownFields != other.unknownFields) return false
    if (reply_id != other.reply_id) return false
    if (time != other.time) return false
    if (level != other.level) return false
    if (message != other.message) return false
    if (key_verification_number_inform != other.key_verification_number_inform) return false
    if (key_verification_number_request != other.key_verification_number_request) return false
    if (key_verification_final != other.key_verification_final) return false
    if (duplicated_public_key != other.duplicated_public_key) return false
    if (low_entropy_key != other.low_entropy_key) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
  // message whose real hash is 0 is recomputed on every call. Each step multiplies by 37 and adds
  // the next field's hash, with null counting as 0.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (reply_id?.hashCode() ?: 0)
      result = result * 37 + time.hashCode()
      result = result * 37 + level.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + (key_verification_number_inform?.hashCode() ?: 0)
      result = result * 37 + (key_verification_number_request?.hashCode() ?: 0)
      result = result * 37 + (key_verification_final?.hashCode() ?: 0)
      result = result * 37 + (duplicated_public_key?.hashCode() ?: 0)
      result = result * 37 + (low_entropy_key?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Optional fields appear only when non-null, while time, level and message always appear even at
  // their defaults; message goes through sanitize before being added.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (reply_id != null) result += """reply_id=$reply_id"""
    result += """time=$time"""
    result += """level=$level"""
    result += """message=${sanitize(message)}"""
    if (key_verification_number_inform != null) result += """key_verification_number_inform=$key_verification_number_inform"""
    if (key_verification_number_request != null) result += """key_verification_number_request=$key_verification_number_request"""
    if (key_verification_final != null) result += """key_verification_final=$key_verification_final"""
    if (duplicated_public_key != null) result += """duplicated_public_key=$duplicated_public_key"""
    if (low_entropy_key != null) result += """low_entropy_key=$low_entropy_key"""
    return result.joinToString(prefix = "ClientNotification{", separator = ", ", postfix = "}")
  }

  // Builds a fresh instance through the constructor, so the one-payload check runs again. For
  // example, calling copy(low_entropy_key = x) on a message that already has
  // key_verification_final set throws.
  fun copy(
    reply_id: Int? = this.reply_id,
    time: Int = this.time,
    level: LogRecord.Level = this.level,
    message: String = this.message,
    key_verification_number_inform: KeyVerificationNumberInform? = this.key_verification_number_inform,
    key_verification_number_request: KeyVerificationNumberRequest? = this.key_verification_number_request,
    key_verification_final: KeyVerificationFinal? = this.key_verification_final,
    duplicated_public_key: DuplicatedPublicKey? = this.duplicated_public_key,
    low_entropy_key: LowEntropyKey? = this.low_entropy_key,
    unknownFields: ByteString = this.unknownFields,
  ): ClientNotification = ClientNotification(reply_id, time, level, message, key_verification_number_inform, key_verification_number_request,
      key_verification_final, duplicated_public_key, low_entropy_key, unknownFields)

  companion object {
    // JvmField exposes the adapter as a static field for Java callers. LENGTH_DELIMITED marks that
    // this message is written with a length prefix when nested in another message.
    @JvmField
    val ADAPTER: ProtoAdapter<ClientNotification> = object : ProtoAdapter<ClientNotification>(
      FieldEncoding.LENGTH_DELIMITED, 
      ClientNotification::class, 
      "type.googleapis.com/galdevel.ClientNotification", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Must agree exactly with both encode methods, since this size is used as the length prefix
      // when the message is embedded. Nullable fields rely on encodedSizeWithTag to add nothing
      // when null.
      override fun encodedSize(value: ClientNotification): Int {
        var size = value.unknownFields.size
        // reply_id has explicit presence, so a reply_id of 0 is still counted and written, unlike
        // time, level and message, which are skipped at their defaults.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.reply_id)
        // FIXED32 always takes four bytes plus the tag, whatever the value, but a time of 0 is
        // omitted entirely.
        if (value.time != 0) size += ProtoAdapter.FIXED32.encodedSizeWithTag(2, value.time)
        if (value.level != LogRecord.Level.UNSET) size += LogRecord.Level.ADAPTER.encodedSizeWithTag(3, value.level)
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.message)
        size += KeyVerificationNumberInform.ADAPTER.encodedSizeWithTag(11, value.key_verification_number_inform)
        size += KeyVerificationNumberRequest.ADAPTER.encodedSizeWithTag(12, value.key_verification_number_request)
        size += KeyVerificationFinal.ADAPTER.encodedSizeWithTag(13, value.key_verification_final)
        size += DuplicatedPublicKey.ADAPTER.encodedSizeWithTag(14, value.duplicated_public_key)
        size += LowEntropyKey.ADAPTER.encodedSizeWithTag(15, value.low_entropy_key)
        return size
      }

      // Writes known fields in ascending tag order and appends the preserved unknown bytes last;
      // the default checks mirror those in encodedSize.
      override fun encode(writer: ProtoWriter, value: ClientNotification) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.reply_id)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 2, value.time)
        if (value.level != LogRecord.Level.UNSET) LogRecord.Level.ADAPTER.encodeWithTag(writer, 3, value.level)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.message)
        KeyVerificationNumberInform.ADAPTER.encodeWithTag(writer, 11, value.key_verification_number_inform)
        KeyVerificationNumberRequest.ADAPTER.encodeWithTag(writer, 12, value.key_verification_number_request)
        KeyVerificationFinal.ADAPTER.encodeWithTag(writer, 13, value.key_verification_final)
        DuplicatedPublicKey.ADAPTER.encodeWithTag(writer, 14, value.duplicated_public_key)
        LowEntropyKey.ADAPTER.encodeWithTag(writer, 15, value.low_entropy_key)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields are emitted in reverse tag
      // order, with unknown bytes first. The result is the same byte sequence as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: ClientNotification) {
        writer.writeBytes(value.unknownFields)
        LowEntropyKey.ADAPTER.encodeWithTag(writer, 15, value.low_entropy_key)
        DuplicatedPublicKey.ADAPTER.encodeWithTag(writer, 14, value.duplicated_public_key)
        KeyVerificationFinal.ADAPTER.encodeWithTag(writer, 13, value.key_verification_final)
        KeyVerificationNumberRequest.ADAPTER.encodeWithTag(writer, 12, value.key_verification_number_request)
        KeyVerificationNumberInform.ADAPTER.encodeWithTag(writer, 11, value.key_verification_number_inform)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.message)
        if (value.level != LogRecord.Level.UNSET) LogRecord.Level.ADAPTER.encodeWithTag(writer, 3, value.level)
        if (value.time != 0) ProtoAdapter.FIXED32.encodeWithTag(writer, 2, value.time)
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.reply_id)
      }

      // Each local starts at the value an omitted field implies. forEachTag loops over every field
      // in the input and returns the bytes of any tags routed to readUnknownField. If a tag
      // repeats, the later value replaces the earlier one. If two different payload tags both
      // arrive, the constructor call below throws.
      override fun decode(reader: ProtoReader): ClientNotification {
        var reply_id: Int? = null
        var time: Int = 0
        var level: LogRecord.Level = LogRecord.Level.UNSET
        var message: String = ""
        var key_verification_number_inform: KeyVerificationNumberInform? = null
        var key_verification_number_request: KeyVerificationNumberRequest? = null
        var key_verification_final: KeyVerificationFinal? = null
        var duplicated_public_key: DuplicatedPublicKey? = null
        var low_entropy_key: LowEntropyKey? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reply_id = ProtoAdapter.UINT32.decode(reader)
            2 -> time = ProtoAdapter.FIXED32.decode(reader)
            // A level number that is not a known enum constant makes the enum adapter throw. The
            // number is then kept as a varint unknown field, so it survives re-encoding, and level
            // keeps its prior value, which is UNSET if none was read.
            3 -> try {
              level = LogRecord.Level.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> message = ProtoAdapter.STRING.decode(reader)
            11 -> key_verification_number_inform = KeyVerificationNumberInform.ADAPTER.decode(reader)
            12 -> key_verification_number_request = KeyVerificationNumberRequest.ADAPTER.decode(reader)
            13 -> key_verification_final = KeyVerificationFinal.ADAPTER.decode(reader)
            14 -> duplicated_public_key = DuplicatedPublicKey.ADAPTER.decode(reader)
            15 -> low_entropy_key = LowEntropyKey.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Constructing the result runs the init check, which rejects input carrying more than one
        // payload.
        return ClientNotification(
          reply_id = reply_id,
          time = time,
          level = level,
          message = message,
          key_verification_number_inform = key_verification_number_inform,
          key_verification_number_request = key_verification_number_request,
          key_verification_final = key_verification_final,
          duplicated_public_key = duplicated_public_key,
          low_entropy_key = low_entropy_key,
          unknownFields = unknownFields
        )
      }

      // Each present payload is replaced by its own adapter's redacted form, and all unknown bytes
      // are dropped. reply_id, time, level and message are carried over unchanged.
      override fun redact(value: ClientNotification): ClientNotification = value.copy(
        key_verification_number_inform = value.key_verification_number_inform?.let(KeyVerificationNumberInform.ADAPTER::redact),
        key_verification_number_request = value.key_verification_number_request?.let(KeyVerificationNumberRequest.ADAPTER::redact),
        key_verification_final = value.key_verification_final?.let(KeyVerificationFinal.ADAPTER::redact),
        duplicated_public_key = value.duplicated_public_key?.let(DuplicatedPublicKey.ADAPTER::redact),
        low_entropy_key = value.low_entropy_key?.let(LowEntropyKey.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Version stamp used by Java serialization of instances of this class.
    private const val serialVersionUID: Long = 0L
  }
}

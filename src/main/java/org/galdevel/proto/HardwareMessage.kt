/*
 * Models a proto3 message carrying a Type enum and two unsigned 64-bit values, gpio_mask and
 * gpio_value, stored in signed Long fields. The message adapter uses Type.ADAPTER for tag 1 and
 * ProtoAdapter.UINT64 for tags 2 and 3, and skips each field at its default (UNSET or 0L) when
 * writing. When reading, an enum number with no matching constant does not fail the decode.
 * Instead it is moved into unknownFields, so re-encoding keeps it.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString

class HardwareMessage(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.HardwareMessage${'$'}Type#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val type: Type = Type.UNSET,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "gpioMask",
  )
  val gpio_mask: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "gpioValue",
  )
  val gpio_value: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HardwareMessage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HardwareMessage) return false
    // unknownFields is compared as well, so a message that kept an unrecognised type number
    // differs from one that never had it.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (gpio_mask != other.gpio_mask) return false
    if (gpio_value != other.gpio_value) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached with 0 meaning not yet computed. type contributes the enum's identity hash, so the
    // result can differ between JVM runs.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + gpio_mask.hashCode()
      result = result * 37 + gpio_value.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=$type"""
    // Longs print as signed, so a mask with its top bit set shows as a negative number.
    result += """gpio_mask=$gpio_mask"""
    result += """gpio_value=$gpio_value"""
    return result.joinToString(prefix = "HardwareMessage{", separator = ", ", postfix = "}")
  }

  fun copy(
    type: Type = this.type,
    gpio_mask: Long = this.gpio_mask,
    gpio_value: Long = this.gpio_value,
    unknownFields: ByteString = this.unknownFields,
  ): HardwareMessage = HardwareMessage(type, gpio_mask, gpio_value, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<HardwareMessage> = object : ProtoAdapter<HardwareMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      HardwareMessage::class, 
      "type.googleapis.com/galdevel.HardwareMessage", 
      PROTO_3, 
      null, 
      "galdevel/remote_hardware.proto"
    ) {
      override fun encodedSize(`value`: HardwareMessage): Int {
        // Example: type WRITE_GPIOS costs 2 bytes and gpio_mask 1 costs 2 bytes, 4 in total. A
        // Long with the top bit set costs 10 varint bytes plus the 1-byte key.
        var size = value.unknownFields.size
        if (value.type != Type.UNSET) size += Type.ADAPTER.encodedSizeWithTag(1, value.type)
        if (value.gpio_mask != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.gpio_mask)
        if (value.gpio_value != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.gpio_value)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: HardwareMessage) {
        if (value.type != Type.UNSET) Type.ADAPTER.encodeWithTag(writer, 1, value.type)
        if (value.gpio_mask != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.gpio_mask)
        if (value.gpio_value != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.gpio_value)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in reverse so the final bytes match the forward encoder: tags 1, 2 and
      // 3, then the unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: HardwareMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.gpio_value != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.gpio_value)
        if (value.gpio_mask != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.gpio_mask)
        if (value.type != Type.UNSET) Type.ADAPTER.encodeWithTag(writer, 1, value.type)
      }

      override fun decode(reader: ProtoReader): HardwareMessage {
        var type: Type = Type.UNSET
        var gpio_mask: Long = 0L
        var gpio_value: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An unknown number such as 7 throws EnumConstantNotFoundException. The catch records
            // 7 as a varint under tag 1 in unknownFields, and type keeps its earlier value, which
            // is UNSET unless tag 1 was read before.
            1 -> try {
              type = Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> gpio_mask = ProtoAdapter.UINT64.decode(reader)
            3 -> gpio_value = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HardwareMessage(
          type = type,
          gpio_mask = gpio_mask,
          gpio_value = gpio_value,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields, which also drops any unrecognised type number stored there.
      override fun redact(`value`: HardwareMessage): HardwareMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }

  /**
   * Each constant's value is its number on the wire; UNSET (0) is the proto3 default, so the
   * encoder never writes it.
   */
  enum class Type(
    override val value: Int,
  ) : WireEnum {
    UNSET(0),

    WRITE_GPIOS(1),

    WATCH_GPIOS(2),

    GPIOS_CHANGED(3),

    READ_GPIOS(4),

    READ_GPIOS_REPLY(5),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(
        Type::class, 
        PROTO_3, 
        UNSET
      ) {
        // A null return here is what makes EnumAdapter.decode throw EnumConstantNotFoundException,
        // which the message decoder catches.
        override fun fromValue(`value`: Int): Type? = Type.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Type? = when (value) {
        0 -> UNSET
        1 -> WRITE_GPIOS
        2 -> WATCH_GPIOS
        3 -> GPIOS_CHANGED
        4 -> READ_GPIOS
        5 -> READ_GPIOS_REPLY
        else -> null
      }
    }
  }
}

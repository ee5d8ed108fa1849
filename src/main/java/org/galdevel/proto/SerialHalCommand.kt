/*
 * Models a proto3 command with a transaction ID, a Type, a pin, a value, a mode and a raw byte
 * payload, and converts it to and from the protobuf wire format through the companion ADAPTER. A
 * field is left out of the encoding when it equals its default (0, UNSET or empty bytes), and the
 * decoder starts from those defaults. The nested Type enum maps wire numbers to constants through
 * its own adapter. A type number outside 0 to 7 is not lost but kept among the unknown fields.
 * Unknown fields travel with the message, are written back on encode, and count in equality and
 * hashing.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Command message for the serial HAL.
 */
public class SerialHalCommand(
  /**
   * Transaction ID
   */ @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "transactionId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  ) public val transaction_id: Int = 0,
  /**
   * Command Type
   */ @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.SerialHalCommand${'$'}Type#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  ) public val type: SerialHalCommand.Type = SerialHalCommand.Type.UNSET,
  /**
   * Target GPIO Pin
   */ @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  ) public val pin: Int = 0,
  /**
   * Payload value
   */ @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  ) public val value_: Int = 0,
  /**
   * Mode parameter
   */ @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  ) public val mode: Int = 0,
  /**
   * Raw data payload
   */ @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    declaredName = "data",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  ) public val data_: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SerialHalCommand, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances must come from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes are compared first, then the six known fields in tag order; data_ is compared by
   * byte content.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SerialHalCommand) return false
    if (unknownFields != other.unknownFields) return false
    if (transaction_id != other.transaction_id) return false
    if (type != other.type) return false
    if (pin != other.pin) return false
    if (value_ != other.value_) return false
    if (mode != other.mode) return false
    if (data_ != other.data_) return false
    return true
  }

  /**
   * Computed once and cached in the base class field, where 0 means "not yet computed". Each step
   * multiplies by 37, so field order matters: swapping the numbers held in pin and value_ normally
   * changes the hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + transaction_id.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + pin.hashCode()
      result = result * 37 + value_.hashCode()
      result = result * 37 + mode.hashCode()
      result = result * 37 + data_.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists the six known fields in tag order; unknownFields is not included.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """transaction_id=$transaction_id"""
    result += """type=$type"""
    result += """pin=$pin"""
    result += """value_=$value_"""
    result += """mode=$mode"""
    result += """data_=$data_"""
    return result.joinToString(prefix = "SerialHalCommand{", separator = ", ", postfix = "}")
  }

  /**
   * Unless overridden, unknownFields is carried over, including any unrecognized type numbers
   * saved there by decode.
   */
  public fun copy(
    transaction_id: Int = this.transaction_id,
    type: SerialHalCommand.Type = this.type,
    pin: Int = this.pin,
    value_: Int = this.value_,
    mode: Int = this.mode,
    data_: ByteString = this.data_,
    unknownFields: ByteString = this.unknownFields,
  ): SerialHalCommand = SerialHalCommand(transaction_id, type, pin, value_, mode, data_,
      unknownFields)

  /**
   * Each constant's value is the number written on the wire for field 2.
   */
  public enum class Type(
    override val `value`: Int,
  ) : WireEnum {
    // UNSET is the default: a command whose type is UNSET leaves field 2 out entirely, and a
    // decoded command without field 2 gets UNSET.
    UNSET(0),
    PIN_MODE(1),
    DIGITAL_WRITE(2),
    DIGITAL_READ(3),
    ATTACH_INTERRUPT(4),
    DETACH_INTERRUPT(5),
    SPI_TRANSFER(6),
    NOOP(7),
    ;

    public companion object {
      /**
       * UNSET is given to the enum adapter as the proto3 default constant.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<SerialHalCommand.Type> = object :
          EnumAdapter<SerialHalCommand.Type>(
        SerialHalCommand.Type::class, 
        Syntax.PROTO_3, 
        UNSET
      ) {
        // Delegates to the companion lookup. A null result is what reaches the message decoder as
        // the EnumConstantNotFoundException handled there.
        override fun fromValue(`value`: Int): SerialHalCommand.Type? = SerialHalCommand.Type.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): SerialHalCommand.Type? = when (value) {
        0 -> UNSET
        1 -> PIN_MODE
        2 -> DIGITAL_WRITE
        3 -> DIGITAL_READ
        4 -> ATTACH_INTERRUPT
        5 -> DETACH_INTERRUPT
        6 -> SPI_TRANSFER
        7 -> NOOP
        else -> null
      }
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SerialHalCommand> = object : ProtoAdapter<SerialHalCommand>(
      FieldEncoding.LENGTH_DELIMITED, 
      SerialHalCommand::class, 
      "type.googleapis.com/galdevel.SerialHalCommand", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/serial_hal.proto"
    ) {
      // Must skip exactly the fields that both encode methods skip, so the computed size matches
      // the bytes written.
      override fun encodedSize(value: SerialHalCommand): Int {
        var size = value.unknownFields.size
        if (value.transaction_id != 0) size +=
            ProtoAdapter.UINT32.encodedSizeWithTag(1, value.transaction_id)
        // Type is tested against the UNSET constant rather than a number, since the field holds an
        // enum.
        if (value.type != SerialHalCommand.Type.UNSET) size +=
            SerialHalCommand.Type.ADAPTER.encodedSizeWithTag(2, value.type)
        if (value.pin != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.pin)
        if (value.value_ != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.value_)
        if (value.mode != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.mode)
        // The payload is compared by content, so any non-empty ByteString is counted, including
        // one with a single zero byte.
        if (value.data_ != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(6,
            value.data_)
        return size
      }

      // Writes known fields in ascending tag order, 1 to 6, followed by the retained unknown
      // bytes.
      override fun encode(writer: ProtoWriter, `value`: SerialHalCommand) {
        if (value.transaction_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
            value.transaction_id)
        if (value.type != SerialHalCommand.Type.UNSET) SerialHalCommand.Type.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.pin != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.pin)
        if (value.value_ != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.value_)
        if (value.mode != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.mode)
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.data_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so fields go in descending order after the unknown
      // bytes. The finished bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: SerialHalCommand) {
        writer.writeBytes(value.unknownFields)
        if (value.data_ != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.data_)
        if (value.mode != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.mode)
        if (value.value_ != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.value_)
        if (value.pin != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.pin)
        if (value.type != SerialHalCommand.Type.UNSET) SerialHalCommand.Type.ADAPTER.encodeWithTag(writer, 2, value.type)
        if (value.transaction_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
            value.transaction_id)
      }

      // Each local starts at its field's default, and a repeated tag overwrites the earlier value.
      override fun decode(reader: ProtoReader): SerialHalCommand {
        var transaction_id: Int = 0
        var type: SerialHalCommand.Type = SerialHalCommand.Type.UNSET
        var pin: Int = 0
        var value__: Int = 0
        var mode: Int = 0
        var data_: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transaction_id = ProtoAdapter.UINT32.decode(reader)
            // When the wire carries a type number with no constant, for example 9, the exception
            // is caught. The 9 is then recorded as a VARINT unknown field under tag 2, so
            // re-encoding the message writes it back. In that case type keeps its previous value,
            // which is UNSET unless an earlier tag 2 set it.
            2 -> try {
              type = SerialHalCommand.Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            3 -> pin = ProtoAdapter.UINT32.decode(reader)
            4 -> value__ = ProtoAdapter.UINT32.decode(reader)
            5 -> mode = ProtoAdapter.UINT32.decode(reader)
            // The payload is read as length-delimited bytes; an empty payload on the wire decodes
            // to the same value as an absent one.
            6 -> data_ = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SerialHalCommand(
          transaction_id = transaction_id,
          type = type,
          pin = pin,
          value_ = value__,
          mode = mode,
          data_ = data_,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared, which also discards any unrecognized type numbers kept
      // there; all six known fields are left unchanged.
      override fun redact(`value`: SerialHalCommand): SerialHalCommand = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

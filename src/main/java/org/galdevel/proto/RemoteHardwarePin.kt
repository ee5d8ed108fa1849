/*
 * Represents a proto3 message that describes a pin by its GPIO number, name and pin type, and the
 * companion ADAPTER encodes and decodes it. Encoding skips any field still at its default (0, the
 * empty string or UNKNOWN). Decoding starts from those same defaults, so an omitted field and a
 * field set to its default read back the same. Bytes under tags the adapter does not know are kept
 * in unknownFields and written back out, so they survive a decode and encode round trip.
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
import okio.ByteString

class RemoteHardwarePin(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "gpioPin",
    schemaIndex = 0,
  )
  val gpio_pin: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val name: String = "",
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.RemoteHardwarePinType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val type: RemoteHardwarePinType = RemoteHardwarePinType.UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemoteHardwarePin, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Instances are built through the constructor or through copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RemoteHardwarePin) return false
    // unknownFields takes part in equality, so two pins with the same fields but different
    // retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (gpio_pin != other.gpio_pin) return false
    if (name != other.name) return false
    if (type != other.type) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, and zero there means it has not been computed
    // yet. A value whose hash really is 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + gpio_pin.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + type.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """gpio_pin=$gpio_pin"""
    result += """name=${sanitize(name)}"""
    result += """type=$type"""
    return result.joinToString(prefix = "RemoteHardwarePin{", separator = ", ", postfix = "}")
  }

  fun copy(
    gpio_pin: Int = this.gpio_pin,
    name: String = this.name,
    type: RemoteHardwarePinType = this.type,
    unknownFields: ByteString = this.unknownFields,
  ): RemoteHardwarePin = RemoteHardwarePin(gpio_pin, name, type, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RemoteHardwarePin> = object :
        ProtoAdapter<RemoteHardwarePin>(
      FieldEncoding.LENGTH_DELIMITED, 
      RemoteHardwarePin::class, 
      "type.googleapis.com/galdevel.RemoteHardwarePin", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/module_config.proto"
    ) {
      override fun encodedSize(`value`: RemoteHardwarePin): Int {
        // Starts from the retained unknown bytes, which encode always appends. Each field is then
        // added under the same default check that encode uses, so the size matches the bytes
        // actually written.
        var size = value.unknownFields.size
        if (value.gpio_pin != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.gpio_pin)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        if (value.type != RemoteHardwarePinType.UNKNOWN) size +=
            RemoteHardwarePinType.ADAPTER.encodedSizeWithTag(3, value.type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RemoteHardwarePin) {
        if (value.gpio_pin != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.gpio_pin)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.type != RemoteHardwarePinType.UNKNOWN) RemoteHardwarePinType.ADAPTER.encodeWithTag(writer, 3, value.type)
        writer.writeBytes(value.unknownFields)
      }

      // Follows the forward encode in reverse, writing the unknown bytes first and tag 1 last.
      // Because the reverse writer fills from the end, the output keeps the same order as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: RemoteHardwarePin) {
        writer.writeBytes(value.unknownFields)
        if (value.type != RemoteHardwarePinType.UNKNOWN) RemoteHardwarePinType.ADAPTER.encodeWithTag(writer, 3, value.type)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.gpio_pin != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.gpio_pin)
      }

      override fun decode(reader: ProtoReader): RemoteHardwarePin {
        var gpio_pin: Int = 0
        var name: String = ""
        var type: RemoteHardwarePinType = RemoteHardwarePinType.UNKNOWN
        // forEachTag reads tags until the message ends and returns the bytes gathered for
        // unrecognized tags. A repeated tag overwrites the earlier value, so the last occurrence
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> gpio_pin = ProtoAdapter.UINT32.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            // An enum number outside the known constants, such as 7, does not fail the decode.
            // type stays UNKNOWN and the raw varint 7 is stored as an unknown field under tag 3,
            // so encoding the result writes that 7 back out.
            3 -> try {
              type = RemoteHardwarePinType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return RemoteHardwarePin(
          gpio_pin = gpio_pin,
          name = name,
          type = type,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops the retained unknown bytes, and gpio_pin, name and type are copied
      // unchanged.
      override fun redact(`value`: RemoteHardwarePin): RemoteHardwarePin = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Defines an immutable protobuf message whose "data" oneof holds either the nmea string or a
 * SensorData value, never both, plus any unknown field bytes read from the wire. The companion
 * ADAPTER does all conversion to and from bytes. Sizing and both encode paths emit tag 1 for nmea,
 * tag 2 for sensor and the unknown bytes. Decode rebuilds an instance through the constructor, so
 * the oneof check runs on every decoded message as well as on every copy.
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
import okio.ByteString

public class InterdeviceMessage(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    oneofName = "data",
  )
  public val nmea: String? = null,
  /**
   * Sensor data.
   */
  @WireField(
    tag = 2,
    adapter = "org.galdevel.proto.SensorData#ADAPTER",
    schemaIndex = 1,
    oneofName = "data",
  )
  public val sensor: SensorData? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<InterdeviceMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Creating an instance with both nmea and sensor set throws IllegalArgumentException; with
   * neither set it is allowed and means the oneof is empty.
   */
  init {
    // nmea and sensor belong to the same oneof
    require(countNonNull(nmea, sensor) <= 1) {
      "At most one of nmea, sensor may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws AssertionError; use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages with the same nmea and sensor but
   * different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InterdeviceMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (nmea != other.nmea) return false
    if (sensor != other.sensor) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A
   * message whose real hash is 0 is therefore recomputed on every call. Null members contribute 0
   * through Kotlin's nullable hashCode.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + nmea.hashCode()
      result = result * 37 + sensor.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only members that are set are listed, so a sensor-only message prints as
    // InterdeviceMessage{sensor=...}. The nmea text passes through sanitize first.
    if (nmea != null) result += """nmea=${sanitize(nmea)}"""
    if (sensor != null) result += """sensor=$sensor"""
    return result.joinToString(prefix = "InterdeviceMessage{", separator = ", ", postfix = "}")
  }

  /**
   * The result goes back through the constructor, so copy(nmea = "x") on a message that holds
   * sensor throws unless sensor = null is also passed.
   */
  public fun copy(
    nmea: String? = this.nmea,
    sensor: SensorData? = this.sensor,
    unknownFields: ByteString = this.unknownFields,
  ): InterdeviceMessage = InterdeviceMessage(nmea, sensor, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<InterdeviceMessage> = object : ProtoAdapter<InterdeviceMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      InterdeviceMessage::class, 
      "type.googleapis.com/galdevel.InterdeviceMessage", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/interdevice.proto"
    ) {
      // encodedSizeWithTag yields 0 for a null value, so only the set member of the oneof adds to
      // the size.
      override fun encodedSize(value: InterdeviceMessage): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.nmea)
        size += SensorData.ADAPTER.encodedSizeWithTag(2, value.sensor)
        return size
      }

      override fun encode(writer: ProtoWriter, value: InterdeviceMessage) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nmea)
        SensorData.ADAPTER.encodeWithTag(writer, 2, value.sensor)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end, so writing unknown bytes, then tag 2, then
      // tag 1 produces the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: InterdeviceMessage) {
        writer.writeBytes(value.unknownFields)
        SensorData.ADAPTER.encodeWithTag(writer, 2, value.sensor)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nmea)
      }

      // Tags that are not read stay null. Tags other than 1 and 2 are kept by forEachTag and
      // returned as the unknownFields bytes.
      override fun decode(reader: ProtoReader): InterdeviceMessage {
        var nmea: String? = null
        var sensor: SensorData? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> nmea = ProtoAdapter.STRING.decode(reader)
            2 -> sensor = SensorData.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return InterdeviceMessage(
          nmea = nmea,
          sensor = sensor,
          unknownFields = unknownFields
        )
      }

      // The sensor is redacted through its own adapter and unknown bytes are dropped, while nmea
      // is kept unchanged.
      override fun redact(value: InterdeviceMessage): InterdeviceMessage = value.copy(
        sensor = value.sensor?.let(SensorData.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

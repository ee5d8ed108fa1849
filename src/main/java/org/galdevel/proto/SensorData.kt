/*
 * Holds an immutable protobuf message with an enum type field and an optional "data" oneof that
 * carries either a float or an unsigned 32-bit value, plus any bytes not recognized during
 * decoding. The companion ADAPTER does all wire work: decode gathers tags into locals and then
 * calls the constructor, whose check allows at most one oneof member to be set. Encoding and size
 * calculation skip type when it equals ACK and append the retained unknown bytes. copy also
 * rebuilds through the constructor, so the oneof check runs again.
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
import okio.ByteString

@Suppress("detekt:all")
class SensorData(
    @field:WireField(
        tag = 1,
        adapter = "org.galdevel.proto.MessageType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val type: MessageType = MessageType.ACK,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        jsonName = "floatValue",
        oneofName = "data",
        schemaIndex = 1,
    )
    val float_value: Float? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "uint32Value",
        oneofName = "data",
        schemaIndex = 2,
    )
    val uint32_value: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SensorData, Nothing>(ADAPTER, unknownFields) {
    init {
        // countNonNull counts the non-null arguments: float_value=1.5f with uint32_value=7 gives 2
        // and throws IllegalArgumentException, while both null is allowed and means the oneof is
        // unset.
        require(countNonNull(float_value, uint32_value) <= 1) { "At most one of float_value, uint32_value may be non-null" }
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    @Suppress("DEPRECATION")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SensorData) return false
        // Retained unknown bytes take part in equality, so messages with equal known fields but
        // different unrecognized data are unequal.
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (float_value != other.float_value) return false
        if (uint32_value != other.uint32_value) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is a cache field inherited from Message where 0 means not yet computed, so a
        // message whose hash really is 0 recomputes it on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + (float_value?.hashCode() ?: 0)
            result = result * 37 + (uint32_value?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=$type"""
        // Only the oneof member that is set is printed, while type is always printed, even when it
        // is ACK.
        if (float_value != null) result += """float_value=$float_value"""
        if (uint32_value != null) result += """uint32_value=$uint32_value"""
        return result.joinToString(prefix = "SensorData{", separator = ", ", postfix = "}")
    }

    /**
     * Passing a value for one oneof member while the other is still set makes the constructor
     * throw, so pass null for the other member to switch.
     */
    fun copy(
        type: MessageType = this.type,
        float_value: Float? = this.float_value,
        uint32_value: Int? = this.uint32_value,
        unknownFields: ByteString = this.unknownFields,
    ): SensorData = SensorData(type, float_value, uint32_value, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SensorData> = object : ProtoAdapter<SensorData>(
            FieldEncoding.LENGTH_DELIMITED,
            SensorData::class,
            "type.googleapis.com/galdevel.SensorData",
            Syntax.PROTO_3,
            null,
            "galdevel/interdevice.proto"
        ) {
            override fun encodedSize(value: SensorData): Int {
                var size = value.unknownFields.size
                // ACK is left out of the size because it is never written, and a null oneof member
                // adds 0 bytes.
                if (value.type != MessageType.ACK) size += MessageType.ADAPTER.encodedSizeWithTag(1, value.type)
                size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.float_value)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.uint32_value)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SensorData) {
                if (value.type != MessageType.ACK) MessageType.ADAPTER.encodeWithTag(writer, 1, value.type)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.float_value)
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.uint32_value)
                // Unknown bytes follow the known fields, so re-encoding a decoded message carries
                // unrecognized data along.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(
                writer: ReverseProtoWriter,
                value: SensorData,
            ) {
                // ReverseProtoWriter fills from the end, so fields are written in reverse order to
                // produce the same byte layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.uint32_value)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.float_value)
                if (value.type != MessageType.ACK) MessageType.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            override fun decode(reader: ProtoReader): SensorData {
                // Locals start at the defaults, so absent tags decode to ACK and null.
                var type: MessageType = MessageType.ACK
                var float_value: Float? = null
                var uint32_value: Int? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            type = MessageType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // A number with no MessageType constant is kept as a varint unknown
                            // field, and type keeps its earlier value, which is ACK unless an
                            // earlier tag 1 set it.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // A repeated tag overwrites the local. Input carrying both tags 2 and 3
                        // sets both locals, and the constructor check then throws.
                        2 -> float_value = ProtoAdapter.FLOAT.decode(reader)
                        3 -> uint32_value = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SensorData(
                    type = type,
                    float_value = float_value,
                    uint32_value = uint32_value,
                    unknownFields = unknownFields,
                )
            }

            // Redaction clears only the unknown bytes. type and the oneof value pass through
            // unchanged.
            override fun redact(value: SensorData): SensorData = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        // A fixed serialVersionUID of 0 is used for Java serialization.
        private const val serialVersionUID: Long = 0L
    }
}

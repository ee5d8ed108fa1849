/*
 * Carries one frame of a block transfer exchange (a control code, a sequence number, a crc16 value
 * and a byte payload), and ADAPTER converts it to and from protocol buffer bytes. Control is a
 * WireEnum whose fromValue maps the listed integers to constants and backs the enum adapter used
 * for tag 1. The size step and both encode paths skip each field at its default (NUL, zero or
 * empty bytes), so the three must change together. decode keeps unrecognised tags and unrecognised
 * control numbers as unknownFields so they can be re-encoded.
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
import okio.ByteString

/**
 * seq and crc16 are UINT32 on the wire but are held in a signed Int, so a wire value above
 * 2147483647 reads back as a negative number; an omitted payload decodes as the empty ByteString
 * default.
 */
class XModem(
    @field:WireField(
        tag = 1,
        adapter = "org.galdevel.proto.XModem${'$'}Control#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val control: XModem.Control = XModem.Control.NUL,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val seq: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val crc16: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val buffer: ByteString = ByteString.EMPTY,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<XModem, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is XModem) return false
        // unknownFields take part in equality, so a frame that arrived with an unrecognised
        // control number differs from one decoded without it, even though both show control as
        // NUL.
        if (unknownFields != other.unknownFields) return false
        if (control != other.control) return false
        if (seq != other.seq) return false
        if (crc16 != other.crc16) return false
        if (buffer != other.buffer) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero marks the cached hash as not yet computed, so a hash that sums to zero is just
        // recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + control.hashCode()
            result = result * 37 + seq.hashCode()
            result = result * 37 + crc16.hashCode()
            result = result * 37 + buffer.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Every field is printed, defaults included, and buffer uses the ByteString's own text
        // form.
        result += """control=$control"""
        result += """seq=$seq"""
        result += """crc16=$crc16"""
        result += """buffer=$buffer"""
        return result.joinToString(prefix = "XModem{", separator = ", ", postfix = "}")
    }

    fun copy(
        control: XModem.Control = this.control,
        seq: Int = this.seq,
        crc16: Int = this.crc16,
        buffer: ByteString = this.buffer,
        unknownFields: ByteString = this.unknownFields
    ): XModem = XModem(control, seq, crc16, buffer, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<XModem> = object : ProtoAdapter<XModem>(
            FieldEncoding.LENGTH_DELIMITED, 
            XModem::class, 
            "type.googleapis.com/galdevel.XModem", 
            Syntax.PROTO_3, 
            null, 
            "galdevel/xmodem.proto"
        ) {
            override fun encodedSize(`value`: XModem): Int {
                var size = value.unknownFields.size
                // Example: control ACK with value 6 costs one tag byte and one varint byte, and a
                // 128-byte buffer costs one tag byte, two length bytes and 128 data bytes, 131 in
                // all.
                if (value.control != XModem.Control.NUL) 
                    size += XModem.Control.ADAPTER.encodedSizeWithTag(1, value.control)
                if (value.seq != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.seq)
                if (value.crc16 != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.crc16)
                if (value.buffer != ByteString.EMPTY) 
                    size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.buffer)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: XModem) {
                if (value.control != XModem.Control.NUL) 
                    XModem.Control.ADAPTER.encodeWithTag(writer, 1, value.control)
                if (value.seq != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.seq)
                if (value.crc16 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.crc16)
                if (value.buffer != ByteString.EMPTY) 
                    ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.buffer)
                writer.writeBytes(value.unknownFields)
            }

            // Reverse writing starts at the end of the output, so unknownFields go first and tags
            // follow from 4 down to 1, which gives the same ascending order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: XModem) {
                writer.writeBytes(value.unknownFields)
                if (value.buffer != ByteString.EMPTY) 
                    ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.buffer)
                if (value.crc16 != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.crc16)
                if (value.seq != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.seq)
                if (value.control != XModem.Control.NUL) 
                    XModem.Control.ADAPTER.encodeWithTag(writer, 1, value.control)
            }

            override fun decode(reader: ProtoReader): XModem {
                var control: XModem.Control = XModem.Control.NUL
                var seq: Int = 0
                var crc16: Int = 0
                var buffer: ByteString = ByteString.EMPTY
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A control number with no constant, such as 3, makes the adapter throw.
                        // The catch stores the raw number as a varint unknown field under tag 1
                        // and leaves control at its previous value, or NUL if none was read, so
                        // the number is kept when the frame is re-encoded.
                        1 -> try {
                                control = XModem.Control.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        // A later occurrence of a tag replaces the earlier value, and absent tags
                        // keep the defaults set above.
                        2 -> seq = ProtoAdapter.UINT32.decode(reader)
                        3 -> crc16 = ProtoAdapter.UINT32.decode(reader)
                        4 -> buffer = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return XModem(
                    control = control,
                    seq = seq,
                    crc16 = crc16,
                    buffer = buffer,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields are removed, and control, seq, crc16 and the payload bytes pass
            // through unchanged.
            override fun redact(`value`: XModem): XModem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }

    /**
     * value is the integer written on the wire, and because of gaps in the numbering, integers
     * such as 3 or 5 have no constant.
     */
    enum class Control(
        override val `value`: Int
    ) : WireEnum {
        NUL(0),
        SOH(1),
        STX(2),
        EOT(4),
        ACK(6),
        NAK(21),
        CAN(24),
        CTRLZ(26);

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Control> = object : EnumAdapter<Control>(
                Control::class,
                Syntax.PROTO_3,
                Control.NUL
            ) {
                // Delegating to fromValue keeps one mapping table, and its null result is what
                // raises the EnumConstantNotFoundException caught in decode. NUL is passed above
                // as the identity value, which is the value the encoders omit.
                override fun fromValue(`value`: Int): Control? = Control.fromValue(`value`)
            }

            @JvmStatic
            fun fromValue(`value`: Int): Control? = when (`value`) {
                // Any integer not listed here, negatives included, yields null.
                0 -> NUL
                1 -> SOH
                2 -> STX
                4 -> EOT
                6 -> ACK
                21 -> NAK
                24 -> CAN
                26 -> CTRLZ
                else -> null
            }
        }
    }
}

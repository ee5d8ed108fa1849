/*
 * Holds the two calibration readings of a NAU7802 load cell as an immutable proto3 message,
 * converted to and from bytes by the Wire library. The companion ADAPTER does all the byte work.
 * encodedSize, both encode methods and decode must agree on which fields are skipped. decode
 * gathers tags it does not know into unknownFields, which encode writes back unchanged and which
 * equals, hashCode and copy treat as part of the value.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * NAU7802 Strain-Gauge Load-Cell configuration.
 */
class Nau7802Config(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val zeroOffset: Int = 0,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val calibrationFactor: Float = 0.0f,

    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Nau7802Config, Nothing>(ADAPTER, unknownFields) {
    /**
     * Kotlin callers cannot see this builder hook, and calling it always throws, so a changed
     * instance comes from copy instead.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality needs both fields and the kept unknown bytes to match, so a config decoded with
     * extra tags differs from one built with the same two values.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Nau7802Config) return false
        if (unknownFields != other.unknownFields) return false
        if (zeroOffset != other.zeroOffset) return false
        if (calibrationFactor != other.calibrationFactor) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * hash that works out to 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + zeroOffset.hashCode()
            result = result * 37 + calibrationFactor.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Both fields are printed even at their defaults, and unknownFields are left out.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """zeroOffset=$zeroOffset"""
        result += """calibrationFactor=$calibrationFactor"""
        return result.joinToString(prefix = "Nau7802Config{", separator = ", ", postfix = "}")
    }

    fun copy(
        zeroOffset: Int = this.zeroOffset,
        calibrationFactor: Float = this.calibrationFactor,
        unknownFields: ByteString = this.unknownFields,
    ): Nau7802Config = Nau7802Config(zeroOffset, calibrationFactor, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Nau7802Config> = object : ProtoAdapter<Nau7802Config>(
            FieldEncoding.LENGTH_DELIMITED,
            Nau7802Config::class,
            "type.googleapis.com/galdevel.Nau7802Config",
            Syntax.PROTO_3,
            null,
            "galdevel/telemetry.proto"
        ) {
            // This must count exactly the bytes encode writes. zeroOffset = 5 adds 2 bytes (tag
            // plus one varint byte), and any written calibrationFactor adds 5 (tag plus four fixed
            // bytes). A negative zeroOffset is sign-extended to a ten-byte varint, so -1 adds 11.
            override fun encodedSize(value: Nau7802Config): Int {
                var size = value.unknownFields.size
                if (value.zeroOffset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.zeroOffset)
                // equals follows Float.equals, so -0.0f is not taken as the default and is
                // written, while 0.0f is skipped.
                if (!value.calibrationFactor.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.calibrationFactor)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Nau7802Config) {
                // Default-valued fields are left out because decode restores the same zeros.
                if (value.zeroOffset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.zeroOffset)
                if (!value.calibrationFactor.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.calibrationFactor)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end. Writing unknown bytes first, then tag 2, then
            // tag 1, yields the same order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: Nau7802Config) {
                writer.writeBytes(value.unknownFields)
                if (!value.calibrationFactor.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.calibrationFactor)
                if (value.zeroOffset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.zeroOffset)
            }

            override fun decode(reader: ProtoReader): Nau7802Config {
                var zeroOffset = 0
                var calibrationFactor = 0.0f
                // Tags may come in any order or repeat, with a later value overwriting an earlier
                // one. Unmatched tags go into the ByteString that forEachTag returns.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> zeroOffset = ProtoAdapter.INT32.decode(reader)
                        2 -> calibrationFactor = ProtoAdapter.FLOAT.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Nau7802Config(
                    zeroOffset = zeroOffset,
                    calibrationFactor = calibrationFactor,
                    unknownFields = unknownFields
                )
            }

            // No field is marked for redaction, so only the unknown bytes are dropped.
            override fun redact(value: Nau7802Config): Nau7802Config = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Models a protobuf message with six optional fields and holds the Wire adapter that turns it into
 * bytes and back. Every field is nullable, and null means the field was absent from the input or
 * is left out of the output. Reading and writing both go through the companion ADAPTER. It decodes
 * tags into local variables and then builds one immutable instance. It encodes tags 1 to 6 and
 * then any unrecognised bytes. Because the fields are vals, changes are made with copy, which
 * keeps unknownFields unless told otherwise.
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
 * The UINT32 fields are held in a signed Int, so a wire value above Int.MAX_VALUE shows up as a
 * negative number in Kotlin.
 */
class SCD30_config(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "setAsc",
        schemaIndex = 0,
    )
    val set_asc: Boolean? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "setTargetCo2Conc",
        schemaIndex = 1,
    )
    val set_target_co2_conc: Int? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        jsonName = "setTemperature",
        schemaIndex = 2,
    )
    val set_temperature: Float? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "setAltitude",
        schemaIndex = 3,
    )
    val set_altitude: Int? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "setMeasurementInterval",
        schemaIndex = 4,
    )
    val set_measurement_interval: Int? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "softReset",
        schemaIndex = 5,
    )
    val soft_reset: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SCD30_config, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws; Kotlin callers change a message with copy instead of a builder.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is part of equality, so two messages with equal known fields still differ if
     * one was decoded with an extra unrecognised tag.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SCD30_config) return false
        if (unknownFields != other.unknownFields) return false
        if (set_asc != other.set_asc) return false
        if (set_target_co2_conc != other.set_target_co2_conc) return false
        if (set_temperature != other.set_temperature) return false
        if (set_altitude != other.set_altitude) return false
        if (set_measurement_interval != other.set_measurement_interval) return false
        if (soft_reset != other.soft_reset) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * message whose hash really is 0 recomputes it on every call. Each step multiplies by 37
     * before adding, so swapping the values of two fields usually changes the hash.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (set_asc?.hashCode() ?: 0)
            result = result * 37 + (set_target_co2_conc?.hashCode() ?: 0)
            result = result * 37 + (set_temperature?.hashCode() ?: 0)
            result = result * 37 + (set_altitude?.hashCode() ?: 0)
            result = result * 37 + (set_measurement_interval?.hashCode() ?: 0)
            result = result * 37 + (soft_reset?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Only non-null fields are listed, so a message with all fields null prints as SCD30_config{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (set_asc != null) result += """set_asc=$set_asc"""
        if (set_target_co2_conc != null) result += """set_target_co2_conc=$set_target_co2_conc"""
        if (set_temperature != null) result += """set_temperature=$set_temperature"""
        if (set_altitude != null) result += """set_altitude=$set_altitude"""
        if (set_measurement_interval != null) result += """set_measurement_interval=$set_measurement_interval"""
        if (soft_reset != null) result += """soft_reset=$soft_reset"""
        return result.joinToString(prefix = "SCD30_config{", separator = ", ", postfix = "}")
    }

    /**
     * Each parameter defaults to the current value, so only the named arguments change, and
     * passing null explicitly clears a field.
     */
    fun copy(
        set_asc: Boolean? = this.set_asc,
        set_target_co2_conc: Int? = this.set_target_co2_conc,
        set_temperature: Float? = this.set_temperature,
        set_altitude: Int? = this.set_altitude,
        set_measurement_interval: Int? = this.set_measurement_interval,
        soft_reset: Boolean? = this.soft_reset,
        unknownFields: ByteString = this.unknownFields,
    ): SCD30_config = SCD30_config(set_asc, set_target_co2_conc, set_temperature, set_altitude,
            set_measurement_interval, soft_reset, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER to Java as a static field rather than through a getter.
        @JvmField
        val ADAPTER: ProtoAdapter<SCD30_config> = object : ProtoAdapter<SCD30_config>(
            FieldEncoding.LENGTH_DELIMITED,
            SCD30_config::class,
            "type.googleapis.com/galdevel.SCD30_config",
            Syntax.PROTO_3,
            null,
            "galdevel/admin.proto"
        ) {
            // The total must match the bytes that encode writes. For example, set_asc=true alone
            // gives one key byte plus one value byte, 2 in all, and set_temperature alone gives
            // one key byte plus four fixed float bytes, 5 in all. A null field adds nothing.
            override fun encodedSize(`value`: SCD30_config): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.set_asc)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.set_target_co2_conc)
                size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.set_temperature)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.set_altitude)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.set_measurement_interval)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.soft_reset)
                return size
            }

            // Fields go out in ascending tag order, with the preserved unknown bytes appended
            // last.
            override fun encode(writer: ProtoWriter, `value`: SCD30_config) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.set_asc)
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.set_target_co2_conc)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.set_temperature)
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.set_altitude)
                ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.set_measurement_interval)
                ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.soft_reset)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the calls run backwards, with
            // unknown bytes first and tag 1 last, to produce the same layout as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, `value`: SCD30_config) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.soft_reset)
                ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.set_measurement_interval)
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.set_altitude)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.set_temperature)
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.set_target_co2_conc)
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.set_asc)
            }

            // Each local starts as null, so a tag missing from the input leaves its field null. If
            // a tag appears twice, the later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): SCD30_config {
                var set_asc: Boolean? = null
                var set_target_co2_conc: Int? = null
                var set_temperature: Float? = null
                var set_altitude: Int? = null
                var set_measurement_interval: Int? = null
                var soft_reset: Boolean? = null
                // forEachTag returns whatever readUnknownField gathered for tags other than 1 to
                // 6, so those bytes survive a decode and re-encode.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> set_asc = ProtoAdapter.BOOL.decode(reader)
                        2 -> set_target_co2_conc = ProtoAdapter.UINT32.decode(reader)
                        3 -> set_temperature = ProtoAdapter.FLOAT.decode(reader)
                        4 -> set_altitude = ProtoAdapter.UINT32.decode(reader)
                        5 -> set_measurement_interval = ProtoAdapter.UINT32.decode(reader)
                        6 -> soft_reset = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SCD30_config(
                    set_asc = set_asc,
                    set_target_co2_conc = set_target_co2_conc,
                    set_temperature = set_temperature,
                    set_altitude = set_altitude,
                    set_measurement_interval = set_measurement_interval,
                    soft_reset = soft_reset,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is dropped; all six known fields are kept as they are.
            override fun redact(`value`: SCD30_config): SCD30_config = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Holds one sensor's field of view as an immutable proto3 message and turns it to and from wire
 * bytes through the companion ADAPTER. The message class keeps the values, compares them, caches a
 * hash and offers copy. The adapter writes each field only when it differs from its default,
 * except range_m, which is written whenever it is non-null. Decoding fills locals that start at
 * the defaults and keeps any tags or enum numbers it cannot map as unknownFields, so a re-encode
 * writes those bytes out again. encodedSize and both encode methods must test the same conditions,
 * or length prefixes will not match the bytes written.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Full sensor field-of-view descriptor.
 *
 * Angles are encoded as uint32 (degrees); elevation_deg and roll_deg use sint32
 * so they can represent negative values varint-efficiently.
 */
class SensorFov(
    /**
     * Sensor category.
     */
    @WireField(
        tag = 1,
        adapter = "org.galdevel.proto.SensorFov${'$'}SensorType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val type: SensorType = SensorType.SensorType_Unspecified,
    /**
     * Azimuth in degrees.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "azimuthDeg",
        schemaIndex = 1,
    )
    val azimuth_deg: Int = 0,
    /**
     * Max usable range in meters. Absence means not set.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "rangeM",
        schemaIndex = 2,
    )
    val range_m: Int? = null,
    /**
     * Horizontal field of view in degrees.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "fovHorizontalDeg",
        schemaIndex = 3,
    )
    val fov_horizontal_deg: Int = 0,
    /**
     * Vertical field of view in degrees.
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "fovVerticalDeg",
        schemaIndex = 4,
    )
    val fov_vertical_deg: Int = 0,
    /**
     * Elevation above local horizon (sint32 for negative values, varint-efficient).
     */
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#SINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "elevationDeg",
        schemaIndex = 5,
    )
    val elevation_deg: Int = 0,
    /**
     * Optic rotation / roll in degrees (sint32, 0 = level).
     */
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#SINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "rollDeg",
        schemaIndex = 6,
    )
    val roll_deg: Int = 0,
    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val model: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SensorFov, Nothing>(ADAPTER, unknownFields) {
    // Builders are hidden from Kotlin callers, and calling newBuilder always throws
    // AssertionError; use copy to derive a changed instance.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares every field and also the raw unknownFields bytes. Two messages with the same known
    // values but different unknown bytes are therefore unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SensorFov) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (azimuth_deg != other.azimuth_deg) return false
        if (range_m != other.range_m) return false
        if (fov_horizontal_deg != other.fov_horizontal_deg) return false
        if (fov_vertical_deg != other.fov_vertical_deg) return false
        if (elevation_deg != other.elevation_deg) return false
        if (roll_deg != other.roll_deg) return false
        if (model != other.model) return false
        return true
    }

    // Mixes unknownFields and each field in declaration order with a multiplier of 37, and stores
    // the result in the inherited hashCode field so it is only computed once.
    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks a hash that has not been computed yet. A message whose real hash is zero is
        // recomputed on every call, with the same result each time.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + azimuth_deg.hashCode()
            // An unset range hashes as 0, the same as a range of 0 would if hashed through
            // Int.hashCode.
            result = result * 37 + (range_m?.hashCode() ?: 0)
            result = result * 37 + fov_horizontal_deg.hashCode()
            result = result * 37 + fov_vertical_deg.hashCode()
            result = result * 37 + elevation_deg.hashCode()
            result = result * 37 + roll_deg.hashCode()
            result = result * 37 + model.hashCode()
            hashCode = result
        }
        return result
    }

    // Builds text such as SensorFov{type=SensorType_Camera, azimuth_deg=90, ...}. unknownFields
    // are not included.
    override fun toString(): String =
        buildList {
            add("type=$type")
            add("azimuth_deg=$azimuth_deg")
            // An unset range is left out entirely, so the text shows whether range_m is absent or
            // explicitly 0.
            range_m?.let { add("range_m=$it") }
            add("fov_horizontal_deg=$fov_horizontal_deg")
            add("fov_vertical_deg=$fov_vertical_deg")
            add("elevation_deg=$elevation_deg")
            add("roll_deg=$roll_deg")
            // The model string goes through Wire's sanitize helper instead of being inserted raw.
            add("model=${sanitize(model)}")
        }.joinToString(prefix = "SensorFov{", separator = ", ", postfix = "}")

    // Every argument defaults to the current value, unknownFields included, so an unchanged copy
    // encodes to the same bytes.
    fun copy(
        type: SensorType = this.type,
        azimuth_deg: Int = this.azimuth_deg,
        range_m: Int? = this.range_m,
        fov_horizontal_deg: Int = this.fov_horizontal_deg,
        fov_vertical_deg: Int = this.fov_vertical_deg,
        elevation_deg: Int = this.elevation_deg,
        roll_deg: Int = this.roll_deg,
        model: String = this.model,
        unknownFields: ByteString = this.unknownFields,
    ): SensorFov = SensorFov(type, azimuth_deg, range_m, fov_horizontal_deg, fov_vertical_deg, elevation_deg, roll_deg, model, unknownFields)

    // Each constant carries the number written on the wire. Keep these numbers stable, because
    // decode maps the numbers back to constants through fromValue.
    enum class SensorType(
        override val value: Int,
    ) : WireEnum {
        SensorType_Unspecified(0),
        SensorType_Camera(1),
        SensorType_Thermal(2),
        SensorType_Laser(3),
        SensorType_Nvg(4),
        SensorType_Rf(5),
        SensorType_Other(6),
        ;

        companion object {
            /**
             * Proto3 enum adapter whose identity is SensorType_Unspecified, the value that the
             * message adapter never writes.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<SensorType> = object : EnumAdapter<SensorType>(
                SensorType::class,
                Syntax.PROTO_3,
                SensorType_Unspecified,
            ) {
                // Delegates to the shared lookup. A null result makes the adapter raise
                // EnumConstantNotFoundException, which SensorFov decode catches.
                override fun fromValue(value: Int): SensorType? = SensorType.fromValue(value)
            }

            /**
             * Maps 0 through 6 to constants and returns null for any other number, for example 9
             * or -1.
             */
            @JvmStatic
            fun fromValue(value: Int): SensorType? = when (value) {
                0 -> SensorType_Unspecified
                1 -> SensorType_Camera
                2 -> SensorType_Thermal
                3 -> SensorType_Laser
                4 -> SensorType_Nvg
                5 -> SensorType_Rf
                6 -> SensorType_Other
                else -> null
            }
        }
    }

    // serialVersionUID is pinned at 0.
    companion object {
        private const val serialVersionUID: Long = 0L

        /**
         * LENGTH_DELIMITED because a SensorFov is written as a length-prefixed blob when nested in
         * another message. The null argument means the message has no identity value.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SensorFov> = object : ProtoAdapter<SensorFov>(
            FieldEncoding.LENGTH_DELIMITED,
            SensorFov::class,
            "type.googleapis.com/galdevel.SensorFov",
            Syntax.PROTO_3,
            null,
            "galdevel/atak.proto",
        ) {
            // Sums the tag-plus-value sizes under exactly the conditions encode uses, plus the raw
            // unknown bytes.
            override fun encodedSize(value: SensorFov): Int {
                var size = value.unknownFields.size
                if (value.type != SensorType.SensorType_Unspecified) size += SensorType.ADAPTER.encodedSizeWithTag(1, value.type)
                if (value.azimuth_deg != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.azimuth_deg)
                // No default check here. The adapter adds nothing for null, but a set range of 0
                // still costs two bytes: one key byte for tag 3 and one varint byte for 0.
                size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.range_m)
                if (value.fov_horizontal_deg != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.fov_horizontal_deg)
                if (value.fov_vertical_deg != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.fov_vertical_deg)
                // SINT32 zigzag-encodes the value, so elevation -5 becomes 9 and fits in one
                // varint byte.
                if (value.elevation_deg != 0) size += ProtoAdapter.SINT32.encodedSizeWithTag(6, value.elevation_deg)
                if (value.roll_deg != 0) size += ProtoAdapter.SINT32.encodedSizeWithTag(7, value.roll_deg)
                if (value.model != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.model)
                return size
            }

            // Writes known fields in ascending tag order and appends unknown fields last, which
            // keeps output stable for equal messages.
            override fun encode(writer: ProtoWriter, value: SensorFov) {
                if (value.type != SensorType.SensorType_Unspecified) SensorType.ADAPTER.encodeWithTag(writer, 1, value.type)
                if (value.azimuth_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.azimuth_deg)
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.range_m)
                if (value.fov_horizontal_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.fov_horizontal_deg)
                if (value.fov_vertical_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.fov_vertical_deg)
                if (value.elevation_deg != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 6, value.elevation_deg)
                if (value.roll_deg != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 7, value.roll_deg)
                if (value.model != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.model)
                // Re-emits the unknown bytes captured by decode, including enum numbers that
                // SensorType did not recognise.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the fields are written in
            // reverse: unknown bytes first and tag 1 last. The finished bytes come out in the same
            // order as the forward encoder's.
            override fun encode(writer: ReverseProtoWriter, value: SensorFov) {
                writer.writeBytes(value.unknownFields)
                if (value.model != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.model)
                if (value.roll_deg != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 7, value.roll_deg)
                if (value.elevation_deg != 0) ProtoAdapter.SINT32.encodeWithTag(writer, 6, value.elevation_deg)
                if (value.fov_vertical_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.fov_vertical_deg)
                if (value.fov_horizontal_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.fov_horizontal_deg)
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.range_m)
                if (value.azimuth_deg != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.azimuth_deg)
                if (value.type != SensorType.SensorType_Unspecified) SensorType.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            // Each local starts at the value an omitted field means. A tag that appears more than
            // once keeps its last value.
            override fun decode(reader: ProtoReader): SensorFov {
                var type: SensorType = SensorType.SensorType_Unspecified
                var azimuth_deg: Int = 0
                var range_m: Int? = null
                var fov_horizontal_deg: Int = 0
                var fov_vertical_deg: Int = 0
                var elevation_deg: Int = 0
                var roll_deg: Int = 0
                var model: String = ""
                // forEachTag loops until the message ends and returns the bytes of every field
                // that was recorded as unknown.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 ->
                            try {
                                type = SensorType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        2 -> azimuth_deg = ProtoAdapter.UINT32.decode(reader)
                        3 -> range_m = ProtoAdapter.UINT32.decode(reader)
                        4 -> fov_horizontal_deg = ProtoAdapter.UINT32.decode(reader)
                        5 -> fov_vertical_deg = ProtoAdapter.UINT32.decode(reader)
                        6 -> elevation_deg = ProtoAdapter.SINT32.decode(reader)
                        7 -> roll_deg = ProtoAdapter.SINT32.decode(reader)
                        8 -> model = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The constructor receives the collected unknown bytes, so equals and a later
                // encode both account for them.
                return SensorFov(type, azimuth_deg, range_m, fov_horizontal_deg, fov_vertical_deg, elevation_deg, roll_deg, model, unknownFields)
            }

            // No field is marked for redaction, so only the unknown bytes are dropped and every
            // known value is kept.
            override fun redact(value: SensorFov): SensorFov = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }
    }
}

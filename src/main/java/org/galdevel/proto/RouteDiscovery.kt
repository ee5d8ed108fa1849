/*
 * Holds one traceroute record as an immutable protobuf message with four repeated integer fields:
 * node numbers on the way out and back, each paired with an SNR list. The node lists are encoded
 * as packed fixed32 and the SNR lists as packed int32. The companion ADAPTER is the single path
 * between objects and wire bytes: it computes the encoded size, writes with either a forward or a
 * reverse writer, and decodes by collecting each tag's values into its own list. Bytes for tags
 * other than 1 to 4 are kept as unknownFields, and equals, hashCode and copy all include them.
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
import com.squareup.wire.internal.immutableCopyOf
import kotlin.DeprecationLevel
import kotlin.ranges.coerceAtMost
import okio.ByteString

/**
 * Traceroute payload: the nodes a packet passed on its way to the destination and back, with the SNR seen on each hop.
 */
class RouteDiscovery(
    route: List<Int> = emptyList(),
    snr_towards: List<Int> = emptyList(),
    route_back: List<Int> = emptyList(),
    snr_back: List<Int> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RouteDiscovery, Nothing>(ADAPTER, unknownFields) {
    /**
     * The list of nodenums this packet has visited so far to the destination.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
        label = WireField.Label.PACKED,
        schemaIndex = 0,
    )
    /**
     * Packed fixed32 spends four bytes on every node number whatever its value, so a three-hop
     * route always takes 12 payload bytes.
     */
    val route: List<Int> = immutableCopyOf("route", route)

    /**
     * The list of SNRs in the route towards the destination.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.PACKED,
        jsonName = "snrTowards",
        schemaIndex = 1,
    )
    /**
     * Packed int32 is varint-encoded, so a small positive SNR takes one byte but a negative one
     * such as -5 takes ten bytes, as protobuf sign-extends int32 to 64 bits.
     */
    val snr_towards: List<Int> = immutableCopyOf("snr_towards", snr_towards)

    /**
     * The list of nodenums the packet has visited on the way back from the destination.
     */
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#FIXED32",
        label = WireField.Label.PACKED,
        jsonName = "routeBack",
        schemaIndex = 2,
    )
    /**
     * Uses the same fixed32 encoding as route, so both node lists have the same size per entry.
     */
    val route_back: List<Int> = immutableCopyOf("route_back", route_back)

    /**
     * The list of SNRs in the route back from the destination.
     */
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.PACKED,
        jsonName = "snrBack",
        schemaIndex = 3,
    )
    /**
     * Varint-encoded like snr_towards, so negative values cost ten bytes each here too.
     */
    val snr_back: List<Int> = immutableCopyOf("snr_back", snr_back)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws. Kotlin callers change values through copy instead, and the hidden deprecation
     * keeps this method from being called in Kotlin source.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Unknown fields are compared first, so two decoded messages with equal lists but different
     * unrecognised tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RouteDiscovery) return false
        if (unknownFields != other.unknownFields) return false
        if (route != other.route) return false
        if (snr_towards != other.snr_towards) return false
        if (route_back != other.route_back) return false
        if (snr_back != other.snr_back) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means "not yet computed". If the
        // combined hash really is 0, it is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in with a multiplier of 37, in declaration order, so swapping
            // two lists' contents normally changes the hash.
            result =
                result * 37 + route.hashCode()
            result =
                result * 37 + snr_towards.hashCode()
            result =
                result * 37 + route_back.hashCode()
            result =
                result * 37 + snr_back.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Empty lists are left out and unknown fields are never printed: route [5, 9] alone gives
     * "RouteDiscovery{route=[5, 9]}", and an all-empty message gives "RouteDiscovery{}".
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (route.isNotEmpty()) result += """route=$route"""
        if (snr_towards.isNotEmpty()) result += """snr_towards=$snr_towards"""
        if (route_back.isNotEmpty()) result += """route_back=$route_back"""
        if (snr_back.isNotEmpty()) result += """snr_back=$snr_back"""
        return result.joinToString(
            prefix = "RouteDiscovery{",
            separator = ", ",
            postfix = "}",
        )
    }

    /**
     * Builds a fresh instance through the primary constructor, so replacement lists go through the
     * same immutableCopyOf step as new messages.
     */
    fun copy(
        route: List<Int> = this.route,
        snr_towards: List<Int> = this.snr_towards,
        route_back: List<Int> = this.route_back,
        snr_back: List<Int> = this.snr_back,
        unknownFields: ByteString = this.unknownFields,
    ): RouteDiscovery =
        RouteDiscovery(
            route = route,
            snr_towards = snr_towards,
            route_back = route_back,
            snr_back = snr_back,
            unknownFields = unknownFields,
        )

    companion object {
        // @JvmField lets Java code read ADAPTER as a plain static field rather than through a
        // getter.
        @JvmField
        val ADAPTER: ProtoAdapter<RouteDiscovery> =
            object : ProtoAdapter<RouteDiscovery>(
                FieldEncoding.LENGTH_DELIMITED,
                RouteDiscovery::class,
                "type.googleapis.com/galdevel.RouteDiscovery",
                Syntax.PROTO_3,
                null,
                "galdevel/mesh.proto",
            ) {
                // Total is the raw unknown bytes plus each packed field with its key and length
                // prefix. For example, route [1, 2] adds one key byte, one length byte and 8 data
                // bytes, which is 10. Wire's packed adapters add nothing for an empty list.
                override fun encodedSize(value: RouteDiscovery): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.FIXED32.asPacked().encodedSizeWithTag(
                        1,
                        value.route,
                    )
                    size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(
                        2,
                        value.snr_towards,
                    )
                    size += ProtoAdapter.FIXED32.asPacked().encodedSizeWithTag(
                        3,
                        value.route_back,
                    )
                    size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(
                        4,
                        value.snr_back,
                    )
                    return size
                }

                // Writes fields in ascending tag order and appends the unknown bytes last. This
                // byte layout is what encodedSize measures.
                override fun encode(
                    writer: ProtoWriter,
                    value: RouteDiscovery,
                ) {
                    ProtoAdapter.FIXED32.asPacked().encodeWithTag(
                        writer,
                        1,
                        value.route,
                    )
                    ProtoAdapter.INT32.asPacked().encodeWithTag(
                        writer,
                        2,
                        value.snr_towards,
                    )
                    ProtoAdapter.FIXED32.asPacked().encodeWithTag(
                        writer,
                        3,
                        value.route_back,
                    )
                    ProtoAdapter.INT32.asPacked().encodeWithTag(
                        writer,
                        4,
                        value.snr_back,
                    )
                    writer.writeBytes(value.unknownFields)
                }

                // A ReverseProtoWriter fills its buffer from the end, so the steps run backwards:
                // unknown bytes first, then tags 4 down to 1. The resulting bytes match the
                // forward encode.
                override fun encode(
                    writer: ReverseProtoWriter,
                    value: RouteDiscovery,
                ) {
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.INT32.asPacked().encodeWithTag(
                        writer,
                        4,
                        value.snr_back,
                    )
                    ProtoAdapter.FIXED32.asPacked().encodeWithTag(
                        writer,
                        3,
                        value.route_back,
                    )
                    ProtoAdapter.INT32.asPacked().encodeWithTag(
                        writer,
                        2,
                        value.snr_towards,
                    )
                    ProtoAdapter.FIXED32.asPacked().encodeWithTag(
                        writer,
                        1,
                        value.route,
                    )
                }

                // Each list stays null until its tag first appears, so no list is allocated for a
                // field that is absent. Every callback decodes exactly one value and appends it,
                // so a packed run of n values leads to n callbacks with the same tag.
                override fun decode(reader: ProtoReader): RouteDiscovery {
                    var route: MutableList<Int>? = null
                    var snr_towards: MutableList<Int>? = null
                    var route_back: MutableList<Int>? = null
                    var snr_back: MutableList<Int>? = null
                    // forEachTag returns the bytes collected by readUnknownField for tags outside
                    // 1 to 4, so fields added later survive a decode and re-encode.
                    val unknownFields =
                        reader.forEachTag { tag ->
                            when (tag) {
                                1 -> {
                                    if (route == null) {
                                        // Presize from the bytes left in the field; fixed32 takes 4 bytes each
                                        val minimumByteSize = 4
                                        // Presizes the list from the bytes left in the field. A
                                        // 12-byte packed run gives capacity 12 / 4 = 3, which is
                                        // exact for fixed32. Capping at Int.MAX_VALUE keeps toInt
                                        // from wrapping on a huge declared length.
                                        val initialCapacity =
                                            (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                                .coerceAtMost(Int.MAX_VALUE.toLong())
                                                .toInt()
                                        route = ArrayList(initialCapacity)
                                    }
                                    // The list is created in the block above on the first value,
                                    // so it is non-null by this point.
                                    route!!.add(ProtoAdapter.FIXED32.decode(reader))
                                }

                                2 -> {
                                    if (snr_towards == null) {
                                        // A varint takes at least one byte, so the capacity is an
                                        // upper bound. A 10-byte run of negative SNRs holds only
                                        // one value yet reserves ten slots.
                                        val minimumByteSize = 1
                                        val initialCapacity =
                                            (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                                .coerceAtMost(Int.MAX_VALUE.toLong())
                                                .toInt()
                                        snr_towards = ArrayList(initialCapacity)
                                    }
                                    snr_towards!!.add(ProtoAdapter.INT32.decode(reader))
                                }

                                3 -> {
                                    // Uses the same four-bytes-per-entry presizing as route, since
                                    // route_back is also fixed32.
                                    if (route_back == null) {
                                        val minimumByteSize = 4
                                        val initialCapacity =
                                            (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                                .coerceAtMost(Int.MAX_VALUE.toLong())
                                                .toInt()
                                        route_back = ArrayList(initialCapacity)
                                    }
                                    route_back!!.add(ProtoAdapter.FIXED32.decode(reader))
                                }

                                4 -> {
                                    // Presized one slot per byte, as for snr_towards, because both
                                    // are varint-encoded.
                                    if (snr_back == null) {
                                        val minimumByteSize = 1
                                        val initialCapacity =
                                            (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                                .coerceAtMost(Int.MAX_VALUE.toLong())
                                                .toInt()
                                        snr_back = ArrayList(initialCapacity)
                                    }
                                    snr_back!!.add(ProtoAdapter.INT32.decode(reader))
                                }

                                else -> reader.readUnknownField(tag)
                            }
                        }
                    // orEmpty maps a tag that never appeared to an empty list. An absent field and
                    // an empty list therefore decode alike, matching encode, which writes nothing
                    // for an empty list.
                    return RouteDiscovery(
                        route = route.orEmpty(),
                        snr_towards = snr_towards.orEmpty(),
                        route_back = route_back.orEmpty(),
                        snr_back = snr_back.orEmpty(),
                        unknownFields = unknownFields,
                    )
                }

                // Redaction only drops unknown fields. All four lists, including node numbers, are
                // kept unchanged.
                override fun redact(value: RouteDiscovery): RouteDiscovery = value.copy(unknownFields = ByteString.EMPTY)
            }

        // Fixes the Java serialization version of the class at 0.
        private const val serialVersionUID: Long = 0L
    }
}

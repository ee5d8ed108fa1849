/*
 * Defines a proto3 route message and its Wire protobuf adapters. A Route holds a travel method, a
 * direction, a prefix, a stroke weight, a truncation flag and an ordered list of Link entries;
 * each Link holds an optional CotGeoPoint, a uid, a callsign and a link type. Each message's
 * companion ADAPTER computes its encoded size, writes it forward or in reverse, decodes it and
 * redacts it. Fields equal to their proto3 default are skipped on write and come back as that
 * default on read. Unrecognised tags are kept in unknownFields, so they survive a decode and
 * re-encode.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 *
 *  Route Information
 */
class Route(
    @field:WireField(
        tag = 1,
        adapter = "org.galdevel.proto.Route${'$'}Method#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val method: Method = Method.Method_Unspecified,
    @field:WireField(
        tag = 2,
        adapter = "org.galdevel.proto.Route${'$'}Direction#ADAPTER",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val direction: Direction = Direction.Direction_Unspecified,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val prefix: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        schemaIndex = 3,
        jsonName = "strokeWeightX10",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val stroke_weight_x10: Int = 0,
    links: List<Link> = emptyList(),
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        schemaIndex = 5,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val truncated: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Route, Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 5 is declared in the class body rather than the constructor so the incoming list can
     * pass through immutableCopyOf before it is stored. It is labelled REPEATED, not
     * OMIT_IDENTITY, so an empty list simply writes no tag-5 records.
     */
    @field:WireField(
        tag = 5,
        adapter = "org.galdevel.proto.Route${'$'}Link#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 4,
    )
    val links: List<Link> = immutableCopyOf("links", links)

    /**
     * Hidden from Kotlin callers, so there is no builder to use; copy with named arguments is the
     * way to derive a changed Route.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, so any Java-side call that reaches it fails at run time rather than returning
     * a builder.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Retained unknownFields bytes count toward equality. Two routes with identical known fields
     * but different unrecognised tags are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Route) return false
        if (unknownFields != other.unknownFields) return false
        if (method != other.method) return false
        if (direction != other.direction) return false
        if (prefix != other.prefix) return false
        if (stroke_weight_x10 != other.stroke_weight_x10) return false
        if (links != other.links) return false
        if (truncated != other.truncated) return false
        return true
    }

    /**
     * The result is cached in the hashCode field inherited from Message, with 0 meaning not yet
     * computed. A hash that truly works out to 0 is recomputed on every call. Each step is
     * result*37 plus the next field's hash, starting from the unknownFields hash, and Int overflow
     * simply wraps.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + method.hashCode()
            result = result * 37 + direction.hashCode()
            result = result * 37 + prefix.hashCode()
            result = result * 37 + stroke_weight_x10.hashCode()
            result = result * 37 + links.hashCode()
            result = result * 37 + truncated.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * The prefix goes through sanitize before being printed. links appears only when non-empty,
     * while scalar fields are always printed even at their defaults. unknownFields are never
     * shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "method=$method"
        result += "direction=$direction"
        result += """prefix=${sanitize(prefix)}"""
        result += "stroke_weight_x10=$stroke_weight_x10"
        if (links.isNotEmpty()) result += "links=$links"
        result += "truncated=$truncated"
        return result.joinToString(prefix = "Route{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted arguments keep this instance's values, including unknownFields. For example,
     * copy(truncated = true) still carries any unrecognised tags along.
     */
    fun copy(
        method: Method = this.method,
        direction: Direction = this.direction,
        prefix: String = this.prefix,
        stroke_weight_x10: Int = this.stroke_weight_x10,
        links: List<Link> = this.links,
        truncated: Boolean = this.truncated,
        unknownFields: ByteString = this.unknownFields,
    ): Route = Route(method, direction, prefix, stroke_weight_x10, links, truncated, unknownFields)

    /**
     * Each constant's value is the number written on the wire. Method_Unspecified(0) is the proto3
     * default, so it is never encoded.
     */
    enum class Method(override val value: Int) : WireEnum {
        Method_Unspecified(0),
        Method_Driving(1),
        Method_Walking(2),
        Method_Flying(3),
        Method_Swimming(4),
        Method_Watercraft(5),
        ;

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Method> = object : EnumAdapter<Method>(
                Method::class,
                Syntax.PROTO_3,
                Method_Unspecified
            ) {
                // Delegates to the companion's fromValue. A null result there is what leads decode
                // to raise EnumConstantNotFoundException, which Route's decode catches.
                override fun fromValue(value: Int): Method? = Method.fromValue(value)
            }

            @JvmStatic
            fun fromValue(value: Int): Method? = when (value) {
                0 -> Method_Unspecified
                1 -> Method_Driving
                2 -> Method_Walking
                3 -> Method_Flying
                4 -> Method_Swimming
                5 -> Method_Watercraft
                else -> null
            }
        }
    }

    /**
     * Values are the wire numbers. Direction_Unspecified(0) is the default and is omitted when
     * encoding.
     */
    enum class Direction(override val value: Int) : WireEnum {
        Direction_Unspecified(0),
        Direction_Infil(1),
        Direction_Exfil(2),
        ;

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Direction> = object : EnumAdapter<Direction>(
                Direction::class,
                Syntax.PROTO_3,
                Direction_Unspecified
            ) {
                // Same delegation as Method's adapter, so an unrecognised direction number reaches
                // Route's decode as EnumConstantNotFoundException.
                override fun fromValue(value: Int): Direction? = Direction.fromValue(value)
            }

            @JvmStatic
            fun fromValue(value: Int): Direction? = when (value) {
                0 -> Direction_Unspecified
                1 -> Direction_Infil
                2 -> Direction_Exfil
                else -> null
            }
        }
    }

    /**
     * A single entry of Route.links. point is nullable because a message-typed proto3 field has no
     * default value, while the string and number fields fall back to "" and 0.
     */
    class Link(
        @field:WireField(
            tag = 1,
            adapter = "org.galdevel.proto.CotGeoPoint#ADAPTER",
            schemaIndex = 0,
            label = WireField.Label.OMIT_IDENTITY,
        )
        val point: CotGeoPoint? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 1,
            label = WireField.Label.OMIT_IDENTITY,
        )
        val uid: String = "",
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 2,
            label = WireField.Label.OMIT_IDENTITY,
        )
        val callsign: String = "",
        @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            schemaIndex = 3,
            jsonName = "linkType",
            label = WireField.Label.OMIT_IDENTITY,
        )
        val link_type: Int = 0,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Link, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Always throws and is hidden from Kotlin; use copy instead.
         */
        override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        /**
         * unknownFields take part in equality, and point is compared with CotGeoPoint's own
         * equals, which may be null-safe in Kotlin.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Link) return false
            if (unknownFields != other.unknownFields) return false
            if (point != other.point) return false
            if (uid != other.uid) return false
            if (callsign != other.callsign) return false
            if (link_type != other.link_type) return false
            return true
        }

        /**
         * Cached in the inherited hashCode field in the same way as Route. A null point
         * contributes 0, because Kotlin's hashCode on a null reference returns 0.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + point.hashCode()
                result = result * 37 + uid.hashCode()
                result = result * 37 + callsign.hashCode()
                result = result * 37 + link_type.hashCode()
                hashCode = result
            }
            return result
        }

        override fun toString(): String {
            val result = mutableListOf<String>()
            // point is printed only when present, while uid and callsign are always sanitized and
            // printed, even when empty.
            if (point != null) result += "point=$point"
            result += """uid=${sanitize(uid)}"""
            result += """callsign=${sanitize(callsign)}"""
            result += "link_type=$link_type"
            return result.joinToString(prefix = "Link{", separator = ", ", postfix = "}")
        }

        /**
         * Defaults copy every field, so copy() with no arguments gives an equal Link that also
         * carries the same unknownFields.
         */
        fun copy(
            point: CotGeoPoint? = this.point,
            uid: String = this.uid,
            callsign: String = this.callsign,
            link_type: Int = this.link_type,
            unknownFields: ByteString = this.unknownFields,
        ): Link = Link(point, uid, callsign, link_type, unknownFields)

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Link> = object : ProtoAdapter<Link>(
                FieldEncoding.LENGTH_DELIMITED,
                Link::class,
                "type.googleapis.com/galdevel.Route.Link",
                Syntax.PROTO_3,
                null,
                "galdevel/atak.proto"
            ) {
                // Must apply exactly the same skip conditions as both encode methods. Otherwise
                // the length prefix written for an enclosing Route would not match the bytes that
                // follow.
                override fun encodedSize(value: Link): Int {
                    var size = value.unknownFields.size
                    if (value.point != null) size += CotGeoPoint.ADAPTER.encodedSizeWithTag(1, value.point)
                    if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.uid)
                    if (value.callsign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.callsign)
                    if (value.link_type != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.link_type)
                    return size
                }

                // Writes tags in ascending order 1..4, then appends the raw unrecognised bytes at
                // the end.
                override fun encode(writer: ProtoWriter, value: Link) {
                    if (value.point != null) CotGeoPoint.ADAPTER.encodeWithTag(writer, 1, value.point)
                    if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
                    if (value.callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.callsign)
                    if (value.link_type != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.link_type)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter builds output back to front, so writing unknownFields first
                // and tags 4 down to 1 yields the same byte order as the forward encode.
                override fun encode(writer: ReverseProtoWriter, value: Link) {
                    writer.writeBytes(value.unknownFields)
                    if (value.link_type != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.link_type)
                    if (value.callsign != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.callsign)
                    if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uid)
                    if (value.point != null) CotGeoPoint.ADAPTER.encodeWithTag(writer, 1, value.point)
                }

                // Fields start at their proto3 defaults, so an empty input decodes to Link() with
                // point null. If a tag repeats, the later value overwrites the earlier one,
                // including point, which is replaced rather than merged.
                override fun decode(reader: ProtoReader): Link {
                    var point: CotGeoPoint? = null
                    var uid: String = ""
                    var callsign: String = ""
                    var link_type: Int = 0
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> point = CotGeoPoint.ADAPTER.decode(reader)
                            2 -> uid = ProtoAdapter.STRING.decode(reader)
                            3 -> callsign = ProtoAdapter.STRING.decode(reader)
                            4 -> link_type = ProtoAdapter.UINT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Link(
                        point = point,
                        uid = uid,
                        callsign = callsign,
                        link_type = link_type,
                        unknownFields = unknownFields
                    )
                }

                // Drops unrecognised bytes and passes point through CotGeoPoint's redaction. uid,
                // callsign and link_type are kept unchanged.
                override fun redact(value: Link): Link = value.copy(
                    point = value.point?.let(CotGeoPoint.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            // Fixed at 0 so the serialized form of this class does not depend on a computed id.
            private const val serialVersionUID: Long = 0L
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Route> = object : ProtoAdapter<Route>(
            FieldEncoding.LENGTH_DELIMITED,
            Route::class,
            "type.googleapis.com/galdevel.Route",
            Syntax.PROTO_3,
            null,
            "galdevel/atak.proto"
        ) {
            // Adds up the same fields as encode, in a different order, which is harmless because
            // only the total matters. Tag 6 is counted before tag 5 here.
            override fun encodedSize(value: Route): Int {
                var size = value.unknownFields.size
                if (value.method != Method.Method_Unspecified) size +=
                    Method.ADAPTER.encodedSizeWithTag(1, value.method)
                if (value.direction != Direction.Direction_Unspecified) size += Direction.ADAPTER.encodedSizeWithTag(
                    2,
                    value.direction
                )
                if (value.prefix != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.prefix)
                if (value.stroke_weight_x10 != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(
                    4,
                    value.stroke_weight_x10
                )
                if (value.truncated != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.truncated)
                // Each Link becomes its own tag-5 length-delimited record, so the size grows per
                // element. An empty list adds 0.
                size += Link.ADAPTER.asRepeated().encodedSizeWithTag(5, value.links)
                return size
            }

            // Writes tags 1 through 6 in ascending order, followed by the retained unknown bytes.
            override fun encode(writer: ProtoWriter, value: Route) {
                if (value.method != Method.Method_Unspecified) Method.ADAPTER.encodeWithTag(writer, 1, value.method)
                if (value.direction != Direction.Direction_Unspecified) Direction.ADAPTER.encodeWithTag(
                    writer,
                    2,
                    value.direction
                )
                if (value.prefix != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prefix)
                if (value.stroke_weight_x10 != 0) ProtoAdapter.UINT32.encodeWithTag(
                    writer,
                    4,
                    value.stroke_weight_x10
                )
                Link.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.links)
                if (value.truncated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.truncated)
                writer.writeBytes(value.unknownFields)
            }

            // The exact mirror of the forward encode: unknownFields, then tag 6 down to tag 1, so
            // that the reversed buffer reads in ascending tag order.
            override fun encode(writer: ReverseProtoWriter, value: Route) {
                writer.writeBytes(value.unknownFields)
                if (value.truncated != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.truncated)
                Link.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.links)
                if (value.stroke_weight_x10 != 0) ProtoAdapter.UINT32.encodeWithTag(
                    writer,
                    4,
                    value.stroke_weight_x10
                )
                if (value.prefix != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prefix)
                if (value.direction != Direction.Direction_Unspecified) Direction.ADAPTER.encodeWithTag(
                    writer,
                    2,
                    value.direction
                )
                if (value.method != Method.Method_Unspecified) Method.ADAPTER.encodeWithTag(writer, 1, value.method)
            }

            // Scalars start at their defaults, and the last occurrence of a repeated scalar tag
            // wins. links accumulates every tag-5 record in the order it arrives.
            override fun decode(reader: ProtoReader): Route {
                var method: Method = Method.Method_Unspecified
                var direction: Direction = Direction.Direction_Unspecified
                var prefix: String = ""
                var stroke_weight_x10: Int = 0
                var truncated: Boolean = false
                val links = mutableListOf<Link>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An unrecognised method number, say 9, makes the adapter throw. The catch
                        // records 9 as a varint under tag 1 in unknownFields, and method keeps its
                        // previous value, Method_Unspecified if tag 1 had not appeared before.
                        // Re-encoding then writes the 9 back out from the unknown bytes.
                        1 -> try {
                            method = Method.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Same treatment for direction: an out-of-range number such as 5 is
                        // preserved in unknownFields as a tag-2 varint instead of failing the
                        // whole decode.
                        2 -> try {
                            direction = Direction.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> prefix = ProtoAdapter.STRING.decode(reader)
                        4 -> stroke_weight_x10 = ProtoAdapter.UINT32.decode(reader)
                        6 -> truncated = ProtoAdapter.BOOL.decode(reader)
                        // Each tag-5 record decodes one complete Link through Link's adapter and
                        // is appended, so input order is kept.
                        5 -> links.add(Link.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable links list is handed to the constructor, which stores the result of
                // immutableCopyOf rather than this list itself.
                return Route(
                    method = method,
                    direction = direction,
                    prefix = prefix,
                    stroke_weight_x10 = stroke_weight_x10,
                    truncated = truncated,
                    links = links,
                    unknownFields = unknownFields
                )
            }

            // Redacts each Link element through Link.ADAPTER and clears unknownFields. method,
            // direction, prefix, stroke weight and truncated pass through unchanged.
            override fun redact(value: Route): Route = value.copy(
                links = value.links.redactElements(Link.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed at 0, as for Link, so Java serialization of Route does not rely on a computed id.
         */
        private const val serialVersionUID: Long = 0L
    }
}

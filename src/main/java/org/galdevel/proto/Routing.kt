/*
 * Holds one routing message for the Wire protobuf runtime, with at most one of three variants set:
 * a route request, a route reply, or an error reason. The constructor enforces that rule, and copy
 * and decode both go through it. The companion ADAPTER reads and writes the variants under tags 1
 * to 3. Tags it does not recognise, and error numbers that have no constant, are kept in
 * unknownFields so they survive a decode and re-encode. The nested Error enum maps wire integers
 * to constants, and hashCode caches its result on the instance.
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
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * The three nullable properties share the oneof "variant", so null means that variant is absent;
 * unknownFields carries the raw bytes of unrecognised tags.
 */
public class Routing(
    @field:WireField(
        tag = 1,
        adapter = "org.galdevel.proto.RouteDiscovery#ADAPTER",
        jsonName = "routeRequest",
        oneofName = "variant",
        schemaIndex = 0
    )
    val route_request: RouteDiscovery? = null,
    @field:WireField(
        tag = 2,
        adapter = "org.galdevel.proto.RouteDiscovery#ADAPTER",
        jsonName = "routeReply",
        oneofName = "variant",
        schemaIndex = 1
    )
    val route_reply: RouteDiscovery? = null,
    @field:WireField(
        tag = 3,
        adapter = "org.galdevel.proto.Routing${'$'}Error#ADAPTER",
        jsonName = "errorReason",
        oneofName = "variant",
        schemaIndex = 2
    )
    val error_reason: Routing.Error? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Routing, Nothing>(ADAPTER, unknownFields) {
    init {
        // countNonNull counts the non-null arguments; setting both route_request and error_reason
        // gives 2 and throws IllegalArgumentException.
        require(countNonNull(route_request, route_reply, error_reason) <= 1) {
            "At most one of route_request, route_reply, error_reason may be non-null"
        }
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, so use copy to derive changed instances.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Builds a new instance through the constructor, so setting a second variant without clearing
     * the first to null fails the oneof check.
     */
    public fun copy(
        route_request: RouteDiscovery? = this.route_request,
        route_reply: RouteDiscovery? = this.route_reply,
        error_reason: Routing.Error? = this.error_reason,
        unknownFields: ByteString = this.unknownFields,
    ): Routing = Routing(route_request, route_reply, error_reason, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Routing) return false
        // Two messages with equal variants but different unknown bytes compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (route_request != other.route_request) return false
        if (route_reply != other.route_reply) return false
        if (error_reason != other.error_reason) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field is used as a cache, with 0 meaning not yet computed; a hash
        // that really is 0 is recomputed on every call with the same result.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as 0.
            result = result * 37 + (route_request?.hashCode() ?: 0)
            result = result * 37 + (route_reply?.hashCode() ?: 0)
            result = result * 37 + (error_reason?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Only non-null variants are listed and unknownFields is omitted, so an empty message
        // prints Routing{}.
        val result = mutableListOf<String>()
        if (route_request != null) result += "route_request=$route_request"
        if (route_reply != null) result += "route_reply=$route_reply"
        if (error_reason != null) result += "error_reason=$error_reason"
        return result.joinToString(prefix = "Routing{", separator = ", ", postfix = "}")
    }

    @Suppress("NAME_SHADOWING")
    public enum class Error(
        override val value: Int,
    ) : WireEnum {
        /**
         * Values 10 to 31 have no constant, so fromValue returns null for them.
         */
        NONE(0),
        NO_ROUTE(1),
        GOT_NAK(2),
        TIMEOUT(3),
        NO_INTERFACE(4),
        MAX_RETRANSMIT(5),
        NO_CHANNEL(6),
        TOO_LARGE(7),
        NO_RESPONSE(8),
        DUTY_CYCLE_LIMIT(9),
        BAD_REQUEST(32),
        NOT_AUTHORIZED(33),
        PKI_FAILED(34),
        PKI_UNKNOWN_PUBKEY(35),
        ADMIN_BAD_SESSION_KEY(36),
        ADMIN_PUBLIC_KEY_UNAUTHORIZED(37),
        RATE_LIMIT_EXCEEDED(38),
        PKI_SEND_FAIL_PUBLIC_KEY(39),
        ;

        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<Error> = object : EnumAdapter<Error>(
                Error::class,
                Syntax.PROTO_3,
                Error.NONE
            ) {
                // Delegates to the companion table, so decoding and fromValue agree on which
                // numbers are known.
                override fun fromValue(value: Int): Error? = Error.fromValue(value)
            }

            @JvmStatic
            public fun fromValue(value: Int): Error? = when (value) {
                0 -> NONE
                1 -> NO_ROUTE
                2 -> GOT_NAK
                3 -> TIMEOUT
                4 -> NO_INTERFACE
                5 -> MAX_RETRANSMIT
                6 -> NO_CHANNEL
                7 -> TOO_LARGE
                8 -> NO_RESPONSE
                9 -> DUTY_CYCLE_LIMIT
                32 -> BAD_REQUEST
                33 -> NOT_AUTHORIZED
                34 -> PKI_FAILED
                35 -> PKI_UNKNOWN_PUBKEY
                36 -> ADMIN_BAD_SESSION_KEY
                37 -> ADMIN_PUBLIC_KEY_UNAUTHORIZED
                38 -> RATE_LIMIT_EXCEEDED
                39 -> PKI_SEND_FAIL_PUBLIC_KEY
                else -> null
            }
        }
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Routing> = object : ProtoAdapter<Routing>(
            FieldEncoding.LENGTH_DELIMITED, 
            Routing::class, 
            "type.googleapis.com/galdevel.Routing", 
            Syntax.PROTO_3, 
            null, 
            "galdevel/mesh.proto"
        ) {
            override fun encodedSize(value: Routing): Int {
                // Starts from the byte count of the preserved unknown fields; encodedSizeWithTag
                // adds 0 for a null variant.
                var size = value.unknownFields.size
                size += RouteDiscovery.ADAPTER.encodedSizeWithTag(1, value.route_request)
                size += RouteDiscovery.ADAPTER.encodedSizeWithTag(2, value.route_reply)
                size += Error.ADAPTER.encodedSizeWithTag(3, value.error_reason)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Routing) {
                // Writes the fields in ascending tag order and appends the unknown bytes last.
                RouteDiscovery.ADAPTER.encodeWithTag(writer, 1, value.route_request)
                RouteDiscovery.ADAPTER.encodeWithTag(writer, 2, value.route_reply)
                Error.ADAPTER.encodeWithTag(writer, 3, value.error_reason)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: Routing) {
                // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in
                // reverse order to produce the same byte layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                Error.ADAPTER.encodeWithTag(writer, 3, value.error_reason)
                RouteDiscovery.ADAPTER.encodeWithTag(writer, 2, value.route_reply)
                RouteDiscovery.ADAPTER.encodeWithTag(writer, 1, value.route_request)
            }

            override fun decode(reader: ProtoReader): Routing {
                var route_request: RouteDiscovery? = null
                var route_reply: RouteDiscovery? = null
                var error_reason: Error? = null
                // forEachTag walks every tag up to the end of the message and returns the bytes
                // collected by readUnknownField and addUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value. If two different variant
                        // tags both appear, the constructor's check throws.
                        1 -> route_request = RouteDiscovery.ADAPTER.decode(reader)
                        2 -> route_reply = RouteDiscovery.ADAPTER.decode(reader)
                        3 -> try {
                            error_reason = Error.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An unknown error number, say 12, leaves error_reason null and is
                            // kept as a varint under tag 3, so re-encoding writes it back.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Routing(
                    route_request = route_request,
                    route_reply = route_reply,
                    error_reason = error_reason,
                    unknownFields = unknownFields
                )
            }

            // Redacts the nested route messages and drops the unknown bytes, while error_reason is
            // kept as it is.
            override fun redact(value: Routing): Routing = value.copy(
                route_request = value.route_request?.let(RouteDiscovery.ADAPTER::redact),
                route_reply = value.route_reply?.let(RouteDiscovery.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed serialization version for Java serialization of this message.
         */
        private const val serialVersionUID: Long = 0L
    }
}

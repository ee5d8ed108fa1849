/*
 * Defines a proto3 store-and-forward message: a request/response code plus at most one payload,
 * which is statistics, history, a heartbeat or raw text bytes. The nested messages and the code
 * enum are defined alongside it. Every message type is immutable, and its companion ADAPTER
 * computes its size, encodes it, decodes it and redacts it. The outer adapter hands each nested
 * field to that type's own adapter. When decoding, the code walks the tags with forEachTag and
 * keeps any unrecognized ones as unknownFields bytes, which encode writes back, so a
 * decode-then-encode round trip keeps them. Fields holding their proto3 default (0, false, UNSET,
 * null) are left off the wire, and decode restores those defaults when a tag is absent.
 */
package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import okio.ByteString

/**
 * rr uses OMIT_IDENTITY, so UNSET is not written, while stats, history, heartbeat and text share
 * the oneof "variant" and are nullable. A null payload means that case is absent.
 */
public class StoreAndForward(
  @field:WireField(
    tag = 1,
    adapter = "org.galdevel.proto.StoreAndForward${'$'}RequestResponse#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val rr: RequestResponse = RequestResponse.UNSET,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.StoreAndForward${'$'}Statistics#ADAPTER",
    oneofName = "variant",
    schemaIndex = 1,
  )
  public val stats: Statistics? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.StoreAndForward${'$'}History#ADAPTER",
    oneofName = "variant",
    schemaIndex = 2,
  )
  public val history: History? = null,
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.StoreAndForward${'$'}Heartbeat#ADAPTER",
    oneofName = "variant",
    schemaIndex = 3,
  )
  public val heartbeat: Heartbeat? = null,
  /**
   * Text from history message.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    oneofName = "variant",
    schemaIndex = 4,
  )
  public val text: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StoreAndForward, Nothing>(ADAPTER, unknownFields) {
  /**
   * countNonNull counts the payload arguments that are not null, and require throws
   * IllegalArgumentException when more than one is set. For example, setting stats and text
   * together gives a count of 2 and the constructor fails. The adapter's decode passes every
   * payload it read into this constructor, so input that carries two oneof tags fails here instead
   * of keeping only the last one.
   */
  init {
    require(countNonNull(stats, history, heartbeat, text) <= 1) {
      "At most one of stats, history, heartbeat, text may be non-null"
    }
  }

  /**
   * The method is hidden from Kotlin callers, and its body only throws AssertionError. Use copy to
   * derive a changed instance.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  @Suppress("DEPRECATION")
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared first, so two messages with identical known fields but different
   * preserved unknown bytes are not equal. The ByteString payloads are compared by their contents.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StoreAndForward) return false
    if (unknownFields != other.unknownFields) return false
    if (rr != other.rr) return false
    if (stats != other.stats) return false
    if (history != other.history) return false
    if (heartbeat != other.heartbeat) return false
    if (text != other.text) return false
    return true
  }

  /**
   * The cached value 0 means "not computed yet", so a message whose real hash is 0 recomputes it
   * on every call. The fields are folded in with a multiplier of 37 in declaration order, and a
   * null payload contributes 0.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + rr.hashCode()
      result = result * 37 + (stats?.hashCode() ?: 0)
      result = result * 37 + (history?.hashCode() ?: 0)
      result = result * 37 + (heartbeat?.hashCode() ?: 0)
      result = result * 37 + (text?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * rr is always printed, while each payload is printed only when it is non-null. text appears in
   * ByteString's own string form, not as decoded characters.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """rr=$rr"""
    if (stats != null) result += """stats=$stats"""
    if (history != null) result += """history=$history"""
    if (heartbeat != null) result += """heartbeat=$heartbeat"""
    if (text != null) result += """text=$text"""
    return result.joinToString(prefix = "StoreAndForward{", separator = ", ", postfix = "}")
  }

  /**
   * copy goes back through the constructor, so the one-payload check runs again. On an instance
   * that holds history, copy(stats = s) throws unless history = null is passed in the same call.
   */
  public fun copy(
    rr: RequestResponse = this.rr,
    stats: Statistics? = this.stats,
    history: History? = this.history,
    heartbeat: Heartbeat? = this.heartbeat,
    text: ByteString? = this.text,
    unknownFields: ByteString = this.unknownFields,
  ): StoreAndForward = StoreAndForward(rr, stats, history, heartbeat, text, unknownFields)

  /**
   * Both fields are uint32 values held in a Kotlin Int. A wire value at or above 2^31, such as
   * 3000000000, reads back as a negative Int, so convert with toUInt() for unsigned comparisons.
   * The fields carry no documentation here, so their units are not stated.
   */
  public class Heartbeat(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    public val period: Int = 0,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    public val secondary: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Heartbeat, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    @Suppress("DEPRECATION")
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Heartbeat) return false
      if (unknownFields != other.unknownFields) return false
      if (period != other.period) return false
      if (secondary != other.secondary) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + period.hashCode()
        result = result * 37 + secondary.hashCode()
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """period=$period"""
      result += """secondary=$secondary"""
      return result.joinToString(prefix = "Heartbeat{", separator = ", ", postfix = "}")
    }

    public fun copy(
      period: Int = this.period,
      secondary: Int = this.secondary,
      unknownFields: ByteString = this.unknownFields,
    ): Heartbeat = Heartbeat(period, secondary, unknownFields)

    // The adapter is declared LENGTH_DELIMITED, so when a Heartbeat is nested it is written as a
    // tag, then a byte-length prefix, then its body. The type URL and proto path identify it for
    // Any packing and schema lookups.
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Heartbeat> = object : ProtoAdapter<Heartbeat>(
        FieldEncoding.LENGTH_DELIMITED, 
        Heartbeat::class, 
        "type.googleapis.com/galdevel.StoreAndForward.Heartbeat", 
        PROTO_3, 
        null, 
        "galdevel/storeforward.proto"
      ) {
        // The size is the preserved unknown bytes plus, for each non-zero field, its tag and
        // varint. For period = 30 and secondary = 300 with no unknown fields, that is 1 + 1 + 1 +
        // 2 = 5 bytes. This must match encode exactly, because a parent's length prefix is
        // computed from it.
        public override fun encodedSize(`value`: Heartbeat): Int {
          var size = value.unknownFields.size
          if (value.period != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.period)
          if (value.secondary != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2,
              value.secondary)
          return size
        }

        // The forward writer emits fields in ascending tag order and then appends the unknown
        // bytes. The zero checks mirror encodedSize, so the written length agrees with the
        // computed size.
        public override fun encode(writer: ProtoWriter, `value`: Heartbeat) {
          if (value.period != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.period)
          if (value.secondary != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.secondary)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter builds its output from the end toward the front. The calls therefore
        // run in the opposite order to the forward encode, and the resulting bytes are identical:
        // the unknown fields written first here end up last.
        public override fun encode(writer: ReverseProtoWriter, `value`: Heartbeat) {
          writer.writeBytes(value.unknownFields)
          if (value.secondary != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.secondary)
          if (value.period != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.period)
        }

        // Absent tags leave the zero defaults in place. A repeated tag overwrites the earlier
        // value, so the last one wins. Any other tag is read as an unknown field, and forEachTag
        // returns those bytes for unknownFields.
        public override fun decode(reader: ProtoReader): Heartbeat {
          var period: Int = 0
          var secondary: Int = 0
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> period = ProtoAdapter.UINT32.decode(reader)
              2 -> secondary = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Heartbeat(
            period = period,
            secondary = secondary,
            unknownFields = unknownFields
          )
        }

        // Because no field is marked redacted, redaction only discards the preserved unknown bytes
        // and leaves period and secondary unchanged.
        public override fun redact(`value`: Heartbeat): Heartbeat = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * All three counters are uint32 held in Int, with the same sign caveat above 2^31. The jsonName
   * entries give the camel-case keys used in JSON for the snake_case properties.
   */
  public class History(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "historyMessages",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    public val history_messages: Int = 0,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    public val window: Int = 0,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "lastRequest",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    public val last_request: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<History, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    @Suppress("DEPRECATION")
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The fields are compared after unknownFields in the same way as the outer message, so
     * differing unknown bytes make two instances unequal.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is History) return false
      if (unknownFields != other.unknownFields) return false
      if (history_messages != other.history_messages) return false
      if (window != other.window) return false
      if (last_request != other.last_request) return false
      return true
    }

    /**
     * The hash is cached the same way: a computed value of 0 is never stored as cached.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + history_messages.hashCode()
        result = result * 37 + window.hashCode()
        result = result * 37 + last_request.hashCode()
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """history_messages=$history_messages"""
      result += """window=$window"""
      result += """last_request=$last_request"""
      return result.joinToString(prefix = "History{", separator = ", ", postfix = "}")
    }

    public fun copy(
      history_messages: Int = this.history_messages,
      window: Int = this.window,
      last_request: Int = this.last_request,
      unknownFields: ByteString = this.unknownFields,
    ): History = History(history_messages, window, last_request, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<History> = object : ProtoAdapter<History>(
        FieldEncoding.LENGTH_DELIMITED, 
        History::class, 
        "type.googleapis.com/galdevel.StoreAndForward.History", 
        PROTO_3, 
        null, 
        "galdevel/storeforward.proto"
      ) {
        // Only non-zero fields count toward the size. For example, history_messages = 10 and
        // window = 200 add 1 + 1 and 1 + 2 bytes, which gives 5 in total.
        public override fun encodedSize(`value`: History): Int {
          var size = value.unknownFields.size
          if (value.history_messages != 0) size +=
              ProtoAdapter.UINT32.encodedSizeWithTag(1, value.history_messages)
          if (value.window != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.window)
          if (value.last_request != 0) size +=
              ProtoAdapter.UINT32.encodedSizeWithTag(3, value.last_request)
          return size
        }

        // Fields are written in tag order 1 to 3 with the same zero guards as encodedSize, and the
        // unknown bytes are appended last.
        public override fun encode(writer: ProtoWriter, `value`: History) {
          if (value.history_messages != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
              value.history_messages)
          if (value.window != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.window)
          if (value.last_request != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
              value.last_request)
          writer.writeBytes(value.unknownFields)
        }

        // The order is reversed for the backward writer so the final bytes equal the forward
        // encoding.
        public override fun encode(writer: ReverseProtoWriter, `value`: History) {
          writer.writeBytes(value.unknownFields)
          if (value.last_request != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
              value.last_request)
          if (value.window != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.window)
          if (value.history_messages != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
              value.history_messages)
        }

        // Each missing tag leaves its field at 0. Unrecognized tags, such as fields added to the
        // schema later, are kept in unknownFields and written back on encode.
        public override fun decode(reader: ProtoReader): History {
          var history_messages: Int = 0
          var window: Int = 0
          var last_request: Int = 0
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> history_messages = ProtoAdapter.UINT32.decode(reader)
              2 -> window = ProtoAdapter.UINT32.decode(reader)
              3 -> last_request = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return History(
            history_messages = history_messages,
            window = window,
            last_request = last_request,
            unknownFields = unknownFields
          )
        }

        // No History field is marked redacted, so only the unknown bytes are dropped.
        public override fun redact(`value`: History): History = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Eight uint32 counters and one bool. The heartbeat property here is a Boolean flag and is
   * unrelated to the outer Heartbeat payload field of the same name. Values at or above 2^31 read
   * back as negative Ints.
   */
  public class Statistics(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "messagesTotal",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    public val messages_total: Int = 0,
    /**
     * Number of records I have saved.
     */
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "messagesSaved",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    public val messages_saved: Int = 0,
    /**
     * Maximum number of records I can save.
     */
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "messagesMax",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    public val messages_max: Int = 0,
    /**
     * Router uptime.
     */
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "upTime",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 3,
    )
    public val up_time: Int = 0,
    /**
     * Number of times any client sent a request to my router.
     */
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
    )
    public val requests: Int = 0,
    /**
     * Number of times the history was requested.
     */
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "requestsHistory",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 5,
    )
    public val requests_history: Int = 0,
    /**
     * Is the heartbeat enabled on the server?
     */
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 6,
    )
    public val heartbeat: Boolean = false,
    /**
     * Maximum number of messages we will return in a history request.
     */
    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "returnMax",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 7,
    )
    public val return_max: Int = 0,
    /**
     * Maximum history window we will return in a history request.
     */
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      jsonName = "returnWindow",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 8,
    )
    public val return_window: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Statistics, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    @Suppress("DEPRECATION")
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Every one of the nine fields and unknownFields must match for two instances to be equal.
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Statistics) return false
      if (unknownFields != other.unknownFields) return false
      if (messages_total != other.messages_total) return false
      if (messages_saved != other.messages_saved) return false
      if (messages_max != other.messages_max) return false
      if (up_time != other.up_time) return false
      if (requests != other.requests) return false
      if (requests_history != other.requests_history) return false
      if (heartbeat != other.heartbeat) return false
      if (return_max != other.return_max) return false
      if (return_window != other.return_window) return false
      return true
    }

    // The fields are folded in declaration order with 37 as the multiplier, and the result is
    // cached unless it comes out as 0.
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + messages_total.hashCode()
        result = result * 37 + messages_saved.hashCode()
        result = result * 37 + messages_max.hashCode()
        result = result * 37 + up_time.hashCode()
        result = result * 37 + requests.hashCode()
        result = result * 37 + requests_history.hashCode()
        result = result * 37 + heartbeat.hashCode()
        result = result * 37 + return_max.hashCode()
        result = result * 37 + return_window.hashCode()
        hashCode = result
      }
      return result
    }

    // All fields are printed, zeros included, because none of them is nullable.
    public override fun toString(): String {
      val result = mutableListOf<String>()
      result += """messages_total=$messages_total"""
      result += """messages_saved=$messages_saved"""
      result += """messages_max=$messages_max"""
      result += """up_time=$up_time"""
      result += """requests=$requests"""
      result += """requests_history=$requests_history"""
      result += """heartbeat=$heartbeat"""
      result += """return_max=$return_max"""
      result += """return_window=$return_window"""
      return result.joinToString(prefix = "Statistics{", separator = ", ", postfix = "}")
    }

    public fun copy(
      messages_total: Int = this.messages_total,
      messages_saved: Int = this.messages_saved,
      messages_max: Int = this.messages_max,
      up_time: Int = this.up_time,
      requests: Int = this.requests,
      requests_history: Int = this.requests_history,
      heartbeat: Boolean = this.heartbeat,
      return_max: Int = this.return_max,
      return_window: Int = this.return_window,
      unknownFields: ByteString = this.unknownFields,
    ): Statistics = Statistics(messages_total, messages_saved, messages_max, up_time, requests,
        requests_history, heartbeat, return_max, return_window, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Statistics> = object : ProtoAdapter<Statistics>(
        FieldEncoding.LENGTH_DELIMITED, 
        Statistics::class, 
        "type.googleapis.com/galdevel.StoreAndForward.Statistics", 
        PROTO_3, 
        null, 
        "galdevel/storeforward.proto"
      ) {
        // The bool adds its tag and one byte only when it is true. For example, messages_total = 5
        // plus heartbeat = true gives 2 + 2 = 4 bytes. Each guard here must match the
        // corresponding guard in both encode methods.
        public override fun encodedSize(`value`: Statistics): Int {
          var size = value.unknownFields.size
          if (value.messages_total != 0) size +=
              ProtoAdapter.UINT32.encodedSizeWithTag(1, value.messages_total)
          if (value.messages_saved != 0) size +=
              ProtoAdapter.UINT32.encodedSizeWithTag(2, value.messages_saved)
          if (value.messages_max != 0) size +=
              ProtoAdapter.UINT32.encodedSizeWithTag(3, value.messages_max)
          if (value.up_time != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.up_time)
          if (value.requests != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.requests)
          if (value.requests_history != 0) size +=
              ProtoAdapter.UINT32.encodedSizeWithTag(6, value.requests_history)
          if (value.heartbeat) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.heartbeat)
          if (value.return_max != 0) size +=
              ProtoAdapter.UINT32.encodedSizeWithTag(8, value.return_max)
          if (value.return_window != 0) size +=
              ProtoAdapter.UINT32.encodedSizeWithTag(9, value.return_window)
          return size
        }

        // Fields are written in ascending tag order. The bool is written only when true, which
        // matches encodedSize.
        public override fun encode(writer: ProtoWriter, `value`: Statistics) {
          if (value.messages_total != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
              value.messages_total)
          if (value.messages_saved != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
              value.messages_saved)
          if (value.messages_max != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
              value.messages_max)
          if (value.up_time != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.up_time)
          if (value.requests != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.requests)
          if (value.requests_history != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6,
              value.requests_history)
          if (value.heartbeat) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.heartbeat)
          if (value.return_max != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.return_max)
          if (value.return_window != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9,
              value.return_window)
          writer.writeBytes(value.unknownFields)
        }

        // The tags are written in the reverse order, 9 down to 1, after the unknown bytes, so the
        // backward writer's output equals the forward encoding.
        public override fun encode(writer: ReverseProtoWriter, `value`: Statistics) {
          writer.writeBytes(value.unknownFields)
          if (value.return_window != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 9,
              value.return_window)
          if (value.return_max != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.return_max)
          if (value.heartbeat) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.heartbeat)
          if (value.requests_history != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6,
              value.requests_history)
          if (value.requests != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.requests)
          if (value.up_time != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.up_time)
          if (value.messages_max != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
              value.messages_max)
          if (value.messages_saved != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
              value.messages_saved)
          if (value.messages_total != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1,
              value.messages_total)
        }

        // The locals start at the proto3 defaults, so an empty input yields a Statistics with all
        // zeros and false. Unrecognized tags are preserved in unknownFields.
        public override fun decode(reader: ProtoReader): Statistics {
          var messages_total: Int = 0
          var messages_saved: Int = 0
          var messages_max: Int = 0
          var up_time: Int = 0
          var requests: Int = 0
          var requests_history: Int = 0
          var heartbeat: Boolean = false
          var return_max: Int = 0
          var return_window: Int = 0
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> messages_total = ProtoAdapter.UINT32.decode(reader)
              2 -> messages_saved = ProtoAdapter.UINT32.decode(reader)
              3 -> messages_max = ProtoAdapter.UINT32.decode(reader)
              4 -> up_time = ProtoAdapter.UINT32.decode(reader)
              5 -> requests = ProtoAdapter.UINT32.decode(reader)
              6 -> requests_history = ProtoAdapter.UINT32.decode(reader)
              7 -> heartbeat = ProtoAdapter.BOOL.decode(reader)
              8 -> return_max = ProtoAdapter.UINT32.decode(reader)
              9 -> return_window = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Statistics(
            messages_total = messages_total,
            messages_saved = messages_saved,
            messages_max = messages_max,
            up_time = up_time,
            requests = requests,
            requests_history = requests_history,
            heartbeat = heartbeat,
            return_max = return_max,
            return_window = return_window,
            unknownFields = unknownFields
          )
        }

        // No Statistics field is marked redacted, so redaction returns the same counters without
        // the unknown bytes.
        public override fun redact(`value`: Statistics): Statistics = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Each constant carries the number used on the wire, and the numbers are not contiguous. Router
   * codes run from 0 to 9, client codes from 64 to 68, and CLIENT_ABORT is 106. The constant order
   * therefore does not give its number, so use value, not ordinal.
   */
  public enum class RequestResponse(
    override val `value`: Int,
  ) : WireEnum {
    /**
     * Unset/unused
     */
    UNSET(0),
    /**
     * Router is an error state.
     */
    ROUTER_ERROR(1),
    /**
     * Router is sending a keepalive message.
     */
    ROUTER_HEARTBEAT(2),
    ROUTER_PING(3),
    /**
     * Router is sending a response to a ping.
     */
    ROUTER_PONG(4),
    /**
     * Router is currently busy. Please try again later.
     */
    ROUTER_BUSY(5),
    /**
     * Router is responding to a request for history.
     */
    ROUTER_HISTORY(6),
    /**
     * Router is responding to a request for stats.
     */
    ROUTER_STATS(7),
    /**
     * Router sends a text message from its history that was a direct message.
     */
    ROUTER_TEXT_DIRECT(8),
    /**
     * Router sends a text message from its history that was a broadcast.
     */
    ROUTER_TEXT_BROADCAST(9),
    /**
     * Client codes start at 64, so the numbers 10 to 63 have no constant, and fromValue returns
     * null for them.
     */
    CLIENT_ERROR(64),
    CLIENT_HISTORY(65),
    CLIENT_STATS(66),
    CLIENT_PING(67),
    CLIENT_PONG(68),
    /**
     * Client is aborting the request.
     */
    CLIENT_ABORT(106),
    ;

    /**
     * The adapter treats UNSET as the identity value. When fromValue returns null, EnumAdapter
     * raises EnumConstantNotFoundException, and the outer decode catches it.
     */
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<RequestResponse> = object : EnumAdapter<RequestResponse>(
        RequestResponse::class, 
        PROTO_3, 
        UNSET
      ) {
        protected override fun fromValue(`value`: Int): RequestResponse? = RequestResponse.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): RequestResponse? = when (value) {
        0 -> UNSET
        1 -> ROUTER_ERROR
        2 -> ROUTER_HEARTBEAT
        3 -> ROUTER_PING
        4 -> ROUTER_PONG
        5 -> ROUTER_BUSY
        6 -> ROUTER_HISTORY
        7 -> ROUTER_STATS
        8 -> ROUTER_TEXT_DIRECT
        9 -> ROUTER_TEXT_BROADCAST
        64 -> CLIENT_ERROR
        65 -> CLIENT_HISTORY
        66 -> CLIENT_STATS
        67 -> CLIENT_PING
        68 -> CLIENT_PONG
        106 -> CLIENT_ABORT
        else -> null
      }
    }
  }

  /**
   * The outer adapter delegates each payload to its nested type's ADAPTER, and the enum field to
   * RequestResponse.ADAPTER.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StoreAndForward> = object : ProtoAdapter<StoreAndForward>(
      FieldEncoding.LENGTH_DELIMITED, 
      StoreAndForward::class, 
      "type.googleapis.com/galdevel.StoreAndForward", 
      PROTO_3, 
      null, 
      "galdevel/storeforward.proto"
    ) {
      // rr is counted only when it is not UNSET. Each payload's encodedSizeWithTag adds 0 when the
      // payload is null; otherwise it adds the tag, the length prefix and the body. For example,
      // rr = ROUTER_PING with heartbeat = Heartbeat(period = 30) gives 2 + (1 + 1 + 2) = 6 bytes.
      public override fun encodedSize(`value`: StoreAndForward): Int {
        var size = value.unknownFields.size
        if (value.rr != RequestResponse.UNSET) size +=
            RequestResponse.ADAPTER.encodedSizeWithTag(1, value.rr)
        size += Statistics.ADAPTER.encodedSizeWithTag(2, value.stats)
        size += History.ADAPTER.encodedSizeWithTag(3, value.history)
        size += Heartbeat.ADAPTER.encodedSizeWithTag(4, value.heartbeat)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.text)
        return size
      }

      // The payload calls need no null guard because encodeWithTag writes nothing for null. A
      // present but empty payload, such as an all-zero Heartbeat or empty text, is still written
      // as a tag with a zero length, which keeps the chosen oneof case.
      public override fun encode(writer: ProtoWriter, `value`: StoreAndForward) {
        if (value.rr != RequestResponse.UNSET) RequestResponse.ADAPTER.encodeWithTag(writer, 1,
            value.rr)
        Statistics.ADAPTER.encodeWithTag(writer, 2, value.stats)
        History.ADAPTER.encodeWithTag(writer, 3, value.history)
        Heartbeat.ADAPTER.encodeWithTag(writer, 4, value.heartbeat)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.text)
        writer.writeBytes(value.unknownFields)
      }

      // The calls mirror the forward encode in reverse for the backward writer: unknown bytes
      // first, then tags 5 down to 1.
      public override fun encode(writer: ReverseProtoWriter, `value`: StoreAndForward) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.text)
        Heartbeat.ADAPTER.encodeWithTag(writer, 4, value.heartbeat)
        History.ADAPTER.encodeWithTag(writer, 3, value.history)
        Statistics.ADAPTER.encodeWithTag(writer, 2, value.stats)
        if (value.rr != RequestResponse.UNSET) RequestResponse.ADAPTER.encodeWithTag(writer, 1,
            value.rr)
      }

      // Every payload starts as null and rr starts as UNSET. The constructor call at the end
      // applies the one-payload check to whatever was read.
      public override fun decode(reader: ProtoReader): StoreAndForward {
        var rr: RequestResponse = RequestResponse.UNSET
        var stats: Statistics? = null
        var history: History? = null
        var heartbeat: Heartbeat? = null
        var text: ByteString? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An rr number with no constant, such as 20, leaves rr as UNSET. The raw number is
            // stored as a varint unknown field under tag 1, so encode writes it back and the value
            // survives a round trip.
            1 -> try {
              rr = RequestResponse.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            // Each nested adapter reads one length-delimited body. If a tag repeats, the later
            // occurrence replaces the earlier one.
            2 -> stats = Statistics.ADAPTER.decode(reader)
            3 -> history = History.ADAPTER.decode(reader)
            4 -> heartbeat = Heartbeat.ADAPTER.decode(reader)
            5 -> text = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StoreAndForward(
          rr = rr,
          stats = stats,
          history = history,
          heartbeat = heartbeat,
          text = text,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into whichever payload is present and clears the outer unknown bytes.
      // rr and text are carried over unchanged.
      public override fun redact(`value`: StoreAndForward): StoreAndForward = value.copy(
        stats = value.stats?.let(Statistics.ADAPTER::redact),
        history = value.history?.let(History.ADAPTER::redact),
        heartbeat = value.heartbeat?.let(Heartbeat.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}

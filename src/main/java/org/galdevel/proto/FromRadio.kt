/*
 * Models a packet sent from the radio to the phone and converts it to and from the protobuf wire
 * format through the Wire library. A FromRadio holds an id and at most one payload from the
 * payload_variant group, and the init block checks that rule on every construction. Values are
 * built through the constructor, through copy, or by ADAPTER.decode, so that rule also applies to
 * copies and to decoded bytes. ADAPTER measures, writes in either direction, reads and redacts
 * messages, and delegates each nested payload to that payload type's own adapter. The equals,
 * hashCode and toString methods compare and print the same fields.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * A packet sent from the radio to the phone.
 * At most one of the payload_variant fields may be set.
 */
class FromRadio(
  /**
   * The packet id
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "org.galdevel.proto.MeshPacket#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 1,
  )
  val packet: MeshPacket? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.galdevel.proto.MyNodeInfo#ADAPTER",
    jsonName = "myInfo",
    oneofName = "payload_variant",
    schemaIndex = 2,
  )
  val my_info: MyNodeInfo? = null,
  @field:WireField(
    tag = 4,
    adapter = "org.galdevel.proto.NodeInfo#ADAPTER",
    jsonName = "nodeInfo",
    oneofName = "payload_variant",
    schemaIndex = 3,
  )
  val node_info: NodeInfo? = null,
  @field:WireField(
    tag = 5,
    adapter = "org.galdevel.proto.Config#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 4,
  )
  val config: Config? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.galdevel.proto.LogRecord#ADAPTER",
    jsonName = "logRecord",
    oneofName = "payload_variant",
    schemaIndex = 5,
  )
  val log_record: LogRecord? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    jsonName = "configCompleteId",
    oneofName = "payload_variant",
    schemaIndex = 6,
  )
  val config_complete_id: Int? = null,
  /**
   * Sent to tell clients the radio has just rebooted.
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    oneofName = "payload_variant",
    schemaIndex = 7,
  )
  val rebooted: Boolean? = null,
  @field:WireField(
    tag = 9,
    adapter = "org.galdevel.proto.ModuleConfig#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 8,
  )
  val moduleConfig: ModuleConfig? = null,
  @field:WireField(
    tag = 10,
    adapter = "org.galdevel.proto.Channel#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 9,
  )
  val channel: Channel? = null,
  @field:WireField(
    tag = 11,
    adapter = "org.galdevel.proto.QueueStatus#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 10,
  )
  val queueStatus: QueueStatus? = null,
  @field:WireField(
    tag = 12,
    adapter = "org.galdevel.proto.XModem#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 11,
  )
  val xmodemPacket: XModem? = null,
  @field:WireField(
    tag = 13,
    adapter = "org.galdevel.proto.DeviceMetadata#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 12,
  )
  val metadata: DeviceMetadata? = null,
  @field:WireField(
    tag = 14,
    adapter = "org.galdevel.proto.MqttClientProxyMessage#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 13,
  )
  val mqttClientProxyMessage: MqttClientProxyMessage? = null,
  @field:WireField(
    tag = 15,
    adapter = "org.galdevel.proto.FileInfo#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 14,
  )
  val fileInfo: FileInfo? = null,
  @field:WireField(
    tag = 16,
    adapter = "org.galdevel.proto.ClientNotification#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 15,
  )
  val clientNotification: ClientNotification? = null,
  @field:WireField(
    tag = 17,
    adapter = "org.galdevel.proto.DeviceUIConfig#ADAPTER",
    oneofName = "payload_variant",
    schemaIndex = 16,
  )
  val deviceuiConfig: DeviceUIConfig? = null,
  @field:WireField(
    tag = 18,
    adapter = "org.galdevel.proto.LockdownStatus#ADAPTER",
    jsonName = "lockdownStatus",
    oneofName = "payload_variant",
    schemaIndex = 17,
  )
  val lockdown_status: LockdownStatus? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FromRadio, Nothing>(ADAPTER, unknownFields) {
  // Runs on every construction, so direct calls, copy and ADAPTER.decode all hit it. Decoding
  // bytes that carry two different payload tags, such as 2 and 10, therefore fails here instead of
  // returning a message.
  init {
    // countNonNull counts the payload arguments that are set, and require throws
    // IllegalArgumentException with the message below when the count is 2 or more. A count of 0 is
    // allowed, so a FromRadio with only an id is valid. The id is left out of the count because it
    // is not part of the group.
    require(
      countNonNull(
        packet,
        my_info,
        node_info,
        config,
        log_record,
        config_complete_id,
        rebooted,
        moduleConfig,
        channel,
        queueStatus,
        xmodemPacket,
        metadata,
        mqttClientProxyMessage,
        fileInfo,
        clientNotification,
        deviceuiConfig,
        lockdown_status,
      ) <= 1
    ) {
      "At most one of packet, my_info, node_info, config, log_record, config_complete_id, rebooted, " +
      "moduleConfig, channel, queueStatus, xmodemPacket, metadata, mqttClientProxyMessage, fileInfo, " +
      "clientNotification, deviceuiConfig, lockdown_status may be non-null"
    }
  }

  // Hidden from Kotlin callers and throws if reached, so copy is the way to get a changed message.
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError(
    "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin"
  )

  // Two messages are equal only when their unknown field bytes also match, so a decoded message
  // carrying unrecognised tags differs from one built with the same known fields. The cheap
  // identity and type checks run first, then each field is compared with its own equals.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FromRadio) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (packet != other.packet) return false
    if (my_info != other.my_info) return false
    if (node_info != other.node_info) return false
    if (config != other.config) return false
    if (log_record != other.log_record) return false
    if (config_complete_id != other.config_complete_id) return false
    if (rebooted != other.rebooted) return false
    if (moduleConfig != other.moduleConfig) return false
    if (channel != other.channel) return false
    if (queueStatus != other.queueStatus) return false
    if (xmodemPacket != other.xmodemPacket) return false
    if (metadata != other.metadata) return false
    if (mqttClientProxyMessage != other.mqttClientProxyMessage) return false
    if (fileInfo != other.fileInfo) return false
    if (clientNotification != other.clientNotification) return false
    if (deviceuiConfig != other.deviceuiConfig) return false
    if (lockdown_status != other.lockdown_status) return false
    return true
  }

  // The result is cached in the hashCode field inherited from Message, and 0 means it has not been
  // computed yet. A message whose hash really is 0 is therefore recomputed on each call, with the
  // same result.
  override fun hashCode(): Int {
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Each step multiplies by 37 and adds the next field, so the position of a field matters. A
    // null field adds 0 but the running value is still multiplied. For example, with an
    // unknownFields hash of h and an id of 5, the value after this line is h*37+5.
    result = result * 37 + id.hashCode()
    result = result * 37 + (packet?.hashCode() ?: 0)
    result = result * 37 + (my_info?.hashCode() ?: 0)
    result = result * 37 + (node_info?.hashCode() ?: 0)
    result = result * 37 + (config?.hashCode() ?: 0)
    result = result * 37 + (log_record?.hashCode() ?: 0)
    result = result * 37 + (config_complete_id?.hashCode() ?: 0)
    result = result * 37 + (rebooted?.hashCode() ?: 0)
    result = result * 37 + (moduleConfig?.hashCode() ?: 0)
    result = result * 37 + (channel?.hashCode() ?: 0)
    result = result * 37 + (queueStatus?.hashCode() ?: 0)
    result = result * 37 + (xmodemPacket?.hashCode() ?: 0)
    result = result * 37 + (metadata?.hashCode() ?: 0)
    result = result * 37 + (mqttClientProxyMessage?.hashCode() ?: 0)
    result = result * 37 + (fileInfo?.hashCode() ?: 0)
    result = result * 37 + (clientNotification?.hashCode() ?: 0)
    result = result * 37 + (deviceuiConfig?.hashCode() ?: 0)
    result = result * 37 + (lockdown_status?.hashCode() ?: 0)
    hashCode = result
    return result
  }

  // The id is always printed, and every other field is printed only when non-null. For example, a
  // message with id 5 and rebooted true prints as FromRadio{id=5, rebooted=true}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=$id"""
    if (packet != null) result += """packet=$packet"""
    if (my_info != null) result += """my_info=$my_info"""
    if (node_info != null) result += """node_info=$node_info"""
    if (config != null) result += """config=$config"""
    if (log_record != null) result += """log_record=$log_record"""
    if (config_complete_id != null) result += """config_complete_id=$config_complete_id"""
    if (rebooted != null) result += """rebooted=$rebooted"""
    if (moduleConfig != null) result += """moduleConfig=$moduleConfig"""
    if (channel != null) result += """channel=$channel"""
    if (queueStatus != null) result += """queueStatus=$queueStatus"""
    if (xmodemPacket != null) result += """xmodemPacket=$xmodemPacket"""
    if (metadata != null) result += """metadata=$metadata"""
    if (mqttClientProxyMessage != null) result += """mqttClientProxyMessage=$mqttClientProxyMessage"""
    if (fileInfo != null) result += """fileInfo=$fileInfo"""
    if (clientNotification != null) result += """clientNotification=$clientNotification"""
    if (deviceuiConfig != null) result += """deviceuiConfig=$deviceuiConfig"""
    if (lockdown_status != null) result += """lockdown_status=$lockdown_status"""
    return result.joinToString(prefix = "FromRadio{", separator = ", ", postfix = "}")
  }

  // Builds the new value through the constructor, so the at-most-one rule applies. Calling
  // copy(channel = c) on a message whose packet is set throws. To switch payloads, pass null for
  // the old one in the same call.
  fun copy(
    id: Int = this.id,
    packet: MeshPacket? = this.packet,
    my_info: MyNodeInfo? = this.my_info,
    node_info: NodeInfo? = this.node_info,
    config: Config? = this.config,
    log_record: LogRecord? = this.log_record,
    config_complete_id: Int? = this.config_complete_id,
    rebooted: Boolean? = this.rebooted,
    moduleConfig: ModuleConfig? = this.moduleConfig,
    channel: Channel? = this.channel,
    queueStatus: QueueStatus? = this.queueStatus,
    xmodemPacket: XModem? = this.xmodemPacket,
    metadata: DeviceMetadata? = this.metadata,
    mqttClientProxyMessage: MqttClientProxyMessage? = this.mqttClientProxyMessage,
    fileInfo: FileInfo? = this.fileInfo,
    clientNotification: ClientNotification? = this.clientNotification,
    deviceuiConfig: DeviceUIConfig? = this.deviceuiConfig,
    lockdown_status: LockdownStatus? = this.lockdown_status,
    unknownFields: ByteString = this.unknownFields,
  ) = FromRadio(
    id, packet, my_info, node_info, config, log_record, config_complete_id,
    rebooted, moduleConfig, channel, queueStatus, xmodemPacket, metadata,
    mqttClientProxyMessage, fileInfo, clientNotification, deviceuiConfig,
    lockdown_status, unknownFields
  )

  companion object {
    // Fixed version number used when a message is serialized with Java serialization.
    private const val serialVersionUID: Long = 0L

    // Exposed as a static field so Java code and the other messages' adapters can reach it. It is
    // the adapter named by the fields of the other messages that embed a FromRadio. The arguments
    // give the length-delimited wire type, the type URL, proto3 syntax and the schema file the
    // type comes from.
    @JvmField
    val ADAPTER: ProtoAdapter<FromRadio> = object : ProtoAdapter<FromRadio>(
      FieldEncoding.LENGTH_DELIMITED, 
      FromRadio::class, 
      "type.googleapis.com/galdevel.FromRadio", 
      Syntax.PROTO_3, 
      null, 
      "galdevel/mesh.proto"
    ) {
      // Adds up the bytes that encode will write, starting with the raw unknown field bytes. The
      // encodedSizeWithTag method returns 0 for a null value, so only the one set payload
      // contributes. This sum must stay in step with both encode methods, because length prefixes
      // for enclosing messages are taken from it.
      override fun encodedSize(value: FromRadio): Int {
        var size = value.unknownFields.size
        // The id has proto3 implicit presence, so 0 is neither counted nor written. After a round
        // trip, an id of 0 and an absent id cannot be told apart.
        if (value.id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.id)
        size += MeshPacket.ADAPTER.encodedSizeWithTag(2, value.packet)
        size += MyNodeInfo.ADAPTER.encodedSizeWithTag(3, value.my_info)
        size += NodeInfo.ADAPTER.encodedSizeWithTag(4, value.node_info)
        size += Config.ADAPTER.encodedSizeWithTag(5, value.config)
        size += LogRecord.ADAPTER.encodedSizeWithTag(6, value.log_record)
        // The config_complete_id and rebooted fields are nullable oneof members, so they are
        // written whenever they are non-null, even as 0 or false. Only null leaves them out. That
        // keeps which payload was chosen across a round trip.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.config_complete_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.rebooted)
        size += ModuleConfig.ADAPTER.encodedSizeWithTag(9, value.moduleConfig)
        size += Channel.ADAPTER.encodedSizeWithTag(10, value.channel)
        size += QueueStatus.ADAPTER.encodedSizeWithTag(11, value.queueStatus)
        size += XModem.ADAPTER.encodedSizeWithTag(12, value.xmodemPacket)
        size += DeviceMetadata.ADAPTER.encodedSizeWithTag(13, value.metadata)
        size += MqttClientProxyMessage.ADAPTER.encodedSizeWithTag(14, value.mqttClientProxyMessage)
        size += FileInfo.ADAPTER.encodedSizeWithTag(15, value.fileInfo)
        size += ClientNotification.ADAPTER.encodedSizeWithTag(16, value.clientNotification)
        size += DeviceUIConfig.ADAPTER.encodedSizeWithTag(17, value.deviceuiConfig)
        size += LockdownStatus.ADAPTER.encodedSizeWithTag(18, value.lockdown_status)
        return size
      }

      // Writes the fields in ascending tag order and appends the preserved unknown field bytes
      // last. Null fields produce no output.
      override fun encode(writer: ProtoWriter, value: FromRadio) {
        if (value.id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.id)
        MeshPacket.ADAPTER.encodeWithTag(writer, 2, value.packet)
        MyNodeInfo.ADAPTER.encodeWithTag(writer, 3, value.my_info)
        NodeInfo.ADAPTER.encodeWithTag(writer, 4, value.node_info)
        Config.ADAPTER.encodeWithTag(writer, 5, value.config)
        LogRecord.ADAPTER.encodeWithTag(writer, 6, value.log_record)
        ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.config_complete_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.rebooted)
        ModuleConfig.ADAPTER.encodeWithTag(writer, 9, value.moduleConfig)
        Channel.ADAPTER.encodeWithTag(writer, 10, value.channel)
        QueueStatus.ADAPTER.encodeWithTag(writer, 11, value.queueStatus)
        XModem.ADAPTER.encodeWithTag(writer, 12, value.xmodemPacket)
        DeviceMetadata.ADAPTER.encodeWithTag(writer, 13, value.metadata)
        MqttClientProxyMessage.ADAPTER.encodeWithTag(writer, 14, value.mqttClientProxyMessage)
        FileInfo.ADAPTER.encodeWithTag(writer, 15, value.fileInfo)
        ClientNotification.ADAPTER.encodeWithTag(writer, 16, value.clientNotification)
        DeviceUIConfig.ADAPTER.encodeWithTag(writer, 17, value.deviceuiConfig)
        LockdownStatus.ADAPTER.encodeWithTag(writer, 18, value.lockdown_status)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter builds its output from the end backwards, so the steps run in the
      // opposite order to the forward encoder. The unknown bytes go first, then tags 18 down to 1.
      // The bytes that result match the forward encoder's layout.
      override fun encode(writer: ReverseProtoWriter, value: FromRadio) {
        writer.writeBytes(value.unknownFields)
        LockdownStatus.ADAPTER.encodeWithTag(writer, 18, value.lockdown_status)
        DeviceUIConfig.ADAPTER.encodeWithTag(writer, 17, value.deviceuiConfig)
        ClientNotification.ADAPTER.encodeWithTag(writer, 16, value.clientNotification)
        FileInfo.ADAPTER.encodeWithTag(writer, 15, value.fileInfo)
        MqttClientProxyMessage.ADAPTER.encodeWithTag(writer, 14, value.mqttClientProxyMessage)
        DeviceMetadata.ADAPTER.encodeWithTag(writer, 13, value.metadata)
        XModem.ADAPTER.encodeWithTag(writer, 12, value.xmodemPacket)
        QueueStatus.ADAPTER.encodeWithTag(writer, 11, value.queueStatus)
        Channel.ADAPTER.encodeWithTag(writer, 10, value.channel)
        ModuleConfig.ADAPTER.encodeWithTag(writer, 9, value.moduleConfig)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.rebooted)
        ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.config_complete_id)
        LogRecord.ADAPTER.encodeWithTag(writer, 6, value.log_record)
        Config.ADAPTER.encodeWithTag(writer, 5, value.config)
        NodeInfo.ADAPTER.encodeWithTag(writer, 4, value.node_info)
        MyNodeInfo.ADAPTER.encodeWithTag(writer, 3, value.my_info)
        MeshPacket.ADAPTER.encodeWithTag(writer, 2, value.packet)
        // The same zero-id rule applies here as in the forward encoder, so both writers agree on
        // whether field 1 appears.
        if (value.id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.id)
      }

      // Starts every field at its absent value and reads tags until the reader reports the end of
      // the message. It then passes everything to the constructor, so the at-most-one check runs
      // on the decoded result.
      override fun decode(reader: ProtoReader): FromRadio {
        var id = 0
        var packet: MeshPacket? = null
        var my_info: MyNodeInfo? = null
        var node_info: NodeInfo? = null
        var config: Config? = null
        var log_record: LogRecord? = null
        var config_complete_id: Int? = null
        var rebooted: Boolean? = null
        var moduleConfig: ModuleConfig? = null
        var channel: Channel? = null
        var queueStatus: QueueStatus? = null
        var xmodemPacket: XModem? = null
        var metadata: DeviceMetadata? = null
        var mqttClientProxyMessage: MqttClientProxyMessage? = null
        var fileInfo: FileInfo? = null
        var clientNotification: ClientNotification? = null
        var deviceuiConfig: DeviceUIConfig? = null
        var lockdown_status: LockdownStatus? = null
        // The token marks where this message starts. It must be passed back to
        // endMessageAndGetUnknownFields below, so that nested messages and unknown bytes are
        // tracked per message.
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // A tag of -1 means the bytes for this message are used up.
          if (tag == -1) break
          when (tag) {
            // If a tag appears more than once, the later value overwrites the earlier one. For
            // field 2, the last MeshPacket read wins.
            1 -> id = ProtoAdapter.UINT32.decode(reader)
            2 -> packet = MeshPacket.ADAPTER.decode(reader)
            3 -> my_info = MyNodeInfo.ADAPTER.decode(reader)
            4 -> node_info = NodeInfo.ADAPTER.decode(reader)
            5 -> config = Config.ADAPTER.decode(reader)
            6 -> log_record = LogRecord.ADAPTER.decode(reader)
            7 -> config_complete_id = ProtoAdapter.UINT32.decode(reader)
            8 -> rebooted = ProtoAdapter.BOOL.decode(reader)
            9 -> moduleConfig = ModuleConfig.ADAPTER.decode(reader)
            10 -> channel = Channel.ADAPTER.decode(reader)
            11 -> queueStatus = QueueStatus.ADAPTER.decode(reader)
            12 -> xmodemPacket = XModem.ADAPTER.decode(reader)
            13 -> metadata = DeviceMetadata.ADAPTER.decode(reader)
            14 -> mqttClientProxyMessage = MqttClientProxyMessage.ADAPTER.decode(reader)
            15 -> fileInfo = FileInfo.ADAPTER.decode(reader)
            16 -> clientNotification = ClientNotification.ADAPTER.decode(reader)
            17 -> deviceuiConfig = DeviceUIConfig.ADAPTER.decode(reader)
            // Tags above 18, or any other tag not listed, are kept as raw bytes and not dropped.
            // They come back as unknownFields and are re-emitted by encode.
            18 -> lockdown_status = LockdownStatus.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Values that break the at-most-one rule make this call throw IllegalArgumentException out
        // of decode.
        return FromRadio(
          id, packet, my_info, node_info, config, log_record, config_complete_id,
          rebooted, moduleConfig, channel, queueStatus, xmodemPacket, metadata,
          mqttClientProxyMessage, fileInfo, clientNotification, deviceuiConfig,
          lockdown_status, reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Returns a copy in which each set message payload is replaced by the result of its own
      // adapter's redact. The scalar fields id, config_complete_id and rebooted are kept
      // unchanged. Unknown field bytes are dropped. Since at most one payload can be set, the copy
      // cannot trip the constructor check.
      override fun redact(value: FromRadio): FromRadio = value.copy(
        packet = value.packet?.let(MeshPacket.ADAPTER::redact),
        my_info = value.my_info?.let(MyNodeInfo.ADAPTER::redact),
        node_info = value.node_info?.let(NodeInfo.ADAPTER::redact),
        config = value.config?.let(Config.ADAPTER::redact),
        log_record = value.log_record?.let(LogRecord.ADAPTER::redact),
        moduleConfig = value.moduleConfig?.let(ModuleConfig.ADAPTER::redact),
        channel = value.channel?.let(Channel.ADAPTER::redact),
        queueStatus = value.queueStatus?.let(QueueStatus.ADAPTER::redact),
        xmodemPacket = value.xmodemPacket?.let(XModem.ADAPTER::redact),
        metadata = value.metadata?.let(DeviceMetadata.ADAPTER::redact),
        mqttClientProxyMessage = value.mqttClientProxyMessage?.let(MqttClientProxyMessage.ADAPTER::redact),
        fileInfo = value.fileInfo?.let(FileInfo.ADAPTER::redact),
        clientNotification = value.clientNotification?.let(ClientNotification.ADAPTER::redact),
        deviceuiConfig = value.deviceuiConfig?.let(DeviceUIConfig.ADAPTER::redact),
        lockdown_status = value.lockdown_status?.let(LockdownStatus.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}

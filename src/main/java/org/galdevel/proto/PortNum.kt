package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * For any new 'apps' that run on the device or via sister apps on phones/PCs they should pick and use a
 * unique 'portnum' for their application.
 * If you are making a new app using galdevel, please send in a pull request to add your 'portnum' to this
 * master table.
 * PortNums should be assigned in the following range:
 * 0-63   Core Galdevel use, do not use for third party apps
 * 64-127 Registered 3rd party apps, send in a pull request that adds a new entry to portnums.proto to
 *        register your application
 * 256-511 Use one of these portnums for your private applications that you don't want to register publicly
 * All other values are reserved.
 * Note: This was formerly a Type enum named 'typ' with the same id #
 * We have change to this 'portnum' based scheme for specifying app handlers for particular payloads.
 * This change is backwards compatible by treating the legacy OPAQUE/CLEAR_TEXT values identically.
 */
public enum class PortNum(
  override val `value`: kotlin.Int,
) : WireEnum {
  /**
   * Deprecated: do not use in new code (formerly called OPAQUE)
   * A message sent from a device outside of the mesh, in a form the mesh does not understand
   */
  UNKNOWN_APP(0),
  /**
   * A simple UTF-8 text message, which even the little micros in the mesh
   * can understand and show on their screen eventually in some circumstances
   * even signal might send messages in this form (see below)
   */
  TEXT_MESSAGE_APP(1),
  /**
   * Reserved for built-in GPIO/example app.
   * See remote_hardware.proto/HardwareMessage for details on the message sent/received to this port number
   */
  REMOTE_HARDWARE_APP(2),
  /**
   * The built-in position messaging app.
   * Payload is a Position message.
   */
  POSITION_APP(3),
  /**
   * The built-in user info app.
   * Payload is a User message.
   */
  NODEINFO_APP(4),
  /**
   * Protocol control packets for mesh protocol use.
   * Payload is a Routing message.
   */
  ROUTING_APP(5),
  /**
   * Admin control packets, used to change node configuration.
   * Payload is a AdminMessage message.
   */
  ADMIN_APP(6),
  /**
   * Compressed TEXT_MESSAGE payloads.
   */
  TEXT_MESSAGE_COMPRESSED_APP(7),
  /**
   * Waypoint payloads.
   * Use Waypoint message.
   */
  WAYPOINT_APP(8),
  /**
   * Audio Payloads.
   * encapsulated codec2 packets. on 2.4 GHZ Bandwidths only
   * for now
   */
  AUDIO_APP(9),
  /**
   * Same as Text Message but originating from Detection Sensor Module.
   */
  DETECTION_SENSOR_APP(10),
  /**
   * Same as Text Message but used for critical alerts.
   */
  ALERT_APP(11),
  /**
   * Module/port for handling key verification requests.
   */
  KEY_VERIFICATION_APP(12),
  /**
   * Remote shell module/port.
   */
  REMOTE_SHELL_APP(13),
  /**
   * Provides a 'ping' service that replies to any packet it receives.
   * Also serves as a small example module.
   * For Android, this message is either "Ping", or "Pong"
   */
  REPLY_APP(32),
  /**
   * Used for the python IP tunnel feature
   */
  IP_TUNNEL_APP(33),
  /**
   * Module/port for counting packets
   */
  PAXCOUNTER_APP(34),
  /**
   * Store and Forward++
   * Primary difference from V1:  The application is more in charge/visibility of the process.  While the radio will
   * passively
   * forward most packets into and out of Flash, special packets will be consumed into the app for special processing.
   */
  STORE_FORWARD_PLUSPLUS_APP(35),
  /**
   * Encapsulated node information sent by an ESP32 node,
   * to relay information to its connected Galdevel mesh.
   * Not intended for use on Nodes running Galdevel firmware.
   */
  NODE_STATUS_APP(36),
  /**
   * Provides a hardware serial interface to send and receive from the Galdevel network.
   * Connect to the RX/TX pins of a device to interface with the mesh.Note that for galdevel-arduino,
   */
  SERIAL_APP(64),
  /**
   * STORE_FORWARD_APP (Work in Progress)
   */
  STORE_FORWARD_APP(65),
  /**
   * Optional port for messages for the range test module.
   */
  RANGE_TEST_APP(66),
  /**
   * Provides a format to send and receive telemetry data from the Galdevel network.
   */
  TELEMETRY_APP(67),
  /**
   * Experimental tools for estimating node position without a GPS
   */
  ZPS_APP(68),
  /**
   * Used to let multiple instances of Linux native applications communicate
   * as if they did using their LoRa chip.
   */
  SIMULATOR_APP(69),
  /**
   * Provides a traceroute functionality to show the route a packet towards
   * a certain destination would take on the mesh. Contains a RouteDiscovery message as payload.
   */
  TRACEROUTE_APP(70),
  /**
   * Aggregates edge info for the network by sending out a list of each node's neighbors
   */
  NEIGHBORINFO_APP(71),
  /**
   * ATAK Plugin
   * Portnum for payloads from the official Galdevel ATAK plugin
   */
  ATAK_PLUGIN(72),
  /**
   * Provides unencrypted information about a node for consumption by a map via MQTT
   */
  MAP_REPORT_APP(73),
  /**
   * PowerStress based monitoring support (for automated power consumption testing)
   */
  POWERSTRESS_APP(74),
  LORAWAN_BRIDGE(75),
  /**
   * Retired RETICULUM_TUNNEL_APP enumerator retained to preserve its wire-value slot.
   */
  RETICULUM_TUNNEL_APP(76),
  /**
   * Retired CAYENNE_APP enumerator retained to preserve its wire-value slot.
   */
  CAYENNE_APP(77),
  /**
   * Official Galdevel ATAK plugin over V2
   * Compress base payloads and uses new portnum to avoid conflict with older atak plugin.
   */
  ATAK_PLUGIN_V2(78),
  /**
   * IA GROUP ALARM / Endpoints MODULE
   */
  GROUPALARM_APP(112),
  /**
   * Private applications should use portnums >= 256.
   * To simplify initial development and testing you can use "PRIVATE_APP"
   * in your code without needing to rebuild protobuf files (via regen-protos.sh)
   */
  PRIVATE_APP(256),
  /**
   * ATAK Forwarder module
   */
  ATAK_FORWARDER(257),
  /**
   *
   * Currently we limit port nums to no higher than this value
   */
  MAX(511),
  /**
   * A new constant must also get a branch in fromValue below. Without one, its wire value decodes
   * to null.
   */
  ;

  public companion object {
    /**
     * One shared, stateless adapter instance, used by every message that carries a PortNum field.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<PortNum> = object : EnumAdapter<PortNum>(
      PortNum::class,
      Syntax.PROTO_3,
      UNKNOWN_APP
    ) {
      // Every decode goes through fromValue, so an unlisted number yields null here. The library
      // then reports it as an unknown enum constant instead of a PortNum. UNKNOWN_APP (0) is the
      // identity value, used when the field is absent.
      override fun fromValue(`value`: kotlin.Int): PortNum? = PortNum.fromValue(value)
    }

    /**
     * Returns null, never throws, for any value not listed below. That covers negatives, gaps such
     * as 14-31, 37-63 and 79-111, and unlisted values in the private range. For example,
     * fromValue(300) is null even though 300 lies within 256-511.
     */
    @JvmStatic
    public fun fromValue(`value`: kotlin.Int): PortNum? = when (value) {
      // 0 is also what a proto3 field reads as when it was never sent, so an absent port and
      // UNKNOWN_APP look the same.
      0 -> UNKNOWN_APP
      1 -> TEXT_MESSAGE_APP
      2 -> REMOTE_HARDWARE_APP
      3 -> POSITION_APP
      4 -> NODEINFO_APP
      5 -> ROUTING_APP
      6 -> ADMIN_APP
      7 -> TEXT_MESSAGE_COMPRESSED_APP
      8 -> WAYPOINT_APP
      9 -> AUDIO_APP
      10 -> DETECTION_SENSOR_APP
      11 -> ALERT_APP
      12 -> KEY_VERIFICATION_APP
      13 -> REMOTE_SHELL_APP
      32 -> REPLY_APP
      33 -> IP_TUNNEL_APP
      34 -> PAXCOUNTER_APP
      35 -> STORE_FORWARD_PLUSPLUS_APP
      36 -> NODE_STATUS_APP
      64 -> SERIAL_APP
      65 -> STORE_FORWARD_APP
      66 -> RANGE_TEST_APP
      67 -> TELEMETRY_APP
      68 -> ZPS_APP
      69 -> SIMULATOR_APP
      70 -> TRACEROUTE_APP
      71 -> NEIGHBORINFO_APP
      72 -> ATAK_PLUGIN
      73 -> MAP_REPORT_APP
      74 -> POWERSTRESS_APP
      75 -> LORAWAN_BRIDGE
      // Retired values keep their mapping so payloads still carrying 76 or 77 decode to a named
      // constant rather than null.
      76 -> RETICULUM_TUNNEL_APP
      77 -> CAYENNE_APP
      78 -> ATAK_PLUGIN_V2
      112 -> GROUPALARM_APP
      256 -> PRIVATE_APP
      257 -> ATAK_FORWARDER
      // MAX is itself a decodable constant: 511 maps here, while 510 or 512 return null.
      511 -> MAX
      else -> null
    }
  }
}

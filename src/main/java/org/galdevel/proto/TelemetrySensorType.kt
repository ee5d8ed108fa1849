package org.galdevel.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Each constant's number is what goes on the wire. Renumbering or reusing one changes how stored
 * or received values decode. A new constant also needs its own branch in fromValue.
 */
public enum class TelemetrySensorType(
  override val `value`: Int,
) : WireEnum {
  /**
   * No external telemetry sensor is explicitly set
   */
  SENSOR_UNSET(0),
  /**
   * High accuracy temperature, pressure, humidity
   */
  BME280(1),
  /**
   * Very high accuracy temperature, pressure, humidity, and air resistance
   */
  BME680(2),
  /**
   * Very high accuracy temperature
   */
  MCP9808(3),
  /**
   * Moderate accuracy current and voltage
   */
  INA260(4),
  /**
   * Moderate accuracy current and voltage
   */
  INA219(5),
  /**
   * High accuracy temperature and pressure
   */
  BMP280(6),
  /**
   * High accuracy temperature and humidity
   */
  SHTC3(7),
  /**
   * Very high accuracy temperature and pressure
   */
  LPS22(8),
  /**
   * 3-Axis magnetic sensor
   */
  QMC6310(9),
  /**
   * 6-Axis inertial measurement sensor
   */
  QMI8658(10),
  /**
   * 3-Axis magnetic sensor
   */
  QMC5883L(11),
  /**
   * High accuracy temperature and humidity
   */
  SHT31(12),
  /**
   * PM2.5 air quality sensor
   */
  PMSA003I(13),
  /**
   * 3-Channel High-Side Power Monitor
   */
  INA3221(14),
  /**
   * Very high accuracy temperature and pressure
   */
  BMP085(15),
  /**
   * Doppler Radar Sensor
   */
  RCWL9620(16),
  /**
   * High accuracy temperature and humidity
   */
  SHT4X(17),
  /**
   * High accuracy ambient light (lux)
   */
  VEML7700(18),
  /**
   * Infrared temperature sensor
   */
  MLX90632(19),
  /**
   * High accuracy ambient light (lux)
   */
  OPT3001(20),
  /**
   * Ambient light and UVI sensor
   */
  LTR390UV(21),
  /**
   * Ambient light (lux)
   */
  TSL25911FN(22),
  /**
   * Temperature and humidity
   */
  AHT10(23),
  DFROBOT_LARK(24),
  /**
   * NAU7802 Scale Chip from Nuvoton
   */
  NAU7802(25),
  /**
   * High accuracy temperature and pressure, equivalent to BMP280
   */
  BMP3XX(26),
  ICM20948(27),
  MAX17048(28),
  /**
   * Custom I2C sensor
   */
  CUSTOM_SENSOR(29),
  MAX30102(30),
  MLX90614(31),
  SCD4X(32),
  RADSENS(33),
  INA226(34),
  /**
   * SPECIFIC RAIN GAUGE MODEL by DFRobot: Gravity SEN0575
   */
  DFROBOT_RAIN(35),
  /**
   * DPS310 High-Precision Barometric Pressure Sensor
   */
  DPS310(36),
  RAK12035(37),
  MAX17261(38),
  PCT2075(39),
  /**
   * 4 Channels ADC
   */
  ADS1X15(40),
  ADS1X15_ALT(41),
  SFA30(42),
  SEN5X(43),
  TSL2561(44),
  BH1750(45),
  HDC1080(46),
  SHT21(47),
  STC31(48),
  SCD30(49),
  SHTXX(50),
  DS248X(51),
  MMC5983MA(52),
  ICM42607P(53),
  /**
   * New constants go before this semicolon, taking the next unused number (54), with a matching
   * fromValue branch.
   */
  ;

  /**
   * SENSOR_UNSET, value 0, is the proto3 default for this type, so a field never set reads back as
   * SENSOR_UNSET.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TelemetrySensorType> =
        object : EnumAdapter<TelemetrySensorType>(
          TelemetrySensorType::class,
          Syntax.PROTO_3,
          SENSOR_UNSET
        ) {
          // Delegates to fromValue. A null result marks the number as unknown to this enum instead
          // of mapping it to some constant.
          override fun fromValue(`value`: Int): TelemetrySensorType? = TelemetrySensorType.fromValue(value)
        }

    @JvmStatic
    public fun fromValue(`value`: Int): TelemetrySensorType? = when (value) {
      0 -> SENSOR_UNSET
      1 -> BME280
      2 -> BME680
      3 -> MCP9808
      4 -> INA260
      5 -> INA219
      6 -> BMP280
      7 -> SHTC3
      8 -> LPS22
      9 -> QMC6310
      10 -> QMI8658
      11 -> QMC5883L
      12 -> SHT31
      13 -> PMSA003I
      14 -> INA3221
      15 -> BMP085
      16 -> RCWL9620
      17 -> SHT4X
      18 -> VEML7700
      19 -> MLX90632
      20 -> OPT3001
      21 -> LTR390UV
      22 -> TSL25911FN
      23 -> AHT10
      24 -> DFROBOT_LARK
      25 -> NAU7802
      26 -> BMP3XX
      27 -> ICM20948
      28 -> MAX17048
      29 -> CUSTOM_SENSOR
      30 -> MAX30102
      31 -> MLX90614
      32 -> SCD4X
      33 -> RADSENS
      34 -> INA226
      35 -> DFROBOT_RAIN
      36 -> DPS310
      37 -> RAK12035
      38 -> MAX17261
      39 -> PCT2075
      40 -> ADS1X15
      41 -> ADS1X15_ALT
      42 -> SFA30
      43 -> SEN5X
      44 -> TSL2561
      45 -> BH1750
      46 -> HDC1080
      47 -> SHT21
      48 -> STC31
      49 -> SCD30
      50 -> SHTXX
      51 -> DS248X
      52 -> MMC5983MA
      53 -> ICM42607P
      else -> null
    }
  }
}

package com.artemis.shared.geo

import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Prints a position in each [CoordinateFormat] and reads any of them back. UTM and MGRS use the
 * WGS84 ellipsoid (transverse Mercator series after Snyder), valid from 80°S to 84°N.
 */
object Coordinates {

    fun format(position: LatLon, format: CoordinateFormat): String = when (format) {
        CoordinateFormat.DD -> String.format(Locale.US, "%.5f, %.5f", position.latitude, position.longitude)
        CoordinateFormat.DMS -> "${dms(position.latitude, 'N', 'S')} ${dms(position.longitude, 'E', 'W')}"
        CoordinateFormat.DDM -> "${ddm(position.latitude, 'N', 'S')} ${ddm(position.longitude, 'E', 'W')}"
        CoordinateFormat.UTM -> utmOf(position)?.let { "${it.zone}${it.band} ${it.easting.roundToLong()} ${it.northing.roundToLong()}" }
            ?: OUT_OF_GRID
        CoordinateFormat.MGRS -> utmOf(position)?.let(::mgrs) ?: OUT_OF_GRID
    }

    fun parse(text: String): CoordinateParse {
        val input = text.trim().uppercase(Locale.US)
        if (input.isEmpty()) return CoordinateParse.Error("Enter a coordinate.")
        MGRS_PATTERN.matchEntire(input)?.let { return parseMgrs(it) }
        UTM_PATTERN.matchEntire(input)?.let { return parseUtm(it) }
        return parseDegrees(input)
    }

    // --- Degrees ---

    private fun dms(value: Double, positive: Char, negative: Char): String {
        val tenths = (abs(value) * 36_000).roundToLong()
        val seconds = (tenths % 600) / 10.0
        return String.format(Locale.US, "%d°%02d'%04.1f\"%c", tenths / 36_000, tenths / 600 % 60, seconds, hemisphere(value, positive, negative))
    }

    private fun ddm(value: Double, positive: Char, negative: Char): String {
        val thousandths = (abs(value) * 60_000).roundToLong()
        val minutes = (thousandths % 60_000) / 1000.0
        return String.format(Locale.US, "%d°%06.3f'%c", thousandths / 60_000, minutes, hemisphere(value, positive, negative))
    }

    private fun hemisphere(value: Double, positive: Char, negative: Char) = if (value < 0) negative else positive

    /** DD, DMS or DDM: two groups of 1-3 numbers, marked by hemisphere letters, a sign or their order. */
    private fun parseDegrees(input: String): CoordinateParse {
        if (!DEGREE_CHARS.matches(input)) return CoordinateParse.Error("Not a coordinate in any of the five notations.")
        val tokens = TOKEN.findAll(input).map { it.value }.toList()
        val letters = tokens.filter { it in HEMISPHERES }
        val groups: List<Pair<String?, List<String>>> = when {
            letters.isEmpty() -> {
                // Without letters the halves split at a comma, or evenly.
                val halves = if (',' in input) input.split(',').map { part -> TOKEN.findAll(part).map { it.value }.toList() }
                else tokens.chunked(maxOf(1, tokens.size / 2))
                halves.map { null to it }
            }
            letters.size != 2 -> return CoordinateParse.Error("Give one N/S and one E/W letter.")
            tokens.first() in HEMISPHERES -> splitAt(tokens, after = false).map { it.first() to it.drop(1) }
            tokens.last() in HEMISPHERES -> splitAt(tokens, after = true).map { it.last() to it.dropLast(1) }
            else -> return CoordinateParse.Error("Put the hemisphere letters all before or all after the numbers.")
        }
        if (groups.size != 2) return CoordinateParse.Error("Give a latitude and a longitude.")
        val values = groups.map { (letter, numbers) -> angle(letter, numbers) ?: return CoordinateParse.Error("Degrees, minutes and seconds are malformed.") }
        val latFirst = groups[0].first.let { it == null || it == "N" || it == "S" }
        if (groups[0].first != null && latFirst == (groups[1].first == "N" || groups[1].first == "S")) {
            return CoordinateParse.Error("Give one N/S and one E/W letter.")
        }
        val latitude = if (latFirst) values[0] else values[1]
        val longitude = if (latFirst) values[1] else values[0]
        if (abs(latitude) > 90.0) return CoordinateParse.Error("Latitude must lie between -90 and 90.")
        if (abs(longitude) > 180.0) return CoordinateParse.Error("Longitude must lie between -180 and 180.")
        return CoordinateParse.Ok(LatLon(latitude, longitude))
    }

    /** Splits [tokens] into runs that start (or, [after], end) with a hemisphere letter. */
    private fun splitAt(tokens: List<String>, after: Boolean): List<List<String>> {
        val runs = mutableListOf<MutableList<String>>()
        tokens.forEachIndexed { i, token ->
            val opens = if (after) i > 0 && tokens[i - 1] in HEMISPHERES else token in HEMISPHERES
            if (runs.isEmpty() || opens) runs += mutableListOf<String>()
            runs.last() += token
        }
        return runs
    }

    /** Degrees [+ minutes [+ seconds]]; only the last part may have decimals, minutes and seconds stay below 60. */
    private fun angle(letter: String?, numbers: List<String>): Double? {
        if (numbers.size !in 1..3) return null
        if (numbers.drop(1).any { it.startsWith("-") || it.startsWith("+") }) return null
        if (numbers.dropLast(1).any { '.' in it }) return null
        val parts = numbers.map { it.toDouble() }
        if (parts.drop(1).any { it >= 60.0 }) return null
        val negative = numbers[0].startsWith("-")
        if (negative && letter != null) return null
        val magnitude = abs(parts[0]) + parts.getOrElse(1) { 0.0 } / 60 + parts.getOrElse(2) { 0.0 } / 3600
        return if (negative || letter == "S" || letter == "W") -magnitude else magnitude
    }

    // --- UTM / MGRS ---

    private class Utm(val zone: Int, val band: Char, val easting: Double, val northing: Double)

    private fun utmOf(p: LatLon): Utm? {
        if (p.latitude < -80.0 || p.latitude > 84.0) return null
        val lon = if (p.longitude >= 180.0) p.longitude - 360.0 else p.longitude
        var zone = floor((lon + 180.0) / 6.0).toInt() + 1
        // Southern Norway and Svalbard use widened zones.
        if (p.latitude in 56.0..<64.0 && lon in 3.0..<12.0) zone = 32
        if (p.latitude >= 72.0 && lon >= 0.0 && lon < 42.0) zone = listOf(31, 33, 35, 37)[((lon + 3.0) / 12.0).toInt().coerceAtMost(3)]
        val (easting, northing) = forward(p.latitude, lon, zone)
        return Utm(zone, BANDS[floor((p.latitude + 80.0) / 8.0).toInt().coerceAtMost(BANDS.length - 1)], easting, northing)
    }

    private fun mgrs(utm: Utm): String {
        val e = floor(utm.easting).toLong()
        val n = floor(utm.northing).toLong()
        val column = COLUMN_SETS[(utm.zone - 1) % 3][(e / 100_000 - 1).toInt()]
        val row = ROWS[((n / 100_000 + rowOffset(utm.zone)) % ROWS.length).toInt()]
        return String.format(Locale.US, "%d%c %c%c %05d %05d", utm.zone, utm.band, column, row, e % 100_000, n % 100_000)
    }

    private fun rowOffset(zone: Int) = if (zone % 2 == 0) 5 else 0

    private fun parseUtm(m: MatchResult): CoordinateParse {
        val zone = m.groupValues[1].toInt()
        val band = m.groupValues[2][0]
        val easting = m.groupValues[3].toDouble()
        val northing = m.groupValues[4].toDouble()
        if (zone !in 1..60) return CoordinateParse.Error("UTM zone must be 1 to 60.")
        if (easting !in 100_000.0..900_000.0 || northing > 10_000_000.0) return CoordinateParse.Error("Easting or northing is outside the zone.")
        return CoordinateParse.Ok(inverse(easting, northing, zone, south = band < 'N'))
    }

    private fun parseMgrs(m: MatchResult): CoordinateParse {
        val zone = m.groupValues[1].toInt()
        val band = m.groupValues[2][0]
        val columnIndex = COLUMN_SETS[Math.floorMod(zone - 1, 3)].indexOf(m.groupValues[3][0])
        val rowIndex = ROWS.indexOf(m.groupValues[4][0])
        var digits = m.groupValues[5] + m.groupValues[6]
        if (m.groupValues[6].isNotEmpty() && m.groupValues[5].length != m.groupValues[6].length) {
            return CoordinateParse.Error("MGRS easting and northing need the same number of digits.")
        }
        if (zone !in 1..60) return CoordinateParse.Error("UTM zone must be 1 to 60.")
        if (columnIndex < 0 || digits.length % 2 != 0 || digits.length > 10) return CoordinateParse.Error("Not a valid MGRS square or grid.")
        val precision = 10.0.pow(5 - digits.length / 2)
        val easting = (columnIndex + 1) * 100_000.0 + (digits.take(digits.length / 2).toLongOrNull() ?: 0L) * precision
        var northing = Math.floorMod(rowIndex - rowOffset(zone), ROWS.length) * 100_000.0 +
            (digits.drop(digits.length / 2).toLongOrNull() ?: 0L) * precision
        // The row letters repeat every 2000 km; the band's southern edge picks the cycle.
        val bandSouth = -80.0 + BANDS.indexOf(band) * 8.0
        val south = band < 'N'
        val floor = forward(bandSouth, (zone - 1) * 6.0 - 177.0, zone).second - 100_000.0
        while (northing < floor) northing += 2_000_000.0
        return CoordinateParse.Ok(inverse(easting, northing, zone, south))
    }

    /** Latitude and longitude (degrees) to easting and northing in [zone]. */
    private fun forward(latitude: Double, longitude: Double, zone: Int): Pair<Double, Double> {
        val phi = Math.toRadians(latitude)
        val n = A / sqrt(1 - E2 * sin(phi) * sin(phi))
        val t = tan(phi) * tan(phi)
        val c = EP2 * cos(phi) * cos(phi)
        val a = cos(phi) * Math.toRadians(longitude - centralMeridian(zone))
        val m = meridianArc(phi)
        val easting = K0 * n * (a + (1 - t + c) * a.pow(3) / 6 + (5 - 18 * t + t * t + 72 * c - 58 * EP2) * a.pow(5) / 120) + FALSE_EASTING
        val northing = K0 * (m + n * tan(phi) * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * a.pow(4) / 24 +
            (61 - 58 * t + t * t + 600 * c - 330 * EP2) * a.pow(6) / 720))
        return easting to if (latitude < 0) northing + FALSE_NORTHING_SOUTH else northing
    }

    /** Easting and northing in [zone] back to a position. */
    private fun inverse(easting: Double, northing: Double, zone: Int, south: Boolean): LatLon {
        val x = easting - FALSE_EASTING
        val y = if (south) northing - FALSE_NORTHING_SOUTH else northing
        val mu = y / K0 / (A * (1 - E2 / 4 - 3 * E2 * E2 / 64 - 5 * E2.pow(3) / 256))
        val e1 = (1 - sqrt(1 - E2)) / (1 + sqrt(1 - E2))
        val phi1 = mu + (3 * e1 / 2 - 27 * e1.pow(3) / 32) * sin(2 * mu) + (21 * e1 * e1 / 16 - 55 * e1.pow(4) / 32) * sin(4 * mu) +
            151 * e1.pow(3) / 96 * sin(6 * mu) + 1097 * e1.pow(4) / 512 * sin(8 * mu)
        val c1 = EP2 * cos(phi1) * cos(phi1)
        val t1 = tan(phi1) * tan(phi1)
        val n1 = A / sqrt(1 - E2 * sin(phi1) * sin(phi1))
        val r1 = A * (1 - E2) / (1 - E2 * sin(phi1) * sin(phi1)).pow(1.5)
        val d = x / (n1 * K0)
        val phi = phi1 - n1 * tan(phi1) / r1 * (d * d / 2 - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * EP2) * d.pow(4) / 24 +
            (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * EP2 - 3 * c1 * c1) * d.pow(6) / 720)
        val lambda = (d - (1 + 2 * t1 + c1) * d.pow(3) / 6 + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * EP2 + 24 * t1 * t1) * d.pow(5) / 120) / cos(phi1)
        return LatLon(Math.toDegrees(phi), centralMeridian(zone) + Math.toDegrees(lambda))
    }

    private fun meridianArc(phi: Double): Double = A * (
        (1 - E2 / 4 - 3 * E2 * E2 / 64 - 5 * E2.pow(3) / 256) * phi -
            (3 * E2 / 8 + 3 * E2 * E2 / 32 + 45 * E2.pow(3) / 1024) * sin(2 * phi) +
            (15 * E2 * E2 / 256 + 45 * E2.pow(3) / 1024) * sin(4 * phi) -
            35 * E2.pow(3) / 3072 * sin(6 * phi)
        )

    private fun centralMeridian(zone: Int) = (zone - 1) * 6.0 - 177.0

    private const val OUT_OF_GRID = "n/a"
    private const val A = 6_378_137.0
    private const val F = 1 / 298.257223563
    private const val E2 = F * (2 - F)
    private const val EP2 = E2 / (1 - E2)
    private const val K0 = 0.9996
    private const val FALSE_EASTING = 500_000.0
    private const val FALSE_NORTHING_SOUTH = 10_000_000.0
    private const val BANDS = "CDEFGHJKLMNPQRSTUVWX"
    private const val ROWS = "ABCDEFGHJKLMNPQRSTUV"
    private val COLUMN_SETS = listOf("ABCDEFGH", "JKLMNPQR", "STUVWXYZ")
    private val HEMISPHERES = setOf("N", "S", "E", "W")

    private val MGRS_PATTERN = Regex("""(\d{1,2})\s*([C-HJ-NP-X])\s*([A-HJ-NP-Z])\s*([A-HJ-NP-V])\s*(\d*)\s*(\d*)""")
    private val UTM_PATTERN = Regex("""(\d{1,2})\s*([C-HJ-NP-X])\s+(\d+(?:\.\d+)?)\s*(?:M?E)?\s+(\d+(?:\.\d+)?)\s*(?:M?N)?""")
    private val DEGREE_CHARS = Regex("""[0-9NSEW+\-.,°º'"′″:;\s]+""")
    private val TOKEN = Regex("""[NSEW]|[+-]?\d+(?:\.\d+)?""")
}

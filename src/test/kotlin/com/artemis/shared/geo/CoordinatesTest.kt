/*
 * Checks coordinate formatting and parsing. Each CoordinateFormat must read back to within 2 m of
 * where it started, and fixed places must print as known strings. Several loose text forms must
 * parse, and malformed text must give CoordinateParse.Error instead of a position.
 */
package com.artemis.shared.geo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CoordinatesTest {

    private val washington = LatLon(38.88948, -77.03528)
    private val sydney = LatLon(-33.85678, 151.21530)

    /**
     * The cast to Ok fails the test with a ClassCastException when parsing returns an error.
     */
    private fun parsed(text: String) = (Coordinates.parse(text) as CoordinateParse.Ok).position

    @Test
    fun eachNotationReadsBackToTheSamePlace() {
        // One place is north-west and one south-east, so both sign conventions are covered in
        // every format.
        for (p in listOf(washington, sydney)) for (f in CoordinateFormat.entries) {
            val back = parsed(Coordinates.format(p, f))
            // The 2 m allows for rounding in each notation. For example, DMS rounded to a tenth of
            // a second can move latitude by up to about 1.5 m.
            assertTrue("$f: $p read back as $back", Geodesy.distanceMeters(p, back) < 2.0)
        }
    }

    @Test
    fun printsKnownReferences() {
        assertEquals("38.88948, -77.03528", Coordinates.format(washington, CoordinateFormat.DD))
        assertEquals("33°51'24.4\"S 151°12'55.1\"E", Coordinates.format(sydney, CoordinateFormat.DMS))
        assertEquals("33°51.407'S 151°12.918'E", Coordinates.format(sydney, CoordinateFormat.DDM))
        assertEquals("56H 334901 6252291", Coordinates.format(sydney, CoordinateFormat.UTM))
        assertEquals("18S UJ 23479 06480", Coordinates.format(washington, CoordinateFormat.MGRS))
    }

    @Test
    fun readsLooseDegreeForms() {
        val expected = LatLon(-33.85678, 151.2153)
        // Signed decimals, hemisphere letters written first and in either order, spaced degrees,
        // minutes and seconds, and unspaced MGRS must all name the same place.
        for (text in listOf("-33.85678 151.2153", "E151.2153 S33.85678", "33 51 24.408 S 151 12 55.08 E", "56HLH3490052291")) {
            assertTrue(text, Geodesy.distanceMeters(expected, parsed(text)) < 2.0)
        }
    }

    @Test
    fun inputThatIsNotACoordinateIsAnError() {
        // Each string breaks a rule, for example no text at all, no numbers, a latitude past 90,
        // or two north hemispheres.
        for (text in listOf("", "hello", "91, 0", "48 N 2 N", "48.5 30 N 2 E", "31U 50000 5411951", "31U DQ 482 1195", "0T DQ 48 11")) {
            assertTrue(text, Coordinates.parse(text) is CoordinateParse.Error)
        }
    }
}

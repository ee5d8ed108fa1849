package com.artemis.shared.geo

/** The notations a position is shown and typed in, with a short [label] and an example [hint]. */
enum class CoordinateFormat(val label: String, val hint: String) {
    /** Signed decimal degrees. */
    DD("DD", "48.85837, 2.29448"),

    /** Degrees, minutes and seconds with hemisphere letters. */
    DMS("DMS", "48°51'30.1\"N 2°17'40.1\"E"),

    /** Degrees and decimal minutes with hemisphere letters. */
    DDM("DDM", "48°51.502'N 2°17.669'E"),

    /** UTM zone, latitude band, easting and northing in metres. */
    UTM("UTM", "31U 448251 5411952"),

    /** Military grid reference: zone, band, 100 km square, easting and northing to 1 m. */
    MGRS("MGRS", "31U DQ 48250 11951"),
}

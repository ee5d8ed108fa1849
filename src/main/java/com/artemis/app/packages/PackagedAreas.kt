package com.artemis.app.packages

import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.AreaRecord
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MarkerType
import org.json.JSONArray

/**
 * Decodes the `areas.json` an operational package can carry - an ordered JSON
 * array of area objects, each mapped to a full [AreaRecord], including the
 * ordering fields and `deleted`.
 *
 * Every field but `id` has a default, so a file that omits one still imports
 * rather than failing on that area.
 */
object PackagedAreas {

    fun parse(json: String): List<AreaRecord> {
        // Malformed JSON, an element that is not an object, or an area without "id" throws. That
        // fails the whole list, not just that area.
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            val symbolId = o.optString("symbolId")
            // Colour is read as a long, then truncated, so ARGB above Int.MAX wraps: 4278255360
            // becomes -16711936. A value of 0 means no colour.
            AreaRecord(
                id = o.getString("id"),
                title = o.optString("title"),
                type = when (symbolId.getOrNull(1)) {
                    'F' -> MarkerType.FRIENDLY
                    'N' -> MarkerType.NEUTRAL
                    'H' -> MarkerType.HOSTILE
                    else -> MarkerType.UNKNOWN
                },
                symbolId = symbolId,
                shape = runCatching { AreaShape.valueOf(o.optString("shape")) }
                    .getOrDefault(AreaShape.POLYGON),
                points = AreaGeometry.decode(o.optString("points")),
                radiusMeters = AreaGeometry.radiusFromCentimetres(o.optInt("radiusCm")),
                layer = o.optString("layer"),
                colorArgb = o.optLong("color", 0).toInt().takeIf { it != 0 },
                markerId = o.optString("markerId"),
                reporter = o.optString("reporter"),
                version = o.optLong("version"),
                deleted = o.optBoolean("deleted", false),
                authorId = o.optInt("authorId"),
                seq = o.optLong("seq"),
                hlcLogical = o.optInt("hlcLogical", 0),
            )
        }
    }
}

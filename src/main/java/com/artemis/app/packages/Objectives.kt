package com.artemis.app.packages

import com.artemis.shared.model.MarkerRecord
import com.artemis.shared.model.MarkerType
import org.json.JSONArray

/**
 * Decodes the markers file a package can carry: a JSON array of marker
 * objects, each mapped to a [MarkerRecord] op, in the same field names as
 * `areas.json` (see [PackagedAreas]) with `latitude`/`longitude` in degrees.
 */
object Objectives {

    fun parse(json: String): List<MarkerRecord> {
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            val symbolId = o.optString("symbolId")
            MarkerRecord(
                id = o.getString("id"),
                latitude = o.getDouble("latitude"),
                longitude = o.getDouble("longitude"),
                title = o.optString("title"),
                type = when (symbolId.getOrNull(1)) {
                    'F' -> MarkerType.FRIENDLY
                    'N' -> MarkerType.NEUTRAL
                    'H' -> MarkerType.HOSTILE
                    else -> MarkerType.UNKNOWN
                },
                symbolId = symbolId,
                reporter = o.optString("reporter"),
                layer = o.optString("layer"),
                version = o.optLong("version"),
                deleted = o.optBoolean("deleted", false),
                authorId = o.optInt("authorId"),
                seq = o.optLong("seq"),
                hlcLogical = o.optInt("hlcLogical", 0),
            )
        }
    }
}

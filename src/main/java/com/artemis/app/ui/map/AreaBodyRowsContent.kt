package com.artemis.app.ui.map

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.artemis.app.ui.theme.DataRow
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MapArea
import kotlin.math.roundToInt

/** Reporter, shape and, for circles, radius rows of an area's panel. */
@Composable
internal fun ColumnScope.AreaBodyRowsContent(area: MapArea) {
    // A blank reporter is shown as "Unknown".
    DataRow("Reporter", area.reporter.ifBlank { "Unknown" })
    DataRow("Shape", displayName(area.shape))
    if (area.shape == AreaShape.CIRCLE) {
        // Rounded to whole metres: 12.5 becomes 13.
        DataRow("Radius", "${area.radiusMeters.roundToInt()} m")
    }
}

/** The rows of an area's report panel. */
internal fun reportContent(area: MapArea): @Composable ColumnScope.() -> Unit = { AreaBodyRowsContent(area) }

package com.artemis.app.ui.map

import com.artemis.shared.model.AreaEntity
import com.artemis.shared.model.AreaLimits
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.Sidc

/**
 * Pure (Android-free) translation between the area add/edit dialog fields ([AreaForm])
 * and a [MapArea].
 */
object AreaStyle {

    /** Fill for an area without a side. */
    const val NO_SIDE_ARGB: Int = 0xFF9AA7B2.toInt()

    /**
     * The first four entries equal the hostile, friendly, neutral and unknown side fills.
     */
    val PALETTE: List<Int> = listOf(
        0xFFD8453F.toInt(), 0xFF3D8BD4.toInt(), 0xFF3AA860.toInt(),
        0xFFD9A441.toInt(), 0xFF9B59B6.toInt(), 0xFFE0E0E0.toInt(),
    )

    /** Fill colour for each side. */
    fun sideArgb(side: AreaSide): Int = when (side) {
        // Side fills reuse PALETTE values, so a custom pick from the palette can match a side
        // colour.
        AreaSide.FRIENDLY -> 0xFF3D8BD4.toInt()
        AreaSide.HOSTILE -> 0xFFD8453F.toInt()
        AreaSide.NEUTRAL -> 0xFF3AA860.toInt()
        AreaSide.UNKNOWN -> 0xFFD9A441.toInt()
        AreaSide.NONE -> NO_SIDE_ARGB
    }

    /** The area SIDC for a side + entity; a side without affiliation composes as [MarkerType.UNKNOWN]. */
    fun symbolId(side: AreaSide, entity: AreaEntity): String =
        Sidc.composeArea(side.affiliation ?: MarkerType.UNKNOWN, entity)

    /** The `colorArgb` to persist: explicit pick, else [NO_SIDE_ARGB] for a side-less area, else null. */
    fun colorOf(form: AreaForm): Int? =
        form.customColor ?: if (form.side == AreaSide.NONE) NO_SIDE_ARGB else null

    /**
     * The [AreaEntity] an area's symbol depicts, recovered from the functionId
     * (chars 4..9 of its SIDC). If the functionId is unknown to [AreaEntity],
     * it falls back to [AreaEntity.GENERAL_AREA].
     */
    fun entityOf(symbolId: String): AreaEntity {
        // Takes indices 4..9; a symbolId shorter than 10 chars gives a shorter slice instead of
        // throwing.
        val functionId = symbolId.drop(4).take(6)
        return AreaEntity.entries.firstOrNull { it.functionId == functionId }
            ?: AreaEntity.GENERAL_AREA
    }

    /**
     * Initialise the form from an existing area. The side is the one whose
     * affiliation matches the area's type; an [MarkerType.UNKNOWN] area that carries
     * a colour is treated as [AreaSide.NONE].
     */
    fun formOf(area: MapArea): AreaForm {
        // A colour on an UNKNOWN area marks it side-less, because apply stores NONE as UNKNOWN
        // with a non-null colour; otherwise first throws if no side has the area's type.
        val side = if (area.type == MarkerType.UNKNOWN && area.colorArgb != null)
            AreaSide.NONE
        else AreaSide.entries.first { it.affiliation == area.type }
        // The default side-less fill is left unset so colorOf re-derives it
        // instead of keeping it as an explicit colour.
        val customColor = area.colorArgb.takeUnless { side == AreaSide.NONE && it == NO_SIDE_ARGB }
        return AreaForm(
            title = area.title,
            side = side,
            layer = area.layer,
            markerId = area.markerId,
            customColor = customColor,
        )
    }

    /** Project [form] back into [area], keeping identity + geometry untouched. */
    fun apply(form: AreaForm, area: MapArea): MapArea = area.copy(
        title = form.title.trim().take(AreaLimits.MAX_TITLE_LENGTH),
        type = form.side.affiliation ?: MarkerType.UNKNOWN,
        symbolId = symbolId(form.side, entityOf(area.symbolId)),
        layer = form.layer.trim().take(AreaLimits.MAX_LAYER_LENGTH),
        colorArgb = colorOf(form),
        markerId = form.markerId,
    )
}

/*
 * Compose screens for map areas: one header and body pair for drawing a new area, and one pair for
 * editing an existing one. Data comes down from MapUiState and every change goes back up through
 * the callbacks. The only state held locally is the radius text and the open flag of the marker
 * dropdown. Both bodies share AreaFormFields, which never changes a form in place but passes a
 * copy with one field replaced to onChange. In the draw flow the shape is chosen first, then map
 * taps build the draft, and Save stays disabled until the draft reports complete.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ArtemisTextField
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.Panel
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.app.ui.theme.SectionLabel
import com.artemis.shared.model.AreaLimits
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapVisibility
import com.artemis.shared.model.Trigger
import kotlin.math.roundToInt

/**
 * Drawing and editing an area.
 */

@Composable
fun DrawHeader(state: MapUiState, onClose: () -> Unit) {
    // The subtitle is worked out again from the current draft on each recomposition, so it follows
    // each tap without its own state.
    PanelHeaderBar(title = "Draw an area", subtitle = state.draft.let(::drawHint)) {
        HeaderIcon(ArtemisIcons.close, "Close", onClose)
    }
}

/**
 * Picks a prompt by shape first, then by tap count. A polygon with 2 taps gets "Tap each corner on
 * the map" and one with 5 gets "Keep tapping corners". A rectangle uses draft.complete rather than
 * a count to decide it is finished.
 */
private fun drawHint(draft: AreaDraft): String = when (draft.shape) {
    null -> "Pick a shape."
    AreaShape.POLYGON -> when {
        // This check comes first, so at the limit it wins over the other polygon prompts.
        draft.taps.size >= AreaLimits.MAX_VERTICES -> "Corner limit reached."
        draft.taps.size < 3 -> "Tap each corner on the map."
        else -> "Keep tapping corners, or save."
    }
    AreaShape.RECTANGLE -> when {
        draft.taps.isEmpty() -> "Tap one corner."
        draft.complete -> "Save, or undo a corner."
        else -> "Tap the opposite corner."
    }
    AreaShape.CIRCLE -> when {
        draft.taps.isEmpty() -> "Tap the centre."
        else -> "Tap the edge, or type the radius."
    }
}

/**
 * The status row, undo and radius field appear only once a shape is chosen. The radius field also
 * needs the centre to be tapped. The shared form fields and Save are always shown.
 */
@Composable
fun ColumnScope.DrawBody(
    state: MapUiState,
    onShape: (AreaShape) -> Unit,
    onUndo: () -> Unit,
    onRadiusChange: (Double) -> Unit,
    onFormChange: (AreaForm) -> Unit,
    onSave: () -> Unit,
) {
    val draft = state.draft
    PaneBody {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each chip has weight 1f, so the three split the row evenly. While draft.shape is
            // null, none of them is selected.
            listOf(
                AreaShape.POLYGON to "Polygon",
                AreaShape.RECTANGLE to "Rectangle",
                AreaShape.CIRCLE to "Circle",
            ).forEach { (shape, label) ->
                FormatChip(
                    label = label,
                    selected = draft.shape == shape,
                    onClick = { onShape(shape) },
                    modifier = Modifier.weight(1f),
                )
            }
        }

        if (draft.shape != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Circles show the rounded radius, so 123.6 shows as "radius 124 m", and zero or
                // less shows "no radius yet". Other shapes count draft.points against 4 for a
                // rectangle or MAX_VERTICES for a polygon, for example "2 of 4 corners".
                Hint(
                    text = if (draft.shape == AreaShape.CIRCLE) {
                        if (draft.radiusMeters > 0) "radius ${draft.radiusMeters.roundToInt()} m" else "no radius yet"
                    } else {
                        "${draft.points.size} of ${if (draft.shape == AreaShape.RECTANGLE) 4 else AreaLimits.MAX_VERTICES} corners"
                    },
                    modifier = Modifier.weight(1f),
                )
                // Undo is enabled only while at least one tap exists.
                ArtemisButton(
                    "Undo",
                    onUndo,
                    tone = ButtonTone.GHOST,
                    icon = ArtemisIcons.undo,
                    enabled = draft.taps.isNotEmpty(),
                )
            }

            if (draft.shape == AreaShape.CIRCLE && draft.taps.isNotEmpty()) {
                // Re-seeded whenever the radius changes from a tap on the map.
                var radius by remember(draft.radiusMeters.roundToInt()) {
                    // A radius of zero or less starts the field empty, not as "0".
                    mutableStateOf(
                        if (draft.radiusMeters > 0) draft.radiusMeters.roundToInt().toString() else "",
                    )
                }
                // Input keeps digits only and at most 6 characters, so at most 999999 m. Blank
                // text sends 0.0. After typing "250", onRadiusChange(250.0) runs. If the draft
                // then holds 250, the remember key changes and the text is seeded again as "250",
                // so what was typed stays the same.
                ArtemisTextField(
                    value = radius,
                    onValueChange = {
                        radius = it.filter(Char::isDigit).take(6)
                        onRadiusChange(radius.toDoubleOrNull() ?: 0.0)
                    },
                    label = "Radius (m)",
                    keyboard = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // The draw flow edits draftForm, while AreaBody edits areaForm with the same fields.
        AreaFormFields(state.draftForm, onFormChange, state.layerNames, state.markers)

        ArtemisButton(
            label = "Save area",
            onClick = onSave,
            tone = ButtonTone.PRIMARY,
            enabled = draft.complete,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// ---------------------------------------------------------------------------- edit

@Composable
fun AreaHeader(area: MapArea, onClose: () -> Unit) {
    // A blank title falls back to "Unnamed area" and an empty layer shows as "default". The swatch
    // uses colorArgb when set and otherwise the colour of the side taken from the area's form.
    PanelHeaderBar(
        title = area.title.ifBlank { "Unnamed area" },
        subtitle = "${area.shape.displayName()} · ${area.layer.ifEmpty { "default" }}",
        leading = {
            // The area's own colour, or its side's when it has none.
            Box(
                Modifier
                    .size(18.dp)
                    .clip(MaterialTheme.shapes.extraSmall)
                    .background(Color(area.colorArgb ?: AreaStyle.sideArgb(AreaStyle.formOf(area).side))),
            )
        },
    ) {
        HeaderIcon(ArtemisIcons.close, "Close", onClose)
    }
}

/**
 * The edit body shows the form, the trigger, the report and the hide/delete actions for one
 * existing area.
 */
@Composable
fun ColumnScope.AreaBody(
    area: MapArea,
    state: MapUiState,
    onFormChange: (AreaForm) -> Unit,
    onSave: () -> Unit,
    onHide: () -> Unit,
    onDelete: (() -> Unit)?,
    onTrigger: (Trigger?) -> Unit,
) {
    PaneBody {
        AreaFormFields(state.areaForm, onFormChange, state.layerNames, state.markers)
        // Save appears only while the form differs from the saved area, as flagged by areaDirty.
        if (state.areaDirty) {
            ArtemisButton("Save", onSave, modifier = Modifier.fillMaxWidth(), tone = ButtonTone.PRIMARY)
        }

        // The trigger is looked up under the area's visibility key. With no entry it is null, and
        // the panel gets null.
        AreaTriggerPanel(
            trigger = state.triggers[MapVisibility.areaKey(area.id)],
            enabled = state.triggersEnabled,
            onChange = onTrigger,
        )

        Panel(title = "Report", content = reportContent(area))

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            ArtemisButton("Hide", onHide, modifier = Modifier.weight(1f), icon = ArtemisIcons.eyeOff)
            // Delete is shown only when the caller passes a handler. Without it, Hide takes the
            // whole row.
            if (onDelete != null) {
                ArtemisButton("Delete", onDelete, tone = ButtonTone.DANGER, modifier = Modifier.weight(1f), icon = ArtemisIcons.trash)
            }
        }
    }
}

// ---------------------------------------------------------------------------- shared

@Composable
private fun AreaFormFields(
    form: AreaForm,
    onChange: (AreaForm) -> Unit,
    layerNames: List<String>,
    markers: List<MapMarker>,
) {
    // The title is cut to MAX_TITLE_LENGTH on every keystroke, so a longer paste is truncated.
    ArtemisTextField(
        value = form.title,
        onValueChange = { onChange(form.copy(title = it.take(AreaLimits.MAX_TITLE_LENGTH))) },
        label = "Name (optional)",
        placeholder = "OBJ PLUTO",
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )

    // An empty markerId, or an id that matches no current marker, gives null, which means no
    // marker is followed.
    val follows = markers.firstOrNull { it.id == form.markerId }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionLabel("Side")
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A side chip is selected only when no marker is followed. Picking a side also clears
            // markerId, so the choice takes effect at once.
            AreaSide.entries.forEach { side ->
                FormatChip(
                    label = side.name.lowercase(),
                    selected = follows == null && form.side == side,
                    onClick = { onChange(form.copy(side = side, markerId = "")) },
                    modifier = Modifier.weight(1f),
                )
            }
        }

        // Following a marker overrides the side picked above.
        FollowsPicker(follows, markers) { onChange(form.copy(markerId = it)) }
    }

    // The layer field sends the new layer name as a copy of the form.
    LayerField(form.layer, { onChange(form.copy(layer = it)) }, layerNames)

    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionLabel("Colour")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // "auto" means customColor is null. Choosing a swatch stores its ARGB int, and
            // choosing "auto" clears it.
            FormatChip(
                label = "auto",
                selected = form.customColor == null,
                onClick = { onChange(form.copy(customColor = null)) },
                modifier = Modifier.padding(end = 4.dp),
            )
            // A swatch is selected when its ARGB value equals customColor.
            AreaStyle.PALETTE.forEach { argb ->
                Swatch(argb, selected = form.customColor == argb, onClick = { onChange(form.copy(customColor = argb)) })
            }
        }
    }
}

/** Pick which marker's colour to follow. */
@Composable
private fun FollowsPicker(follows: MapMarker?, markers: List<MapMarker>, onPick: (String) -> Unit) {
    // The open flag lives only in this picker and is reset on dismiss or after a pick.
    var open by remember { mutableStateOf(false) }
    Box {
        ArtemisButton(
            label = "Colour follows: ${follows?.title?.ifBlank { "unnamed marker" } ?: "its own side"}",
            onClick = { open = true },
            modifier = Modifier.fillMaxWidth(),
            icon = ArtemisIcons.chevronDown,
        )
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            containerColor = Artemis.surface,
        ) {
            // A leading null entry stands for "its own side" and picks the id "". For that row,
            // the accent colour shows when nothing is followed, because both ids are null then.
            // Marker rows are ordered by FollowsTitleComparator.
            listOf(null).plus(markers.sortedWith(FollowsTitleComparator())).forEach { marker ->
                Text(
                    text = marker?.title?.ifBlank { "Unnamed marker" } ?: "Its own side",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPick(marker?.id ?: ""); open = false }
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (marker?.id == follows?.id) Artemis.accent else Artemis.text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Layer name field, with the other layer names already in use offered as chips.
 */
@Composable
fun LayerField(value: String, onValueChange: (String) -> Unit, layerNames: List<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Typed names are cut to 16 characters. Chip picks are sent as they are.
        ArtemisTextField(
            value = value,
            onValueChange = { onValueChange(it.take(16)) },
            label = "Layer",
            placeholder = "default",
            modifier = Modifier.fillMaxWidth(),
        )
        // The current value is left out of the chips, and the row disappears when no other names
        // remain. It scrolls sideways instead of wrapping.
        val others = layerNames.filter { it != value }
        if (others.isNotEmpty()) {
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                others.forEach { name ->
                    FormatChip(
                        label = name,
                        selected = false,
                        onClick = { onValueChange(name) },
                        modifier = Modifier.padding(horizontal = 2.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun Swatch(argb: Int, selected: Boolean, onClick: () -> Unit) {
    // The 2dp ring is drawn on the outer circle, then 3dp of padding insets the colour inside it.
    // Unselected swatches get a transparent ring, so every swatch keeps the same size. A null
    // indication means a tap shows no ripple.
    Box(
        Modifier
            .size(26.dp)
            .clip(CircleShape)
            .border(2.dp, if (selected) Artemis.text else Color.Transparent, CircleShape)
            .padding(3.dp)
            .clip(CircleShape)
            .background(Color(argb))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
    ) {
        // The white check mark appears only on the selected swatch.
        if (selected) Icon(ArtemisIcons.Check, null, Modifier.align(Alignment.Center).size(14.dp), tint = Color.White)
    }
}

/**
 * Turns the enum name into one capital letter followed by lower case, so RECTANGLE becomes
 * "Rectangle".
 */
private fun AreaShape.displayName(): String = name.lowercase().replaceFirstChar { it.uppercase() }

/**
 * This function and the private extension would both have the JVM signature
 * displayName(AreaShape). The annotation gives this one the JVM name shapeName, so the two can
 * exist in one file.
 */
@JvmName("shapeName")
internal fun displayName(shape: AreaShape): String = shape.displayName()

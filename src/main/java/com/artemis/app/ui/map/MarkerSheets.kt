/*
 * Compose UI for the map's marker panes: a header and body for dropping a new point, a header and
 * body for the details sheet of an existing marker, and a dialog for typing coordinates. All of
 * them read from MapUiState or a MapMarker and report every edit through callbacks, so the caller
 * owns all marker data and must feed updated state back before changes show. Symbol images come
 * from rememberSymbolRenderer, which rasterises a SIDC string once and keeps the bitmap in a
 * file-level cache shared by every pane. The two bodies are ColumnScope extensions wrapped in
 * PaneBody, so they must be placed inside a parent Column that leaves them height to fill.
 * CoordinateDialog and its private CoordinateEntry each parse the same input on their own,
 * re-parsing only when the input string changes.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ArtemisTextField
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.Hairline
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.Panel
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.app.ui.theme.SectionLabel
import com.artemis.app.ui.theme.DataRow
import com.artemis.app.ui.theme.Tag
import com.artemis.app.ui.theme.TagTone
import com.artemis.shared.geo.CoordinateFormat
import com.artemis.shared.geo.CoordinateParse
import com.artemis.shared.geo.Coordinates
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapVisibility
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.Sidc
import com.artemis.shared.model.SymbolEntity
import com.artemis.shared.model.Trigger
import java.util.LinkedHashMap

/**
 * Marker panes: the point dropper and marker details sheets, and the dialog for typed coordinates.
 */

// ----------------------------------------------------------------------------------------------------
// Pane chrome
// ----------------------------------------------------------------------------------------------------

/**
 * Header for the point dropper. Prompts the operator to either drop directly or pick coordinates.
 */
@Composable
fun PointDropperHeader(state: MapUiState, onClose: () -> Unit) {
    // Every renderer instance looks up the same shared symbolCache, so the header's preview and
    // the body's tiles rasterise a given SIDC only once between them.
    val symbolFor = rememberSymbolRenderer()
    val hint = if (state.armed) "Tap to drop, hold for coordinates." else "Pick an affiliation and symbol."
    PanelHeaderBar(
        title = "Place a marker",
        subtitle = hint,
        leading = if (state.armed) {
            {
                // The armed preview is composed from pendingType and pendingEntity, not from
                // selectedType, so it shows exactly the symbol a tap would drop.
                val sidc = Sidc.compose(state.pendingType, state.pendingEntity)
                Image(symbolFor(sidc), contentDescription = null, modifier = Modifier.size(28.dp))
            }
        } else null,
        trailing = {
            if (state.armed) Tag("Armed", tone = TagTone.READY)
            HeaderIcon(ArtemisIcons.close, "Close", onClose)
        },
    )
}

/** Body for the point dropper: symbol pickers, name and layer fields, and coordinate entry. */
@Composable
fun ColumnScope.PointDropperBody(
    state: MapUiState,
    onNameChange: (String) -> Unit,
    onLayerChange: (String) -> Unit,
    onAffiliationSelect: (MarkerType) -> Unit,
    onEntitySelect: (SymbolEntity) -> Unit,
    onEnterCoordinates: () -> Unit,
    onLastPlacedSelect: (MapMarker) -> Unit,
) {
    // Obtained once per body and passed down to the picker and the last-placed row, so all tiles
    // here use one lookup function.
    val symbolFor = rememberSymbolRenderer()
    PaneBody {
        // Affiliation highlighting follows selectedType, but the entity highlight is passed only
        // in placementMode; otherwise null is passed, so no entity tile shows as selected even if
        // pendingEntity still holds a value.
        SymbologyPicker(
            type = state.selectedType,
            entity = if (state.placementMode) state.pendingEntity else null,
            symbolFor = symbolFor,
            onTypeSelect = onAffiliationSelect,
            onEntitySelect = onEntitySelect,
        )

        // The field shows state.pendingName, so typed text appears only after the caller stores it
        // through onNameChange.
        ArtemisTextField(
            value = state.pendingName,
            onValueChange = onNameChange,
            modifier = Modifier.fillMaxWidth(),
            label = "Name (optional)",
            placeholder = "Unnamed",
            singleLine = true,
        )

        LayerField(value = state.pendingLayer, onValueChange = onLayerChange, layerNames = state.layerNames)

        // Disabled until an affiliation has been picked, so coordinate entry cannot begin with no
        // marker type.
        ArtemisButton(
            text = "Enter coordinates",
            onClick = onEnterCoordinates,
            modifier = Modifier.fillMaxWidth(),
            enabled = state.selectedType != null,
        )

        // Shortcut to the most recently placed marker.
        state.lastPlaced?.let { last ->
            Panel(title = "Last placed", contentPadding = PaddingValues(0.dp)) {
                // Shown only when state.lastPlaced is non-null; with no previous marker the whole
                // panel is omitted.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(symbolFor(last.symbolId), contentDescription = null, modifier = Modifier.size(22.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        // A title that is empty or only whitespace reads as "Unnamed".
                        Text(last.title.ifBlank { "Unnamed" })
                        // The entity name is decoded from the stored symbol id rather than held on
                        // the marker.
                        Hint(Sidc.entityOf(last.symbolId).displayName)
                    }
                    // The whole previous marker is handed back; which of its fields are reused is
                    // decided by the caller of onLastPlacedSelect.
                    ArtemisButton(
                        text = "Same again",
                        onClick = { onLastPlacedSelect(last) },
                        tone = ButtonTone.GHOST,
                    )
                }
            }
        }
    }
}

/** Header for the marker sheet: the symbol and its name, so the row reads at a glance. */
@Composable
fun MarkerDetailsHeader(marker: MapMarker, onClose: () -> Unit) {
    val symbolFor = rememberSymbolRenderer()
    // Title and subtitle come from the saved marker (title and symbolId), not from the edit
    // fields, so the header keeps showing the stored name and symbol until an edit is saved.
    PanelHeaderBar(
        title = marker.title.ifBlank { "Unnamed marker" },
        subtitle = Sidc.entityOf(marker.symbolId).displayName,
        leading = {
            Image(symbolFor(marker.symbolId), contentDescription = null, modifier = Modifier.size(28.dp))
        },
        trailing = { HeaderIcon(ArtemisIcons.close, "Close", onClose) },
    )
}

/**
 * Body for the marker sheet: name, layer and symbol editing, position, trigger, report, and the
 * hide and delete actions.
 */
@Composable
fun ColumnScope.MarkerDetailsBody(
    marker: MapMarker,
    state: MapUiState,
    onNameChange: (String) -> Unit,
    onLayerChange: (String) -> Unit,
    onTypeSelect: (MarkerType) -> Unit,
    onEntitySelect: (SymbolEntity) -> Unit,
    onSave: () -> Unit,
    onMoveOnMap: () -> Unit,
    onEnterCoordinates: () -> Unit,
    onHide: () -> Unit,
    onDelete: (() -> Unit)?,
    onTrigger: (Trigger?) -> Unit,
) {
    val symbolFor = rememberSymbolRenderer()
    PaneBody {
        // Reads state.editName rather than marker.title, so edits stay in the caller's state until
        // onSave commits them.
        ArtemisTextField(
            value = state.editName,
            onValueChange = onNameChange,
            modifier = Modifier.fillMaxWidth(),
            label = "Name (optional)",
            placeholder = "Unnamed",
            singleLine = true,
        )

        LayerField(value = state.editLayer, onValueChange = onLayerChange, layerNames = state.layerNames)

        // Bound to editType and editEntity; with a null editType the entity grid is hidden.
        SymbologyPicker(
            type = state.editType,
            entity = state.editEntity,
            symbolFor = symbolFor,
            onTypeSelect = onTypeSelect,
            onEntitySelect = onEntitySelect,
        )

        // The only commit path in this body for the name, layer and symbol edits; the button
        // appears only while the caller reports detailsDirty.
        if (state.detailsDirty) {
            ArtemisButton(
                text = "Save",
                onClick = onSave,
                modifier = Modifier.fillMaxWidth(),
                tone = ButtonTone.PRIMARY,
            )
        }

        Panel(title = "Position") {
            // Uses the stored position; a new position arrives only through the move or coordinate
            // callbacks, not through the Save button.
            val position = marker.latLng
            // One row per CoordinateFormat entry, so a new format automatically adds a row here, a
            // chip in CoordinateEntry and a line in its read-back.
            CoordinateFormat.entries.forEach { f ->
                DataRow(label = f.label, value = Coordinates.format(position, f))
            }
            ArtemisButton(
                text = "Move on map",
                onClick = onMoveOnMap,
                modifier = Modifier.fillMaxWidth(),
            )
            ArtemisButton(
                text = "Enter new coordinates",
                onClick = onEnterCoordinates,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Triggers are keyed by MapVisibility.markerKey of the marker id; a missing key passes
        // null, which the panel receives as having no trigger.
        WaypointTriggerPanel(
            trigger = state.triggers[MapVisibility.markerKey(marker.id)],
            enabled = state.triggersEnabled,
            onChange = onTrigger,
        )

        Panel(title = "Report") {
            DataRow("Reported by", marker.createdBy)
            // Stamps of 0 or less read "unknown"; see markerAge for how other ages are worded.
            DataRow("Created", markerAge(marker.createdAt))
            // The row is left out entirely when no modifier is recorded, while the Modified age
            // row always shows.
            marker.lastModifiedBy?.let { DataRow("Last modified by", it) }
            DataRow("Modified", markerAge(marker.lastModifiedAt))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Weighted 1f, so it fills the whole row when Delete is absent and half of it
            // otherwise.
            ArtemisButton(
                text = "Hide",
                onClick = onHide,
                modifier = Modifier.weight(1f),
                icon = ArtemisIcons.eyeOff,
            )
            // The caller withholds deletion by passing a null onDelete; there is no disabled
            // Delete state.
            if (onDelete != null) {
                ArtemisButton(
                    text = "Delete",
                    onClick = onDelete,
                    modifier = Modifier.weight(1f),
                    tone = ButtonTone.DANGER,
                    icon = ArtemisIcons.trash,
                )
            }
        }
    }
}

// ----------------------------------------------------------------------------------------------------
// Coordinate confirmation
// ----------------------------------------------------------------------------------------------------

/**
 * Confirms a typed coordinate, shared by placing a new marker and moving an existing one; the
 * [target] decides the wording. The confirm button stays disabled until the input parses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoordinateDialog(
    target: CoordinateTarget,
    format: CoordinateFormat,
    input: String,
    onFormatSelect: (CoordinateFormat) -> Unit,
    onInputChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on input only, so switching format chips alone never changes validity;
    // Coordinates.parse is given just the string, not the selected format.
    val valid = remember(input) { Coordinates.parse(input) is CoordinateParse.Ok }

    // An outside tap or back press calls onDismiss, the same path as the Cancel button.
    BasicAlertDialog(onDismissRequest = onDismiss) {
        val shape = MaterialTheme.shapes.small
        // Clipping before the border and background makes both follow the rounded small shape.
        Column(
            modifier = Modifier
                .clip(shape)
                .border(1.dp, Artemis.borderStrong, shape)
                .background(Artemis.background),
        ) {
            // Any target other than PLACE gets the move wording, here and on the confirm button.
            PanelHeaderBar(
                title = if (target == CoordinateTarget.PLACE) "Place at coordinates" else "Move to coordinates",
            )

            Box(modifier = Modifier.padding(12.dp)) {
                CoordinateEntry(
                    format = format,
                    input = input,
                    onFormatSelect = onFormatSelect,
                    onInputChange = onInputChange,
                )
            }

            Hairline(inset = true)

            Row(
                modifier = Modifier.fillMaxWidth().background(Artemis.panelHeader).padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                verticalAlignment = Alignment.Top,
            ) {
                ArtemisButton(
                    text = "Cancel",
                    onClick = onDismiss,
                    tone = ButtonTone.GHOST,
                )
                // onConfirm receives no position, so the caller reads and parses its own copy of
                // the input; the button is only enabled once that input parses to Ok.
                ArtemisButton(
                    text = if (target == CoordinateTarget.PLACE) "Place" else "Move",
                    onClick = onConfirm,
                    enabled = valid,
                    tone = ButtonTone.PRIMARY,
                )
            }
        }
    }
}

// ----------------------------------------------------------------------------------------------------
// Shared pieces
// ----------------------------------------------------------------------------------------------------

/** The vertical scroll body shared by the panes, so they open and scroll identically. */
@Composable
fun ColumnScope.PaneBody(content: @Composable ColumnScope.() -> Unit) {
    // weight(1f) gives the body whatever height the parent Column leaves after the header, and
    // that bounded height is what lets verticalScroll scroll. The padding follows verticalScroll,
    // so it sits inside the scrolled content, and each PaneBody remembers its own scroll position.
    Column(
        modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState())
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

/** Small square icon button on the panel header. */
@Composable
fun HeaderIcon(icon: ImageVector, description: String, onClick: () -> Unit) {
    // indication is null, so a press shows no ripple; clipping keeps the 32dp touch target to the
    // theme's small shape.
    Box(
        modifier = Modifier
            .size(32.dp) // clipped to match the Artemis shapes
            .clip(MaterialTheme.shapes.small)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // An 18dp glyph centred in the 32dp box leaves a 7dp margin on each side.
        Icon(icon, description, modifier = Modifier.size(18.dp), tint = Artemis.textDescription)
    }
}

/** Format chips, the coordinate input, and a live read-back of the parsed position. */
@Composable
private fun CoordinateEntry(
    format: CoordinateFormat,
    input: String,
    onFormatSelect: (CoordinateFormat) -> Unit,
    onInputChange: (String) -> Unit,
) {
    // Remembered per input string, so recompositions caused by other changes, such as a format
    // switch, do not re-parse.
    val parsed = remember(input) { Coordinates.parse(input) }
    // Any non-Ok result leaves position null, which selects the error branch below.
    val position = (parsed as? CoordinateParse.Ok)?.position

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Split evenly across the width, one chip per format.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // A chip is selected when its entry equals the current format; tapping reports it
            // through onFormatSelect and does not change the typed input.
            CoordinateFormat.entries.forEach {
                FormatChip(
                    label = it.label,
                    selected = it == format,
                    onClick = { onFormatSelect(it) },
                    modifier = Modifier.weight(1f),
                )
            }
        }

        // The placeholder follows the selected format's hint, which is the only effect the format
        // has on entry.
        ArtemisTextField(
            value = input,
            onValueChange = onInputChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = format.hint,
        )

        // Blank input is checked first, so an empty or whitespace-only field shows the neutral
        // hint rather than a parse error.
        when {
            input.isBlank() -> Hint("WGS84. Any of the five notations is accepted.", color = Artemis.textFaint)
            // A failed parse shows the parser's own message in the danger colour.
            position == null -> Text(
                (parsed as CoordinateParse.Error).message,
                color = Artemis.danger,
                style = MaterialTheme.typography.bodySmall,
            )
            else -> CoordinateFormat.entries.forEach { f ->
                DataRow(
                    label = f.label,
                    value = Coordinates.format(position, f),
                )
            }
        }
    }
}

/** A pick-one chip for a coordinate format. */
@Composable
fun FormatChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Panel at rest and surface when selected; the 1dp border turns accent when selected.
    val shape = MaterialTheme.shapes.extraSmall
    // Clipping comes first so the border and fill follow the extra-small shape, and the padding is
    // added after clickable, so the whole chip, padding included, takes taps.
    Box(
        modifier = modifier
            .clip(shape)
            .border(1.dp, if (selected) Artemis.accent else Artemis.border, shape)
            .background(if (selected) Artemis.surface else Artemis.panel)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 2.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Held to one ellipsised line because every chip gets an equal share of the row width,
        // however long its label.
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall,
            color = if (selected) Artemis.accent else Artemis.textDescription,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The affiliation-then-symbol picker shared by placing a new marker and editing an existing one, so
 * the two flows look and work identically. Every tile previews its resolved symbol.
 */
@Composable
private fun SymbologyPicker(
    type: MarkerType?,
    entity: SymbolEntity?,
    symbolFor: (String) -> ImageBitmap,
    onTypeSelect: (MarkerType) -> Unit,
    onEntitySelect: (SymbolEntity) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SectionLabel("Affiliation")
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            MarkerType.entries.forEach {
                // Each affiliation tile previews its type with SymbolEntity.GENERIC, independent
                // of any chosen entity.
                val sidc = Sidc.compose(it, SymbolEntity.GENERIC)
                SymbolTile(
                    image = symbolFor(sidc),
                    label = it.name.lowercase().replaceFirstChar { c -> c.uppercase() },
                    selected = type == it,
                    onClick = { onTypeSelect(it) },
                    modifier = Modifier.weight(1f),
                )
            }
        }

        // The entity grid shows once an affiliation is chosen, three tiles per row.
        if (type != null) {
            SectionLabel("Symbol", modifier = Modifier.padding(top = 4.dp))
            // chunked(3) splits the entities into rows of three; for example seven entities give
            // rows of 3, 3 and 1.
            SymbolEntity.entries.chunked(3).forEach { chunk ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    chunk.forEach {
                        // Entity tiles preview the chosen affiliation combined with each entity,
                        // so the grid changes when the type changes.
                        val sidc = Sidc.compose(type, it)
                        SymbolTile(
                            image = symbolFor(sidc),
                            label = it.displayName,
                            selected = entity == it,
                            onClick = { onEntitySelect(it) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Short rows are padded with empty weighted boxes, so a final row of 1 gets 2
                    // spacers and its tile stays one third wide instead of stretching.
                    repeat(3 - chunk.size) { Box(modifier = Modifier.weight(1f)) }
                }
            }
        }
    }
}

/** A picker tile: the resolved symbol above a small label. */
@Composable
private fun SymbolTile(
    image: ImageBitmap,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Panel at rest and surface when selected; the 1dp border turns accent when selected.
    val shape = MaterialTheme.shapes.small
    Column(
        modifier = modifier
            .clip(shape)
            .border(1.dp, if (selected) Artemis.accent else Artemis.border, shape)
            .background(if (selected) Artemis.surface else Artemis.panel)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(vertical = 8.dp, horizontal = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Unlike the header images, which pass null, a tile names its symbol for accessibility
        // with its label.
        Image(image, contentDescription = label, modifier = Modifier.size(34.dp))
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall,
            color = if (selected) Artemis.accent else Artemis.textDescription,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Rasterised-symbol memo shared across composables, so panes don't re-render each symbol. */
@Composable
private fun rememberSymbolRenderer(): (String) -> ImageBitmap {
    // The application context is used both as the remember key and as the rendering context, so
    // the cached lambda does not hold an Activity.
    val context = LocalContext.current.applicationContext
    // remember returns the same lambda across recompositions; the bitmaps themselves live in the
    // file-level symbolCache, so they persist beyond any one composable.
    return remember(context) {
        { sidc: String -> symbolCache.getOrPut(sidc) { MilSymbolFactory.bitmap(context, sidc).asImageBitmap() } }
    }
}

/**
 * Keyed by the full SIDC string and filled only through getOrPut, so it gains one entry per
 * distinct symbol and has no eviction or clearing here.
 */
private val symbolCache = LinkedHashMap<String, ImageBitmap>()

/**
 * Human age of a marker stamp. An [epochMillis] of 0 or less means the stamp is unknown and reads
 * as such.
 */
private fun markerAge(epochMillis: Long): String {
    // Zero or negative stamps count as unknown rather than being measured from the epoch.
    if (epochMillis <= 0) return "unknown"
    // Integer division truncates toward zero, so 4 999 ms gives 4 s; a stamp slightly in the
    // future gives a negative count, which falls into "just now".
    val seconds = (System.currentTimeMillis() - epochMillis) / 1_000
    return when {
        // Thresholds step through seconds, minutes, hours and days, each truncated: 90 s reads "1m
        // ago", 7 200 s reads "2h ago" and 172 800 s reads "2d ago".
        seconds < 5 -> "just now"
        seconds < 60 -> "${seconds}s ago"
        seconds < 3_600 -> "${seconds / 60}m ago"
        seconds < 86_400 -> "${seconds / 3_600}h ago"
        else -> "${seconds / 86_400}d ago"
    }
}

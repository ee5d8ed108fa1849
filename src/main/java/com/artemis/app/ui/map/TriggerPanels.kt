/*
 * Two Compose panels edit an optional Trigger, one for a waypoint's proximity radius and one for
 * an area's crossing edge. Neither panel keeps the trigger itself: each change goes out through
 * onChange, and the caller passes the new value back in. The switch either creates a default ENTER
 * trigger or clears it to null. When enabled is false, each panel shows a warning hint below its
 * controls.
 */
package com.artemis.app.ui.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisTextField
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.Panel
import com.artemis.app.ui.theme.SwitchRow
import com.artemis.shared.model.Trigger
import com.artemis.shared.model.TriggerEdge
import kotlin.math.roundToInt

/**
 * Triggers are local-only and default to none. When trigger alerts are turned off, the panels
 * show a hint saying so.
 */

@Composable
fun WaypointTriggerPanel(trigger: Trigger?, enabled: Boolean, onChange: (Trigger?) -> Unit) {
  Panel(title = "Proximity alert") {
    SwitchRow(
      title = "Alert when near",
      hint = "Only on this device.",
      checked = trigger != null,
      onCheckedChange = { on -> onChange(if (on) Trigger(edge = TriggerEdge.ENTER) else null) },
    )
    if (trigger != null) {
      val radius = trigger.radiusMeters.roundToInt()
      // Keyed on the rounded radius, so the text resets when the caller's radius changes (for
      // example after a preset tap), while partly typed text survives other recompositions.
      var radiusText by remember(radius) { mutableStateOf(radius.toString()) }
      // Input keeps digits only and at most five characters, so the cap is 99999 m; an empty or
      // zero value updates the field but emits nothing, leaving the trigger's radius as it was.
      ArtemisTextField(
        value = radiusText,
        onValueChange = { v ->
          val cleaned = v.filter { it.isDigit() }.take(5)
          radiusText = cleaned
          val n = radiusText.toIntOrNull()
          if (n != null && n > 0) onChange(trigger.copy(radiusMeters = n.toDouble()))
        },
        modifier = Modifier.fillMaxWidth(),
        label = "Radius (m)",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
      )
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
      ) {
        // Presets of 1000 or more show in rounded km, so 1500 becomes "2 km"; a chip is selected
        // when its rounded value equals the rounded current radius.
        Trigger.RADIUS_PRESETS.forEach { p ->
          val label =
            if (p >= 1000) "${(p / 1000).roundToInt()} km" else "${p.roundToInt()} m"
          FormatChip(
            label = label,
            selected = radius == p.roundToInt(),
            onClick = { onChange(trigger.copy(radiusMeters = p)) },
            modifier = Modifier.weight(1f),
          )
        }
      }
      // The hint appears only while a trigger exists.
      if (!enabled) TriggersOffHint()
    }
  }
}

@Composable
fun AreaTriggerPanel(trigger: Trigger?, enabled: Boolean, onChange: (Trigger?) -> Unit) {
  Panel(title = "Trigger") {
    SwitchRow(
      title = "Alert on crossing",
      hint = "Only on this device.",
      checked = trigger != null,
      onCheckedChange = { on -> onChange(if (on) Trigger(edge = TriggerEdge.ENTER) else null) },
    )
    if (trigger != null) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
      ) {
        // Each chip replaces only the edge, and copy keeps the radius and other fields.
        listOf(
          TriggerEdge.ENTER to "Enter",
          TriggerEdge.EXIT to "Exit",
          TriggerEdge.BOTH to "Both",
        )
          .forEach { (edge, label) ->
            FormatChip(
              label = label,
              selected = trigger.edge == edge,
              onClick = { onChange(trigger.copy(edge = edge)) },
              modifier = Modifier.weight(1f),
            )
          }
      }
      if (!enabled) TriggersOffHint()
    }
  }
}

@Composable
private fun TriggersOffHint() {
  Hint("Trigger alerts are turned off in Settings.", color = Artemis.danger)
}

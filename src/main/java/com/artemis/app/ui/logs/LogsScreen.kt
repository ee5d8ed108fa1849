/*
 * Shows the shared mesh log as a scrolling, colour-coded list that follows new lines, and lets the
 * user copy all of it as text or clear it. The entries come from MeshLog.entries, collected into
 * Compose state, so each change to the log recomposes the screen. Copy builds its text from the
 * entries held in state when it is clicked.
 */
package com.artemis.app.ui.logs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.artemis.app.galdevel.MeshLog
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.EmptyState
import com.artemis.app.ui.theme.PanelHeaderBar
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats epoch milliseconds as hours, minutes, seconds and millis in the device's default time
 * zone; Locale.US keeps the digits ASCII whatever the user's locale.
 */
private val TIME_FMT = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

/** Live log viewer with copy and clear actions. */
@Composable
fun LogsScreen(modifier: Modifier = Modifier) {
    val entries by MeshLog.entries.collectAsState()
    val listState = rememberLazyListState()
    val clipboard = LocalClipboardManager.current

    // Keep the newest entry in view whenever the log grows or shrinks.
    LaunchedEffect(entries.size) {
        // Keyed on size only, so an update that keeps the count the same does not scroll again;
        // the empty check avoids asking for index -1.
        if (entries.isNotEmpty()) listState.animateScrollToItem(entries.lastIndex)
    }

    Column(modifier.fillMaxSize()) {
        // Both actions are disabled while the log is empty; Copy writes one line per entry as
        // time, level initial and message, for example 12:03:07.045 W followed by the message
        // text.
        PanelHeaderBar(
            title = "Logs",
            subtitle = "${entries.size} lines",
            actions = {
                ArtemisButton(
                    "Copy",
                    icon = ArtemisIcons.copy,
                    tone = ButtonTone.GHOST,
                    enabled = entries.isNotEmpty(),
                    onClick = {
                        val dump = entries.joinToString("\n") { e ->
                            "${TIME_FMT.format(e.timeMs)} ${e.level.name.first()} ${e.message}"
                        }
                        clipboard.setText(AnnotatedString(dump))
                    },
                )
                ArtemisButton(
                    "Clear",
                    icon = ArtemisIcons.trash,
                    tone = ButtonTone.GHOST,
                    enabled = entries.isNotEmpty(),
                    onClick = { MeshLog.clear() },
                )
            },
        )

        // The empty message replaces the list entirely, so listState has no items until the first
        // entry arrives.
        if (entries.isEmpty()) {
            EmptyState("No log entries yet. Connect to a device and configure it to see the phases here.")
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(Artemis.panel),
                state = listState,
                contentPadding = PaddingValues(10.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                items(entries) { entry ->
                    val tone = when (entry.level) {
                        // OK and PHASE share the accent colour, so on screen they look the same,
                        // while copied text still tells them apart as O and P; the when has no
                        // else, so a new Level will not compile until it is given a colour here.
                        MeshLog.Level.OK -> Artemis.accent
                        MeshLog.Level.WARN -> Artemis.warn
                        MeshLog.Level.ERROR -> Artemis.danger
                        MeshLog.Level.PHASE -> Artemis.accent
                        MeshLog.Level.INFO -> Artemis.text
                    }
                    // On-screen rows show no level letter and use two spaces after the time; only
                    // the colour marks the level.
                    Text(
                        "${TIME_FMT.format(entry.timeMs)}  ${entry.message}",
                        color = tone,
                        fontFamily = FontFamily.Monospace,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

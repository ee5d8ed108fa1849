/*
 * Renders the chat feature from one view-model state stream and formats timestamps for list rows.
 * ChatScreen collects uiState and shows either the thread list or the open thread, depending on
 * state.open, wiring each callback to a view-model method. listStamp compares a timestamp with
 * local midnight to choose a time or a date format.
 */
package com.artemis.app.ui.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Locale.US keeps digits and separators fixed whatever the device locale, while the device's
 * default time zone still applies.
 */
val TIME_FMT = SimpleDateFormat("HH:mm", Locale.US)
private val DATE_FMT = SimpleDateFormat("dd/MM/yyyy", Locale.US)

/** Compact stamp for a list row: time today, dd/MM/yyyy otherwise. */
fun listStamp(timestamp: Long): String {
    // Local midnight of the current day, for example a timestamp at 09:30 today gives "09:30", and
    // yesterday at 23:59 gives a dd/MM/yyyy date.
    val startOfToday = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    return if (timestamp >= startOfToday) TIME_FMT.format(timestamp) else DATE_FMT.format(timestamp)
}

/** Chat screen: list or open thread switch locally; the group picker floats on top. */
@Composable
fun ChatScreen(modifier: Modifier = Modifier, viewModel: ChatViewModel = viewModel()) {
    val vm = viewModel
    val state by vm.uiState.collectAsState()
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    val open = state.open
    // A null open thread means the list is shown. Otherwise the non-null snapshot is passed to the
    // thread screen.
    if (open == null) {
        ChatListScreen(
            state = state,
            onOpenThread = vm::onOpenThread,
            onOpenDm = vm::onOpenDm,
            onOpenPicker = vm::onOpenPicker,
        )
    } else {
        ChatThreadScreen(
            thread = open,
            accounts = state.accounts,
            canSend = state.canSend,
            onBack = vm::onBackToList,
            onDraftChange = vm::onDraftChange,
            onSend = vm::onSend,
        )
    }

    // Emitted last in the Box so the sheet draws above whichever screen was chosen.
    state.picker?.let { picker ->
        NewGroupSheet(
            picker = picker,
            onToggle = vm::onTogglePick,
            onConfirm = vm::onConfirmPicker,
            onDismiss = vm::onDismissPicker,
        )
    }
    }
}

/*
 * Renders the chat list from a ChatUiState. A header shows the user's callsign and a button that
 * opens the group picker. Below it, one scrolling list holds every thread row, then a
 * direct-message section. Rows keep no state of their own. Taps go back through the callbacks: a
 * thread row passes its ChatThread and a teammate row passes its authorId.
 */
package com.artemis.app.ui.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.Hairline
import com.artemis.app.ui.theme.ListRow
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.app.ui.theme.SectionLabel
import com.artemis.app.ui.theme.Tag
import com.artemis.app.ui.theme.TagTone
import com.artemis.shared.model.ChatThread

/** The conversation list: every thread with its newest line and unread count, then the teammates to DM. */
@Composable
fun ChatListScreen(
    state: ChatUiState,
    onOpenThread: (ChatThread) -> Unit,
    onOpenDm: (Int) -> Unit,
    onOpenPicker: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        PanelHeaderBar(
            "Chat",
            meta = state.myCallsign,
            actions = { ArtemisButton("New group", onClick = onOpenPicker, icon = ArtemisIcons.Plus) },
        )
        Hairline(strong = true)
        LazyColumn(Modifier.weight(1f)) {
            // Thread keys get a "t:" prefix and teammate keys a "p:" prefix, so the two kinds
            // can't collide inside the one LazyColumn, whose keys must be unique.
            items(state.threads, key = { "t:" + it.thread.key }) { row ->
                ListRow(onClick = { onOpenThread(row.thread) }, withBottomDivider = true) {
                    // The weighted column takes the row's free width, leaving the time stamp and
                    // the unread tag at their natural size.
                    Column(Modifier.weight(1f)) {
                        Text(row.label, color = Artemis.text, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text(
                            row.lastMessage?.let { "${it.sender}: ${it.text}" } ?: "No messages yet",
                            color = Artemis.textDescription,
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // The time stamp appears only when the thread has a last message.
                    row.lastMessage?.let { Text(listStamp(it.timestamp), color = Artemis.textFaint, style = MaterialTheme.typography.labelSmall) }
                    // The unread tag appears only for a count above zero.
                    if (row.unread > 0) Tag(row.unread.toString(), TagTone.READY)
                }
            }
            // The heading and the whole section are skipped when there is nobody to message.
            if (state.teammates.isNotEmpty()) {
                item { SectionLabel("Direct message", Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) }
                items(state.teammates, key = { "p:" + it.authorId }) { peer ->
                    ListRow(onClick = { onOpenDm(peer.authorId) }, withBottomDivider = true) {
                        Text(peer.callsign, color = Artemis.text, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}

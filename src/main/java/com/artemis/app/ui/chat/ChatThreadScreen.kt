/*
 * Draws one open conversation from an OpenThread. A header shows the label and message count,
 * followed by the message list or an empty state. Below sits a composer whose hint tracks the
 * draft's byte count against its limit. messageKey gives each message its list key, and it is also
 * the string the view model stores as firstUnreadKey; both must keep the same form or the unread
 * divider never matches. MessageBubble aligns and tints each message by whether one of the user's
 * accounts wrote it. The screen only reads state; edits and sends go back through the callbacks.
 */
package com.artemis.app.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ArtemisTextField
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.EmptyState
import com.artemis.app.ui.theme.Hairline
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.app.ui.theme.SectionLabel
import com.artemis.shared.model.ChatAccounts
import com.artemis.shared.model.ChatMessage

/** Identity of one message: (mission, author, seq). */
internal fun messageKey(message: ChatMessage): String = "${message.missionId}:${message.authorId}:${message.seq}"

/** One conversation: its messages, a "New messages" divider, and the composer with its byte budget. */
@Composable
fun ChatThreadScreen(
    thread: OpenThread,
    accounts: ChatAccounts,
    canSend: Boolean,
    onBack: () -> Unit,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
) {
    val listState = rememberLazyListState()
    // Keyed on the message count, so the list jumps to the newest message when first shown and
    // whenever a message is added or removed, but not when the list changes at the same size.
    LaunchedEffect(thread.messages.size) {
        // The guard avoids scrolling to index -1 when the thread is empty.
        if (thread.messages.isNotEmpty()) listState.scrollToItem(thread.messages.lastIndex)
    }
    Column(Modifier.fillMaxSize()) {
        PanelHeaderBar(
            thread.label,
            meta = "${thread.messages.size} messages",
            leading = { IconButton(onClick = onBack) { Icon(ArtemisIcons.ArrowBack, "Back", tint = Artemis.text) } },
        )
        Hairline(strong = true)
        if (thread.messages.isEmpty()) {
            EmptyState("No messages yet.", Modifier.weight(1f))
        } else {
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
                items(thread.messages, key = ::messageKey) { message ->
                    if (messageKey(message) == thread.firstUnreadKey) {
                        SectionLabel("New messages (${thread.unreadOnOpen})", Modifier.padding(horizontal = 12.dp, vertical = 4.dp), Artemis.accent)
                    }
                    MessageBubble(message, accounts.isMine(message.authorId))
                }
            }
        }
        Hairline(strong = true)
        // Compares the byte counts the view model computed, not the string's length.
        val over = thread.draftBytes > thread.maxBytes
        Column(Modifier.background(Artemis.panelHeader).padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                ArtemisTextField(thread.draft, onDraftChange, Modifier.weight(1f), placeholder = "Message")
                // Send needs a link, a non-blank draft and a draft within the budget; onSend
                // checks these conditions again before sending.
                ArtemisButton(
                    "Send",
                    onClick = onSend,
                    tone = ButtonTone.PRIMARY,
                    enabled = canSend && thread.draft.isNotBlank() && !over,
                    icon = ArtemisIcons.Send,
                )
            }
            Hint(
                when {
                    !canSend -> "No link: connect a radio or sign in to a server to send."
                    over -> "${thread.draftBytes}/${thread.maxBytes} bytes, too long to send"
                    else -> "${thread.draftBytes}/${thread.maxBytes} bytes"
                },
                color = if (over || !canSend) Artemis.danger else Artemis.textFaint,
            )
        }
    }
}

@Composable
private fun MessageBubble(message: ChatMessage, mine: Boolean) {
    // The user's own messages align to the end and others' to the start.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalAlignment = if (mine) Alignment.End else Alignment.Start,
    ) {
        Text(
            "${message.sender} · ${TIME_FMT.format(message.timestamp)}",
            color = Artemis.textFaint,
            style = MaterialTheme.typography.labelSmall,
        )
        // Bubble width is capped at 480 dp so long lines wrap on wide screens; own messages use
        // the dim accent background, others the surface colour.
        Text(
            message.text,
            Modifier
                .widthIn(max = 480.dp)
                .clip(MaterialTheme.shapes.small)
                .background(if (mine) Artemis.accentDim else Artemis.surface)
                .padding(horizontal = 10.dp, vertical = 6.dp),
            color = Artemis.text,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

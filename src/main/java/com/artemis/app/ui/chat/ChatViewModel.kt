/*
 * Builds the chat screen's ChatUiState by combining five application flows with local screen state
 * and an in-memory map of last-read marks. The five flows are messages, chat accounts, settings
 * (for the callsign), peers and the send link. uiState is shared eagerly, so its value is current
 * for the action methods that read it directly. A collector started in init advances the open
 * thread's last-read mark while the panel is visible, writing it to the settings and to lastRead.
 * build recomputes threads, unread counts and teammates on every change. Sending stores the
 * message in the repository and then broadcasts it.
 */
package com.artemis.app.ui.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.artemis.app.ArtemisApplication
import com.artemis.app.galdevel.ChatLimits
import com.artemis.shared.model.ChatAccounts
import com.artemis.shared.model.ChatDirectory
import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.ChatThread
import com.artemis.shared.model.PeerPosition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Chat screen's state over the application's chat repository: threads with unread counts
 * against the stored last-read marks, the open thread and its draft, and the group picker.
 */
class ChatViewModel(app: Application) : AndroidViewModel(app) {
    private val artemis = app as ArtemisApplication
    private val repository = artemis.chatRepository
    private val broadcaster = artemis.chatBroadcaster
    private val settings = artemis.settingsStore

    /** What the user has on screen; everything else comes from the app's flows. */
    private data class Local(
        val thread: ChatThread? = null,
        val draft: String = "",
        val firstUnreadKey: String? = null,
        val unreadOnOpen: Int = 0,
        val picker: Picker? = null,
        val visible: Boolean = false,
    )

    /**
     * Bundles the five application flows, since combine's typed overloads take at most five;
     * uiState then combines this with local and lastRead.
     */
    private data class Inputs(
        val messages: List<ChatMessage>,
        val accounts: ChatAccounts,
        val callsign: String,
        val peers: List<PeerPosition>,
        val canSend: Boolean,
    )

    private val local = MutableStateFlow(Local())

    /** Last-read marks written by this view model; other threads read theirs from the settings. */
    private val lastRead = MutableStateFlow(emptyMap<String, Long>())

    private val inputs = combine(
        repository.messages,
        settings.chatAccounts,
        settings.settings,
        artemis.peerRegistry.peers,
        broadcaster.canSend,
    ) { messages, accounts, gps, peers, canSend -> Inputs(messages, accounts, gps.callsign, peers, canSend) }

    /**
     * Eager sharing keeps the state built even with no collector, so uiState.value in
     * onOpenThread, onSend and the picker methods holds a built state rather than the empty
     * ChatUiState.
     */
    val uiState: StateFlow<ChatUiState> = combine(inputs, local, lastRead, ::build)
        .stateIn(viewModelScope, SharingStarted.Eagerly, ChatUiState())

    init {
        // The open thread is read while the panel shows it, up to its newest message.
        viewModelScope.launch {
            combine(repository.messages, settings.chatAccounts, local) { messages, accounts, l ->
                val thread = l.thread?.takeIf { l.visible } ?: return@combine null
                // A thread with no messages also gives null; otherwise the pair is the thread key
                // and its newest timestamp.
                threadMessages(messages, accounts, thread).maxOfOrNull { it.timestamp }?.let { thread.key to it }
            }.filterNotNull().collect { (key, newest) ->
                if (newest > markOf(key, lastRead.value)) {
                    // Marks only move forward. The settings are written first, then lastRead,
                    // whose change re-runs build so the thread's unread count drops.
                    settings.setChatLastRead(key, newest)
                    lastRead.update { it + (key to newest) }
                }
            }
        }
    }

    fun onPanelVisibility(visible: Boolean) = local.update { it.copy(visible = visible) }

    fun onOpenThread(thread: ChatThread) {
        val state = uiState.value
        // Counts unread messages against the mark as it stood before this open. The init collector
        // advances the mark only after local changes below, so firstUnreadKey and unreadOnOpen
        // capture what was unread.
        val unread = threadMessages(repository.messages.value, state.accounts, thread)
            .filter { isUnread(it, state.accounts, markOf(thread.key, lastRead.value)) }
        local.update {
            // A thread with nothing unread gets a null firstUnreadKey, so no divider is drawn;
            // every open also resets the draft.
            it.copy(thread = thread, draft = "", firstUnreadKey = unread.firstOrNull()?.let(::messageKey), unreadOnOpen = unread.size)
        }
    }

    /** Opens the DM with [authorId]. */
    fun onOpenDm(authorId: Int) = onOpenThread(ChatThread.of(listOf(uiState.value.accounts.me, authorId)))

    /**
     * The picker lists only teammates that are addressable.
     */
    fun onOpenPicker() = local.update { l -> l.copy(picker = Picker(uiState.value.teammates.filter { it.addressable })) }

    /**
     * Leaving the thread discards the draft and the divider state.
     */
    fun onBackToList() = local.update { it.copy(thread = null, draft = "", firstUnreadKey = null, unreadOnOpen = 0) }

    fun onDraftChange(text: String) = local.update { it.copy(draft = text) }

    /** Stores and broadcasts the draft when it is non-blank, within the budget and a link is up. */
    fun onSend() {
        val state = uiState.value
        val open = state.open ?: return
        val text = open.draft.trim()
        // The text is trimmed first, so a draft of spaces sends nothing; the byte check still uses
        // the count of the untrimmed draft.
        if (text.isEmpty() || !state.canSend || open.draftBytes > open.maxBytes) return
        // A thread of only your own accounts has no one to address; an empty list would go to all.
        if (open.thread.kind != ChatThread.Kind.ALL && state.accounts.isOnlyMine(open.thread)) return
        // The draft is cleared at once, before the coroutine sends.
        local.update { it.copy(draft = "") }
        viewModelScope.launch {
            // The message is stored in the repository first, and the message the repository
            // returns is what gets broadcast.
            val message = repository.send(state.myCallsign, text, open.thread.recipientsFrom(state.accounts.me))
            broadcaster.broadcast(message)
        }
    }

    /** Adds or removes [authorId], up to [ChatLimits.MAX_RECIPIENTS] people. */
    fun onTogglePick(authorId: Int) = local.update { l ->
        val picker = l.picker ?: return@update l
        // Tapping a selected person removes them even at the cap. Adding is ignored once the set
        // already holds MAX_RECIPIENTS people.
        val selected = when {
            authorId in picker.selected -> picker.selected - authorId
            picker.selected.size >= ChatLimits.MAX_RECIPIENTS -> picker.selected
            else -> picker.selected + authorId
        }
        l.copy(picker = picker.copy(selected = selected))
    }

    /** Opens the group of the picked people and you; fewer than two picks can't form one. */
    fun onConfirmPicker() {
        val picker = local.value.picker ?: return
        // With fewer than two picks the picker stays open and nothing happens; otherwise the group
        // also gets your own id.
        if (picker.selected.size < 2) return
        local.update { it.copy(picker = null) }
        onOpenThread(ChatThread.of(picker.selected + uiState.value.accounts.me))
    }

    fun onDismissPicker() = local.update { it.copy(picker = null) }

    private fun build(inputs: Inputs, l: Local, marks: Map<String, Long>): ChatUiState {
        val accounts = inputs.accounts
        val me = accounts.me
        val directory = ChatDirectory.of(inputs.messages, inputs.peers, me, inputs.callsign, accounts)
        val visible = inputs.messages.filter(accounts::isVisible)
        val byThread = visible.groupBy(accounts::threadOf)
        // ChatThread.ALL is added to the key set, so the broadcast thread is listed even with no
        // messages and never twice. Sorting puts threads with unread messages first, then the
        // newest last message first, with a thread without messages counting as time 0.
        val threads = (byThread.keys + ChatThread.ALL).map { thread ->
            val messages = byThread[thread].orEmpty()
            val mark = markOf(thread.key, marks)
            // The thread on screen counts zero while the panel is visible, ahead of the collector
            // writing its mark.
            val unread = if (l.visible && thread == l.thread) 0 else messages.count { isUnread(it, accounts, mark) }
            ThreadSummary(thread, thread.label(me, directory::name), messages.lastOrNull(), unread)
        }.sortedWith(compareByDescending<ThreadSummary> { it.unread > 0 }.thenByDescending { it.lastMessage?.timestamp ?: 0L })
        // Teammates are the people heard from: by a position report or by a message.
        val people = inputs.peers.filter { it.isAddressable }.map { it.authorId } + visible.map { it.authorId }
        // Each id heard by position report or message is mapped to one person by accounts.person,
        // then duplicates and your own accounts are dropped; the callsign sort ignores case.
        val teammates = people.map(accounts::person).distinct().filterNot(accounts::isMine)
            .map { PeerEntry(it, directory.name(it)) }
            .sortedBy { it.callsign.lowercase() }
        val open = l.thread?.let { thread ->
            val recipients = thread.recipientsFrom(me)
            OpenThread(
                thread = thread,
                label = thread.label(me, directory::name),
                messages = byThread[thread].orEmpty(),
                draft = l.draft,
                draftBytes = ChatLimits.byteLength(l.draft),
                maxBytes = ChatLimits.maxTextBytes(inputs.callsign, recipients),
                firstUnreadKey = l.firstUnreadKey,
                unreadOnOpen = l.unreadOnOpen,
            )
        }
        return ChatUiState(
            myAuthorId = me,
            accounts = accounts,
            myCallsign = inputs.callsign,
            threads = threads,
            teammates = teammates,
            open = open,
            canSend = inputs.canSend,
            hasUnread = threads.any { it.unread > 0 },
            picker = l.picker,
        )
    }

    private fun threadMessages(messages: List<ChatMessage>, accounts: ChatAccounts, thread: ChatThread) =
        messages.filter { accounts.isVisible(it) && accounts.threadOf(it) == thread }

    /**
     * A mark written in this session wins; otherwise the stored value is read from the settings.
     */
    private fun markOf(key: String, marks: Map<String, Long>): Long = marks[key] ?: settings.getChatLastRead(key)

    /**
     * A message is unread only if someone else wrote it and its timestamp is strictly after the
     * mark, so one stamped exactly at the mark counts as read.
     */
    private fun isUnread(message: ChatMessage, accounts: ChatAccounts, mark: Long) =
        !accounts.isMine(message.authorId) && message.timestamp > mark
}

/*
 * Drives ChatScreen under Robolectric with a real ChatViewModel on the application. A simulated
 * radio with one peer carries chat packets both ways: heard injects a packet from the peer and
 * waits for chatRepository to store it, and peerGetsChat reads what the phone sent while the main
 * thread keeps running. Tests that touch the mesh must call connectMesh first, because it sets
 * peer and waits until the app can send. One test also signs in to a local StubServer and reads
 * the team thread back through a second client's sync socket.
 */
package com.artemis.app.ui.chat

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.artemis.app.ArtemisApplication
import com.artemis.app.galdevel.GaldevelProto
import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ChatSyncRequest
import com.artemis.stub.radio.RadioStandIn
import com.artemis.stub.radio.SimulatedRadio
import com.artemis.stub.server.StubServer
import com.google.gson.JsonParser
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.galdevel.proto.ChannelSettings
import org.galdevel.proto.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ChatScreen with its real view model on the real ArtemisApplication; messages come in over the mesh. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val app: ArtemisApplication = ApplicationProvider.getApplicationContext()
    /**
     * Not annotated as a rule itself: the chain below wraps it, so the activity is registered
     * before this rule starts ComponentActivity.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The host activity of the rule is not in the app's manifest. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Registers the host activity with the shadow package manager inside the outer
                // rule, so it is known by the time the inner compose rule launches it.
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    /**
     * A getter, so each use reads the node id the settings store holds at that moment; recipient
     * lists naming it address this phone.
     */
    private val me get() = app.settingsStore.getNodeId()
    /**
     * Set only by connectMesh; heard and peerGetsChat fail with an uninitialised property if a
     * test skips it.
     */
    private lateinit var peer: SimulatedRadio.Peer
    /**
     * Shared counter for heard. Each injected chat takes the next value as its seq and adds it to
     * the timestamp, so two messages in the same millisecond still get distinct, increasing times.
     */
    private var seq = 0L

    private fun show(): ChatViewModel {
        val vm = ChatViewModel(app)
        // The view model is told its panel is visible before the screen is composed.
        vm.onPanelVisibility(true)
        compose.setContent { ChatScreen(viewModel = vm) }
        return vm
    }

    /** A radio on ArtemisNet, connected, with one peer in range. */
    private fun connectMesh() {
        val radio = RadioStandIn.install(app)
        radio.lora = Config.LoRaConfig(region = Config.LoRaConfig.RegionCode.EU_868, modem_preset = Config.LoRaConfig.ModemPreset.LONG_FAST)
        // The channel PSK is derived from the same passkey the settings store gets on the next
        // line, so the radio channel and the app use one key.
        radio.channel = ChannelSettings(name = "ArtemisNet", psk = GaldevelProto.pskFor(KEY))
        app.settingsStore.setPasskey(KEY)
        peer = radio.addPeer(0x0b0b0b0b, "Bravo", "BRV")
        app.galdevelManager.connect(radio.address)
        // Blocks for up to ten seconds until canSend first emits true, so every later step runs
        // with the mesh link ready.
        runBlocking { withTimeout(10_000) { app.chatBroadcaster.canSend.first { it } } }
    }

    /** [author] sends [text] over the mesh, and the app takes it in. */
    private fun heard(author: Int, sender: String, text: String, recipients: List<Int> = emptyList()) {
        // Worked example: the first call sends seq 1 with a timestamp of now + 1, and the second
        // sends seq 2 with now + 2.
        peer.send(ArtemisPacket(chat = ArtemisChat(author_id = author, seq = ++seq, sender = sender, recipients = recipients, text = text, timestamp = System.currentTimeMillis() + seq)))
        // Waits on the repository rather than the screen, so the message is stored before the test
        // looks for it in the UI.
        compose.waitUntil(10_000) { app.chatRepository.messages.value.any { it.text == text } }
    }

    /** The next chat the peer receives from the phone; the main thread, where the view model sends, runs meanwhile. */
    private fun peerGetsChat(): ArtemisChat {
        val end = System.currentTimeMillis() + 10_000
        // Polls the peer in 50 ms slices and calls waitForIdle between them, so the view model's
        // send on the main thread can finish. It stops at the first chat packet and gives up after
        // ten seconds.
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            peer.awaitPacket(50)?.chat?.let { return it }
        }
        error("no chat reached the peer")
    }

    private fun unread(vm: ChatViewModel): Boolean {
        // Lets pending main-thread work settle before uiState is read, so the flag reflects the
        // last message heard.
        compose.waitForIdle()
        return vm.uiState.value.hasUnread
    }

    /**
     * Substring match, because list rows show a sender prefix such as "Bravo: " before the text.
     */
    private fun text(value: String): SemanticsNodeInteraction = compose.onNodeWithText(value, substring = true)

    /**
     * Top edge in root coordinates; a smaller value is higher on screen, which the ordering checks
     * compare.
     */
    private fun top(value: String) = text(value).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun listShowsTeamDmsAndGroupsWithLastMessageUnreadFirst() {
        connectMesh()
        show()
        text("All").assertExists()
        // A message to me and Charlie makes the group thread "Bravo, Charlie", Charlie's message
        // to me alone makes a DM, and Bravo's message with no recipients goes to the team thread.
        heard(BRAVO, "Bravo", "check in", listOf(me, CHARLIE))
        heard(CHARLIE, "Charlie", "radio check", listOf(me))
        heard(BRAVO, "Bravo", "moving north")
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Bravo: moving north")).fetchSemanticsNodes().isNotEmpty() }
        text("Charlie: radio check").assertExists()
        text("Bravo: check in").assertExists()
        text("Bravo, Charlie").assertExists()
        // The newest thread leads while all are unread; once read, it falls below the unread ones.
        assertTrue(top("Bravo: moving north") < top("Charlie: radio check"))
        // Opening the thread and going back marks it read, which moves it below the threads that
        // are still unread.
        text("Bravo: moving north").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        assertTrue(top("Charlie: radio check") < top("Bravo: moving north"))
    }

    @Test
    fun threadSendsWithinTheBudgetOverMeshAndServer() {
        show()
        text("All").performClick()
        // The thread screen has a single text field.
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("hello team")
        // Neither the mesh nor the server is up yet, so Send stays disabled even with text typed.
        compose.onNodeWithText("Send").assertIsNotEnabled()
        connectMesh()
        val server = StubServer()
        val port = server.start(0, Files.createTempDirectory("stub-server").toFile())
        try {
            runBlocking { app.serverSession.signIn("http://127.0.0.1:$port", "ALPHA", "alpha-pass") }
            // Waits for the server sync transport as well, so the send can be checked on both the
            // mesh and the server.
            compose.waitUntil(15_000) { app.serverSyncTransport.isReady }
            compose.onNodeWithText("Send").assertIsEnabled().performClick()
            compose.waitUntil(5_000) { app.chatRepository.messages.value.any { it.text == "hello team" } }
            text("hello team").assertExists()
            assertEquals("hello team", peerGetsChat().text)
            assertEquals(listOf("hello team"), serverChats(port).map { it.text })
            // With 191 characters added, the text is past the screen's limit: the warning shows
            // and Send turns off.
            field.performTextInput("x".repeat(191))
            text("too long to send").assertExists()
            compose.onNodeWithText("Send").assertIsNotEnabled()
        } finally {
            server.stop()
        }
    }

    @Test
    fun dmToOnePersonAndAGroupOfAtLeastTwoPicked() {
        connectMesh()
        show()
        heard(BRAVO, "Bravo", "on station")
        heard(CHARLIE, "Charlie", "copy")
        // Tapping Charlie's thread row opens the DM with Charlie, and its recipients hold only
        // Charlie's id.
        compose.onNodeWithText("Charlie").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("meet at the bridge")
        compose.onNodeWithText("Send").performClick()
        val dm = peerGetsChat()
        assertEquals("meet at the bridge" to listOf(CHARLIE), dm.text to dm.recipients)
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("New group").performClick()
        // Limited to nodes inside the dialog, since "Bravo" also labels a thread row behind it.
        compose.onNode(hasText("Bravo") and hasAnyAncestor(isDialog())).performClick()
        // One picked member is not enough to create a group; a second one enables Create.
        compose.onNodeWithText("Create").assertIsNotEnabled()
        compose.onNode(hasText("Charlie") and hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("Create").assertIsEnabled().performClick()
        text("Bravo, Charlie").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("group up")
        compose.onNodeWithText("Send").performClick()
        // The group's recipients arrive in the order Bravo, Charlie.
        assertEquals(listOf(BRAVO, CHARLIE), peerGetsChat().recipients)
    }

    @Test
    fun unreadBadgeIsSetByOthersAndClearedWhenTheThreadIsRead() {
        connectMesh()
        val vm = show()
        heard(BRAVO, "Bravo", "contact east")
        // A message from someone else raises the unread flag.
        compose.waitUntil(5_000) { unread(vm) }
        text("Bravo: contact east").performClick()
        compose.waitUntil(5_000) { !unread(vm) }
        // A line into the thread being read is read at once.
        heard(BRAVO, "Bravo", "second contact")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("second contact").fetchSemanticsNodes().isNotEmpty() }
        // The thread is open while the second line arrives, so the flag stays down.
        assertFalse(unread(vm))
    }

    /** The team thread as the stub server holds it, asked for by a second client (BRAVO). */
    private fun serverChats(port: Int): List<ArtemisChat> {
        val http = OkHttpClient()
        // Logs in as a second callsign so the server's copy of the team thread is read
        // independently of the app.
        val login = """{"callsign":"BRAVO","password":"bravo-pass"}""".toRequestBody("application/json".toMediaType())
        val token = http.newCall(Request.Builder().url("http://127.0.0.1:$port/api/auth/login").post(login).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject["accessToken"].asString }
        val frames = LinkedBlockingQueue<ArtemisPacket>()
        val socket = http.newWebSocket(
            Request.Builder().url("ws://127.0.0.1:$port/api/sync?access_token=$token").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    // Each binary frame is decoded as an ArtemisPacket and queued for the loop
                    // below.
                    frames.add(ArtemisPacket.ADAPTER.decode(bytes))
                }
            },
        )
        // Asks for the chat sync. The request id 99 is what the loop uses to pick out the matching
        // response.
        socket.send(ArtemisPacket(chat_sync_request = ChatSyncRequest(request_id = 99, requester = "BRAVO")).encode().toByteString())
        try {
            // Skips frames that are not the response with id 99. If five seconds pass with no
            // frame, poll returns null, which ends the sequence, and firstNotNullOf then throws.
            return generateSequence { frames.poll(5, TimeUnit.SECONDS) }
                .firstNotNullOf { it.chat_sync_response?.takeIf { r -> r.request_id == 99 } }.ops
        } finally {
            // Closes with the normal closure code whether or not a response arrived.
            socket.close(1000, null)
        }
    }

    private companion object {
        /**
         * Passkey used both for the radio's channel PSK and for the app's settings.
         */
        const val KEY = "ridge-team-passkey"
        const val BRAVO = 2002
        const val CHARLIE = 3003
    }
}

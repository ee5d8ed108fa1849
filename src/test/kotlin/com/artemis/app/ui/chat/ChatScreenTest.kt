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
import androidx.test.core.app.ApplicationProvider
import com.artemis.app.ArtemisApplication
import com.artemis.app.galdevel.GaldevelProto
import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisPacket
import com.artemis.stub.radio.RadioStandIn
import com.artemis.stub.radio.SimulatedRadio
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
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The host activity of the rule is not in the app's manifest. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    private val me get() = app.settingsStore.getNodeId()
    private lateinit var peer: SimulatedRadio.Peer
    private var seq = 0L

    private fun show(): ChatViewModel {
        val vm = ChatViewModel(app)
        vm.onPanelVisibility(true)
        compose.setContent { ChatScreen(viewModel = vm) }
        return vm
    }

    /** A radio on ArtemisNet, connected, with one peer in range. */
    private fun connectMesh() {
        val radio = RadioStandIn.install(app)
        radio.lora = Config.LoRaConfig(region = Config.LoRaConfig.RegionCode.EU_868, modem_preset = Config.LoRaConfig.ModemPreset.LONG_FAST)
        radio.channel = ChannelSettings(name = "ArtemisNet", psk = GaldevelProto.pskFor(KEY))
        app.settingsStore.setPasskey(KEY)
        peer = radio.addPeer(0x0b0b0b0b, "Bravo", "BRV")
        app.galdevelManager.connect(radio.address)
        runBlocking { withTimeout(10_000) { app.chatBroadcaster.canSend.first { it } } }
    }

    /** [author] sends [text] over the mesh, and the app takes it in. */
    private fun heard(author: Int, sender: String, text: String, recipients: List<Int> = emptyList()) {
        peer.send(ArtemisPacket(chat = ArtemisChat(author_id = author, seq = ++seq, sender = sender, recipients = recipients, text = text, timestamp = System.currentTimeMillis() + seq)))
        compose.waitUntil(10_000) { app.chatRepository.messages.value.any { it.text == text } }
    }

    private fun text(value: String): SemanticsNodeInteraction = compose.onNodeWithText(value, substring = true)

    private fun top(value: String) = text(value).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun listShowsTeamDmsAndGroupsWithLastMessageUnreadFirst() {
        connectMesh()
        show()
        text("All")
        heard(BRAVO, "Bravo", "check in", listOf(me, CHARLIE))
        heard(CHARLIE, "Charlie", "radio check", listOf(me))
        heard(BRAVO, "Bravo", "moving north")
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Bravo: moving north")).fetchSemanticsNodes().isNotEmpty() }
        text("Charlie: radio check").assertExists()
        text("Bravo: check in").assertExists()
        text("Bravo, Charlie").assertExists()
        // The newest thread leads while all are unread; once read, it falls below the unread ones.
        assertTrue(top("Bravo: moving north") < top("Charlie: radio check"))
        text("Bravo: moving north").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        assertTrue(top("Charlie: radio check") < top("Bravo: moving north"))
    }

    private companion object {
        const val KEY = "ridge-team-passkey"
        const val BRAVO = 2002
        const val CHARLIE = 3003
    }
}

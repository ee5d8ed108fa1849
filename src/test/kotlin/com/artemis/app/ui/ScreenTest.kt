package com.artemis.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import com.artemis.app.ArtemisApplication
import com.artemis.stub.server.StubServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/** A screen on the real ArtemisApplication, in a plain activity, with the stub server on 127.0.0.1. */
abstract class ScreenTest {
    protected val app: ArtemisApplication = ApplicationProvider.getApplicationContext()
    protected val compose = createAndroidComposeRule<ComponentActivity>()
    protected val folder = TemporaryFolder()

    /** The host activity of the rule is not in the app's manifest. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    private val stub = StubServer()
    protected var url = ""

    /** [packages] go into the server's package folder before it starts. */
    protected open val packages: List<String> = emptyList()

    @Before fun startServer() {
        for (name in packages) {
            File(javaClass.getResource("/com/artemis/app/packages/$name")!!.toURI())
                .copyTo(File(folder.root, "packages/$name"))
        }
        url = "http://127.0.0.1:${stub.start(0, folder.root)}"
    }

    @After fun stopServer() = stub.stop()

    /**
     * Shows [content] with view models made for this test's application: the process-wide default
     * factory keeps the first test's application.
     */
    protected fun show(content: @Composable () -> Unit) = compose.setContent {
        val owner = remember {
            object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
                override val viewModelStore = ViewModelStore()
                override val defaultViewModelProviderFactory = ViewModelProvider.AndroidViewModelFactory(app)
            }
        }
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
    }

    protected fun waitFor(check: () -> Boolean) = compose.waitUntil(15_000, check)

    protected fun waitForText(text: String, substring: Boolean = false) = waitFor {
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Scrolls [text] into view when it sits in a scrolling list, and taps it. */
    protected fun tap(text: String) {
        val node = compose.onNodeWithText(text)
        if (hasAnyAncestor(hasScrollAction()).matches(node.fetchSemanticsNode())) node.performScrollTo()
        node.performClick()
    }

    /** Types into the text field labelled [label], replacing what it held. */
    protected fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    protected fun signIn() = runBlocking { app.serverSession.signIn(url, "ALPHA", "alpha-pass").getOrThrow() }
}

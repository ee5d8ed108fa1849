// Stand-in for the phone (a device, not rebuilt; test scope): Robolectric runs the given activity
// and its application in real time, with the radio stand-in (stubs/radio) in range, and this glue
// does what the screen and a finger do. It knows nothing of the app: it prints the texts on screen,
// saves a PNG of it, and takes typed commands on standard input:
//   tap <text or description> | tap <x> <y> | type <label>=<text> | back | wait <seconds>
//   | screen | shot [file.png] | quit
// A permission request shows as a system prompt, answered with "tap Allow" or "tap Don't allow".
package com.artemis.stub.phone

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.Window
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.artemis.stub.radio.RadioStandIn
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/** `PhoneKt <activity class>`: runs until "quit", the end of input, or the app closing. */
fun main(args: Array<String>) {
    System.setProperty(ACTIVITY, requireNotNull(args.firstOrNull()) { "usage: PhoneKt <activity class>" })
    if (System.getProperty(PREINSTRUMENTED) == null) System.setProperty(PREINSTRUMENTED, "false")
    val result = JUnitCore.runClasses(Phone::class.java)
    result.failures.forEach { println("phone: ${it.trace}") }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

private const val ACTIVITY = "phone.activity"
private const val PREINSTRUMENTED = "robolectric.usePreinstrumentedJars"
private const val EOF = "\u0000EOF"
private const val TICK_MS = 16L

/** What a command's effect is given to show before the screen is printed. */
private const val SETTLE_MS = 200L

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Phone {
    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var activity: Activity
    private var answered: ShadowActivity.PermissionsRequest? = null

    @Test fun run() {
        val input = LinkedBlockingQueue<String>()
        Thread({
            System.`in`.bufferedReader().forEachLine { input.put(it) }
            input.put(EOF)
        }, "stdin").apply { isDaemon = true; start() }

        val app = RuntimeEnvironment.getApplication()
        RadioStandIn.install(app)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, System.getProperty(ACTIVITY))
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(System.getProperty(ACTIVITY)) as Class<Activity>
        activity = Robolectric.buildActivity(type, launch).setup().get()
        // The clock runs with the wall clock: 16 ms of app time per 16 ms tick.
        compose.mainClock.autoAdvance = false
        tick(SETTLE_MS)
        printScreen()
        while (!activity.isFinishing) {
            val line = input.poll(TICK_MS, TimeUnit.MILLISECONDS)
            tick(TICK_MS)
            if (line == null) continue
            if (line == EOF || !handle(line.trim())) break
        }
        if (activity.isFinishing) println("phone: the app has closed")
    }

    /** Lets [ms] of time pass on the app's main thread and Compose clock. */
    private fun tick(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(left, TICK_MS)
            compose.mainClock.advanceTimeBy(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
        }
    }

    /** @return false to quit */
    private fun handle(cmd: String): Boolean {
        val arg = cmd.substringAfter(' ', "").trim()
        try {
            when (cmd.substringBefore(' ')) {
                "quit" -> return false
                "tap" -> tap(arg)
                "type" -> {
                    val node = compose.onAllNodes(hasSetTextAction() and labelled(arg.substringBefore('=').trim()))
                    node.fetchSemanticsNodes().ifEmpty { throw IllegalArgumentException("no field labelled '${arg.substringBefore('=')}'") }
                    node[0].performTextReplacement(arg.substringAfter('=', ""))
                }
                "back" -> topDialog()?.onBackPressed() ?: activity.onBackPressed()
                "wait" -> {
                    val until = System.currentTimeMillis() + ((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong()
                    while (System.currentTimeMillis() < until) {
                        Thread.sleep(TICK_MS)
                        tick(TICK_MS)
                    }
                }
                "shot" -> save(arg.ifEmpty { "target/phone.png" })
                "screen", "" -> {}
                else -> println("phone: commands: tap <text> | tap <x> <y> | type <label>=<text> | back | wait <s> | screen | shot [file] | quit")
            }
        } catch (e: Throwable) {
            println("phone: ${cmd.substringBefore(' ')} failed: ${e.toString().lines().first()}")
        }
        tick(SETTLE_MS)
        if (!activity.isFinishing) printScreen()
        return true
    }

    private fun labelled(text: String): SemanticsMatcher = hasText(text) or hasContentDescription(text)

    /** A finger on the element showing [target] (the topmost when several do), or on a point of the screen. */
    private fun tap(target: String) {
        pendingPermissions()?.let { request ->
            if (target == "Allow" || target == "Don't allow") return answer(request, target == "Allow")
        }
        val point = target.split(' ').mapNotNull { it.toFloatOrNull() }
        if (point.size == 2) return touch(point[0], point[1])
        val exact = compose.onAllNodes(labelled(target))
        val nodes = if (exact.fetchSemanticsNodes().isNotEmpty()) exact else {
            compose.onAllNodes(hasText(target, substring = true, ignoreCase = true) or
                hasContentDescription(target, substring = true, ignoreCase = true))
        }
        val count = nodes.fetchSemanticsNodes().size
        require(count > 0) { "nothing on screen shows '$target'" }
        val node = nodes[count - 1]
        // The scroll is animated on the Compose clock: held still, performScrollTo would scroll again
        // and again without the content moving, so the clock runs frame by frame until it settles.
        compose.mainClock.autoAdvance = true
        runCatching { node.performScrollTo() }
        compose.mainClock.autoAdvance = false
        node.performClick()
    }

    /** Down and up at ([x], [y]) in the screen's pixels, as in a shot. */
    private fun touch(x: Float, y: Float) {
        val window = topDialog()?.window ?: activity.window
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + if (action == MotionEvent.ACTION_UP) 50 else 0, action, x, y, 0)
            window.decorView.dispatchTouchEvent(event)
            event.recycle()
            tick(TICK_MS)
        }
    }

    /** The system's permission prompt: the newest request not yet answered. */
    private fun pendingPermissions(): ShadowActivity.PermissionsRequest? =
        shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }

    private fun answer(request: ShadowActivity.PermissionsRequest, allow: Boolean) {
        answered = request
        val permissions = request.requestedPermissions
        if (allow) shadowOf(activity.application).grantPermissions(*permissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
    }

    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Texts as shown, [field contents], <descriptions of images and icons>. */
    private fun printScreen() {
        val shown = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { shown += "<$it>" }
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { shown += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { shown += "[$it]" }
            n.children.forEach(::walk)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("phone: screen: " + shown.joinToString(" | "))
        pendingPermissions()?.let {
            println("phone: system prompt: allow ${it.requestedPermissions.joinToString { p -> p.substringAfterLast('.') }}? Allow | Don't allow")
        }
    }

    /** The activity's window with any dialog windows drawn over it where they sit. */
    private fun save(path: String) {
        val screen = capture(activity.window)
        val canvas = Canvas(screen)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            val at = IntArray(2).also { dialog.window!!.decorView.getLocationOnScreen(it) }
            canvas.drawBitmap(capture(dialog.window!!), at[0].toFloat(), at[1].toFloat(), null)
        }
        File(path).absoluteFile.parentFile?.mkdirs()
        File(path).outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("phone: saved $path (${screen.width}x${screen.height})")
    }

    /** Compose's captureToImage waits for a redraw that never comes here; PixelCopy draws the window. */
    private fun capture(window: Window): Bitmap {
        val view = window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
        return bitmap
    }
}

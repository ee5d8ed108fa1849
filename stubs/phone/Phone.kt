// Stand-in for the phone (a device, not rebuilt; test scope): Robolectric runs the given activity
// and its application in real time, with the radio stand-in (stubs/radio) in range, and this glue
// does what the screen, a finger and the rest of the phone do. It knows nothing of the app: it prints
// the texts on screen, the notifications and the clipboard, saves a PNG of the screen, and takes
// typed commands on standard input:
//   tap <text or description> | tap <x> <y> | hold <x> <y> | type <label>=<text> | back
//   | home | launch | open <uri> | gps <lat> <lon> | notification <text> [/ <action>]
//   | scan <text> | radio ... | wait <seconds> | screen | shot [file.png] | quit
// A permission request shows as a system prompt, answered with "tap Allow" or "tap Don't allow";
// the camera's scan that the app asks for is answered with "scan <text>" (or "back").
// As Android does, it runs the services that the app starts and delivers the activity intents that
// notifications and links send; the app ending its own process ends the run. "radio ..." reaches
// the radio stand-in (nodes in range, the link, pairing, the radio's GPS), and what its peers hear
// from the app is printed as "radio: <name> heard <kind>: ...".
package com.artemis.stub.phone

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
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
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import com.artemis.stub.radio.RadioStandIn
import com.artemis.stub.radio.SimulatedRadio
import com.artemis.stub.radio.describe
import com.google.zxing.client.android.Intents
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess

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
private const val SETTLE_MS = 400L

/** A long press: held past the long-press timeout by this much. */
private const val HOLD_MARGIN_MS = 100L

/** A GPS fix a second, as the app's location request asks. */
private const val FIX_MS = 1_000L

/** Node numbers of the peers that "radio peer" brings into range: this high byte and 24 bits of the name's hash. */
private const val PEER_NODES = 0x0A000000

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Phone {
    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)!!
    private lateinit var controller: ActivityController<Activity>
    private lateinit var radio: SimulatedRadio
    private val activity: Activity get() = controller.get()

    /** False after "home": the activity is stopped and the home screen shows. */
    private var foreground = true

    /** Permission prompts the app has raised and the user has not answered yet, oldest first. */
    private val prompts = mutableListOf<Intent>()

    /** The camera's scan that the app asked for, until it is answered. */
    private var scanning: Intent? = null

    /** The app's running services, by class name. */
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0

    /** The notifications last printed, by tag and id. */
    private var shade = mapOf<Pair<String?, Int>, Notification>()

    /** The phone's own position fix, handed to the app once a second while it lasts. */
    private var gps: Location? = null
    private var lastFix = 0L

    /** Set once the app has ended its own process. */
    private var closed = false

    /**
     * On a phone, what Compose still has to lay out is laid out at the next frame's draw. The test
     * framework's wait for idle asks the window for a whole new layout instead, and a dialog window
     * is measured twice in one (at the platform's dialog width, then wider): a focused text field
     * measured at both widths then asks for layout again, and the wait never ends. So each wait for
     * idle lays out what is pending as the draw does.
     */
    private val frame = object : IdlingResource {
        override fun getName() = "phone: the next frame's layout"
        override fun isIdleNow(): Boolean {
            WindowManagerGlobal.getInstance().windowViews.flatMap(::composeRoots)
                .filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
            return true
        }
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun run() {
        val input = LinkedBlockingQueue<String>()
        Thread({
            System.`in`.bufferedReader().forEachLine { input.put(it) }
            input.put(EOF)
        }, "stdin").apply { isDaemon = true; start() }

        IdlingRegistry.getInstance().register(frame)
        radio = RadioStandIn.install(app)
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        clipboard.addPrimaryClipChangedListener { println("phone: clipboard: ${clipboard.primaryClip?.getItemAt(0)?.text}") }
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, System.getProperty(ACTIVITY))
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(System.getProperty(ACTIVITY)) as Class<Activity>
        controller = Robolectric.buildActivity(type, launch).setup()
        // The clock runs with the wall clock: 16 ms of app time per 16 ms tick.
        compose.mainClock.autoAdvance = false
        tick(SETTLE_MS)
        printScreen()
        while (!activity.isFinishing && !closed) {
            val line = input.poll(TICK_MS, TimeUnit.MILLISECONDS)
            tick(TICK_MS)
            if (line == null) continue
            if (line == EOF || !handle(line.trim())) break
        }
        if (activity.isFinishing || closed) println("phone: the app has closed")
    }

    /** Lets [ms] of time pass on the app's main thread and Compose clock. */
    private fun tick(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(left, TICK_MS)
            compose.mainClock.advanceTimeBy(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
            watch()
        }
    }

    /**
     * Lets [ms] of wall-clock time pass, so that the app's other threads (network, radio, IO) move
     * too, and at least as much app time, however slowly a loaded machine runs the ticks.
     */
    private fun pass(ms: Long) {
        val until = System.currentTimeMillis() + ms
        var ticks = ms / TICK_MS
        while (System.currentTimeMillis() < until || ticks > 0) {
            Thread.sleep(TICK_MS)
            tick(TICK_MS)
            ticks--
        }
    }

    /** What the rest of the phone does meanwhile: the GPS, the activity manager, the services, the shade. */
    private fun watch() {
        gps?.let { fix -> if (SystemClock.elapsedRealtime() - lastFix >= FIX_MS) locate(fix) }
        generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed().forEach(::started)
        generateSequence { shadowOf(app).nextStoppedService }.forEach { stopped ->
            services.remove(stopped.component?.className)?.destroy()
        }
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val name = intent.component?.className ?: return@forEach
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
            }
            service.withIntent(intent).startCommand(0, ++startId)
        }
        val now = notifications().associateBy({ it.tag to it.id }, { it.notification })
        now.forEach { (key, n) -> if (shade[key] !== n) println("phone: notification: ${describe(n)}") }
        shade.forEach { (key, n) -> if (key !in now) println("phone: notification cancelled: ${describe(n)}") }
        shade = now
        radio.peers.forEach { peer ->
            generateSequence { peer.received.poll() }.forEach { println("radio: ${peer.user.long_name} heard ${it.describe()}") }
        }
        if (ShadowProcess.wasKilled(Process.myPid())) closed = true
    }

    /** An activity the app (or a notification) started: a system prompt, the camera, or the app itself. */
    private fun started(intent: Intent) {
        when {
            intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> prompts += intent
            intent.action == Intents.Scan.ACTION -> scanning = intent
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name == activity.javaClass.name -> deliver(intent)
            else -> println("phone: nothing here opens $intent")
        }
    }

    /** To the activity on top, launchMode singleTop: onNewIntent, with the app brought to the front. */
    private fun deliver(intent: Intent) {
        if (foreground) controller.pause().newIntent(intent).resume() else controller.restart().newIntent(intent).resume()
        controller.topActivityResumed(true)
        foreground = true
    }

    /** Notifications as the shade shows them: only while the app may post them. */
    private fun notifications() =
        if (app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) emptyList()
        else notificationManager.activeNotifications.toList()

    private fun describe(n: Notification): String = listOf(
        n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT),
        n.actions.orEmpty().joinToString(", ") { it.title },
    ).joinToString(" | ") { it ?: "" }

    /** A tap in the shade: the content intent (or an action's) is sent, and an auto-cancel notification goes. */
    private fun openNotification(arg: String) {
        val text = arg.substringBefore(" / ").trim()
        val action = arg.substringAfter(" / ", "").trim()
        val posted = notifications().lastOrNull { describe(it.notification).contains(text, ignoreCase = true) }
            ?: throw IllegalArgumentException("no notification shows '$text'")
        val n = posted.notification
        if (action.isEmpty()) {
            requireNotNull(n.contentIntent) { "the notification opens nothing" }.send()
            if (n.flags and Notification.FLAG_AUTO_CANCEL != 0) {
                notificationManager.cancel(posted.tag, posted.id)
            }
        } else {
            n.actions.orEmpty().firstOrNull { it.title.toString().equals(action, ignoreCase = true) }
                ?.actionIntent?.send() ?: throw IllegalArgumentException("the notification has no action '$action'")
        }
    }

    /** The phone's location service hands the app a fix from its GPS. */
    private fun locate(fix: Location) {
        lastFix = SystemClock.elapsedRealtime()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(fix).apply {
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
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
                "back" -> back()
                "hold" -> {
                    val (x, y) = arg.split(' ').map { it.toFloat() }
                    touch(x, y, ViewConfiguration.getLongPressTimeout() + HOLD_MARGIN_MS)
                }
                "gps" -> {
                    val (lat, lon) = arg.split(' ').map { it.toDouble() }
                    gps = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 5f }
                    locate(gps!!)
                }
                "home" -> if (foreground) {
                    controller.topActivityResumed(false).pause().stop()
                    foreground = false
                }
                "launch" -> if (!foreground) {
                    controller.restart().resume().topActivityResumed(true)
                    foreground = true
                }
                "open" -> started(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE))
                "notification" -> openNotification(arg)
                "scan" -> answerScan(arg)
                "radio" -> radio(arg.split(' ').filter { it.isNotEmpty() })
                "wait" -> pass(((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong())
                "shot" -> save(arg.ifEmpty { "target/phone.png" })
                "screen", "" -> {}
                else -> println("phone: commands: tap <text> | tap <x> <y> | hold <x> <y> | type <label>=<text> | back | home " +
                    "| launch | open <uri> | gps <lat> <lon> | notification <text> [/ <action>] | scan <text> | radio peer <name> " +
                    "| radio <name> chat <text>|marker <lat> <lon> <title>|area <title> <lat> <lon>...|at <lat> <lon>|sync " +
                    "| radio drop | radio pairing refuse|accept | radio gps <lat> <lon> | wait <s> " +
                    "| screen | shot [file] | quit")
            }
        } catch (e: Throwable) {
            println("phone: ${cmd.substringBefore(' ')} failed: ${e.toString().lines().first()}")
        }
        pass(SETTLE_MS)
        if (!activity.isFinishing && !closed) printScreen()
        return true
    }

    /** The radio stand-in: a node comes into range or sends as a phone running the app, the link drops, pairing, GPS. */
    private fun radio(words: List<String>) {
        fun number(i: Int) = requireNotNull(words.getOrNull(i)?.toDoubleOrNull()) { "a number expected after '${words.take(i).joinToString(" ")}'" }
        when (words.firstOrNull()) {
            "peer" -> {
                val name = requireNotNull(words.getOrNull(1)) { "radio peer <name>" }
                radio.addPeer(PEER_NODES or (name.hashCode() and 0xFFFFFF), name, name.take(4).uppercase())
            }
            "drop" -> radio.dropLink()
            "pairing" -> radio.pairing = when (words.getOrNull(1)) {
                "refuse" -> SimulatedRadio.Pairing.REJECT
                "accept" -> SimulatedRadio.Pairing.ACCEPT
                else -> throw IllegalArgumentException("radio pairing refuse|accept")
            }
            "gps" -> radio.gps(number(1), number(2))
            null -> throw IllegalArgumentException("radio peer|drop|pairing|gps|<name> ...")
            else -> {
                val peer = radio.peers.lastOrNull { it.user.long_name == words[0] }
                    ?: throw IllegalArgumentException("no node '${words[0]}' in range (radio peer ${words[0]})")
                val rest = words.drop(2)
                when (words.getOrNull(1)) {
                    "chat" -> peer.chat(rest.joinToString(" "))
                    "marker" -> peer.marker(number(2), number(3), words.drop(4).joinToString(" "))
                    "area" -> {
                        val corners = rest.takeLastWhile { it.toDoubleOrNull() != null }.map { it.toDouble() }
                        require(corners.size >= 6 && corners.size % 2 == 0) { "an area takes three or more <lat> <lon> corners" }
                        peer.area(rest.dropLast(corners.size).joinToString(" "), corners.chunked(2).map { it[0] to it[1] })
                    }
                    "at" -> peer.at(number(2), number(3))
                    "sync" -> peer.sync()
                    else -> throw IllegalArgumentException("radio ${words[0]} chat|marker|area|at|sync")
                }
            }
        }
    }

    /** Back goes to the window on top: the camera, a dialog, a popup (e.g. a drop-down menu), or the activity. */
    private fun back() {
        if (!foreground) return
        if (scanning != null) return answerScan(null)
        val top = WindowManagerGlobal.getInstance().windowViews.lastOrNull { it.isAttachedToWindow && it.isShown }
        val dialog = topDialog()
        when {
            // A popup window (over the activity or over a dialog) takes the key itself.
            top != null && top !== activity.window.decorView && top !== dialog?.window?.decorView -> {
                val time = SystemClock.uptimeMillis()
                for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                    top.dispatchKeyEvent(KeyEvent(time, time, action, KeyEvent.KEYCODE_BACK, 0))
                }
            }
            dialog != null -> dialog.onBackPressed()
            else -> activity.onBackPressed()
        }
    }

    /** The camera read [text] (null: the scan was cancelled): the scan's activity result. */
    private fun answerScan(text: String?) {
        val request = requireNotNull(scanning) { "the camera is not scanning" }
        scanning = null
        val result = text?.let { Intent().putExtra(Intents.Scan.RESULT, it).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE") }
        shadowOf(activity).receiveResult(request, if (text == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
    }

    private fun labelled(text: String): SemanticsMatcher = hasText(text) or hasContentDescription(text)

    /** A finger on the element showing [target] (the topmost when several do), or on a point of the screen. */
    private fun tap(target: String) {
        prompts.firstOrNull()?.let { request ->
            if (target == "Allow" || target == "Don't allow") return answer(request, target == "Allow")
        }
        require(foreground) { "the app is in the background: launch it" }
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

    /** Down at ([x], [y]) in the screen's pixels, as in a shot, and up [holdMs] later. */
    private fun touch(x: Float, y: Float, holdMs: Long = 50) {
        require(foreground) { "the app is in the background: launch it" }
        val window = topDialog()?.window ?: activity.window
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            if (action == MotionEvent.ACTION_UP) tick(holdMs)
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
            window.decorView.dispatchTouchEvent(event)
            event.recycle()
            tick(TICK_MS)
        }
    }

    /** The system's prompt answers through the activity's own dispatch, as the permission controller's result. */
    private fun answer(request: Intent, allow: Boolean) {
        prompts.remove(request)
        val permissions = requested(request)
        if (allow) shadowOf(app).grantPermissions(*permissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result }))
    }

    /** The permissions that a prompt asks for. */
    private fun requested(prompt: Intent) = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()

    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Texts as shown, [field contents], <descriptions of images and icons>. */
    private fun printScreen() {
        if (!foreground) return println("phone: screen: the home screen (launch opens the app)")
        val shown = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { shown += "<$it>" }
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { shown += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { shown += "[$it]" }
            n.children.forEach(::walk)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("phone: screen: " + shown.joinToString(" | "))
        prompts.firstOrNull()?.let {
            println("phone: system prompt: allow ${requested(it).joinToString { p -> p.substringAfterLast('.') }}? Allow | Don't allow")
        }
        if (scanning != null) println("phone: camera: scanning a code (scan <text> | back)")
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

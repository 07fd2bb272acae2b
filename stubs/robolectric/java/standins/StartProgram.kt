// The README's start command: runs the program as its host does here, then draws its home screen.
//   ./build.sh test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
// Robolectric starts the manifest's Application (TestISApp in ISApp's place, with the map and
// location stand-ins) and launcher activity (MainCalbeRio), with the stand-in back end running and
// the app pointed at it by its server address setting. Not named *Test: the test run skips it.
package standins

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standins.server.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.TimeZone
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {

    @Test
    fun start() {
        val server = StandInServer.start()
        try {
            server.pointAppAt(ApplicationProvider.getApplicationContext())
            val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
            val started = activity.runUntilStarted(server)
            val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png")
            val (width, height) = activity.window.decorView.drawTo(out)
            println("START screenshot: ${out.absolutePath} (${width}x$height)")
            println("START ${activity.startState(server)}")
            assertTrue("Start flow not done: ${activity.startState(server)}", started)
        } finally {
            server.stop()
        }
    }
}

/** The network the app holds, once the start flow has taken it from the server. */
internal fun MainCalbeRio.loadedNetwork(server: StandInServer): AppNetwork? =
    runCatching { viewModel.appNetworkManager.getNetwork() }.getOrNull()
        ?.takeIf { it.id == server.state.data.network.id }

/**
 * Where the start flow is: the network loaded from the server, its configuration applied (its
 * time zone is the default one), and the first root fragment of the bottom bar on screen.
 */
internal fun MainCalbeRio.startState(server: StandInServer): String {
    val network = loadedNetwork(server)
    val root = rootFragments.firstOrNull()?.second
    return "network=${network?.name} timeZone=${TimeZone.getDefault().id} " +
        "roots=${rootFragments.map { it.second.javaClass.simpleName }} " +
        "root shown=${root != null && root.isResumed && root.view != null} " +
        "current=${runCatching { navController.currentFragment?.javaClass?.simpleName }.getOrNull()}"
}

internal fun MainCalbeRio.isStarted(server: StandInServer): Boolean {
    val network = loadedNetwork(server) ?: return false
    val root = rootFragments.firstOrNull()?.second ?: return false
    return TimeZone.getDefault().id == network.timeZone && root.isResumed && root.view != null &&
        navController.currentFragment === root
}

/**
 * A start flow screen shown over the first root (the optional log-in on a first launch) is passed
 * through its own skip button, as a user who skips it does.
 */
private fun MainCalbeRio.skipStartFlowScreen() {
    val current = runCatching { navController.currentFragment }.getOrNull() ?: return
    if (!current.isResumed || rootFragments.any { it.second === current }) return
    current.view?.findViewById<View>(R.id.btn_skip)?.takeIf { it.isShown }?.performClick()
}

/**
 * Runs the main looper, its clock going on with the wall clock, while the start flow's calls reach
 * the server and come back, until it has run and the home root is on screen, or [timeout] has
 * passed. Returns whether it got there.
 */
internal fun MainCalbeRio.runUntilStarted(server: StandInServer, timeout: Duration = Duration.ofSeconds(60)): Boolean {
    val end = System.nanoTime() + timeout.toNanos()
    while (!isStarted(server)) {
        if (System.nanoTime() > end) return false
        idleMainLooper()
        skipStartFlowScreen()
    }
    // Lets the screen settle: fragment transitions and the start's fade animation.
    repeat(20) { idleMainLooper() }
    return true
}

internal fun idleMainLooper(step: Duration = Duration.ofMillis(50)) {
    shadowOf(Looper.getMainLooper()).idleFor(step)
    Thread.sleep(step.toMillis())
}

/** The view's top in its window, in pixels. */
internal fun View.windowTop(): Int = IntArray(2).also { getLocationInWindow(it) }[1]

/** Whether the button's icon (its middle) and the bar around it (its corner) differ in the drawn window. */
internal fun standsOut(activity: Activity, button: View): Boolean {
    val window = activity.window.decorView
    val drawn = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
    val at = IntArray(2).also { button.getLocationInWindow(it) }
    val icon = drawn.getPixel(at[0] + button.width / 2, at[1] + button.height / 2)
    val bar = drawn.getPixel(at[0] + 2, at[1] + 2)
    return abs(Color.luminance(icon) - Color.luminance(bar)) > 0.3f
}

/** The texts shown in the view. */
internal fun View.texts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** A finger's tap at the middle of the view, as the window gets it, and its click. */
internal fun tap(activity: Activity, view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    // The click is posted.
    idleMainLooper()
}

/** Runs the main looper until [read] gives a value (a failing read counts as none), for 15 s at most. */
internal fun <T : Any> awaitValue(read: () -> T?): T {
    repeat(300) {
        runCatching(read).getOrNull()?.let { return it }
        idleMainLooper()
    }
    return read() ?: throw AssertionError("Not shown in time")
}

/** Draws the view into a PNG file; returns the size drawn. */
private fun View.drawTo(file: File): Pair<Int, Int> {
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return width to height
}

package com.quaratro.aienglish

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaratro.aienglish.application.HomeTabActivity
import com.quaratro.aienglish.standin.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The app's start: starts the stand-in server, then runs the launcher activity under Robolectric (the app's Android host here),
 * prints what the screen shows and saves it as target/screen-N.png. Then it reads commands from
 * standard input, one a line, and shows the screen again after each:
 *   click <view id> | type <view id> <text> | back | wait <seconds> | quit
 * Started by ./start (README); not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class AppStart {
    private val activities = mutableListOf<Activity>()
    private val built = mutableListOf<Activity>()
    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()
    private val paused = mutableSetOf<Activity>()
    private val starts = mutableMapOf<Activity, Pair<Intent, Activity>>() // the intent that started each, and who started it
    private var shot = 0

    @Test
    fun start() {
        StandInServer.start()
        AppHost.installProviders()
        // The microphone: granted, and fed from -Dapp.mic=<wav> (e.g. a clip of stubs/server/media/audio), else silent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        Microphone.feed(System.getProperty("app.mic")?.let { Microphone.silence(300) + Microphone.wav(File(it)) } ?: Microphone.silence(100))
        val launcher = Robolectric.buildActivity(HomeTabActivity::class.java)
        activities += launcher.setup().get().also { built += it; controllers[it] = launcher }
        settle()
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            val line = input.readLine()?.trim() ?: break
            val words = line.split(" ", limit = 3)
            when (words[0]) {
                "" -> continue
                "quit" -> break
                // A tap on a view that takes no taps lands on the first one inside it that does (a list row's card),
                // else on the one of its own list row, around it or beside it (the cover card beside a title), else on one around it.
                "click" -> find(line.substringAfter(" ").trim())?.let { v ->
                    val around = generateSequence(v) { it.parent as? View }
                    val row = around.firstOrNull { it.parent is RecyclerView || it.parent is AdapterView<*> }
                    (clickable(v) ?: row?.let { r -> around.takeWhile { it != r.parent }.firstOrNull { it.isClickable } ?: clickable(r) }
                        ?: around.firstOrNull { it.isClickable } ?: v).performClick()
                }
                "type" -> (find(words[1]) as? EditText)?.setText(words.getOrElse(2) { "" })
                // As on a device, back goes to the top window that takes keys: a popup closes, the activity's own window goes back.
                "back" -> windows().last { (it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }.let { top ->
                    if (top == activities.last().window.decorView) activities.last().onBackPressed()
                    else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                }
                "wait" -> repeat((words.getOrElse(1) { "1" }.toDouble() * 10).toInt()) { settle(100) }
                else -> println("commands: click <id> | type <id> <text> | back | wait <seconds> | quit")
            }
            settle()
            show()
            if (activities.isEmpty()) break
        }
    }

    /** Runs the main looper until the app's background requests have answered. */
    private fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) // the app's timers run with real time
            Thread.sleep(20)
            while (activities.isNotEmpty()) {
                val intent: Intent = shadowOf(activities.last().application).nextStartedActivity ?: break
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val below = activities.last()
                if (!below.isFinishing && paused.add(below)) controllers[below]?.pause()
                val controller = Robolectric.buildActivity(cls, intent)
                activities += controller.setup().get().also { built += it; controllers[it] = controller; starts[it] = intent to below }
            }
            // As Android does, a finished activity's result goes to the one that started it; the one on top resumes.
            activities.filter { it.isFinishing || it.isDestroyed }.reversed().forEach { done ->
                val (intent, below) = starts[done] ?: return@forEach
                if (!below.isFinishing && !below.isDestroyed) // started for a result, else no result
                    runCatching { shadowOf(below).receiveResult(intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
            }
            activities.removeAll { it.isFinishing || it.isDestroyed }
            activities.lastOrNull()?.takeIf { paused.remove(it) }?.let { controllers[it]?.resume() }
        } while (System.currentTimeMillis() < end)
    }

    private fun windows(): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && AppHost.activityOf(it).let { a -> a == null || a == activities.last() } }
            .filter { root -> built.none { it != activities.last() && it.window.decorView == root } } // the activities behind
            .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }

    private fun find(name: String): View? {
        val id = activities.last().resources.getIdentifier(name, "id", activities.last().packageName)
        // A name that is no view id is a text shown on the screen.
        // The first match on screen: pages a pager keeps beside the shown one are laid out too.
        fun match(view: View): View? = when {
            !view.isShown -> null
            (if (id != 0) view.id == id else (view as? TextView)?.text?.toString() == name) && view.getGlobalVisibleRect(Rect()) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { match(view.getChildAt(it)) }
            else -> null
        }
        return windows().reversed().firstNotNullOfOrNull { match(it) }
            .also { if (it == null) println("no view '$name' on the screen") }
    }

    private fun clickable(view: View): View? = when {
        view.isClickable -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
        else -> null
    }

    private fun show() {
        val activity = activities.lastOrNull() ?: return println("(the app has closed)")
        println("== ${activity::class.java.simpleName}")
        val roots = windows()
        roots.forEach { print(it, "") }
        val base = activity.window.decorView
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots.forEach { root ->
            // Robolectric lays each window out at the top left: place it by its gravity, dim behind it.
            val lp = root.layoutParams as WindowManager.LayoutParams
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val x = (bitmap.width - root.width) / 2f
            val y = when (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.BOTTOM -> bitmap.height - root.height
                Gravity.TOP -> 0
                else -> if (lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) 0 else (bitmap.height - root.height) / 2
            }.toFloat()
            canvas.save()
            canvas.translate(x, y)
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screen-${++shot}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(saved ${file.path})")
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.let { tv ->
            listOfNotNull(tv.text?.toString()?.takeIf { it.isNotBlank() }?.let { "\"$it\"" },
                tv.hint?.toString()?.takeIf { tv.text.isNullOrEmpty() && it.isNotBlank() }?.let { "hint \"$it\"" },
                "disabled".takeIf { !tv.isEnabled }).joinToString(" ")
        }
        if (id != null || !text.isNullOrEmpty()) {
            println("$indent${view::class.java.simpleName}${id?.let { " #$it" } ?: ""} ${text ?: ""}".trimEnd())
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}

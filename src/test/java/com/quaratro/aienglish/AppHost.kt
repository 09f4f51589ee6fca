package com.quaratro.aienglish

import android.app.Activity
import android.content.ContextWrapper
import android.media.AudioRecord
import android.view.View
import android.view.ViewGroup
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.util.WeakHashMap
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import com.quaratro.aienglish.application.login.LoginActivity
import com.quaratro.aienglish.application.login.LoginModel
import com.quaratro.aienglish.standin.StandInServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What Android does for the app at start and Robolectric leaves out. */
object AppHost {
    /** Creates the content providers the manifest declares (Picasso's, the crash screen's). */
    fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /** Runs the main looper, its clock going with real time, until done() holds (server answers arrive on it), at most 10 s. */
    fun await(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The view and all views inside it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /** The activity a view's context stands for, if any. */
    fun activityOf(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return context as? Activity
    }

    /** Logs the phone in by the real flow: the SMS code the stand-in server sent, then LoginModel's login. */
    fun login(phone: String) {
        val model = LoginModel(Robolectric.buildActivity(LoginActivity::class.java).setup().get())
        model.subjectPhone.onNext(phone)
        var sent = false
        model.doRequestSmsCode { sent = true }
        await { sent }
        model.subjectSmsCode.onNext(StandInServer.smsOutbox(phone))
        var done = false
        model.doMobileLogin { done = true }
        await { done }
        check(done) { "login failed" }
    }
}

/**
 * The microphone under Robolectric: every AudioRecord reads the given 16 kHz 16-bit mono PCM at the pace of real time,
 * then silence, as a child reading into a quiet room.
 */
object Microphone {
    fun feed(pcm: ByteArray) {
        val sources = WeakHashMap<AudioRecord, ShadowAudioRecord.AudioRecordSource>()
        ShadowAudioRecord.setSourceProvider { rec -> synchronized(sources) { sources.getOrPut(rec) { source(pcm) } } }
    }

    private fun source(pcm: ByteArray) = object : ShadowAudioRecord.AudioRecordSource {
        private var pos = 0L
        private val start = System.nanoTime()
        override fun readInByteArray(buf: ByteArray, off: Int, len: Int, blocking: Boolean): Int {
            val wait = (start + (pos + len) * 1_000_000_000L / 32000 - System.nanoTime()) / 1_000_000
            if (wait > 0) try { Thread.sleep(wait) } catch (_: InterruptedException) { } // a native read ignores interrupts
            for (i in 0 until len) buf[off + i] = if (pos + i < pcm.size) pcm[(pos + i).toInt()] else 0
            pos += len
            return len
        }
    }

    fun silence(ms: Int) = ByteArray(ms * 32)

    /** The stand-in server's spoken clip of [slug] as 16 kHz 16-bit PCM, after 300 ms of quiet. */
    fun speech(slug: String) = silence(300) +
        wav(File("stubs/server/media/audio").listFiles()!!.first { it.name.startsWith("$slug-") && it.name.length == slug.length + 11 })

    /** An 8 kHz 8-bit mono WAV (the stand-in server's espeak-ng clips) as 16 kHz 16-bit PCM. */
    fun wav(file: File): ByteArray {
        val wav = file.readBytes()
        var pos = 12
        while (String(wav, pos, 4) != "data") pos += 8 + (wav[pos + 4].toInt() and 0xff) + ((wav[pos + 5].toInt() and 0xff) shl 8)
        val data = wav.copyOfRange(pos + 8, wav.size)
        val out = ByteArray(data.size * 4)
        for (i in 0 until data.size * 2) {
            val a = (data[i / 2].toInt() and 0xff) - 128
            val b = (data[minOf(i / 2 + 1, data.size - 1)].toInt() and 0xff) - 128
            val v = (if (i % 2 == 0) a else (a + b) / 2) shl 8
            out[i * 2] = v.toByte(); out[i * 2 + 1] = (v shr 8).toByte()
        }
        return out
    }
}

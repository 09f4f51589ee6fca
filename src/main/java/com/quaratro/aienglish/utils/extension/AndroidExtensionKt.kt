/*
 * Android helpers for inflation, window flags, audio and styled text. An inflater factory hands
 * only TabLayout creation to a caller's lambda. A property reads and writes the decor view's
 * system UI flags. Audio playback is passed on to MediaExoPlayer. Strings are turned into
 * spannable text with icons or a text colour, and the span overloads chain onto one builder so
 * coloured and plain pieces can be joined.
 */
package com.quaratro.aienglish.utils.extension

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import com.google.android.material.tabs.TabLayout
import com.quaratro.aienglish.application.models.app.MediaExoPlayer

fun LayoutInflater.zpFactory(creator: (parent: View?, name: String, context: Context, attrs: AttributeSet) -> View?):LayoutInflater{
    // Android lets an inflater have only one factory, so calling this on an inflater that already
    // has one throws.
    factory2 = object : LayoutInflater.Factory2{
        override fun onCreateView(
            parent: View?, name: String, context: Context, attrs: AttributeSet
        ): View? {
            // Returning null for every other tag makes the inflater create that view the normal
            // way.
            return if(name == TabLayout::class.qualifiedName) creator(parent, name, context, attrs) else null
        }
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            return null
        }
    }
    return this
}


var Activity.sysUIFlags: Int
inline get() = window.decorView.systemUiVisibility
inline set(value) {
    // Values of zero or below are ignored, so this setter cannot clear the flags.
    if(value>0) window.decorView.systemUiVisibility = value
}
/**
 * The JVM names keep these functions from clashing with the property's own generated getter and
 * setter.
 */
@JvmName("sysUIFlagsOf")
fun Activity.getSysUIFlags() = sysUIFlags
@JvmName("sysUIFlagsSet")
fun Activity.setSysUIFlags(value: Int) { sysUIFlags = value }




fun Context.playAudio(voiceRawId: Int, onComplete: (() -> Unit)? = null) {
    MediaExoPlayer.playRaw(this, voiceRawId, onComplete)
}

fun String.setEndsIcon(context: Context, startResId: Int = 0, endResId: Int = 0): SpannableString {

    // Two spaces are added on each side that gets an icon: one is covered by the icon and one
    // stays as a gap.
    val padded = (if(startResId>0) "  " else "") +
            this +
            (if(endResId>0) "  " else "")

    val spanIcon = SpannableString(padded)
    // For "Hi" with both icons the padded text is "  Hi  ": the end icon covers index 5 and the
    // start icon covers index 0. ALIGN_CENTER exists only from Android Q, so older versions use
    // bottom alignment.
    if (endResId > 0) {
        (spanIcon).setSpan(
            ImageSpan(
                context, endResId, if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) ImageSpan.ALIGN_CENTER else ImageSpan.ALIGN_BOTTOM),
            padded.length - 1, padded.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    if (startResId > 0) {
        spanIcon.setSpan(
            ImageSpan(
                context, startResId, if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) ImageSpan.ALIGN_CENTER else ImageSpan.ALIGN_BOTTOM),
            0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spanIcon
}

fun String.span(@ColorInt color:Int):SpannableStringBuilder{
    return SpannableStringBuilder().apply {
        append(
            SpannableString(this@span).apply {
                // Inside apply, length is the SpannableString's own length, so the colour spans
                // the whole text.
                setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        )
    }
}
fun String.span(spanSB:SpannableStringBuilder):SpannableStringBuilder{
    // Puts the receiver at the front of the given builder as plain text and returns that same
    // builder.
    return spanSB.insert(0, this)
}


/**
 * Adds plain text at the end of this same builder.
 */
fun SpannableStringBuilder.span(string: String):SpannableStringBuilder{
    return this.append(string)
}

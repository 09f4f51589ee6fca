/*
 * Extension properties map a WordResource onto whichever of its four typed payloads (wordImg,
 * wordVideo, wordRead or wordSelect) its resType selects, so callers read text, media URLs and ids
 * without branching themselves. toStatefulPhrase wraps the resource in the matching stateful
 * phrase, and prefetch warms media caches through the same accessors. The get functions expose
 * these properties to Java.
 */
package com.quaratro.aienglish.application.data.resp

import android.content.Context
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.data.stateful.StatefulPhrase
import com.quaratro.aienglish.application.data.stateful.StatefulPhraseQuizOptions
import com.quaratro.aienglish.application.data.stateful.StatefulPhraseQuizPic
import com.quaratro.aienglish.application.data.stateful.StatefulPhraseReadPic
import com.quaratro.aienglish.application.data.stateful.StatefulPhraseReadVideo
import com.quaratro.aienglish.server.thrift.WORD_TYPE
import com.quaratro.aienglish.server.thrift.WordResource
import com.quaratro.aienglish.utils.media.PrefetchManager

/**
 * Each accessor returns null for types that lack that media, so only matching branches run.
 * WORD_SELECT fetches its question images, WORD_IMG and WORD_READ fetch one img, and WORD_VIDEO
 * queues its URL with PrefetchManager. Picasso fetch fills the cache without a target.
 */
fun WordResource.prefetch(context: Context) {
    img?.let {
        Picasso.get().load(it).fetch()
    }
    video?.let {
        PrefetchManager.addPrefetchTask(it)
    }
    images?.let { images ->
        images.forEach { Picasso.get().load(it).fetch() }
    }
}
/**
 * Every phrase gets 0 as its first argument and the id from itemResId; an unrecognised resType
 * yields null rather than a phrase.
 */
val WordResource.toStatefulPhrase: StatefulPhrase?
    get() = when(resType) {
        WORD_TYPE.WORD_IMG-> StatefulPhraseReadPic(0, itemResId, this, wordImg)
        WORD_TYPE.WORD_VIDEO -> StatefulPhraseReadVideo(0, itemResId, this, wordVideo)
        WORD_TYPE.WORD_READ -> StatefulPhraseQuizPic(0, itemResId, this, wordRead)
        WORD_TYPE.WORD_SELECT -> StatefulPhraseQuizOptions(0, itemResId, this, wordSelect)
        else -> null
    }
/**
 * ch is null either when the payload's ch is null or when resType is unknown, while en treats its
 * text as non-null and falls back to the string "NaN".
 */
val WordResource.ch: String?
    get() {
        return when(resType) {
            WORD_TYPE.WORD_IMG -> this.wordImg.ch?.trim()
            WORD_TYPE.WORD_VIDEO -> this.wordVideo.ch?.trim()
            WORD_TYPE.WORD_READ -> this.wordRead.ch?.trim()
            WORD_TYPE.WORD_SELECT -> this.wordSelect.ch?.trim()
            else -> null
        }
    }
val WordResource.en: String
    get() {
        return when(resType) {
            WORD_TYPE.WORD_IMG -> this.wordImg.en.trim()
            WORD_TYPE.WORD_VIDEO -> this.wordVideo.en.trim()
            WORD_TYPE.WORD_READ -> this.wordRead.en.trim()
            WORD_TYPE.WORD_SELECT -> this.wordSelect.en.trim()
            else -> "NaN"
        }
    }
/**
 * WORD_VIDEO is listed explicitly but still gives null, so only the other three types carry an
 * audio URL.
 */
val WordResource.audio: String?
    get() {
        return when(resType) {
            WORD_TYPE.WORD_VIDEO -> null
            WORD_TYPE.WORD_READ -> this.wordRead.audioUrl
            WORD_TYPE.WORD_IMG -> this.wordImg.audioUrl
            WORD_TYPE.WORD_SELECT -> this.wordSelect.audioUrl
            else -> null
        }
    }
val WordResource.video: String?
    get() {
        return when(resType) {
            WORD_TYPE.WORD_VIDEO -> this.wordVideo.videoUrl
            else -> null
        }
    }
val WordResource.img: String?
    get() {
        return when(resType) {
            WORD_TYPE.WORD_VIDEO -> null
            WORD_TYPE.WORD_READ -> this.wordRead.img
            WORD_TYPE.WORD_IMG -> this.wordImg.img
            else -> null
        }
    }
val WordResource.images: List<String>?
    get() {
        return when(resType) {
            WORD_TYPE.WORD_SELECT -> this.wordSelect.questionImg
            else -> null
        }
    }
/**
 * Unknown types yield the literal "NaN", the same fallback as en.
 */
val WordResource.itemResId: String
    get() = when(resType) {
        WORD_TYPE.WORD_IMG -> this.wordImg.resourceId
        WORD_TYPE.WORD_VIDEO -> this.wordVideo.resourceId
        WORD_TYPE.WORD_READ -> this.wordRead.resourceId
        WORD_TYPE.WORD_SELECT -> this.wordSelect.resourceId
        else -> "NaN"
    }
@JvmName("enOf")
fun WordResource.getEn() = en
@JvmName("chOf")
fun WordResource.getCh() = ch
@JvmName("audioOf")
fun WordResource.getAudio() = audio
@JvmName("imgOf")
fun WordResource.getImg() = img
@JvmName("itemResIdOf")
fun WordResource.getItemResId() = itemResId

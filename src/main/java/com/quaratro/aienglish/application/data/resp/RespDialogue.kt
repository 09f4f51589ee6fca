/*
 * Turns a server Dialogue and its QA pairs into the app's stateful models, and reads per-type
 * fields from it. Each accessor branches on qType: BOOKPAGE reads pageInfo, VIDEO reads videoInfo,
 * IMG reads imgInfo, and any other type yields null. prefetch warms page images and the video
 * ahead of display. toStatefulQA maps each QAPair, by its type, into a cloze, reply or divergent
 * item with trimmed text.
 */
package com.quaratro.aienglish.application.data.resp

import android.content.Context
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.data.stateful.StatefulDialogue
import com.quaratro.aienglish.application.data.stateful.StatefulDialogueTextBook
import com.quaratro.aienglish.application.data.stateful.StatefulDialogueVideo
import com.quaratro.aienglish.application.data.stateful.StatefulQA
import com.quaratro.aienglish.application.data.stateful.StatefulQACloze
import com.quaratro.aienglish.application.data.stateful.StatefulQADivergent
import com.quaratro.aienglish.application.data.stateful.StatefulQAReply
import com.quaratro.aienglish.application.data.stateful.StatefulTextBook
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.server.thrift.DIALOGUE_TYPE
import com.quaratro.aienglish.server.thrift.Dialogue
import com.quaratro.aienglish.server.thrift.QAPair
import com.quaratro.aienglish.server.thrift.QAPair_TYPE
import com.quaratro.aienglish.server.thrift.Sentence
import com.quaratro.aienglish.utils.media.PrefetchManager

/**
 * Each page image is fetched into Picasso's cache without a target view, and the video URL is
 * queued with PrefetchManager; the safe calls skip whichever part is absent.
 */
fun Dialogue.prefetch(context: Context){

    pageInfo?.pageInfo?.forEach {
        Picasso.get().load(it.img).fetch()
    }
    videoInfo?.video?.let{
        PrefetchManager.addPrefetchTask(it.videoUrl)
    }

}

val Dialogue.toStatefulDialogue :StatefulDialogue?
    get() {
        // Only BOOKPAGE and VIDEO produce a stateful dialogue; IMG falls to the else branch and
        // gives null, even though the readers below handle it.
        return when (this.qType) {
            DIALOGUE_TYPE.BOOKPAGE -> {
                // The text book is built with an empty taskId and an empty answer map, and
                // reuses the page resourceId for both ids.
                StatefulDialogueTextBook(
                    0,
                    resourceId = this.pageInfo.resourceId,
                    sceneData = StatefulTextBook(
                        0,
                        resourceId = this.pageInfo.resourceId,
                        resource = this.pageInfo.pageInfo,
                        taskId = "",
                        userAnswerMap = emptyMap()
                    ),
                    resource = this
                )
            }
            DIALOGUE_TYPE.VIDEO -> {
                StatefulDialogueVideo(
                    0,
                    resourceId =  this.videoInfo.resourceId,
                    sceneData = StatefulVideo(0, this.videoInfo.video.resourceId, this.videoInfo.video),
                    resource = this
                )
            }
            else -> {
                null
            }
        }
    }

val Dialogue.guideAudio: String?
    get() {
        return when (this.qType){
            DIALOGUE_TYPE.BOOKPAGE -> this.pageInfo.guideAudio
            DIALOGUE_TYPE.VIDEO -> this.videoInfo.guideAudio
            DIALOGUE_TYPE.IMG -> this.imgInfo.guideAudio
            else -> null
        }
    }

val Dialogue.guideText: String?
    get() {
        return when (this.qType){
            // Page dialogues carry guide audio but no guide text here, so BOOKPAGE always returns
            // null.
            DIALOGUE_TYPE.BOOKPAGE -> null
            DIALOGUE_TYPE.VIDEO -> this.videoInfo.guideText
            DIALOGUE_TYPE.IMG -> this.imgInfo.guideText
            else -> null
        }
    }

val Dialogue.qaItemList: List<QAPair>?
    get() {
        return when (this.qType){
            DIALOGUE_TYPE.BOOKPAGE -> this.pageInfo.qaItemList
            DIALOGUE_TYPE.VIDEO -> this.videoInfo.qaItemList
            DIALOGUE_TYPE.IMG -> this.imgInfo.qaItemList
            else -> null
        }
    }



val QAPair.toStatefulQA :StatefulQA?
    get (){
        val item = this

        // Every branch trims the English and Chinese question text with ?.trim(), so a null field
        // stays null and " Hi " becomes "Hi". The chained setters work because Thrift-generated
        // setters return the object.
        return when (this.type){
            QAPair_TYPE.QAPAIR_WORD ->{
                // Cloze keeps every answerText entry as its own Sentence, and each one gets the
                // same answerAudio URL.
                StatefulQACloze(
                    0,
                    resourceId = item.resourceId,
                    question = Sentence().setEn(item.questionText.en?.trim()).setCh(item.questionText.cn?.trim()).setVoiceUrl(item.questionAudio),
                    answer = item.answerText.map {
                                Sentence().setEn(it.en?.trim()).setCh(it.cn?.trim()).setVoiceUrl(item.answerAudio)
                     },
                    resource = item)
            }
            // Reply uses only the first answerText entry; an empty list makes first() throw
            // NoSuchElementException.
            QAPair_TYPE.QAPAIR_PHRASE -> {
                StatefulQAReply(
                    0,
                    resourceId = item.resourceId,
                    question = Sentence().setEn(item.questionText.en?.trim()).setCh(item.questionText.cn?.trim()).setVoiceUrl(item.questionAudio),
                    resource = item,
                    answer = Sentence().setEn(item.answerText.first().en?.trim()).setCh(item.answerText.first().cn?.trim()).setVoiceUrl(item.answerAudio))
            }
            // Divergent also takes just the first answer but wraps it in a one-element list, so
            // two answers in answerText still yield a list of size 1.
            QAPair_TYPE.QAPAIR_MUTI ->{
                StatefulQADivergent(
                    0,
                    resourceId = item.resourceId,
                    question = Sentence().setEn(item.questionText.en?.trim()).setCh(item.questionText.cn?.trim()).setVoiceUrl(item.questionAudio),
                    resource = item,
                    answer = listOf(Sentence().setEn(item.answerText.first().en?.trim()).setCh(item.answerText.first().cn?.trim()).setVoiceUrl(item.answerAudio))
                )
            }
            else -> null
        }
    }

/*
 * Converts Thrift response types into app models: song, video and user-work items into stateful
 * media, eval scores into states and grades, and a book menu into learning contents. RespThrift
 * pairs a changeable result code with its payload, and eject turns a code into a thrown
 * RespThriftError.
 */
package com.quaratro.aienglish.application.data.resp

import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.home.LearnBookContents
import com.quaratro.aienglish.application.data.home.LearnUnit
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.server.thrift.BookMenuResp
import com.quaratro.aienglish.server.thrift.EvalScore
import com.quaratro.aienglish.server.thrift.ResCode
import com.quaratro.aienglish.server.thrift.SongItemInfo
import com.quaratro.aienglish.server.thrift.UserAnswer
import com.quaratro.aienglish.server.thrift.UserWorkInfo
import com.quaratro.aienglish.server.thrift.VideoItemInfo
import com.quaratro.aienglish.utils.ZPConstants

class RespThrift<T : Any>(var resCode: ResCode,
                    val resp: T)

/**
 * Declared to return ResCode but always throws, so it can sit in expression position, such as the
 * right side of an elvis.
 */
fun ResCode.eject(): ResCode = throw RespThriftError(this)

inline val SongItemInfo.toStatefulSong
    get() = StatefulSong(
        0,
        resourceId = song.resourceId,
        song=song,
        accessInfo =accessInfo,
        actionInfo =actionInfo,
        usageInfo =usageInfo
    )

inline val VideoItemInfo.toStatefulVideo
    get() = StatefulVideo(
        0,
        resourceId = video.resourceId,
        video = video,
        accessInfo=accessInfo,
        actionInfo=actionInfo,
        usageInfo=usageInfo
    )

/**
 * When the song has no resourceId, the work's demoResourceId is used; access info is left null and
 * the work itself is attached.
 */
inline val UserWorkInfo.toStatefulSong
    get() = StatefulSong(
        0,
        resourceId = song.resourceId?:demoResourceId,
        song=song,
        accessInfo = null,
        actionInfo = actionInfo,
        usageInfo = usageInfo,
        userWorkInfo = this
    )

inline val UserWorkInfo.toStatefulVideo
    get() = StatefulVideo(
        0,
        resourceId = video.resourceId?:demoResourceId,
        video=video,
        accessInfo = null,
        actionInfo = actionInfo,
        usageInfo = usageInfo,
        userWorkInfo = this
    )


/**
 * An answer without an evalScore maps to notEvaluated rather than null.
 */
inline val UserAnswer.toEvalState
    get() = evalScore?.toEvalState?:EvalState.notEvaluated

/**
 * Sets score on EvalState.evaluated and returns it; the score uses the same overall.toInt() as the
 * two grade helpers below, so state and grade agree.
 */
inline val EvalScore.toEvalState
    get() = EvalState.evaluated.also {
        it.score = overall.toInt()
    }

inline val EvalScore.toEvalGradeStat
    get() = ZPConstants.EvalGrade.stat(overall.toInt())

inline val EvalScore.toEvalGradeEval
    get() = ZPConstants.EvalGrade.eval(overall.toInt())


/**
 * bookId fills both of the first two arguments; units keep their server order, and each LearnUnit
 * is run through parseResource() before being listed.
 */
inline val BookMenuResp.toBookContent
    get()= LearnBookContents(
        bookId,
        bookId,
        units.map {
            LearnUnit(
                bookId=bookId,
                unitId=it.unitId,
                unitTitle = it.title,
                resource=it
            ).parseResource()
        },
        this
    )

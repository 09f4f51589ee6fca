/*
 * Holds the home screen's book menu and study status as BehaviorSubjects that are filled from
 * server calls. subscribe() wires the model to the application: each success of the learn-book
 * observable fetches the book menu again. Each learn part it receives is passed to the login user
 * and triggers a study-status request. syncBookContents also realigns the application's current
 * learn part with the fetched menu. Every disposable created here goes into disposableBag.
 */
package com.quaratro.aienglish.application.home

import android.content.Context
import android.util.Log
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.home.HomeStudyStatus
import com.quaratro.aienglish.application.data.home.LearnBookContents
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.data.home.toHomeStudyStatus
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.toBookContent
import com.quaratro.aienglish.application.models.base.ZPRxDisposableBag
import com.quaratro.aienglish.server.thrift.BookMenuReq
import com.quaratro.aienglish.server.thrift.StudyStatusReq
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class HomeModel(val context: Context) : ZPRxDisposableBag() {
    /**
     * Starts as LearnBookContents.Empty so the value is never null; toNextPart depends on this
     * through its non-null assertion.
     */
    val bookContents = BehaviorSubject.createDefault(LearnBookContents.Empty)

    /**
     * Keeps a default HomeStudyStatus until the first requestStudyStatus call succeeds.
     */
    val studyStat = BehaviorSubject.createDefault(HomeStudyStatus())

    /**
     * Call once after construction; it returns this so the call can be chained.
     */
    fun subscribe(): HomeModel {
        // 监听学习书本
        MyApplication.instance.learnBookOB.onSuccess {
            // Each emission starts a new menu request, and earlier requests are not disposed here.
            syncBookContents().recycle(disposableBag)
        }.recycle(disposableBag)

        MyApplication.instance.learnPartOB.onSuccess { part ->
            MyApplication.loginUser.updateLearnPart(part).recycle(disposableBag)
            requestStudyStatus(part).recycle(disposableBag)
        }.recycle(disposableBag)

        return this
    }

    fun toNextPart() {
        // If the search gives a part whose isNone is true, the current learn part is left
        // unchanged.
        val nextPart = bookContents.value!!.findNext(MyApplication.learnPart)

        Log.d(HomeModel::class.simpleName, "toNextPart => $nextPart")

        if (!nextPart.isNone) {
            MyApplication.instance.learnPart = nextPart
        }
    }

    fun syncBookContents(): Disposable {

        val disposable = ZPServerThrift.DEFAULT.startToMain { client ->
            val resp = client.getBookMenu(
                BookMenuReq().setHead(MyApplication.reqHead)
                    .setBookId(MyApplication.learnBook.bookId)
            )

            RespThriftError.check(resp.resCode)

            val contents = resp.toBookContent

            // A saved part from another book is not carried over; NaN is passed to findElseLast
            // instead.
            val learnPart =
                if (contents.bookId != MyApplication.learnPart.bookId) LearnPart.NaN
                else MyApplication.learnPart

            // The learn part is updated inside the request block, before the menu reaches
            // bookContents subscribers.
            MyApplication.instance.learnPart = contents.findElseLast(learnPart)

            contents

        }.subscribe({
            bookContents.onNext(it)
        } , {
            // Any failure, including a code rejected by RespThriftError.check, resets the menu to
            // Empty without a toast.
            bookContents.onNext(LearnBookContents.Empty)
        })

        return disposable.recycle(disposableBag)
    }

    fun requestStudyStatus(part: LearnPart): Disposable {
        val disposable = ZPServerThrift.DEFAULT.startToMain { client ->
            val resp = client.getStudyStatus(
                StudyStatusReq()
                    .setHead(MyApplication.reqHead)
                    .setBookId(part.bookId)
                    .setUnitId(part.unitId)
                    .setPartId(part.partId)
            )

            // A rejected code throws here, which routes the call to the error handler below.
            RespThriftError.check(resp.resCode)

            resp
        }.subscribe({
            studyStat.onNext(it.toHomeStudyStatus)
        }, {
            // On failure studyStat is not updated, so subscribers keep the previous status.
            RespThriftError.interceptOrToast(context, it)
        })

        return disposable.recycle(disposableBag)
    }
}

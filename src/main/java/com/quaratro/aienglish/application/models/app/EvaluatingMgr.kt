/*
 * Runs one spoken-answer evaluation at a time: it records 16 kHz mono 16-bit PCM from the
 * microphone and sends it in slices to a server voice-activity check. Once speech ends, silence
 * lasts too long, the time limit is hit or a flush arrives, it asks the server to score the
 * utterance and saves the whole recording as a WAV file. Callers drive it through nextEvent and
 * release and watch it through subscribeEvent and subscribeState, and init must run first so the
 * event observer exists. Public Events and States go out on eventSubject and stateSubject. Private
 * InnerStates carry the recording, VAD and evaluation steps through innerStateSubject to a
 * per-evaluation observer created in beginRecordingLoop, and each is tagged with the evaluation's
 * voiceId so that observer skips another recording's leftovers.
 */
package com.quaratro.aienglish.application.models.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat.CHANNEL_IN_MONO
import android.media.AudioFormat.ENCODING_PCM_16BIT
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.EvalReq
import com.quaratro.aienglish.server.thrift.EvalScore
import com.quaratro.aienglish.server.thrift.VadReq
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.ZPUtils
import com.quaratro.aienglish.utils.extension.getMd5
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.media.PcmToWavUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Holds the subjects, the recorder and evaluation subscriptions, and the zero-score counters
 * shared by all evaluations made through one instance. If context is not an Activity, nextEvent
 * cannot request the microphone permission, and a newEvaluation without permission is silently
 * dropped.
 */
class EvaluatingMgr(val context: Context) {
    companion object {
        /**
         * Recording rate, also passed to the WAV conversion in saveRecordAudio.
         */
        const val SAMPLE_RATE_IN_HZ = 16000
        /**
         * Divisor for the volume estimate in the read loop: the largest 16-bit sample value.
         */
        const val HUMANS_VOLUME_MAX = Short.MAX_VALUE.toLong() // Max value
        /**
         * Upper clamp for EvalData.maxRecordTime in beginRecordingLoop, and its default.
         */
        const val VAD_TESTING_MAX = 60 * 1000 // millisecond 60s
        /**
         * doVadChecking reports voiceEnd once total minus vadEnd reaches this many milliseconds.
         */
        const val VAD_TESTING_END = 1000 // millisecond 1s
        /**
         * Once silence is reported this many milliseconds after recorderStarted, the observer
         * raises silenceMax.
         */
        const val VAD_SILENCE_MAX = 3000 // millisecond 3s
        /**
         * Least gap between two VAD requests; audio read in between is merged into one slice.
         */
        const val VAD_TIME_INTERVAL = 100 // millisecond 0.1s

        /**
         * Builds the WAV path in the external cache directory from the logged-in user id and the
         * given id; saveRecordAudio passes the MD5 of the resource id, not the raw id.
         */
        fun cache(context: Context, resourceId: String): File =
            File(context.externalCacheDir, "${MyApplication.loginUser.userId}_${resourceId}.wav")
    }

    /**
     * Minimum AudioRecord buffer in bytes for this format; used both to build the recorder and as
     * the read size, so each read returns at most this many bytes.
     */
    private val audioBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL_IN_MONO, ENCODING_PCM_16BIT)
    /**
     * Set by init and cleared when release completes.
     */
    private var observerEvent: Observer<Event>? = null
    /**
     * Observer of the current evaluation, replaced on each new evaluation.
     */
    private var observerInnerState: Observer<InnerState>? = null
    /**
     * Subscription of the current evaluation's observer to innerStateSubject, disposed before the
     * next one subscribes.
     */
    private var disposableEvaluator: Disposable? = null
    /**
     * Subscription to the recording loop; disposing it ends the read loop at its next check and
     * releases the microphone.
     */
    private var disposableAudioRecord: Disposable? = null
    /**
     * A PublishSubject, so inner states emitted while no observer is subscribed are lost.
     */
    private val innerStateSubject = PublishSubject.create<InnerState>()
    /**
     * Public events; as a PublishSubject it gives late subscribers no past events.
     */
    private val eventSubject = PublishSubject.create<Event>()
    /**
     * A BehaviorSubject starting at idle, so each new subscriber first receives the latest state.
     */
    private val stateSubject = BehaviorSubject.createDefault(State.idle)
    /**
     * Resource id and zero type of each consecutive zero score on the same resource; its size
     * becomes ZeroType.times.
     */
    private val zeroList: MutableList<Pair<String, ZeroType>> = Collections.synchronizedList(mutableListOf())
    /**
     * One entry per consecutive failed evaluation, cleared on any successful response; its size
     * becomes the error ZeroType.times.
     */
    private val zeroErrorList: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Maps userId_resourceId to the file URL of the last saved WAV.
     */
    private val recordCaching: MutableMap<String, String> = Collections.synchronizedMap(mutableMapOf())

    init {
        // These subscriptions are added at construction and handle each item on whatever thread
        // emits it.
        innerStateSubject.subscribe {
            Log.d(javaClass.simpleName, "Inner state => $it")
        }
        eventSubject.subscribe {
            Log.d(javaClass.simpleName, "Event => $it(${it.rms})")
            when (it) {
                // Cancel only ends an evaluation under way; its evaluationEnd has an empty
                // voiceId, so the current observer accepts it.
                Event.cancel -> {
                    if (stateSubject.value != State.idle)
                        innerStateSubject.onNext(InnerState.evaluationEnd)
                }
                // Flush forces the current recording to be evaluated now; voiceFlush also has an
                // empty voiceId.
                Event.flush -> innerStateSubject.onNext(InnerState.voiceFlush)
                else -> {
                }
            }
        }
        stateSubject.subscribe {
            Log.d(javaClass.simpleName, "State => $it")
        }
    }

    /**
     * Bypasses nextEvent, which drops release. After this, eventSubject completes and further
     * events are ignored.
     */
    fun release() =
        eventSubject.onNext(Event.release)

    /**
     * Returns the file URL saved for this user and resource, or null if saveRecordAudio has not
     * stored one.
     */
    fun recordedOf(userId: String, resourceId: String) =
        recordCaching["${userId}_$resourceId"]

    fun nextEvent(event: Event) {
        // Without microphone permission, a newEvaluation is not forwarded; the permission is
        // requested instead, and the caller must send the event again once it is granted.
        if (event == Event.newEvaluation && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            (context as? Activity)?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.RECORD_AUDIO), ZPConstants.Permission.REQUEST_AUDIO_RECORD.code) }
        } else if (event != Event.release) eventSubject.onNext(event)
    }

    /**
     * The handler receives every later Event, including updateRMS after each read.
     */
    fun subscribeEvent(handler: (event: Event) -> Unit) =
        eventSubject.onMain { handler(it) }

    /**
     * Because stateSubject is a BehaviorSubject, the handler first gets the current state.
     */
    fun subscribeState(handler: (state: State) -> Unit) =
        stateSubject.onMain { handler(it) }

    /**
     * Must run before any newEvaluation, because eventSubject drops events no observer receives.
     * Each call subscribes another observer, so a second call would start two recordings per
     * event.
     */
    fun init() {
        observerEvent = object : Observer<Event> {
            var disposable: Disposable? = null
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onError(e: Throwable) {
                disposable?.dispose()
            }

            override fun onComplete() {
                disposable?.dispose()
                observerEvent = null
            }

            // Runs on a new thread from observeOn, so beginRecordingLoop and its setup run off the
            // caller's thread.
            override fun onNext(t: Event) {
                Thread.currentThread().apply {
                    Log.d(this@EvaluatingMgr.javaClass.simpleName, "observerEvent Current thread --- $name")
                }
                when (t) {
                    // Cancels any running evaluation, completes eventSubject so later events are
                    // ignored, then disposes this observer.
                    Event.release -> {
                        eventSubject.onNext(Event.cancel)
                        eventSubject.onComplete()
                        onComplete()
                    }
                    Event.newEvaluation -> {
                        // started is published before the recorder opens; listening and recording
                        // follow from VAD results.
                        stateSubject.onNext(State.started)
                        beginRecordingLoop(t.evalData)
                    }
                    else -> {
                    }
                }
            }
        }
        eventSubject.observeOn(Schedulers.newThread()).subscribe(observerEvent!!)
    }

    private fun beginRecordingLoop(evalData: EvalData?) {
        Thread.currentThread().apply {
            Log.d(this@EvaluatingMgr.javaClass.simpleName, "beginRecordingLoop Current thread --- $name")
        }
        // With no data, the state goes to error and no recorder is opened.
        if (evalData == null) {
            stateSubject.onNext(State.error.apply { msg = "No eval data!" })
            return
        }
        // Unique per attempt: the timestamp separates repeats on the same resource, and the
        // observer filters inner states by this id.
        evalData.voiceId = "${MyApplication.loginUser.auth.token}_${evalData.resourceId}_${System.currentTimeMillis()}"
        // Clamps the limit to 3000..60000 ms: 0 becomes 3000, 90000 becomes 60000, and 10000
        // stays.
        evalData.maxRecordTime = max(3000, (min(VAD_TESTING_MAX, evalData.maxRecordTime)))
        // Stops any earlier recording before the new one opens the microphone.
        disposableAudioRecord?.dispose()
        // Subscribed below, after this evaluation's observer, so that observer gets recorderStarted.
        val recording = Observable.create<InnerState> { emitter ->
            Log.d(javaClass.simpleName, "disposableAudioRecord Current thread --- ${Thread.currentThread().name}")
            var audioRecord: AudioRecord? = null
            try {
                try {
                    audioRecord = newAudioRecorder()
                    audioRecord.startRecording()
                    InnerState.recorderStarted.also {
                        it.voiceId = evalData.voiceId
                        emitter.onNext(it)
                    }
                    val size = audioBufferSize
                    val voice = ByteArray(size)
                    do {
                        // Leaves the loop when the subscription is disposed, which the observer
                        // does once evaluation begins, or when the recorder is no longer
                        // recording.
                        if (emitter.isDisposed || audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) break
                        // Blocking read of up to one buffer; zero or negative results are skipped
                        // and the loop reads again.
                        val len = audioRecord.read(voice, 0, size)
                        if (len > 0) {
                            // Sum of absolute sample bytes over the bytes read, scaled by 1000
                            val volume =
                                (voice.take(len).map { abs(it.toInt()) }.reduce { acc, i -> acc + i }.toDouble() * 1000) /
                                        (HUMANS_VOLUME_MAX * len)
                            // For example, four bytes 10, -20, 30 and -40 sum to 100, giving 100 ×
                            // 1000 / (32767 × 4) ≈ 0.76, which is sent as rms.
                            eventSubject.onNext(Event.updateRMS.apply { rms = volume })
                            InnerState.recorderRead.also { new ->
                                new.voiceId = evalData.voiceId
                                // voiceSlice is a copy of the bytes read, so the next read does
                                // not change it.
                                new.voiceSlice = voice.copyOf(len)
                                new.voiceLen = len
                                emitter.onNext(new)
                            }
                        }
                    } while (true)
                } catch (e: IllegalStateException) {
                    // AudioRecord throws IllegalStateException when it cannot start or read. This
                    // is reported as voiceEnd, which starts evaluation only if recorderStarted
                    // already went out.
                    InnerState.voiceEnd.also {
                        it.voiceId = evalData.voiceId
                        emitter.onNext(it)
                    }
                }
            } finally {
                // Runs on every exit, including disposal, so the microphone is freed; after
                // disposal the emitter drops these last emissions.
                audioRecord?.release()
                InnerState.recorderReleased.also {
                    it.voiceId = evalData.voiceId
                    emitter.onNext(it)
                }
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.computation())
        // Detaches the previous evaluation's observer from innerStateSubject before the new one
        // subscribes.
        disposableEvaluator?.dispose()
        observerInnerState?.onComplete()
        // observeOn delivers inner states one at a time, so this observer's fields are never
        // touched by two threads at once.
        observerInnerState = innerStateSubject.observeOn(Schedulers.computation()).subscribeWith(
            object : Observer<InnerState> {
                // Pending VAD requests. All are disposed once evaluation starts or ends, so late
                // replies cannot change the state.
                private val disposablesVad = mutableListOf<Disposable>()
                private var disposableEval: Disposable? = null
                // Audio gathered since the last VAD request.
                private var voiceSliceForVad = byteArrayOf()
                // All audio of this evaluation, saved as WAV when evaluation starts.
                private var voiceSliceForAll = byteArrayOf()
                private var vadStartTime = 0L
                // Set only on recorderStarted, so the silence limit counts from the start of
                // recording.
                private var silenceStartTime = 0L
                // Stops a second evaluation from starting when several end states arrive.
                private var isDoingEval = false
                // End states that arrive before recorderStarted are ignored.
                private var isRecorderStarted = false
                // Last VAD verdict, passed to doEvaluating to label a zero score as silence or
                // invalid speech.
                private var zeroTypePreset = ZeroType.notZero
                override fun onSubscribe(d: Disposable) {
                    // Stored so the next beginRecordingLoop can detach this observer.
                    disposableEvaluator = d
                }

                override fun onNext(stateOn: InnerState) {
                    Log.d(
                        this@EvaluatingMgr.javaClass.simpleName,
                        "Inner State $stateOn Current thread --- ${Thread.currentThread().name}"
                    )
                    // Ignore states that belong to another recording
                    if (
                        stateOn.voiceId.isNotEmpty() &&
                        stateOn.voiceId != evalData.voiceId
                    ) {
                        // Cancel and flush emit evaluationEnd and voiceFlush with no voiceId. Any
                        // state with an empty voiceId passes.
                        Log.d(
                            "EvaluatingModel",
                            "Inner state => $stateOn, voiceId not matching!"
                        )
                        return
                    }
                    // Branches match through InnerState.equals, which compares only the type, so
                    // fresh companion instances work as labels.
                    when (stateOn) {
                        InnerState.recorderStarted -> {
                            isDoingEval = false
                            isRecorderStarted = true
                            vadStartTime = System.currentTimeMillis()
                            silenceStartTime = System.currentTimeMillis()
                            // The event carries evalData so subscribers know which evaluation is
                            // listening.
                            eventSubject.onNext(Event.startListening.with(evalData))
                        }
                        InnerState.recorderRead -> {
                            voiceSliceForVad = ZPUtils.mergeByteArray(voiceSliceForVad, stateOn.voiceSlice)
                            // Send the collected slice for VAD checking at most every VAD_TIME_INTERVAL ms
                            if (System.currentTimeMillis() - vadStartTime >= VAD_TIME_INTERVAL) {
                                vadStartTime = System.currentTimeMillis()
                                doVadChecking(voiceSlice = voiceSliceForVad, evalData)
                                    .apply(disposablesVad::add)
                                // The slice is reset only after a request is sent. If reads arrive
                                // every 40 ms, each request holds about three reads.
                                voiceSliceForVad = byteArrayOf()
                            }
                            // Keeps all the audio for the saved recording, independent of VAD
                            // batching.
                            voiceSliceForAll = ZPUtils.mergeByteArray(voiceSliceForAll, stateOn.voiceSlice)
                        }
                        InnerState.silence -> {
                            // Publishing only on change avoids repeating listening for every
                            // silent VAD reply.
                            if (stateSubject.value != State.listening)
                                stateSubject.onNext(State.listening)
                            if (zeroTypePreset != ZeroType.silence) {
                                zeroTypePreset = ZeroType.silence
                            }
                            // For example, silence reported 3.2 s after recorderStarted raises
                            // silenceMax, which comes back through innerStateSubject to the end
                            // branch below.
                            if (System.currentTimeMillis() - silenceStartTime >= VAD_SILENCE_MAX) {
                                innerStateSubject.onNext(InnerState.silenceMax.also {
                                    it.voiceId = evalData.voiceId
                                })
                            }
                        }
                        InnerState.speaking -> {
                            if (stateSubject.value != State.recording)
                                stateSubject.onNext(State.recording)
                            if (zeroTypePreset != ZeroType.invalid) {
                                zeroTypePreset = ZeroType.invalid
                            }
                        }
                        InnerState.voiceFlush,
                        InnerState.voiceEnd,
                        InnerState.silenceMax,
                        InnerState.voiceMax -> {
                            // Only the first end state after recorderStarted starts evaluation;
                            // later ones, such as a VAD reply already in flight, are logged and
                            // dropped.
                            if (!isDoingEval && isRecorderStarted) {
                                isDoingEval = true
                                eventSubject.onNext(Event.startEvaluating)
                                disposableEval?.dispose()
                                disposableEval = doEvaluating(evalData, zeroTypePreset)
                                // Stops the recording loop; its closing states are then dropped by
                                // the disposed emitter.
                                disposableAudioRecord?.dispose()
                                disposablesVad.apply {
                                    forEach(Disposable::dispose)
                                    clear()
                                }
                                // The audio is handed off and the buffer reset, so nothing is
                                // saved twice.
                                if (voiceSliceForAll.isNotEmpty()) {
                                    saveRecordAudio(evalData, ZPUtils.mergeByteArray(voiceSliceForAll, byteArrayOf()))
                                    voiceSliceForAll = byteArrayOf()
                                }
                            } else {
                                Log.d(this@EvaluatingMgr.javaClass.simpleName, "isDoingEval => $stateOn")
                            }
                        }
                        InnerState.evaluationEnd -> {
                            // The flags are reset one second later, so this observer keeps
                            // refusing end states during that time.
                            Single.timer(1L, TimeUnit.SECONDS).onSuccess {
                                Log.d(this@EvaluatingMgr.javaClass.simpleName, "EvaluationEnd => $stateOn")
                                isDoingEval = false
                                isRecorderStarted = false
                            }
                            observerInnerState?.onComplete()
                            disposableAudioRecord?.dispose()
                            disposablesVad.apply {
                                forEach(Disposable::dispose)
                                clear()
                            }
                            // Disposing the request matters on cancel, which can arrive while the
                            // server is still scoring.
                            disposableEval?.dispose()
                            // endEvaluation and then idle are published on every finish: success,
                            // failure or cancel.
                            eventSubject.onNext(Event.endEvaluation)
                            stateSubject.onNext(State.idle)
                        }
                        else -> {
                        }
                    }
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }
            })
        // Each recording state is tagged again with this voiceId before it enters
        // innerStateSubject.
        disposableAudioRecord = recording
            .subscribe { stateOn ->
                innerStateSubject.onNext(stateOn.apply {
                    voiceId = evalData.voiceId
                })
            }
    }

    /**
     * Uses the same rate, channel, encoding and buffer size that the volume estimate and WAV
     * conversion assume.
     */
    private fun newAudioRecorder(): AudioRecord {
        return AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
            CHANNEL_IN_MONO, ENCODING_PCM_16BIT, audioBufferSize
        )
    }

    /**
     * Converts the PCM to WAV and writes it on the io scheduler, then records its URL and emits
     * recordSaved. Errors are swallowed, so a failed write produces no recordSaved.
     */
    private fun saveRecordAudio(evalData: EvalData, voiceSliceForAll: ByteArray) {
        Single.create<String> {
            Log.d(javaClass.simpleName, "Save recording ...")
            val byteArray = PcmToWavUtil.pcmToWav(voiceSliceForAll, 1, SAMPLE_RATE_IN_HZ, 16)
            var wavFile = cache(context, getMd5(evalData.resourceId))
            // Replaces an earlier recording of the same resource by the same user.
            if (wavFile.exists()) wavFile.delete()
            wavFile.createNewFile()
            DataOutputStream(BufferedOutputStream(FileOutputStream(wavFile))).use { out ->
                byteArray.forEach { byte -> out.writeByte(byte.toInt()) }
            }
            it.onSuccess("file://${wavFile.absolutePath}")
        }.subscribeOn(Schedulers.io())
            .subscribe({ url ->
                Log.d(javaClass.simpleName, "Saved recording $url")
                // The key uses the raw resource id, matching recordedOf, while the file name uses
                // its MD5.
                recordCaching["${MyApplication.loginUser.userId}_${evalData.resourceId}"] = url
                // Goes through nextEvent, which forwards it because it is neither release nor
                // newEvaluation.
                nextEvent(Event.recordSaved.apply {
                    this.evalData = evalData
                })
            }, { })
    }

    /**
     * Sends one slice to the server VAD call and turns the reply into an inner state; the returned
     * disposable lets the observer cancel it.
     */
    private fun doVadChecking(voiceSlice: ByteArray, evalData: EvalData) =
        ZPServerThrift.DEFAULT.start {
            Log.d(javaClass.simpleName, "Inner state => Vad checking ...")
            it.getVadInfo(VadReq(MyApplication.reqHead, evalData.voiceId, ByteBuffer.wrap(voiceSlice)))
        }.subscribe({
            Log.d(javaClass.simpleName, "DoVadChecking resp => $it")
            if (it.resCode.errCode == 0) {
                // A vadEnd of 0 is treated as no speech detected yet.
                if (it.vadEnd == 0) {
                    innerStateSubject.onNext(InnerState.silence.also {
                        it.voiceId = evalData.voiceId
                    })
                } else {
                    // total and vadEnd are compared with millisecond constants. For example, total
                    // 5200 and vadEnd 4000 give 1200 ≥ 1000, so voiceEnd. Total 4500, vadEnd 4000
                    // and maxRecordTime 3000 give 500, then 4000 ≥ 3000, so voiceMax.
                    if (it.total - it.vadEnd >= VAD_TESTING_END) {
                        innerStateSubject.onNext(InnerState.voiceEnd.also {
                            it.voiceId = evalData.voiceId
                        })
                    } else if (it.vadEnd >= evalData.maxRecordTime) {
                        innerStateSubject.onNext(InnerState.voiceMax.also {
                            it.voiceId = evalData.voiceId
                        })
                    } else {
                        // speaking carries the slice that was checked.
                        innerStateSubject.onNext(InnerState.speaking.apply {
                            this.voiceSlice = voiceSlice
                            this.voiceId = evalData.voiceId
                        })
                    }
                }
            } else {
                // A server error code also ends the voice, so the recording still moves on to
                // evaluation.
                innerStateSubject.onNext(InnerState.voiceEnd.also {
                    it.voiceId = evalData.voiceId
                })
            }
        }, { _ ->
            innerStateSubject.onNext(InnerState.voiceEnd.also {
                // A failed request likewise ends the voice.
                it.voiceId = evalData.voiceId
            })
        })

    /**
     * Requests a score for the voice id and publishes success or failure with an EvalResult. It
     * always finishes with evaluationEnd, which returns the manager to idle.
     */
    private fun doEvaluating(evalData: EvalData, zeroType: ZeroType): Disposable {
        val evalReq = EvalReq().setText(evalData.text).setHead(MyApplication.reqHead)
            .setVoiceId(evalData.voiceId).setTaskId(evalData.taskId)
            .setResourceId(evalData.resourceId).setEvalType(evalData.evalType)
        return ZPServerThrift.DEFAULT.start {
            Log.d(javaClass.simpleName, "Inner state => Evaluating ...")
            // Every listed type uses doVoiceEvalByid except SING_SONG, which uses doSimEvalById.
            when (evalData.evalType) {
                EVAL_TYPE.READ_BOOK,
                EVAL_TYPE.STUDY_WORD,
                EVAL_TYPE.DO_DIALOGUE,
                EVAL_TYPE.EXTENSION_TASK,
                EVAL_TYPE.PLAY_VIDEO -> it.doVoiceEvalByid(evalReq)
                EVAL_TYPE.SING_SONG -> it.doSimEvalById(evalReq)
            }
        }.subscribe({ resp ->
            Log.d(javaClass.simpleName, "DoEvaluating resp => $resp")
            if (resp.resCode.errCode == 0) {
                innerStateSubject.onNext(InnerState.evaluateSuccess.also {
                    it.voiceId = evalData.voiceId
                })
                // A zero score adds to zeroList; a zero on a different resource first clears the
                // list. For example, zeros on A, A give times 2, then a zero on B gives times 1,
                // and another zero on B gives 2.
                if (resp.score.overall <= 0.0) {
                    if (zeroList.isNotEmpty() && zeroList.last().first != evalData.resourceId) {
                        zeroList.clear()
                    }
                    zeroList.add(Pair(evalData.resourceId, zeroType))
                } else {
                    zeroList.clear()
                }
                // Any successful response, zero or not, resets the consecutive error count.
                zeroErrorList.clear()
                stateSubject.onNext(State.success.apply {
                    // A zero score reports the VAD preset with times set to the zero run length; a
                    // positive score reports notZero.
                    evalResult = EvalResult(
                        resp.score,
                        evalData,
                        if (resp.score.overall <= 0.0) zeroType.apply { times = zeroList.size } else ZeroType.notZero
                    )
                })
            } else {
                // Failures count up across evaluations until a success: three failures in a row
                // give times 3.
                zeroErrorList.add(resp.resCode.toString())
                stateSubject.onNext(State.failure.apply {
                    evalResult = EvalResult(EvalScore(), evalData, ZeroType.error.apply { times = zeroErrorList.size })
                    msg = resp.resCode.errMsg
                })
            }
            innerStateSubject.onNext(InnerState.evaluationEnd.also {
                it.voiceId = evalData.voiceId
            })
        }, { e ->
            zeroErrorList.add(e.message.toString())
            stateSubject.onNext(State.failure.apply {
                evalResult = EvalResult(EvalScore(), evalData, ZeroType.error.apply { times = zeroErrorList.size })
                // Call failures use this fixed message instead of a server message.
                msg = "服务器失联了"
            })
            innerStateSubject.onNext(InnerState.evaluationEnd.also {
                it.voiceId = evalData.voiceId
            })
        })
    }

    /**
     * Input for one evaluation; beginRecordingLoop overwrites voiceId and maxRecordTime.
     */
    class EvalData(
        val text: String = "",
        val resourceId: String = "",
        var voiceId: String = "",
        @Deprecated("V2")
        val type: EvalType = EvalType.Speech,
        var evalType: EVAL_TYPE = EVAL_TYPE.READ_BOOK,
        var taskId: String = "",
        var maxRecordTime: Int = VAD_TESTING_MAX
    ) {
        override fun toString(): String {
            return "EvalData(text='$text', resourceId='$resourceId', evalType=$evalType, taskId='$taskId', time=$maxRecordTime)"
        }

        /**
         * Equality ignores type and maxRecordTime; hashCode uses the same five fields, so the two
         * stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as EvalData
            if (text != other.text) return false
            if (resourceId != other.resourceId) return false
            if (voiceId != other.voiceId) return false
            if (evalType != other.evalType) return false
            return taskId == other.taskId
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + resourceId.hashCode()
            result = 31 * result + voiceId.hashCode()
            result = 31 * result + evalType.hashCode()
            result = 31 * result + taskId.hashCode()
            return result
        }
    }

    enum class EvalType { Speech, Song }

    /**
     * Published with success or failure; on failure the score is an empty EvalScore.
     */
    class EvalResult(
        val evalScore: EvalScore,
        val evalData: EvalData,
        val zeroType: ZeroType
    ) {
        override fun toString(): String {
            return "EvalResult($evalScore, $evalData, $zeroType)"
        }
    }

    /**
     * Equality and hashing use only the type, so events are equal whatever evalData or rms they
     * carry.
     */
    class Event private constructor(
        private val type: Type,
        var evalData: EvalData? = null,
        var rms: Double = 0.0,
    ) {
        /**
         * True for NewEvaluation, Flush, StartEvaluating, EndEvaluation and UpdateRMS, and false
         * for the rest.
         */
        private val isActivating = type == Type.NewEvaluation ||
                type == Type.Flush ||
                type == Type.StartEvaluating ||
                type == Type.StartEvaluating ||
                type == Type.EndEvaluation ||
                type == Type.UpdateRMS

        /**
         * Each getter builds a new instance, so apply or with on one event never changes another.
         */
        companion object {
            val newEvaluation get() = Event(Type.NewEvaluation)
            val cancel get() = Event(Type.Cancel)
            val flush get() = Event(Type.Flush)
            val release get() = Event(Type.Release)
            val startListening get() = Event(Type.StartListening)
            val startEvaluating get() = Event(Type.StartEvaluating)
            val endEvaluation get() = Event(Type.EndEvaluation)
            val recordSaved get() = Event(Type.RecordSaved)
            val updateRMS get() = Event(Type.UpdateRMS)
        }

        /**
         * Sets the data and returns the same event, for chaining on a fresh companion instance.
         */
        fun with(data: EvalData): Event {
            evalData = data
            return this
        }

        override fun toString(): String {
            return "Event($type, $evalData)"
        }

        override fun equals(other: Any?) = other is Event && type == other.type
        override fun hashCode(): Int {
            return type.hashCode()
        }

        fun isActivating() = isActivating

        private enum class Type {
            NewEvaluation, // Create and begin for a new evaluation
            Cancel, // Cancel all
            Flush, // Special cancel flush tail
            Release, // Release all
            StartListening, // Start listening
            StartEvaluating,
            EndEvaluation,
            RecordSaved, // The wav voice record has been saved
            UpdateRMS, // Update RMS value
        }
    }

    /**
     * Uses the same type-only equality; evalResult is set on success and failure, and msg on
     * failure and error.
     */
    class State private constructor(
        private val type: Type,
        var evalResult: EvalResult? = null,
        var msg: String = ""
    ) {
        companion object {
            val idle get() = State(Type.Idle)
            val started get() = State(Type.Started)
            val listening get() = State(Type.Listening)
            val recording get() = State(Type.Recording)
            val success get() = State(Type.Success)
            val failure get() = State(Type.Failure)
            val error get() = State(Type.Error)
        }

        override fun equals(other: Any?): Boolean {
            return other is State && type == other.type
        }

        override fun toString(): String {
            return "State($type, $evalResult)"
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        private enum class Type { Idle, Started, Listening, Recording, Success, Failure, Error }
    }

    /**
     * Type-only equality lets when branches match by kind, while voiceId, voiceSlice and voiceLen
     * carry each step's data.
     */
    private class InnerState private constructor(
        private val type: Type,
        var voiceId: String = "",
        var voiceSlice: ByteArray? = null,
        var voiceLen: Int = 0,
    ) {
        override fun toString() = type.toString()

        override fun equals(other: Any?): Boolean {
            return other is InnerState && type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        companion object {
            val recorderStarted get() = InnerState(Type.RecorderStarted)
            val recorderRead get() = InnerState(Type.RecorderRead)
            val silence get() = InnerState(Type.Silence)
            val silenceMax get() = InnerState(Type.SilenceMax)
            val speaking get() = InnerState(Type.Speaking)
            val voiceMax get() = InnerState(Type.VoiceMax)
            val voiceEnd get() = InnerState(Type.VoiceEnd)
            val voiceFlush get() = InnerState(Type.VoiceFlush)
            val evaluateSuccess get() = InnerState(Type.EvaluateSuccess)
            val evaluationEnd get() = InnerState(Type.EvaluationEnd)
            val recorderReleased get() = InnerState(Type.RecorderReleased)
        }

        private enum class Type {
            RecorderStarted, RecorderRead, Silence, SilenceMax, Speaking, VoiceEnd,
            VoiceMax, VoiceFlush, EvaluateSuccess, EvaluationEnd, RecorderReleased
        }
    }

    /**
     * Labels how a zero or failed score came about; times is the run length counted in
     * doEvaluating.
     */
    class ZeroType private constructor(
        private val type: Type,
        var times: Int = 0
    ) {
        companion object {
            val notZero get() = ZeroType(Type.NotZero)
            val silence get() = ZeroType(Type.Silence)
            val invalid get() = ZeroType(Type.Invalid)
            val error get() = ZeroType(Type.Error)
        }

        override fun toString(): String {
            return "ZeroType($type, $times)"
        }

        override fun equals(other: Any?): Boolean {
            return other is ZeroType && other.type == type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        private enum class Type { NotZero, Silence, Invalid, Error }
    }
}

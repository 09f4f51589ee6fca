/*
 * Runs a picture quiz: it shows an image, plays the phrase audio, records and scores the learner,
 * then either asks for a retry or moves on. onCreateView inflates the views and resets them, and
 * onPrepared fills in the image and texts. sceneActivated listens for the end of playback and
 * starts the scene. onEvalModelEvent then moves from playing the statement, to evaluation, to the
 * retry-or-next decision. zeroTimes and lastScore carry retry history between attempts, and reset
 * clears them on each creation and deactivation.
 */
package com.quaratro.aienglish.application.home.scenes.phrases

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.resp.audio
import com.quaratro.aienglish.application.data.resp.ch
import com.quaratro.aienglish.application.data.resp.en
import com.quaratro.aienglish.application.data.resp.img
import com.quaratro.aienglish.application.data.stateful.StatefulPhrase
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.ScenePhraseModel
import com.quaratro.aienglish.application.home.scenes.EvalScene
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.databinding.ScenePhraseQuizPicBinding
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.hidden
import com.quaratro.aienglish.utils.extension.playAudio
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss

class ScenePhraseQuizPicture(sceneModel: ScenePhraseModel, val wordPlayerMgr: MediaExoPlayer, val evaluatorCtrl: ZPEvaluateController):  EvalScene<ScenePhraseModel, StatefulPhrase>(sceneModel){

	
	private lateinit var views: ScenePhraseQuizPicBinding

	private var zeroTimes:Int = 0
	private var lastScore = 100
    /**
     * Retries on a score of 0 while fewer than two zero retries have happened, or on a score under
     * 20 when the previous score was over 20. Example: scores 0, 0, 0 give a retry, a retry, then
     * advance, because zeroTimes reaches 2 and lastScore is 0.
     */
    private fun needTryAgain(score:Int):Boolean{
        return (score==0 && zeroTimes<2 )||( score<20 && lastScore>20)
    } 

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): ConstraintLayout {
		
		// Fails fast when the fragment is not attached to an activity.
		activity ?: throw IllegalStateException("""Activity cannot be null""")
		this.views = ScenePhraseQuizPicBinding.inflate(inflater)
		views.wordTranslateBtn.setOnClickListener {
			// Image level 1 marks the translation as shown and level 0 as hidden, kept in step
			// with the fade.
			if(views.wordTextChinese.hidden){
				views.wordTranslateBtn.setImageLevel(1)
				views.wordTextChinese.fadeIn()
			}else{
				views.wordTranslateBtn.setImageLevel(0)
				views.wordTextChinese.fadeOut()
			}
		}
		reset()
		return views.root
	}

	private fun reset(){
		lastScore = 100
		zeroTimes = 0
		views.wordText.setTextColor(Color.WHITE)
		views.wordTextChinese.setDismiss(true)
		views.wordTranslateBtn.setImageLevel(0)
		// The English text stays hidden until evaluation finishes, then it fades in.
		views.wordText.hidden = true
	}


	override fun onPrepared() {
		val stateful = sceneModel.sceneData
		val data = stateful.resource
		Picasso.get()
			.load(data.img)
			.into(views.wordPicture)
		views.wordText.text = data.en
		views.wordTextChinese.text = data.ch
	}

	override fun sceneActivated(byUser: Boolean) {
		super.sceneActivated(byUser)
		// Forwards play-end events with their resourceId to the model, which leads to
		// playStatementEnd.
		wordPlayerMgr.subscribePlayEvent {
			if(it== MediaPlayerMgr.PlayEvent.end){
				sceneModel.playEnd(it.resourceId)
			}
		}.recycle(disposablesMain)
		evaluatorCtrl.views.apply {
			btnOriginal.setDismiss(false)
			btnReplay.setDismiss(false)
			btnRecording.setDismiss(false)
			// The score is visible only when the statement is already in the evaluated state.
			evalScore.setDismiss(sceneModel.statement.state!=EvalState.evaluated)
		}
		// The first time, the scene starts only from the guide's dismiss callback, which also
		// marks the preference so later activations start at once.
		if(!ZPPreference.Item.SCENE_GUIDE_QUIZ_PICTURE.isSet()){
			SceneGuide(SceneGuide.Hint.TaskPhraseQuizPic).show(childFragmentManager) {
				sceneModel.sceneStart();	ZPPreference.Item.SCENE_GUIDE_QUIZ_PICTURE.mark()
			}
		}else{
			sceneModel.sceneStart()
		}

	}

	override fun sceneDeactivated() {
		reset()
		wordPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
		super.sceneDeactivated()

	}


    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulPhrase) {
		// A changed statement restarts the cycle by replaying its audio.
		if(event== SceneEvalModel.Event.statefulChanged){
			sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
		}else if(event== SceneEvalModel.Event.playStatement){
			statement.resource.audio?.let {
				wordPlayerMgr.newSource(
					MediaResource(it, statement.resourceId)
				)
			}
		}else if(event== SceneEvalModel.Event.playStatementEnd){
            // Recording and evaluation begin only after the statement audio ends.
            sceneModel.startEval(false)
        }else if(event== SceneEvalModel.Event.playRecorded){
			statement.recordAudio?.let {
                recordPlayerMgr?.newSource(it)
			}
		}else if(event== SceneEvalModel.Event.evalFinished){

			views.wordText.fadeIn()
			statement.state.score.let {
				if(needTryAgain(it)){
					// Only zero scores count toward the zero-retry limit; after the prompt, the
					// statement replays.
					if(it==0) zeroTimes++
					requireActivity().playAudio(R.raw.eval_tryagain){
						sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
					}
				}else{
					// A passing or final attempt advances after 200 ms, with the timer tracked in
					// disposableTimer.
					views.root.delayDo(200) { // 延迟后自动下一题
						sceneModel.nextStatement()
					}.recycle(disposableTimer)
				}
                // Set after the needTryAgain check, so the next check compares against this
                // attempt.
                lastScore = it
			}
			
		}
    }

}

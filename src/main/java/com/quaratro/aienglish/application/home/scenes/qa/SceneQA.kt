/*
 * Runs a fullscreen question-and-answer popup that pages through a scene's statements in a
 * ViewPager2, with one child fragment per statement, and routes recording, evaluation and playback
 * between them. The pager adapter builds a Cloze, Reply or Divergent page for each position and
 * caches a SceneQAItemModel per index in sceneQAItemModels; the rest of the class looks these up
 * by page index or through sceneModel.focusIndex. On a page change, onPageSelected ends the old
 * item and clears its subscriptions, and the new item is activated once scrolling goes idle. A
 * recording starts at the controller's button, goes through sceneModel into EvaluatingMgr, and
 * comes back through handleEvalState, which writes the score into both the scene and the matching
 * item model. Subscriptions are kept in three disposable lists with different lifetimes: the
 * start-to-stop span, the current page, and evaluation timers.
 */
package com.quaratro.aienglish.application.home.scenes.qa

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.handleEvalFinished
import com.quaratro.aienglish.application.data.stateful.StatefulQA
import com.quaratro.aienglish.application.data.stateful.StatefulQACloze
import com.quaratro.aienglish.application.data.stateful.StatefulQADivergent
import com.quaratro.aienglish.application.data.stateful.StatefulQAReply
import com.quaratro.aienglish.application.home.models.qa.SceneQAItemModel
import com.quaratro.aienglish.application.home.models.qa.SceneQAModel
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.SceneDialogueQaBinding
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.setHidden
import com.quaratro.aienglish.utils.extension.toAlpha
import io.reactivex.rxjava3.disposables.Disposable

class SceneQA(var sceneModel: SceneQAModel) : PopupFullscreen() {
	private lateinit var views: SceneDialogueQaBinding
	/**
	 * Item models keyed by pager position. createFragment fills this lazily and reuses an entry
	 * when a page is rebuilt, so the item's state outlives its fragment.
	 */
	private val sceneQAItemModels: MutableMap<Int, SceneQAItemModel> = mutableMapOf()

	private lateinit var audioPlayerMgr: MediaExoPlayer
	private lateinit var recordExoPlayer: MediaExoPlayer
	private lateinit var evaluatingMgr: EvaluatingMgr

	/**
	 * Item model of the statement the scene treats as focused. It is null until the page at that
	 * index has been created.
	 */
	private val sceneQAItemModel get() = sceneQAItemModels[sceneModel.focusIndex]
	private lateinit var scenePagerAdapter: FragmentStateAdapter

	/**
	 * This returns null with no side effects when no item model is registered for currentIndex.
	 * Subscriptions go to disposableSceneQA, which is cleared on the next page change and in onStop.
	 */
	private fun onSceneQAItemChanged(currentIndex: Int): SceneQAItemModel? {
		return sceneQAItemModels[currentIndex]?.also { qaItemModel ->
			Log.d(javaClass.simpleName, "onSceneQAItemChanged => $currentIndex")
			sceneModel.selectStatement(currentIndex)
			views.qaController.views.btnPrev.fadeOutElseIn(sceneModel.isFirst)
			views.qaController.views.btnNext.fadeOutElseIn(sceneModel.isFinal)
			views.qaController.views.btnReplay.setHidden(true)
			// Every newly activated page starts in question mode, which also fades the evaluator
			// controller out.
			switchQuestionAnswer(false)
			qaItemModel.subscribeQAItemEvent { event -> handleSceneQAItemEvent(event) }
				.recycle(disposableSceneQA)
			qaItemModel.onSceneBegin(true)
			// Evaluator subscriptions are scoped to the page, so evaluation results reach only the
			// active page until onPageSelected clears them.
			evaluatingMgr.run {
				subscribeEvent { event -> handleEvalEvent(event) }.recycle(disposableSceneQA)
				subscribeState { state -> handleEvalState(state) }.recycle(disposableSceneQA)
			}
		}
	}

	/**
	 * Only show-answer and show-question change this popup's layout; other item events are ignored
	 * here.
	 */
	private fun handleSceneQAItemEvent(event: SceneQAItemModel.QAItemEvent) {
		when (event) {
			SceneQAItemModel.QAItemEvent.showAnswer -> switchQuestionAnswer(true)
			SceneQAItemModel.QAItemEvent.showQuestion -> switchQuestionAnswer(false)
			else -> {}
		}
	}

	/**
	 * stateful is the event's statement, already cast to StatefulQA by the subscriber in onStart.
	 */
	private fun handleSceneEvent(event: SceneEvalModel.Event, stateful: StatefulQA) {
		when (event) {
			SceneEvalModel.Event.stopMedia -> {
				audioPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
				recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)
			}

			// Cancelling clears the controller animation, aborts the evaluator and disposes
			// pending timers, but leaves page subscriptions in place.
			SceneEvalModel.Event.cancelEval -> {
				views.qaController.cleanAnimation()
				evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
				disposableTimer.forEach { it?.dispose() }
				disposableTimer.clear()
			}

			SceneEvalModel.Event.statefulChanged -> views.qaController.run {
				// Replay is enabled only when an evaluated statement has a local recording. Any
				// other state hides the score and disables replay.
				if (stateful.state == EvalState.evaluated) {
					views.evalScore.fadeIn()
					views.btnReplay.setHidden(false)
					views.btnReplay.isEnabled = stateful.localRecord != null
					showScoreBadge(stateful.state.score)
				} else {
					views.evalScore.fadeOut()
					views.btnReplay.isEnabled = false
				}
			}

			// Does nothing when the statement has no recorded audio.
			SceneEvalModel.Event.playRecorded -> stateful.recordAudio?.let { recordAudio ->
				recordExoPlayer.newSource(recordAudio)
			}

			// This stateful shadows the parameter and comes from the event itself. Its evalData is
			// stamped with the scene's eval task id before it is sent as a new evaluation.
			SceneEvalModel.Event.evalStart -> event.stateful.let { stateful ->
				evaluatingMgr.nextEvent(
					EvaluatingMgr.Event.newEvaluation.with(
						stateful.evalData.also { it.taskId = sceneModel.sceneData.evalTaskId ?: "" }
					)
				)
			}

			SceneEvalModel.Event.evalManual -> {
				views.qaController.startMicAnimation()
			}

			// On the final statement the scene simply advances. Otherwise a new page is announced
			// to the adapter, and the pager moves to nextFocus once layout reflects it.
			SceneEvalModel.Event.evalFinished -> {
				sceneModel.onSceneFinished()
				if (sceneModel.isFinal) sceneModel.nextStatement()
				else views.qaPager.run {
					// Move to the next page once the inserted page has been laid out
					addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
						override fun onLayoutChange(
							v: View,
							left: Int,
							top: Int,
							right: Int,
							bottom: Int,
							oldLeft: Int,
							oldTop: Int,
							oldRight: Int,
							oldBottom: Int
						) {
							// The listener removes itself first, so the jump happens once per
							// insertion rather than on every later layout.
							v.removeOnLayoutChangeListener(this)
							views.qaPager.currentItem = sceneModel.nextFocus
						}
					})
					// The insert is announced after the listener is attached, so the layout it
					// triggers is the one that fires the listener.
					scenePagerAdapter.notifyItemInserted(sceneModel.showWords.size)
				}
			}

			else -> {}
		}
	}

	/**
	 * When a recording is saved, its local uri is built from the logged-in user id and the
	 * resource id, then stored on the scene model and on an item model.
	 */
	private fun handleEvalEvent(event: EvaluatingMgr.Event) {
		when (event) {
			EvaluatingMgr.Event.recordSaved -> {
				event.evalData?.let { evalData ->
					sceneModel.updateLocalRecord(
						resourceId = evalData.resourceId,
						uri = evaluatingMgr.recordedOf(
							MyApplication.loginUser.userId, evalData.resourceId
						)
					)
					// firstOrNull is used for its short-circuit: updating stops at the first item
					// model whose updateLocalRecord returns true, and the returned model is
					// discarded.
					sceneQAItemModels.values.firstOrNull { itemModel ->
						itemModel.updateLocalRecord(
							resourceId = evalData.resourceId,
							uri = evaluatingMgr.recordedOf(
								MyApplication.loginUser.userId, evalData.resourceId
							)
						)
					}
				}
			}

			else -> {}
		}
	}

	/**
	 * Returns null and does nothing if the fragment is no longer attached to an activity.
	 */
	private fun handleEvalState(state: EvaluatingMgr.State) = activity?.let { activity ->
		when (state) {
			// On both error and success, the item model holding the evaluated resource shows its
			// answer tip.
			EvaluatingMgr.State.error, EvaluatingMgr.State.success -> {
				val resourceId = state.evalResult?.evalData?.resourceId
				sceneQAItemModels.values.firstOrNull { it.statementOf(resourceId) != null }
					?.let { qaItemModel ->
						qaItemModel.nextQAItemEvent(event = SceneQAItemModel.QAItemEvent.showAnswerTip)
					}
			}

			else -> {}
		}
		// The callback stores the result on the scene, shows the overall score on the controller,
		// and hands the result to the first item model that accepts it, which then finishes
		// evaluation for that resource. The returned disposable, if any, lives until onStop.
		evaluatingMgr.handleEvalFinished(
			activity,
			sceneModel.statement,
			childFragmentManager,
			state,
			false
		) { evalResult ->
			Log.d(this@SceneQA.javaClass.simpleName, "handleEvalState => Result($evalResult)")
			sceneModel.updateEvalScore(evalResult)
			views.qaController.showScoreBadge(evalResult.evalScore.overall.toInt())
			sceneQAItemModels.values.firstOrNull { it.updateEvalScore(evalResult) }?.run {
				finishEval(evalResult.evalData.resourceId)
			}
		}?.recycle(disposableScene)
	}

	/**
	 * Subscriptions for the popup's start-to-stop span, disposed in onStop.
	 */
	private val disposableScene: MutableList<Disposable?> = mutableListOf()
	/**
	 * Subscriptions for the active page, disposed on every page selection and in onStop.
	 */
	private val disposableSceneQA: MutableList<Disposable?> = mutableListOf()
	/**
	 * Timer disposables, cleared on page selection and on cancelEval but not in onStop.
	 */
	private val disposableTimer: MutableList<Disposable?> = mutableListOf()
	override fun onStart() {
		super.onStart()
		views.run {
			// The counter is one-based: with five statements the popup starts at 1 / 5.
			views.txtQaNow.text = "1"
			views.txtQaMax.text = " / " + sceneModel.statements.size

			sceneModel.subscribeEvent { event ->
				val stateful = event.stateful as StatefulQA
				handleSceneEvent(event, stateful)
			}.recycle(disposableScene)

			scenePagerAdapter.notifyDataSetChanged()
			// Posting defers activation of page 0 until after the pager has handled the data
			// change, so the item model from createFragment can be found. If none is registered
			// yet, the call does nothing.
			qaPager.post { onSceneQAItemChanged(0) }
		}
	}

	/**
	 * onStart resubscribes and reactivates index 0, so a stop/start cycle rebuilds both scene and
	 * page subscriptions.
	 */
	override fun onStop() {
		disposableScene.forEach { it?.dispose() }
		disposableScene.clear()
		disposableSceneQA.forEach { it?.dispose() }
		disposableSceneQA.clear()
		super.onStop()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): ConstraintLayout {
		// Inflation requires an attached activity; without one, an IllegalStateException is thrown
		// instead.
		if (activity != null) {
			views = SceneDialogueQaBinding.inflate(inflater)
			return views.root
		}
		throw IllegalStateException("Activity cannot be null")
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// With state saving off, the pager and its child fragments are not restored from saved
		// state when the view is recreated.
		views.qaPager.isSaveEnabled = false
		views.qaPager.isSaveFromParentEnabled = false
		views.qaPager.currentItem = 0
		// Up to three pages on each side stay alive while neighbouring statements are visited.
		views.qaPager.offscreenPageLimit = 3
		// The evaluator and both players are created before the adapter because createFragment
		// passes them into every page, and before initPopupViews because it hands them to the
		// controller.
		evaluatingMgr = EvaluatingMgr(requireContext()).apply { init() }
		audioPlayerMgr = MediaExoPlayer(requireContext())
		recordExoPlayer = MediaExoPlayer(requireContext())
		scenePagerAdapter = generateSceneQAItemAdapter()

		initPopupViews()
	}

	override fun onResume() {
		super.onResume()
		views.qaPager.currentItem = 0
	}

	override fun onDestroyView() {
		// The evaluator and players are released with the view; onViewCreated creates new ones if
		// the view returns.
		evaluatingMgr.release()
		audioPlayerMgr.release()
		recordExoPlayer.release()
		super.onDestroyView()
	}

	private fun initPopupViews() = views.apply {
		qaPager.adapter = scenePagerAdapter
		// Swiping is disabled, so pages change only through the buttons, the eval-finished jump
		// and lifecycle resets.
		qaPager.isUserInputEnabled = false
		qaPager.getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER
		qaPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			// currentPageIndex is the page last activated. willActivateIndex is the latest
			// selection, which takes effect only when scrolling settles.
			private var currentPageIndex = 0
			private var willActivateIndex = 0
			override fun onPageScrollStateChanged(state: Int) {
				// The buttons are re-enabled on every scroll state change, and onPageScrolled
				// disables them again while a page is actually moving.
				views.qaController.views.btnPrev.isEnabled = true
				views.qaController.views.btnNext.isEnabled = true
				when (state) {
					ViewPager2.SCROLL_STATE_IDLE -> if (willActivateIndex != currentPageIndex) {
						currentPageIndex = willActivateIndex
						// The guard checks the item model at sceneModel.focusIndex, while
						// activation itself uses currentPageIndex.
						sceneQAItemModel?.let { onSceneQAItemChanged(currentPageIndex) }
					}

					else -> {}
				}
			}

			override fun onPageScrolled(
				position: Int,
				positionOffset: Float,
				positionOffsetPixels: Int
			) {
				// A zero or negative pixel offset, as at a settled position, leaves the buttons
				// alone.
				if (positionOffsetPixels <= 0) return
				views.qaController.views.btnPrev.isEnabled = false
				views.qaController.views.btnNext.isEnabled = false
			}

			override fun onPageSelected(position: Int) {
				willActivateIndex = position
				// Teardown runs only if the outgoing page had an item model. In that case media
				// and evaluation stop, the counter shows position + 1 (selecting index 2 shows 3),
				// and timer and page subscriptions are cleared before the new page subscribes on
				// idle.
				sceneQAItemModels[currentPageIndex]?.let { qaItemModel ->
					qaItemModel.onSceneEnd()
					evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
					audioPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
					recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)

					views.txtQaNow.text = "${position + 1}"

					disposableTimer.forEach { it?.dispose() }
					disposableTimer.clear()
					disposableSceneQA.forEach { it?.dispose() }
					disposableSceneQA.clear()
				}
			}
		})
		// Recording playback stops first. Then the item switches to question mode and plays its
		// question.
		btnIpQuestion.setOnClickListener {
			recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)
			sceneQAItemModel?.run {
				nextQAItemEvent(SceneQAItemModel.QAItemEvent.showQuestion)
				nextQAItemEvent(SceneQAItemModel.QAItemEvent.playQuestion)
			}
		}
		btnIpAnswer.setOnClickListener {
			audioPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
			sceneQAItemModel?.nextQAItemEvent(SceneQAItemModel.QAItemEvent.showAnswer)
		}
		// The controller shares this popup's evaluator and recording player, so its actions work
		// on the same instances that the pages and handlers use.
		views.qaController.apply {
			evaluatingMgr = this@SceneQA.evaluatingMgr
			recordedPlayer = recordExoPlayer
			showCountTimer = false
			views.btnOriginal.setHidden(true)
			views.btnNext.setOnClickListener {
				// Next is allowed when nothing is hidden or the current statement is not the final
				// one; otherwise a dark toast is shown instead.
				if (sceneModel.noHidden || !sceneModel.isFinal) {
					qaPager.setCurrentItem(sceneModel.nextFocus, true)
				} else PopupToast.showDark(
					childFragmentManager,
					"按照顺序录制哦~"
				)
			}
			views.btnPrev.setOnClickListener {
				qaPager.setCurrentItem(sceneModel.prevFocus, true)
			}
			views.btnReplay.setOnClickListener {
				// The block emits playRecorded, which handleSceneEvent turns into a new source on
				// recordExoPlayer.
				recordExoPlayer.pauseOrDo {
					sceneModel.nextEvent(SceneEvalModel.Event.playRecorded)
				}
			}
			// handleSceneEvent's evalStart branch is where work is actually sent to the evaluator.
			views.btnRecording.setOnClickListener { sceneModel.startEval(false) }
		}
		cancelArea.setOnClickListener { dismiss() }
	}

	/**
	 * Answer mode shows the answer tab at full opacity, dims the question tab to 0.382, shows the
	 * controller and requests the answer tip. Question mode mirrors the tabs and hides the
	 * controller.
	 */
	private fun switchQuestionAnswer(answer: Boolean) {
		when (answer) {
			true -> {
				views.btnIpQuestionIndicator.setDismiss(true)
				views.btnIpAnswerIndicator.setDismiss(false)
				views.btnIpAnswer.toAlpha(1f)
				views.btnIpQuestion.toAlpha(0.382f)
				views.qaController.fadeIn()
				sceneQAItemModel?.nextQAItemEvent(SceneQAItemModel.QAItemEvent.showAnswerTip)
			}

			false -> {
				views.btnIpQuestionIndicator.setDismiss(false)
				views.btnIpAnswerIndicator.setDismiss(true)
				views.btnIpAnswer.toAlpha(0.382f)
				views.btnIpQuestion.toAlpha(1f)
				views.qaController.fadeOut()
			}
		}
	}

	private fun generateSceneQAItemAdapter(): FragmentStateAdapter {
		return object : FragmentStateAdapter(this) {
			/**
			 * The count is read live from the shown statements, which lets notifyItemInserted
			 * reflect a grown list.
			 */
			override fun getItemCount(): Int = sceneModel.showWords.size
			/**
			 * Reuses the cached item model for a position when one exists, and gives each page the
			 * shared audio player, controller and recording player. A statement that is none of
			 * the three QA kinds throws.
			 */
			override fun createFragment(position: Int): SceneQAItem {
				return when (val qa = sceneModel.statements[position] as StatefulQA) {
					is StatefulQACloze -> (
							sceneQAItemModels[position]
								?: SceneQAItemModel(requireContext(), qa)
									.also { sceneQAItemModels[position] = it }
							).let {
							SceneQAItemCloze(
								sceneModel = it,
								parentSceneModel = sceneModel,
								audioPlayerMgr = audioPlayerMgr,
								evaluatorCtrl = views.qaController,
								statefulCloze = qa
							)
						}

					is StatefulQAReply -> (
							sceneQAItemModels[position]
								?: SceneQAItemModel(requireContext(), qa)
									.also { sceneQAItemModels[position] = it }
							).let {
							SceneQAItemReply(
								sceneModel = it,
								parentSceneModel = sceneModel,
								audioPlayerMgr = audioPlayerMgr,
								evaluatorCtrl = views.qaController,
								statefulQAReply = qa
							)
						}

					is StatefulQADivergent -> (
							sceneQAItemModels[position]
								?: SceneQAItemModel(requireContext(), qa)
									.also { sceneQAItemModels[position] = it }
							).let {
							SceneQAItemDivergent(
								sceneModel = it,
								parentSceneModel = sceneModel,
								audioPlayerMgr = audioPlayerMgr,
								evaluatorCtrl = views.qaController,
								statefulDivergent = qa
							)
						}

					else -> throw IllegalStateException("Unknown QAItem type")
				}.also { fragment ->
					fragment.recordPlayerMgr = recordExoPlayer
				}
			}
		}
	}
}

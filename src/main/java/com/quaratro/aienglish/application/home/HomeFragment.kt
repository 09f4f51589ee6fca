/*
 * Shows the home tab, with the current learning part's four task cards and a score panel, and
 * starts each task's activity. Once the view exists, it subscribes to the app-wide learn-part
 * stream for the unit and part titles, and to HomeModel.studyStat, which redraws the task cards
 * and scores on every emission. Each onResume asks the model to sync book contents and request the
 * study status for MyApplication.learnPart. It then runs any action that onActivityResult queued,
 * which either opens the next task in the chain or shows the finish-all popup that moves the model
 * to the next part.
 */
package com.quaratro.aienglish.application.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.home.HomePartTask
import com.quaratro.aienglish.application.data.home.HomeStudyStatus
import com.quaratro.aienglish.application.data.home.LearnBookContents
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.home.activity.TaskDialogueActivity
import com.quaratro.aienglish.application.home.activity.TaskExpandActivity
import com.quaratro.aienglish.application.home.activity.TaskPhraseActivity
import com.quaratro.aienglish.application.home.activity.TaskTextBookActivity
import com.quaratro.aienglish.application.home.widget.ZPTaskItemMini
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.components.popup.help.FinishAllTask
import com.quaratro.aienglish.components.popup.help.WelcomeNewUser
import com.quaratro.aienglish.databinding.AppTabFragmentHomeBinding
import com.quaratro.aienglish.databinding.HomeTaskScoreSectionBinding
import com.quaratro.aienglish.databinding.HomeTaskSectionBinding
import com.quaratro.aienglish.utils.ZPConstants.ActivityRequestCode
import com.quaratro.aienglish.utils.ZPConstants.ActivityResultCode
import com.quaratro.aienglish.utils.ZPConstants.EvalGrade
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.doAnimator
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.playAudio
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.span

class HomeFragment : ZPFragment() {
    /**
     * The root binding; viewsTaskSection and viewsScoreSection are bound to this same root, so
     * they can only be created after it is inflated.
     */
    private lateinit var views: AppTabFragmentHomeBinding
    private lateinit var viewsTaskSection: HomeTaskSectionBinding
    private lateinit var viewsScoreSection: HomeTaskScoreSectionBinding

    /**
     * Created once in onViewCreated and kept if the view is recreated. The unit button, the
     * studyStat subscription and onResume all read it.
     */
    private lateinit var homeModel: HomeModel

    // Runs once on the next onResume, after returning from a task activity
    private var onResumeTask: (()->Unit)? = null
    private var todoTaskItemMini: ZPTaskItemMini? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView {
        if(activity == null) throw IllegalStateException("Activity cannot be null")
        val bindingFragment = AppTabFragmentHomeBinding.inflate(inflater, container, false)
        // The dark status bar text and the top padding equal to the status bar height apply only
        // when the host is a ZPPageActivity. Any other host gets neither.
        val bindingPageActivity = activity as? ZPPageActivity
        bindingPageActivity?.also { activity ->
            activity.setStatusBarDarkText()
            bindingFragment.root.also { root->
                root.setPadding(root.paddingLeft, activity.statusBarHeight, root.paddingRight, root.paddingBottom)
            }
        }

        views = bindingFragment
        // Both section bindings look up their views inside the fragment's inflated root, not in
        // separate layouts.
        viewsTaskSection = HomeTaskSectionBinding.bind(bindingFragment.root)
        viewsScoreSection = HomeTaskScoreSectionBinding.bind(bindingFragment.root)

        bindingFragment.btnUnit.setOnClickListener {
            // Casts bookContents.value to LearnBookContents, so it needs the model to already hold
            // contents. The button is enabled by the learn-part subscription below.
            BookCatalogFragment().showCatalog(childFragmentManager, homeModel.bookContents.value as LearnBookContents)
        }

        // Chains span calls so that only the " 学习成果反馈" part takes the primary color, between the
        // two plain lines.
        viewsScoreSection.txtEmptyTips.also { textView ->
            textView.text = (
                ("完成上方学习任务" + "\n" + "实时查看").span(" 学习成果反馈".span(resources.getColor(R.color.colorPrimary)))).span(
                "\n" + "So cool~"
            )
        }

        // The visibility callback from ZPFragment starts or stops the jitter on the card picked by
        // bindingTaskStatus. Nothing animates when that card is null.
        onVisibleChanged = { isVisible ->
            Log.d(HomeFragment::class.simpleName, "onVisibleChanged => $isVisible")
            if(isVisible) {
                todoTaskItemMini?.startJitterAnimator()
            } else {
                todoTaskItemMini?.cleanJitterAnimator()
            }
        }
        return bindingFragment.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The guard stops a recreated view from replacing the model and losing its state and
        // subscriptions.
        if(!this::homeModel.isInitialized) {
            homeModel = HomeModel(requireContext())
        }

        // Each part emission sets the unit button text, enables the button and sets the part
        // title. The subscription goes into the fragment's disposableBag.
        MyApplication.instance.learnPartOB.forUI().subscribe { part ->
            views.btnUnit.also { button->
                button.text = part.unitTitle
                button.isEnabled = true
            }
            views.txtPartTitle.text = part.partTitle
        }.recycle(disposableBag)

        // The listener is attached before model.subscribe() so that no study status is missed. It
        // is recycled into the model's own disposableBag, not the fragment's.
        homeModel.also { model ->
            model.studyStat.onMain { studyStat->
                bindingTaskStatus(studyStat)
                bindingStudyGrade(studyStat)
            }.recycle(model.disposableBag)
            model.subscribe()
        }
    }

    private fun bindingTaskStatus(taskStatus: HomeStudyStatus) {
        viewsTaskSection.also { section->
            todoTaskItemMini = null

            Triple(requireContext().getString(R.string.home_task_word), taskStatus.taskPhrase, section.zpTaskWord).also { (title, taskPart, taskView) ->
                todoTaskItemMini = if(taskPart.state == LearnPart.State.Todo) taskView else todoTaskItemMini

                taskView.setStatus(taskPart.state)
                taskView.setRating(taskPart.grade.statRating)
                taskView.views.zpTaskTitle.text = title
                // The listener is replaced on every status emission and captures the HomePartTask
                // from that emission.
                taskView.views.zpTaskContent.setOnClickListener {
                    startTask(taskPart, TaskPhraseActivity::class.java)
                }
            }

            Triple(requireContext().getString(R.string.home_task_fellow), taskStatus.taskFollow, section.zpTaskFellow).also { (title, taskPart, taskView)  ->
                todoTaskItemMini = if(taskPart.state == LearnPart.State.Todo) taskView else todoTaskItemMini

                taskView.setStatus(taskPart.state)
                taskView.setRating(taskPart.grade.statRating)
                taskView.views.zpTaskTitle.text = title
                taskView.views.zpTaskContent.setOnClickListener {
                    startTask(taskPart, TaskTextBookActivity::class.java)
                }

            }
            Triple(requireContext().getString(R.string.home_task_talk), taskStatus.taskDialogue, section.zpTaskTalk).also { (title, taskPart, taskView)  ->
                todoTaskItemMini = if(taskPart.state == LearnPart.State.Todo) taskView else todoTaskItemMini

                taskView.setStatus(taskPart.state)
                taskView.setRating(taskPart.grade.statRating)
                taskView.views.zpTaskTitle.text = title
                taskView.views.zpTaskContent.setOnClickListener {
                    startTask(taskPart, TaskDialogueActivity::class.java)
                }
            }
            Triple(requireContext().getString(R.string.home_task_expand), taskStatus.taskExtension, section.zpTaskExpand).also { (title, taskPart, taskView)->
                todoTaskItemMini = if(taskPart.state == LearnPart.State.Todo) taskView else todoTaskItemMini

                taskView.setStatus(taskPart.state)
                taskView.setRating(taskPart.grade.statRating)
                taskView.views.zpTaskTitle.text = title
                taskView.views.zpTaskContent.setOnClickListener {
                    startTask(taskPart, TaskExpandActivity::class.java)
                }
            }
        }
    }

    /**
     * Locked tasks play the fail sound and show a toast instead of opening. Other tasks are
     * started for a result using the task's own request code, which onActivityResult then matches.
     * It is called from the card clicks and from queued resume actions.
     */
    fun startTask(taskStatus: HomePartTask, clazzOfTaskActivity: Class<*>) {
        Log.d(this::class.simpleName, "startTask => ${clazzOfTaskActivity.simpleName}")

        if(taskStatus.state == LearnPart.State.Lock) {
            requireActivity().playAudio(R.raw.task_phrase_quiz_options_failoo)
            PopupToast.show(childFragmentManager, "按顺序完成学习任务才能解锁哦~")
        } else {
            startActivityForResult(Intent(requireContext(), clazzOfTaskActivity), taskStatus.taskRequestCode)
        }
    }

    private fun bindingStudyGrade(studyGrade: HomeStudyStatus) {
        viewsScoreSection.also { section->
            if(studyGrade.partGrade == EvalGrade.none) {
                section.scoreEmpty.setDismiss(false)
                section.scoreBoard.setDismiss(true)

                section.scoreEmpty.setOnClickListener {
                    section.scoreEmpty.doAnimator(R.animator.card_jitter)
                }
            } else {
                section.scoreEmpty.setDismiss(true)
                section.scoreBoard.setDismiss(false)

                // statPerfect shows the good text and color, statGreat the normal ones, and every
                // other grade the bad ones.
                when(studyGrade.partGrade) {
                    EvalGrade.statPerfect -> {
                        section.txtOverall.setTextColor(resources.getColor(R.color.score_grade_good))
                        section.txtOverall.setText(R.string.home_score_good)
                    }

                    EvalGrade.statGreat -> {
                        section.txtOverall.setTextColor(resources.getColor(R.color.score_grade_normal))
                        section.txtOverall.setText(R.string.home_score_normal)
                    }

                    else -> {
                        section.txtOverall.setTextColor(resources.getColor(R.color.score_grade_bad))
                        section.txtOverall.setText(R.string.home_score_bad)
                    }
                }

                section.scorePanel.scoreAccuracy.also { view ->
                    view.animToProgress(studyGrade.accuracy.first.toFloat()/100f)
                    view.setAnchor(studyGrade.accuracy.second.toFloat()/100f)
                }

                section.scorePanel.scoreFluency.also { view ->
                    view.animToProgress(studyGrade.fluency.first.toFloat()/100f)
                    view.setAnchor(studyGrade.fluency.second.toFloat()/100f)
                }

                section.scorePanel.scoreRhythm.also { view ->
                    view.animToProgress(studyGrade.rhythm.first.toFloat()/100f)
                    view.setAnchor(studyGrade.rhythm.second.toFloat()/100f)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(HomeFragment::class.simpleName, "onActivityResult => $requestCode, $resultCode")

        // Only two result codes are handled, and any other leaves onResumeTask as it is. A plain
        // finish reacts only to the dialogue task, queuing the finish-all popup whose callback
        // moves the model to the next part.
        if(resultCode == ActivityResultCode.HOME_TASK_FINISHED.code) {
            if(ActivityRequestCode.HOME_TASK_DIALOGUE.code == requestCode) {
                onResumeTask = {
                    FinishAllTask().show(childFragmentManager) {
                        homeModel.toNextPart()
                    }
                }
            }
        } else if(resultCode == ActivityResultCode.HOME_TASK_FINISHED_TO_NEXT.code) {
            // Finish-to-next queues the task after the one that returned, in the chain phrase,
            // follow, dialogue, extension. Extension ends with the finish-all popup.
            onResumeTask = {
                when {
                    requestCode == ActivityRequestCode.HOME_TASK_PHRASE.code -> {
                        (homeModel.studyStat.value as HomeStudyStatus).taskFollow.also { taskFollow ->
                            taskFollow.state = LearnPart.State.Todo
                            startTask(taskFollow, TaskTextBookActivity::class.java)
                        }
                    }
                    requestCode == ActivityRequestCode.HOME_TASK_FOLLOW.code -> {
                        (homeModel.studyStat.value as HomeStudyStatus).taskDialogue.also { taskDialogue ->
                            taskDialogue.state = LearnPart.State.Todo
                            startTask(taskDialogue, TaskDialogueActivity::class.java)
                        }
                    }

                    requestCode == ActivityRequestCode.HOME_TASK_DIALOGUE.code -> {
                        (homeModel.studyStat.value as HomeStudyStatus).taskExtension.also { taskExtension ->
                            taskExtension.state = LearnPart.State.Todo
                            startTask(taskExtension, TaskExpandActivity::class.java)
                        }
                    }

                    requestCode == ActivityRequestCode.HOME_TASK_EXTENSION.code -> {
                        FinishAllTask().show(childFragmentManager) {
                            homeModel.toNextPart()
                        }
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()

        (activity as? ZPPageActivity)?.setStatusBarDarkText()

        // The welcome popup shows only when isNoneThenMark returns true for the GUIDE_HOME item.
        if(ZPPreference.Item.GUIDE_HOME.isNoneThenMark()) {
            WelcomeNewUser().popup(childFragmentManager)
        }


        // Every resume, including a return from a task activity, re-syncs the book contents and
        // requests status for the current learnPart. The result arrives through studyStat and
        // redraws both sections.
        homeModel.also { model ->
            model.syncBookContents()
            model.requestStudyStatus(MyApplication.learnPart)
        }

        // A result from a task activity arrives before this resume, so its popup or next launch
        // runs here with the fragment resumed. The field is cleared before the call so the action
        // runs only once.
        onResumeTask?.also { task ->
            onResumeTask = null
            task.invoke()
        }
    }
}

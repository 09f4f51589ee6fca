/*
 * Shows an evaluation score in a singleton dialog fragment that closes itself two seconds after
 * show. Callers set the grade with setScore before show. onCreateDialog inflates the binding, and
 * onStart writes the score and the image level into it. The timer started in show runs the
 * completion callback and then dismisses the dialog. Because this is an object, the binding,
 * grade, callback and timer are shared by every use, and each show call overwrites them.
 */
package com.quaratro.aienglish.components.popup

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.components.popup.common.PopupFragment
import com.quaratro.aienglish.databinding.PopupEvalScoreBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

object PopupEvalScore :PopupFragment(){
    private lateinit var views: PopupEvalScoreBinding
    private lateinit var evalGrade: ZPConstants.EvalGrade
    /**
     * Must be called before show, because onStart reads evalGrade and an unset lateinit throws.
     */
    fun setScore(evalGrade: ZPConstants.EvalGrade):PopupEvalScore{
        this.evalGrade = evalGrade
        return this
    }

    private var disposable:Disposable?=null
    private var onDismissed:(()->Unit)?=null

    override fun onCreateDialog(savedInstanceState: Bundle?)= (activity
        ?: throw IllegalStateException("Activity cannot be null")
    ).let { activity ->
        AppCompatDialog(activity).also {
            PopupEvalScoreBinding.inflate(activity.layoutInflater).apply {
                views = this
            }
            it.setContentView(views.root)
            // Touches outside do not close the dialog.
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // This guards only the binding; evalGrade must still have been set.
        if(this::views.isInitialized){
            views.txtScore.text =evalGrade.score.toString()
            views.imgDecoration.setImageLevel(evalGrade.level)
        }
    }

    fun show(manager: FragmentManager, complete: (()->Unit)?=null):Disposable{
        // If the instance is already showing, it is dismissed first so it can be shown again.
        if(isAdded){
            super.dismiss()
        }
        super.show(manager,this::class.simpleName)
        onDismissed = complete

        // Auto-dismiss after two seconds
        return Maybe.timer(2000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .onSuccess {
                // The callback runs before the dialog is dismissed.
                onDismissed?.invoke()
                dismiss()
            }
            .recycle(disposableBag)
            .also { disposable = it }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissing early disposes the pending timer, so the completion callback is then skipped.
        disposable?.dispose()
        disposable =null
    }
}

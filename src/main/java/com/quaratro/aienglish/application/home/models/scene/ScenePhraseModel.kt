/*
 * Scene model for a single phrase exercise. The phrase data becomes a one-item statement list that
 * keeps its evaluation state and local recording. After a score update succeeds for a WORD_SELECT
 * resource, the answer and its score are also uploaded to the server under the scene's evalTaskId.
 */
package com.quaratro.aienglish.application.home.models.scene

import android.content.Context

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.toStatefulPhrase
import com.quaratro.aienglish.application.data.stateful.StatefulPhrase
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.UploadAnswerReq
import com.quaratro.aienglish.server.thrift.UserAnswer
import com.quaratro.aienglish.server.thrift.WORD_TYPE
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.execute

class ScenePhraseModel(context: Context, sceneData: StatefulPhrase) :
    SceneEvalModel<StatefulPhrase, StatefulPhrase>(context, sceneData, false, true) {
    override fun convertDataToStateful(sceneData: StatefulPhrase): List<StatefulPhrase> {
        // The !! throws if the resource cannot be converted; index 0 matches the only entry in the
        // list.
        return listOf(sceneData.resource.toStatefulPhrase!!.apply {
            //这里作为练习题理论上只需要一个
            index = 0
            state = sceneData.state
            oldState = sceneData.oldState
            localRecord = sceneData.localRecord
        })
    }

    override fun updateEvalScore(evalResult: EvaluatingMgr.EvalResult): Boolean {
        val ret = super.updateEvalScore(evalResult)
        // The upload runs only when the base update accepted the result, and the method returns
        // the base result in every case.
        if(ret && sceneData.resource.resType == WORD_TYPE.WORD_SELECT){
            ZPServerThrift.DEFAULT.startToMain { client ->
                client.uploadAnswer(
                    UploadAnswerReq().setHead(MyApplication.reqHead)
                        .setTaskId(evalTaskId)
                        .setUserAnswer(
                            UserAnswer().setEvalScore(evalResult.evalScore)
                                .setResourceId(evalResult.evalData.resourceId)
                                .setText(evalResult.evalData.text)
                        )
                )
            }.execute()
        }
        return ret
    }
}

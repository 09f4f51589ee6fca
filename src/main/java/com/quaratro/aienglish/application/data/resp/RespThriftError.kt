/*
 * Wraps a ResCode result as an exception and turns failures into on-screen messages. check passes
 * only an errCode of 0 and throws otherwise. interceptOrToast routes through interceptOrDo, which
 * simply runs its callback, then shows the throwable's message as a PopupToast when the context is
 * an AppCompatActivity, or as a system Toast otherwise.
 */
package com.quaratro.aienglish.application.data.resp

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.server.thrift.ResCode
import com.quaratro.aienglish.utils.extension.toJson

class RespThriftError(
    val resCode: ResCode?,
    message: String?=null
):Exception(resCode?.errMsg?:message?:"服务器错误") {

    override fun toString(): String {
        val toJson = resCode?.toJson?:message
        return "RespThriftError($toJson)"
    }


    companion object{
        fun check(resCode: ResCode?,msg:String?=null):Boolean{
            // A null resCode counts as a failure, so callers get true or an exception, never
            // false.
            if(resCode==null || resCode.errCode!=0){
                throw RespThriftError(resCode,msg)
            }else{
                return true
            }
        }

        fun interceptOrDo(context: Context,throwable: Throwable,onDo: (() -> Unit)?=null){
            onDo?.invoke()
        }

        fun interceptOrToast(context: Context,throwable: Throwable){
            interceptOrDo(context, throwable){
                // PopupToast needs a supportFragmentManager, which only an AppCompatActivity
                // context supplies here.
                val activity = context as? AppCompatActivity
                if(activity!=null){
                    try{
                        PopupToast.Companion.showDark(
                            activity.supportFragmentManager,
                            throwable.message?:"服务错误"
                        )
                    }catch (e:Exception){
                        // If the popup fails, the message still shows as a short system Toast.
                        Toast.makeText(context, throwable.message?:"服务器错误", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(context, throwable.message?:"服务器错误", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

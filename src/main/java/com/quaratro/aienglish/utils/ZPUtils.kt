/*
 * Static helpers that share no state and can be called in any order: one joins two byte arrays,
 * one formats a millisecond count as a zero-padded clock string, and one writes long text to the
 * debug log in 2000-character pieces.
 */
package com.quaratro.aienglish.utils

import android.util.Log
import java.util.Arrays

class ZPUtils {

    companion object {

        // 合并两个byte数组
        fun mergeByteArray(first:ByteArray?, second:ByteArray?):ByteArray{
            if(first == null && second == null) return ByteArray(0)
            // When only first is null, the same second array is returned rather than a copy.
            if(first ==null) return second!!
            if(second ==null) return first
            // copyOf keeps first and pads it with zeros up to the combined length; arraycopy then
            // fills that tail with second.
            val merged = Arrays.copyOf(first, first.size+second.size)
            System.arraycopy(second, 0, merged, first.size, second.size)
            return merged
        }

        //不足2位补0
        fun timeDuration(millisecond: Double):String = timeDuration(millisecond.toInt())
        /**
         * Whole hours, minutes and seconds are peeled off in turn and leftover milliseconds are
         * dropped, e.g. 3,725,000 ms gives 1 h, 2 min, 5 s, so "01:02:05", while 90,500 ms gives
         * "01:30".
         */
        fun timeDuration(millisecond: Int):String{
            var i = 0
            val hours = millisecond / 3600000
            i = millisecond - 3600000 * hours
            val minutes = i / 60000
            i -= 60000 * minutes
            val seconds = i / 1000

            // Only single digits get a leading zero, so 123 hours prints as "123".
            val zeroPre =  { number: Int -> if(number>9) "$number" else "0$number" }
            var sb = StringBuilder()
            // The hour field and its colon appear only when there is at least one hour.
            if(hours>0){
                sb.append(zeroPre(hours))
                sb.append(":")
            }
            sb.append(zeroPre(minutes))
            sb.append(":")
            sb.append(zeroPre(seconds))

            return sb.toString()
        }

        //超过长度分段输出/打印
        fun debug(tag:String?, message:String){
            if(message.length>2000){
                // For 4500 characters n is 2, so pieces 0–1999, 2000–3999 and 4000 to the end are
                // logged.
                val n = message.length / 2000
                (0..n).forEach {
                    if((it+1)*2000>= message.length)
                        Log.d(tag ?: "", message.substring(it*2000))
                    else
                        Log.d(tag ?: "", message.substring(2000*it, (it+1)*2000))
                }

            }else{
                Log.d(tag ?: "", message)
            }
        }
    }
}

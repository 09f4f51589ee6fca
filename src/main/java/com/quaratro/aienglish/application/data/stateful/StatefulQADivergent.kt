/*
 * Builds, for each answer sentence, one version where every bracketed letter becomes a dot and one
 * where those letters show in a highlight colour, with the markers removed. parseEllipsis runs
 * once from the constructor and again only when called. Evaluation uses the single answer picked
 * by answerSelected, so several answers act as alternatives rather than parts of one reply.
 */
package com.quaratro.aienglish.application.data.stateful

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.QAPair
import com.quaratro.aienglish.server.thrift.Sentence

class StatefulQADivergent(
    index: Int,
    resourceId: String,
    resource: QAPair,
    question: Sentence,
    val answer: List<Sentence>
) : StatefulQA(index, resourceId, resource, question, 0) {
    var spannableCloze: List<SpannableStringBuilder> = listOf()
        private set
    var spannableFills: List<SpannableStringBuilder> = listOf()
        private set

    val startTally = '['
    val closeTally = ']'

    init {
        parseEllipsis()
    }

    /**
     * Falls back to the first answer when answerSelected is out of range. With an empty answer
     * list, first() throws NoSuchElementException.
     */
    override val evalData get() = EvaluatingMgr.EvalData(
        (answer.getOrNull(answerSelected) ?: answer.first()).en,
        resourceId,
        evalType = EVAL_TYPE.DO_DIALOGUE
    )

    /**
     * Follows the same walk as the cloze parser but adds no underlines or padding, producing one
     * output character per input letter. For example, "[go] home" gives cloze ".. home" and fill
     * "go home" with "go" coloured.
     */
    fun parseEllipsis(
        fillColor: Int = Color.parseColor("#0CBCFF")
    ) = apply {
        val clozes = mutableListOf<SpannableStringBuilder>()
        val fills = mutableListOf<SpannableStringBuilder>()

        answer.forEach outer@{ item ->
            // Letters between the tallies become dots (cloze) or coloured letters (fill)
            var closeOn = true
            val cloze = SpannableStringBuilder()
            val fill = SpannableStringBuilder()
            item.en.toCharArray().run {
                forEachIndexed { index, c ->
                    when {
                        c == startTally -> {
                            closeOn = false
                        }

                        c == closeTally -> {
                            closeOn = true
                        }

                        // Whitespace inside brackets stays a space, so word breaks remain visible
                        // between the dots.
                        closeOn || c.toString().isBlank() -> {
                            cloze.append(c)
                            fill.append(c)
                        }

                        else -> {
                           cloze.append(".")
                            fill.append(SpannableString(c.toString()).apply {
                                setSpan(
                                    ForegroundColorSpan(fillColor),
                                    0,
                                    1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            })
                        }
                    }
                }
            }

            clozes.add(cloze)
            fills.add(fill)
        }

        spannableCloze = clozes.toList()
        spannableFills = fills.toList()
    }

    override fun toString(): String {
        return "StatefulQADivergent(answer=$answer) ${super.toString()}"
    }

}

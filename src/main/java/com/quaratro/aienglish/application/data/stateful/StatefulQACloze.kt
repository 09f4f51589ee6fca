/*
 * Turns a list of answer sentences, in which bracketed spans mark the words to hide, into two
 * parallel sets of styled text. The cloze version shows underlined blanks, and the fill version
 * shows the hidden letters underlined and coloured. StatefulQACloze extends StatefulQA and builds
 * both lists once in its constructor through parseCloze. The lists can't be set from outside and
 * are rebuilt only when parseCloze is called again, so changing answer alone leaves them stale.
 * Evaluation data sends the joined raw answer text as a dialogue task.
 */
package com.quaratro.aienglish.application.data.stateful

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan

import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.QAPair
import com.quaratro.aienglish.server.thrift.Sentence

class StatefulQACloze(
    index: Int,
    resourceId: String,
    resource: QAPair,
    question: Sentence,
    var answer: List<Sentence>
) : StatefulQA(index, resourceId, resource, question, 0) {
    /**
     * Holds one builder per answer sentence, in answer order. Index i here matches index i of
     * spannableFills, because parseCloze adds both together.
     */
    var spannableCloze: List<SpannableStringBuilder> = listOf()
        private set
    var spannableFills: List<SpannableStringBuilder> = listOf()
        private set

    /**
     * These marker characters bound a hidden span and are consumed, so they never appear in either
     * output. A '[' with no closing ']' hides the rest of that sentence.
     */
    val startTally = '['
    val closeTally = ']'

    init {
        parseCloze()
    }

    /**
     * Joins every answer's en text with no separator and with the tallies still in it. For
     * example, "Hi [there]." and "Bye." give "Hi [there].Bye."
     */
    override val evalData get() = EvaluatingMgr.EvalData(
        answer.fold(""){
            acc, sentence ->  acc + sentence.en
        },
        resourceId,
        evalType = EVAL_TYPE.DO_DIALOGUE
    )

    /**
     * Rebuilds both lists from answer and returns this for chaining. Passing a different fillColor
     * changes only the colour of the fill text.
     */
    fun parseCloze(
        fillColor: Int = Color.parseColor("#0CBCFF")
    ) = apply {
        val clozes = mutableListOf<SpannableStringBuilder>()
        val fills = mutableListOf<SpannableStringBuilder>()

        answer.forEach outer@{ item ->
            // Letters between the tallies become underlined blanks (cloze) or coloured letters (fill)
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

                        // Text outside the tallies, and whitespace even inside them, is copied
                        // unchanged to both builders. A bracketed phrase of several words
                        // therefore becomes one blank per word.
                        closeOn || c.toString().isBlank() -> {
                            cloze.append(c)
                            fill.append(c)
                        }

                        else -> {
                            // A hidden letter that starts a word gets three underlined spaces of
                            // leading padding. The index == 0 check keeps this[index - 1] in
                            // bounds.
                            if (index == 0 || this[index - 1].toString()
                                    .isBlank() || this[index - 1] == startTally
                            ) {
                                cloze.append(SpannableString("   ").apply {
                                    setSpan(
                                        UnderlineSpan(),
                                        0,
                                        3,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                })
                                fill.append(SpannableString("   ").apply {
                                    setSpan(
                                        UnderlineSpan(),
                                        0,
                                        3,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    setSpan(
                                        ForegroundColorSpan(fillColor),
                                        0,
                                        3,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                })
                            }
                            // Each hidden letter adds exactly one character to each builder: a
                            // space in cloze and the letter itself in fill. Both builders
                            // therefore keep the same length and line up. For "I [am] ok", the
                            // cloze gap is 3 + 1 + 1 + 3 = 8 underlined spaces, and the fill shows
                            // "   am   " underlined in fillColor.
                            cloze.append(SpannableString(" ").apply {
                                setSpan(UnderlineSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            })
                            fill.append(SpannableString(c.toString()).apply {
                                setSpan(UnderlineSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                setSpan(
                                    ForegroundColorSpan(fillColor),
                                    0,
                                    1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            })
                            // Trailing padding mirrors the leading padding when the word ends at
                            // the sentence end, a space or ']'. The lastIndex check keeps
                            // this[index + 1] in bounds.
                            if (index == lastIndex || this[index + 1].toString()
                                    .isBlank() || this[index + 1] == closeTally
                            ) {
                                cloze.append(SpannableString("   ").apply {
                                    setSpan(
                                        UnderlineSpan(),
                                        0,
                                        3,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                })
                                fill.append(SpannableString("   ").apply {
                                    setSpan(
                                        UnderlineSpan(),
                                        0,
                                        3,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    setSpan(
                                        ForegroundColorSpan(fillColor),
                                        0,
                                        3,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                })
                            }
                        }
                    }
                }
            }

            // Both are added in the same step so each list keeps exactly one entry per answer
            // sentence.
            clozes.add(cloze)
            fills.add(fill)
        }

        // The properties are replaced only after every sentence is processed, so the previous
        // lists stay visible until the new ones are complete.
        spannableCloze = clozes.toList()
        spannableFills = fills.toList()
    }

    override fun toString(): String {
        return "StatefulQACloze(answer=$answer) ${super.toString()}"
    }

}

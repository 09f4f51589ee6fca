/*
 * Checks the home tab's data rules on plain values, with no server involved. Each test builds
 * Thrift response objects by hand and runs them through the app's own mapping: toHomeStudyStatus
 * for task states, and parseResource and the LearnBookContents lookups for parts and units. The
 * grade test calls EvalGrade directly. Every case is a fixed input with its expected state, part
 * id, position or rating.
 */
package com.quaratro.aienglish

import com.quaratro.aienglish.application.data.home.LearnBookContents
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.data.home.LearnUnit
import com.quaratro.aienglish.application.data.home.toHomeStudyStatus
import com.quaratro.aienglish.server.thrift.BookUnit
import com.quaratro.aienglish.server.thrift.PartInfo
import com.quaratro.aienglish.server.thrift.StudyHistoryInfo
import com.quaratro.aienglish.server.thrift.StudyStatusResp
import com.quaratro.aienglish.server.thrift.UserActionInfo
import com.quaratro.aienglish.utils.ZPConstants.EvalGrade
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the home tab rests on: task states and unlocking order, the next part, the grades and stars of the report. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    /**
     * The four codes are, in order, the word, read-book, dialogue and extension statuses. s[0] to
     * s[3] are read unchecked, so fewer than four arguments throws.
     */
    private fun status(vararg s: Int) = StudyStatusResp().setStudyWordStatus(StudyHistoryInfo().setStatus(s[0]))
        .setReadBookStatus(StudyHistoryInfo().setStatus(s[1])).setDialogueStatus(StudyHistoryInfo().setStatus(s[2]))
        .setExtensionTaskStatus(StudyHistoryInfo().setStatus(s[3])).toHomeStudyStatus

    @Test
    fun tasksUnlockInOrder() {
        // With nothing started, only the first task is open and the other three stay locked.
        status(0, 0, 0, 0).run { assertEquals(listOf(LearnPart.State.Todo, LearnPart.State.Lock, LearnPart.State.Lock, LearnPart.State.Lock), listOf(taskPhrase, taskFollow, taskDialogue, taskExtension).map { it.state }) }
        status(2, 1, 0, 0).run { assertEquals(listOf(LearnPart.State.Done, LearnPart.State.Doing, LearnPart.State.Todo, LearnPart.State.Lock), listOf(taskPhrase, taskFollow, taskDialogue, taskExtension).map { it.state }) }
        status(2, 2, 2, 2).run { assertEquals(LearnPart.State.Done, taskExtension.state) }
    }

    /**
     * Each pair is a part id, which is also its title, and that part's study status. parseResource
     * builds the unit's displayed part list from them.
     */
    private fun unit(id: String, vararg parts: Pair<String, Int>) = LearnUnit("b", id, id, BookUnit().setUnitId(id).setTitle(id)
        .setPartInfo(parts.map { PartInfo().setPartId(it.first).setTitle(it.first).setUserActionInfo(UserActionInfo().setStudyStatus(it.second)) })).parseResource()

    @Test
    fun nextPartFollowsTheBookOrder() {
        // Unit u1 has p1 finished and p2 and p3 unstarted; unit u2 has q1 and q2 unstarted. The
        // expected results depend only on this order.
        val book = LearnBookContents("b", "b", listOf(unit("u1", "p1" to 2, "p2" to 0, "p3" to 0), unit("u2", "q1" to 0, "q2" to 0)))
        fun part(u: String, p: String) = LearnPart("b", u, u, p, p)
        assertEquals("p2", book.findNext(part("u1", "p1")).partId)
        // The last part of u1 leads to the first part of the following unit.
        assertEquals("q1", book.findNext(part("u1", "p3")).partId)
        assertEquals("q2", book.findNext(part("u2", "q2")).partId) // the last part stays
        assertEquals("p1", book.findElseLast(LearnPart.NaN).partId) // no saved part: the book's first
    }

    @Test
    fun longUnitsFillWholeRowsOfSix() {
        val u = unit("u1", *(1..8).map { "p$it" to 0 }.toTypedArray())
        assertEquals(13, u.parts.size) // 4 spaces, the 8 parts, the end marker
        // Four spaces plus 8 parts make 12 slots, two full rows of six. Index 12 is the end
        // marker, and p1 fills index 11.
        assertEquals("p1", u.parts[11].partId)
        assertEquals(LearnPart.Serial.Six, u.parts[11].serial) // the first part closes the last row
    }

    @Test
    fun gradesAndStarsFollowTheScoreLevels() {
        // Traced: 0 and 59 give one star, 60 and 84 give two, 85 and 100 give three.
        assertEquals(listOf(1, 1, 2, 2, 3, 3), listOf(0, 59, 60, 84, 85, 100).map { EvalGrade.stat(it).statRating })
        assertEquals(EvalGrade.statPerfect, EvalGrade.stat(130))
        // A score above 100 maps to statPerfect, and its score reads as 100.
        assertEquals(100, EvalGrade.stat(130).score)
        assertEquals(0, EvalGrade.none.statRating)
        // The eval rating uses its own levels: 59, 60, 81 and 96 give ratings 1 to 4.
        assertEquals(listOf(1, 2, 3, 4), listOf(59, 60, 81, 96).map { EvalGrade.eval(it).evalRating })
    }
}

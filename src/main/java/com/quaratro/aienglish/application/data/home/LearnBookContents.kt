/*
 * Holds a book's menu as units of parts and answers navigation queries over it. findElseLast picks
 * the last usable part for a given part or its unit, and findNext moves from a part to the
 * following candidate, falling back to later units. Both skip parts whose isNone is true; resp is
 * left out of JSON output.
 */
package com.quaratro.aienglish.application.data.home

import com.quaratro.aienglish.server.thrift.BookMenuResp
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 书章节菜单
 */
@Serializable
class LearnBookContents(
    val bookId: String,
    val title: String,
    var units: List<LearnUnit> = emptyList(),
    @Transient val resp: BookMenuResp = BookMenuResp()
) : Cloneable, java.io.Serializable {

    companion object {
        /**
         * 空菜单
         */
        val Empty: LearnBookContents
            get() = LearnBookContents("", "")
    }

    /**
     * super.clone makes a shallow copy, so the clone shares the same units list object.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun toString(): String {
        return Json.encodeToString<LearnBookContents>(this)
    }

    /**
     * 查找指定后的last Part
     * 1. 查找指定的part 的最后一个 原始Part
     * 2. 查找指定的Unit下的最后一个 原始Part
     * 3. 返回 NaN
     */
    fun findElseLast(part: LearnPart): LearnPart {
        var learnPart: LearnPart? = null
        // If units is empty, NaN is returned; the empty menu has no units.
        val learnUnit: LearnUnit = units.firstOrNull { it.unitId == part.unitId } ?: units.firstOrNull() ?: return LearnPart.NaN
        // Among several parts with the same partId, the last in list order wins.
        learnPart = learnUnit.parts.lastOrNull { it.partId == part.partId && !it.isNone() }
        if (learnPart == null) {
            learnPart = learnUnit.parts.lastOrNull { !it.isNone() }
        }
        return learnPart ?: LearnPart.NaN
    }

    /**
     * 查找指定下一个 part
     * 1. 查找指定的Unit下的后一个 Part
     * 2. 如果同一个Unit中找不到 则 查找后一个Unit下的part
     * 3. 当前Part为最后一个Part时候 原样返回
     */
    fun findNext(part: LearnPart): LearnPart {
        if (part.isNone()) return part
        var pass: Boolean = false
        for (unit: LearnUnit in units) {
            if (!pass) {
                pass = unit.unitId == part.unitId
                if (pass) {
                    var pass2: Boolean = false
                    // Parts are scanned from the end; after the given part is met, the next
                    // earlier part that is not Done is returned, e.g. parts [A, B, C] with C given
                    // yields B, or A if B is Done.
                    for (target2: LearnPart in unit.parts.asReversed()) {
                        if (target2.isNone()) continue
                        if (!pass2) {
                            pass2 = target2.partId == part.partId
                            continue
                        }
                        if (target2.state != LearnPart.State.Done) {
                            return target2
                        }
                    }
                }
            } else {
                // In a following unit, the last part that is not none is returned whatever its
                // state.
                val target: LearnPart? = unit.parts.asReversed().firstOrNull { !it.isNone() }
                if (target != null) return target
            }
        }
        // Also reached when no unit has the part's unitId.
        return part
    }

}

/*
 * Models one part of a unit in a book: ids and titles, plus a learning state that picks an icon
 * and a serial that picks a lesson image and a bias value. Only the ids and titles go into JSON,
 * so partInfo, state and serial return to their defaults when a part is decoded. Equality rests on
 * the three ids, and the companion builds placeholder parts in the Space state.
 */
package com.quaratro.aienglish.application.data.home

import com.quaratro.aienglish.R
import com.quaratro.aienglish.server.thrift.PartInfo
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
class LearnPart(
    val bookId: String,
    val unitId: String,
    val unitTitle: String,
    val partId: String,
    val partTitle: String,
    @Transient
    val partInfo: PartInfo = PartInfo(),
    @Transient
    var state: State = State.Todo,
    @Transient
    var serial: Serial = Serial.End,
) : java.io.Serializable, Cloneable {

    // Computed once at construction and serialized with the part
    val isNone: Boolean = (partId == "NaN") || (partId == "") || state == State.Space
    /**
     * Reads the stored flag, so setting state to Space later does not make an existing part report
     * none.
     */
    @JvmName("isNoneOf") fun isNone() = isNone

    @Serializable
    enum class State(val value: Int, val flagResId: Int) {
        Todo(0, R.mipmap.ic_home_task_todo),  //未开始学习
        Doing(1, R.mipmap.ic_home_task_doing),  //正在学习
        Done(2, R.mipmap.ic_home_task_done),  //已经学习完毕
        Vip(3, R.mipmap.flag_vip),  //注册用户无权限学习
        Lock(4, R.mipmap.flag_vip),  //会员失效后不可用
        Space(5, 0);

        val isActivated get() = this == Doing || this == Done

        companion object {
            fun from(value: Int) = entries.firstOrNull { it.value == value } ?: Todo

            fun study(state: Int): State {
                return when (state) {
                    1 -> Doing
                    2 -> Done
                    else -> Todo
                }
            }
        }
    }

    //通过使用序列号生成不同的图像
    enum class Serial(val bias: Float, val sliceResId: Int) {
        Fir(0.38f, R.mipmap.img_lesson_6),
        Sec(0.54f, R.mipmap.img_lesson_5),
        Thr(0.80f, R.mipmap.img_lesson_4),
        Fou(0.17f, R.mipmap.img_lesson_3),
        Fiv(0.34f, R.mipmap.img_lesson_2),
        Six(0.68f, R.mipmap.img_lesson_1),
        FouR(0.64f, R.mipmap.img_lesson_3),
        End(0.00f, R.mipmap.img_lesson_ends);

        companion object {
            /**
             * Matches by declaration position: 0 gives Fir, 6 gives FouR, and 8 or -1 gives End.
             */
            fun from(index: Int) = Serial.entries.firstOrNull { it.ordinal == index } ?: End
        }
    }

    /**
     * The shallow copy keeps its own state and serial fields but shares partInfo and the strings.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Mutates this instance rather than a copy and returns it for chaining.
     */
    fun with(ser: Serial): LearnPart {
        this.serial = ser
        return this
    }

    public override fun toString(): String {
        return Json.Default.encodeToString(this)
    }

    /**
     * Titles, state and serial are ignored, so end and space compare equal, but NaN differs by
     * partId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LearnPart
        if (bookId != other.bookId) return false
        if (unitId != other.unitId) return false
        if (partId != other.partId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + unitId.hashCode()
        result = 31 * result + partId.hashCode()
        return result
    }

    companion object {
        val NaN get() = LearnPart("", "", "", "NaN", "NaN", state = State.Space)
        val end get() = LearnPart("", "", "", "", "", state = State.Space)
        val space get() = LearnPart("", "", "", "", "", state = State.Space)
    }
}

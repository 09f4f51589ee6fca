/*
 * Collects the app's shared constants as nested enums. They cover preset keys, a permission code,
 * animation durations, activity request and result codes, intent keys, and school grades with
 * semesters. Grade and Semester lookups scan their entries and fall back to the first one when
 * nothing matches. EvalGrade turns a raw score into a rating band: stat and eval pick a band by
 * range, wrap it in a fresh EvalGrade and set its score. Callers then read level, color, audio and
 * ratings through getters that forward to the private band enum.
 */
package com.quaratro.aienglish.utils

import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import com.quaratro.aienglish.R

/**
 * Used only as a namespace; its nested types and companion constant need no instance.
 */
class ZPConstants {

    // 预设常量
    enum class Promised(val value: String) {
        UMENG_PUSH_ALIAS("userIdType"), // 推送别名Key
        WECHAT_APP_ID("WECHAT_APP_ID_PLACEHOLDER"),    // 微信API Id
    }

    // 权限请求代码
    enum class Permission(val code: Int) {
        REQUEST_AUDIO_RECORD(101),  // 录音权限
    }

    // 页面动效时间
    enum class AnimDuration(val value: Long) {
        SLOW(500),
        NORMAL(300),
        FAST(150),
    }

    // 页面请求代码
    enum class ActivityRequestCode(val code: Int) {

        // 课后作业
        HOME_TASK_PHRASE(1001), // 课后作业 - 短句练习
        HOME_TASK_FOLLOW(1002), // 课后作业 - 课后常唱
        HOME_TASK_DIALOGUE(1003),   // 课后作业 - 看剧练口语
        HOME_TASK_EXTENSION(1004),  // 课后作业 - 语法拓展练习

        // 媒体评测
        MEDIA_EVAL_SONG(2001),  // 解析单音频
        MEDIA_EVAL_VIDEO(2002), // 解析单视频
        MEDIA_EVAL_SONG_END(2003),  // 解析单音频回调
        MEDIA_EVAL_VIDEO_END(2004), // 解析单视频回调
    }

    // 页面结果代码
    enum class ActivityResultCode(val code: Int) {

        // 课后作业
        HOME_TASK_FINISHED(1001),   // 结束评测
        /**
         * Result codes reuse 1001, 1002 and 2001 from ActivityRequestCode, so a code means
         * something only when compared against the right enum.
         */
        HOME_TASK_FINISHED_TO_NEXT(1002),   // 结束评测 - 下一环节

        // 支付完成
        PAY_ORDER_SUCCESS(2001),    // 下单支付
    }

    // 页面临时数据传递Key
    enum class IntentKey {

        // 指定自定义UI
        KEY_UI_SYSTEM_UI_FLAG,

        // 歌曲播放页-播放列表/播放索引/播放模式
        KEY_MEDIA_PLAYER_SONGS,
        KEY_MEDIA_PLAYER_VIDEOS,
        KEY_MEDIA_PLAYER_INDEX,
        KEY_MEDIA_PLAYER_MODE,

        // 评测页面-需要评测的歌曲
        KEY_MEDIA_EVALUATING_SONG,
        KEY_MEDIA_EVALUATING_VIDEO,

        // 图书目录
        KEY_BOOK_CONTENTS,
        KEY_BOOK_SELECTOR_MODE,

        // 支付订单信息
        KEY_PAY_ORDER_INFO,

        // 浏览器-地址和标题
        KEY_BROWSER_URL,
        KEY_BROWSER_TITLE,
    }

    // 当前年级
    enum class Grade(val id: Int, val title: String) {
        /**
         * Here id is one-based while ordinal is zero-based, so indexOf(0) and idOf(1) both give
         * One.
         */
        One(1, "一年级"),
        Two(2, "二年级"),
        Three(3, "三年级"),
        Four(4, "四年级"),
        Five(5, "五年级"),
        Six(6, "六年级");

        // 当前季度
        enum class Semester(val id: Int, val title: String) {
            One(1, "上学期"),
            Two(2, "下学期");

            companion object {
                /**
                 * Matches by ordinal; any index outside 0..1, such as -1 or 2, falls back to One
                 * rather than throwing.
                 */
                fun indexOf(index: Int): Semester {
                    for (item in values()) {
                        if (item.ordinal == index) return item
                    }
                    return One
                }

                /**
                 * Matches by id; idOf(1) is One while indexOf(1) is Two.
                 */
                fun idOf(id: Int): Semester {
                    for (item in values()) {
                        if (item.id == id) return item
                    }
                    return One
                }
            }
        }

        companion object {
            /**
             * Linear scan by ordinal; indexOf(5) gives Six, and out-of-range input such as 6 gives
             * One.
             */
            fun indexOf(index: Int): Grade {
                for (item in values()) {
                    if (item.ordinal == index) return item
                }
                return One
            }

            /**
             * idOf(7) or idOf(0) falls back to One, so callers cannot tell a bad id from grade
             * one.
             */
            fun idOf(id: Int): Grade {
                for (item in values()) {
                    if (item.id == id) return item
                }
                return One
            }
        }
    }

    // 媒体集合布局步调
    companion object {
        const val MediaStep = 32
    }

    // 评分等级
    class EvalGrade private constructor(private val grade: Grade, var score: Int = 0) {

        /**
         * These getters forward to the wrapped band, so their values are fixed per band while
         * score varies per instance.
         */
        val level: Int
            get() = grade.level

        val colorRes: Int
            get() = grade.colorRes

        val audioRes: Int
            get() = grade.audioRes

        val statRating: Int
            get() = grade.statRating

        val evalRating: Int
            get() = grade.evalRating

        /**
         * Private score bands with inclusive min..max limits; inside EvalGrade this name hides the
         * outer Grade enum. Stat and eval bands share one enum but are chosen by separate
         * factories.
         */
        private enum class Grade(
            val min: Int,
            val max: Int,
            val level: Int, // 值越小，等级越高
            @ColorRes val colorRes: Int,
            @RawRes val audioRes: Int,  // 资源文件名不能包含点（.）和短横线（-）
        ) {

            // 默认
            None(0, 0, 0, R.color.eval_keep_going, 0) {
                // None keeps its own zero-valued fields, so both ratings report 0 instead of the 3
                // and 4 its level of 0 would give.
                private var statRatingValue = 0
                private var evalRatingValue = 0

                override val statRating: Int
                    get() = statRatingValue

                override val evalRating: Int
                    get() = evalRatingValue
            },

            // 统计
            StatPerfect(85, 100, 0, R.color.stat_perfect, R.raw.eval_perfect),
            StatGreat(60, 84, 1, R.color.stat_great, R.raw.eval_great),
            StaGoodTry(0, 59, 2, R.color.stat_good_try, R.raw.eval_goodtry),

            // 评测
            EvalPerfect(96, 100, 0, R.color.eval_perfect, R.raw.eval_perfect),
            EvalGreat(81, 95, 1, R.color.eval_great, R.raw.eval_great),
            EvalGoodJob(60, 80, 2, R.color.eval_good_job, R.raw.eval_goodjob),
            EvalKeepGoing(0, 59, 3, R.color.eval_keep_going, R.raw.eval_keepgoing);

            /**
             * Three-step scale where levels 0, 1, 2 give 3, 2, 1; for example StatGreat rates 2.
             */
            open val statRating: Int
                get() = 3.minus(level)

            /**
             * Four-step scale: EvalPerfect 4, EvalGreat 3, EvalGoodJob 2, EvalKeepGoing 1.
             */
            open val evalRating: Int
                get() = 4.minus(level)
        }

        companion object {

            // 统计分数没有上限，超过满分时按满分计
            fun stat(value: Int): EvalGrade {
                // Branches are tested top to bottom; 85 and above counts as perfect with the score
                // capped, so 120 becomes score 100.
                return when (value) {
                    in Grade.StatPerfect.min..Int.MAX_VALUE -> statPerfect.apply {
                        score = Grade.StatPerfect.max.coerceAtMost(value)
                    }
                    in Grade.StatGreat.min..Grade.StatGreat.max -> statGreat.apply {
                        score = value
                    }
                    in Grade.StaGoodTry.min..Grade.StaGoodTry.max -> statGoodTry.apply {
                        score = value
                    }
                    else -> statGoodTry.apply {
                        // Only negative input reaches here; -5 yields the good-try band with score
                        // 0.
                        score = 0.coerceAtLeast(value)
                    }
                }
            }

            fun eval(value: Int): EvalGrade {
                // Bands split 0..100 at 96, 81 and 60; any value outside 0..100 reaches else,
                // which keeps the score at least 0, so -5 gives keep-going with score 0.
                return when (value) {
                    in Grade.EvalPerfect.min..Grade.EvalPerfect.max -> evalPerfect.apply {
                        score = Grade.EvalPerfect.max.coerceAtMost(value)
                    }
                    in Grade.EvalGreat.min..Grade.EvalGreat.max -> evalGreat.apply {
                        score = value
                    }
                    in Grade.EvalGoodJob.min..Grade.EvalGoodJob.max -> evalGoodJob.apply {
                        score = value
                    }
                    in Grade.EvalKeepGoing.min..Grade.EvalKeepGoing.max -> evalKeepGoing.apply {
                        score = value
                    }
                    else -> evalKeepGoing.apply {
                        score = 0.coerceAtLeast(value)
                    }
                }
            }

            /**
             * Each of these getters builds a new instance with score 0, so the apply blocks in
             * stat and eval never change a shared object.
             */
            val none: EvalGrade
                get() = EvalGrade(Grade.None)

            // 统计
            val statPerfect: EvalGrade
                get() = EvalGrade(Grade.StatPerfect)

            val statGreat: EvalGrade
                get() = EvalGrade(Grade.StatGreat)

            val statGoodTry: EvalGrade
                get() = EvalGrade(Grade.StaGoodTry)

            // 评测
            val evalPerfect: EvalGrade
                get() = EvalGrade(Grade.EvalPerfect)

            val evalGreat: EvalGrade
                get() = EvalGrade(Grade.EvalGreat)

            val evalGoodJob: EvalGrade
                get() = EvalGrade(Grade.EvalGoodJob)

            val evalKeepGoing: EvalGrade
                get() = EvalGrade(Grade.EvalKeepGoing)
        }

        override fun toString(): String {
            return "EvalGrade(grade=$grade, score=$score)"
        }

        override fun equals(other: Any?): Boolean {
            // Compares the band only, so eval(90) equals eval(82) despite different scores;
            // hashCode follows the same rule.
            return other is EvalGrade && other.grade == grade
        }

        override fun hashCode(): Int {
            return grade.hashCode()
        }
    }
}

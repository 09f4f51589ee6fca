/*
 * Keeps string settings in an in-memory map backed by Tray's AppPreferences. Reads come only from
 * the map, and writes update the map at once and are persisted later on the IO scheduler. The five
 * items above the per-user comment use their bare name as key, and the rest prefix the logged-in
 * user's id. load() fills the shared entries and creates the GUID. loadForUser() fills the
 * per-user entries for whoever is logged in when it runs.
 */
package com.quaratro.aienglish.utils

import android.util.Log
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.utils.extension.execute
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.UUID
import net.grandcentrix.tray.AppPreferences

object ZPPreference {

    enum class Item {
        // 下列key值不区分用户
        INSTALLED_VER_CODE {
            override fun getPrefKey() = name
        },
        APP_GUID {
            override fun getPrefKey() = name

            // GUID 生成后不可修改
            override fun set(value: String) {}
        },
        LOGIN_AUTH {
            override fun getPrefKey() = name
        },
        GUIDE_HOME {
            override fun getPrefKey() = name
        },
        CONFIRM_PRIVACY {
            override fun getPrefKey() = name
        },

        // 下列key值需要区分用户
        LEARNING_GRADE,
        LEARNING_BOOK,
        LEARNING_PART,
        SCENE_GUIDE_QUIZ_OPTIONS,
        SCENE_GUIDE_QUIZ_PICTURE,
        SCENE_GUIDE_QA_VIDEO,
        SCENE_GUIDE_QA_TEXT_BOOK,
        SCENE_GUIDE_QA_IMAGE,
        SCENE_GUIDE_QA_ITEM_CLOZE,
        SCENE_GUIDE_QA_ITEM_REPLY,
        SCENE_GUIDE_QA_ITEM_DIVERGENT,

        ;

        /**
         * The key is computed on every call, so user id 42 with LEARNING_BOOK gives
         * "42_LEARNING_BOOK", and reads and writes follow the current login.
         */
        open fun getPrefKey() = "${MyApplication.loginUser.userId}_$name"

        open fun set(value: String) {
            ZPPreference.set(getPrefKey(), value)
        }

        fun mark() = set("1")

        /**
         * Returns true only the first time the item is found unset, and marks it "1" so that later
         * calls return false.
         */
        fun isNoneThenMark() : Boolean {
            return if (!isSet()) {
                mark()
                true
            } else {
                false
            }
        }

        /**
         * Null for keys that were never loaded or set in this process, since only the map is
         * consulted.
         */
        val value get() = prefsMap[getPrefKey()]

        /**
         * An empty string, the default the load functions put in for missing entries, counts as
         * unset.
         */
        fun isSet() : Boolean {
            val value = prefsMap[getPrefKey()]
            return value != null && (value.length > 0)
        }
    }

    private val prefsMap: MutableMap<String, String> = mutableMapOf()
    private val prefsIns = AppPreferences(MyApplication.instance)

    fun load() {
        set(Item.APP_GUID.getPrefKey(), prefsIns.getString(Item.APP_GUID.getPrefKey(), null) ?: {
            UUID.randomUUID().toString().replace("-", "").uppercase(Locale.getDefault())
        }())
        prefsMap[Item.INSTALLED_VER_CODE.getPrefKey()] = prefsIns.getString(Item.INSTALLED_VER_CODE.getPrefKey(), null) ?: "0"
        prefsMap[Item.CONFIRM_PRIVACY.getPrefKey()] = prefsIns.getString(Item.CONFIRM_PRIVACY.getPrefKey(), null) ?: ""
        prefsMap[Item.LOGIN_AUTH.getPrefKey()] = prefsIns.getString(Item.LOGIN_AUTH.getPrefKey(), null) ?: ""

        Log.d(ZPPreference::class.simpleName, "load => $prefsMap")
    }

    fun loadForUser() {
        prefsMap[Item.GUIDE_HOME.getPrefKey()] = prefsIns.getString(Item.GUIDE_HOME.getPrefKey(), null) ?: ""

        prefsMap[Item.LEARNING_GRADE.getPrefKey()] = prefsIns.getString(Item.LEARNING_GRADE.getPrefKey(), null) ?: ""
        prefsMap[Item.LEARNING_BOOK.getPrefKey()] = prefsIns.getString(Item.LEARNING_BOOK.getPrefKey(), null) ?: ""
        prefsMap[Item.LEARNING_PART.getPrefKey()] = prefsIns.getString(Item.LEARNING_PART.getPrefKey(), null) ?: ""
        prefsMap[Item.SCENE_GUIDE_QUIZ_OPTIONS.getPrefKey()] = prefsIns.getString(Item.SCENE_GUIDE_QUIZ_OPTIONS.getPrefKey(), null) ?: ""
        prefsMap[Item.SCENE_GUIDE_QUIZ_PICTURE.getPrefKey()] = prefsIns.getString(Item.SCENE_GUIDE_QUIZ_PICTURE.getPrefKey(), null) ?: ""
        prefsMap[Item.SCENE_GUIDE_QA_VIDEO.getPrefKey()] = prefsIns.getString(Item.SCENE_GUIDE_QA_VIDEO.getPrefKey(), null) ?: ""
        prefsMap[Item.SCENE_GUIDE_QA_TEXT_BOOK.getPrefKey()] = prefsIns.getString(Item.SCENE_GUIDE_QA_TEXT_BOOK.getPrefKey(), null) ?: ""
        prefsMap[Item.SCENE_GUIDE_QA_IMAGE.getPrefKey()] = prefsIns.getString(Item.SCENE_GUIDE_QA_IMAGE.getPrefKey(), null) ?: ""
        prefsMap[Item.SCENE_GUIDE_QA_ITEM_CLOZE.getPrefKey()] = prefsIns.getString(Item.SCENE_GUIDE_QA_ITEM_CLOZE.getPrefKey(), null) ?: ""
        prefsMap[Item.SCENE_GUIDE_QA_ITEM_REPLY.getPrefKey()] = prefsIns.getString(Item.SCENE_GUIDE_QA_ITEM_REPLY.getPrefKey(), null) ?: ""
        prefsMap[Item.SCENE_GUIDE_QA_ITEM_DIVERGENT.getPrefKey()] = prefsIns.getString(Item.SCENE_GUIDE_QA_ITEM_DIVERGENT.getPrefKey(), null) ?: ""

        Log.d(ZPPreference::class.simpleName, "load => $prefsMap")
    }

    /**
     * The map write is synchronous, so an immediate read sees the value even before the
     * preferences write on the IO thread finishes.
     */
    private fun set(key: String, value: String) {
        prefsMap[key] = value
        Single.create<Boolean> {
            Log.d(ZPPreference::class.simpleName, "set => $key -> $value")
            prefsIns.put(key, value)
        }.subscribeOn(Schedulers.io()).execute()
    }

    /**
     * True when the version code is missing or below 1, as with the "0" default set by load().
     */
    fun isNewVersion() = prefsMap[Item.INSTALLED_VER_CODE.getPrefKey()]?.toInt().let { it == null || it < 1 }
}

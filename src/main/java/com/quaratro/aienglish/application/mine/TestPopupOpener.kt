/*
 * Click action for a list row that opens TestPopupActivity from the fragment, ignoring the clicked
 * item.
 */
package com.quaratro.aienglish.application.mine

import android.content.Intent

import com.quaratro.aienglish.application.mine.activity.TestPopupActivity

private class TestPopupOpener(private val fragment: MineFragment) : (MineItems) -> Unit {
    override fun invoke(it: MineItems) {
        fragment.startActivity(Intent(fragment.requireContext(), TestPopupActivity::class.java))
    }
}

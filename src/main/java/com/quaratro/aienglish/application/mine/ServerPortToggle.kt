/*
 * Click action for a list row that switches MyApplication's server port between 9998 and the
 * default Thrift host port, then reports the new port.
 */
package com.quaratro.aienglish.application.mine

import android.widget.Toast

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.utils.ZPServerThrift

private class ServerPortToggle(private val fragment: MineFragment) : (MineItems) -> Unit {
    override fun invoke(it: MineItems) {
        if (MyApplication.instance.serverPort == 9998) {
            MyApplication.instance.serverPort = ZPServerThrift.DEFAULT.host.port
        } else {
            MyApplication.instance.serverPort = 9998
        }
        Toast.makeText(fragment.requireContext(), "Port ${MyApplication.instance.serverPort}", Toast.LENGTH_SHORT).show()
        // The row shows the domain and port on two lines, and the full refresh makes that text
        // visible.
        it.setSecondary("${ZPServerThrift.DEFAULT.host.domain}\n${MyApplication.instance.serverPort}")
        fragment.mineAdapter.notifyDataSetChanged()
    }
}

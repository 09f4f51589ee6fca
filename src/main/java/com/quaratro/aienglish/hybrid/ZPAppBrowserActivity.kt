/*
 * Shows a browser fragment declared in the layout, titles the screen from an intent extra or the
 * app name, hands the fragment its URL, and finishes when the fragment reports a close.
 */
package com.quaratro.aienglish.hybrid

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.quaratro.aienglish.R
import com.quaratro.aienglish.databinding.ActivityAppBrowserBinding
import com.quaratro.aienglish.utils.ZPConstants

class ZPAppBrowserActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityAppBrowserBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        val title = intent.getStringExtra(ZPConstants.IntentKey.KEY_BROWSER_TITLE.name)
            ?: getString(R.string.app_name)
        setTitle(title)

        (supportFragmentManager.findFragmentById(R.id.browser_container) as ZPAppBrowserFragment).also {
            // A missing URL extra falls back to a fixed http address, which passes the fragment's
            // http/https check.
            it.url = intent.getStringExtra(ZPConstants.IntentKey.KEY_BROWSER_URL.name)
                ?: "http://www.homepage.example"
            it.setOnBrowserClose {
                finish()
            }
        }
    }
}

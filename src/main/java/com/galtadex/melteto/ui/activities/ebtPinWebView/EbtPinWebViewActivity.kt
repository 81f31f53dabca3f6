/*
 * Opens a URL passed as an extra in a JavaScript-enabled WebView and reports the outcome to the
 * calling activity under the request code given to startForResult. The WebViewClient checks each
 * navigation: a URL with the success prefix finishes with RESULT_OK, one with the failed prefix
 * finishes with RESULT_CANCELED, and any other URL loads normally.
 */
package com.galtadex.melteto.ui.activities.ebtPinWebView

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galtadex.melteto.R
import com.galtadex.melteto.ui.base.BaseActivityNew
import kotlin.jvm.JvmStatic

class EbtPinWebViewActivity : BaseActivityNew() {

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, url: String) {
            val intent = Intent(activity, EbtPinWebViewActivity::class.java)
                .putExtra("url", url)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_webview)

        val url = intent.getStringExtra("url")
        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url?.startsWith("le://pay-secure/success") == true) {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                } else if (url?.startsWith("le://pay-secure/failed") == true) {
                    setResult(Activity.RESULT_CANCELED, Intent())
                    finish()
                }
                // Returning false lets the WebView handle every URL, including the two result
                // prefixes, while finish closes the activity.
                return false
            }
        }
        // Without a "url" extra nothing is loaded and the WebView stays blank.
        url?.let { webView.loadUrl(it) }
    }
}

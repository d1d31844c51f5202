/*
 * Loads the url extra in a WebView with JavaScript on and shows the title extra; the plain
 * WebViewClient keeps link clicks inside this view, and a missing url loads an empty string.
 */
package com.github.tvbox.osc.ui.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.github.tvbox.osc.R
import com.github.tvbox.osc.base.BaseActivity

class WebActivity : BaseActivity() {

    override fun getLayoutResID() = R.layout.activity_web

    override fun init() {
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("title")
        val mWebView: WebView = findViewById(R.id.mWebView)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = WebViewClient()
        mWebView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}

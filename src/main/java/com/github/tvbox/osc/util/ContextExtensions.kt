/*
 * Opens an alipays: scheme link carrying the URL-encoded address; if no app handles it, a toast
 * says so instead.
 */
package com.github.tvbox.osc.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import java.net.URLEncoder

fun Context.getZfbHb(url: String) {
    val uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(url, "UTF-8"))
    try {
        DefaultConfig.openBrowser(uri)
    } catch (e: ActivityNotFoundException) {
        toastOnUi("未安装支付宝")
    }
}

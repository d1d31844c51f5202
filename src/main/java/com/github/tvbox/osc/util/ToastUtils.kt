/*
 * Shows a short toast by posting it to the main looper, so any thread may call it.
 */
package com.github.tvbox.osc.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

fun Context.toastOnUi(message: CharSequence?) {
    Handler(Looper.getMainLooper()).post { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
}

package com.github.tvbox.osc

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command; not a test. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        println("首页: " + launch(System.getProperty("api_url", "")).text(R.id.tvName))
    }
}

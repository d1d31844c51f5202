/*
 * Shows only a fixed title on a shared layout; each subclass passes its title and in doing so
 * gives Android the no-argument constructor it needs to create the activity.
 */
package com.github.tvbox.osc.ui.activity

import android.widget.TextView

import com.github.tvbox.osc.R
import com.github.tvbox.osc.base.BaseActivity

open class TitleActivity(private val title: String) : BaseActivity() {

    override fun getLayoutResID() = R.layout.activity_title

    override fun init() {
        findViewById<TextView>(R.id.tvTitle).text = title
    }
}

class LivePlayActivity : TitleActivity("直播")

class HistoryActivity : TitleActivity("历史记录")

class CollectActivity : TitleActivity("收藏")

class DriveActivity : TitleActivity("网盘")

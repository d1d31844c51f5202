/*
 * Settings screen whose two entries open the source manager and the live-source manager through
 * jumpActivity, with no extras.
 */
package com.github.tvbox.osc.ui.activity

import android.view.View

import com.github.tvbox.osc.R
import com.github.tvbox.osc.base.BaseActivity

class SettingActivity : BaseActivity() {

    override fun getLayoutResID() = R.layout.activity_setting

    override fun init() {
        findViewById<View>(R.id.tvApiManager).setOnClickListener { jumpActivity(ApiManagerActivity::class.java) }
        findViewById<View>(R.id.tvLiveManager).setOnClickListener { jumpActivity(LiveManagerActivity::class.java) }
    }
}

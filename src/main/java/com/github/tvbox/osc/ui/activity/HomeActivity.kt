/*
 * Home screen that loads the config on creation, reusing a cached one only when the launching
 * intent sets useCache, and shows the home source name or the error text in tvName.
 */
package com.github.tvbox.osc.ui.activity

import android.view.View
import android.widget.TextView

import com.github.tvbox.osc.R
import com.github.tvbox.osc.api.ApiConfig
import com.github.tvbox.osc.base.BaseActivity
import com.github.tvbox.osc.popup.HomeDrawerPopup
import com.lxj.xpopup.XPopup

class HomeActivity : BaseActivity() {

    override fun getLayoutResID() = R.layout.activity_home

    override fun init() {
        val tvName: TextView = findViewById(R.id.tvName)
        findViewById<View>(R.id.tvMenu).setOnClickListener {
            // Read on each tap, so the drawer gets the latest loaded menu, or null before one with
            // a menu has loaded.
            XPopup.Builder(this).asCustom(HomeDrawerPopup(this, ApiConfig.get().homeMenu)).show()
        }
        ApiConfig.get().loadConfig(intent.getBooleanExtra("useCache", false), object : ApiConfig.LoadConfigCallback {
            override fun success() {
                tvName.text = ApiConfig.get().homeSourceBean.name
            }

            override fun error(msg: String) {
                tvName.text = msg
            }
        })
    }
}

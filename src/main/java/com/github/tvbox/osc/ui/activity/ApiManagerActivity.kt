/*
 * Lists saved source entries, lets the user add one through a popup and makes a tapped entry the
 * active source by storing its url. Several settings are captured when the activity is created. On
 * leaving, they are compared with storage, and the home screen is restarted if any changed.
 */
package com.github.tvbox.osc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.tvbox.osc.R
import com.github.tvbox.osc.api.ApiConfig
import com.github.tvbox.osc.base.BaseActivity
import com.github.tvbox.osc.bean.ApiManagerBean
import com.github.tvbox.osc.ui.adapter.ApiManagerAdapter
import com.github.tvbox.osc.ui.dialog.ApiManagerAddPopup
import com.github.tvbox.osc.util.AppManager
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk

class ApiManagerActivity : BaseActivity() {

    /**
     * These four values are read once at construction, before init runs, so onBackPressed can
     * detect changes made while this screen was open.
     */
    val currentApi: String = Hawk.get("api_url", "")
    val homeSourceKey = ApiConfig.get().homeSourceBean.key
    val homeRec: Int? = Hawk.get("home_rec", 0)
    val dnsOpt: Int? = Hawk.get("doh_url", 0)

    private lateinit var tvAdd: TextView
    private lateinit var mGridView: RecyclerView
    lateinit var apiManagerAdapter: ApiManagerAdapter

    override fun getLayoutResID() = R.layout.activity_api_manager

    override fun init() {
        setTopAndNavColor(findViewById(R.id.view))
        initView()
        initData()
    }

    private fun initView() {
        tvAdd = findViewById(R.id.tvAdd)
        mGridView = findViewById(R.id.mGridView)
        mGridView.setHasFixedSize(true)
        mGridView.layoutManager = LinearLayoutManager(mContext)
        apiManagerAdapter = ApiManagerAdapter()
        mGridView.adapter = apiManagerAdapter

        tvAdd.setOnClickListener {
            // The popup's update callback reloads the list from storage, so a newly added entry
            // appears immediately.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asCustom(ApiManagerAddPopup(this, update = {
                    initData()
                })).show()
        }

        apiManagerAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = apiManagerAdapter.getItem(position)!!
            // Only storage changes here and currentApi keeps the old value, so going back after
            // picking another url takes the restart path without useCache.
            Hawk.put("api_url", itemData.url)
            apiManagerAdapter.notifyDataSetChanged()
        }

        // This goes through onBackPressed, so the toolbar button gets the same change check as the
        // system back key.
        findViewById<View>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initData() {
        val list = Hawk.get("yykz_api_manager_list", ArrayList<ApiManagerBean>())
        apiManagerAdapter.setNewData(list)
    }

    override fun onBackPressed() {
        // Restart the home screen when any source-related setting changed
        if (homeSourceKey != null && homeSourceKey != Hawk.get("home_api", "")
            || currentApi != Hawk.get("api_url", "")
            || homeRec != Hawk.get("home_rec", 0)
            || dnsOpt != Hawk.get("doh_url", 0)
        ) {
            AppManager.getInstance().finishAllActivity()
            // Example: if only home_rec changed, api_url still equals currentApi, so Home reopens
            // with useCache true; a new api_url reopens it with no bundle.
            if (currentApi == Hawk.get("api_url", "")) {
                val bundle = Bundle()
                bundle.putBoolean("useCache", true)
                jumpActivity(HomeActivity::class.java, bundle)
            } else {
                jumpActivity(HomeActivity::class.java)
            }
        } else {
            super.onBackPressed()
        }
    }
}

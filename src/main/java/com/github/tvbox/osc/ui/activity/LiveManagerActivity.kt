/*
 * Lists saved live-source entries, adds new ones through a popup and stores the url of a tapped
 * entry as the custom live url. Unlike the source manager, leaving simply finishes this activity
 * with no restart check.
 */
package com.github.tvbox.osc.ui.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.tvbox.osc.R
import com.github.tvbox.osc.base.BaseActivity
import com.github.tvbox.osc.bean.ApiManagerBean
import com.github.tvbox.osc.ui.adapter.LiveManagerAdapter
import com.github.tvbox.osc.ui.dialog.LiveManagerAddPopup
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk

class LiveManagerActivity : BaseActivity() {

    private lateinit var tvAdd: TextView
    private lateinit var mGridView: RecyclerView
    lateinit var liveManagerAdapter: LiveManagerAdapter

    override fun getLayoutResID() = R.layout.activity_live_manager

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
        liveManagerAdapter = LiveManagerAdapter()
        mGridView.adapter = liveManagerAdapter

        tvAdd.setOnClickListener {
            // The update callback reruns initData, which applies the default-entry check again to
            // the reloaded list.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asCustom(LiveManagerAddPopup(this, update = {
                    initData()
                })).show()
        }

        liveManagerAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = liveManagerAdapter.getItem(position)!!
            // Picking the default entry stores an empty string, because that is the url the
            // prepended default carries.
            Hawk.put("yykz_custom_live_url", itemData.url)
            liveManagerAdapter.notifyDataSetChanged()
        }

        findViewById<View>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        val list = Hawk.get("yykz_live_manager_list", ArrayList<ApiManagerBean>())
        // Prepend the built-in default entry (empty url) when it is not stored yet
        var flag = true
        list.forEach {
            if (it.url == "") {
                flag = false
            }
        }
        if (flag) {
            // The default is added only to the displayed list; nothing here writes it back to
            // storage.
            list.add(0, ApiManagerBean("默认内置直播源", ""))
        }
        liveManagerAdapter.setNewData(list)
    }
}

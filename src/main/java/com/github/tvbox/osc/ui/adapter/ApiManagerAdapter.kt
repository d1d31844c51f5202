/*
 * Lists saved sources by name and address and marks the row whose address equals the value stored
 * under selectedKey; LiveManagerAdapter reads the live-address key instead. The mark is worked out
 * at each bind, so rows must be rebound after that value changes.
 */
package com.github.tvbox.osc.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.ApiManagerBean
import com.orhanobut.hawk.Hawk

open class ApiManagerAdapter(private val selectedKey: String = "api_url") :
    BaseQuickAdapter<ApiManagerBean, BaseViewHolder>(R.layout.item_api_manager, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: ApiManagerBean) {
        helper.getView<TextView>(R.id.tvName).text = item.name
        helper.getView<TextView>(R.id.tvUrl).text = item.url
        helper.itemView.isSelected = item.url == Hawk.get(selectedKey, "")
    }
}

class LiveManagerAdapter : ApiManagerAdapter("yykz_custom_live_url")

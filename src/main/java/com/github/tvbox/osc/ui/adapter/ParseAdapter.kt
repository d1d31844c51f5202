/*
 * Lists parses by name and marks the one equal to ApiConfig's default; ParseBean compares by
 * content, so a separate object with the same name and url is marked too.
 */
package com.github.tvbox.osc.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.tvbox.osc.R
import com.github.tvbox.osc.api.ApiConfig
import com.github.tvbox.osc.bean.ParseBean

class ParseAdapter : BaseQuickAdapter<ParseBean, BaseViewHolder>(R.layout.item_parse, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: ParseBean) {
        helper.getView<TextView>(R.id.tvName).text = item.name
        helper.itemView.isSelected = item == ApiConfig.get().defaultParse
    }
}

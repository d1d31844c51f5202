/*
 * Popup that appends a named address to the list stored under listKey, then calls update so the
 * caller can refresh and closes itself; LiveManagerAddPopup does the same for the live list.
 */
package com.github.tvbox.osc.ui.dialog

import android.content.Context
import android.view.View
import android.widget.EditText

import com.github.tvbox.osc.R
import com.github.tvbox.osc.bean.ApiManagerBean
import com.github.tvbox.osc.util.toastOnUi
import com.lxj.xpopup.core.CenterPopupView
import com.orhanobut.hawk.Hawk

open class ApiManagerAddPopup(
    context: Context,
    private val update: () -> Unit,
    private val listKey: String = "yykz_api_manager_list"
) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_api_manager_add

    override fun onCreate() {
        val etName: EditText = findViewById(R.id.etName)
        val etUrl: EditText = findViewById(R.id.etUrl)
        findViewById<View>(R.id.tvConfirm).setOnClickListener {
            val name = etName.text.toString().trim()
            val url = etUrl.text.toString().trim()
            // Both fields are trimmed first, so a blank entry like a single space is rejected and
            // nothing is stored.
            if (name.isEmpty() || url.isEmpty()) {
                context.toastOnUi("名称和地址不能为空")
                return@setOnClickListener
            }
            // The list is read, appended and written back whole; the same pair can be stored
            // twice, as nothing checks for it.
            val list = Hawk.get(listKey, ArrayList<ApiManagerBean>())
            list.add(ApiManagerBean(name, url))
            Hawk.put(listKey, list)
            update()
            dismiss()
        }
    }
}

class LiveManagerAddPopup(context: Context, update: () -> Unit) :
    ApiManagerAddPopup(context, update, "yykz_live_manager_list")

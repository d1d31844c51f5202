/*
 * Config and source-list values; being data classes they compare by content, which ParseAdapter
 * uses to mark the default parse.
 */
package com.github.tvbox.osc.bean

data class SourceBean(val key: String?, val name: String?)

data class ParseBean(val name: String, val url: String)

data class HomeMenu(val show: Boolean, val data: List<MenuData>)

data class MenuData(val name: String, val type: String, val url: String, val desc: String, val toast: Boolean)

data class ApiManagerBean(val name: String, val url: String)

package com.ue.projects.framework.uemenu.datatypes

/**
 * The parsed app menu: the [app] and [version] it is for, the "conf" settings (every value as
 * text) and the top-level entries.
 */
class MenuConfiguration {
    var app: String? = null
    var version: String? = null

    /** The "conf" settings of the menu JSON. */
    val conf: HashMap<String, String> = HashMap()

    var items: MutableList<MenuItem> = ArrayList()

    fun add(key: String, value: String) {
        conf[key] = value
    }

    fun add(item: MenuItem) {
        items.add(item)
    }

    fun isEmpty(): Boolean = items.isEmpty()
}

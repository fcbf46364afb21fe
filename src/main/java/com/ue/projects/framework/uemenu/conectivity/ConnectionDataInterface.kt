package com.ue.projects.framework.uemenu.conectivity

import android.content.Context

/**
 * Gives the menu screens the app's settings: [getConfig] answers the setting [key], or null.
 */
interface ConnectionDataInterface {
    fun getConfig(context: Context, key: String): String?
}

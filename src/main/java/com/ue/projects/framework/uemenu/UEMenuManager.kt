/*
 * Keeps one instance, created when the companion object initializes, through which callers
 * register a ConnectionDataInterface and a MobileServiceInterface and read them back later. Both
 * properties are lateinit, so reading one before its add method has run throws.
 */
package com.ue.projects.framework.uemenu

import com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface
import com.ue.projects.framework.uemenu.conectivity.MobileServiceInterface

class UEMenuManager private constructor() {

    lateinit var connectionsDataInterface: ConnectionDataInterface
    lateinit var mobileServiceDataInterface: MobileServiceInterface

    companion object {
        @Volatile
        private var INSTANCE: UEMenuManager? = null

        fun getInstance(): UEMenuManager {
            return synchronized(this) {
                INSTANCE!!
            }
        }

        /**
         * Runs as the companion initializes, after INSTANCE is set to null, so getInstance finds
         * the instance already set.
         */
        init {
            INSTANCE = UEMenuManager()
        }
    }

    fun addConnectionDataInterface(connectionsInterface: ConnectionDataInterface) {
        this.connectionsDataInterface = connectionsInterface
    }

    fun addMobibleServiceInterface(msInterface: MobileServiceInterface) {
        this.mobileServiceDataInterface = msInterface
    }

}

/*
 * Holds shared configuration for sports events in a single instance: the site, the events and
 * event-count URLs, and the analytics and connection listeners. Call initManager and both add
 * methods before reading these fields, because lateinit properties throw when read unset.
 */
package com.ue.projects.framework.ueeventosdeportivos

import com.ue.projects.framework.ueeventosdeportivos.listeners.AnalyticsListener
import com.ue.projects.framework.ueeventosdeportivos.listeners.ConnectionDataInterface

class UEDeportivosManager {

    lateinit var mSite: String
    lateinit var mUrlEventos: String
    lateinit var mUrlCountEventos: String
    lateinit var analyticsInterface: AnalyticsListener
    lateinit var connectionsDataInterface: ConnectionDataInterface


    companion object {

        /**
         * Created eagerly when the companion loads and never reassigned here, so every caller gets
         * the same object.
         */
        @Volatile private var INSTANCE: UEDeportivosManager = UEDeportivosManager()
        val instance: UEDeportivosManager
            get() {
                synchronized(this){
                    return INSTANCE
                }
            }
    }

    fun addAnalyticsInterface(aInterface: AnalyticsListener){
        this.analyticsInterface = aInterface
    }

    fun addConnectionDataInterface(connectionsInterface: ConnectionDataInterface){
        this.connectionsDataInterface = connectionsInterface
    }

    /**
     * Calling again overwrites all three values.
     */
    fun initManager(site: String, urlEventos: String, urlCountEventos: String){
        this.mSite = site
        this.mUrlEventos = urlEventos
        this.mUrlCountEventos = urlCountEventos
    }

}

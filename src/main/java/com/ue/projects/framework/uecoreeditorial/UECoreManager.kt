package com.ue.projects.framework.uecoreeditorial

import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ImageLoaderInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface

/**
 * Holds what the app supplies to the editorial screens: the image loader, the text downloads
 * and, optionally, video analytics. Reading the image loader before it is added throws
 * UninitializedPropertyAccessException.
 */
class UECoreManager private constructor() {

    lateinit var imageLoaderInterface: ImageLoaderInterface
    var connectionsDataInterface: ConnectionDataInterface? = null
    var analyticInterface: UEAnalyticInterface? = null

    fun addImageLoaderInterface(imageLoader: ImageLoaderInterface) {
        this.imageLoaderInterface = imageLoader
    }

    fun addConnectionDataInterface(connectionsInterface: ConnectionDataInterface) {
        this.connectionsDataInterface = connectionsInterface
    }

    fun addAnalyticInterface(analyticInterface: UEAnalyticInterface?) {
        this.analyticInterface = analyticInterface
    }

    companion object {
        val instance: UECoreManager by lazy { UECoreManager() }
    }
}

/*
 * Tracking contract covering setup, lifecycle start and pause, state, action and XDM event
 * tracking, Experience Cloud ID lookup, URL decoration, and an observable configured flag.
 */
package it.rcs.corriere.core.adobe

import kotlinx.coroutines.flow.StateFlow

interface AdobeService {
    fun configure()
    fun lifecycleStart()
    fun lifecyclePause()
    fun sendEvent(data: Map<String, Any?>)
    fun trackState(stateName: String, data: Map<String, String?>)
    fun trackAction(actionName: String, data: Map<String, String?>)
    val experienceCloudId: String?
    fun appendVisitorInfoForUrl(url: String, callback: (String) -> Unit)
    suspend fun awaitExperienceCloudId(timeoutMs: Long): String?
    val configured: StateFlow<Boolean>
}

package it.rcs.corriere.core.inapp.model.device

import kotlinx.serialization.Serializable

/**
 * @param browser                Browser utilizzato.
 * @param browserType            Tipo browser utilizzato.
 * @param browserMajorVersion    Versione principale browser.
 * @param deviceType             Tipo di device utilizzato.
 * @param platform               Tipo di platform utilizzato.
 * @param platformVersion        Versione platform utilizzato.
 * @param mobile                 Browser Mobile.
 */
@Serializable
data class DMBrowserCaps (
    val browser: String = "",
    val browserType: String = "",
    val browserMajorVersion: String = "",
    val deviceType: String = "",
    val platform: String = "",
    val platformVersion: String = "",
    val mobile: String = ""
)

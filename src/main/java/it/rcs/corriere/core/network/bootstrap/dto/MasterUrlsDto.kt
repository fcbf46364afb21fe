/*
 * Reads the snake_case keys main_web_domain and app_services into nullable fields, left null when
 * missing.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterUrlsDto(
    @SerialName("main_web_domain") val mainWebDomain: String? = null,
    @SerialName("app_services") val appServices: AppServicesDto? = null
)

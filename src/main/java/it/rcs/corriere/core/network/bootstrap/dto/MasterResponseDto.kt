/*
 * Models the bootstrap master configuration response for kotlinx.serialization, with each
 * top-level JSON section decoded into its own nested DTO.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterResponseDto(
    val urls: MasterUrlsDto? = null,
    val privacy: PrivacyDto? = null,
    @SerialName("webview_whitelist")
    val webviewWhitelist: WebviewWhitelistDto? = null,
    @SerialName("login_visibility")
    val loginVisibility: LoginVisibilityDto? = null,
    val subscriptions: SubscriptionsDto? = null,
    @SerialName("concurrent_access")
    val concurrentAccess: ConcurrentAccessDto? = null,
    @SerialName("video_config")
    val videoConfig: VideoConfigDto? = null,
    @SerialName("bookmarks")
    val bookmarks: BookmarksConfigDto? = null,
    @SerialName("collections")
    val collections: CollectionsConfigDto? = null,
    @SerialName("hp_settings")
    val hpSettings: HpSettingsDto? = null,
    @SerialName("audio_services")
    val audioServices: AudioServicesConfigDto? = null,
    @SerialName("vertical_video_config")
    val verticalVideoConfig: VerticalVideoConfigDto? = null,
    @SerialName("deep_link")
    val deepLink: DeepLinkConfigDto? = null,
    @SerialName("native_leaf_routing")
    val nativeLeafRouting: NativeLeafRoutingDto? = null,
    @SerialName("feature_flags")
    val featureFlags: FeatureFlagsDto? = null,
)

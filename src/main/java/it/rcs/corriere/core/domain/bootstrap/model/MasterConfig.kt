/*
 * Holds the app's bootstrap configuration as one immutable value, split into sections such as
 * service URLs, privacy text, login visibility, subscriptions and player settings. Only the first
 * seven parameters must be passed, since every later one has a default.
 */
package it.rcs.corriere.core.domain.bootstrap.model

import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig
import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags
import it.rcs.corriere.core.domain.userlocal.model.HpSettings
import it.rcs.corriere.core.domain.video.VideoPlayerConfig

/**
 * Every section may be null except excludedDeeplinkPaths, which defaults to an empty list, and
 * featureFlags, which defaults to FeatureFlags.DEFAULT.
 */
data class MasterConfig(
    val mainWebDomain: String?,
    val appServiceUrls: AppServiceUrls?,
    val privacy: Privacy?,
    val webviewWhitelist: WebviewWhitelist?,
    val loginVisibility: LoginVisibility?,
    val subscriptions: Subscriptions?,
    val concurrentAccess: ConcurrentAccess?,
    val videoPlayerConfig: VideoPlayerConfig? = null,
    val bookmarks: BookmarksConfig? = null,
    val collections: CollectionsConfig? = null,
    val hpSettings: HpSettings? = null,
    val audioServices: AudioServicesConfig? = null,
    val verticalVideoConfig: VerticalVideoConfig? = null,
    val excludedDeeplinkPaths: List<String> = emptyList(),
    val nativeLeafRouting: NativeLeafRoutingConfig? = null,
    val featureFlags: FeatureFlags = FeatureFlags.DEFAULT,
)

package it.rcs.corriere.core.data.bootstrap.mapper

import android.util.Log

import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig
import it.rcs.corriere.core.domain.audio.price.AppCarPromoDialogOptions
import it.rcs.corriere.core.domain.audio.price.AudioPriceMode
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfig
import it.rcs.corriere.core.domain.audio.price.AudioPriceTrialPeriod
import it.rcs.corriere.core.domain.audio.price.FreemiumPriceModeData
import it.rcs.corriere.core.domain.audio.price.RegistrationSuccessDialogOptions
import it.rcs.corriere.core.domain.audio.price.SponsorshipPriceModeData
import it.rcs.corriere.core.domain.bootstrap.model.AppCarAudioNewsTabConfig
import it.rcs.corriere.core.domain.bootstrap.model.AppCarConfig
import it.rcs.corriere.core.domain.bootstrap.model.AppCarHomeSection
import it.rcs.corriere.core.domain.bootstrap.model.AppCarPodcastCategory
import it.rcs.corriere.core.domain.bootstrap.model.AppCarPodcastSeries
import it.rcs.corriere.core.domain.bootstrap.model.AppCarPodcastTabConfig
import it.rcs.corriere.core.domain.bootstrap.model.AppCarSectionItem
import it.rcs.corriere.core.domain.bootstrap.model.AppCarSectionItemType
import it.rcs.corriere.core.domain.bootstrap.model.AppServiceUrls
import it.rcs.corriere.core.domain.bootstrap.model.AudioServicesConfig
import it.rcs.corriere.core.domain.bootstrap.model.BookmarksConfig
import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig
import it.rcs.corriere.core.domain.bootstrap.model.ConcurrentAccess
import it.rcs.corriere.core.domain.bootstrap.model.ListeningEndpoints
import it.rcs.corriere.core.domain.bootstrap.model.LoginVisibility
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.PlaylistEndpoints
import it.rcs.corriere.core.domain.bootstrap.model.Privacy
import it.rcs.corriere.core.domain.bootstrap.model.Subscriptions
import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig
import it.rcs.corriere.core.domain.bootstrap.model.VerticalVideoAdv
import it.rcs.corriere.core.domain.bootstrap.model.VerticalVideoAdvParam
import it.rcs.corriere.core.domain.bootstrap.model.VerticalVideoConfig
import it.rcs.corriere.core.domain.bootstrap.model.WebviewWhitelist
import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags
import it.rcs.corriere.core.domain.userlocal.model.HpSettings
import it.rcs.corriere.core.domain.video.VideoPlayerConfig
import it.rcs.corriere.core.network.bootstrap.dto.AppCarAudioNewsTabConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.AppCarConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.AppCarHomeSectionDto
import it.rcs.corriere.core.network.bootstrap.dto.AppCarPodcastCategoryDto
import it.rcs.corriere.core.network.bootstrap.dto.AppCarPodcastSeriesDto
import it.rcs.corriere.core.network.bootstrap.dto.AppCarPodcastTabConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.AppCarPromoDialogOptionsDto
import it.rcs.corriere.core.network.bootstrap.dto.AppCarSectionItemDto
import it.rcs.corriere.core.network.bootstrap.dto.AppServicesDto
import it.rcs.corriere.core.network.bootstrap.dto.AudioPriceRulesConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.AudioServicesConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.BookmarksConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.CollectionsConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.ConcurrentAccessDto
import it.rcs.corriere.core.network.bootstrap.dto.DeepLinkConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.FeatureFlagsDto
import it.rcs.corriere.core.network.bootstrap.dto.FreemiumPriceModeDataDto
import it.rcs.corriere.core.network.bootstrap.dto.HpSettingsDto
import it.rcs.corriere.core.network.bootstrap.dto.ListeningEndpointsDto
import it.rcs.corriere.core.network.bootstrap.dto.LoginVisibilityDto
import it.rcs.corriere.core.network.bootstrap.dto.MasterResponseDto
import it.rcs.corriere.core.network.bootstrap.dto.MasterUrlsDto
import it.rcs.corriere.core.network.bootstrap.dto.NativeLeafRoutingDto
import it.rcs.corriere.core.network.bootstrap.dto.PlaylistEndpointsDto
import it.rcs.corriere.core.network.bootstrap.dto.PrivacyDto
import it.rcs.corriere.core.network.bootstrap.dto.RegistrationSuccessDialogOptionsDto
import it.rcs.corriere.core.network.bootstrap.dto.SponsorshipPriceModeDataDto
import it.rcs.corriere.core.network.bootstrap.dto.SubscriptionsDto
import it.rcs.corriere.core.network.bootstrap.dto.VersionControlDto
import it.rcs.corriere.core.network.bootstrap.dto.VerticalVideoAdvDto
import it.rcs.corriere.core.network.bootstrap.dto.VerticalVideoAdvParamDto
import it.rcs.corriere.core.network.bootstrap.dto.VerticalVideoConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.VideoConfigDto
import it.rcs.corriere.core.network.bootstrap.dto.WebviewWhitelistDto

/** Maps MasterConfig DTO → domain, with null defaults and validation. */
object MasterMapper {

    /**
     * Shared log tag for every warning and debug line this object writes.
     */
    private const val TAG = "MasterMapper"

    fun toDomain(dto: MasterResponseDto): MasterConfig = MasterConfig(
        mainWebDomain = dto.urls?.mainWebDomain,
        appServiceUrls = dto.urls?.appServices?.let { toDomain(it) },
        privacy = dto.privacy?.let { toDomain(it) },
        webviewWhitelist = dto.webviewWhitelist?.let { toDomain(it) },
        loginVisibility = dto.loginVisibility?.let { toDomain(it) },
        subscriptions = dto.subscriptions?.let { toDomain(it) },
        concurrentAccess = dto.concurrentAccess?.let { toDomain(it) },
        videoPlayerConfig = dto.videoConfig?.let { toDomain(it) },
        bookmarks = dto.bookmarks?.let { toDomain(it) },
        collections = dto.collections?.let { toDomain(it) },
        hpSettings = dto.hpSettings?.let { toDomain(it) },
        audioServices = dto.audioServices?.let { toDomain(it) },
        verticalVideoConfig = dto.verticalVideoConfig?.let { toDomain(it) },
        // Empty list when the block is absent — NOT an error.
        excludedDeeplinkPaths = dto.deepLink.toExcludedDeeplinkPaths(),
        nativeLeafRouting = dto.nativeLeafRouting?.toDomain(),
        featureFlags = dto.featureFlags.toDomain(),
    )

    /**
     * Maps the wire `feature_flags` block onto the domain flag object. A
     * whole-block `null` → [FeatureFlags.DEFAULT]; an individual `null` leaf →
     * that flag's default.
     */
    private fun FeatureFlagsDto?.toDomain(): FeatureFlags {
        // Example: a DTO with textSizeSettingsEnabled = true and podcastFollowEnabled = null
        // yields a true text-size flag and the follow flag from FeatureFlags.DEFAULT.
        if (this == null) return FeatureFlags.DEFAULT
        // Each flag falls back on its own, so a partly filled block never resets the flags that
        // were sent.
        return FeatureFlags(
            textSizeSettingsEnabled = textSizeSettingsEnabled
                ?: FeatureFlags.DEFAULT.textSizeSettingsEnabled,
            podcastFollowEnabled = podcastFollowEnabled
                ?: FeatureFlags.DEFAULT.podcastFollowEnabled,
        )
    }

    /**
     * Each field is sanitised independently, and one bad entry never discards the rest. Example:
     * local_editions {" Milano ": "Milano", "a b": "x"} becomes {"milano": "milano"}, because the
     * space in "a b" fails the token pattern.
     */
    private fun NativeLeafRoutingDto.toDomain(): NativeLeafRoutingConfig {
        // Robustness chain applied field-by-field:
        //   1. trim + lowercase on map keys + values;
        //   2. drop (with a warning) entries that don't match the token
        //      shape (lowercase, alnum + dash).
        val sanitisedEditions = localEditions
            .mapNotNull { (rawKey, rawValue) ->
                val key = rawKey.sanitizeRoutingToken(ROUTING_TOKEN_PATTERN) ?: run {
                    // The rejected raw key is not included in the message, only the fact that it
                    // was dropped.
                    Log.w(TAG, "native_leaf_routing.local_editions has an invalid key — dropped")
                    return@mapNotNull null
                }
                val value = rawValue.sanitizeRoutingToken(ROUTING_TOKEN_PATTERN) ?: run {
                    // By this point the key has passed sanitising, so the logged key is the
                    // normalised form.
                    Log.w(TAG, "native_leaf_routing.local_editions[$key] has an invalid segment — dropped")
                    return@mapNotNull null
                }
                // If two raw keys normalise to the same token, such as "Roma" and "roma ", toMap
                // keeps the pair that comes last.
                key to value
            }
            .toMap()

        // Hosts may contain dots, so they are checked against the looser host pattern. Collecting
        // into a set merges entries that differ only by case or surrounding spaces, for example
        // "A.B-C" and " a.b-c ".
        val sanitisedVideoHosts = videoHosts
            .mapNotNull { raw ->
                raw.sanitizeRoutingToken(ROUTING_VIDEO_HOST_PATTERN) ?: run {
                    Log.w(TAG, "native_leaf_routing.video_hosts has an invalid label — dropped")
                    null
                }
            }
            .toSet()

        // §excluded_paths — strict on shape (reject empty and bare-`/`,
        // normalise a missing leading `/`); lenient on case (lowercased).
        val sanitisedExcludedPaths = excludedPaths
            .mapNotNull { raw ->
                sanitizeExcludedPathPrefix(raw)
            }
            .toSet()

        // The sanitised path prefixes are passed as extraExcludedPathPrefixes. Order among them is
        // not kept, because they were collected into a set.
        return NativeLeafRoutingConfig(
            localEditions = sanitisedEditions,
            videoHosts = sanitisedVideoHosts,
            extraExcludedPathPrefixes = sanitisedExcludedPaths,
        )
    }

    /**
     * Excluded-paths sanitiser — distinct from the slug sanitiser because
     * the token shape is a full URL path, not a single host segment.
     */
    private fun sanitizeExcludedPathPrefix(raw: String): String? {
        // Trimming and lowercasing happen before any check, so an entry of only spaces counts as
        // blank. Example: " Foo/Bar " becomes "foo/bar".
        val trimmed = raw.trim().lowercase()
        if (trimmed.isEmpty()) {
            Log.w(TAG, "native_leaf_routing.excluded_paths has a blank entry — dropped")
            return null
        }
        // A missing leading `/` is recoverable: prepend it.
        val normalised = if (trimmed.startsWith(PATH_SEPARATOR)) trimmed else {
            // The entry is still kept after this warning. For example, "foo/bar" is stored as
            // "/foo/bar".
            Log.w(TAG, "native_leaf_routing.excluded_paths entry is missing the leading '/' — normalised")
            "/$trimmed"
        }
        // Bare-`/` guard — would exclude every path.
        if (NativeLeafRoutingConfig.isDegeneratePathPrefix(normalised)) {
            // The degenerate check runs after the slash is prepended, so it tests exactly the
            // string that would otherwise be stored.
            Log.w(TAG, "native_leaf_routing.excluded_paths has a bare '/' entry (would exclude every path) — dropped")
            return null
        }
        return normalised
    }

    /**
     * Returns the trimmed, lowercased token, or null when it is empty or the pattern does not
     * match. Regex.matches needs the whole string to match, so "a_b" fails while "  Ab-1 " passes
     * as "ab-1".
     */
    private fun String.sanitizeRoutingToken(pattern: Regex): String? {
        val token = trim().lowercase()
        if (token.isEmpty()) return null
        return token.takeIf { pattern.matches(it) }
    }

    /**
     * Token shapes for routing entries: lowercase alnum + dash (plus dots
     * for video hosts).
     */
    private val ROUTING_TOKEN_PATTERN = Regex("^[a-z0-9-]+$")
    /**
     * Both patterns are initialised when the object is first loaded, before any mapping call can
     * run, so declaring them below the functions that use them is harmless.
     */
    private val ROUTING_VIDEO_HOST_PATTERN = Regex("^[a-z0-9.-]+$")

    /**
     * Used only by the leading-slash test in sanitizeExcludedPathPrefix.
     */
    private const val PATH_SEPARATOR = "/"

    /**
     * Maps the optional `deep_link` block of the master payload to the flat
     * excluded-paths list. A missing block means there's nothing to exclude.
     *
     * Per-entry validation: blank (after `trim()`) entries are dropped with
     * a debug log; the survivors are returned trimmed.
     */
    private fun DeepLinkConfigDto?.toExcludedDeeplinkPaths(): List<String> {
        // Unlike the routing paths, these entries are not lowercased, not given a leading slash
        // and not deduplicated. Wire order is kept.
        if (this == null) return emptyList()
        // Example: [" /a ", "", "/b", "/b"] becomes ["/a", "/b", "/b"].
        return excludedPaths.mapNotNull { raw ->
            val trimmed = raw.trim()
            if (trimmed.isEmpty()) {
                Log.d(TAG, "deep_link.excluded_paths contains a blank entry — dropped")
                null
            } else {
                trimmed
            }
        }
    }

    /**
     * Most service URLs are copied unchanged, including blank values. Only the last four fields
     * are checked for blanks.
     */
    private fun toDomain(dto: AppServicesDto) = AppServiceUrls(
        structure = dto.structure,
        catalog = dto.catalog,
        versionControl = dto.versionControl,
        forYouList = dto.forYouList,
        topicSubscriptions = dto.topicSubscriptions,
        manageCookies = dto.manageCookies,
        createJwt = dto.createJwt,
        vaCreateJwt = dto.vaCreateJwt,
        newslettersList = dto.newslettersList,
        newsletterSubscriptionsStatus = dto.newsletterSubscriptionsStatus,
        newsletterSubscribe = dto.newsletterSubscribe,
        newsletterUnsubscribe = dto.newsletterUnsubscribe,
        booksIndex = dto.booksIndex,
        notificationTopicsList = dto.notificationTopicsList,
        firebaseInstance = dto.firebaseInstance,
        notificationsFeed = dto.notificationsFeed,
        localSections = dto.localSections,
        // blank → null → fallback in the consumer
        advConfig = dto.advConfig?.takeIf { it.isNotBlank() } ?: run {
            // The warning fires only when the field was sent but is blank. A missing field becomes
            // null without any log.
            if (dto.advConfig != null) {
                Log.w(TAG, "adv_config is blank — falling back to null (consumer will use hardcoded fallback URL)")
            }
            null
        },
        appCarConfigUrl = dto.appCarConfig?.takeIf { it.isNotBlank() }, // blank → null
        audioPriceRulesConfigUrl = dto.audioPriceRulesConfig?.takeIf { it.isNotBlank() }, // blank → null
        pollVoteBaseUrl = dto.pollVote?.takeIf { it.isNotBlank() }, // blank → null
    )

    /**
     * A straight field copy with no normalisation. The same holds for the privacy, whitelist,
     * login, subscriptions, concurrent-access, bookmark, collection, playlist and listening
     * mappers below, so blank strings from those blocks reach the domain unchanged.
     */
    private fun toDomain(dto: HpSettingsDto) = HpSettings(
        getSettings = dto.getSettings,
        saveSettings = dto.saveSettings,
    )

    private fun toDomain(dto: PrivacyDto) = Privacy(
        title = dto.title,
        disclaimer = dto.disclaimer,
    )

    private fun toDomain(dto: WebviewWhitelistDto) = WebviewWhitelist(
        whitelistPaths = dto.whitelistPaths,
        urlExceptions = dto.urlExceptions,
    )

    private fun toDomain(dto: LoginVisibilityDto) = LoginVisibility(
        facebook = dto.facebook,
        google = dto.google,
        apple = dto.apple,
    )

    private fun toDomain(dto: SubscriptionsDto) = Subscriptions(
        pids = dto.pids,
        fullSubPids = dto.fullSubPids,
        supportedCountries = dto.supportedCountries,
    )

    private fun toDomain(dto: ConcurrentAccessDto) = ConcurrentAccess(
        concurrentAccessEnabled = dto.concurrentAccessEnabled,
        concurrentCheckInterval = dto.concurrentCheckInterval,
    )

    /**
     * Only a null live player id is replaced with the fixed default. A blank string is passed
     * through as is. The wire field videoNative becomes videoNativeEnabled.
     */
    private fun toDomain(dto: VideoConfigDto) = VideoPlayerConfig(
        dailyMotionPlayerId = dto.dailyMotionPlayerId,
        dailyMotionPlayerIdLive = dto.dailyMotionPlayerIdLive ?: "xoldu",
        videoNativeEnabled = dto.videoNative,
    )

    private fun toDomain(dto: BookmarksConfigDto) = BookmarksConfig(
        add = dto.add,
        remove = dto.remove,
        list = dto.list,
        details = dto.details,
    )

    private fun toDomain(dto: CollectionsConfigDto) = CollectionsConfig(
        create = dto.create,
        list = dto.list,
        update = dto.update,
        delete = dto.delete,
        addBookmark = dto.addBookmark,
        removeBookmark = dto.removeBookmark,
        getBookmarks = dto.getBookmarks,
        checkBookmark = dto.checkBookmark,
    )

    /**
     * Each endpoint group is null when its sub-block is absent. The presence of one does not
     * depend on the other.
     */
    private fun toDomain(dto: AudioServicesConfigDto) = AudioServicesConfig(
        playlist = dto.playlist?.let { toDomain(it) },
        listening = dto.listening?.let { toDomain(it) },
    )

    /**
     * The nested adv block is mapped by the VerticalVideoAdvDto overload below, which filters its
     * params.
     */
    private fun toDomain(dto: VerticalVideoConfigDto) = VerticalVideoConfig(
        // Blank strings are treated as "not configured" and collapse to null.
        playlistId = dto.playlistId?.takeIf { it.isNotBlank() },
        dailymotionPlayerId = dto.dailymotionPlayerId?.takeIf { it.isNotBlank() },
        pesAdPlayerId = dto.pesAdPlayerId?.takeIf { it.isNotBlank() },
        playerPreview = dto.playerPreview?.takeIf { it.isNotBlank() },
        verticalVideoPagesPlayer = dto.verticalVideoPagesPlayer?.takeIf { it.isNotBlank() },
        adv = dto.adv?.let { toDomain(it) },
    )

    /**
     * A missing params list is treated as empty, so params is never null.
     */
    private fun toDomain(dto: VerticalVideoAdvDto): VerticalVideoAdv {
        val rawParams = dto.params.orEmpty()
        // Example: [{key: "pos", value: null}, {key: " ", value: "x"}] becomes [("pos", "")]. Keys
        // are not trimmed, so " pos" would be kept with its space.
        val params = rawParams.mapNotNull { p ->
            val key = p.key?.takeIf { it.isNotBlank() }
            if (key == null) {
                Log.d(TAG, "vertical_video_config.adv.params contains a blank key — dropped")
                null
            } else {
                VerticalVideoAdvParam(key = key, value = p.value.orEmpty())
            }
        }
        // cadence and maxVerticalScroll are copied without any range check.
        return VerticalVideoAdv(
            dynamicIu = dto.dynamiciu?.takeIf { it.isNotBlank() }, // blank → null = "absent on wire"
            // Preserves wire order and repeated keys.
            params = params,
            cadence = dto.cadence,
            maxVerticalScroll = dto.maxVerticalScroll,
            keyvalues2 = dto.keyvalues2?.takeIf { it.isNotBlank() },
            plcmt = dto.plcmt?.takeIf { it.isNotBlank() },
            cmsid = dto.cmsid?.takeIf { it.isNotBlank() },
        )
    }

    private fun toDomain(dto: PlaylistEndpointsDto) = PlaylistEndpoints(
        add = dto.add,
        remove = dto.remove,
        check = dto.check,
        list = dto.list,
    )

    private fun toDomain(dto: ListeningEndpointsDto) = ListeningEndpoints(
        update = dto.update,
        remove = dto.remove,
        check = dto.check,
        list = dto.list,
    )

    /**
     * Public entry point mapping a raw [AppCarConfigDto] into the domain
     * [AppCarConfig]. Malformed entries are dropped, valid ones preserved.
     */
    fun toAppCarConfig(dto: AppCarConfigDto): AppCarConfig = dto.toDomain()

    /**
     * A missing section list becomes empty. Sections that fail validation are left out while the
     * order of the survivors is kept. Each tab config stays null when its block is absent.
     */
    private fun AppCarConfigDto.toDomain(): AppCarConfig {
        val sections = homePageSections.orEmpty().mapNotNull { it.toDomainOrNull() }
        val podcastTab = podcastTabConfig?.toDomain()
        val audioNewsTab = audioNewsTabConfig?.toDomain()
        return AppCarConfig(
            homePageSections = sections,
            podcastTab = podcastTab,
            audioNewsTab = audioNewsTab,
        )
    }

    /**
     * A name is required; a section without one is dropped entirely. The name is checked for blank
     * but not trimmed.
     */
    private fun AppCarHomeSectionDto.toDomainOrNull(): AppCarHomeSection? {
        val name = name?.takeIf { it.isNotBlank() } ?: run {
            Log.w(TAG, "app_car_config: dropping home section with blank name")
            return null
        }
        val remoteUrl = remoteUrl?.takeIf { it.isNotBlank() }
        // Items go through the public toAppCarSectionItems, so sections and direct callers apply
        // the same item rules.
        val sectionItems = toAppCarSectionItems(items.orEmpty())
        return AppCarHomeSection(
            name = name,
            items = sectionItems,
            remoteUrl = remoteUrl,
        )
    }

    /**
     * Public so a caller can map a bare item list. The type is validated before the id, so an item
     * with an unknown type and a blank id logs only the type warning. Example: [{type: unknown,
     * id: "1"}, {type: valid, id: ""}, {type: valid, id: "7", name: null}] keeps only the last
     * item, with the name "".
     */
    fun toAppCarSectionItems(dtos: List<AppCarSectionItemDto>): List<AppCarSectionItem> =
        dtos.mapNotNull { dto ->
            val itemType = AppCarSectionItemType.fromWire(dto.type) ?: run {
                Log.w(TAG, "app_car_config: dropping section item with unknown type=${dto.type}")
                return@mapNotNull null
            }
            val id = dto.id?.takeIf { it.isNotBlank() } ?: run {
                Log.w(TAG, "app_car_config: dropping section item type=${dto.type} with blank id")
                return@mapNotNull null
            }
            AppCarSectionItem(
                name = dto.name.orEmpty(),
                imageUri = dto.imageUri?.takeIf { it.isNotBlank() },
                id = id,
                type = itemType,
            )
        }

    /**
     * Highlight series and categories are filtered with their own OrNull mappers. An invalid entry
     * is skipped without affecting its siblings.
     */
    private fun AppCarPodcastTabConfigDto.toDomain(): AppCarPodcastTabConfig {
        val highlights = highlightsSeries.orEmpty().mapNotNull { it.toDomainOrNull() }
        val cats = categories.orEmpty().mapNotNull { it.toDomainOrNull() }
        // - `tabName.isNullOrBlank() → null`.
        // - `itemsLimit > 0` rejects 0/negative wire input as a "no bound"
        //   sentinel (null).
        val mappedTabName = tabName.takeIf { it.isNullOrBlank().not() }
        // Example: an itemsLimit of 0 or -3 becomes null, and 5 stays 5.
        val mappedLimit = itemsLimit?.takeIf { it > 0 }
        // Defaults to `false` when absent.
        val mappedShowContinueToListen = showContinueToListen ?: false
        // Blank/absent collapses to `null`.
        val mappedTabCategoryId = tabCategoryId?.takeIf { it.isNotBlank() }
        return AppCarPodcastTabConfig(
            highlightsSeries = highlights,
            categories = cats,
            tabName = mappedTabName,
            itemsLimit = mappedLimit,
            showContinueToListen = mappedShowContinueToListen,
            tabCategoryId = mappedTabCategoryId,
        )
    }

    /**
     * The id is the only required field. A category whose series are all dropped is still kept,
     * with an empty series list.
     */
    private fun AppCarPodcastCategoryDto.toDomainOrNull(): AppCarPodcastCategory? {
        val catId = id?.takeIf { it.isNotBlank() } ?: run {
            Log.w(TAG, "app_car_config: dropping podcast category with blank id")
            return null
        }
        return AppCarPodcastCategory(
            name = name.orEmpty(),
            id = catId,
            series = series.orEmpty().mapNotNull { it.toDomainOrNull() },
        )
    }

    /**
     * The id is checked for blank but not trimmed. A null title becomes "", not null.
     */
    private fun AppCarPodcastSeriesDto.toDomainOrNull(): AppCarPodcastSeries? {
        val seriesId = id?.takeIf { it.isNotBlank() } ?: run {
            Log.w(TAG, "app_car_config: dropping podcast series with blank id")
            return null
        }
        // Blank optional strings collapse to `null`; missing booleans default to `false`.
        return AppCarPodcastSeries(
            id = seriesId,
            title = title.orEmpty(),
            artworkUrl = artworkUrl?.takeIf { it.isNotBlank() },
            premium = premium ?: false,
            author = author?.takeIf { it.isNotBlank() },
            isRecurring = isRecurring ?: false,
        )
    }

    /**
     * Follows the same rules as the podcast tab, without highlight or category lists.
     */
    private fun AppCarAudioNewsTabConfigDto.toDomain(): AppCarAudioNewsTabConfig =
        AppCarAudioNewsTabConfig(
            // Blank strings collapse to `null` ("no override").
            tabCategoryId = tabCategoryId?.takeIf { it.isNotBlank() },
            tabName = tabName?.takeIf { it.isNotBlank() },
            // Reject ≤ 0 wire input as the "no bound" sentinel.
            itemsLimit = itemsLimit?.takeIf { it > 0 },
            showContinueToListen = showContinueToListen ?: false,
        )

    /**
     * Maps the `version_control` DTO, collapsing blank strings to `null` so
     * consumers have a single null-check path. A missing `forceUpdate`
     * defaults to `false`.
     */
    fun toVersionControlConfig(dto: VersionControlDto): VersionControlConfig =
        VersionControlConfig(
            minimumSupportedVersion = dto.minimumSupportedVersion,
            title = dto.title?.takeIf { it.isNotBlank() },
            alert = dto.alert?.takeIf { it.isNotBlank() },
            forceUpdate = dto.forceUpdate ?: false,
            storePackageName = dto.storePackageName?.takeIf { it.isNotBlank() },
            positiveButton = dto.positiveButton?.takeIf { it.isNotBlank() },
            negativeButton = dto.negativeButton?.takeIf { it.isNotBlank() },
        )

    /**
     * The public wrapper for the private overload, so callers outside this object can map the
     * standalone price-rules payload.
     */
    fun toAudioPriceRulesConfig(dto: AudioPriceRulesConfigDto): AudioPriceRulesConfig = toDomain(dto)

    /**
     * Maps a [AudioPriceRulesConfigDto] to its domain shape. Unknown enum
     * tokens log a warning and the field is left as `null`; an absent token
     * maps to `null` without a log.
     */
    private fun toDomain(dto: AudioPriceRulesConfigDto) = AudioPriceRulesConfig(
        audioPriceMode = AudioPriceMode.fromWire(dto.audioPriceMode).also { mode ->
            if (dto.audioPriceMode != null && mode == null) {
                // This logs only when a token was sent and fromWire returned null for it. Either
                // way the field ends up null.
                Log.w(
                    TAG,
                    "audio_price_rules_config: unknown audioPriceMode=${dto.audioPriceMode} " +
                        "→ null (FREEMIUM default)",
                )
            }
        },
        freemiumPriceModeData = dto.freemiumPriceModeData?.let { toDomain(it) },
        sponsorshipPriceModeData = dto.sponsorshipPriceModeData?.let { toDomain(it) },
    )

    /**
     * The trial-period token is handled like the price mode: null on an unknown or missing token,
     * and a warning only for an unknown one.
     */
    private fun toDomain(dto: FreemiumPriceModeDataDto) = FreemiumPriceModeData(
        audioPriceTrialPeriod = AudioPriceTrialPeriod.fromWire(dto.audioPriceTrialPeriod).also { period ->
            if (dto.audioPriceTrialPeriod != null && period == null) {
                // Duration and play limit are copied below without a range or consistency check
                // against the period.
                Log.w(
                    TAG,
                    "audio_price_rules_config: unknown audioPriceTrialPeriod=" +
                        "${dto.audioPriceTrialPeriod} → null (no reset)",
                )
            }
        },
        audioPriceTrialPeriodDuration = dto.audioPriceTrialPeriodDuration,
        freemiumMaxPlayLimit = dto.freemiumMaxPlayLimit,
        appCarPriceErrorMessage = dto.appCarPriceErrorMessage?.takeIf { it.isNotBlank() },
    )

    /**
     * Both dialog flags default to false when absent. Each options block is mapped only when
     * present, whatever the value of its flag.
     */
    private fun toDomain(dto: SponsorshipPriceModeDataDto) = SponsorshipPriceModeData(
        appCarPriceErrorMessage = dto.appCarPriceErrorMessage?.takeIf { it.isNotBlank() },
        showAppCarPromoDialog = dto.showAppCarPromoDialog ?: false,
        showRegistrationSuccessDialog = dto.showRegistrationSuccessDialog ?: false,
        appCarPromoDialogOptions = dto.appCarPromoDialogOptions?.let { toDomain(it) },
        registrationSuccessDialogOptions = dto.registrationSuccessDialogOptions?.let { toDomain(it) },
    )

    /**
     * Every text field collapses blank to null on its own, so a dialog can carry only some of its
     * texts.
     */
    private fun toDomain(dto: AppCarPromoDialogOptionsDto) = AppCarPromoDialogOptions(
        title = dto.title?.takeIf { it.isNotBlank() },
        description = dto.description?.takeIf { it.isNotBlank() },
        primaryButtonText = dto.primaryButtonText?.takeIf { it.isNotBlank() },
        secondaryButtonText = dto.secondaryButtonText?.takeIf { it.isNotBlank() },
        secondaryButtonLabelText = dto.secondaryButtonLabelText?.takeIf { it.isNotBlank() },
        terziaryButtonText = dto.terziaryButtonText?.takeIf { it.isNotBlank() },
        showSponsorIcon = dto.showSponsorIcon ?: false,
    )

    /**
     * Follows the same blank-to-null and false-default rules as the promo dialog, for its smaller
     * set of fields.
     */
    private fun toDomain(dto: RegistrationSuccessDialogOptionsDto) =
        RegistrationSuccessDialogOptions(
            title = dto.title?.takeIf { it.isNotBlank() },
            description = dto.description?.takeIf { it.isNotBlank() },
            primaryButtonText = dto.primaryButtonText?.takeIf { it.isNotBlank() },
            showSponsorIcon = dto.showSponsorIcon ?: false,
        )
}

/*
 * Builds the settings used for WebViews and the script config passed to them. ConfigFactory.create
 * merges the user's Settings, optional remote settings and four random draws into one
 * WebViewBaseConfig, and ConfigDefaults fills in every value neither side supplies. A built
 * instance then derives the wrap script URL from wrapBaseUrl and the property id.
 * withConfigForAllWebViews serializes its MetricsConfig together with a markers snapshot into a
 * JSON string, and pairs that string with the instance in a WebViewConfigPair. All properties are
 * read-only after construction, so later calls read the values create chose.
 */
package com.confiant.android.sdk

import android.net.Uri
import java.net.MalformedURLException
import java.net.URL

/**
 * Holds the resolved flags, rates, modes and URLs for one SDK setup. Instances are normally
 * produced by ConfigFactory.create rather than built by hand.
 */
internal class WebViewBaseConfig(
    val propertyId: PropertyId,
    val enabled: Boolean,
    val detectionEnabled: Boolean,
    val cacheTtl: TimeInterval,
    val slotMatchingEnabled: Boolean,
    val reportingEnabled: Boolean,
    val adReporterEnabled: Boolean,
    val reporterMode: AdReporter.Mode,
    val blockedErrors: Set<Error.Errors>,
    val detectionMode: DetectionObserving.Mode,
    val debugEnabled: Boolean,
    val verboseEnabled: Boolean,
    val analyticsEnabled: Boolean,
    val wrapScriptEnabled: Boolean,
    val visibilityEnabled: Boolean,
    val scanningEnabled: Boolean,
    val metricsEnabled: Boolean,
    val allowedSizes: IntArray,
    val samplingRate: Double,
    val sampleEnabled: Boolean,
    val scanRate: Double,
    val scanEnabled: Boolean,
    val threshold: Double?,
    val maxThreshold: Double?,
    val matchingMode: SlotMatching.Configuration.Mode,
    val inclusionPolicy: InclusionPolicy,
    val logLevel: UrlRegexList,
    val webViewLogLevel: UrlRegexList,
    val reportUrl: URL,
    val allowedHosts: Array<String>?,
    val metricsUrl: URL,
    val wrapBaseUrl: URL,
    val metricsConfig: MetricsConfig,
) {

    @Throws(MalformedURLException::class)
    fun wrapScriptUrl(versionScanningScriptAPI: VersionScanningScriptAPI): URL {
        // URL has no path builder, so the base is round-tripped through its string form into an
        // android.net.Uri builder.
        val builder = Uri.parse(wrapBaseUrl.toString()).buildUpon()
        // appendPath percent-encodes the segment, so a "/" inside the property id stays within
        // this one segment.
        builder.appendPath(propertyId.value)
        builder.appendPath("sdk")
        // version of the scanning script API
        builder.appendPath("38")
        builder.appendPath("wrap.js")
        // Segments are joined in the order they were appended, so reordering the appendPath calls
        // changes the URL path.
        val urlString = builder.build().toString()
        // Falls back to the base URL when the built one is malformed
        return try {
            // java.net.URL throws MalformedURLException when it cannot parse the string, for
            // example on an unknown protocol.
            URL(urlString)
        } catch (e: MalformedURLException) {
            // The fallback is the bare base URL, without the property id or any script path.
            wrapBaseUrl
        }
    }

    /**
     * Never fails. If encoding or UTF-8 decoding fails, the config for all WebViews is
     * WebViewScripts.Config.EMPTY.
     */
    fun withConfigForAllWebViews(markers: Markers.Snapshot): WebViewConfigPair {
        // Every options value below comes from this one MetricsConfig built in create; only the
        // markers source comes from the argument.
        val config = metricsConfig
        // Input arguments are positional, so their order must match the Input constructor.
        val encoded = JsonEncoding.encode(
            WebViewScripts.Config.Input(
                propertyId,
                config.metricsServer,
                markers.source,
                config.pageOptions,
                config.slotOptions,
                config.scriptOptions,
                config.maxQueueTime,
                config.customProperties,
                config.userProperties,
                config.scanOptions,
                config.blockOptions,
                config.reportOptions,
                config.renderOptions,
                config.visibilityOptions,
                config.networkOptions,
                config.timingOptions,
                config.debugOptions,
                config.extraOptions,
            ),
            WebViewConfigInputMapper(),
        )
        // Two stages can fail: JSON encoding into bytes, then UTF-8 decoding of those bytes.
        // Either failure is wrapped in ConfigInWebViewGeneratingFailed. The casts assume encode
        // yields a ByteArray and decodeUtf8 yields a String.
        val generated = when (encoded) {
            is Result.Success -> when (val decoded = JsonEncoding.decodeUtf8(encoded.value as ByteArray)) {
                is Result.Success -> Result.Success(WebViewScripts.Config(decoded.value as String))
                is Result.Failure -> Result.Failure(
                    Error.ConfigInWebViewGeneratingFailed.from(decoded.error as Error)
                )
            }
            is Result.Failure -> Result.Failure(
                Error.ConfigInWebViewGeneratingFailed.from(encoded.error as Error)
            )
        }
        // The failure wrapped in ConfigInWebViewGeneratingFailed goes no further than this point;
        // only EMPTY is kept.
        val configForAllWebViews = when (generated) {
            is Result.Success -> generated.value as WebViewScripts.Config
            is Result.Failure -> WebViewScripts.Config.EMPTY
        }
        // The pair references this instance itself, not a copy.
        return WebViewConfigPair(this, configForAllWebViews)
    }

    /**
     * Returns the receiver unchanged, so callers share the same instance.
     */
    fun baseConfig(): WebViewBaseConfig = this

    /**
     * Stateless factory; its output depends only on its arguments and the ConfigDefaults values.
     */
    object ConfigFactory {

        /**
         * rd, variant, url and wrd are draws compared with strict "<" against rates, so a rate of
         * 0.0 disables its flag for any non-negative draw.
         */
        @Throws(MalformedURLException::class)
        fun create(
            user: Settings,
            remoteSettings: RemoteSettings.Root?,
            maxQueueTime: Int,
            rd: Double,
            variant: Double,
            url: Double,
            wrd: Double,
        ): WebViewBaseConfig {
            // Declared without initializers; each branch below assigns both exactly once, which
            // Kotlin's definite-assignment check enforces.
            val integrationMode: IntegrationMode
            val propertyId: PropertyId
            // Without remote settings, the mode is InApp and the user's property id is used. With
            // them, the remote property id wins, and a null common gives InApp.
            if (remoteSettings == null) {
                integrationMode = IntegrationMode.InApp
                propertyId = user.propertyId
            } else {
                // A remote property id is used even when common is null, so the property id and
                // the integration mode can come from different sources.
                integrationMode = remoteSettings.common?.integrationMode ?: IntegrationMode.InApp
                propertyId = remoteSettings.propertyId ?: user.propertyId
            }

            // Null when remote settings are absent or carry no common block. In that case every
            // later common?. read falls back to its default.
            val common = remoteSettings?.common

            // A null result means full rollout (1.0).
            val rolloutCoefficient = (IntegrationMode.resolve(
                integrationMode,
                user.rolloutRate,
                common?.rolloutRate
            ) as Double?) ?: 1.0

            // Client-side detection defaults to on when resolve yields null.
            val clientDetection = (IntegrationMode.resolve(
                integrationMode,
                user.detectionEnabled,
                common?.detectionEnabled
            ) as Boolean?) ?: true

            // With rolloutRate 0.25, rd 0.1 enables and rd 0.3 disables.
            val remoteSettingsEnabled = rd < rolloutCoefficient

            // Cast to a nullable JsonElement, so a null result is passed on to MetricsConfig
            // as-is. userProperties, by contrast, always comes from the user settings, whatever
            // the integration mode.
            val customProperties = IntegrationMode.resolve(
                integrationMode,
                user.customProperties,
                common?.customProperties
            ) as JsonElement<*>?
            val userProperties = user.userProperties

            // Only the user settings choose the reporter and detection modes; remote settings
            // never set them.
            val reporterMode = user.reporterMode ?: DEFAULT_REPORTER_MODE
            val detectionMode = user.detectionMode ?: DEFAULT_DETECTION_MODE

            // The when covers both reporter modes without an else branch, so a new mode will not
            // compile until it is handled here.
            val slotMatchingEnabled = when (reporterMode) {
                AdReporter.Mode.WithSlotMatching -> true
                AdReporter.Mode.WithoutSlotMatching -> false
            }

            // Only the Disabled detection mode rules slot matching out.
            val slotMatchingPossible = when (detectionMode) {
                is DetectionObserving.Mode.Disabled -> false
                is DetectionObserving.Mode.WithoutSlotMatching,
                is DetectionObserving.Mode.WithSlotMatching -> true
            }

            // Heuristics are off only when the reporter mode is WithoutSlotMatching and the
            // detection mode is Disabled. With the default reporter mode, they are always on.
            val slotMatching = if (slotMatchingEnabled || slotMatchingPossible) {
                // With the defaults (WithSlotMatching, Disabled), the first condition holds, so
                // this branch is taken.
                SlotMatching.Configuration.Mode.MatchingWithHeuristics
            } else {
                // Reached only with reporter mode WithoutSlotMatching together with detection mode
                // Disabled.
                SlotMatching.Configuration.Mode.Disabled
            }

            // The same base URL feeds both reportUrl and MetricsConfig.metricsServer.
            val reportBaseUrl = common?.reportBaseUrl ?: PROTECTED_BY_URL

            // These rates default to 0.0, so each flag stays off unless remote settings supply a
            // rate.
            val samplingEnabled = variant < (common?.slotMatchingRate ?: 0.0)
            // The url draw gates reportingEnabled. For example, reportingRate 0.2 with url 0.15
            // turns reporting on.
            val crm = url < (common?.reportingRate ?: 0.0)
            // Debug and verbose share the draw wrd. When verboseRate <= debugRate, verbose being
            // on implies debug is on. For example, debugRate 0.1, verboseRate 0.05 and wrd 0.07
            // give debug only.
            val detectionEnabled = wrd < (common?.debugRate ?: 0.0)
            val errorsEnabled = wrd < (common?.verboseRate ?: 0.0)

            val reportUrl = reportBaseUrl.run {
                Uri.parse(toString()).buildUpon().appendPath("werror").build().let {
                    val url = try {
                        URL(it.toString())
                    } catch (e: MalformedURLException) {
                        reportBaseUrl
                    }
                    url
                }
            }

            // Arguments are named, so their order here does not matter. Each common?. value falls
            // back to its ConfigDefaults entry or to the literal shown.
            return WebViewBaseConfig(
                propertyId = propertyId,
                enabled = remoteSettingsEnabled,
                detectionEnabled = clientDetection,
                cacheTtl = common?.cacheTtl ?: DEFAULT_CACHE_TTL,
                slotMatchingEnabled = samplingEnabled,
                reportingEnabled = crm,
                adReporterEnabled = common?.adReporterEnabled ?: true,
                reporterMode = reporterMode,
                blockedErrors = common?.blockedErrors ?: EMPTY_ERRORS,
                detectionMode = detectionMode,
                debugEnabled = detectionEnabled,
                verboseEnabled = errorsEnabled,
                analyticsEnabled = common?.analyticsEnabled ?: true,
                wrapScriptEnabled = common?.wrapScriptEnabled ?: false,
                visibilityEnabled = common?.visibilityEnabled ?: false,
                scanningEnabled = common?.scanningEnabled ?: false,
                metricsEnabled = common?.metricsEnabled ?: false,
                allowedSizes = common?.allowedSizes ?: EMPTY_INT_ARRAY,
                samplingRate = common?.samplingRate ?: 0.0025,
                sampleEnabled = common?.sampleEnabled ?: true,
                scanRate = common?.samplingRate ?: 0.0025,
                scanEnabled = common?.sampleEnabled ?: true,
                threshold = common?.threshold,
                maxThreshold = common?.maxThreshold,
                matchingMode = slotMatching,
                inclusionPolicy = common?.inclusionPolicy ?: DEFAULT_INCLUSION_POLICY,
                logLevel = common?.logLevel ?: DEFAULT_LOG_LEVEL,
                webViewLogLevel = common?.webViewLogLevel ?: DEFAULT_WEBVIEW_LOG_LEVEL,
                reportUrl = reportUrl,
                allowedHosts = remoteSettings?.allowedHosts,
                metricsUrl = CDN_URL,
                wrapBaseUrl = common?.wrapBaseUrl ?: FALLBACK_CDN_URL,
                metricsConfig = MetricsConfig(
                    metricsServer = reportBaseUrl,
                    maxQueueTime = maxQueueTime,
                    scriptOptions = common?.scriptOptions,
                    customProperties = customProperties,
                    userProperties = userProperties,
                    pageOptions = common?.pageOptions,
                    slotOptions = common?.slotOptions,
                    scanOptions = common?.scanOptions,
                    blockOptions = common?.blockOptions,
                    reportOptions = common?.reportOptions,
                    renderOptions = common?.renderOptions,
                    visibilityOptions = common?.visibilityOptions,
                    networkOptions = common?.networkOptions,
                    timingOptions = common?.timingOptions,
                    debugOptions = common?.debugOptions,
                    extraOptions = common?.extraOptions,
                ))
        }
    }

    /**
     * Shared defaults, created once when the companion is first initialized. Every config that
     * falls back to one of them refers to the same instance.
     */
    companion object ConfigDefaults {
        /**
         * A fixed literal, so the URL constructor's MalformedURLException is not expected here.
         */
        val PROTECTED_BY_URL = URL("https://reports.example/")
        val DEFAULT_REPORTER_MODE = AdReporter.Mode.WithSlotMatching
        val DEFAULT_DETECTION_MODE = DetectionObserving.Mode.Disabled
        val CDN_URL = URL("https://static.example/")
        val DEFAULT_CACHE_TTL 	  = TimeInterval.Interval(3600.0)
        val EMPTY_ERRORS 		  = emptySet<Error.Errors>()
        /**
         * This single zero-length array is shared by every config that falls back to it.
         */
        val EMPTY_INT_ARRAY 	  = IntArray(0)
        val FALLBACK_CDN_URL	  = URL("https://static.example/")
        /**
         * Used when remote settings supply no inclusion policy.
         */
        val DEFAULT_INCLUSION_POLICY    = InclusionPolicy.DisallowIncludeExclude
        val DEFAULT_LOG_LEVEL		    = UrlRegexList.EMPTY
        /**
         * The WebView log level shares the same default instance as logLevel.
         */
        val DEFAULT_WEBVIEW_LOG_LEVEL	= DEFAULT_LOG_LEVEL
    }

    /**
     * Holds the values serialized into WebViewScripts.Config.Input. Each options field stays null
     * when remote settings omit it, and that null is passed to the encoder unchanged.
     */
    class MetricsConfig(
        val metricsServer: URL,
        val maxQueueTime: Int,
        val scriptOptions: JsonElement<*>?,
        val customProperties: JsonElement<*>?,
        val userProperties: JsonElement.JsonArray?,
        val pageOptions: JsonElement<*>?,
        val slotOptions: JsonElement<*>?,
        val scanOptions: JsonElement<*>?,
        val blockOptions: JsonElement<*>?,
        val reportOptions: JsonElement<*>?,
        val renderOptions: JsonElement<*>?,
        val visibilityOptions: JsonElement<*>?,
        val networkOptions: JsonElement<*>?,
        val timingOptions: JsonElement<*>?,
        val debugOptions: JsonElement<*>?,
        val extraOptions: JsonElement<*>?,
    )

    /**
     * Binds a base config to the script config generated from it. withConfigForAllWebViews is the
     * producer shown here.
     */
    class WebViewConfigPair(val baseConfig: WebViewBaseConfig, val configForAllWebViews: WebViewScripts.Config) {

        /**
         * The new pair holds the same baseConfig and configForAllWebViews instances; neither is
         * duplicated.
         */
        fun copy(): WebViewConfigPair = WebViewConfigPair(baseConfig, configForAllWebViews)
    }
}

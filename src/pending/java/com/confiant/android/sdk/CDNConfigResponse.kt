/*
 * Decodes a JSON settings document into a common Config plus optional weighted distributions and
 * named override configs, then resolves them into one merged Config for a given ratio and runtime
 * environment. The companion parser decodes the root and hands nested objects to the nested
 * parsers, which all share one Parser.Backtrace. Each field read pushes a step before looking at
 * the value and pops it only after success, so a thrown Error.ParserDecoding is built while the
 * backtrace still names the path to the bad value. resolve checks names, picks one entry per
 * distribution, drops entries whose filter rejects the runtime, and layers the rest over the
 * common config in order.
 */
package com.confiant.android.sdk

import com.confiant.android.sdk.Parser.Backtrace.BacktraceEntry.BacktraceIndex
import com.confiant.android.sdk.Parser.Backtrace.BacktraceEntry.BacktraceStep
import com.confiant.android.sdk.JsonValue.JsonArray2
import com.confiant.android.sdk.JsonValue.JsonBoolean
import com.confiant.android.sdk.JsonValue.JsonNull2
import com.confiant.android.sdk.JsonValue.JsonNumber
import com.confiant.android.sdk.JsonValue.JsonObject2
import com.confiant.android.sdk.JsonValue.JsonString
import java.net.MalformedURLException
import java.net.URL
import kotlin.math.max
import kotlin.math.min

/**
 * Holds the decoded document as the companion parser builds it. config comes from the required
 * "common" object. Both additional collections stay null when their keys are absent, and resolve
 * treats null as empty. Each inner list of additionalConfigsDistributions is one distribution, and
 * resolve picks at most one entry from it. additionalConfigs maps the names used by those entries
 * to their override settings.
 */
class CDNConfigResponse constructor(
    val config: Config,
    val additionalConfigsDistributions: ArrayList<List<WeightedConfig>>?,
    val additionalConfigs: LinkedHashMap<String, PropertyConfig>?
) {

    /**
     * An override block stored under one key of "additionalConfigs": an optional propertyId and a
     * Config whose non-null fields replace the accumulated values when resolve merges it.
     */
    class PropertyConfig constructor(
        val propertyId: PropertyId?,
        val settings: Config
    ) {

        companion object {

            /**
             * Shared instance with no state of its own; the companion parser calls it once for
             * each entry of "additionalConfigs".
             */
            val parser: PropertyConfigParser = PropertyConfigParser()

            class PropertyConfigParser: Decoder2<CDNConfigResponse.PropertyConfig> {
                @Throws(Error.ParserDecoding::class, Error.ParserDecodingException::class, MalformedURLException::class)
                override fun toUrl(
                    from: JsonValue<*>,
                    backtrace: Parser.Backtrace
                ): PropertyConfig {
                    // Precondition: the caller has already checked that from is a JsonObject2. A
                    // plain cast on any other value throws ClassCastException rather than a
                    // decoding error.
                    val linkedMap = (from as JsonObject2).linkedMap

                    // The step is pushed before the lookup, so both the type failure and a
                    // PropertyId.parse failure below report this key. The key is the literal
                    // dotted string, read from the top level of the object, not a nested path.
                    backtrace.entries.add(BacktraceStep("propertyId.alternative", PropertyId::class.java))
                    val propertyIdValue = linkedMap["propertyId.alternative"]
                    // An absent key leaves propertyId null. A present value that is not a string
                    // throws, and that includes JSON null, because JsonNull2 fails the JsonString
                    // check.
                    val propertyId = propertyIdValue?.let {
                        val propertyIdString = it as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )
                        // PropertyId.parse returns a Result instead of throwing. Its error is
                        // wrapped into Error.ParserDecoding with the current backtrace, so callers
                        // see the same failure type as for every other field.
                        when (val result = PropertyId.parse(propertyIdString.value)) {
                            is Result.Success -> result.value
                            is Result.Failure -> throw Error.ParserDecoding.fail(propertyIdString, backtrace, result.error)
                        }
                    }
                    // Popped only on success. When a throw leaves this method, the entries stay as
                    // they were, which is what lets the error describe where decoding stopped.
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("settings", Config::class.java))
                    // settings is required. An absent key throws with a null value and the
                    // field-missing reason, and the step already pushed says which key was
                    // missing.
                    val settingsValue = linkedMap["settings"]
                        ?: throw Error.ParserDecoding.fail(null, backtrace, Error.ParserDecodingFieldMissingAtLocation)
                    val settingsObject = settingsValue as? JsonObject2
                        ?: throw Error.ParserDecoding.fail(
                            settingsValue,
                            backtrace,
                            jsonTypeUnexpected(settingsValue, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                        )
                    // Recurses with the same backtrace, so errors inside the settings object are
                    // reported beneath the "settings" step.
                    val settings = Config.parser.toUrl(settingsObject, backtrace)
                    backtrace.entries.removeLastOrNull()

                    return PropertyConfig(propertyId, settings)
                }
            }
        }
    }

    /**
     * One candidate within a distribution. weight is its share of the distribution total, name
     * selects an entry of additionalConfigs, and filter can limit it to matching runtime
     * environments. An entry with a null name still adds to the running total in resolve, but if
     * it is picked it applies nothing.
     */
    class WeightedConfig constructor(
        val name: String?,
        val weight: Double,
        val filter: FilterRules?
    ) {

        companion object {

            val parser: WeightedConfigParser = WeightedConfigParser()

            /**
             * Decodes one element of a distribution array; the companion parser checks that the
             * element is an object before calling toUrl.
             */
            class WeightedConfigParser: Decoder2<CDNConfigResponse.WeightedConfig> {
                @Throws(Error.ParserDecoding::class)
                override fun toUrl(
                    from: JsonValue<*>,
                    backtrace: Parser.Backtrace
                ): WeightedConfig {
                    val linkedMap = (from as JsonObject2).linkedMap

                    backtrace.entries.add(BacktraceStep("name", String::class.java))
                    val nameValue = linkedMap["name"]
                    // Unlike the optional fields read with let, name treats both an absent key and
                    // an explicit JSON null as null. Any other non-string type throws.
                    val name = if (nameValue == null || nameValue is JsonNull2) {
                        null
                    } else {
                        (nameValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                nameValue,
                                backtrace,
                                jsonTypeUnexpected(nameValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("weight", Double::class.java))
                    // weight is required. An absent key throws, and so does JSON null, because it
                    // is not a JsonNumber. Any number is accepted, including zero.
                    val weightValue = linkedMap["weight"]
                        ?: throw Error.ParserDecoding.fail(null, backtrace, Error.ParserDecodingFieldMissingAtLocation)
                    val weight = (weightValue as? JsonNumber
                        ?: throw Error.ParserDecoding.fail(
                            weightValue,
                            backtrace,
                            jsonTypeUnexpected(weightValue, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                        )).value
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("filter", FilterRules::class.java))
                    val filterValue = linkedMap["filter"]
                    // filter is optional. When present it must be an object, so JSON null throws,
                    // and it is decoded by FilterRules.parser under the "filter" step.
                    val filter = filterValue?.let {
                        val filterObject = it as? JsonObject2
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                            )
                        FilterRules.parser.toUrl(filterObject, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    return WeightedConfig(name, weight, filter)
                }
            }
        }
    }

    /**
     * Environment pattern used inside FilterRules: an optional SDK version string and optional
     * Android device details. How a pattern is compared with the runtime is decided by
     * Environment.matches, which resolve calls.
     */
    class SdkInfo constructor(
        val sdkVersionString: String?,
        val android: AndroidInfo?
    ) {

        companion object {

            val parser: SdkInfoParser = SdkInfoParser()

            class SdkInfoParser: Decoder2<CDNConfigResponse.SdkInfo> {
                @Throws(Error.ParserDecoding::class)
                override fun toUrl(
                    from: JsonValue<*>,
                    backtrace: Parser.Backtrace
                ): SdkInfo {
                    val linkedMap = (from as JsonObject2).linkedMap

                    // Absent key and JSON null both give null; any other non-string type throws.
                    backtrace.entries.add(BacktraceStep("sdkVersionString", String::class.java))
                    val sdkVersionStringValue = linkedMap["sdkVersionString"]
                    val sdkVersionString = if (sdkVersionStringValue == null || sdkVersionStringValue is JsonNull2) {
                        null
                    } else {
                        (sdkVersionStringValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                sdkVersionStringValue,
                                backtrace,
                                jsonTypeUnexpected(sdkVersionStringValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    // The key is "Android" with a capital A. Map lookups on String keys are
                    // case-sensitive, so a lowercase "android" key is treated as absent.
                    backtrace.entries.add(BacktraceStep("Android", AndroidInfo::class.java))
                    val androidValue = linkedMap["Android"]
                    // Optional nested object. JSON null is rejected here because it is not a
                    // JsonObject2, unlike the string fields beside it.
                    val android = androidValue?.let {
                        val androidObject = it as? JsonObject2
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                            )
                        AndroidInfo.parser.toUrl(androidObject, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    return SdkInfo(sdkVersionString, android)
                }
            }
        }
    }

    /**
     * Device fields of a filter pattern. Every field is optional, and each one accepts both an
     * absent key and JSON null as null.
     */
    class AndroidInfo constructor(
        val manufacturer: String?,
        val model: String?,
        val versionCodename: String?,
        val versionIncremental: String?,
        val versionSDKInt: Int?,
        val versionRelease: String?,
        val utsSysname: String?,
        val utsMachine: String?,
        val utsRelease: String?,
        val utsVersion: String?
    ) {

        companion object {

            val parser: AndroidInfoParser = AndroidInfoParser()

            /**
             * Reads ten independent fields in a fixed order, all with the same shape: push a step,
             * take absent or null as null, require the expected JSON type otherwise, then pop the
             * step. Adding a field means repeating that shape, including the pop.
             */
            class AndroidInfoParser: Decoder2<CDNConfigResponse.AndroidInfo> {
                @Throws(Error.ParserDecoding::class)
                override fun toUrl(
                    from: JsonValue<*>,
                    backtrace: Parser.Backtrace
                ): AndroidInfo {
                    val linkedMap = (from as JsonObject2).linkedMap

                    backtrace.entries.add(BacktraceStep("manufacturer", String::class.java))
                    val manufacturerValue = linkedMap["manufacturer"]
                    val manufacturer = if (manufacturerValue == null || manufacturerValue is JsonNull2) {
                        null
                    } else {
                        (manufacturerValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                manufacturerValue,
                                backtrace,
                                jsonTypeUnexpected(manufacturerValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("model", String::class.java))
                    val modelValue = linkedMap["model"]
                    val model = if (modelValue == null || modelValue is JsonNull2) {
                        null
                    } else {
                        (modelValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                modelValue,
                                backtrace,
                                jsonTypeUnexpected(modelValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("versionCodename", String::class.java))
                    val versionCodenameValue = linkedMap["versionCodename"]
                    val versionCodename = if (versionCodenameValue == null || versionCodenameValue is JsonNull2) {
                        null
                    } else {
                        (versionCodenameValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                versionCodenameValue,
                                backtrace,
                                jsonTypeUnexpected(versionCodenameValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("versionIncremental", String::class.java))
                    val versionIncrementalValue = linkedMap["versionIncremental"]
                    val versionIncremental = if (versionIncrementalValue == null || versionIncrementalValue is JsonNull2) {
                        null
                    } else {
                        (versionIncrementalValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                versionIncrementalValue,
                                backtrace,
                                jsonTypeUnexpected(versionIncrementalValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("versionSDKInt", Int::class.java))
                    val versionSDKIntValue = linkedMap["versionSDKInt"]
                    // The number is converted with Double.toInt, which truncates toward zero. For
                    // example, 30.9 becomes 30, NaN becomes 0, and values outside the Int range
                    // saturate at Int.MIN_VALUE or Int.MAX_VALUE.
                    val versionSDKInt = if (versionSDKIntValue == null || versionSDKIntValue is JsonNull2) {
                        null
                    } else {
                        (versionSDKIntValue as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                versionSDKIntValue,
                                backtrace,
                                jsonTypeUnexpected(versionSDKIntValue, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value.toInt()
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("versionRelease", String::class.java))
                    val versionReleaseValue = linkedMap["versionRelease"]
                    val versionRelease = if (versionReleaseValue == null || versionReleaseValue is JsonNull2) {
                        null
                    } else {
                        (versionReleaseValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                versionReleaseValue,
                                backtrace,
                                jsonTypeUnexpected(versionReleaseValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("utsSysname", String::class.java))
                    val utsSysnameValue = linkedMap["utsSysname"]
                    val utsSysname = if (utsSysnameValue == null || utsSysnameValue is JsonNull2) {
                        null
                    } else {
                        (utsSysnameValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                utsSysnameValue,
                                backtrace,
                                jsonTypeUnexpected(utsSysnameValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("utsMachine", String::class.java))
                    val utsMachineValue = linkedMap["utsMachine"]
                    val utsMachine = if (utsMachineValue == null || utsMachineValue is JsonNull2) {
                        null
                    } else {
                        (utsMachineValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                utsMachineValue,
                                backtrace,
                                jsonTypeUnexpected(utsMachineValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("utsRelease", String::class.java))
                    val utsReleaseValue = linkedMap["utsRelease"]
                    val utsRelease = if (utsReleaseValue == null || utsReleaseValue is JsonNull2) {
                        null
                    } else {
                        (utsReleaseValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                utsReleaseValue,
                                backtrace,
                                jsonTypeUnexpected(utsReleaseValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("utsVersion", String::class.java))
                    val utsVersionValue = linkedMap["utsVersion"]
                    val utsVersion = if (utsVersionValue == null || utsVersionValue is JsonNull2) {
                        null
                    } else {
                        (utsVersionValue as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                utsVersionValue,
                                backtrace,
                                jsonTypeUnexpected(utsVersionValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    // Arguments are passed in constructor order. All ten are positional, so
                    // reordering the constructor parameters would silently swap string fields.
                    return AndroidInfo(
                        manufacturer,
                        model,
                        versionCodename,
                        versionIncremental,
                        versionSDKInt,
                        versionRelease,
                        utsSysname,
                        utsMachine,
                        utsRelease,
                        utsVersion
                    )
                }
            }
        }
    }

    /**
     * Pair of environment patterns attached to a weighted entry. In resolve, an entry is dropped
     * when include is set and does not match the runtime, or when exclude is set and does match.
     * With both null, the entry is always kept.
     */
    class FilterRules constructor(
        val include: SdkInfo?,
        val exclude: SdkInfo?
    ) {

        companion object {

            val parser: FilterRulesParser = FilterRulesParser()

            class FilterRulesParser: Decoder2<CDNConfigResponse.FilterRules> {
                @Throws(Error.ParserDecoding::class)
                override fun toUrl(
                    from: JsonValue<*>,
                    backtrace: Parser.Backtrace
                ): FilterRules {
                    val linkedMap = (from as JsonObject2).linkedMap

                    // include and exclude share the SdkInfo shape and parser. Each is optional,
                    // and JSON null throws because it is not an object.
                    backtrace.entries.add(BacktraceStep("include", SdkInfo::class.java))
                    val includeValue = linkedMap["include"]
                    val include = includeValue?.let {
                        val includeObject = it as? JsonObject2
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                            )
                        SdkInfo.parser.toUrl(includeObject, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("exclude", SdkInfo::class.java))
                    val excludeValue = linkedMap["exclude"]
                    val exclude = excludeValue?.let {
                        val excludeObject = it as? JsonObject2
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                            )
                        SdkInfo.parser.toUrl(excludeObject, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    // Either side may be null; resolve reads a null side as no restriction.
                    return FilterRules(include, exclude)
                }
            }
        }
    }

    /**
     * Output of resolve. It holds the last non-null propertyId among the applied overrides, the
     * merged Config, and the names of the applied overrides in the order they were applied.
     */
    class ResolvedConfig constructor(
        val propertyId: PropertyId?,
        val config: Config,
        val additionalConfigsSelected: Array<String>
    )

    /**
     * Resolves the document for one draw. ratio scales each distribution's total weight into a
     * threshold. With non-negative weights, a ratio of 0 picks the first entry with positive
     * weight, and any ratio of 1 or more falls through to the last entry. A failure Result is
     * returned only when a distribution names a config that additionalConfigs does not contain.
     */
    fun resolve(
        ratio: Double,
        runtimeEnvironment: Environment
    ): Result<ResolvedConfig, Error> {
        /**
         * Collects the picked entry's name and filter for each distribution, in distribution
         * order. Filtering happens afterwards, so a pick that the filter rejects is simply
         * dropped; no other entry of the same distribution is chosen in its place.
         */
        val selectedConfigClusters = mutableListOf<Pair<String, FilterRules?>>()
        /**
         * Running cumulative weight, updated inside the firstOrNull lambda below and reset at the
         * start of each distribution.
         */
        var selectedTotal = 0.0

        /**
         * Absent collections behave like empty ones. With no distributions, nothing is selected,
         * and resolve returns the common config unchanged with an empty selection.
         */
        val localAdditionalConfigsDistributions = additionalConfigsDistributions ?: listOf()
        val localAdditionalConfigs = additionalConfigs ?: mapOf()

        val configNames = localAdditionalConfigs.keys

        /**
         * Checks every named entry of every distribution, not only the ones that will be picked.
         * The return inside the inline forEach lambdas leaves resolve itself, so a single unknown
         * name fails the whole call before any selection happens. Entries with a null name are
         * skipped.
         */
        run {
            localAdditionalConfigsDistributions.forEach { distribution ->
                distribution.forEach { weightedConfig ->
                    weightedConfig.name?.let { name ->
                        if (!configNames.contains(name)) {
                            return Result.Failure(error = Error.ConfigCDNResolutionMissingAdditionalConfig1.fail(name))
                        }
                    }
                }
            }
        }

        localAdditionalConfigsDistributions.forEach { distribution ->
            selectedTotal = 0.0
            // Worked example: weights [1, 3] with ratio 0.5 give a threshold of 2.0. The first
            // entry brings the running total to 1 (2 < 1 is false), the second brings it to 4 (2 <
            // 4 is true), so the second entry is picked. With ratio 1.0 the threshold is 4.0, no
            // entry passes the strict comparison, and the last entry is used.
            val threshold = distribution.sumOf { it.weight } * ratio
            // The first entry whose cumulative weight passes the threshold is picked; the last entry is the fallback.
            val selected = distribution.firstOrNull { weightedConfig ->
                selectedTotal += weightedConfig.weight
                // The comparison is strict. With a non-negative threshold, a weight-0 entry never
                // passes, because the running total stays where the previous entry already failed,
                // or at 0 for the first entry. Such an entry is reached only as the last-entry
                // fallback. An empty distribution yields null from both calls and contributes
                // nothing.
                threshold < selectedTotal
            } ?: distribution.lastOrNull()
            // A picked entry with no name is ignored, so that distribution applies no override for
            // this draw.
            selected?.let { weightedConfig ->
                weightedConfig.name?.let { name ->
                    selectedConfigClusters.add(Pair(name, weightedConfig.filter))
                }
            }
        }

        /**
         * Names that pass filtering, in distribution order. If two distributions pick the same
         * name, it appears twice and its overrides are applied twice.
         */
        val selectedConfigs = mutableListOf<String>()
        for (pair in selectedConfigClusters) {
            // A set include that the runtime does not match, or a set exclude that it does match,
            // skips the entry. The == true comparisons make a null filter or a null side count as
            // no restriction. For example, an include that matches together with a null exclude
            // keeps the entry.
            if (pair.second?.include?.let { !runtimeEnvironment.matches(it) } == true || pair.second?.exclude?.let { runtimeEnvironment.matches(it) } == true) {
                continue;
            }
            selectedConfigs.add(pair.first)
        }

        /**
         * propertyId starts null, so the result carries none unless some applied override supplies
         * one.
         */
        var propertyId: PropertyId? = null
        var configObject = config
        /**
         * Overrides are applied in order, each on top of the previous result, so when two applied
         * configs set the same field the later one wins. For example: common timeToLive 600, first
         * override 900, second override null gives 900.
         */
        selectedConfigs.forEach { selectedConfig ->
            val selected = localAdditionalConfigs[selectedConfig] ?:
            return Result.Failure(error = Error.ConfigCDNResolutionMissingAdditionalConfig2.fail(selectedConfig))
            // A later non-null propertyId replaces an earlier one; a null keeps whatever was
            // accumulated.
            propertyId = selected.propertyId ?: propertyId
            // Each field takes the override's value when it is not null and otherwise keeps the
            // accumulated one. Decoded markers are non-null and still override. A timeToLive of
            // Unset, which comes from JSON null, replaces an earlier interval. A webView field
            // holding JsonNull2 replaces an earlier webView value. Only Kotlin null falls through
            // the elvis operator.
            selected.settings.let {
                // A new Config is built each round instead of changing fields, because Config
                // properties are read-only. The config passed to the constructor is never
                // modified.
                configObject = Config(
                    metricsUrl = it.metricsUrl ?: configObject.metricsUrl,
                    adReporterEnabled = it.adReporterEnabled ?: configObject.adReporterEnabled,
                    mergePolicy = it.mergePolicy ?: configObject.mergePolicy,
                    timeToLive = it.timeToLive ?: configObject.timeToLive,
                    initSamplingRate = it.initSamplingRate ?: configObject.initSamplingRate,
                    updateSamplingRate = it.updateSamplingRate ?: configObject.updateSamplingRate,
                    tagsToReport = it.tagsToReport ?: configObject.tagsToReport,
                    detectionSubmitRate = it.detectionSubmitRate ?: configObject.detectionSubmitRate,
                    detectionCallbackRate = it.detectionCallbackRate ?: configObject.detectionCallbackRate,
                    debugEnabled = it.debugEnabled ?: configObject.debugEnabled,
                    enableRate = it.enableRate ?: configObject.enableRate,
                    httpCachingEnabled = it.httpCachingEnabled ?: configObject.httpCachingEnabled,
                    excludeEnvironment = it.excludeEnvironment ?: configObject.excludeEnvironment,
                    includeEnvironment = it.includeEnvironment ?: configObject.includeEnvironment,
                    environmentPolicy = it.environmentPolicy ?: configObject.environmentPolicy,
                    integrationEnabled = it.integrationEnabled ?: configObject.integrationEnabled,
                    preferByField = it.preferByField ?: configObject.preferByField,
                    fallbackToAlternative = it.fallbackToAlternative ?: configObject.fallbackToAlternative,
                    preferByImported = it.preferByImported ?: configObject.preferByImported,
                    integrationFallbackToAlternative = it.integrationFallbackToAlternative ?: configObject.integrationFallbackToAlternative,
                    importedValues = it.importedValues ?: configObject.importedValues,
                    samplingEnvironmentRate = it.samplingEnvironmentRate ?: configObject.samplingEnvironmentRate,
                    scanningEnabled = it.scanningEnabled ?: configObject.scanningEnabled,
                    memoryThresholdDeviceRate = it.memoryThresholdDeviceRate ?: configObject.memoryThresholdDeviceRate,
                    memoryThresholdVirtualRate = it.memoryThresholdVirtualRate ?: configObject.memoryThresholdVirtualRate,
                    scanningScriptUrl = it.scanningScriptUrl ?: configObject.scanningScriptUrl,
                    webViewAdProviders = it.webViewAdProviders ?: configObject.webViewAdProviders,
                    webViewAdReporterEnabled = it.webViewAdReporterEnabled ?: configObject.webViewAdReporterEnabled,
                    webViewAdReporterEndpoint = it.webViewAdReporterEndpoint ?: configObject.webViewAdReporterEndpoint,
                    webViewDebugEnabled = it.webViewDebugEnabled ?: configObject.webViewDebugEnabled,
                    webViewEnabled = it.webViewEnabled ?: configObject.webViewEnabled,
                    webViewTagsToReport = it.webViewTagsToReport ?: configObject.webViewTagsToReport,
                    webViewExclusionScanningRules = it.webViewExclusionScanningRules ?: configObject.webViewExclusionScanningRules,
                    webViewMalwarePassbackVariables = it.webViewMalwarePassbackVariables ?: configObject.webViewMalwarePassbackVariables,
                    webViewMalwareScanningRules = it.webViewMalwareScanningRules ?: configObject.webViewMalwareScanningRules,
                    webViewMraidAutoCloseInterstitials = it.webViewMraidAutoCloseInterstitials ?: configObject.webViewMraidAutoCloseInterstitials,
                    webViewExpandablesRate = it.webViewExpandablesRate ?: configObject.webViewExpandablesRate,
                    webViewSamplingCreativeRate = it.webViewSamplingCreativeRate ?: configObject.webViewSamplingCreativeRate,
                    webViewScanningEnabled = it.webViewScanningEnabled ?: configObject.webViewScanningEnabled
                )
            }
        }

        /**
         * additionalConfigsSelected lists only the names that passed filtering, in the order their
         * overrides were applied.
         */
        return Result.Success(ResolvedConfig(
            propertyId = propertyId,
            config = configObject,
            additionalConfigsSelected = selectedConfigs.toTypedArray()
        ))
    }

    companion object {

        /**
         * Entry point for decoding a whole document. The caller supplies the root value, which
         * must be an object, and a Backtrace that this parser extends and restores on success.
         */
        val parser: Decoder2<CDNConfigResponse> = object: Decoder2<CDNConfigResponse> {

            @Throws(Error.ParserDecoding::class, Error.ParserDecodingException::class, MalformedURLException::class)
            override fun toUrl(
                from: JsonValue<*>,
                backtrace: Parser.Backtrace
            ): CDNConfigResponse {
                val linkedMap = (from as JsonObject2).linkedMap

                // "common" is required and must be an object. It becomes the base Config that
                // resolve starts from.
                backtrace.entries.add(BacktraceStep("common", Config::class.java))
                val commonValue = linkedMap["common"]
                    ?: throw Error.ParserDecoding.fail(null, backtrace, Error.ParserDecodingFieldMissingAtLocation)
                val commonObject = commonValue as? JsonObject2
                    ?: throw Error.ParserDecoding.fail(
                        commonValue,
                        backtrace,
                        jsonTypeUnexpected(commonValue, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                    )
                val config = Config.parser.toUrl(commonObject, backtrace)
                backtrace.entries.removeLastOrNull()

                // The distributions key is optional. When present, it must be an array whose
                // elements are arrays of objects. Each level pushes its index, so an error deep
                // inside names the key, then the outer index, then the inner index.
                backtrace.entries.add(BacktraceStep("additionalConfigsDistributions", List::class.java))
                val distributionsValue = linkedMap["additionalConfigsDistributions"]
                val additionalConfigsDistributions = distributionsValue?.let {
                    val distributionsArray = it as? JsonArray2
                        ?: throw Error.ParserDecoding.fail(
                            it,
                            backtrace,
                            jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonArray2::class.java, Error.ParserDecoding)
                        )
                    // The outer order follows the JSON array order, which sets the order in which
                    // resolve applies the picked overrides.
                    val distributions = ArrayList<List<WeightedConfig>>()
                    val distributionValues = distributionsArray.values
                    for (i in distributionValues.indices) {
                        val distributionValue = distributionValues[i]
                        backtrace.entries.add(BacktraceIndex(i, List::class.java))
                        val distributionArray = distributionValue as? JsonArray2
                            ?: throw Error.ParserDecoding.fail(
                                distributionValue,
                                backtrace,
                                jsonTypeUnexpected(distributionValue, Error.ParserDecodingJSONTypeUnexpected, JsonArray2::class.java, Error.ParserDecoding)
                            )
                        val weightedValues = distributionArray.values
                        val distribution = ArrayList<WeightedConfig>()
                        for (j in weightedValues.indices) {
                            val weightedValue = weightedValues[j]
                            // The inner index step is popped after its element decodes. The outer
                            // index step is popped once the whole inner array is done. This keeps
                            // the stack balanced from one iteration to the next.
                            backtrace.entries.add(BacktraceIndex(j, WeightedConfig::class.java))
                            val weightedObject = weightedValue as? JsonObject2
                                ?: throw Error.ParserDecoding.fail(
                                    weightedValue,
                                    backtrace,
                                    jsonTypeUnexpected(weightedValue, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                                )
                            distribution.add(WeightedConfig.parser.toUrl(weightedObject, backtrace))
                            backtrace.entries.removeLastOrNull()
                        }
                        distributions.add(distribution)
                        backtrace.entries.removeLastOrNull()
                    }
                    distributions
                }
                // The step for this key was pushed whether or not the key was present, so it is
                // popped unconditionally.
                backtrace.entries.removeLastOrNull()

                // The optional "additionalConfigs" object maps each override name to a
                // PropertyConfig. Its keys are the names that weighted entries refer to and that
                // resolve validates.
                backtrace.entries.add(BacktraceStep("additionalConfigs", Map::class.java))
                val configsValue = linkedMap["additionalConfigs"]
                val additionalConfigs = configsValue?.let {
                    val configsObject = it as? JsonObject2
                        ?: throw Error.ParserDecoding.fail(
                            it,
                            backtrace,
                            jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                        )
                    // Filled in the iteration order of the source map. The source is already a
                    // map, so each key is decoded once.
                    val configs = LinkedHashMap<String, PropertyConfig>()
                    for ((key, value) in configsObject.linkedMap) {
                        // Records the current key; the push is paired with the removeLastOrNull
                        // after the entry decodes.
                        backtrace.push(key, PropertyConfig::class.java)
                        val configObject = value as? JsonObject2
                            ?: throw Error.ParserDecoding.fail(
                                value,
                                backtrace,
                                jsonTypeUnexpected(value, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                            )
                        configs[key] = PropertyConfig.parser.toUrl(configObject, backtrace)
                        backtrace.entries.removeLastOrNull()
                    }
                    configs
                }
                backtrace.entries.removeLastOrNull()

                // Absent collections are kept as null; resolve, not the parser, substitutes empty
                // ones.
                return CDNConfigResponse(
                    config = config,
                    additionalConfigsDistributions = additionalConfigsDistributions,
                    additionalConfigs = additionalConfigs
                )
            }
        }
    }

    /**
     * Settings in which every field is optional. Null means the field was not given, which lets
     * resolve layer overrides field by field. The typed fields are checked during decoding. The
     * webView fields hold raw JSON values exactly as they appeared.
     */
    class Config constructor(
        val metricsUrl: URL?,
        val adReporterEnabled: Boolean?,
        val mergePolicy: OriginType?,
        val timeToLive: TimeInterval?,
        val initSamplingRate: Double?,
        val updateSamplingRate: Double?,
        val tagsToReport: Set<Error.Tag>?,
        val detectionSubmitRate: Double?,
        val detectionCallbackRate: Double?,
        val debugEnabled: Boolean?,
        val enableRate: Double?,
        val httpCachingEnabled: Boolean?,
        val excludeEnvironment: UrlRegexList?,
        val includeEnvironment: UrlRegexList?,
        val environmentPolicy: ScanMode?,
        val integrationEnabled: Boolean?,
        val preferByField: Boolean?,
        val fallbackToAlternative: Boolean?,
        val preferByImported: Boolean?,
        val integrationFallbackToAlternative: Boolean?,
        val importedValues: IntArray?,
        val samplingEnvironmentRate: Double?,
        val scanningEnabled: Boolean?,
        val memoryThresholdDeviceRate: Double?,
        val memoryThresholdVirtualRate: Double?,
        val scanningScriptUrl: URL?,
        val webViewAdProviders: JsonValue<*>?,
        val webViewAdReporterEnabled: JsonValue<*>?,
        val webViewAdReporterEndpoint: JsonValue<*>?,
        val webViewDebugEnabled: JsonValue<*>?,
        val webViewEnabled: JsonValue<*>?,
        val webViewTagsToReport: JsonValue<*>?,
        val webViewExclusionScanningRules: JsonValue<*>?,
        val webViewMalwarePassbackVariables: JsonValue<*>?,
        val webViewMalwareScanningRules: JsonValue<*>?,
        val webViewMraidAutoCloseInterstitials: JsonValue<*>?,
        val webViewExpandablesRate: JsonValue<*>?,
        val webViewSamplingCreativeRate: JsonValue<*>?,
        val webViewScanningEnabled: JsonValue<*>?
    ) {

        companion object {

            val parser: ConfigParser = ConfigParser()

            /**
             * Reads each setting from a flat dotted key at the top level of one object, so
             * "inApp.debug.enabled" is a single key, not nested objects. For most fields an absent
             * key gives null and an explicit JSON null throws a type error. timeToLive and the two
             * memory threshold rates handle JSON null differently.
             */
            class ConfigParser: Decoder2<CDNConfigResponse.Config> {
                @Throws(Error.ParserDecoding::class, Error.ParserDecodingException::class, MalformedURLException::class)
                override fun toUrl(
                    from: JsonValue<*>,
                    backtrace: Parser.Backtrace
                ): Config {
                    val linkedMap = (from as JsonObject2).linkedMap

                    // The string is converted by UrlDecoder while this step is still pushed, so
                    // any failure it raises sees this key in the backtrace.
                    backtrace.entries.add(BacktraceStep("global.servers.metrics", URL::class.java))
                    val metricsUrlValue = linkedMap["global.servers.metrics"]
                    val metricsUrl = metricsUrlValue?.let {
                        val metricsUrlString = it as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )
                        UrlDecoder().toUrl(metricsUrlString, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.adReporter.enabled", Boolean::class.java))
                    val adReporterEnabledValue = linkedMap["inApp.adReporter.enabled"]
                    // JSON null is not a JsonBoolean, so an explicit null throws here instead of
                    // meaning unset. The same holds for every Boolean and Double field below that
                    // is read with let.
                    val adReporterEnabled = adReporterEnabledValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.config.mergePolicy", OriginType::class.java))
                    val mergePolicyValue = linkedMap["inApp.config.mergePolicy"]
                    val mergePolicy = mergePolicyValue?.let {
                        val mergePolicyString = it as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )
                        // OriginType.decoder decides which strings are accepted; this code only
                        // requires a JSON string.
                        OriginType.decoder.toUrl(mergePolicyString, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.config.timeToLive", TimeInterval::class.java))
                    val timeToLiveValue = linkedMap["inApp.config.timeToLive"]
                    // There are three outcomes. An absent key gives null, so a merge keeps the
                    // earlier value. JSON null gives TimeInterval.Unset. A number gives an
                    // interval, for example 60 becomes 300, 1200 stays 1200, and 7200 becomes
                    // 3600. Any other type fails with the time-interval reason instead of the
                    // generic type-mismatch reason.
                    val timeToLive: TimeInterval? = timeToLiveValue?.let {
                        when (it) {
                            is JsonNull2 -> TimeInterval.Unset
                            // Clamped to the range [300, 3600].
                            is JsonNumber -> TimeInterval.Interval(min(3600.0, max(300.0, it.value)))
                            else -> throw Error.ParserDecoding.fail(it, backtrace, Error.ParserDecodingTimeIntervalDecodingFailed)
                        }
                    }
                    backtrace.entries.removeLastOrNull()

                    // Rates accept any number; no range is enforced while decoding.
                    backtrace.entries.add(BacktraceStep("inApp.init.sampling.rate", Double::class.java))
                    val initSamplingRateValue = linkedMap["inApp.init.sampling.rate"]
                    val initSamplingRate = initSamplingRateValue?.let {
                        (it as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.update.sampling.rate", Double::class.java))
                    val updateSamplingRateValue = linkedMap["inApp.update.sampling.rate"]
                    val updateSamplingRate = updateSamplingRateValue?.let {
                        (it as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.errors.tagsToReport", Set::class.java))
                    val tagsToReportValue = linkedMap["inApp.errors.tagsToReport"]
                    // Each element must be a string and is decoded by Error.Tag.decoder under its
                    // index step. The results go into a LinkedHashSet, so a repeated tag is stored
                    // once and the order of first appearance is kept.
                    val tagsToReport = tagsToReportValue?.let {
                        val tagsArray = it as? JsonArray2
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonArray2::class.java, Error.ParserDecoding)
                            )
                        val tagValues = tagsArray.values
                        val tags = LinkedHashSet<Error.Tag>()
                        for (i in tagValues.indices) {
                            val tagValue = tagValues[i]
                            backtrace.entries.add(BacktraceIndex(i, Error.Tag::class.java))
                            val tagString = tagValue as? JsonString
                                ?: throw Error.ParserDecoding.fail(
                                    tagValue,
                                    backtrace,
                                    jsonTypeUnexpected(tagValue, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                                )
                            tags.add(Error.Tag.decoder.toUrl(tagString, backtrace))
                            backtrace.entries.removeLastOrNull()
                        }
                        tags
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.detectionObserving.sampling.submit.rate", Double::class.java))
                    val detectionSubmitRateValue = linkedMap["inApp.detectionObserving.sampling.submit.rate"]
                    val detectionSubmitRate = detectionSubmitRateValue?.let {
                        (it as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.detectionObserving.sampling.callback.rate", Double::class.java))
                    val detectionCallbackRateValue = linkedMap["inApp.detectionObserving.sampling.callback.rate"]
                    val detectionCallbackRate = detectionCallbackRateValue?.let {
                        (it as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.debug.enabled", Boolean::class.java))
                    val debugEnabledValue = linkedMap["inApp.debug.enabled"]
                    val debugEnabled = debugEnabledValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.enable.rate", Double::class.java))
                    val enableRateValue = linkedMap["inApp.enable.rate"]
                    val enableRate = enableRateValue?.let {
                        (it as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.httpCaching.enable", Boolean::class.java))
                    val httpCachingEnabledValue = linkedMap["inApp.httpCaching.enable"]
                    val httpCachingEnabled = httpCachingEnabledValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    // The include and exclude environment rules must be objects and are decoded by
                    // UrlRegexList.parser, which sets their inner structure.
                    backtrace.entries.add(BacktraceStep("inApp.exclusion.environment.exclude", UrlRegexList::class.java))
                    val excludeEnvironmentValue = linkedMap["inApp.exclusion.environment.exclude"]
                    val excludeEnvironment = excludeEnvironmentValue?.let {
                        val excludeObject = it as? JsonObject2
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                            )
                        UrlRegexList.parser.toUrl(excludeObject, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.exclusion.environment.include", UrlRegexList::class.java))
                    val includeEnvironmentValue = linkedMap["inApp.exclusion.environment.include"]
                    val includeEnvironment = includeEnvironmentValue?.let {
                        val includeObject = it as? JsonObject2
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonObject2::class.java, Error.ParserDecoding)
                            )
                        UrlRegexList.parser.toUrl(includeObject, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.exclusion.environment.policy", ScanMode::class.java))
                    val environmentPolicyValue = linkedMap["inApp.exclusion.environment.policy"]
                    val environmentPolicy = environmentPolicyValue?.let {
                        val policyString = it as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )
                        // ScanMode.decoder decides which policy strings are accepted; this code
                        // only requires a JSON string.
                        ScanMode.decoder.toUrl(policyString, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.integration.enabled", Boolean::class.java))
                    val integrationEnabledValue = linkedMap["inApp.integration.enabled"]
                    val integrationEnabled = integrationEnabledValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.integration.find.preferByField", Boolean::class.java))
                    val preferByFieldValue = linkedMap["inApp.integration.find.preferByField"]
                    val preferByField = preferByFieldValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.integration.find.fallbackToAlternative", Boolean::class.java))
                    val fallbackToAlternativeValue = linkedMap["inApp.integration.find.fallbackToAlternative"]
                    val fallbackToAlternative = fallbackToAlternativeValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.integration.integration.preferByImported", Boolean::class.java))
                    val preferByImportedValue = linkedMap["inApp.integration.integration.preferByImported"]
                    val preferByImported = preferByImportedValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.integration.integration.fallbackToAlternative", Boolean::class.java))
                    val integrationFallbackToAlternativeValue = linkedMap["inApp.integration.integration.fallbackToAlternative"]
                    val integrationFallbackToAlternative = integrationFallbackToAlternativeValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.integration.integration.importedValues", IntArray::class.java))
                    val importedValuesValue = linkedMap["inApp.integration.integration.importedValues"]
                    // The array length sets the IntArray size, and each element must be a number.
                    // Conversion truncates toward zero, so 3.7 is stored as 3 and -3.7 as -3.
                    val importedValues = importedValuesValue?.let {
                        val importedArray = it as? JsonArray2
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonArray2::class.java, Error.ParserDecoding)
                            )
                        val elements = importedArray.values
                        val ints = IntArray(elements.size)
                        for (i in elements.indices) {
                            val element = elements[i]
                            // The index step is added with push and removed by the
                            // removeLastOrNull below, like the other index steps here.
                            backtrace.push(i, Int::class.java)
                            ints[i] = (element as? JsonNumber
                                ?: throw Error.ParserDecoding.fail(
                                    element,
                                    backtrace,
                                    jsonTypeUnexpected(element, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                                )).value.toInt()
                            backtrace.entries.removeLastOrNull()
                        }
                        ints
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.sampling.environment.rate", Double::class.java))
                    val samplingEnvironmentRateValue = linkedMap["inApp.sampling.environment.rate"]
                    val samplingEnvironmentRate = samplingEnvironmentRateValue?.let {
                        (it as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.scanning.enabled", Boolean::class.java))
                    val scanningEnabledValue = linkedMap["inApp.scanning.enabled"]
                    val scanningEnabled = scanningEnabledValue?.let {
                        (it as? JsonBoolean
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonBoolean::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.scanning.memorythreshold.device.rate", Double::class.java))
                    val memoryThresholdDeviceRateValue = linkedMap["inApp.scanning.memorythreshold.device.rate"]
                    // These two rates accept JSON null as unset, unlike the rates read with let,
                    // which reject it.
                    val memoryThresholdDeviceRate = if (memoryThresholdDeviceRateValue == null || memoryThresholdDeviceRateValue is JsonNull2) {
                        null
                    } else {
                        (memoryThresholdDeviceRateValue as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                memoryThresholdDeviceRateValue,
                                backtrace,
                                jsonTypeUnexpected(memoryThresholdDeviceRateValue, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    backtrace.entries.add(BacktraceStep("inApp.scanning.memorythreshold.virtual.rate", Double::class.java))
                    val memoryThresholdVirtualRateValue = linkedMap["inApp.scanning.memorythreshold.virtual.rate"]
                    val memoryThresholdVirtualRate = if (memoryThresholdVirtualRateValue == null || memoryThresholdVirtualRateValue is JsonNull2) {
                        null
                    } else {
                        (memoryThresholdVirtualRateValue as? JsonNumber
                            ?: throw Error.ParserDecoding.fail(
                                memoryThresholdVirtualRateValue,
                                backtrace,
                                jsonTypeUnexpected(memoryThresholdVirtualRateValue, Error.ParserDecodingJSONTypeUnexpected, JsonNumber::class.java, Error.ParserDecoding)
                            )).value
                    }
                    backtrace.entries.removeLastOrNull()

                    // Same pattern as the metrics URL: a JSON string is required, then UrlDecoder
                    // converts it under this step.
                    backtrace.entries.add(BacktraceStep("inApp.servers.scanning.script", URL::class.java))
                    val scanningScriptUrlValue = linkedMap["inApp.servers.scanning.script"]
                    val scanningScriptUrl = scanningScriptUrlValue?.let {
                        val scriptUrlString = it as? JsonString
                            ?: throw Error.ParserDecoding.fail(
                                it,
                                backtrace,
                                jsonTypeUnexpected(it, Error.ParserDecodingJSONTypeUnexpected, JsonString::class.java, Error.ParserDecoding)
                            )
                        UrlDecoder().toUrl(scriptUrlString, backtrace)
                    }
                    backtrace.entries.removeLastOrNull()

                    // The webView settings are copied as raw JSON values with no type check and no
                    // backtrace step, so they can never make decoding fail. A key present with
                    // JSON null is kept as a non-null JsonNull2, which resolve then treats as a
                    // real override.
                    val webViewAdProviders = linkedMap["inWebView.adProviders"]
                    val webViewAdReporterEnabled = linkedMap["inWebView.adReporter.enabled"]
                    val webViewAdReporterEndpoint = linkedMap["inWebView.adReporter.endpoint"]
                    val webViewDebugEnabled = linkedMap["inWebView.debug.enabled"]
                    val webViewEnabled = linkedMap["inWebView.enabled"]
                    val webViewTagsToReport = linkedMap["inWebView.errors.tagsToReport"]
                    val webViewExclusionScanningRules = linkedMap["inWebView.exclusion.scanning.rules"]
                    val webViewMalwarePassbackVariables = linkedMap["inWebView.malware.passback.variables"]
                    val webViewMalwareScanningRules = linkedMap["inWebView.malware.scanning.rules"]
                    val webViewMraidAutoCloseInterstitials = linkedMap["inWebView.mraid.autoCloseInterstitials"]
                    val webViewExpandablesRate = linkedMap["inWebView.expandables.rate"]
                    val webViewSamplingCreativeRate = linkedMap["inWebView.sampling.creative.rate"]
                    val webViewScanningEnabled = linkedMap["inWebView.scanning.enabled"]

                    // Every decoded value is passed through unchanged; fields whose keys were
                    // absent stay null.
                    return Config(
                        metricsUrl = metricsUrl,
                        adReporterEnabled = adReporterEnabled,
                        mergePolicy = mergePolicy,
                        timeToLive = timeToLive,
                        initSamplingRate = initSamplingRate,
                        updateSamplingRate = updateSamplingRate,
                        tagsToReport =tagsToReport,
                        detectionSubmitRate = detectionSubmitRate,
                        detectionCallbackRate = detectionCallbackRate,
                        debugEnabled = debugEnabled,
                        enableRate = enableRate,
                        httpCachingEnabled = httpCachingEnabled,
                        excludeEnvironment = excludeEnvironment,
                        includeEnvironment = includeEnvironment,
                        environmentPolicy = environmentPolicy,
                        integrationEnabled = integrationEnabled,
                        preferByField = preferByField,
                        fallbackToAlternative = fallbackToAlternative,
                        preferByImported = preferByImported,
                        integrationFallbackToAlternative = integrationFallbackToAlternative,
                        importedValues = importedValues,
                        samplingEnvironmentRate = samplingEnvironmentRate,
                        scanningEnabled = scanningEnabled,
                        memoryThresholdDeviceRate = memoryThresholdDeviceRate,
                        memoryThresholdVirtualRate = memoryThresholdVirtualRate,
                        scanningScriptUrl = scanningScriptUrl,
                        webViewAdProviders = webViewAdProviders,
                        webViewAdReporterEnabled = webViewAdReporterEnabled,
                        webViewAdReporterEndpoint = webViewAdReporterEndpoint,
                        webViewDebugEnabled = webViewDebugEnabled,
                        webViewEnabled = webViewEnabled,
                        webViewTagsToReport = webViewTagsToReport,
                        webViewExclusionScanningRules = webViewExclusionScanningRules,
                        webViewMalwarePassbackVariables = webViewMalwarePassbackVariables,
                        webViewMalwareScanningRules = webViewMalwareScanningRules,
                        webViewMraidAutoCloseInterstitials = webViewMraidAutoCloseInterstitials,
                        webViewExpandablesRate = webViewExpandablesRate,
                        webViewSamplingCreativeRate = webViewSamplingCreativeRate,
                        webViewScanningEnabled = webViewScanningEnabled
                    )
                }
            }
        }
    }

}

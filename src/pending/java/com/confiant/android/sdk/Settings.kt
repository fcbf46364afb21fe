/*
 * Holds the validated property id and the optional scanning options of an SDK setup.
 * createSettings parses the property id with PropertyId.PropertyIdValidator and either wraps a new
 * Settings in Result.Success or passes the parser's error on as Result.Failure. The two
 * Java-facing with overloads call it inside Confiant.Companion.run and turn any Throwable into an
 * Error.Unexpected failure. They then try to report a failure before returning the same result, so
 * callers get a Result instead of an exception.
 */
package com.confiant.android.sdk

import android.util.Log

class Settings constructor(
  val property: PropertyId,
  val enableRate: Double?,
  val enableHTTPCache: Boolean?,
  val adReporterMode: AdReporter.Mode?,
  val detectionObservingMode: DetectionObserving.Mode?,
  val forceBlockOnLoad: JsonValue.JsonBoolean?,
  val enableDebugInfo: JsonValue.JsonBoolean?,
) {

  companion object {

    /**
     * Only propertyId is validated; every other option is stored as given, including null.
     */
    fun createSettings(
      companion: Companion,
      propertyId: String,
      adReporterMode: AdReporter.Mode?,
      detectionObservingMode: DetectionObserving.Mode?,
      enableRate: Double?,
      enableHTTPCache: Boolean?,
      forceBlockOnLoad: JsonValue.JsonBoolean?,
      enableDebugInfo: JsonValue.JsonBoolean?,
    ): Result<Settings, Error> =
      when (val property = PropertyId.PropertyIdValidator.parse(propertyId)) {
        is Result.Success -> Result.Success(
          Settings(
            property.value,
            enableRate,
            enableHTTPCache,
            adReporterMode,
            detectionObservingMode,
            forceBlockOnLoad,
            enableDebugInfo
          )
        )
        is Result.Failure -> Result.Failure(
          property.error
        )
      }

    /**
     * Java entry point with every optional setting null. A Throwable while building the settings
     * becomes an Error.Unexpected failure instead of propagating.
     */
    @JvmStatic
    @Suppress("unused")
    fun with(propertyId: String): Result<Settings, Error> {

      // The second value of the pair is the configuration that the reporting step below needs.
      val (result, webViewCfg) = Confiant.Companion.run {
        try {
          Pair(
            createSettings(
              this@Companion, propertyId, null, null, null, null, null, null
            ), null
          )
        } catch (t: Throwable) {
          // Catching Throwable also covers Errors thrown while building the settings, so the
          // caller still receives a Result.Failure.
          val unexpected = Error.Unexpected.fromThrowable(t)
          // A failing logger is ignored so the Error.Unexpected result is still returned.
          try {
            Log.e("ShieldKit", "Unexpected error $unexpected")
          } catch (ignored: Throwable) {

          }
          Pair(
            Result.Failure(
              unexpected
            ), null
          )
        }
      }

      // Reporting is best-effort: any Throwable here is dropped and the result is returned
      // unchanged.
      try {
        when (result) {
          is Result.Success -> {}
          is Result.Failure -> {
            // A failure is logged and reported only when a configuration is present, and only if
            // Werror.fromError produces a report.
            if (null != webViewCfg) {
              Log.e("ShieldKit", "Error: <${result.error.localizedMessage ?: "No description"}>")
              val werror = Werror.fromError(result.error, webViewCfg, Confiant.errorReportContext())
              if (null != werror)
                Confiant.reportWerror(werror, webViewCfg)
            }
          }
        }
      } catch (ignored: Throwable) {

      }

      // This is the same Result that was built above, whatever happened while reporting.
      return result
    }

    /**
     * Same error handling as the single-argument overload, with every option passed through.
     */
    @JvmStatic
    @Suppress("unused")
    fun with(propertyId: String,
             enableRate: Double?,
             enableHTTPCache: Boolean?,
             adReporterMode: AdReporter.Mode?,
             detectionObservingMode: DetectionObserving.Mode?,
             forceBlockOnLoad: Boolean?
             ): Result<Settings, Error> {
      // Mirrors the single-argument overload. enableDebugInfo is passed as null because this
      // overload has no parameter for it.
      val (result, webViewCfg) = Confiant.Companion.run {
        try {
          // A null flag stays null rather than becoming JsonBoolean(false).
          val forceBlock: JsonValue.JsonBoolean? = forceBlockOnLoad?.let { JsonValue.JsonBoolean(it) }
          Pair(
            createSettings(
              this@Companion, propertyId, adReporterMode, detectionObservingMode, enableRate,
              enableHTTPCache, forceBlock, null
            ), null
          )
        } catch (t: Throwable) {
          val unexpected = Error.Unexpected.fromThrowable(t)
          try {
            Log.e("ShieldKit", "Unexpected error $unexpected")
          } catch (ignored: Throwable) {

          }
          Pair(
            Result.Failure(
              unexpected
            ), null
          )
        }
      }

      try {
        when (result) {
          is Result.Success -> {}
          is Result.Failure -> {
            if (null != webViewCfg) {
              Log.e("ShieldKit", "Error: <${result.error.localizedMessage ?: "No description"}>")
              val werror = Werror.fromError(result.error, webViewCfg, Confiant.errorReportContext())
              if (null != werror)
                Confiant.reportWerror(werror, webViewCfg)
            }
          }
        }
      } catch (ignored: Throwable) {

      }

      // The result is returned unchanged, so a reporting failure never replaces a parse failure or
      // a success.
      return result
    }
  }
}

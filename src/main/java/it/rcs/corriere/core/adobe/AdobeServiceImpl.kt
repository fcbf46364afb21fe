package it.rcs.corriere.core.adobe

import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "AdobeService"
private const val DIAG_TAG = "TRACKING-DIAG"
private const val URL_VARIABLES_TIMEOUT_MS = 1_000L
private const val URL_VARIABLES_COLD_START_TIMEOUT_MS = 2_500L
private const val QUERY_START = "?"
private const val QUERY_APPEND = "&"
private const val REDACTED = "***"
private const val DIAG_PII_PREFIX = 4
internal val DIAG_PII_KEYS = setOf("customer.id", "customer.idforanalytics")

/** Invokes [callback] with [value] at most once per [guard]. */
internal inline fun invokeOnce(guard: AtomicBoolean, callback: (String) -> Unit, value: () -> String) {
    // compareAndSet lets exactly one caller win, so value is computed and callback run at most
    // once, even under races.
    if (guard.compareAndSet(false, true)) callback(value())
}

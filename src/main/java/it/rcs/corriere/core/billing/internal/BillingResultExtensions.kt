package it.rcs.corriere.core.billing.internal

import com.android.billingclient.api.BillingResult

/**
 * Returns the [BillingResult.debugMessage] or an empty string when it is
 * null.
 */
internal fun BillingResult.debugMessageOrEmpty(): String =
    debugMessage ?: ""

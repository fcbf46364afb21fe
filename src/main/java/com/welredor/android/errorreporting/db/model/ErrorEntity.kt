/*
 * Holds one recorded error: its time, published flag, optional user and request context, message,
 * stack trace and user agent.
 */
package com.welredor.android.errorreporting.db.model

import java.util.Date

data class ErrorEntity(
    val id: Long = 0,
    val time: Date,
    val published: Boolean,
    val userId: String?,
    val domain: String?,
    val url: String?,
    val referrer: String?,
    val errorMessage: String,
    val stackTrace: String?,
    val additionalDetails: String?,
    val userAgent: String
)

package it.rcs.corriere.core.data.readingprogress.datasource

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry

private const val DATASTORE_NAME = "reading_progress"
private const val BUCKET_KEY_PREFIX = "reading_progress_"

/** Prefix placed before the user id in a bucket key. */
private const val LOGGED_IN_SUFFIX_PREFIX = "u_"

private const val TAG = "ReadingProgressStore"

/**
 * Kept top-level so the process holds a single DataStore for this file; DataStore fails if two
 * instances open the same file.
 */
private val Context.readingProgressDataStore by preferencesDataStore(
    name = DATASTORE_NAME,
)

/**
 * Copies field by field; a field added to the entry must be added here, in toDto and in the DTO.
 */
fun ReadingProgressEntryDto.toDomain() = ReadingProgressEntry(
    articleId = articleId,
    contentUrl = contentUrl,
    webViewFallbackUrl = webViewFallbackUrl,
    title = title,
    imageUrl = imageUrl,
    totalTextBlocks = totalTextBlocks,
    maxTextBlockReached = maxTextBlockReached,
    lastOpenedAt = lastOpenedAt,
)

fun ReadingProgressEntry.toDto() = ReadingProgressEntryDto(
    articleId = articleId,
    contentUrl = contentUrl,
    webViewFallbackUrl = webViewFallbackUrl,
    title = title,
    imageUrl = imageUrl,
    totalTextBlocks = totalTextBlocks,
    maxTextBlockReached = maxTextBlockReached,
    lastOpenedAt = lastOpenedAt,
)

/**
 * Each user gets one bucket key, e.g. userId "42" gives "reading_progress_u_42", so one user's
 * entries never mix with another's.
 */
private fun bucketKey(userId: String): Preferences.Key<String> =
    stringPreferencesKey(BUCKET_KEY_PREFIX + LOGGED_IN_SUFFIX_PREFIX + userId)

/** Drop expired entries, keep most-recent first, cap at 100 entries. */
private fun prune(entries: List<ReadingProgressEntry>, now: Long): List<ReadingProgressEntry> =
    dropExpired(entries, now)
        .sortedByDescending { it.lastOpenedAt }
        .take(100)

/** Keep only entries opened within the retention window. */
private fun dropExpired(entries: List<ReadingProgressEntry>, now: Long): List<ReadingProgressEntry> =
    entries.filter { now - it.lastOpenedAt <= ReadingProgressLocalDataSource.RETENTION_MILLIS }

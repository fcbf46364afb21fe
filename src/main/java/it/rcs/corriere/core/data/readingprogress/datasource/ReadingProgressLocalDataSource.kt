package it.rcs.corriere.core.data.readingprogress.datasource

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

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
        .take(ReadingProgressLocalDataSource.MAX_ENTRIES)

/** Keep only entries opened within the retention window. */
private fun dropExpired(entries: List<ReadingProgressEntry>, now: Long): List<ReadingProgressEntry> =
    entries.filter { now - it.lastOpenedAt <= ReadingProgressLocalDataSource.RETENTION_MILLIS }

/**
 * Stores the reading position of partially-read articles per user.
 *
 * All entries live in a single JSON list under one bucketed key per user.
 * Entries older than [RETENTION_HOURS] hours are dropped.
 *
 * All writes go through DataStore.edit { }, which serializes concurrent updates
 * at the store level.
 */
class ReadingProgressLocalDataSource(
    private val dataStore: DataStore<Preferences>,
    private val json: Json = Json { ignoreUnknownKeys = true },
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
) {

    constructor(
        context: Context,
        nowProvider: () -> Long = { System.currentTimeMillis() },
    ) : this(context.readingProgressDataStore, nowProvider = nowProvider)

    /**
     * All live reading-progress entries for [userId].
     * Expired entries are filtered out on every emission (no write).
     * A corrupted/unparseable payload is recovered as an empty list (never crashes),
     * and a read failure emits empty preferences.
     */
    fun observeEntries(userId: String): Flow<List<ReadingProgressEntry>> =
        dataStore.data
            .catch { cause ->
                if (cause is IOException) {
                    Log.w(TAG, "Failed to read reading progress store — emitting empty", cause)
                    // Empty preferences have no bucket key, so decode returns an empty list.
                    emit(emptyPreferences())
                } else {
                    // Only I/O failures are recovered; any other error reaches the collector.
                    throw cause
                }
            }
            .map { preferences ->
                decode(preferences[bucketKey(userId)])
                    .let { dropExpired(it, nowProvider()) }
            }

    /**
     * Upsert the reading position for one article, then prune the list.
     *
     * Monotonic: for an article already stored, maxTextBlockReached keeps the
     * larger of the stored and incoming values, capped at the incoming
     * totalTextBlocks.
     */
    suspend fun upsert(userId: String, entry: ReadingProgressEntry) {
        // The decode, merge and write all happen inside one edit block, so concurrent upserts read
        // each other's results instead of overwriting them.
        dataStore.edit { preferences ->
            val key = bucketKey(userId)
            val current = decode(preferences[key])
            val merged = mergeMonotonic(current, entry)
            // Pruning runs after the merge, so the new entry is subject to the same limits as the
            // existing ones.
            preferences[key] = encode(prune(merged, nowProvider()))
        }
    }

    /**
     * Remove the reading position for one article.
     * Deletes the bucket key entirely when the list empties.
     */
    suspend fun remove(userId: String, articleId: String) {
        dataStore.edit { preferences ->
            val key = bucketKey(userId)
            val filtered = decode(preferences[key]).filterNot { it.articleId == articleId }
            // The key is dropped rather than storing an empty JSON list, so an absent key and an
            // emptied bucket both decode to an empty list.
            if (filtered.isEmpty()) preferences.remove(key) else preferences[key] = encode(filtered)
        }
    }

    /**
     * Remove the reading positions for a batch of articles in a single
     * DataStore.edit — the one-shot equivalent of [remove].
     *
     * An empty [articleIds] set is a fast no-op; deleting every entry drops the
     * bucket key entirely.
     */
    suspend fun removeAll(userId: String, articleIds: Set<String>) {
        // Returning before edit means an empty set never opens a DataStore transaction.
        if (articleIds.isEmpty()) return
        dataStore.edit { preferences ->
            val key = bucketKey(userId)
            val current = decode(preferences[key])
            if (current.isEmpty()) return@edit
            val filtered = current.filterNot { it.articleId in articleIds }
            // Nothing actually removed (none of the given ids had a stored
            // entry) — skip the no-op write.
            if (filtered.size == current.size) return@edit
            if (filtered.isEmpty()) preferences.remove(key) else preferences[key] = encode(filtered)
        }
    }

    /**
     * Eager TTL cleanup: drop every expired reading position for [userId].
     * Idempotent and atomic; a no-op when nothing has expired. Removes the
     * bucket key entirely if the list empties. Write failures are logged and skipped.
     */
    suspend fun pruneExpired(userId: String) {
        val key = bucketKey(userId)
        try {
            dataStore.edit { preferences ->
                val current = decode(preferences[key])
                if (current.isEmpty()) return@edit
                // The clock is read once per edit, so every entry is judged against the same
                // instant.
                val pruned = dropExpired(current, nowProvider())
                if (pruned.size == current.size) return@edit
                if (pruned.isEmpty()) preferences.remove(key) else preferences[key] = encode(pruned)
            }
        } catch (e: IOException) {
            Log.w(TAG, "Failed to prune expired reading progress — skipping", e)
        }
    }

    /**
     * Build the upserted entry, preserving monotonicity against the existing one,
     * and append it after the other articles' entries.
     */
    private fun mergeMonotonic(
        current: List<ReadingProgressEntry>,
        entry: ReadingProgressEntry,
    ): List<ReadingProgressEntry> {
        val existing = current.find { it.articleId == entry.articleId }
        val merged = if (existing == null) {
            entry
        } else {
            // For example, with a stored max of 12, an incoming max of 8 and totalTextBlocks of
            // 10, max gives 12, which is then capped to 10.
            entry.copy(
                // max() can't lower the watermark; coerceAtMost keeps totalTextBlocks authoritative.
                maxTextBlockReached = maxOf(existing.maxTextBlockReached, entry.maxTextBlockReached)
                    .coerceAtMost(entry.totalTextBlocks),
            )
        }
        // The old entry for this article is filtered out before the merged one is appended, so a
        // re-upserted article moves to the end of the list and appears only once.
        return current.filterNot { it.articleId == entry.articleId } + merged
    }

    /**
     * Decode the raw JSON payload. Returns an empty list for a null payload or for
     * any parsing failure (corrupted/unparseable DataStore file), so the app never
     * crashes on a bad store.
     */
    private fun decode(rawJson: String?): List<ReadingProgressEntry> {
        if (rawJson == null) return emptyList()
        return try {
            val dtos = json.decodeFromString(
                ListSerializer(ReadingProgressEntryDto.serializer()),
                rawJson
            )
            dtos.map { it.toDomain() }
        } catch (e: SerializationException) {
            Log.w(TAG, "Corrupted reading progress payload — falling back to empty list", e)
            emptyList()
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Non-conforming reading progress payload — falling back to empty list", e)
            emptyList()
        }
    }

    private fun encode(entries: List<ReadingProgressEntry>): String {
        val dtos = entries.map { it.toDto() }
        return json.encodeToString(
            ListSerializer(ReadingProgressEntryDto.serializer()),
            dtos
        )
    }

    companion object {
        /** Maximum number of stored entries. */
        const val MAX_ENTRIES: Int = 100

        /** 48-hour TTL on reading progress. */
        const val RETENTION_HOURS: Long = 48L

        /**
         * For example, 48 hours is 172,800,000 ms.
         */
        val RETENTION_MILLIS: Long = TimeUnit.HOURS.toMillis(RETENTION_HOURS)

        private const val TAG = "ReadingProgressStore"
    }
}

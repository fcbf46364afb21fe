package it.rcs.corriere.core.data.migration

import android.content.Context
import android.util.Log
import it.rcs.corriere.core.domain.migration.LegacySession

/**
 * Reads the V1 `corriere` / `Context.MODE_PRIVATE` SharedPreferences.
 *
 * Keys read via migration:
 * - `userID`            → [LegacySession.userId]
 * - `sessionID`         → [LegacySession.sessionId]
 * - `userEmail`         → [LegacySession.email]
 * - `userLoginType`     → [LegacySession.loginType]
 * - `userPass`          → [LegacySession.password] (migrate then wipe)
 * - `userAccessToken`   → [LegacySession.accessToken] (migrate then wipe)
 *
 * SharedPreferences are opened lazily on each call — this class
 * performs no I/O at construction time.
 */
class LegacyV1Reader(private val context: Context) {

    private companion object {
        /** V1 SharedPreferences file name. */
        const val V1_PREFS_NAME = "corriere"

        /**
         * These must match the V1 key spelling exactly, because SharedPreferences keys are
         * case-sensitive.
         */
        const val KEY_USER_ID = "userID"
        const val KEY_SESSION_ID = "sessionID"
        const val KEY_USER_EMAIL = "userEmail"
        const val KEY_USER_LOGIN_TYPE = "userLoginType"
        const val KEY_USER_PASS = "userPass"
        const val KEY_USER_ACCESS_TOKEN = "userAccessToken"

        /**
         * V1 key storing followed topic external IDs as CSV.
         * Read by [readFollowedNotificationTopics].
         */
        const val KEY_CHECKED_TOPICS_EXTERNAL_ID = "checked_topics_external_id"

        /** Delimiter used to split the V1 `checked_topics_external_id` CSV string. */
        const val TOPICS_SEPARATOR = ","

        /**
         * This matches the migrator's tag, so one log filter shows both.
         */
        const val TAG = "LegacyMigration"
    }

    /**
     * Reads the V1 session from SharedPreferences.
     *
     * Returns null if the `corriere` prefs file has a missing or blank `userID`
     * or `userEmail` field, or if an error occurs while reading.
     * Callers MUST check the return value; null is not an exceptional condition.
     */
    fun read(): LegacySession? {
        // Catching Throwable turns any failure into null. That includes the ClassCastException
        // that getString throws when a key holds a non-String value.
        return try {
            val prefs = context.getSharedPreferences(V1_PREFS_NAME, Context.MODE_PRIVATE)

            // orEmpty makes an absent key and a blank value look the same to the check below.
            val userId = prefs.getString(KEY_USER_ID, null).orEmpty()
            val email = prefs.getString(KEY_USER_EMAIL, null).orEmpty()

            // A mandatory field absence means no valid V1 session exists.
            if (userId.isBlank() || email.isBlank()) return null

            // An absent sessionID becomes an empty string, while an absent password or token stays
            // null.
            LegacySession(
                sessionId = prefs.getString(KEY_SESSION_ID, null).orEmpty(),
                userId = userId,
                email = email,
                loginType = LegacyLoginTypeMapper.map(prefs.getString(KEY_USER_LOGIN_TYPE, null)),
                // Sensitive fields — read only to mirror to V2; wiped after migration.
                password = prefs.getString(KEY_USER_PASS, null),
                accessToken = prefs.getString(KEY_USER_ACCESS_TOKEN, null)
            )
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to read legacy v1 session — skipping migration", t)
            null
        }
    }

    /**
     * Reads the V1 CSV of followed topic external IDs from SharedPreferences.
     *
     * Splits the `checked_topics_external_id` CSV on [TOPICS_SEPARATOR], trims
     * each entry, and discards blank strings. Returns an empty list when the key
     * is absent, blank, or an error occurs.
     */
    fun readFollowedNotificationTopics(): List<String> {
        return try {
            // An absent key becomes "", which splits to [""] and is then filtered out. For
            // example, " 12, ,34 " yields ["12", "34"].
            context.getSharedPreferences(V1_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_CHECKED_TOPICS_EXTERNAL_ID, null)
                .orEmpty()
                .split(TOPICS_SEPARATOR)
                .map { it.trim() }
                .filter { it.isNotBlank() }
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to read legacy v1 notification topics — skipping migration", t)
            emptyList()
        }
    }

    /**
     * Wipes the sensitive credential fields from V1 SharedPreferences:
     * `userPass` and `userAccessToken`.
     *
     * Does NOT wipe the full file — only the credentials.
     *
     * Must be called after the session has been saved to V2.
     */
    fun wipeSensitiveCredentials() {
        // Errors are only logged, so the caller cannot tell whether the wipe failed.
        try {
            // apply() updates memory at once and writes to disk asynchronously. A failed disk
            // write is not reported here.
            context.getSharedPreferences(V1_PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(KEY_USER_PASS)
                .remove(KEY_USER_ACCESS_TOKEN)
                .apply()
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to wipe legacy v1 credentials", t)
        }
    }
}

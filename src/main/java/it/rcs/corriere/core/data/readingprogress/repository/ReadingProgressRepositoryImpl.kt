/*
 * Merges three sources into the in-progress reading list and scopes every write to the signed-in
 * user. The auth state yields a user id, which selects the local entries to observe; the
 * pending-deletion set then hides staged entries. Each write reads the user id from the auth state
 * at the moment of the call and passes it to the local data source alongside the entry or ids.
 */
package it.rcs.corriere.core.data.readingprogress.repository

import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.readingprogress.datasource.ReadingProgressLocalDataSource
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.readingprogress.holder.ReadingProgressPendingDeletionHolder
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.repository.ReadingProgressRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Implementation of [ReadingProgressRepository] backed by
 * [ReadingProgressLocalDataSource].
 *
 * Requires an authenticated session. When there is no authenticated user,
 * mutations (`upsert`/`remove`/`removeAll`/`pruneExpired`) are a no-op
 * (`upsert`/`remove`/`removeAll` log at warn) and `observeInProgress`
 * emits an empty list.
 */
class ReadingProgressRepositoryImpl(
    private val authStateHolder: AuthStateHolder,
    private val localDataSource: ReadingProgressLocalDataSource,
    private val pendingDeletionHolder: ReadingProgressPendingDeletionHolder,
) : ReadingProgressRepository {

    /**
     * channelFlow is needed because values are sent from inside collectLatest and a nested
     * collect. When the user id changes, collectLatest cancels the previous user's combine, so the
     * old account's entries stop flowing.
     */
    override fun observeInProgress(): Flow<List<ReadingProgressEntry>> = channelFlow {
        // distinctUntilChanged keeps auth emissions that map to the same user id from restarting
        // the inner subscription.
        authStateHolder.authState
            .map { state -> state.runaUserIdOrNull() }
            .distinctUntilChanged()
            .collectLatest { userId ->
                if (userId == null) {
                    // On sign-out this empty list replaces whatever the previous user's
                    // subscription last sent.
                    send(emptyList())
                } else {
                    // Hide entries staged for deletion, most recently opened first.
                    combine(
                        localDataSource.observeEntries(userId),
                        pendingDeletionHolder.pendingIds,
                    ) { entries, pending ->
                        entries
                            .filter { it.articleId !in pending }
                            .sortedByDescending { it.lastOpenedAt }
                    }.collect { send(it) }
                }
            }
    }

    override suspend fun upsert(entry: ReadingProgressEntry) {
        // The id is read once from the current auth snapshot, so an auth change during the
        // suspending write does not redirect it.
        val userId = currentUserIdOrNull()
        if (userId == null) {
            Log.w("ReadingProgressRepo", "upsert skipped \u2014 no authenticated user (articleId=${entry.articleId})")
            return
        }
        localDataSource.upsert(userId, entry)
    }

    override suspend fun remove(articleId: String) {
        val userId = currentUserIdOrNull()
        if (userId == null) {
            Log.w("ReadingProgressRepo", "remove skipped \u2014 no authenticated user (articleId=$articleId)")
            return
        }
        localDataSource.remove(userId, articleId)
    }

    override suspend fun removeAll(articleIds: Set<String>) {
        // An empty set returns before the auth check, so no warning is logged even when signed
        // out.
        if (articleIds.isEmpty()) return
        val userId = currentUserIdOrNull()
        if (userId == null) {
            Log.w("ReadingProgressRepo", "removeAll skipped \u2014 no authenticated user (count=${articleIds.size})")
            return
        }
        localDataSource.removeAll(userId, articleIds)
    }

    override suspend fun pruneExpired() {
        // Unlike the other writes, a missing user is skipped here without logging.
        val userId = currentUserIdOrNull() ?: return
        localDataSource.pruneExpired(userId)
    }

    private fun currentUserIdOrNull(): String? = authStateHolder.authState.value.runaUserIdOrNull()

    /**
     * Only an Authenticated state with a non-blank session user id counts; for example, a session
     * userId of "  " gives null and is treated as signed out.
     */
    private fun AuthState.runaUserIdOrNull(): String? {
        val authenticated = this as? AuthState.Authenticated ?: return null
        val userId = authenticated.session?.userId ?: return null
        return userId.takeIf { it.isNotBlank() }
    }
}

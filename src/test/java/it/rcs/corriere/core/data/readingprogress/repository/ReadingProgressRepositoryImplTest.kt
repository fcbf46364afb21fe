/*
 * Runs ReadingProgressRepositoryImpl over a real DataStore file, a real AuthStateHolder and the
 * pending-deletion holder, with the data source's clock fixed at now. Tests sign users in through
 * the holder and read the first emission of observeInProgress. They check per-user storage,
 * newest-first order, merging of repeated upserts, hiding of staged deletions and the retention
 * cutoff.
 */
package it.rcs.corriere.core.data.readingprogress.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.readingprogress.datasource.ReadingProgressLocalDataSource
import it.rcs.corriere.core.data.readingprogress.holder.DefaultReadingProgressPendingDeletionHolder
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Continue reading: a signed-in reader's partly read articles are kept per user, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingProgressRepositoryImplTest {

    @get:Rule val folder = TemporaryFolder()

    /**
     * Fixed clock value that the data source compares openedAt against for retention.
     */
    private val now = 1_000_000_000L
    private val auth = AuthStateHolder()
    private val pending = DefaultReadingProgressPendingDeletionHolder()

    /**
     * The file name is fixed, but each test has its own TemporaryFolder, so tests never share
     * stored progress.
     */
    private fun repository() = ReadingProgressRepositoryImpl(
        auth,
        ReadingProgressLocalDataSource(
            PreferenceDataStoreFactory.create { File(folder.root, "progress.preferences_pb") },
            Json { ignoreUnknownKeys = true },
        ) { now },
        pending,
    )

    private fun signIn(userId: String) = auth.updateState(AuthState.Authenticated(AuthSession("s", userId, "u@x.example", LoginType.STANDARD)))

    /**
     * total defaults to 10, and the tests set reached and openedAt explicitly.
     */
    private fun entry(id: String, reached: Int, openedAt: Long, total: Int = 10) =
        ReadingProgressEntry(id, "https://n.example/$id.json", null, "T $id", null, total, reached, openedAt)

    @Test
    fun progressIsKeptPerUserNewestFirstAndNeverGoesBack() = runBlocking {
        val repository = repository()
        signIn("u1")
        repository.upsert(entry("a", reached = 6, openedAt = now - 2_000))
        repository.upsert(entry("b", reached = 2, openedAt = now - 1_000))
        // Upserting "a" again with reached 3 keeps reached at 6, the highest value seen. It takes
        // the newer openedAt = now, which moves "a" ahead of "b".
        repository.upsert(entry("a", reached = 3, openedAt = now))

        assertEquals(listOf(entry("a", 6, now), entry("b", 2, now - 1_000)), repository.observeInProgress().first())

        // Staging "a" for deletion hides it from the observed list, leaving only "b".
        pending.stage(setOf("a"))
        assertEquals(listOf("b"), repository.observeInProgress().first().map { it.articleId })

        // After switching to u2 the list is empty, because u1's entries are stored under u1.
        signIn("u2")
        assertEquals(emptyList<ReadingProgressEntry>(), repository.observeInProgress().first())
    }

    @Test
    fun anonymousReaderStoresAndSeesNothing() = runBlocking {
        val repository = repository()
        // The holder starts anonymous, so this upsert stores nothing and u1 later finds no
        // entries.
        repository.upsert(entry("a", reached = 1, openedAt = now))
        assertEquals(emptyList<ReadingProgressEntry>(), repository.observeInProgress().first())
        signIn("u1")
        assertEquals(emptyList<ReadingProgressEntry>(), repository.observeInProgress().first())
    }

    @Test
    fun entriesOlderThanRetentionAreDropped() = runBlocking {
        val repository = repository()
        signIn("u1")
        // openedAt one millisecond past RETENTION_MILLIS before now is dropped, while the entry
        // opened at now is kept.
        repository.upsert(entry("old", reached = 1, openedAt = now - ReadingProgressLocalDataSource.RETENTION_MILLIS - 1))
        repository.upsert(entry("new", reached = 1, openedAt = now))
        assertEquals(listOf("new"), repository.observeInProgress().first().map { it.articleId })
    }
}

/*
 * Drives ContinueReadingDeletionCoordinator on a standard test dispatcher with virtual time. It
 * records every id set the repository's removeAll receives and every count the coordinator passes
 * to its callback. The single test checks that staging publishes ids to the pending-deletion
 * holder at once and that undo clears them without a write. It also checks that ids are written
 * only once DELETION_UNDO_WINDOW_MS has elapsed, and that staging a new batch writes the previous
 * one immediately.
 */
package it.rcs.corriere.feature.savedcollections.continuereading

import it.rcs.corriere.core.data.readingprogress.holder.DefaultReadingProgressPendingDeletionHolder
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.repository.ReadingProgressRepository
import it.rcs.corriere.core.domain.readingprogress.usecase.RemoveReadingProgressEntriesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Clearing reading history: staged ids hide at once, are written after the undo window, and undo writes nothing. */
@OptIn(ExperimentalCoroutinesApi::class)
class ContinueReadingDeletionCoordinatorTest {

    private val dispatcher = StandardTestDispatcher()
    /**
     * Each removeAll call appends its id set here, so the list shows both which batches were
     * written and in what order.
     */
    private val removed = mutableListOf<Set<String>>()
    /**
     * Values passed to the coordinator's count callback, in call order.
     */
    private val counts = mutableListOf<Int>()
    private val holder = DefaultReadingProgressPendingDeletionHolder()
    private val repository = object : ReadingProgressRepository {
        override fun observeInProgress() = emptyFlow<List<ReadingProgressEntry>>()
        override suspend fun upsert(entry: ReadingProgressEntry) = Unit
        override suspend fun remove(articleId: String) = Unit
        override suspend fun removeAll(articleIds: Set<String>) { removed += articleIds }
        override suspend fun pruneExpired() = Unit
    }

    @Before
    fun setUp() = Dispatchers.setMain(dispatcher)

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun undoWritesNothingWhileTheWindowEndingOrANewBatchWritesTheStagedIds() = runTest(dispatcher) {
        // backgroundScope fills both scope parameters, so coroutines the coordinator launches
        // follow the test's virtual clock and are cancelled when runTest ends.
        val coordinator = ContinueReadingDeletionCoordinator(
            RemoveReadingProgressEntriesUseCase(repository), holder, backgroundScope, backgroundScope, { counts += it },
        )
        coordinator.stage(setOf("a", "b"))
        assertEquals(setOf("a", "b"), holder.pendingIds.value)
        coordinator.undo()
        // Waiting past the window after undo proves the cancelled batch is never written, not
        // merely delayed.
        advanceTimeBy(DELETION_UNDO_WINDOW_MS + 1)
        assertEquals(emptySet<String>(), holder.pendingIds.value)
        assertEquals(emptyList<Set<String>>(), removed)

        coordinator.stage(setOf("c"))
        advanceTimeBy(DELETION_UNDO_WINDOW_MS - 1)
        assertEquals(emptyList<Set<String>>(), removed)
        advanceTimeBy(2)
        // runCurrent runs the write that fell due when the clock crossed the window.
        runCurrent()
        assertEquals(listOf(setOf("c")), removed)
        assertEquals(emptySet<String>(), holder.pendingIds.value)

        coordinator.stage(setOf("d"))
        coordinator.stage(setOf("e"))
        runCurrent()
        assertEquals(listOf(setOf("c"), setOf("d")), removed)
        assertEquals(setOf("e"), holder.pendingIds.value)
        // Each staging reports its batch size and each clear reports 0: 2 then 0 for the undone
        // pair, 1 then 0 for c, 1 then 0 for d when e replaces it, and 1 for e, still pending.
        assertEquals(listOf(2, 0, 1, 0, 1, 0, 1), counts)
    }
}

package it.rcs.corriere.feature.savedcollections.continuereading

import android.util.Log
import it.rcs.corriere.core.domain.readingprogress.holder.ReadingProgressPendingDeletionHolder
import it.rcs.corriere.core.domain.readingprogress.usecase.RemoveReadingProgressEntriesUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Owns the lifecycle of a batch deletion:
 *
 *  - [stage] — publishes the staged ids to the [pendingDeletionHolder] and opens a
 *    4-second undo window.
 *  - [commit] — called when the undo window elapses, before a new batch is staged, or by
 *    the owner. Cancels the window, starts the storage write, and keeps the ids in the
 *    holder until that write has completed or failed.
 *  - [undo] — cancels the window and clears the staged ids; storage is never touched.
 *  - [discard] — cancels the window WITHOUT committing and drops the ids from the staging
 *    set, the in-flight set and the holder.
 *
 * The holder is always published as `stagedIds + committingIds`, so an id stays suppressed
 * until its own [removeEntries] call has finished, regardless of newer batches.
 *
 * The undo countdown runs on [screenScope]; the storage write runs on [commitScope], so
 * cancelling [screenScope] does not cancel a commit that has already started.
 */
internal class ContinueReadingDeletionCoordinator(
    private val removeEntries: RemoveReadingProgressEntriesUseCase,
    private val pendingDeletionHolder: ReadingProgressPendingDeletionHolder,
    private val screenScope: CoroutineScope,
    private val commitScope: CoroutineScope,
    private val onPendingCountChanged: (Int) -> Unit,
) {
    private var stagedIds: Set<String> = emptySet()
    private var undoWindowJob: Job? = null

    /**
     * The ids whose [removeEntries] call has been STARTED but has not yet completed or
     * failed. Each commit removes only its own ids once its call finishes.
     */
    private val committingIds: MutableSet<String> = mutableSetOf()

    /** True while at least one staged deletion is inside its undo window. */
    val hasPendingDeletion: Boolean get() = stagedIds.isNotEmpty()

    /**
     * Stages [articleIds] for removal and opens the undo window.
     *
     * If a PREVIOUS deletion is still staged, it is COMMITTED first rather than carrying two
     * undo windows at once.
     */
    fun stage(articleIds: Set<String>) {
        // An empty request leaves any current staged batch and its undo window untouched.
        if (articleIds.isEmpty()) return
        // Commit any earlier staged batch BEFORE replacing [stagedIds], otherwise it would
        // be dropped without a storage write.
        commit()
        // The new batch replaces stagedIds rather than merging, because the earlier batch was
        // handed to commit() above.
        stagedIds = articleIds
        publishPending()
        // Reports only this batch's size; ids still being written are not counted.
        onPendingCountChanged(articleIds.size)
        undoWindowJob = screenScope.launch {
            delay(DELETION_UNDO_WINDOW_MS)
            // Cleared before calling commit() so that its cancelUndoWindow() does not cancel this
            // running coroutine.
            undoWindowJob = null
            commit()
        }
    }

    /**
     * Starts the storage write for the staged batch on [commitScope]. The ids stay in the
     * holder's suppression set until [removeEntries] has completed or failed.
     */
    fun commit() {
        cancelUndoWindow()
        val staged = stagedIds
        // With nothing staged, the window is still cancelled, but no write or callback follows.
        if (staged.isEmpty()) return
        stagedIds = emptySet()
        committingIds += staged
        onPendingCountChanged(0)
        // Main.immediate runs the body, including the finally block's updates to committingIds, on
        // the main thread, starting at once if already there.
        commitScope.launch(Dispatchers.Main.immediate) {
            try {
                removeEntries(staged)
            } catch (cancellation: CancellationException) {
                // Propagate cancellation; the `finally` below still drains this batch.
                throw cancellation
            } catch (e: Throwable) {
                // A storage-write failure is logged; the ids are still dropped below.
                Log.e(TAG, "commit of ${staged.size} reading-history entries failed", e)
            } finally {
                // Drain ONLY this batch's own ids — a newer commit may have added its ids
                // while this one was suspended, and those must stay suppressed until THEIR
                // write lands.
                committingIds -= staged
                publishPending()
            }
        }
    }

    /**
     * The user tapped UNDO: cancel the window and drop the staged ids. Nothing was written,
     * so there is nothing to restore.
     */
    fun undo() {
        cancelUndoWindow()
        // Skipping here avoids republishing and reporting zero when nothing was staged.
        if (stagedIds.isEmpty()) return
        stagedIds = emptySet()
        publishPending()
        onPendingCountChanged(0)
    }

    /**
     * Cancels the window WITHOUT committing and drops every id from the staging set, the
     * in-flight set and the holder.
     */
    fun discard() {
        cancelUndoWindow()
        stagedIds = emptySet()
        // In-flight writes are not cancelled. When one finishes, its finally subtracts ids already
        // gone and republishes whatever the union holds then.
        committingIds.clear()
        pendingDeletionHolder.clear()
        onPendingCountChanged(0)
    }

    /**
     * Re-publishes the holder as the UNION of [stagedIds] and [committingIds] and clears it
     * entirely when that union is empty.
     */
    private fun publishPending() {
        // For example, staged {a, b} and committing {c} publish {a, b, c}; once c's write ends,
        // {a, b} remains.
        val suppressed = stagedIds + committingIds
        if (suppressed.isEmpty()) {
            pendingDeletionHolder.clear()
        } else {
            pendingDeletionHolder.stage(suppressed)
        }
    }

    private fun cancelUndoWindow() {
        undoWindowJob?.cancel()
        undoWindowJob = null
    }

    private companion object {
        const val TAG = "ContinueReadingDelete"
    }
}

package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.feature.savedcollections.continuereading.reconcileSelection
import kotlinx.coroutines.flow.FlowCollector

private class ContinueReadingEntriesCollector(private val model: SavedCollectionsViewModel) :
    FlowCollector<List<ReadingProgressEntry>> {
    override suspend fun emit(value: List<ReadingProgressEntry>) {
        val entries = value
        // Drops duplicate article ids and keeps first-seen order, e.g. entries a, b, a give {a,
        // b}.
        val activeIds =
            entries
                .fold(LinkedHashSet<String>()) { acc, e -> acc.apply { add(e.articleId) } }
        // One updateState call keeps entries, the hydrated flag and the pruned selection in step.
        model.updateState { current ->
            current.copy(
                continueReadingEntries = entries,
                // Once the stream has emitted at least once the entries are
                // hydrated; any in-flight selection IDs that no longer
                // correspond to live entries are pruned in the same update.
                continueReadingHydrated = true,
                selectedForDeletionIds =
                    if (current.isDeleteSelectionActive) {
                        current.selectedForDeletionIds.reconcileSelection(activeIds)
                    } else {
                        // Outside delete selection the ids are left as they are, not pruned.
                        current.selectedForDeletionIds
                    },
            )
        }
    }
}

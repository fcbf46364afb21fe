package it.rcs.corriere.core.data.userlocal.decorator

import android.util.Log
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Applies a [UserLocalState]-derived override onto the Bootstrap [StructureConfig] tree
 * before it is emitted to consumers.
 *
 * The Structure config node with `id == "user_local"` carries:
 *  - `title` — replaced with the override title
 *  - `url` — template with the `{$USER_LOCAL_ID}` placeholder
 *
 * Override activates when [UserLocalState] is [UserLocalState.Resolved] (resolved locality)
 * or [UserLocalState.Fallback] (Milano). For [UserLocalState.Idle] / [UserLocalState.Loading]
 * the decorator emits the structure tree unchanged (no-op).
 *
 * Defensive: if the structure tree does NOT contain a `user_local` node, no-op.
 */
internal class StructureLocalDecoratorImpl(
    private val bootstrapRepository: BootstrapRepository,
    private val userLocalRepository: UserLocalRepository,
) : StructureLocalDecorator {

    override fun observeStructureWithLocalOverride(): Flow<StructureConfig?> =
        combine(
            bootstrapRepository.observeStructure(),
            userLocalRepository.observeState(),
        ) { structure, userLocal ->
            applyOverride(structure, userLocal)
        }

    private fun applyOverride(
        structure: StructureConfig?,
        userLocal: UserLocalState,
    ): StructureConfig? {
        if (structure == null) return null

        val override = userLocal.toOverride()
        if (override == null) {
            // Idle / Loading → no-op. Emit the structure unchanged.
            return structure
        }

        val updatedElements = structure.elements.map { node ->
            node.withUserLocalOverride(override)
        }

        // If the tree did not contain a user_local node, every node is returned as-is,
        // so the lists are referentially equal; warn for ops visibility.
        if (updatedElements.referentiallyEqual(structure.elements)) {
            Log.w(TAG, "Structure does not contain a user_local node — decorator is a no-op")
            return structure
        }

        return structure.copy(elements = updatedElements)
    }

    /**
     * Walks the structure tree depth-first. When a node matches `id == "user_local"`,
     * rebuilds only that branch with the override applied; otherwise descends into
     * `elements` and reconstructs the parent only if a child changed.
     */
    private fun StructureElement.withUserLocalOverride(override: LocalOverride): StructureElement {
        if (id == USER_LOCAL_ID) {
            return copy(
                name = override.title,
                url = url?.let { original ->
                    if (original.contains(URL_PLACEHOLDER)) {
                        original.replace(URL_PLACEHOLDER, override.localId)
                    } else {
                        Log.w(TAG, "user_local.url missing $URL_PLACEHOLDER placeholder — leaving url untouched")
                        original
                    }
                },
            )
        }

        if (elements.isEmpty()) return this

        val updatedChildren = elements.map { it.withUserLocalOverride(override) }
        return if (updatedChildren.referentiallyEqual(elements)) {
            this
        } else {
            copy(elements = updatedChildren)
        }
    }

    /** Returns null when the override should NOT be applied (Idle / Loading); Fallback maps to Milano. */
    private fun UserLocalState.toOverride(): LocalOverride? = when (this) {
        is UserLocalState.Resolved -> LocalOverride(
            localId = localId,
            title = localTitle,
        )
        is UserLocalState.Fallback -> LocalOverride(
            localId = "milano",
            title = "Milano",
        )
        UserLocalState.Idle -> null
        UserLocalState.Loading -> null
    }

    private data class LocalOverride(
        val localId: String,
        val title: String,
    )

    private companion object {
        const val USER_LOCAL_ID = "user_local"
        const val URL_PLACEHOLDER = "{\$USER_LOCAL_ID}"
    }

    /**
     * Reference-equality check for two element lists — used to detect whether a tree walk
     * actually changed anything.
     */
    private fun List<StructureElement>.referentiallyEqual(other: List<StructureElement>): Boolean {
        if (size != other.size) return false
        for (i in indices) {
            if (this[i] !== other[i]) return false
        }
        return true
    }
}

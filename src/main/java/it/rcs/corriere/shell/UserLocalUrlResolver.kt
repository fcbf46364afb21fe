package it.rcs.corriere.shell

import android.util.Log
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.userlocal.model.AvailableLocalsState
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import java.util.Locale

private const val TAG = "UserLocalUrlResolver"

/**
 * Resolves the user-local section URL by substituting the given local id
 * into the `{$USER_LOCAL_ID}` placeholder embedded in the `user_local`
 * node's URL. If there is no cached structure, the user_local node is
 * missing or its URL is unusable, the resolver returns `null`.
 */
class UserLocalUrlResolver(
    private val bootstrapRepository: BootstrapRepository,
    private val userLocalRepository: UserLocalRepository,
) {

    suspend fun resolve(localId: String): SectionTarget.Native? {
        val config = bootstrapRepository.getCachedStructure()
        if (config == null) {
            return logAndNull("no cached structure available (localId=$localId)")
        }

        val node = findUserLocalElement(config.elements)
            ?: return logAndNull("user_local node not found in structure")

        val template = node.url?.trim()?.takeIf { it.isNotEmpty() }
            ?: return logAndNull("user_local node has no URL")

        // The backslash escapes Kotlin string templating, so this matches the literal text
        // {$USER_LOCAL_ID}.
        if (!template.contains("{\$USER_LOCAL_ID}")) {
            return logAndNull("user_local URL does not contain placeholder")
        }

        // Every occurrence is replaced, with localId inserted unencoded: "/l/{$USER_LOCAL_ID}"
        // with "mi" gives "/l/mi".
        val resolvedUrl = template.replace("{\$USER_LOCAL_ID}", localId)
        return SectionTarget.Native(
            url = resolvedUrl,
            sectionId = "user_local",
            // Prefer the resolved display name; fall back to the upper-cased id.
            title = lookupDisplayTitle(localId) ?: localId.uppercase(Locale.ITALIAN),
            localId = localId,
        )
    }

    private fun logAndNull(reason: String): SectionTarget.Native? {
        Log.w(TAG, "Resolve failed — $reason")
        return null
    }

    /**
     * Only the elements subtrees are searched, never featured, and the first "user_local" found
     * depth-first is used.
     */
    private fun findUserLocalElement(roots: List<StructureElement>): StructureElement? {
        for (root in roots) {
            if (root.id == "user_local") return root
            val nested = findUserLocalElement(root.elements)
            if (nested != null) return nested
        }
        return null
    }

    private fun lookupDisplayTitle(localId: String): String? {
        // Reads the current value without waiting, so any state other than Resolved gives null and
        // the title falls back to the upper-cased id.
        val state = userLocalRepository.observeAvailableLocals().value
        val resolved = state as? AvailableLocalsState.Resolved ?: return null
        return resolved.locals.firstOrNull { it.id == localId }?.title
    }
}

/*
 * Turns a section id into a navigation target by searching the bootstrap structure tree and
 * picking a target kind from the matched element's type. resolveAwaitingStructure first waits a
 * bounded time for the repository's structure flow to emit a non-null value, then hands off to
 * resolve. Every failure path logs a warning and returns null rather than throwing.
 */
package it.rcs.corriere.shell

import android.util.Log
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

private const val TAG = "SectionUrlResolver"

/** Max time the resolver waits for the bootstrap structure. */
private const val STRUCTURE_WAIT_TIMEOUT_MS = 5_000L

/**
 * Resolves a `sectionId` to a [SectionTarget], looking it up in
 * [BootstrapRepository.getCachedStructure].
 */
class SectionUrlResolver(
    private val bootstrapRepository: BootstrapRepository,
) {

    /**
     * Bounded wait for the structure to arrive (≤ [STRUCTURE_WAIT_TIMEOUT_MS])
     * before resolving. Returns null on timeout.
     */
    suspend fun resolveAwaitingStructure(sectionId: String): SectionTarget? {
        // The awaited value only gates the call; resolve then reads the cached structure again
        // instead of using it.
        val cfg = withTimeoutOrNull(STRUCTURE_WAIT_TIMEOUT_MS) {
            // filterNotNull plus first suspends until the first non-null emission, then stops
            // collecting.
            bootstrapRepository.observeStructure().filterNotNull().first()
        }
        if (cfg == null) {
            Log.w(TAG, "Resolve failed — structure unavailable within timeout (sectionId=$sectionId)")
            return null
        }
        return resolve(sectionId)
    }

    suspend fun resolve(sectionId: String): SectionTarget? {
        val config = bootstrapRepository.getCachedStructure()
        if (config == null) {
            Log.w(TAG, "Resolve failed — no cached structure available (sectionId=$sectionId)")
            return null
        }

        val element = findElement(config.elements, sectionId)
        if (element == null) {
            Log.w(TAG, "Resolve failed — sectionId=$sectionId not found in structure")
            return null
        }

        // A whitespace-only URL such as "  " trims to "" and is treated like a missing one.
        val url = element.url?.trim()?.takeIf { it.isNotEmpty() }
        if (url == null) {
            Log.w(TAG, "Resolve failed — sectionId=$sectionId has no URL (type=${element.type})")
            return null
        }

        // Type strings match exactly and case-sensitively, so a null or unknown type falls to
        // else; only Native targets carry the section id and header image.
        return when (element.type) {
            "bridged_webview" -> SectionTarget.BridgedWebView(
                url = url,
                title = element.name.orEmpty(),
            )
            "native", "home" -> SectionTarget.Native(
                url = url,
                sectionId = sectionId,
                title = element.name.orEmpty(),
                headerImageUrl = element.headerImageUrl,
            )
            else -> {
                Log.w(TAG, "Resolve failed — sectionId=$sectionId type=${element.type} not supported")
                null
            }
        }
    }

    /**
     * Searches depth-first, checking each node, then its elements subtree, then its featured list.
     * The first match in that order wins when ids repeat.
     */
    private fun findElement(roots: List<StructureElement>, sectionId: String): StructureElement? {
        for (root in roots) {
            if (root.id == sectionId) return root
            val inElements = findElement(root.elements, sectionId)
            if (inElements != null) return inElements
            val inFeatured = findElement(root.featured, sectionId)
            if (inFeatured != null) return inFeatured
        }
        return null
    }
}

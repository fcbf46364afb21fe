/*
 * Returns the URL of the first visible bridged webview under the first visible games element in
 * the cached bootstrap structure, or null if any lookup fails.
 */
package it.rcs.corriere.core.domain.giochi.usecase

import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository

class GetGiochiSpaUrlUseCase(
    private val bootstrapRepository: BootstrapRepository,
) {
    suspend operator fun invoke(): String? {
        val config = bootstrapRepository.getCachedStructure() ?: return null
        val giochiElement = config.elements.firstOrNull { it.type == "games" && !it.isHidden }
            ?: return null
        val bridgedElement = giochiElement.elements.firstOrNull {
            it.type == "bridged_webview" && !it.isHidden
        } ?: return null
        val urlString = bridgedElement.url
        // Blank or whitespace-only URLs also yield null.
        if (urlString.isNullOrBlank()) return null
        return urlString
    }
}

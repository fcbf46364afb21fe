/*
 * Picks a config id by trying each ad size's key in list order against a map.
 */
package it.rcs.corriere.core.adv.headerbidding.prebid

import it.rcs.corriere.core.domain.adv.config.AdvSize
import it.rcs.corriere.core.domain.adv.config.sizeKey

internal object PrebidStoredRequestIds {
    /**
     * First non-null match wins; missing or null-mapped sizes are skipped, so no match gives null.
     */
    fun resolve(
        sizes: List<AdvSize>,
        configIdsBySize: Map<String, String?>,
    ): String? = sizes.firstNotNullOfOrNull { size -> configIdsBySize[size.sizeKey] }
}

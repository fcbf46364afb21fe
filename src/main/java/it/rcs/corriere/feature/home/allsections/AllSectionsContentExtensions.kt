/*
 * Boolean checks over the three lists of AllSectionsContent: all empty, or both sections and local
 * editions present.
 */
package it.rcs.corriere.feature.home.allsections

import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent

internal fun AllSectionsContent.isEverythingEmpty(): Boolean =
    featureCards.isEmpty() && sections.isEmpty() && localEditions.items.isEmpty()

internal fun AllSectionsContent.shouldShowLocalDivider(): Boolean =
    sections.isNotEmpty() && localEditions.items.isNotEmpty()

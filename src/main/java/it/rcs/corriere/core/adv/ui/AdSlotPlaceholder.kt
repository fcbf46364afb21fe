package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * Defines the visual state of an ad slot placeholder component in the UI.
 */
sealed interface AdSlotPlaceholder {
    /**
     * Data objects get a readable toString and value equality, unlike a plain object, so they
     * compare cleanly against Inline.
     */
    data object None : AdSlotPlaceholder
    data object Sticky : AdSlotPlaceholder

    /**
     * Represents an inline ad slot.
     *
     * @property fixedSize Optional fixed dimensions. When known, the placeholder can reserve
     * the exact space.
     */
    data class Inline(val fixedSize: AdvSize.Fixed?) : AdSlotPlaceholder
}

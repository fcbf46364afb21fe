/*
 * Models a banner size as either a fixed width and height in dp, or a fluid size whose dimensions
 * both read as zero.
 */
package it.rcs.corriere.core.domain.adv.config

/** Dimensioni di un banner. */
sealed class AdvSize {
    abstract val widthDp: Int
    abstract val heightDp: Int

    data class Fixed(
        override val widthDp: Int,
        override val heightDp: Int,
    ) : AdvSize()

    data object Fluid : AdvSize() {
        override val widthDp: Int = 0
        override val heightDp: Int = 0
    }
}

package it.rcs.corriere.core.domain.feed.audio.usecase

/**
 * How long ago an item became available, expressed as an amount of a single time unit.
 */
sealed interface RelativeAvailability {
    /**
     * A whole number of units, rounded down; the calculator never yields a negative amount, since
     * future timestamps count as zero.
     */
    val amount: Int

    data class Seconds(override val amount: Int) : RelativeAvailability
    data class Minutes(override val amount: Int) : RelativeAvailability
    data class Hours(override val amount: Int) : RelativeAvailability
    data class Days(override val amount: Int) : RelativeAvailability
    data class Weeks(override val amount: Int) : RelativeAvailability
    data class Months(override val amount: Int) : RelativeAvailability
    data class Years(override val amount: Int) : RelativeAvailability
}

package it.rcs.corriere.core.adv.frequencycap

/** Point-in-time view of the frequency-cap counters read from the store. */
data class FrequencyCapSnapshot(
    val lastShowTimestampMillis: Long = 0L,
    val dailyShowCount: Int = 0,
    val dailyWindowStartMillis: Long = 0L,
)

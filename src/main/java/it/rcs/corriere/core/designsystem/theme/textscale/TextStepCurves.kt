/*
 * Holds the fixed seven-step size curves that text tokens scale along, each built and validated by
 * TextStepValues.of.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

internal object TextStepCurves {
    fun fixed(size: Float): TextStepValues =
        TextStepValues.fixed(size)

    /**
     * In these curves the first four steps keep the same size and the last three increase.
     */
    val T29 = TextStepValues.of(29f, 29f, 29f, 29f, 31f, 32f, 35f)
    val T26 = TextStepValues.of(26f, 26f, 26f, 26f, 28f, 30f, 32f)
    val T24 = TextStepValues.of(24f, 24f, 24f, 24f, 26f, 27f, 29f)
    val T24L = TextStepValues.of(24f, 24f, 24f, 24f, 27f, 29f, 31f)
    val T22 = TextStepValues.of(22f, 22f, 22f, 22f, 25f, 26f, 28f)
    val T20 = TextStepValues.of(20f, 20f, 20f, 20f, 22f, 24f, 26f)
    val T18 = TextStepValues.of(18f, 18f, 18f, 18f, 20f, 21f, 24f)
    val T17 = TextStepValues.of(17f, 17f, 17f, 17f, 19f, 20f, 22f)
    val T16 = TextStepValues.of(16f, 16f, 16f, 16f, 17f, 19f, 21f)

    /**
     * These curves rise at steps 5 and 6 and then hold, so step 7 adds nothing over step 6.
     */
    val S18 = TextStepValues.of(18f, 18f, 18f, 18f, 20f, 21f, 21f)
    val S16 = TextStepValues.of(16f, 16f, 16f, 16f, 17f, 19f, 19f)
    val S12 = TextStepValues.of(12f, 12f, 12f, 12f, 14f, 16f, 16f)

    /**
     * These curves start below their step-4 value and rise toward it, so the lower steps also
     * shrink text.
     */
    val R20 = TextStepValues.of(17f, 18f, 19f, 20f, 22f, 24f, 26f)
    val R16 = TextStepValues.of(14f, 15f, 15f, 16f, 17f, 19f, 21f)
    val R15 = TextStepValues.of(12f, 14f, 14f, 15f, 16f, 18f, 20f)
    val R18 = TextStepValues.of(15f, 16f, 17f, 18f, 20f, 22f, 23f)
    val R14 = TextStepValues.of(11f, 13f, 13f, 14f, 15f, 17f, 19f)

    /**
     * These curves rise once at step 5 and stay there for steps 6 and 7.
     */
    val C18 = TextStepValues.of(18f, 18f, 18f, 18f, 20f, 20f, 20f)
    val C16 = TextStepValues.of(16f, 16f, 16f, 16f, 17f, 17f, 17f)
    val C15 = TextStepValues.of(15f, 15f, 15f, 15f, 16f, 16f, 16f)
    val C14 = TextStepValues.of(14f, 14f, 14f, 14f, 15f, 15f, 15f)
    val C13 = TextStepValues.of(13f, 13f, 13f, 13f, 15f, 15f, 15f)
    val C12 = TextStepValues.of(12f, 12f, 12f, 12f, 14f, 14f, 14f)
}

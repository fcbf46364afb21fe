package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.Density

import kotlin.math.roundToInt

/** Primo step della scala (gli step sono 1-indexed). */
internal const val FIRST_SLIDER_STEP: Int = 1

/**
 * Raggio del cerchio (glifo o tacca) in px, ricavato dal diametro [CorriereStepSliderDefaults.DotSize]
 * nella density corrente.
 */
internal fun Density.dotRadiusPx(): Float = CorriereStepSliderDefaults.DotSize.toPx() / 2f

/**
 * Centro in x del thumb allo [step]-esimo grado (1-indexed) su [stepCount] gradi, in una barra
 * larga [trackWidthPx]: il primo step sta a [insetPx] dal bordo sinistro, l'ultimo a [insetPx]
 * dal bordo destro, gli altri equidistanti tra i due.
 *
 * La larghezza utile è ristretta a `0` quando la barra è più stretta dei due inset: tutti gli
 * step cadono allora su [insetPx] (vedi [stepSliderStepAt]).
 *
 * @param step grado da centrare (coerced nell'intervallo valido).
 * @param stepCount numero di gradi della scala.
 * @param trackWidthPx larghezza della barra in px.
 * @param insetPx offset dai bordi ai centri del primo e dell'ultimo step.
 */
internal fun stepSliderCenterX(
    step: Int,
    stepCount: Int,
    trackWidthPx: Float,
    insetPx: Float,
): Float {
    // Out-of-range steps are pinned to the first or last step rather than placed outside the bar.
    val clamped = step.coerceIn(FIRST_SLIDER_STEP, stepCount)
    // A bar narrower than two insets gets zero usable width, so every step sits at insetPx instead
    // of drifting left.
    val usableWidth = (trackWidthPx - insetPx * 2f).coerceAtLeast(0f)
    // The Float product is divided by the Int, so there is no integer truncation. Example: width
    // 300, inset 20, 7 steps, step 4 gives 20 + 260 * 3 / 6 = 150.
    return insetPx + usableWidth * (clamped - FIRST_SLIDER_STEP) / (stepCount - 1)
}

/**
 * Step allo [x] px della barra, inverso di [stepSliderCenterX]: la posizione viene riportata
 * sul percorso tra i due inset e arrotondata allo step più vicino. Quando la larghezza utile è
 * nulla o negativa lo step letto è il primo.
 */
internal fun stepSliderStepAt(
    x: Float,
    stepCount: Int,
    trackWidthPx: Float,
    insetPx: Float,
): Int {
    val usableWidth = trackWidthPx - insetPx * 2f
    // This avoids dividing by a zero or negative width.
    if (usableWidth <= 0f) return FIRST_SLIDER_STEP
    // Drags past either end are pinned to the first or last step.
    val fraction = ((x - insetPx) / usableWidth).coerceIn(0f, 1f)
    // Snaps to the nearest step. Example: x 150 on the bar above gives 130 / 260 = 0.5, and 0.5 *
    // 6 = 3, so step 4.
    return FIRST_SLIDER_STEP + (fraction * (stepCount - 1)).roundToInt()
}

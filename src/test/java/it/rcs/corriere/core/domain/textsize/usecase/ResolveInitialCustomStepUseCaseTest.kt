/*
 * Passes system font scale percentages to ResolveInitialCustomStepUseCase and checks the step it
 * picks. The step must be the one nearest the scale, clamped at both ends. Non-finite input must
 * give DEFAULT.
 */
package it.rcs.corriere.core.domain.textsize.usecase

import it.rcs.corriere.core.domain.textsize.model.TextSizeStep
import org.junit.Assert.assertEquals
import org.junit.Test

/** Switching to a custom size starts from the step nearest the system font scale. */
class ResolveInitialCustomStepUseCaseTest {

    private val resolve = ResolveInitialCustomStepUseCase()

    private fun stepFor(percent: Float) = resolve(percent).value

    @Test
    fun nearestAnchorWinsAndTiesGoToTheLowerStep() {
        assertEquals(4, stepFor(100f))
        // The change from step 4 to step 5 falls between 104 and 105 percent; 93 lands on step 2,
        // and 50 clamps to step 1.
        assertEquals(4, stepFor(104f))
        assertEquals(5, stepFor(105f))
        assertEquals(2, stepFor(93f))
        assertEquals(1, stepFor(50f))
    }

    @Test
    fun topAnchorAndAboveGiveTheLargestStep() {
        // 132 and anything above it give MAX.
        assertEquals(TextSizeStep.MAX, stepFor(132f))
        assertEquals(TextSizeStep.MAX, stepFor(300f))
    }

    @Test
    fun nonFiniteScaleGivesDefault() {
        // Here the step object itself is compared, not its value.
        assertEquals(TextSizeStep.DEFAULT, resolve(Float.NaN))
        assertEquals(TextSizeStep.DEFAULT, resolve(Float.POSITIVE_INFINITY))
    }
}

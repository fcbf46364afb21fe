/*
 * Holds no state. Invoke hands the SemanticsPropertyReceiver to carouselSemantics.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        carouselSemantics(receiver)
    }
}

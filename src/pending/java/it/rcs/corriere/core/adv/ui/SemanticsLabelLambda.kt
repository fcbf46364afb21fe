/*
 * Function object that applies the held label to a semantics receiver through applySemanticsLabel.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsLabelLambda(
    val label: String,
) : (SemanticsPropertyReceiver) -> Any? {
    override fun invoke(receiver: SemanticsPropertyReceiver): Any? =
        applySemanticsLabel(label, receiver)
}

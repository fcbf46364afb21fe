/*
 * Composable lambdas render SubscriptionDetailContent with fixed states that vary only the title
 * and isUtenzaAccertata; @JvmField makes each lambda a static field rather than a getter.
 */
package it.rcs.corriere.settings.subscriptiondetail

import androidx.compose.runtime.Composable

// Preview content for SubscriptionDetailContent in its different subscription states.
@JvmField
val navigaAccertataPreview: @Composable () -> Unit = {
    SubscriptionDetailContent(
        state =
            SubscriptionDetailState(
                titoloAbbonamento = "Corriere Naviga",
                isUtenzaAccertata = true,
            ),
    )
}

/**
 * Same title as the first preview, but with isUtenzaAccertata false to render that case.
 */
@JvmField
val navigaNonAccertataPreview: @Composable () -> Unit = {
    SubscriptionDetailContent(
        state =
            SubscriptionDetailState(
                titoloAbbonamento = "Corriere Naviga",
                isUtenzaAccertata = false,
            ),
    )
}

/**
 * Empty title with the flag true, to render how a blank titoloAbbonamento looks.
 */
@JvmField
val emptyTitlePreview: @Composable () -> Unit = {
    SubscriptionDetailContent(
        state =
            SubscriptionDetailState(
                titoloAbbonamento = "",
                isUtenzaAccertata = true,
            ),
    )
}

/**
 * Longer title with the flag true, for comparison against the plain Naviga title.
 */
@JvmField
val navigaPremiumPreview: @Composable () -> Unit = {
    SubscriptionDetailContent(
        state =
            SubscriptionDetailState(
                titoloAbbonamento = "Corriere Naviga Premium",
                isUtenzaAccertata = true,
            ),
    )
}

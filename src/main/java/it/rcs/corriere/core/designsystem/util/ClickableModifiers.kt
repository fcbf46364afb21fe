package it.rcs.corriere.core.designsystem.util

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * `clickable` SENZA feedback visivo (niente ripple, niente indication): il click
 * resta attivo e accessibile ma l'elemento non lampeggia sotto il dito.
 */
fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    role: Role? = null,
    onClickLabel: String? = null,
    onClick: () -> Unit,
): Modifier =
    clickable(
        interactionSource = null,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick,
    )

/**
 * Applica `clickable` solo se [condition] è vero; altrimenti restituisce il
 * Modifier invariato.
 */
fun Modifier.clickableIf(
    condition: Boolean,
    onClick: () -> Unit,
): Modifier =
    if (condition) {
        // This uses the default indication, so unlike noRippleClickable it shows a ripple.
        clickable(onClick = onClick)
    } else {
        // When false, the element gets no click semantics at all, rather than a disabled click.
        this
    }

package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.ui.text.TextStyle

/**
 * A Corriere text style paired with its proportional text-size steps.
 *
 * The base fontSize must be in sp, and the Standard value of [steps] must equal it.
 */
data class CorriereTextToken(
    val base: TextStyle,
    val role: TextRole,
    val steps: TextStepValues,
) {
    init {
        // Steps are plain floats compared with fontSize.value, so an em or unspecified size would
        // make that equality check meaningless.
        require(base.fontSize.isSp) { "Text token base size must be in sp, was ${base.fontSize}" }
        require(steps.standard == base.fontSize.value) {
            "Standard step ${steps.standard} must equal the base size ${base.fontSize.value}"
        }
    }

    /**
     * Returns a copy whose steps are limited to [role]. A token can only be narrowed, never widened;
     * narrowing to its own role returns the same token.
     */
    fun narrowedTo(role: TextRole): CorriereTextToken {
        // Widening throws IllegalArgumentException.
        require(this.role.canNarrowTo(role)) { "Cannot widen a ${this.role} token to $role" }
        // Narrowing to its own role returns this instance, not a copy.
        if (role == this.role) return this
        // The init check guarantees this equals steps.standard.
        val standard = base.fontSize.value
        return copy(
            role = role,
            steps = steps.map { value ->
                limitToRole(role, value, standard, steps)
            }
        )
    }
}

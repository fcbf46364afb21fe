/*
 * Wraps exactly seven positive, finite, non-decreasing sizes that are read by step number. They
 * are validated on every construction, including through map.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

@JvmInline
value class TextStepValues private constructor(private val values: List<Float>) {
    init {
        require(values.size == 7) {
            "Expected 7 step values, got ${values.size}"
        }
        require(values.all { it.isFinite() && it > 0f }) {
            "Step values must be finite and positive: $values"
        }
        // Equal neighbours pass, so flat stretches are allowed, while any drop throws
        // IllegalArgumentException.
        require(values.zipWithNext().all { (current, next) -> next >= current }) {
            "Step values must be non-decreasing: $values"
        }
    }

    // Steps are 1-based.
    operator fun get(step: TextSizeStep): Float =
        values[step.value - 1]

    val standard: Float
        get() = get(TextSizeStep.DEFAULT)

    fun toList(): List<Float> =
        values.toList()

    /**
     * The transform's output is validated again, so a mapping that breaks the order or makes a
     * value non-positive throws.
     */
    fun map(transform: (Float) -> Float): TextStepValues =
        TextStepValues(values.map(transform))

    companion object {
        fun of(vararg values: Float): TextStepValues =
            TextStepValues(values.toList())

        fun fixed(size: Float): TextStepValues =
            TextStepValues(List(7) { size })
    }
}

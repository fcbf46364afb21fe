/*
 * Holds a text size step kept within 1..7; the private constructor and the init check mean only
 * the companion can build instances.
 */
package it.rcs.corriere.core.domain.textsize.model

/**
 * Discrete relative-size step in [MIN]..[MAX].
 */
@JvmInline
value class TextSizeStep private constructor(val value: Int) {
    companion object {
        const val MIN = 1
        const val MAX = 7
        const val COUNT = MAX - MIN + 1
        private const val DEFAULT_VALUE = 4

        val DEFAULT = TextSizeStep(DEFAULT_VALUE)

        val ALL: List<TextSizeStep> = (MIN..MAX).map(::TextSizeStep)

        /**
         * Returns null rather than throwing, so of(8) gives null while of(4) equals DEFAULT.
         */
        fun of(raw: Int): TextSizeStep? =
            if (raw in MIN..MAX) TextSizeStep(raw) else null
    }

    init {
        require(value in MIN..MAX) { "Text size step must be in $MIN..$MAX, was $value" }
    }
}

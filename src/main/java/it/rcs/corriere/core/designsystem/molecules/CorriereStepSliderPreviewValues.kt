package it.rcs.corriere.core.designsystem.molecules

/** Step mostrati nelle preview del selettore. */
internal val STEP_SLIDER_PREVIEW_STEPS: List<Int> = listOf(1, 4, 7)

/** Numero di gradi della scala nelle preview. */
internal const val STEP_SLIDER_PREVIEW_STEP_COUNT: Int = 7

package it.rcs.corriere.core.designsystem.molecules

/** What the user ended up doing with the gesture. */
internal sealed interface StepGestureOutcome {

    /** Commit [step]: jump to it directly (tap), or through the drag's last scrub. */
    data class Commit(val step: Int) : StepGestureOutcome

    /** Abandon the gesture: a vertical move, or a change that was already consumed. */
    data object Cancel : StepGestureOutcome
}

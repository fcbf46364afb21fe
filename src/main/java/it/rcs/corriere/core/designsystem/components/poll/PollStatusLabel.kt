package it.rcs.corriere.core.designsystem.components.poll

/**
 * Status shown in a poll footer: still open, already voted by the user, or closed.
 */
enum class PollStatusLabel {
    OPEN,
    VOTED,
    CLOSED,
}

/*
 * Result of the review-prompt decision: either Skip or Show the prompt.
 */
package it.rcs.corriere.core.domain.rating

sealed interface AppRatingEvaluation {
    data object Skip : AppRatingEvaluation
    data object Show : AppRatingEvaluation
}

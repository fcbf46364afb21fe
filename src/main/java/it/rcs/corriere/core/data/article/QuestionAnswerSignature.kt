/*
 * Holds the question and answer split out of one signature string.
 */
package it.rcs.corriere.core.data.article

data class QuestionAnswerSignature(
    val question: String,
    val answer: String,
)

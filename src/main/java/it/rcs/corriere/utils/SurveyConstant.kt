/*
 * Holds a single string constant, OPEN_COUNT, for shared use.
 */
package it.rcs.corriere.utils

object SurveyConstant {
    const val OPEN_COUNT = "survey_open_count"
}

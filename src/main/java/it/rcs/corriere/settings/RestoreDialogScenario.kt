/*
 * Models restore-purchase outcomes as a closed set, so a when over them must handle every case.
 */
package it.rcs.corriere.settings

/**
 * The outcomes the restore-purchases dialog can show.
 */
sealed interface RestoreDialogScenario {
    data object Success : RestoreDialogScenario
    data object NoSubscriptions : RestoreDialogScenario
    data object QueryFailed : RestoreDialogScenario
    data object ServiceUnavailable : RestoreDialogScenario
    data object ServerError : RestoreDialogScenario
}

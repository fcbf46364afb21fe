package it.rcs.corriere.settings.usecase

/** Closed outcome set of a "Restore Purchases" cycle. */
sealed interface RestoreOutcome {
    data object Success : RestoreOutcome

    data object NoSubscriptions : RestoreOutcome

    data object ServiceUnavailable : RestoreOutcome

    data object ServerError : RestoreOutcome

    /**
     * Also returned for throwables outside the RestoreError hierarchy.
     */
    data object QueryFailed : RestoreOutcome
}

package it.rcs.corriere.navigation

import it.rcs.corriere.core.common.navigation.DestinationPresence

/**
 * Deriva il [DestinationPresence] di una entry di back-stack relativamente
 * alla entry corrente e al set degli id ancora presenti nel back-stack.
 *
 * @param entryId id dell'entry da classificare.
 * @param currentEntry entry corrente (cima dello stack).
 * @param backStackIds id delle entry presenti nel back-stack.
 */
internal fun destinationPresenceOf(
    entryId: String,
    currentEntry: BackStackEntry,
    backStackIds: Set<String>,
): DestinationPresence {
    // This check comes first, so the current entry is CURRENT even when its id is absent from
    // backStackIds.
    if (entryId == currentEntry.id) {
        return DestinationPresence.CURRENT
    }
    // A missing id is REMOVED, whatever the current top looks like.
    if (entryId !in backStackIds) {
        return DestinationPresence.REMOVED
    }
    // The result follows the top entry's presentation, not this entry's own: everything below a
    // modal top is COVERED_BY_MODAL, even entries also hidden by pages.
    return if (currentEntry.destination.isPresentedAsModal()) {
        DestinationPresence.COVERED_BY_MODAL
    } else {
        DestinationPresence.COVERED_BY_PAGE
    }
}

/**
 * `true` se [this] viene mostrata come modal e non come pagina full-screen.
 */
internal fun AppDestination.isPresentedAsModal(): Boolean = when (this) {
    is AppDestination.StandaloneAuth -> true

    // Solo l'articolo non annidato viene presentato come modal.
    is AppDestination.ArticleDetail -> !this.isNestedArticle

    // Destinazioni mostrate come pagina.
    AppDestination.Onboarding,
    AppDestination.Splash,
    is AppDestination.Main,
    is AppDestination.SectionDetail,
    is AppDestination.TopicDetail,
    is AppDestination.CollectionDetail,
    is AppDestination.AudioLeaf,
    AppDestination.SubscriptionDetail,
    is AppDestination.AccessInfo,
    is AppDestination.InternalWebView,
    AppDestination.CustomizeTabs,
    is AppDestination.SavedCollections,
    AppDestination.Settings,
    AppDestination.TextSizeSettings,
    AppDestination.NotificationPreferences,
    AppDestination.DeleteAccount,
    AppDestination.LocationPermission,
    -> false

    is AppDestination.VerticalVideo -> true
    is AppDestination.PianoShowcase -> true
}

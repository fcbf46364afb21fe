/*
 * Builds the audio search screen through Koin. Each get() resolves a constructor argument by type
 * when the object is created, so a dependency missing from the loaded modules only fails once the
 * view model is first requested.
 */
package it.rcs.corriere.feature.audio.search.di

import it.rcs.corriere.feature.audio.search.AudioSearchCatalog
import it.rcs.corriere.feature.audio.search.AudioSearchPersonalization
import it.rcs.corriere.feature.audio.search.AudioSearchRecents
import it.rcs.corriere.feature.audio.search.AudioSearchViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin dei presenter di `:feature:audio:search`: i tre delegati della pagina (catalogo,
 *  personalizzazioni, ricerche recenti, come factory) e il [AudioSearchViewModel]. */
public val audioSearchPresentationModule: Module = module {
    // A factory makes a new instance on every resolution, so each view model gets its own delegate
    // rather than a shared one.
    factory {
        AudioSearchPersonalization(
            checkListeningStatus = get(),
            observeListeningStatus = get(),
            checkPlaylistStatus = get(),
            observePlaylistStatus = get(),
            addToPlaylist = get(),
            removeFromPlaylist = get(),
        )
    }
    factory {
        AudioSearchCatalog(
            search = get(),
            resolveLeafUrl = get(),
            observeEnabled = get(),
        )
    }
    factory {
        AudioSearchRecents(
            observe = get(),
            record = get(),
            remove = get(),
            clear = get(),
        )
    }
    // The view model follows the Android ViewModel lifecycle, and its catalog, personalization and
    // recents come from the factories above.
    viewModel {
        AudioSearchViewModel(
            catalog = get(),
            personalization = get(),
            recents = get(),
            authStateHolder = get(),
            trackEvent = get(),
        )
    }
}

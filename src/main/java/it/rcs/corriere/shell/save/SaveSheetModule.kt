package it.rcs.corriere.shell.save

import it.rcs.corriere.core.domain.saved.SavedArticleConfig
import it.rcs.corriere.di.AppEndpoints
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Registra la configurazione dei salvati (`single`) e il [SaveSheetViewModel] (`factory`, una
 * nuova istanza per ogni richiesta).
 */
val saveSheetModule = module {
    // One config instance, shared by every view model.
    single {
        SavedArticleConfig(
            AppEndpoints.savedContentBaseUrl,
            "example-tenant",
        )
    }
    factory {
        // The fifth argument needs the "appScope" qualifier, so keep it at that constructor
        // position.
        SaveSheetViewModel(
            get(),
            get(),
            get(),
            get(),
            get(named("appScope")),
            get(),
        )
    }
}

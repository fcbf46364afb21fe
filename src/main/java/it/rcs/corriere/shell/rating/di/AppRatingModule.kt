/*
 * Koin wiring for the app-rating feature: the repository is built once from the Android context,
 * while each injection of either use case gets a new instance around that repository. The view
 * model receives the should-show use case, the repository and a SupportEmailInfoProvider, which is
 * resolved from the graph rather than declared in this module.
 */
package it.rcs.corriere.shell.rating.di

import it.rcs.corriere.core.data.rating.AppRatingRepositoryImpl
import it.rcs.corriere.core.domain.rating.AppRatingRepository
import it.rcs.corriere.core.domain.rating.IncrementAppOpenCountUseCase
import it.rcs.corriere.core.domain.rating.ShouldShowAppRatingUseCase
import it.rcs.corriere.settings.support.SupportEmailInfoProvider
import it.rcs.corriere.shell.rating.AppRatingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val appRatingModule: Module = module {
    // Because this is a single, every use case and the view model share this one repository
    // instance.
    single<AppRatingRepository> { AppRatingRepositoryImpl(androidContext()) }
    factory { ShouldShowAppRatingUseCase(get()) }
    factory { IncrementAppOpenCountUseCase(get()) }
    viewModel {
        AppRatingViewModel(
            get<ShouldShowAppRatingUseCase>(),
            get<AppRatingRepository>(),
            get<SupportEmailInfoProvider>()
        )
    }
}

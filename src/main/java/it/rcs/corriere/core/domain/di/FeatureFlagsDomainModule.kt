/*
 * Registers the feature-flag check use cases as Koin factories. Each one reads from a
 * FeatureFlagsSource that another loaded module must bind.
 */
package it.rcs.corriere.core.domain.di

import it.rcs.corriere.core.domain.featureflags.repository.FeatureFlagsSource
import it.rcs.corriere.core.domain.featureflags.usecase.IsPodcastFollowEnabledUseCase
import it.rcs.corriere.core.domain.featureflags.usecase.IsTextSizeSettingsEnabledUseCase
import org.koin.dsl.module

val featureFlagsDomainModule = module {
    factory { IsTextSizeSettingsEnabledUseCase(get<FeatureFlagsSource>()) }
    factory { IsPodcastFollowEnabledUseCase(get<FeatureFlagsSource>()) }
}

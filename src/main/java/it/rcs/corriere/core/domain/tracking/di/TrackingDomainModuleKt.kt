/*
 * Declares the Koin module that builds the four tracking use cases on demand. Each gets the
 * container's TrackingService, and all but TrackEventUseCase also get TrackingStateRepository.
 * JvmName fixes the Java facade class name.
 */
@file:JvmName("TrackingDomainModuleKt")

package it.rcs.corriere.core.domain.tracking.di

import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.core.domain.tracking.usecase.EvaluateNotificationStatusUseCase
import it.rcs.corriere.core.domain.tracking.usecase.EvaluateRetentionUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackAuthTransitionUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import org.koin.dsl.module

/**
 * Domain-owned tracking module.
 *
 * Exposes use cases that depend on [TrackingService] and [TrackingStateRepository].
 */
val trackingDomainModule = module {

    // Factory scope yields a new instance on every resolution rather than a shared singleton.
    factory { TrackEventUseCase(get<TrackingService>()) }
    factory { EvaluateRetentionUseCase(get<TrackingService>(), get<TrackingStateRepository>()) }
    factory { TrackAuthTransitionUseCase(get<TrackingService>(), get<TrackingStateRepository>()) }
    factory { EvaluateNotificationStatusUseCase(get<TrackingService>(), get<TrackingStateRepository>()) }
}

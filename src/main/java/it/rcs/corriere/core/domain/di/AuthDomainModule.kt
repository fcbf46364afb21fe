/*
 * Registers the authentication use cases in a Koin module as factories, so each injection builds a
 * new use-case instance. Most use cases receive the AuthRepository resolved from the graph.
 * GetCurrentAuthStateUseCase instead receives the authState property of the resolved
 * AuthStateHolder, and the validation use cases take no arguments. AuthRepository and
 * AuthStateHolder are not defined here, so another loaded module must provide them or resolution
 * fails when a use case is requested.
 */
package it.rcs.corriere.core.domain.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import it.rcs.corriere.core.domain.auth.usecase.AcceptPrivacyConsentUseCase
import it.rcs.corriere.core.domain.auth.usecase.ActivateAccountUseCase
import it.rcs.corriere.core.domain.auth.usecase.DeleteAccountUseCase
import it.rcs.corriere.core.domain.auth.usecase.EnsureValidSessionUseCase
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.auth.usecase.GetUserProfileUseCase
import it.rcs.corriere.core.domain.auth.usecase.LoginUseCase
import it.rcs.corriere.core.domain.auth.usecase.LogoutUseCase
import it.rcs.corriere.core.domain.auth.usecase.PasswordRecoveryUseCase
import it.rcs.corriere.core.domain.auth.usecase.RegisterUseCase
import it.rcs.corriere.core.domain.auth.usecase.SilentLoginUseCase
import it.rcs.corriere.core.domain.auth.usecase.SocialLoginUseCase
import it.rcs.corriere.core.domain.auth.usecase.SocialSignupUseCase
import it.rcs.corriere.core.domain.auth.usecase.ValidateEmailUseCase
import it.rcs.corriere.core.domain.auth.usecase.ValidatePasswordUseCase
import it.rcs.corriere.core.domain.auth.usecase.ValidateSessionUseCase

import org.koin.dsl.module

/**
 * Modulo Koin focalizzato unicamente sulla registrazione di use-case
 * del dominio Auth.
 */
val authDomainModule = module {
    // factory gives a fresh use case per request; how many repository instances exist depends on
    // the repository's own definition.
    factory { LoginUseCase(get<AuthRepository>()) }
    // The second argument is resolved by the constructor parameter's type, so the graph must also
    // hold a definition for that type.
    factory { SocialLoginUseCase(get<AuthRepository>(), get()) }
    factory { SocialSignupUseCase(get<AuthRepository>()) }
    factory { RegisterUseCase(get<AuthRepository>()) }
    factory { ActivateAccountUseCase(get<AuthRepository>()) }
    factory { PasswordRecoveryUseCase(get<AuthRepository>()) }
    factory { SilentLoginUseCase(get<AuthRepository>()) }
    factory { EnsureValidSessionUseCase(get<AuthRepository>()) }
    factory { LogoutUseCase(get<AuthRepository>()) }
    // Risolto tramite il tipo StateFlow registrato nel grafo.
    factory { GetCurrentAuthStateUseCase(get<AuthStateHolder>().authState) }
    factory { ValidateSessionUseCase(get<AuthRepository>()) }
    factory { GetUserProfileUseCase(get<AuthRepository>()) }
    factory { AcceptPrivacyConsentUseCase(get<AuthRepository>()) }
    factory { DeleteAccountUseCase(get<AuthRepository>()) }
    // Use-case di validazione input.
    factory { ValidateEmailUseCase() }
    // Without constructor arguments, these two factories depend on nothing else in the graph.
    factory { ValidatePasswordUseCase() }
}

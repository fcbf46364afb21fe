/*
 * Registers one shared UrlValidatorImpl with Koin under the UrlValidator interface.
 */
package it.rcs.corriere.security.di

import it.rcs.corriere.core.domain.security.UrlValidator
import it.rcs.corriere.security.UrlValidatorImpl

import org.koin.dsl.module

val securityModule = module {
    single<UrlValidator> { UrlValidatorImpl() }
}

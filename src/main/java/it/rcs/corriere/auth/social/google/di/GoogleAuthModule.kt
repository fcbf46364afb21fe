/*
 * Koin module that registers a single GoogleSocialAuthProvider built from the Android context and
 * the injected AuthConfig.
 */
package it.rcs.corriere.auth.social.google.di

import it.rcs.corriere.auth.social.google.GoogleSocialAuthProvider
import it.rcs.corriere.core.domain.auth.model.AuthConfig
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val googleAuthModule = module {
    single {
        GoogleSocialAuthProvider(
            androidContext(),
            get<AuthConfig>()
        )
    }
}

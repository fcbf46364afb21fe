/*
 * Koin module that wires the Piano services: a lenient JSON instance under a named qualifier, a
 * composer built on the shared PianoManager with a debug flag from Koin properties, template
 * parsing, rendering and WebView caching, and a user-token provider. Every binding is a singleton
 * except the action parser, a factory that yields a new instance per injection.
 */
package it.rcs.corriere.core.piano.di

import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoTemplateActionParser
import it.rcs.corriere.core.domain.piano.PianoUserTokenProvider
import it.rcs.corriere.core.piano.PianoManager
import it.rcs.corriere.core.piano.composer.PianoComposerManager
import it.rcs.corriere.core.piano.config.PianoConfig
import it.rcs.corriere.core.piano.template.DefaultPianoTemplateActionParser
import it.rcs.corriere.core.piano.template.DefaultPianoTemplateWebViewCache
import it.rcs.corriere.core.piano.template.PianoTemplateRenderer
import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.core.piano.template.PianoTemplateWebViewCache
import it.rcs.corriere.core.piano.usertoken.PianoUserTokenProviderImpl
import kotlinx.serialization.json.Json
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val PIANO_JSON_QUALIFIER = "piano-json"
private const val PROP_IS_DEBUG = "IS_DEBUG"

val pianoModule = module {
    // Consumers must ask for this instance with named(PIANO_JSON_QUALIFIER); an unqualified Json
    // request won't match it.
    single(named(PIANO_JSON_QUALIFIER)) {
        Json {
            // Extra fields in incoming payloads are skipped instead of failing decoding.
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }
    single<PianoComposer> {
        PianoComposerManager(
            get<PianoManager>(),
            getProperty(PROP_IS_DEBUG, "false").toBoolean()
        )
    }
    factory<PianoTemplateActionParser> { DefaultPianoTemplateActionParser() }
    single<PianoTemplateRendererContract> {
        PianoTemplateRenderer(get())
    }
    single<PianoTemplateWebViewCache> {
        DefaultPianoTemplateWebViewCache(get())
    }
    single {
        // PianoConfig has to be resolvable when this singleton is first created.
        PianoManager(get<PianoConfig>())
    }
    single<PianoUserTokenProvider> {
        PianoUserTokenProviderImpl()
    }
}

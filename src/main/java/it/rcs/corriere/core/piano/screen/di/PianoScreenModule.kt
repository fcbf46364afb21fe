package it.rcs.corriere.core.piano.screen.di

import it.rcs.corriere.core.piano.screen.DefaultPianoScreenTemplateStore
import it.rcs.corriere.core.piano.screen.PianoScreenExperienceViewModel
import it.rcs.corriere.core.piano.screen.PianoScreenTemplateStore
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * DI surface for the Piano Screen Experience flow.
 *
 * Scopes:
 *  - [PianoScreenTemplateStore]: singleton, backed by
 *    [DefaultPianoScreenTemplateStore].
 *  - [PianoScreenExperienceViewModel]: factory.
 */
val pianoScreenModule = module {
    // One shared instance, also resolvable as PianoScreenTemplateStore, so every consumer sees the
    // same templates.
    single { DefaultPianoScreenTemplateStore() }
        .bind<PianoScreenTemplateStore>()

    // Constructor dependencies are resolved from this Koin graph.
    viewModelOf(::PianoScreenExperienceViewModel)
}

/*
 * Registers a single DefaultStickyAdBottomPresenceStateHolder in Koin, also bound to the
 * StickyAdBottomPresenceStateHolder interface, so consumers resolving either type share one count.
 */
package it.rcs.corriere.core.data.adv.presence.di

import it.rcs.corriere.core.data.adv.presence.DefaultStickyAdBottomPresenceStateHolder
import it.rcs.corriere.core.domain.adv.presence.StickyAdBottomPresenceStateHolder
import org.koin.dsl.bind
import org.koin.dsl.module

val advPresenceDataModule = module {
    single { DefaultStickyAdBottomPresenceStateHolder() } bind StickyAdBottomPresenceStateHolder::class
}

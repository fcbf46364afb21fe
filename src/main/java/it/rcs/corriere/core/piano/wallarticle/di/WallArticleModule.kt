/*
 * Koin module that builds a new WallArticleViewModel on each request from a caller-supplied
 * WallArticleItem plus seven dependencies resolved from the graph.
 */
package it.rcs.corriere.core.piano.wallarticle.di

import it.rcs.corriere.core.piano.wallarticle.WallArticleItem
import it.rcs.corriere.core.piano.wallarticle.WallArticleViewModel
import org.koin.dsl.module

val wallArticleModule = module {
    // Resolving this needs the item passed as a parameter, such as parametersOf(item).
    factory { (item: WallArticleItem) ->
        WallArticleViewModel(
            item,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

/*
 * Holds no state and fills the given LazyListScope by calling lazyContent on it.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.foundation.lazy.LazyListScope

class LazyContentLambda() : Function1<LazyListScope, Unit> {
    override fun invoke(p0: LazyListScope) {
        lazyContent(p0)
    }
}

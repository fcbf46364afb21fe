/*
 * Fills a LazyListScope by passing the captured items to dwcItemsGrid with the fixed arguments 2,
 * true and null.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyListScope

// '(LazyListScope) -> Unit' Function lambda expression
internal class dwcSectionLambda22(
    private val items: List<Any?>,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        dwcItemsGrid(scope, items, 2, true, null)
    }
}

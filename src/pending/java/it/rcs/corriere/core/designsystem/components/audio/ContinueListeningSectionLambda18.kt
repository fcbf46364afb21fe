/*
 * Supplies per-page content for a pager. The items and six callbacks are fixed at construction,
 * while the PagerScope, page number, Composer and flags arrive with each call. Everything is then
 * forwarded to pagerItemContent.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer

class ContinueListeningSectionLambda18(
    items: List<*>,
    firstCallback: Function1<*, *>,
    secondCallback: Function1<*, *>,
    thirdCallback: Function1<*, *>,
    fourthCallback: Function1<*, *>,
    fifthCallback: Function1<*, *>,
    sixthCallback: Function1<*, *>
) : Function4<PagerScope, Int, Composer, Int, Any?> {
    val items: List<*> = items
    val firstCallback: Function1<*, *> = firstCallback
    val secondCallback: Function1<*, *> = secondCallback
    val thirdCallback: Function1<*, *> = thirdCallback
    val fourthCallback: Function1<*, *> = fourthCallback
    val fifthCallback: Function1<*, *> = fifthCallback
    val sixthCallback: Function1<*, *> = sixthCallback

    /**
     * Because scope and page come from the caller, one instance can serve every page. They are
     * appended after the six callbacks and before the composer and flags.
     */
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, flags: Int): Any? {
        return pagerItemContent(this.items, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, scope, page, composer, flags)
    }
}

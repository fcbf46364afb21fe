/*
 * Captures a list, an index, six callbacks and a changed value once at construction. Each later
 * call with a Composer and flags forwards all of them to pagerPageContent and returns its result.
 * No other state is kept, so repeated calls send identical captured arguments.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

class ContinueListeningSectionLambda10(
    items: List<*>,
    index: Int,
    firstCallback: Function1<*, *>,
    secondCallback: Function1<*, *>,
    thirdCallback: Function1<*, *>,
    fourthCallback: Function1<*, *>,
    fifthCallback: Function1<*, *>,
    sixthCallback: Function1<*, *>,
    changed: Int
) : Function2<Composer, Int, Any?> {
    val items: List<*> = items
    val index: Int = index
    val firstCallback: Function1<*, *> = firstCallback
    val secondCallback: Function1<*, *> = secondCallback
    val thirdCallback: Function1<*, *> = thirdCallback
    val fourthCallback: Function1<*, *> = fourthCallback
    val fifthCallback: Function1<*, *> = fifthCallback
    val sixthCallback: Function1<*, *> = sixthCallback
    val changed: Int = changed

    /**
     * The captured values go first, in field order, followed by the caller's composer and flags.
     * Swapping any two of the six callbacks would pass each one to the wrong parameter.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        return pagerPageContent(this.items, this.index, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.changed, composer, flags)
    }
}

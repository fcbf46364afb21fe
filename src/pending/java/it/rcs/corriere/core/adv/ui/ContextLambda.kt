/*
 * Function object that builds an ad container from a Context via createAdContainer.
 */
package it.rcs.corriere.core.adv.ui

import android.content.Context

class ContextLambda : (Context) -> Any? {
    override fun invoke(context: Context): Any? =
        createAdContainer(context)
}

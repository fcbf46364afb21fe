/*
 * Exposes a Koin definition signature (Scope, ParametersHolder) as a class that returns
 * feedDataLambda5's result.
 */
package it.rcs.corriere.core.data.feed.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeedDataModuleLambda5 : Function2<Scope, ParametersHolder, Any?> {
     override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return feedDataLambda5(p1,p2)
    }
}

/*
 * Adapts advModuleLambda9 into a Function2 of Koin Scope and ParametersHolder, returning its
 * result.
 */
package it.rcs.corriere.core.adv.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class AdvModuleLambda9 : Function2<Scope, ParametersHolder, Any?> {
  override fun invoke(p1: Scope, p2: ParametersHolder): Any? = advModuleLambda9(p1, p2)
}

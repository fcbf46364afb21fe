/*
 * Factory that produces a DisplayAdHandle by calling createHandle with the captured engine
 * dependencies.
 */
package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.adv.api.DisplayAdHandle

public class CorriereInFeedAdSlotLambda18(
  private val `$deps`: AdSlotEngineDeps,
) : Function0<DisplayAdHandle> {
  override fun invoke(): DisplayAdHandle =
    createHandle(`$deps`)
}

/*
 * Supplies the current wall-clock time in epoch milliseconds from System.currentTimeMillis.
 */
package it.rcs.corriere.core.adv.di

private object AdvModuleClock36 : Function0<Long> {
  override fun invoke(): Long = System.currentTimeMillis()
}

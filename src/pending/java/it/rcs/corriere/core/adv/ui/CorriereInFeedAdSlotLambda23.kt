/*
 * Layout-coordinates callback that hands each new LayoutCoordinates to onCoordinatesChanged,
 * together with the captured coordinates listener and visible-state holder.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

public class CorriereInFeedAdSlotLambda23(
  private val `$onCoordinates`: (LayoutCoordinates?) -> Unit,
  private val `$visibleState`: MutableState<Boolean?>,
) : Function1<LayoutCoordinates, Unit> {
  override fun invoke(p1: LayoutCoordinates) {
    onCoordinatesChanged(`$onCoordinates`, `$visibleState`, p1)
  }
}

/*
 * Holds a video card projection, a live flag, a click callback, a byline flag, an appearance and
 * an Int. Each time it is invoked with a Composer, it hands all of them to
 * `TitleAndByline$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class TitleAndBylineContent(
  val projection: VideoCardProjection,
  val isLive: Boolean,
  val onClick: Function0<*>,
  val showByline: Boolean,
  val appearance: FeedItemAppearance,
  val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, p1: Int) {
    `TitleAndByline$lambda$1`(
      projection,
      isLive,
      onClick,
      showByline,
      appearance,
      changed,
      composer,
      p1,
    )
  }
}

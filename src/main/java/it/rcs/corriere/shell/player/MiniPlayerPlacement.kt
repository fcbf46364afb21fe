package it.rcs.corriere.shell.player

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlin.ranges.coerceIn

/**
 * Calcolo puro del posizionamento del mini-player sopra il contenuto.
 *
 * I vincoli garantiscono che il player resti dentro il contenitore anche dopo un drag oltre il bordo
 * o un cambio di dimensioni.
 */
object MiniPlayerPlacement {
    /**
     * Posizione iniziale: in alto al margine superiore, a destra al margine finale, vincolata al
     * contenitore.
     */
    fun defaultOffset(
        container: IntSize,
        player: IntSize,
        endInsetPx: Int,
        topInsetPx: Int,
    ): Offset =
        clamp(
            Offset(
                x = (container.width - player.width - endInsetPx).toFloat(),
                y = topInsetPx.toFloat(),
            ),
            container,
            player,
        )

    /** Tiene la posizione dentro i bordi consentiti cosi' il player non si perde fuori schermo. */
    fun clamp(
        offset: Offset,
        container: IntSize,
        player: IntSize,
    ): Offset {
        val maxX = maxX(container, player)
        val maxY = maxY(container, player)
        return Offset(
            x = offset.x.coerceIn(0f, maxX),
            y = offset.y.coerceIn(0f, maxY),
        )
    }

    /**
     * L'offset da mostrare: la frazione ancorata se presente (riproporzionata alla dimensione corrente),
     * altrimenti il posto di default.
     */
    fun resolve(
        anchor: MiniPlayerAnchor?,
        container: IntSize,
        player: IntSize,
        endInsetPx: Int,
        topInsetPx: Int,
    ): Offset =
        if (anchor == null) {
            defaultOffset(container, player, endInsetPx, topInsetPx)
        } else {
            // No clamp is needed here: the fraction is kept in 0..1 and the free space is never
            // negative. For example, with width 1080, player 300 and fraction 0.5, x is 390.
            Offset(
                x = anchor.fractionX.coerceIn(0f, 1f) * maxX(container, player),
                y = anchor.fractionY.coerceIn(0f, 1f) * maxY(container, player),
            )
        }

    /**
     * Converte la posizione corrente in frazione dello spazio libero. Quando su un asse non c'e' spazio
     * libero conserva la frazione precedente (o 0 se assente).
     */
    fun anchorOf(
        offset: Offset,
        container: IntSize,
        player: IntSize,
        previous: MiniPlayerAnchor?,
    ): MiniPlayerAnchor =
        MiniPlayerAnchor(
            fractionX = fractionOf(offset.x, maxX(container, player), previous?.fractionX),
            fractionY = fractionOf(offset.y, maxY(container, player), previous?.fractionY),
        )

    /**
     * Ancora dopo uno spostamento: parte dalla posizione risolta per l'ancora corrente (o il default),
     * somma il drag, vincola al contenitore e riconverte in frazione.
     */
    fun dragFrom(
        anchor: MiniPlayerAnchor?,
        dragAmount: Offset,
        container: IntSize,
        player: IntSize,
        endInsetPx: Int,
        topInsetPx: Int,
    ): MiniPlayerAnchor {
        // The drag is added to the position on screen, so it works even before any anchor exists.
        val resolved = resolve(anchor, container, player, endInsetPx, topInsetPx)
        return anchorOf(
            offset = clamp(resolved + dragAmount, container, player),
            container = container,
            player = player,
            previous = anchor,
        )
    }

    private fun fractionOf(
        position: Float,
        free: Float,
        previous: Float?,
    ): Float =
        if (free > 0f) {
            (position / free).coerceIn(0f, 1f)
        } else {
            // With no free space on this axis the position cannot become a fraction, so the
            // previous fraction is kept and the old spot returns once the container grows again.
            previous ?: 0f
        }

    /**
     * Floored at 0 so a player wider than the container gives no free space instead of a negative
     * range, which coerceIn would reject by throwing.
     */
    private fun maxX(
        container: IntSize,
        player: IntSize,
    ): Float = (container.width - player.width).coerceAtLeast(0).toFloat()

    private fun maxY(
        container: IntSize,
        player: IntSize,
    ): Float = (container.height - player.height).coerceAtLeast(0).toFloat()
}

package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.ui.unit.Dp

/**
 * Tamaño de un botón circular de la fila de transporte: el contenedor y el tamaño visual del
 * glifo centrado en él. Ambos ejes se agrupan en un único conjunto para no repartir valores
 * sueltos entre los botones.
 */
internal data class CircularControlSize
    (
    val container: Dp,
    val glyph: Dp,
) {
    // Shared presets, so each button takes a named container and glyph pair instead of mixing the
    // two values itself.
    companion object {
        /** Botones laterales. */
        val Default = CircularControlSize(SideControlSize, SideControlGlyphSize)

        /** Botón de cerrar. */
        val Close = CircularControlSize(CloseControlSize, CloseGlyphSize)
    }
}

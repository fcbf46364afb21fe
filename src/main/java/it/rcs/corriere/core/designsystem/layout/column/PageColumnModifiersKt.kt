@file:JvmName("PageColumnModifiersKt")

package it.rcs.corriere.core.designsystem.layout.column

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Aggiunge i margini orizzontali della colonna pagina ai valori di padding
 * correnti.
 *
 * Pass-through se [LocalPageColumn] è [PageColumn.Off].
 */
@Composable
@ReadOnlyComposable
fun PaddingValues.withPageColumn(): PaddingValues {
    // This only reads the local. When inactive, it returns the receiver unchanged.
    val column = LocalPageColumn.current
    // The margin is added to the existing padding on each side. Example: base 16dp with a 150dp
    // margin gives 166dp left and 166dp right.
    return if (!column.isActive) this else PageColumnPaddingValues(this, column.horizontalMargin)
}

/**
 * Applica una constraint di larghezza pari a [PageColumn.width].
 */
fun Modifier.pageColumnWidth(): Modifier = this then PageColumnWidthElement

/**
 * Applica un padding orizzontale per lato uguale al margine della colonna
 * pagina (contenuto stretto tra due margini). No-op fuori dalla colonna.
 */
fun Modifier.pageColumnPadding(): Modifier = this then PageColumnPaddingElement

/**
 * Fissa la larghezza del contenuto di una modal/dialog/bottomSheet a
 * [PageColumn.cardWidth] (= min(580, columnWidth)). No-op fuori dalla colonna.
 */
fun Modifier.modalCardWidth(): Modifier = this then ModalCardWidthElement

private data object PageColumnWidthElement : ModifierNodeElement<PageColumnWidthNode>() {
    override fun create(): PageColumnWidthNode = PageColumnWidthNode()

    override fun update(node: PageColumnWidthNode) = Unit
}

private data object PageColumnPaddingElement : ModifierNodeElement<PageColumnPaddingNode>() {
    override fun create(): PageColumnPaddingNode = PageColumnPaddingNode()

    override fun update(node: PageColumnPaddingNode) = Unit
}

private data object ModalCardWidthElement : ModifierNodeElement<ModalCardWidthNode>() {
    override fun create(): ModalCardWidthNode = ModalCardWidthNode()

    override fun update(node: ModalCardWidthNode) = Unit
}

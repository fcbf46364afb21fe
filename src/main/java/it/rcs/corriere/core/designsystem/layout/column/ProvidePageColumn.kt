package it.rcs.corriere.core.designsystem.layout.column

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo

/**
 * Fornisce la colonna di pagina calcolata dalla larghezza del contenitore della finestra
 * ([LocalWindowInfo]) e, nello stesso punto, lo stato [LocalPageColumnActive] ricavato da
 * [PageColumnLayout]. Entrambi i valori sono derivedStateOf ricordati sull'istanza di finestra.
 */
@Composable
fun ProvidePageColumn(
    content: @Composable () -> Unit,
) {
    val windowSizeClass: WindowInfo = LocalWindowInfo.current
    // Keyed on the WindowInfo instance, so a different window rebuilds both states. derivedStateOf
    // recomputes when the snapshot state it reads changes, and it only notifies readers when the
    // resulting value differs.
    val column: PageColumn by remember(windowSizeClass) {
        derivedStateOf { PageColumn.forWindowWidth(windowSizeClass.containerDpSize.width) }
    }
    // Active comes from PageColumnLayout.isActive on the width, not from column.isActive. This can
    // differ from ProvideFixedPageColumn.
    val active: Boolean by remember(windowSizeClass) {
        derivedStateOf { PageColumnLayout.isActive(windowSizeClass.containerDpSize.width.value) }
    }
    CompositionLocalProvider(
        LocalPageColumn provides column,
        LocalPageColumnActive provides active,
        content = content,
    )
}

/**
 * Fissa la colonna, saltando il calcolo dalla larghezza della finestra; lo stato
 * [LocalPageColumnActive] viene da [PageColumn.isActive] della colonna fornita.
 */
@Composable
internal fun ProvideFixedPageColumn(
    column: PageColumn,
    content: @Composable () -> Unit,
) {
    // No window width is read here, so resizes never change the column. It stays as passed until
    // the caller supplies another.
    CompositionLocalProvider(
        LocalPageColumn provides column,
        LocalPageColumnActive provides column.isActive,
        content = content,
    )
}

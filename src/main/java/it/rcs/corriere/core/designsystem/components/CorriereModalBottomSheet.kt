package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.common.overlay.BottomSheetPresenceController
import it.rcs.corriere.core.designsystem.components.sheet.CorriereSheetSurface
import it.rcs.corriere.core.designsystem.components.sheet.SheetTabletPresentation
import it.rcs.corriere.core.designsystem.layout.column.LocalPageColumnActive

import org.koin.compose.currentKoinScope

/**
 * Modal overlay. Inside a page column it is drawn as a [CorriereSheetSurface] card; elsewhere it is
 * the Material 3 [ModalBottomSheet].
 *
 * **Presence contract**: every CorriereModalBottomSheet registers itself with the
 * `BottomSheetPresenceController` (core:common) on composition and unregisters on dispose.
 */
@Composable
fun CorriereModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    sheetMaxWidth: Dp = BottomSheetDefaults.SheetMaxWidth,
    sheetGesturesEnabled: Boolean = true,
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = BottomSheetDefaults.ContainerColor,
    contentColor: Color = contentColorFor(containerColor),
    tonalElevation: Dp = 0.dp,
    scrimColor: Color = BottomSheetDefaults.ScrimColor,
    dragHandle: @Composable (() -> Unit) = {},
    contentWindowInsets: @Composable () -> WindowInsets = { BottomSheetDefaults.windowInsets },
    properties: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties,
    // Presentation handed to the card surface; see [SheetTabletPresentation].
    tabletPresentation: SheetTabletPresentation = SheetTabletPresentation.Card,
    confirmDismiss: () -> Boolean = { true },
    content: @Composable ColumnScope.() -> Unit,
) {
    // Register with the presence controller while this sheet is in composition.
    val koinScope = currentKoinScope()
    // Remembered per Koin scope so the controller is looked up once per scope, not on every
    // recomposition.
    val presenceController = remember(koinScope) { koinScope.get<BottomSheetPresenceController>() }
    // Keyed on the controller, so a new Koin scope first runs onDispose on the old controller
    // (hidden) and then calls shown on the new one. Each shown call is matched by one hidden call.
    // Registration tracks composition only, not sheetState, so a sheet that is collapsed but still
    // composed stays registered.
    DisposableEffect(presenceController) {
        presenceController.onBottomSheetShown()
        onDispose { presenceController.onBottomSheetHidden() }
    }

    // Inside a page column the sheet is drawn as a card surface; otherwise as the M3 bottom sheet.
    if (isSheetCardPresentation()) {
        // This path ignores sheetState, shape, sheetMaxWidth and contentWindowInsets. Only the
        // back-press and click-outside flags are read from properties.
        CorriereSheetSurface(
            onDismissRequest = onDismissRequest,
            confirmDismiss = confirmDismiss,
            presentation = tabletPresentation,
            gesturesEnabled = sheetGesturesEnabled,
            dismissOnBackPress = properties.shouldDismissOnBackPress,
            dismissOnClickOutside = properties.shouldDismissOnClickOutside,
            dragHandle = dragHandle,
            containerColor = containerColor,
            contentColor = contentColor,
            tonalElevation = tonalElevation,
            scrimColor = scrimColor,
            modifier = modifier,
            content = content,
        )
    } else {
        // confirmDismiss and tabletPresentation are not passed here, so they only affect the card
        // presentation. Presence registration above runs before this branch and so covers both
        // paths.
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            modifier = modifier,
            sheetState = sheetState,
            dragHandle = dragHandle,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            tonalElevation = tonalElevation,
            scrimColor = scrimColor,
            contentWindowInsets = contentWindowInsets,
            properties = properties,
            sheetMaxWidth = sheetMaxWidth,
            sheetGesturesEnabled = sheetGesturesEnabled,
            content = content,
        )
    }
}

/** True when the sheet should be drawn as a card, i.e. inside an active page column. */
@Composable
@ReadOnlyComposable
fun isSheetCardPresentation(): Boolean = LocalPageColumnActive.current

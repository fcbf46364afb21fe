package it.rcs.corriere.core.designsystem.components.sheet

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.layout.column.modalCardWidth
import it.rcs.corriere.core.designsystem.theme.SheetDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing

import kotlin.math.roundToInt

/**
 * A sheet presented as a centred card inside a full-window dialog, with its own scrim.
 *
 * The card slides in from below once it has been laid out, can be dragged and settled through
 * [SheetCardController], and dismisses through [confirmDismiss] / [onDismissRequest].
 *
 * A single offset ([SheetCardController.currentOffsetPx]) drives the intro, the drag, the settle
 * and the exit. The hidden offset is computed by [sheetCardOffset] from the measured card height,
 * the maximum height of the constraints and the `safeDrawing` bottom inset.
 */
@Composable
fun CorriereSheetSurface(
    onDismissRequest: () -> Unit,
    confirmDismiss: () -> Boolean,
    presentation: SheetTabletPresentation,
    gesturesEnabled: Boolean,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    containerColor: Color,
    contentColor: Color,
    tonalElevation: Dp,
    scrimColor: Color,
    dragHandle: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    // `rememberUpdatedState` keeps the controller reading the latest callbacks without re-creating
    // it on every composition.
    val currentOnDismissRequest = rememberUpdatedState(onDismissRequest)
    val currentConfirmDismiss = rememberUpdatedState(confirmDismiss)

    // A density change creates a new controller, and since the intro effect is keyed on it, the
    // intro runs again.
    val controller = remember(scope, density) {
        SheetCardController(
            scope,
            density,
            currentOnDismissRequest,
            currentConfirmDismiss,
        )
    }

    // Intro: wait frame by frame until the card has been laid out, then let it enter.
    LaunchedEffect(controller) {
        // This polls once per frame. If the card is never laid out, `enter` never runs and the
        // effect stays suspended until it leaves composition.
        while (!controller.isLaidOut) {
            withFrameNanos {}
        }
        controller.enter()
    }

    // A back press, when enabled, goes through the same `requestDismiss` as the scrim and the
    // accessibility action.
    Dialog(
        onDismissRequest = controller::requestDismiss,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = false, // the tap-out is handled by SheetScrim, not by the platform
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // The platform dim is replaced by SheetScrim.
        RemoveDialogDim()

        // The scrim comes first, so the card is drawn above it and receives taps on its own area.
        Box(modifier = Modifier.fillMaxSize()) {
            SheetScrim(
                color = scrimColor,
                isVisible = controller.isScrimVisible,
                // The scrim only dismisses when tapping outside is allowed.
                onClick = if (dismissOnClickOutside) controller::requestDismiss else null,
            )
            SheetCard(
                controller = controller,
                presentation = presentation,
                gesturesEnabled = gesturesEnabled,
                containerColor = containerColor,
                contentColor = contentColor,
                tonalElevation = tonalElevation,
                dragHandle = dragHandle,
                modifier = modifier,
                content = content,
            )
        }
    }
}

/**
 * Sets the dim amount of the hosting dialog window to zero. The [SideEffect] reapplies it after
 * every successful composition; when the view is not hosted by a [DialogWindowProvider] nothing
 * happens.
 */
@Composable
private fun RemoveDialogDim() {
    // The window is looked up during composition. The dim is set after composition, once the
    // dialog window exists.
    val dialogWindow = (LocalView.current.parent as? DialogWindowProvider)?.window
    SideEffect {
        dialogWindow?.setDimAmount(0f)
    }
}

/**
 * The fading background behind the card, animated over 300 ms.
 *
 * A scrim with no click handler is still drawn, but it reads no gesture.
 */
@Composable
private fun SheetScrim(
    color: Color,
    isVisible: Boolean,
    onClick: (() -> Unit)?,
) {
    val alpha by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = tween(300),
        label = "SheetScrim",
    )

    // This is resolved in composition, because `stringResource` can't be called inside the
    // `semantics` block.
    val closeLabel = stringResource(R.string.cd_close)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("corriere_sheet_scrim")
            .then(
                // No indication: the scrim shows no ripple when tapped.
                if (onClick != null) {
                    Modifier
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            onClick = onClick,
                        )
                        .semantics {
                            contentDescription = closeLabel
                            // This is higher than the default index of 0, so screen readers reach
                            // the close target after the card's content.
                            traversalIndex = SCRIM_TRAVERSAL_INDEX
                        }
                } else {
                    Modifier
                },
            )
            .drawBehind {
                // The animated alpha scales the colour's own alpha instead of replacing it. A
                // scrim colour at 0.5 alpha, halfway through the fade, draws at 0.25.
                drawRect(color = color.copy(alpha = color.alpha * alpha))
            },
    )
}

/**
 * The card itself: offset, width, optional minimum height, nested scroll, drag, semantics and the
 * [Surface] that paints it.
 */
@Composable
private fun SheetCard(
    controller: SheetCardController,
    presentation: SheetTabletPresentation,
    gesturesEnabled: Boolean,
    containerColor: Color,
    contentColor: Color,
    tonalElevation: Dp,
    dragHandle: (@Composable () -> Unit)?,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The connection is keyed on the controller only; it reads the gesture gate through
    // `rememberUpdatedState`.
    val currentGesturesEnabled = rememberUpdatedState(gesturesEnabled)
    val nestedScrollConnection = remember(controller) {
        // The lambda reads the latest gate on each call, so toggling gestures doesn't rebuild the
        // connection.
        SheetCardNestedScrollConnection(controller) { currentGesturesEnabled.value }
    }

    val sizeModifier = when (presentation) {
        SheetTabletPresentation.Card -> Modifier
        SheetTabletPresentation.TallCard -> {
            val containerHeight = LocalWindowInfo.current.containerDpSize.height
            // The minimum is 80% of the window container height, for example 800 dp in a 1000 dp
            // window. It is still limited by the padded box around the card.
            Modifier.heightIn(min = containerHeight * 0.8f)
        }
    }

    // The same insets pad the box and feed the hidden offset, so both use the same bottom inset.
    val safeDrawing = WindowInsets.safeDrawing

    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(safeDrawing)
            .padding(vertical = CardVerticalMargin),
        contentAlignment = Alignment.Center,
    ) {
        // `sheetCardOffset` wraps the width, height, scroll and drag modifiers that follow it, so
        // the touch area moves with the card.
        val card = modifier
            .sheetCardOffset(controller, safeDrawing)
            .testTag("corriere_sheet_card")
            .modalCardWidth()
            .then(sizeModifier)
            .nestedScroll(nestedScrollConnection)
            .draggable(
                state = rememberDraggableState(controller::onDrag),
                orientation = Orientation.Vertical,
                enabled = gesturesEnabled,
                // The release velocity is forwarded to the settle.
                onDragStopped = { velocity -> controller.settle(velocity, gesturesEnabled) },
            )
            .semantics {
                // The accessibility dismiss action is only offered when gestures are enabled.
                if (gesturesEnabled) {
                    dismiss {
                        controller.requestDismiss()
                        // Returning true reports the action as handled.
                        true
                    }
                }
            }

        Surface(
            modifier = card,
            shape = RoundedCornerShape(SheetDefaults.cornerRadius),
            color = containerColor,
            contentColor = contentColor,
            tonalElevation = tonalElevation,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                if (dragHandle != null) {
                    Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                        dragHandle()
                    }
                }
                content()
            }
        }
    }
}

/**
 * Measures the card, reports its hidden offset to the controller and places it at the
 * controller's current offset.
 *
 * The hidden offset is `(maxHeight + placeableHeight) / 2 + bottomInset + CardVerticalMargin`.
 */
private fun Modifier.sheetCardOffset(controller: SheetCardController, safeDrawing: WindowInsets): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)

        val bottomInset = safeDrawing.getBottom(this)
        // `getBottom` already returns pixels, so only the margin needs `roundToPx`.
        val bottomInsetPx = bottomInset + CardVerticalMargin.roundToPx()
        // With the card centred in a space of `maxHeight`, moving it down by `(maxHeight + height)
        // / 2` puts its top on the bottom edge of that space. The bottom inset and margin then
        // push it past the padding below. For example, with maxHeight 2000 px, a card of 800 px,
        // an inset of 48 px and a 32 px margin, the hidden offset is 1400 + 80 = 1480 px.
        controller.hiddenOffsetPx = (constraints.maxHeight + placeable.height) / 2f + bottomInsetPx

        layout(placeable.width, placeable.height) {
            // The offset is applied only at placement, so the reported size stays the measured
            // size whatever the offset is.
            placeable.placeRelative(x = 0, y = controller.currentOffsetPx().roundToInt())
        }
    }

/**
 * Accessibility traversal index of the scrim.
 */
private const val SCRIM_TRAVERSAL_INDEX = 1f

/**
 * The vertical margin around the card.
 */
private val CardVerticalMargin = Spacing.xl

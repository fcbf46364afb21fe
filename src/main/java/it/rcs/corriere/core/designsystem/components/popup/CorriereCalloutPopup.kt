package it.rcs.corriere.core.designsystem.components.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Popup styled as a "callout": a rounded body with a pointed tail directed toward an anchor element.
 *
 * The tail side (top/bottom) and the tail's horizontal center are reported by [CalloutPositionProvider]
 * and used to shape the body.
 *
 * @param anchorBoundsInWindow Anchor bounds in window pixels, or `null` when there is no anchor.
 * @param alignment Alignment of the callout, passed to the position provider.
 * @param modal When true the popup is focusable and dismisses on outside touch or back press (calls
 *   [onDismissRequest]). When false the popup is non-focusable and does not dismiss on outside touch or back press.
 */
@Composable
fun CorriereCalloutPopup(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    anchorBoundsInWindow: IntRect? = null,
    contentPadding: PaddingValues = CorriereCalloutDefaults.contentPadding,
    alignment: CalloutAlignment? = CalloutAlignment.End,
    modal: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Returning early skips the remembered state below, so tail side and center start again from
    // Top and 0 each time the popup reopens.
    if (!expanded) return

    val density = LocalDensity.current
    // Top and 0 are placeholders used only until the provider reports the real side and center.
    var tailSide by remember { mutableStateOf(CalloutTailSide.Top) }
    var tailCenterXPx by remember { mutableFloatStateOf(0f) }
    // A new provider is built whenever density, anchor bounds or alignment change, so positioning
    // is recomputed for the new inputs.
    val popupPositionProvider = remember(density, anchorBoundsInWindow, alignment) {
        CalloutPositionProvider(density, anchorBoundsInWindow, alignment ?: CalloutAlignment.End) { side, centerX ->
            if (side != tailSide) tailSide = side
            if (centerX != tailCenterXPx) tailCenterXPx = centerX
        }
    }

    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = if (modal) ModalCalloutProperties else NonModalCalloutProperties,
    ) {
        Surface(
            modifier = modifier,
            shape = calloutShape(tailSide = tailSide, tailCenterXPx = tailCenterXPx),
            color = MaterialTheme.extendedColors.colorPopupSurface,
            shadowElevation = CorriereCalloutDefaults.shadowElevation,
        ) {
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .padding(
                        top = if (tailSide == CalloutTailSide.Top) CorriereCalloutDefaults.tailHeight else Spacing.none,
                        bottom = if (tailSide == CalloutTailSide.Bottom) CorriereCalloutDefaults.tailHeight else Spacing.none,
                    )
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content,
            )
        }
    }
}

/**
 * Shape that draws the callout body with a tail arrow pointing to the anchor.
 *
 * The rounded body and the triangular tail are built as separate [Path]s and
 * united via [PathOperation.Union], so the result is one contiguous filled
 * outline.
 */
private fun calloutShape(tailSide: CalloutTailSide, tailCenterXPx: Float): Shape = object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val tailHeight = with(density) { CorriereCalloutDefaults.tailHeight.toPx() }
        // Horizontal extent of the tail base on each side of the target x.
        val tailHalfW = with(density) { CorriereCalloutDefaults.tailBaseWidth.toPx() } / 2f
        val tailTipRadius = with(density) { CorriereCalloutDefaults.tailTipRadius.toPx() }
        val radius = with(density) { CorriereCalloutDefaults.cornerRadius.toPx() }

        val bodyTop = if (tailSide == CalloutTailSide.Top) tailHeight else 0f
        val bodyBottom = if (tailSide == CalloutTailSide.Bottom) size.height - tailHeight else size.height

        // Rounded body rect.
        val body = Path().apply {
            addRoundRect(
                RoundRect(
                    left = 0f,
                    top = bodyTop,
                    right = size.width,
                    bottom = bodyBottom,
                    cornerRadius = CornerRadius(radius),
                ),
            )
        }

        // Rounded triangular tail (base on body edge, tip toward the anchor).
        val tailX = clampTailCenterX(tailCenterXPx, size.width.toFloat(), radius, tailHalfW)
        val tail = Path().apply {
            if (tailSide == CalloutTailSide.Top) {
                val baseY = tailHeight
                moveTo(tailX - tailHalfW, baseY)
                lineTo(tailX - tailTipRadius, tailTipRadius)
                // The control point sits on the tip, so the curve rounds the point between two
                // endpoints each inset by tailTipRadius.
                quadraticTo(tailX, 0f, tailX + tailTipRadius, tailTipRadius)
                lineTo(tailX + tailHalfW, baseY)
            } else {
                val baseY = size.height - tailHeight
                moveTo(tailX - tailHalfW, baseY)
                lineTo(tailX - tailTipRadius, size.height - tailTipRadius)
                quadraticTo(tailX, size.height, tailX + tailTipRadius, size.height - tailTipRadius)
                lineTo(tailX + tailHalfW, baseY)
            }
            close()
        }
        // The union merges the triangle and body into one outline, so fill and shadow show no seam
        // where they overlap.
        return Outline.Generic(Path().apply { op(body, tail, PathOperation.Union) })
    }
}

/**
 * Clamps tail center x so the tail (base extends from `tailX - tailHalfWidthPx` to `tailX + tailHalfWidthPx`) stays
 * inside the body WITH room for the rounded corners. When the body is too narrow to fit the tail plus both corner
 * radii, the tail pins to the leftmost allowed position (`cornerRadiusPx + tailHalfWidthPx`).
 */
internal fun clampTailCenterX(
    tailCenterXPx: Float,
    bodyWidthPx: Float,
    cornerRadiusPx: Float,
    tailHalfWidthPx: Float,
): Float {
    val minX = cornerRadiusPx + tailHalfWidthPx
    // Raising maxX to at least minX keeps coerceIn from throwing when the body is narrower than
    // both corners plus the tail base. Example: radius 8, half width 6, width 20 gives minX 14 and
    // maxX -2 raised to 14, so the result is 14.
    val maxX = (bodyWidthPx - cornerRadiusPx - tailHalfWidthPx).coerceAtLeast(minX)
    return tailCenterXPx.coerceIn(minX, maxX)
}

/**
 * Popup properties for a modal callout (dismiss on outside touch).
 */
private val ModalCalloutProperties = PopupProperties(focusable = true)

/**
 * Popup properties for a non-modal callout (pass-through touch).
 */
private val NonModalCalloutProperties = PopupProperties(
    focusable = false,
    dismissOnBackPress = false,
    dismissOnClickOutside = false,
)

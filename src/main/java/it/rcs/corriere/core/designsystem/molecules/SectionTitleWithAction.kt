package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Sección con título (izquierda) y acción (derecha) en una sola fila.
 *
 * Dos modos de acción:
 *  - **Texto con flecha** (default): muestra [actionLabel] en
 *    `labelLarge`, color `colorAccent`, y un icono [Icons.AutoMirrored.Filled.ArrowForward]
 *    a su derecha. Se considera presente si [actionLabel] no es null.
 *  - **Icono remoto**: si [actionLabel] es null y [actionIconUrl] no es null,
 *    renderiza una imagen clickable cargada por URL.
 *
 * Un Spacer con `weight(1f)` separa el título de la acción, que se mantiene a su tamaño natural.
 *
 * @param title Título de la sección. Puede ser null o vacío (oculta el slot).
 * @param actionLabel Texto de acción con flecha. Si es null se evalúa el icono remoto.
 * @param actionIconUrl URL del icono remoto. Solo se usa si [actionLabel] es null.
 * @param actionIconContentDescription Descripción accesible del icono remoto.
 * @param onActionClick Callback al pulsar la acción. Si es null el tap no se gestiona.
 * @param titleStyle Estilo tipográfico del título. Default `titleLarge`.
 * @param titleColor Color del título. [Color.Unspecified] usa `onBackground`.
 * @param actionColor Color del label y flecha de la acción. [Color.Unspecified]
 *   usa `colorAccent`.
 */
@Composable
fun SectionTitleWithAction(
    title: String?,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    actionIconUrl: String? = null,
    actionIconContentDescription: String? = null,
    onActionClick: (() -> Unit)? = null,
    titleStyle: TextStyle = MaterialTheme.typography.titleLarge,
    titleColor: Color = Color.Unspecified,
    actionColor: Color = Color.Unspecified,
) {
    // Color.Unspecified is resolved here, during composition, so the theme colour in effect at
    // that point is used.
    val resolvedTitleColor = titleColor.takeOrElse { MaterialTheme.colorScheme.onBackground }
    val resolvedActionColor = actionColor.takeOrElse {
        MaterialTheme.extendedColors.colorAccent
    }

    Row(
        modifier = modifier
            .testTag("section-title-action-root")
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isNullOrBlank also hides titles that are only whitespace, not just null or empty ones.
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                style = titleStyle,
                color = resolvedTitleColor,
                modifier = Modifier.testTag("section-title-action-title"),
            )
        }

        // The Spacer is always emitted, so the action stays at the end even when the title is
        // hidden. With spacedBy, the title and the action are separated by two Spacing.sm gaps
        // around the spacer. Without an action, one gap still follows the title.
        Spacer(modifier = Modifier.weight(1f))

        // The order sets the precedence: a non-null label wins even when actionIconUrl is also
        // set. An empty label is not null, so the arrow still renders next to empty text.
        when {
            actionLabel != null -> TrailingActionLabel(
                label = actionLabel,
                tint = resolvedActionColor,
                onClick = onActionClick,
            )
            // contentDescription can be null here, which leaves the remote icon without an
            // accessible description.
            actionIconUrl != null -> TrailingActionIcon(
                iconUrl = actionIconUrl,
                contentDescription = actionIconContentDescription,
                onClick = onActionClick,
            )
            else -> Unit
        }
    }
}

@Composable
private fun TrailingActionLabel(
    label: String,
    tint: Color,
    onClick: (() -> Unit)?,
) {
    // Without onClick, no clickable modifier is added, so the row gets no click semantics or
    // ripple. One clickable covers both label and arrow, so the whole row is the tap target.
    Row(
        modifier = Modifier
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .testTag("section-title-action-action"),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelLarge,
            color = tint,
        )
        // The arrow has no contentDescription; the label Text is what accessibility services read.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(SectionTitleWithActionDefaults.IconSize),
        )
    }
}

@Composable
private fun TrailingActionIcon(
    iconUrl: String,
    contentDescription: String?,
    onClick: (() -> Unit)?,
) {
    // No tint is passed here, so actionColor has no effect on the remote icon.
    CorriereAsyncImage(
        imageUrl = iconUrl,
        contentDescription = contentDescription,
        modifier = Modifier
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .testTag("section-title-action-icon")
            .size(SectionTitleWithActionDefaults.ActionIconSize),
    )
}

@Preview(name = "SectionTitleWithAction — texto+flecha (Light)", showBackground = true)
@Composable
private fun SectionTitleWithActionLightPreview() {
    CorriereTheme(darkTheme = false) {
        SectionTitleWithAction(
            title = "Gli anticipatori",
            actionLabel = "Vedi tutto",
            onActionClick = {},
        )
    }
}

@Preview(name = "SectionTitleWithAction — texto+flecha (Dark)", showBackground = true)
@Composable
private fun SectionTitleWithActionDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SectionTitleWithAction(
            title = "Gli anticipatori",
            actionLabel = "Vedi tutto",
            onActionClick = {},
        )
    }
}

@Preview(name = "SectionTitleWithAction — icono remoto (Light)", showBackground = true)
@Composable
private fun SectionTitleWithActionIconLightPreview() {
    CorriereTheme(darkTheme = false) {
        SectionTitleWithAction(
            title = "Meteo",
            actionIconUrl = "https://via.placeholder.com/48",
            actionIconContentDescription = "Pulsante azione",
            onActionClick = {},
        )
    }
}

/**
 * With neither label nor URL, the else branch draws nothing, but the Spacer still fills the row.
 */
@Preview(name = "SectionTitleWithAction — sin acción (Light)", showBackground = true)
@Composable
private fun SectionTitleWithActionNoActionLightPreview() {
    CorriereTheme(darkTheme = false) {
        SectionTitleWithAction(title = "Gli anticipatori")
    }
}

@Preview(name = "SectionTitleWithAction — sin acción (Dark)", showBackground = true)
@Composable
private fun SectionTitleWithActionNoActionDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SectionTitleWithAction(title = "Gli anticipatori")
    }
}

/*
 * Renders one selectable author entry as a row, with an avatar circle and name/role text on the
 * left and a switch on the right. The public composable holds no toggle state: the caller owns
 * checked, receives each new value through onCheckedChange and must pass it back for the switch to
 * move. The avatar composable layers an async image over a filled circle and hands it the
 * placeholder composable as its placeholder slot. Two private size constants link the avatar, the
 * placeholder icon and the row height, and four previews cover light and dark themes, each with
 * and without a role.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Riga con toggle per un autore.
 *
 * Layout:
 * ```
 * ┌─────────────────────────────────────────────────────────────┐
 * │ [Avatar 56dp]  Nome Autore (bold)    ◉ Switch               │
 * │                Ruolo (gray)                                  │
 * └─────────────────────────────────────────────────────────────┘
 * ```
 *
 * L'avatar viene caricato con [CorriereAsyncImage] su sfondo circolare
 * colorBluCorriere; come placeholder viene passata l'icona
 * [Icons.Outlined.Person].
 *
 * Switch: traccia attiva = accent, thumb attivo = colorTextInverse.
 *
 * @param modifier     Modifier opzionale.
 * @param authorName   Nome completo dell'autore (obbligatorio).
 * @param role         Ruolo/qualifica dell'autore; rigo secondario,
 *                     colore onSurfaceVariant. `null` o vuoto → riga non renderizzata.
 * @param avatarUrl    URL dell'immagine avatar.
 * @param checked      Stato corrente del toggle.
 * @param onCheckedChange Callback; riceve lo stato nuovo (non null).
 */
@Composable
fun AuthorToggleRow(
    authorName: String,
    role: String?,
    avatarUrl: String?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer row fills the width and SpaceBetween pins the switch to the right edge. The left
    // group takes weight 1f, so a long name uses up the remaining width instead of pushing the
    // switch out of the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = RowMinHeight)
            .padding(vertical = Spacing.base),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ── Sinistra: avatar + testo ─────────────────────────────────────────
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The author name goes to the avatar as well as to the text, because the avatar builds
            // its accessibility description from it.
            AuthorAvatar(authorName = authorName, avatarUrl = avatarUrl)

            // Items are spaced by Spacing.xs; with no role the column holds only the name, and the
            // outer CenterVertically keeps that single line centred against the avatar.
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.xs),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = authorName,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                    color = MaterialTheme.colorScheme.onBackground,
                )
                // isNullOrBlank also drops whitespace-only roles such as "  ", so no empty
                // secondary line takes up space. Inside the branch, role is smart-cast to a
                // non-null String.
                if (!role.isNullOrBlank()) {
                    Text(
                        text = role,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }

        // ── Destra: toggle ───────────────────────────────────────────────────
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.extendedColors.colorTextInverse,
                checkedTrackColor = MaterialTheme.extendedColors.colorAccent,
            ),
        )
    }
}

// ── Avatar interno ───────────────────────────────────────────────────────────

@Composable
private fun AuthorAvatar(authorName: String, avatarUrl: String?) {
    // The formatted resource takes the author name as its argument, so each row announces its own
    // author. It is resolved here because stringResource can only be called from a composable.
    val cd = stringResource(R.string.author_avatar_cd, authorName)
    // The box paints the colorBluCorriere circle at AvatarSize (56dp) behind the image, so the
    // circle stays visible wherever the image or placeholder does not cover it.
    Box(
        modifier = Modifier
            .size(AvatarSize)
            .background(
                color = MaterialTheme.extendedColors.colorBluCorriere,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The image is clipped to the same circle and cropped to fill the 56dp square, so
        // non-square photos keep their aspect ratio and lose their edges. A null avatarUrl is
        // passed through unchanged.
        CorriereAsyncImage(
            imageUrl = avatarUrl,
            contentDescription = cd,
            modifier = Modifier.size(AvatarSize).clip(CircleShape),
            contentScale = ContentScale.Crop,
            placeholder = { AvatarPlaceholder() },
        )
    }
}

/** Placeholder dell'avatar: icona persona centrata. */
@Composable
private fun AvatarPlaceholder() {
    // fillMaxSize lets the icon centre inside whatever space the image gives its placeholder.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is AvatarSize / 2f, which is 28dp, and is tinted onPrimary to stand out on the
        // blue circle. Its description is null because the row's description is already passed to
        // the image.
        Icon(
            imageVector = Icons.Outlined.Person,
            contentDescription = null,
            modifier = Modifier.size(AvatarSize / 2f),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}

// ── Costanti ─────────────────────────────────────────────────────────────────

private val AvatarSize: Dp = 56.dp
/**
 * heightIn comes before padding in the row's modifier chain, so this 72dp minimum includes the
 * vertical Spacing.base padding on both sides.
 */
private val RowMinHeight: Dp = 72.dp

// ── Preview — 4 scenari ──────────────────────────────────────────────────────

@Preview(name = "Light – con ruolo – selezionato", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun AuthorToggleRowLightWithRoleCheckedPreview() = CorriereTheme(darkTheme = false) {
    // A checked row with a role shows the accent track, the inverse thumb and the two-line text
    // column.
    AuthorToggleRow(
        authorName = "Marco Bianchi",
        role = "Editorialista",
        avatarUrl = null,
        checked = true,
        onCheckedChange = {},
    )
}

/**
 * With role null, only the name line is rendered, and the switch uses the default unchecked
 * colors.
 */
@Preview(name = "Light – senza ruolo – non selezionato", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun AuthorToggleRowLightNoRoleUncheckedPreview() = CorriereTheme(darkTheme = false) {
    AuthorToggleRow(
        authorName = "Giulia Verdi",
        role = null,
        avatarUrl = null,
        checked = false,
        onCheckedChange = {},
    )
}

/**
 * This renders the same data as the first preview under darkTheme = true on a 0xFF101010
 * background, so the theme colors can be compared side by side.
 */
@Preview(name = "Dark – con ruolo – selezionato", showBackground = true, backgroundColor = 0xFF101010)
@Composable
private fun AuthorToggleRowDarkWithRoleCheckedPreview() = CorriereTheme(darkTheme = true) {
    AuthorToggleRow(
        authorName = "Marco Bianchi",
        role = "Editorialista",
        avatarUrl = null,
        checked = true,
        onCheckedChange = {},
    )
}

/**
 * This is the dark counterpart of the no-role, unchecked case and shows the single-line layout
 * with the dark palette.
 */
@Preview(name = "Dark – senza ruolo – non selezionato", showBackground = true, backgroundColor = 0xFF101010)
@Composable
private fun AuthorToggleRowDarkNoRoleUncheckedPreview() = CorriereTheme(darkTheme = true) {
    AuthorToggleRow(
        authorName = "Giulia Verdi",
        role = null,
        avatarUrl = null,
        checked = false,
        onCheckedChange = {},
    )
}

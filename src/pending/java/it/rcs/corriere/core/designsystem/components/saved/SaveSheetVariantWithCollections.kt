/*
 * Renders the collections part of the save sheet as a keyboard-aware LazyColumn. It starts with a
 * header holding a create button, then shows either a loading spinner or an optional JS limitation
 * banner, followed by the empty state or one bordered row per collection. CollectionsLazyList
 * derives each row's checked, enabled and action values from the variant's selected, pending-add
 * and pending-remove id sets, and it wires onToggle to the add callback and onToggleOwner to the
 * remove callback. CollectionRow turns the action into tap and long-press handling and a trailing
 * icon. The previews cover light, dark, pending-add and pending-remove states.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R.dimen
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

@Preview
@Composable
internal fun SaveSheetVariantWithCollectionsPendingRemovePreview() {
    // Both rows are pending here: c2 through pendingCollectionIds and c1 through
    // pendingRemoveCollectionIds. Both therefore render disabled with no action icon, and c1 keeps
    // the primary border because it is selected.
    SaveSheetVariantWithCollections(
        collections = SaveSheetVariant.WithCollections(
            articleId = "a",
            collections = previewCollections(),
            selectedCollectionIds = setOf("c1"),
            pendingCollectionIds = setOf("c2"),
            pendingRemoveCollectionIds = setOf("c1")
        ),
        onAddToCollection = {},
        onRemoveFromCollection = {},
        onCreateCollection = {},
        onOpenSettingsSyncTracciamento = {},
        onDismissRequest = {},
        onClose = {}
    )
}

/**
 * Renders one bordered collection row. isEnabled controls both clickability and dimming, and
 * action picks both the tap behaviour and the trailing icon. onToggle and onToggleOwner are the
 * two callbacks the caller maps to add and remove.
 */
@Composable
private fun CollectionRow(
    model: CollectionUiModel,
    isChecked: Boolean,
    isEnabled: Boolean,
    action: CollectionAction,
    onToggle: () -> Unit,
    onToggleOwner: () -> Unit
) {
    val hapticFeedback = LocalHapticFeedback.current

    val shape = RoundedCornerShape(dimensionResource(dimen.spacing_xs))

    val background =
        the.rcscomponentslibrary.theme.colorScheme.surface
    // A selected row gets a primary border and any other row a half-transparent outlineVariant
    // border. The same colour is passed to the open and add icons, so their outline matches the
    // row.
    val border =
        if (isChecked) {
            the.rcscomponentslibrary.theme.colorScheme.primary
        } else {
            the.rcscomponentslibrary.theme.colorScheme.outlineVariant.copy(alpha = 0.5f)
        }

    // Disabled rows get a plain Modifier, so they ignore both taps and long presses. On enabled
    // rows, a long press always gives LongPress haptic feedback and calls onToggleOwner, whatever
    // the action.
    val clickModifier = if (isEnabled) {
        Modifier.combinedClickable(
            onClick = {
                when (action) {
                    // Tap dispatch: OPEN_COLLECTION adds a TextHandleMove haptic and then calls
                    // onToggleOwner, REMOVE_FROM_COLLECTION calls onToggleOwner, and
                    // ADD_TO_COLLECTION or PENDING call onToggle.
                    CollectionAction.OPEN_COLLECTION -> {
                        hapticFeedback.performHapticFeedback(
                            HapticFeedbackType.TextHandleMove
                        )
                        onToggleOwner()
                    }

                    CollectionAction.REMOVE_FROM_COLLECTION -> onToggleOwner()

                    else -> onToggle()
                }
            },
            onLongClick = {
                hapticFeedback.performHapticFeedback(
                    HapticFeedbackType.LongPress
                )
                onToggleOwner()
            }
        )
    } else {
        Modifier
    }

    // The alpha applies to the whole row, and disabled rows draw at 0.72. clip comes before
    // background and the clickable, so both the fill and the ripple follow the rounded shape.
    // padding comes after the clickable, so the touch area includes the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { alpha = if (isEnabled) 1f else 0.72f }
            .clip(shape)
            .background(background)
            .border(1.dp, border, shape)
            .then(clickModifier)
            .padding(
                horizontal = dimensionResource(dimen.spacing_s),
                vertical = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text colour switches to onBackground when calculateLuminance of the surface colour
        // is below 0.45, and is onSurface otherwise.
        Text(
            model.name,
            style = MaterialTheme.typography.bodyMedium,
            color = if (calculateLuminance(the.rcscomponentslibrary.theme.colorScheme.surface) < 0.45) {
                the.rcscomponentslibrary.theme.colorScheme.onBackground
            } else {
                the.rcscomponentslibrary.theme.colorScheme.onSurface
            },
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(dimensionResource(dimen.spacing_xs)))

        // The trailing icon follows the action. The arrow calls onToggleOwner, and the add icon
        // shows a check or a plus by isChecked and calls onToggle. The delete icon uses the error
        // colour and calls onToggleOwner. PENDING draws no icon, leaving only the name and the
        // spacer.
        when (action) {
            CollectionAction.OPEN_COLLECTION -> {
                CollectionActionIcon(
                    icon = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    tint = the.rcscomponentslibrary.theme.colorScheme.primary,
                    borderColor = border,
                    contentDescription = "Apri collezione ${model.name}",
                    onClick = onToggleOwner
                )
            }

            CollectionAction.ADD_TO_COLLECTION -> {
                CollectionActionIcon(
                    icon = if (isChecked) Icons.Filled.Check else Icons.Filled.Add,
                    tint = if (isChecked) {
                        the.rcscomponentslibrary.theme.colorScheme.primary
                    } else {
                        the.rcscomponentslibrary.theme.colorScheme.outlineVariant
                    },
                    borderColor = border,
                    contentDescription = "Aggiungi ${model.name} alla collezione",
                    onClick = onToggle
                )
            }

            CollectionAction.REMOVE_FROM_COLLECTION -> {
                CollectionActionIcon(
                    icon = Icons.Outlined.Delete,
                    tint = the.rcscomponentslibrary.theme.colorScheme.error,
                    borderColor = the.rcscomponentslibrary.theme.colorScheme.error.copy(alpha = 0.65f),
                    contentDescription = "Rimuovi ${model.name} dalla collezione",
                    onClick = onToggleOwner
                )
            }

            CollectionAction.PENDING -> {}
        }
    }
}

/**
 * Same data as the light preview, with darkTheme set to true and nothing pending.
 */
@Preview
@Composable
internal fun SaveSheetVariantWithCollectionsDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetVariantWithCollections(
            collections = SaveSheetVariant.WithCollections(
                articleId = "a",
                collections = previewCollections(),
                selectedCollectionIds = setOf("c1")
            ),
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onCreateCollection = {},
            onOpenSettingsSyncTracciamento = {},
            onDismissRequest = {},
            onClose = {}
        )
    }
}

@Composable
private fun CollectionsLazyList(
    collections: SaveSheetVariant.WithCollections,
    onClose: () -> Unit,
    onAddToCollection: (String) -> Unit,
    onRemoveFromCollection: (String) -> Unit,
    onCreateCollection: () -> Unit,
    onOpenSettingsSyncTracciamento: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The horizontal padding is on the modifier, so every item is inset. The bottom content
    // padding leaves space after the last item.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(dimen.spacing_m)),
        contentPadding = PaddingValues(bottom = dimensionResource(dimen.spacing_xxxl))
    ) {
        // The header with the create button is always the first item, even while loading.
        item {
            CollectionsHeaderRow(onClick = onCreateCollection)
        }
        item {
            Spacer(modifier = Modifier.height(dimensionResource(dimen.spacing_s)))
        }

        // While loading, the spinner replaces the banner, the empty state and all rows.
        if (collections.loading) {
            item {
                CollectionsLoading()
            }
        } else {
            // The JS limitation banner and its spacer sit above either the empty state or the
            // rows.
            if (collections.showJsLimitation) {
                item {
                    CollectionsJsLimitation(onClick = onOpenSettingsSyncTracciamento)
                }
                item {
                    Spacer(modifier = Modifier.height(dimensionResource(dimen.spacing_s)))
                }
            }
            if (collections.collections.isEmpty()) {
                // The empty state has a fixed key, so the list treats it as one stable item across
                // updates.
                item(key = "empty") {
                    EmptyCollectionsView()
                }
            } else {
                // Rows are keyed by collection id, so ids must be unique. contentType is the
                // element's class name, which is the same for every row of one model class.
                items(
                    items = collections.collections,
                    key = { collection -> collection.id },
                    contentType = { collection -> collection::class.java.name }
                ) { collection ->
                    val isSelected = collection.id in collections.selectedCollectionIds
                    // A row counts as pending if its id is in either pending set, whether adding
                    // or removing. Pending rows are disabled and take PENDING ahead of selection,
                    // so in the pending-remove preview the selected-and-pending c1 shows no delete
                    // icon.
                    val isPending = collection.id in collections.pendingCollectionIds ||
                        collection.id in collections.pendingRemoveCollectionIds
                    CollectionRow(
                        model = collection,
                        isChecked = isSelected,
                        isEnabled = !isPending,
                        action = when {
                            isPending -> CollectionAction.PENDING
                            // Selected rows that are not pending offer removal, and all other rows
                            // offer addition.
                            isSelected -> CollectionAction.REMOVE_FROM_COLLECTION
                            else -> CollectionAction.ADD_TO_COLLECTION
                        },
                        onToggle = { onAddToCollection(collection.id) },
                        onToggleOwner = { onRemoveFromCollection(collection.id) }
                    )
                }
            }
        }
    }
}

/**
 * The title takes the remaining width, and the outlined add icon calls onClick to create a
 * collection.
 */
@Composable
private fun CollectionsHeaderRow(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(dimen.spacing_m)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Collezioni",
            style = MaterialTheme.typography.titleSmall,
            color = the.rcscomponentslibrary.theme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(dimensionResource(dimen.spacing_xs)))
        CollectionActionIcon(
            icon = Icons.Outlined.Add,
            tint = the.rcscomponentslibrary.theme.colorScheme.primary,
            borderColor = the.rcscomponentslibrary.theme.colorScheme.primary,
            contentDescription = "Crea nuova collezione",
            onClick = onClick
        )
    }
}

/**
 * Wraps the list in a Box with imePadding, so the list is inset by the keyboard height while the
 * keyboard is open. All arguments are passed through unchanged.
 */
@Composable
private fun SaveSheetVariantWithCollections(
    collections: SaveSheetVariant.WithCollections,
    onClose: () -> Unit,
    onAddToCollection: (String) -> Unit,
    onRemoveFromCollection: (String) -> Unit,
    onCreateCollection: () -> Unit,
    onOpenSettingsSyncTracciamento: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier.imePadding()) {
        CollectionsLazyList(
            collections = collections,
            onClose = onClose,
            onAddToCollection = onAddToCollection,
            onRemoveFromCollection = onRemoveFromCollection,
            onCreateCollection = onCreateCollection,
            onOpenSettingsSyncTracciamento = onOpenSettingsSyncTracciamento,
            onDismissRequest = onDismissRequest
        )
    }
}

/**
 * Light-theme preview with c1 selected and nothing pending, so every row is enabled.
 */
@Preview(showBackground = true)
@Composable
internal fun SaveSheetVariantWithCollectionsLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantWithCollections(
            collections = SaveSheetVariant.WithCollections(
                articleId = "a",
                collections = previewCollections(),
                selectedCollectionIds = setOf("c1")
            ),
            onAddToCollection = {},
            onRemoveFromCollection = {},
            onCreateCollection = {},
            onOpenSettingsSyncTracciamento = {},
            onDismissRequest = {},
            onClose = {}
        )
    }
}

/**
 * c1 is pending add and nothing is selected, so c1 renders disabled, dimmed and without an icon,
 * while c2 shows the plus icon.
 */
@Preview
@Composable
internal fun SaveSheetVariantWithCollectionsPendingAddPreview() {
    SaveSheetVariantWithCollections(
        collections = SaveSheetVariant.WithCollections(
            articleId = "a",
            collections = previewCollections(),
            selectedCollectionIds = emptySet(),
            pendingCollectionIds = setOf("c1")
        ),
        onAddToCollection = {},
        onRemoveFromCollection = {},
        onCreateCollection = {},
        onOpenSettingsSyncTracciamento = {},
        onDismissRequest = {},
        onClose = {}
    )
}

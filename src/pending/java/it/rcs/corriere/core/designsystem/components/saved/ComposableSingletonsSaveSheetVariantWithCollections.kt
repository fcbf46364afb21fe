/*
 * Holds shared composable lambdas for the save sheet's collections variant. Two are lazy-list item
 * bodies: a padded, outline-colored divider and a fixed-height spacer. The other four render
 * SaveSheetVariantWithCollections from a small fixed list of CollectionUiModel entries. Those four
 * differ only in selection, matching ids and confirm action, and all five callbacks do nothing.
 * The object keeps only vals, so each lambda is built once and reused with no mutable state and no
 * required call order.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

/**
 * Every member is a read-only val, so callers share the same lambda instances rather than
 * allocating new ones.
 */
internal object `ComposableSingletons$SaveSheetVariantWithCollectionsKt` {
  /**
   * The LazyItemScope receiver means this can only run as item content inside a lazy list. Top
   * padding of Spacing.xl sets it apart from the item above.
   */
  internal val `lambda$-340077493`: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(
      modifier = Modifier.padding(top = Spacing.xl),
      thickness = SaveSheetDimens.dividerThickness,
      color = MaterialTheme.colorScheme.outline,
    )
  }

  /**
   * Adds a vertical gap of Spacing.md as its own lazy-list item.
   */
  internal val `lambda$1824955341`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(Spacing.md))
  }

  /**
   * Three collections with nothing selected, and only id "1" in matchingCollectionIds.
   * confirmAction is omitted, so the WithCollections default applies.
   */
  internal val `lambda$-289450100`: @Composable () -> Unit = {
    SaveSheetVariantWithCollections(
      variant = SaveSheetVariant.WithCollections(
        collections = listOf(
          CollectionUiModel(
            id = "1",
            name = "Da leggere",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
          CollectionUiModel(
            id = "2",
            name = "Economia",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
          CollectionUiModel(
            id = "3",
            name = "Sport",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
        ),
        selectedCollectionId = null,
        matchingCollectionIds = setOf("1"),
      ),
      onQuickSave = {},
      onSelectCollection = {},
      onCreateAndAdd = {},
      onNameChange = {},
      onCreateNew = {},
    )
  }

  /**
   * Two collections with an empty matching set and no selection. This covers the case where no
   * listed collection matches.
   */
  internal val `lambda$802377482`: @Composable () -> Unit = {
    SaveSheetVariantWithCollections(
      variant = SaveSheetVariant.WithCollections(
        collections = listOf(
          CollectionUiModel(
            id = "1",
            name = "Da leggere",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
          CollectionUiModel(
            id = "2",
            name = "Economia",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
        ),
        selectedCollectionId = null,
        matchingCollectionIds = setOf(),
      ),
      onQuickSave = {},
      onSelectCollection = {},
      onCreateAndAdd = {},
      onNameChange = {},
      onCreateNew = {},
    )
  }

  /**
   * Collection "2" is selected but is absent from the empty matching set. That pairing is shown
   * with CollectionAction.ADD.
   */
  internal val `lambda$-995601954`: @Composable () -> Unit = {
    SaveSheetVariantWithCollections(
      variant = SaveSheetVariant.WithCollections(
        collections = listOf(
          CollectionUiModel(
            id = "1",
            name = "Da leggere",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
          CollectionUiModel(
            id = "2",
            name = "Economia",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
        ),
        selectedCollectionId = "2",
        matchingCollectionIds = setOf(),
        confirmAction = CollectionAction.ADD,
      ),
      onQuickSave = {},
      onSelectCollection = {},
      onCreateAndAdd = {},
      onNameChange = {},
      onCreateNew = {},
    )
  }

  /**
   * Collection "1" is selected and also appears in matchingCollectionIds. That pairing is shown
   * with CollectionAction.REMOVE, the mirror of the ADD sample above.
   */
  internal val `lambda$-820009231`: @Composable () -> Unit = {
    SaveSheetVariantWithCollections(
      variant = SaveSheetVariant.WithCollections(
        collections = listOf(
          CollectionUiModel(
            id = "1",
            name = "Da leggere",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
          CollectionUiModel(
            id = "2",
            name = "Economia",
            articleCount = 0,
            createdAt = "",
            updatedAt = "",
            description = "",
          ),
        ),
        selectedCollectionId = "1",
        matchingCollectionIds = setOf("1"),
        confirmAction = CollectionAction.REMOVE,
      ),
      onQuickSave = {},
      onSelectCollection = {},
      onCreateAndAdd = {},
      onNameChange = {},
      onCreateNew = {},
    )
  }
}

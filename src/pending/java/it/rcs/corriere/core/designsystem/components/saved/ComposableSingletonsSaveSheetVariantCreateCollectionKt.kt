/*
 * Holds fixed composable lambdas that draw the create-collection save sheet in set states, plus
 * one that draws a hint text. Each sheet lambda builds a SaveSheetVariant.CreateCollection from
 * constant values and pairs it with callbacks that do nothing. It then hands both to
 * SaveSheetVariantCreateCollection. Every lambda sits in a private field created once with the
 * object, and its internal getter returns that same stored instance on each call.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.occhielloRest

internal object `ComposableSingletons$SaveSheetVariantCreateCollectionKt` {
    /**
     * Shows the collection-name hint string from resources in the occhielloRest typography style.
     */
    private val lambda1605375193Internal: @Composable () -> Unit = @Composable {
        Text(
            stringResource(R.string.save_sheet_collection_name_hint),
            style = MaterialTheme.typography.occhielloRest,
        )
    }
    internal val `lambda$1605375193`: @Composable () -> Unit get() = lambda1605375193Internal

    private val `lambda1652485079Internal`: @Composable () -> Unit = @Composable {
        // Empty name, with every other field left at its default.
        val collection = SaveSheetVariant.CreateCollection("")
        // remember keeps one instance of each no-op callback across recompositions of this lambda.
        // Because the callbacks ignore their input, the name passed in never changes.
        val onNameChange = remember<(String) -> Unit> { { _ -> } }
        val onDismiss = remember<() -> Unit> { { } }
        SaveSheetVariantCreateCollection(collection, onNameChange, onDismiss)
    }
    internal val `lambda$1652485079`: @Composable () -> Unit get() = `lambda1652485079Internal`

    private val lambda823728590Internal: @Composable () -> Unit = @Composable {
        // Same as the empty-name state, but with a name already filled in.
        val collection = SaveSheetVariant.CreateCollection("Da leggere")
        val onNameChange = remember<(String) -> Unit> { { _ -> } }
        val onDismiss = remember<() -> Unit> { { } }
        SaveSheetVariantCreateCollection(collection, onNameChange, onDismiss)
    }
    internal val `lambda$823728590`: @Composable () -> Unit get() = lambda823728590Internal

    private val lambda1593661848Internal: @Composable () -> Unit = @Composable {
        // Adds the duplicate-name error resource, so this state draws the sheet with errorRes set.
        val collection = SaveSheetVariant.CreateCollection(
            name = "Da leggere",
            errorRes = (R.string.save_sheet_create_duplicate_error),
        )
        val onNameChange = remember<(String) -> Unit> { { _ -> } }
        val onDismiss = remember<() -> Unit> { { } }
        SaveSheetVariantCreateCollection(collection, onNameChange, onDismiss)
    }
    internal val `lambda$1593661848`: @Composable () -> Unit get() = lambda1593661848Internal

    /**
     * Sets only the name and leaves errorRes, nameMode and collectionId at their defaults. This
     * gives the same value as the earlier filled-name state.
     */
    private val lambda_1112524154Internal: @Composable () -> Unit = @Composable {
        val collection = SaveSheetVariant.CreateCollection(
            name = "Da leggere",
        )
        val onNameChange = remember<(String) -> Unit> { { _ -> } }
        val onDismiss = remember<() -> Unit> { { } }
        SaveSheetVariantCreateCollection(collection, onNameChange, onDismiss)
    }
    internal val `lambda$_1112524154`: @Composable () -> Unit get() = lambda_1112524154Internal

    private val lambda_1190876771Internal: @Composable () -> Unit = @Composable {
        // Empty name passed by parameter name, which gives the same value as the first empty-name
        // state.
        val collection = SaveSheetVariant.CreateCollection(
            name = "",
        )
        val onNameChange = remember<(String) -> Unit> { { _ -> } }
        val onDismiss = remember<() -> Unit> { { } }
        SaveSheetVariantCreateCollection(collection, onNameChange, onDismiss)
    }
    internal val `lambda$_1190876771`: @Composable () -> Unit get() = lambda_1190876771Internal

    private val lambda_2136525470Internal: @Composable () -> Unit = @Composable {
        // Sets nameMode to RENAME and collectionId to "1" alongside the filled-in name.
        val collection = SaveSheetVariant.CreateCollection(
            name = "Da leggere",
            nameMode = (CollectionNameMode.RENAME),
            collectionId = "1",
        )
        val onNameChange = remember<(String) -> Unit> { { _ -> } }
        val onDismiss = remember<() -> Unit> { { } }
        SaveSheetVariantCreateCollection(collection, onNameChange, onDismiss)
    }
    internal val `lambda$_2136525470`: @Composable () -> Unit get() = lambda_2136525470Internal
}

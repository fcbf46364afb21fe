/*
 * Holds one stored composable lambda per sheet state, so each is built once and reused rather than
 * recreated at every use. Each entry wraps composableLambdaInstance with a fixed integer key and
 * tracked set to false. Its block draws UserLocalCitySelectorSheet in a single variant with empty
 * callbacks, so the entries share no state and can be read in any order. Loading, Empty, Error and
 * LoginRequired each appear in two identical entries, and Content appears three times. The final
 * entry takes a LazyItemScope and an item index, ignores both, and draws a rounded 48 dp
 * full-width shimmer bar tagged for tests.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.atoms.shimmerEffect

// Shared, non-capturing composable lambdas for UserLocalCitySelectorSheet.
internal object ComposableSingletonsUserLocalCitySelectorSheet {

    /**
     * The key here is the negation of the number in the property name. The cast exposes the lambda
     * as taking the Composer and an Int of change flags, the shape a composable without parameters
     * has when invoked.
     */
    internal val lambda_653168955: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-653168955, false, @Composable {
            // All five callbacks are empty, so interacting with this sheet does nothing; only the
            // variant decides what is drawn.
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Loading,
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Same arguments as the entry above under a different key, so these are two separate instances
     * that render alike.
     */
    internal val lambda_1225034129: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1225034129, false, @Composable {
            // Loading carries no data, so there is no list or selection to supply.
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Loading,
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * First of three entries built from the same three-city list.
     */
    internal val lambda_422330520: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-422330520, false, @Composable {
            // selectedCityId "roma" equals the id of the second of the three items, not its
            // displayName "Roma", so the two fields must not be mixed up when changing the sample.
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Content(
                    citiesList = listOf(
                        CityListItemModel(id = "milano", displayName = "Milano"),
                        CityListItemModel(id = "roma", displayName = "Roma"),
                        CityListItemModel(id = "torino", displayName = "Torino"),
                    ),
                    selectedCityId = "roma",
                ),
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Identical arguments to the previous entry; only the key differs.
     */
    internal val lambda_2079408750: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2079408750, false, @Composable {
            // The list is built anew here rather than shared with the entry above, so editing one
            // sample leaves the other unchanged.
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Content(
                    citiesList = listOf(
                        CityListItemModel(id = "milano", displayName = "Milano"),
                        CityListItemModel(id = "roma", displayName = "Roma"),
                        CityListItemModel(id = "torino", displayName = "Torino"),
                    ),
                    selectedCityId = "roma",
                ),
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Differs from the two content entries above in exactly one argument.
     */
    internal val lambda_1787372093: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1787372093, false, @Composable {
            // isAccessibilityInspectable = true is set only in this entry; every other entry
            // leaves it at the sheet's default.
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Content(
                    citiesList = listOf(
                        CityListItemModel(id = "milano", displayName = "Milano"),
                        CityListItemModel(id = "roma", displayName = "Roma"),
                        CityListItemModel(id = "torino", displayName = "Torino"),
                    ),
                    selectedCityId = "roma",
                ),
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
                isAccessibilityInspectable = true,
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Empty, like Loading, takes no arguments of its own, so nothing here supplies cities or a
     * selection.
     */
    internal val lambda_1017711980: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1017711980, false, @Composable {
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Empty,
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Its key, 942439102, keeps the same sign as the number in its name, unlike most entries.
     */
    internal val lambda_942439102: Function2<Composer, Int, Unit> =
        composableLambdaInstance(942439102, false, @Composable {
            // Duplicate of the Empty entry above apart from the key.
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Empty,
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Error variant with onRetry left empty, so a retry request from this sheet has no effect.
     */
    internal val lambda_2059897095: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2059897095, false, @Composable {
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Error,
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Another entry whose key is passed with a positive sign.
     */
    internal val lambda_1799046307: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1799046307, false, @Composable {
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.Error,
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * LoginRequired variant; onLogin is empty, so choosing to log in here does nothing.
     */
    internal val lambda_1657875673: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1657875673, false, @Composable {
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.LoginRequired,
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Last entry without parameters; the placeholder after it is a Function4 instead, so it can
     * serve as lazy-list item content that receives a LazyItemScope and an index.
     */
    internal val lambda_1077540221: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1077540221, false, @Composable {
            // Same arguments as the LoginRequired entry above; only the key differs.
            UserLocalCitySelectorSheet(
                variant = UserLocalCitySelectorVariant.LoginRequired,
                onCitySelected = {},
                onClose = {},
                onRetry = {},
                onLogin = {},
            )
        }) as Function2<Composer, Int, Unit>

    // Loading placeholder row for a lazy list item.
    internal val lambda_1118847580: Function4<LazyItemScope, Int, Composer, Int, Unit> =
        composableLambdaInstance(-1118847580, false, @Composable { _: LazyItemScope, _: Int ->
            Box(
                modifier = Modifier
                    .testTag("UserLocalCitySelectorSheet_LoadingPlaceholder")
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(80.dp))
                    .shimmerEffect(),
            )
        }) as Function4<LazyItemScope, Int, Composer, Int, Unit>
}

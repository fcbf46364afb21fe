package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.editorial.CorriereEditorialEmptyState
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.core.designsystem.util.noRippleClickable

@Preview(name = "UserLocalCitySelectorSheet_Loading_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetLoadingPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Loading,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Loading_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetLoadingDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Loading,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Content_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetContentPreview() {
    CorriereTheme(darkTheme = false) {
        // The Content previews mark one selectable city as selected and include Disabled rows, so
        // both row states render in one frame.
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Content(
                selectedId = listOf(
                    CityListItemModel.Active("miao3pm", "Milano", 3),
                    CityListItemModel.Active("bcetain", "Brescia", 3),
                    CityListItemModel.Active("bgpi6gl", "Bergamo", 3),
                    CityListItemModel.Active("mnqbhz5", "Mantova", 3),
                ),
                cities = listOf(
                    CityListItemModel.Selectable(id = "milano", label = "Milano", selected = true),
                    CityListItemModel.Selectable(id = "brescia", label = "Brescia"),
                    CityListItemModel.Selectable(id = "bergamo", label = "Bergamo"),
                    CityListItemModel.Selectable(id = "mantova", label = "Mantova"),
                    CityListItemModel.Disabled(label = "Varese"),
                    CityListItemModel.Disabled(label = "Lecco"),
                ),
            ),
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Content_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetContentDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Content(
                selectedId = listOf(
                    CityListItemModel.Active("miao3pm", "Milano", 3),
                    CityListItemModel.Active("bcetain", "Brescia", 3),
                    CityListItemModel.Active("bgpi6gl", "Bergamo", 3),
                    CityListItemModel.Active("mnqbhz5", "Mantova", 3),
                ),
                cities = listOf(
                    CityListItemModel.Selectable(id = "milano", label = "Milano", selected = true),
                    CityListItemModel.Selectable(id = "brescia", label = "Brescia"),
                    CityListItemModel.Selectable(id = "bergamo", label = "Bergamo"),
                    CityListItemModel.Selectable(id = "mantova", label = "Mantova"),
                    CityListItemModel.Disabled(label = "Varese"),
                    CityListItemModel.Disabled(label = "Lecco"),
                ),
            ),
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Saving_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetSavingPreview() {
    CorriereTheme(darkTheme = false) {
        // This preview reuses the Content data with isSaving set to true, so the overlay is shown
        // over a populated list.
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Content(
                selectedId = listOf(
                    CityListItemModel.Active("miao3pm", "Milano", 3),
                    CityListItemModel.Active("bcetain", "Brescia", 3),
                    CityListItemModel.Active("bgpi6gl", "Bergamo", 3),
                    CityListItemModel.Active("mnqbhz5", "Mantova", 3),
                ),
                cities = listOf(
                    CityListItemModel.Selectable(id = "milano", label = "Milano", selected = true),
                    CityListItemModel.Selectable(id = "brescia", label = "Brescia"),
                    CityListItemModel.Selectable(id = "bergamo", label = "Bergamo"),
                    CityListItemModel.Selectable(id = "mantova", label = "Mantova"),
                    CityListItemModel.Disabled(label = "Varese"),
                    CityListItemModel.Disabled(label = "Lecco"),
                ),
            ),
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
            isSaving = true,
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Empty_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetEmptyPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Empty,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Empty_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetEmptyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Empty,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Error_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetErrorPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Error,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Error_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetErrorDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Error,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_LoginRequired_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetLoginRequiredPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.LoginRequired,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_LoginRequired_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetLoginRequiredDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.LoginRequired,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

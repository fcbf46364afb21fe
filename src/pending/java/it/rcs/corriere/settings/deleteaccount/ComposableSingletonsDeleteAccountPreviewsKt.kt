/*
 * Supplies fixed composable lambdas that render DeleteAccountContent with sample
 * DeleteAccountState values: idle with an email, loading, success, already requested, error, and
 * the open confirm dialog. Each lambda builds its own state, so nothing is shared between them,
 * and any field not named takes the constructor default.
 */
package it.rcs.corriere.settings.deleteaccount

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ComposableSingletonsDeleteAccountPreviewsKt {
  internal val `lambda$1193717376`: @Composable () -> Unit = {
    DeleteAccountContent(uiState = DeleteAccountState(accountEmail = "utente@mail.example"))
  }

  internal val `lambda$-236164728`: @Composable () -> Unit = {
    DeleteAccountContent(uiState = DeleteAccountState(accountEmail =
        "utente@mail.example", isLoading = true))
  }

  /**
   * Success is the only sample that sets evaluatedDate and evaluatedTime, which are passed as
   * ready-made strings.
   */
  internal val `lambda$1315356257`: @Composable () -> Unit = {
    DeleteAccountContent(uiState =
        DeleteAccountState(result = DeleteAccountUiResult.Success, evaluatedDate = "14/07/2026",
        evaluatedTime = "09:05"))
  }

  internal val `lambda$-128460986`: @Composable () -> Unit = {
    DeleteAccountContent(uiState =
        DeleteAccountState(result = DeleteAccountUiResult.AlreadyRequested))
  }

  /**
   * The error sample keeps the email set, so the error result is shown alongside a known account.
   */
  internal val `lambda$1113465404`: @Composable () -> Unit = {
    DeleteAccountContent(uiState =
        DeleteAccountState(result = DeleteAccountUiResult.Error,
        accountEmail = "utente@mail.example"))
  }

  /**
   * Only the dialog flag is set; the email stays at its default.
   */
  internal val `lambda$1282050557`: @Composable () -> Unit = {
    DeleteAccountContent(uiState = DeleteAccountState(showConfirmDialog = true))
  }

  /**
   * Builds the same state as the first lambda.
   */
  internal val `lambda$392298208`: @Composable () -> Unit = {
    DeleteAccountContent(uiState = DeleteAccountState(accountEmail = "utente@mail.example"))
  }
}

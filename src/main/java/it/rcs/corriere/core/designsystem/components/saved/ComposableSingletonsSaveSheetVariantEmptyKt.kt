package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composable

// Sample contents of the empty save sheet: two saved variants and one unsaved, all with no-op callbacks.
internal object ComposableSingletonsSaveSheetVariantEmptyKt {

  /**
   * The first two samples are identical, each passing true and three empty callbacks.
   */
  internal val `lambda$-1896034992`: @Composable () -> Unit = {
    SaveSheetVariantEmpty(true, {}, {}, {})
  }

  internal val `lambda$1213823562`: @Composable () -> Unit = {
    SaveSheetVariantEmpty(true, {}, {}, {})
  }

  /**
   * Only this sample passes false, so it alone shows the unsaved state.
   */
  internal val `lambda$-789191608`: @Composable () -> Unit = {
    SaveSheetVariantEmpty(false, {}, {}, {})
  }
}

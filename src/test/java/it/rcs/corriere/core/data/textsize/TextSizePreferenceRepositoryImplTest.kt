/*
 * Checks the text size setting two ways: through the DataStore-backed repository, and directly
 * through the preferences decoder. The first test writes with SetTextSizePreferenceUseCase and
 * reads the first emission of ObserveTextSizePreferenceUseCase. Both use cases wrap the same
 * repository instance, so the read sees the write. The second test builds Preferences by hand and
 * passes them to decodeTextSizePreference. Its key names must equal the ones the store writes, or
 * every case would read only defaults.
 */
package it.rcs.corriere.core.data.textsize

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep
import it.rcs.corriere.core.domain.textsize.usecase.ObserveTextSizePreferenceUseCase
import it.rcs.corriere.core.domain.textsize.usecase.SetTextSizePreferenceUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Text size setting: a chosen size is stored on disk and read back; bad stored values fall back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextSizePreferenceRepositoryImplTest {

    @Test
    fun chosenSizeIsStoredAndReadBack() = runBlocking {
        val repository = TextSizePreferenceRepositoryImpl(TextSizePreferenceDataStore(ApplicationProvider.getApplicationContext<Context>()))
        // The step is built through TextSizeStep.of, which can return null; the double bang fails
        // the test at once if 6 is ever rejected.
        val custom = TextSizePreference(TextSizeMode.CUSTOM, TextSizeStep.of(6)!!)

        SetTextSizePreferenceUseCase(repository)(custom)
        assertEquals(custom, ObserveTextSizePreferenceUseCase(repository)().first())

        // Back to the system size: the stored step is ignored.
        SetTextSizePreferenceUseCase(repository)(TextSizePreference(TextSizeMode.SYSTEM, TextSizeStep.of(2)!!))
        // Writing SYSTEM with step 2 must read back as DEFAULT, so a SYSTEM value never carries
        // its stored step out of the repository.
        assertEquals(TextSizePreference.DEFAULT, ObserveTextSizePreferenceUseCase(repository)().first())
    }

    @Test
    fun invalidStoredValuesDecodeToDefault() {
        // These names must match the keys the data store writes; if either side is renamed, the
        // first assertion below fails.
        val mode = stringPreferencesKey("text_size_mode")
        val step = intPreferencesKey("text_size_step")
        // The stored mode string is taken from TextSizeModeKey rather than written out, so the
        // test follows its value.
        val custom = TextSizeModeKey.CUSTOM
        assertEquals(TextSizePreference(TextSizeMode.CUSTOM, TextSizeStep.of(7)!!), decodeTextSizePreference(preferencesOf(mode to custom, step to 7)))
        // Step 7 decodes while 8 does not; a missing step, an unknown mode string or a missing
        // mode each give DEFAULT, never a partial preference.
        assertEquals(TextSizePreference.DEFAULT, decodeTextSizePreference(preferencesOf(mode to custom, step to 8)))
        assertEquals(TextSizePreference.DEFAULT, decodeTextSizePreference(preferencesOf(mode to custom)))
        assertEquals(TextSizePreference.DEFAULT, decodeTextSizePreference(preferencesOf(mode to "huge", step to 3)))
        assertEquals(TextSizePreference.DEFAULT, decodeTextSizePreference(preferencesOf(step to 3)))
    }
}

/*
 * Inflates and binds the older screens' view bindings under Robolectric, using a context given an
 * AppCompat light theme. One test inflates the login and search layouts and checks that each one's
 * included offline banner hangs under the inflated root. The other binds a bare FrameLayout and
 * expects the failure to name the first id that cannot be found.
 */
package it.rcs.corriere.main.databinding

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older screens' bindings: their layouts carry every view the code binds; a layout lacking one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class LegacyScreenBindingsTest {

    /**
     * Layouts inflate against this AppCompat light theme, not against the bare context of the
     * Application set in the Config.
     */
    private val context: Context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Context>(),
        androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar,
    )

    @Test
    fun loginAndSearchScreensInflateWithTheirIncludedOfflineBanner() {
        val inflater = LayoutInflater.from(context)

        val login = ActivityLoginBinding.inflate(inflater)
        // rootView walks up to the topmost parent. It equals the binding's root only if the
        // included banner really sits inside the inflated activity layout.
        assertEquals(login.root, login.connectivityInfo.root.rootView)

        val search = ActivitySearchBinding.inflate(inflater)
        assertEquals(search.root, search.connectivityInfo.root.rootView)
    }

    @Test
    fun aLayoutWithoutTheBoundViewsIsRefusedNamingTheFirstMissingId() {
        // An empty FrameLayout holds none of the bound ids, so bind throws a NullPointerException
        // at the first id it checks.
        val error = assertThrows(NullPointerException::class.java) {
            ActivityAjustesBinding.bind(FrameLayout(context))
        }
        // The ids are checked in the binding's own order, so this expects connectivity_info to be
        // the first one checked; its resource name ends the message.
        assertTrue(error.message!!.endsWith("id/connectivity_info"))
    }
}

/*
 * Covers two dialogs on a bare AppCompatActivity. The font-size test stores size 1, shows
 * FontSizeDialogFragment, and clicks increment twice and decrement once. The stored value must
 * still be "1" until the confirm button is clicked, and "2" after. The second test shows
 * AppCarSignupDialog and recreates the activity. It then finds the dialog again by tag, with its
 * title and register texts still taken from the options.
 */
package it.rcs.corriere.utils.widgets

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import it.rcs.corriere.R
import it.rcs.corriere.main.R as MainR
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.views.audio.data.remote.model.appcar.AppCarPromoDialogOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The article font-size dialog: steps from the stored size and stores only a confirmed one. */
@RunWith(RobolectricTestRunner::class)
class FontSizeDialogFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun confirmedStepsAreStoredFromTheStoredSize() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Saved as an Int but read back as a String, so the assertions compare strings.
        PersistentData.saveParam(activity, FontSizeDialogFragment.SHARED_FONT_SIZE, 1)

        val fragment = FontSizeDialogFragment.newInstance()
        fragment.show(activity.supportFragmentManager, "font")
        // show() commits the fragment asynchronously, so the main looper is drained before dialog
        // is read.
        ShadowLooper.idleMainLooper()
        val dialog = fragment.dialog!!
        dialog.findViewById<View>(R.id.font_increment).performClick()
        dialog.findViewById<View>(R.id.font_increment).performClick()
        dialog.findViewById<View>(R.id.font_decrement).performClick()
        // 1 + 1 + 1 - 1 gives 2 on screen, but nothing is stored until confirmation.
        assertEquals("1", PersistentData.getParam(activity, FontSizeDialogFragment.SHARED_FONT_SIZE))
        dialog.findViewById<View>(R.id.button_fontsize).performClick()

        assertEquals("2", PersistentData.getParam(activity, FontSizeDialogFragment.SHARED_FONT_SIZE))
        // Stores 0 again, so a later read of this key does not see 2.
        PersistentData.saveParam(activity, FontSizeDialogFragment.SHARED_FONT_SIZE, 0)
    }

    @Test
    fun theCarSignupDialogStaysShownWhenTheScreenRotates() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val options = AppCarPromoDialogOptions("Le notizie in auto", "Registrati per ascoltarle", "Registrati", "Accedi", "Hai un account?", null, showSponsorIcon = false)
        AppCarSignupDialog.newInstance(options).show(controller.get().supportFragmentManager, AppCarSignupDialog.TAG)
        ShadowLooper.idleMainLooper()

        // recreate() destroys and rebuilds the activity. The dialog must come back from the
        // fragment manager's saved state, together with its arguments.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // Looked up in the new activity's fragment manager, since the old activity is gone.
        val dialog = controller.get().supportFragmentManager.findFragmentByTag(AppCarSignupDialog.TAG) as AppCarSignupDialog
        assertEquals("Le notizie in auto", dialog.requireView().findViewById<TextView>(MainR.id.tvTitle).text.toString())
        assertEquals("Registrati", dialog.requireView().findViewById<TextView>(MainR.id.btnRegister).text.toString())
    }
}

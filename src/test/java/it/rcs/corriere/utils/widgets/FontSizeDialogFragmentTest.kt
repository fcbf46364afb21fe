package it.rcs.corriere.utils.widgets

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import it.rcs.corriere.R
import it.rcs.corriere.utils.PersistentData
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
        PersistentData.saveParam(activity, FontSizeDialogFragment.SHARED_FONT_SIZE, 1)

        val fragment = FontSizeDialogFragment.newInstance()
        fragment.show(activity.supportFragmentManager, "font")
        ShadowLooper.idleMainLooper()
        val dialog = fragment.dialog!!
        dialog.findViewById<View>(R.id.font_increment).performClick()
        dialog.findViewById<View>(R.id.font_increment).performClick()
        dialog.findViewById<View>(R.id.font_decrement).performClick()
        assertEquals("1", PersistentData.getParam(activity, FontSizeDialogFragment.SHARED_FONT_SIZE))
        dialog.findViewById<View>(R.id.button_fontsize).performClick()

        assertEquals("2", PersistentData.getParam(activity, FontSizeDialogFragment.SHARED_FONT_SIZE))
        PersistentData.saveParam(activity, FontSizeDialogFragment.SHARED_FONT_SIZE, 0)
    }
}

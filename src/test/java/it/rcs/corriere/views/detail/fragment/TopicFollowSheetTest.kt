/*
 * Shows NotificationDetailBottomDialogFragment over a bare AppCompatActivity with one checked and
 * one unchecked topic, taps its save button, and checks both the listener calls and the two topic
 * lists in SessionData. The subscribing and cancelling lists are emptied before the test and again
 * in tearDown, so what one run stores cannot reach another run's assertions.
 */
package it.rcs.corriere.views.detail.fragment

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.views.detail.listener.OnTopicCheckedListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The article's topic sheet: saving follows the checked topics and stops the others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class, sdk = [35])
class TopicFollowSheetTest {

    /**
     * Runs after every test: empties both stored topic lists and stops the global Koin context so
     * neither carries into the next test.
     */
    @After
    fun tearDown() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        SessionData.setTopicFromToLocalList(context, emptyList(), TopicsFirebaseUtils.TOPICS_SUBSCRIBING, false)
        SessionData.setTopicFromToLocalList(context, emptyList(), TopicsFirebaseUtils.TOPICS_CANCELLING, false)
        stopKoin()
    }

    @Test
    fun savingFollowsTheCheckedTopicAndStopsTheOther() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        SessionData.setTopicFromToLocalList(context, emptyList(), TopicsFirebaseUtils.TOPICS_SUBSCRIBING, false)
        SessionData.setTopicFromToLocalList(context, emptyList(), TopicsFirebaseUtils.TOPICS_CANCELLING, false)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the unstarted activity, before setup() runs onCreate, so the views
        // it inflates use it.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // Collects each onChangeIcon argument in call order, so the assertion checks both how many
        // calls came and what they carried.
        val icons = mutableListOf<Boolean>()
        val topics = arrayListOf(
            TopicItem(id = "1", name = "Cronaca", externalId = "topic_cronaca", checked = true),
            TopicItem(id = "2", name = "Sport", externalId = "topic_sport", checked = false),
        )
        val sheet = NotificationDetailBottomDialogFragment.newInstance(topics, object : OnTopicCheckedListener {
            override fun onChangeIcon(isShadedIcon: Boolean) {
                icons += isShadedIcon
            }
        })
        sheet.show(activity.supportFragmentManager, NotificationDetailBottomDialogFragment.TAG)
        // Runs the pending main-looper work so the dialog is shown and its view exists before the
        // save button is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        sheet.requireDialog().findViewById<View>(R.id.bottom_dialog_notification_btn_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), icons)
        // The lists hold externalIds: the checked topic's ends up in the subscribing list and the
        // unchecked one's in the cancelling list.
        assertEquals(listOf("topic_cronaca"), SessionData.getTopicsFromLocalList(context, TopicsFirebaseUtils.TOPICS_SUBSCRIBING))
        assertEquals(listOf("topic_sport"), SessionData.getTopicsFromLocalList(context, TopicsFirebaseUtils.TOPICS_CANCELLING))
    }
}

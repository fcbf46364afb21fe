package it.rcs.corriere.views.video

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.ue.projects.framework.videos.ima.UEIMAVideoFragment
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.detail.CorriereVideo
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older app's video players: the player chosen for a video, and the native player playing it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class, sdk = [35])
class VideoScreenTest {

    @After
    fun tearDown() {
        PersistentData.setString(ApplicationProvider.getApplicationContext(), PersistentData.MENU_JSON, "")
        stopKoin()
    }

    @Test
    fun theVideoScreenPlaysTheVideoOfItsIntent() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoActivity::class.java)
            .putExtra("url_video", "http://127.0.0.1:9/clip.mp4")
            .putExtra("arg_title", "Clip")
        val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentByTag("video_fragment_tag") as UEIMAVideoFragment
        val player = fragment.requireView().findViewById<PlayerView>(R.id.ue_video_player_view).player!!
        assertEquals("http://127.0.0.1:9/clip.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun aDailymotionVideoOpensTheDailymotionPlayerAndAnyOtherTheNativePlayerWithTheEditionDomain() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        PersistentData.setString(context, PersistentData.MENU_JSON, """{"conf":{"video_domain_mp4":"http://127.0.0.1:9/media"}}""")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        Utils.launchVideoActivity(activity, CorriereVideo().apply { videoPlayer = "DailyMotion"; videoId = "x8dm1" }, "cronaca", "17-12-2026", "page", "n1")
        val dailymotion = shadowOf(activity).nextStartedActivity
        assertEquals(DailyMotionActivity::class.java.name, dailymotion.component!!.className)
        assertEquals("x8dm1", dailymotion.getStringExtra("videoId"))

        Utils.launchVideoActivity(activity, CorriereVideo().apply { videoPlayer = "Native"; urlMp4 = "/clip.mp4" }, "cronaca", "17-12-2026", "page", "n1")
        val native = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, native.component!!.className)
        assertEquals("http://127.0.0.1:9/media/clip.mp4", native.getStringExtra("url_video"))
    }
}

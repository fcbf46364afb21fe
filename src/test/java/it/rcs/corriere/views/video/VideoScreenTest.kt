/*
 * Tests three things about the video screens. VideoActivity given url_video loads that URI into
 * the media3 player inside its UEIMAVideoFragment. Utils.launchVideoActivity followed by the
 * VideoActivity it asks for leads to Nielsen metadata for the video's provider id.
 * launchVideoActivity chooses DailyMotionActivity or VideoActivity from videoPlayer. tearDown
 * overwrites MENU_JSON because PersistentData outlives the test and the last test writes it.
 */
package it.rcs.corriere.views.video

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.ue.projects.framework.videos.ima.UEIMAVideoFragment
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.R
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.datatypes.detail.CorriereVideo
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.Utils
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.servers.StandInServers
import java.time.Duration

/** The older app's video players: the player chosen for a video, the native player playing it, and its Nielsen metering. */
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
        // Only the URI handed to the player is checked, never playback, so nothing has to answer
        // at this address.
        val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        // Lets the fragment transaction and player setup posted during setup run before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentByTag("video_fragment_tag") as UEIMAVideoFragment
        val player = fragment.requireView().findViewById<PlayerView>(R.id.ue_video_player_view).player!!
        // The media item's local configuration holds the URI it was built from.
        assertEquals("http://127.0.0.1:9/clip.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun aPlayedVideoIsMeteredByNielsenWithTheVideoServicesItem() {
        // use closes the servers when the block ends, even if an assertion fails.
        StandInServers.start().use { servers ->
            ApiUtils.MICROSERVICES_BASE_URL = "${servers.contentBaseUrl}/"
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // Under Robolectric this only records the intent. The next line builds VideoActivity
            // from that intent, as the system would.
            Utils.launchVideoActivity(activity, CorriereVideo().apply { urlMp4 = "${servers.contentBaseUrl}/media/v-601.mp3"; videoProvider = "v-601" }, "cronaca", "02-03-2026", "page")
            Robolectric.buildActivity(VideoActivity::class.java, shadowOf(activity).nextStartedActivity).setup()

            // Reads the tracker's private appSdk field and then that object's lastMetadata by
            // reflection. If either field is renamed, getDeclaredField throws
            // NoSuchFieldException.
            val sdk = AnalyticsTracker.get().nielsenTracker!!.let { t -> t.javaClass.getDeclaredField("appSdk").apply { isAccessible = true }.get(t)!! }
            val metadata = sdk.javaClass.getDeclaredField("lastMetadata").apply { isAccessible = true }
            val end = System.currentTimeMillis() + 20_000
            // Waits until the metadata's assetid equals the videoProvider "v-601". idleFor also
            // advances the main looper's clock by 100 ms, so delayed posts run too.
            while ((metadata.get(sdk) as JSONObject?)?.optString("assetid") != "v-601") {
                check(System.currentTimeMillis() < end) { "no video metadata reached Nielsen" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            // The CorriereVideo was given no title, so this title must come from the video service
            // on the local server.
            assertEquals("Il ponte alla prova di carico", (metadata.get(sdk) as JSONObject).getString("title"))
        }
    }

    @Test
    fun aDailymotionVideoOpensTheDailymotionPlayerAndAnyOtherTheNativePlayerWithTheEditionDomain() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Only conf.video_domain_mp4 is given. launchVideoActivity reads it to complete relative
        // mp4 paths.
        PersistentData.setString(context, PersistentData.MENU_JSON, """{"conf":{"video_domain_mp4":"http://127.0.0.1:9/media"}}""")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // With videoPlayer "DailyMotion", only the videoId travels to DailyMotionActivity.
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

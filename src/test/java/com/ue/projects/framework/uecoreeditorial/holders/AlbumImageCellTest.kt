/*
 * Builds an album image cell inside a Robolectric activity, binds it to one image whose loads
 * succeed at once, then taps its share button twice and checks what reached the action listener.
 * The order of setup matters: the image loader is registered and the activity themed before the
 * cell is created and bound, and binding has to come before the taps.
 */
package com.ue.projects.framework.uecoreeditorial.holders

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.celltype.ElementAlbum
import com.ue.projects.framework.uecoreeditorial.holders.albumes.AlbumImagenViewHolder
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ImageLoaderInterface
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An album's image cell: once its image shows, its share button hands the image to the album screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AlbumImageCellTest {

    @Test
    fun eachTapOnShareSharesTheImage() {
        // Each overload that takes a load listener calls onSuccess inline, so binding ends with
        // the image already reported as loaded; the overloads without a listener load nothing.
        UECoreManager.instance.addImageLoaderInterface(object : ImageLoaderInterface {
            override fun loadImage(context: Context?, url: String?, imageView: ImageView?) = Unit
            override fun loadImage(context: Context?, url: String?, imageView: ImageView?, listener: AsyncLoadInterface?) = listener!!.onSuccess()
            override fun loadImage(context: Context?, url: String?, imageView: ImageView?, width: Int) = Unit
            override fun loadImage(context: Context?, url: String?, imageView: ImageView?, width: Int, listener: AsyncLoadInterface?) = listener!!.onSuccess()
            override fun loadImage(context: Context?, url: String?, imageView: ImageView?, width: Int, height: Int, listener: AsyncLoadInterface?) = listener!!.onSuccess()
        })
        val actions = mutableListOf<String>()
        // Both image-click callbacks log "open", so a tap that opened the image instead of sharing
        // it, or as well as sharing it, would change the recorded list.
        val listener = object : UECMSItemDetailFragment.OnCMSHolderActionListener {
            override fun onNoticiaImageClick(view: View?, multimediaImagen: MultimediaImagen?) { actions += "open" }
            override fun onAlbumImageClick(view: View?, multimediaImagen: MultimediaImagen?) { actions += "open" }
            override fun onAlbumImageShareClick(view: View?, imageView: ImageView?, multimediaImagen: MultimediaImagen?) { actions += "share" }
            override fun onYoutubeVideoClick(url: String?) = Unit
            override fun onDailymotionVideoClick(videoId: String?) = Unit
            override fun onMultimediaVideoClick(multimediaVideo: MultimediaVideo?) = Unit
            override fun onSubtituloClick(url: String?) = Unit
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup runs onCreate, because AppCompatActivity throws there when
        // the theme is not an AppCompat one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        // The parent is created from the themed activity, so the inflated cell uses the AppCompat
        // theme.
        val holder = AlbumImagenViewHolder.onCreateViewHolderAlbumImagen(FrameLayout(activity), 0) as AlbumImagenViewHolder
        val image = MultimediaImagen("https://img.example/a.jpg").apply {
            autor = "Author"
            clipUrls = listOf(Clip(null, 640, "https://img.example/a-640.jpg"))
        }
        // Binding starts the image load through the stub, which succeeds before this call returns.
        holder.onBindViewHolderAlbumImagen(1, ElementAlbum(image, 1), 3, true, listener, true)

        holder.shareView.performClick()
        holder.shareView.performClick()

        // Each tap yields exactly one share report: two taps give two entries, and no "open"
        // appears.
        assertEquals(listOf("share", "share"), actions)
    }
}

package it.rcs.libraries.rcsrecommendation.corriereappnewswidgetitem

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.Volley

import it.rcs.libraries.rcsrecommendation.widget.RecommendedItemView

class CorriereAppNewsRecommendedItemView : RecommendedItemView {

    /**
     * All view instances share one Volley queue built from the application context, and every
     * image request goes through it.
     */
    private var imageRequestQueue: RequestQueue? = sharedQueue(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setHeader(header: String?) {
        // Set the header
        findViewById<TextView>(R.id.tvHeader).text = header
    }

    override fun setArticleTitle(articleTitle: String?) {
        // Set the article title
        findViewById<AppCompatTextView>(R.id.tvTitle).text = articleTitle
    }

    override fun setAuthorSignature(authorSignature: String?) {
        // Set the author signature
        findViewById<TextView>(R.id.tvSignature).text = authorSignature
    }

    override fun setArticleImageUrl(articleImageUrl: String?) {
        // Create an 'ImageRequest' instance in order to retrieve the article image into a 'Bitmap'
        // object
        val imageRequest = ImageRequest(

                articleImageUrl,

                Response.Listener<Bitmap> {
                    // Create a 'RoundedBitmapDrawable' in order to show the 'Bitmap' with
                    // rounded corners
                    val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, it)

                    // RoundedBitmapDrawable takes this radius in pixels, not dp.
                    roundedBitmapDrawable.cornerRadius = 8.0f

                    // Set the article image
                    findViewById<ImageView>(R.id.ivArticleImage).setImageDrawable(roundedBitmapDrawable)
                },

                115,
                0,
                ImageView.ScaleType.CENTER_CROP,
                Bitmap.Config.ARGB_8888,

                Response.ErrorListener {
                    // A failed download is only logged. The image view keeps whatever drawable it
                    // already had.
                    Log.e("CANRecommendedItemView", "Error during download of the article image: ${it.message}")
                }

        )

        // Add the 'ImageRequest' instance to the queue represented by the 'RequestQueue' instance
        // shared by all instances of this class
        imageRequestQueue?.add(imageRequest)
    }

    companion object {
        private var sharedImageRequestQueue: RequestQueue? = null

        @Synchronized
        private fun sharedQueue(context: Context): RequestQueue =
                sharedImageRequestQueue
                        ?: Volley.newRequestQueue(context.applicationContext).also { sharedImageRequestQueue = it }
    }

}

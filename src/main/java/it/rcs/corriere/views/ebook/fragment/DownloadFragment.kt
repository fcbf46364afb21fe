/*
 * Keeps a reference to a PDF download job in a retained fragment, so the reference outlives the
 * host activity being recreated.
 */
package it.rcs.corriere.views.ebook.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.pspdfkit.document.download.DownloadJob

class DownloadFragment : Fragment() {

    var job : DownloadJob? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // To prevent fragment from being destroyed.
        retainInstance = true
    }

}

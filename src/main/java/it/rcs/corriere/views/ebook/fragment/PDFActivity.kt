/*
 * Adapts the PDF viewer activity for reading ebooks. It removes the share, annotation editing and
 * outline menu items, and sends web links to the browser. It saves the last page under the current
 * ebook's name and reports page changes to analytics. While resumed it keeps a session ping
 * running, and it watches the shared session state to show a re-login or logout dialog. Page saves
 * use the name read when the window attaches.
 */
package it.rcs.corriere.views.ebook.fragment

import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.MotionEvent

import androidx.lifecycle.coroutineScope

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.LinkAnnotation
import com.pspdfkit.annotations.actions.UriAction
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.PdfActivity

import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.manager.LeMondeHelper
import it.rcs.corriere.data.manager.LemondeState
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.Utils

class PDFActivity : PdfActivity(), DocumentListener {

    private var PDFName : String? = null

    /**
     * Limit in kilobytes; onSaveInstanceState multiplies it by 1024, so 450 means 460,800 bytes.
     */
    private val MAX_BUNDLE_SIZE = 450

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLemonde()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundleSize = getBundleSize(outState)

        // When the parcelled state is over the limit, all saved state is dropped, including what
        // the superclass wrote.
        if (bundleSize > MAX_BUNDLE_SIZE * 1024) {
            outState.clear()
        }
    }

    /**
     * Measures the bundle by writing it into a pooled Parcel and reading its byte size; the parcel
     * is recycled even if writing throws.
     */
    private fun getBundleSize(bundle: Bundle): Long {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeBundle(bundle)
            parcel.dataSize().toLong()
        } finally {
            parcel.recycle()
        }
    }

    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: Annotation?
    ): Boolean {
        // Only link annotations with URI actions are consumed by returning true; any other click
        // returns false so default handling runs.
        if(clickedAnnotation is LinkAnnotation){
            if(clickedAnnotation.action is UriAction){
                val uri = Uri.parse((clickedAnnotation.action as UriAction).uri)
                Utils.openOnChrome(this, uri.toString())
                return true
            }
        }
        return false
    }

    override fun onGenerateMenuItemIds(menuItems: MutableList<Int>): MutableList<Int> {
        menuItems.remove(MENU_OPTION_SHARE)
        menuItems.remove(MENU_OPTION_EDIT_ANNOTATIONS)
        menuItems.remove(MENU_OPTION_OUTLINE)
        return menuItems
    }

    override fun onAttachedToWindow() {
        pdfFragment?.addDocumentListener(this)
        val appContext = this
        // This value becomes the key under which onPageChanged saves the page index.
        PDFName = PersistentData.getParam(appContext, "CURRENT_EBOOK_PERSISTANT_DATA")
        super.onAttachedToWindow()
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        val appContext = this
        // Salvo l'ultima la pagina visualizzata
        PersistentData.saveParam(appContext, PDFName , pageIndex)
        // Analytics Change Page PDF
        val title = PersistentData.getParam(appContext, "CURRENT_TITLE_EBOOK").toString()
        val author = PersistentData.getParam(appContext, "CURRENT_AUTHOR_EBOOK").toString()
        AnalyticsTracker.get().trackOnChangePAgePdf(appContext, title, pageIndex, author)
        super.onPageChanged(document, pageIndex)
    }

    private fun observeLemonde() {
        // The check prevents a second observer from being registered. The invalid-session branch
        // removes this activity's observers first, so the retry callback can register again.
        if (!LeMondeHelper.lemondeSessionState.hasActiveObservers()) {
            LeMondeHelper.lemondeSessionState.observe(this) {
                when (it) {
                    LemondeState.SESSION_VALID -> {
                    }
                    LemondeState.SESSION_INVALID -> {
                        LeMondeHelper.lemondeSessionState.removeObservers(this)
                        LeMondeHelper.showLeMondeDialog(this, {
                            observeLemonde()
                        }, {
                            LeMondeHelper.goToHome(this)
                        })
                    }
                    LemondeState.FORCE_LOGOUT -> {
                        LeMondeHelper.lemondeSessionState.removeObservers(this)
                        LeMondeHelper.showLogoutDialog(this)
                    }
                }
            }
        }
    }

    override fun onPause() {
        // The ping stops here and restarts in onResume on the lifecycle coroutine scope.
        LeMondeHelper.stopPing()
        super.onPause()
    }

    override fun onResume() {
        LeMondeHelper.startPing(lifecycle.coroutineScope, this)
        super.onResume()
    }
}

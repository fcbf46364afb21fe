/*
 * Shows a two-column grid of ebooks loaded from a JSON index, drops entries whose timestamp has
 * passed, and lets only logged-in subscribers open them. When such a user taps a book, its name,
 * title and author are saved to PersistentData and a PSPDFKit download starts; the job is kept on
 * a DownloadFragment added under a fixed tag. Other users get a dialog that offers to subscribe or
 * register. The fragment listens to the job: progress shows the spinner, completion removes the
 * DownloadFragment and opens PDFActivity at a stored page, and an error shows a toast. The host
 * must implement EbookFragmentListener, and the subtitles are refreshed from session state on
 * every resume.
 */
package it.rcs.corriere.views.ebook.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import com.android.volley.VolleyError
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.download.DownloadJob
import com.pspdfkit.document.download.DownloadRequest
import com.pspdfkit.document.download.Progress
import com.pspdfkit.ui.PdfActivityIntentBuilder
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.uemenu.datatypes.MenuItem

import it.rcs.corriere.R
import it.rcs.corriere.base.BaseFragment
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.datatypes.ebook.EbookElement
import it.rcs.corriere.data.datatypes.ebook.PDFItem
import it.rcs.corriere.data.parser.CorriereParse
import it.rcs.corriere.main.databinding.FragmentEbookBinding
import it.rcs.corriere.utils.setSafeOnClickListener
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.analytics.welredor.WelredorController
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.abbonati.controller.TOSLinksController
import it.rcs.corriere.views.ebook.adapter.EbookAdapter
import it.rcs.corriere.views.login.activity.LoginActivity

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * Acts as the download job's ProgressListener, so onProgress, onComplete and onError run for
 * downloads started here or found again on view creation.
 */
class EbookFragment : BaseFragment(), DownloadJob.ProgressListener {

    private var binding: FragmentEbookBinding? = null
    /**
     * Holds the current DownloadJob across view recreation. It is looked up by the
     * DOWNLOAD_FRAGMENT tag and cleared once a download completes.
     */
    private var downloadFragment: DownloadFragment? = null
    private var mListener: EbookFragmentListener? = null
    private var menuItem: MenuItem? = null
    var adapter: EbookAdapter? = null

    companion object {
        const val TAG = "EbookFragment"
        const val DOWNLOAD_FRAGMENT = "DownloadFragment"
        var BOOK_INDEX_URL = "https://ebooks.news.example/book_index.json"

        @JvmStatic
        fun newInstance(menuItem: MenuItem): EbookFragment = EbookFragment().apply {
            arguments = Bundle().apply {
                putParcelable("viewitem", menuItem)
            }
        }
    }

    override fun getLayoutToLoad(): Int {
        return R.layout.fragment_ebook
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEbookBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach runs before onCreate, so menuItem is already filled from the arguments here. If
        // the host did not implement the listener, the cast failed and menuItem stayed null, so no
        // page is tracked.
        menuItem?.let {
            val welredorController = WelredorController.getInstance(requireContext())
            welredorController?.pageTrackerSection(lifecycle, it.idAnalitica.orEmpty(), null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // Finds a DownloadFragment left from an earlier view and reattaches this fragment as
            // listener, so a download that is still running keeps driving the spinner and the
            // final PDF launch.
            downloadFragment = activity?.supportFragmentManager?.findFragmentByTag(
                DOWNLOAD_FRAGMENT
            ) as DownloadFragment?
            downloadFragment?.job?.setProgressListener(this)

            // The adapter starts with an empty EbookElement and is filled only when the index
            // request succeeds. Taps pass URL, name, title and author to openPdfFile.
            val adapter = EbookAdapter(EbookElement()) { urlPdf, pdfName, pdfTitle, pdfAuthor ->
                context?.let {
                    openPdfFile(it, urlPdf, pdfName, pdfTitle, pdfAuthor)
                }
            }
            val layoutManager = GridLayoutManager(context, 2)
            it.rvEbooks.layoutManager = layoutManager
            // Turned off so the grid scrolls together with the surrounding layout instead of on
            // its own.
            it.rvEbooks.isNestedScrollingEnabled = false
            it.rvEbooks.adapter = adapter

            // The spinner is shown before the request, and both callbacks below hide it again.
            setLoading(true)
            context?.let { context ->
                AnalyticsTracker.get().trackEventEbook(context)
                TOSLinksController().configureTextView(
                    R.string.ebook_abb_text_spannable,
                    it.tvSubtitleAbb,
                    context
                )
                TOSLinksController().configureTextView(
                    R.string.ebook_reg_text_spannable,
                    it.tvSubtitleReg,
                    context
                )
                VolleyConnection.getInstance(context)
                    .createGetRequest(
                        BOOK_INDEX_URL,
                        true,
                        object : VolleyConnectionListener {
                            override fun onSuccess(json: String) {
                                setLoading(false)
                                // A malformed response or a parse failure is caught and printed,
                                // so the grid stays empty rather than crashing.
                                try {
                                    val jsonObject = JSONObject(json)
                                    val ebookElement =
                                        CorriereParse.newInstance().parseEbook(jsonObject)
                                    filterExpiredPdf(ebookElement)
                                    adapter.updateEbook(ebookElement)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }

                            override fun onError(error: VolleyError) {
                                setLoading(false)
                                Log.d(TAG, error.message ?: "")
                            }
                        })
            }


        }
    }

    private fun filterExpiredPdf(ebookElement: EbookElement) {
        // Replaces the list with only the items whose timestamp is not before now.
        ebookElement.pdfs = ebookElement.pdfs.filter { !isExpired(it) }.toMutableList()
    }

    private fun isExpired(pdfItem: PDFItem): Boolean {
        // Compares against the current time. A timestamp that equals or follows now counts as not
        // expired.
        val to = Calendar.getInstance().time
        val param: String = pdfItem.timestamp
        // If toDate yields null, the fallback is now itself, and now < now is false, so the item
        // is kept.
        val timeString: Date = toDate(param) ?: to
        return timeString < to
    }

    private fun toDate(param: String): Date? {
        // Parses the local-time pattern such as 2030-05-01T10:00:00 using the default locale. Text
        // that does not match makes parse throw, and the catch in onSuccess then swallows it.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(param)
    }

    private fun setLoading(loading: Boolean) {
        binding?.ebookPb?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun openPdfFile(
        ctx: Context,
        urlPdf: String,
        pdfName: String,
        pdfTitle: String,
        pdfAuthor: String,
    ) {

        val isLogged = SessionData.isLogged(ctx)
        val isAbbonati = SessionData.isAbbonati(ctx)
        // `and` evaluates both session checks. The book opens only when the user is logged in and
        // is a subscriber; every other combination shows the dialog.
        if (isLogged and isAbbonati) {

            context?.let { ctx ->
                PersistentData.saveParam(ctx, "CURRENT_EBOOK_PERSISTANT_DATA", pdfName)
                PersistentData.saveParam(ctx, "CURRENT_TITLE_EBOOK", pdfTitle)
                PersistentData.saveParam(ctx, "CURRENT_AUTHOR_EBOOK", pdfAuthor)
            }

            startDownload(ctx, urlPdf)
            AnalyticsTracker.get().trackEventOpenPdf(requireContext(), pdfTitle, pdfAuthor)
        } else {
            showDialog(ctx)
        }
    }

    private fun showDialog(ctx: Context) {

        val dialogView: View = View.inflate(ctx, R.layout.ebook_dialog, null)

        // Chooses which offer blocks to show before the dialog is built, based on the current
        // session state.
        refreshDialogButton(
            ctx,
            dialogView.findViewById(R.id.ll_abb),
            dialogView.findViewById(R.id.ll_register)
        )

        val builder = AlertDialog.Builder(ctx)
        // The dialog cannot be cancelled, so it closes only through the close button or one of the
        // two action buttons.
        builder.setCancelable(false)
        builder.setView(dialogView)
        val dialog: AlertDialog = builder.create()

        //Defining behaviour of show dialog when close button is pressed
        dialogView.findViewById<View>(R.id.iv_dialog_close).setSafeOnClickListener {
            dialog.dismiss()
        }

        dialogView.findViewById<View>(R.id.btn_abb).setSafeOnClickListener {
            AnalyticsTracker.get().trackEventBtnPopupEbook(it.context, "Abbonati")
            goToAbbonati(ctx)
            dialog.dismiss()
        }

        dialogView.findViewById<View>(R.id.btn_register).setSafeOnClickListener {
            AnalyticsTracker.get().trackEventBtnPopupEbook(it.context, "Registrati")
            goToRegister(ctx)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun refreshDialogButton(ctx: Context, viewAbb: View?, viewRegister: View?) {
        val isAbbonati: Boolean = SessionData.isAbbonati(ctx)
        val isLogged: Boolean = SessionData.isLogged(ctx)
        // A logged-in non-subscriber sees only the subscribe block, and a subscriber who is not
        // logged in sees only the register block. The remaining case reaching here, neither logged
        // in nor subscribed, shows both.
        if (isLogged and !isAbbonati) {
            viewAbb?.visibility = View.VISIBLE
            viewRegister?.visibility = View.GONE
        } else if (!isLogged and isAbbonati) {
            viewAbb?.visibility = View.GONE
            viewRegister?.visibility = View.VISIBLE
        } else {
            viewAbb?.visibility = View.VISIBLE
            viewRegister?.visibility = View.VISIBLE
        }
    }

    private fun goToAbbonati(ctx: Context) {
        val intent = Intent(ctx, CarouselAbbonatiActivity::class.java)
        startActivity(intent)
    }

    private fun goToRegister(ctx: Context) {
        val intent = Intent(ctx, LoginActivity::class.java)
        // The "register" extra asks LoginActivity to open in its register mode.
        intent.putExtra("register", true)
        startActivity(intent)
    }

    private fun startDownload(ctx: Context, urlPdf: String) {
        // The DownloadFragment is added only once, under DOWNLOAD_FRAGMENT, so a later
        // onViewCreated can find it. The field is set at once, so the job can be stored on it even
        // though commit runs later.
        if (downloadFragment == null) {
            downloadFragment = DownloadFragment()
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(downloadFragment!!, DOWNLOAD_FRAGMENT)
                ?.commit()
        }
        val request = DownloadRequest.Builder(ctx)
            .uri(Uri.parse(urlPdf))
            .build()
        // A new job is started on every call. Only the latest one is stored on the
        // DownloadFragment and reattached after view recreation.
        val job = DownloadJob.startDownload(request)
        job.setProgressListener(this)
        downloadFragment?.job = job
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host context must implement EbookFragmentListener. If it does not, the cast
            // exception is printed, mListener and menuItem stay null and no callback is made.
            mListener = context as EbookFragmentListener
            arguments?.getParcelable<MenuItem>("viewitem").also {
                menuItem = it
                mListener?.onEbookFragmentAttached(it)
            }
        } catch (ex: ClassCastException) {
            ex.printStackTrace()
        }
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches from the job so that later progress callbacks do not reach this destroyed
        // fragment. Clearing the binding turns setLoading into a no-op.
        downloadFragment?.job?.setProgressListener(null)
        this.binding = null
    }

    override fun onProgress(progress: Progress) {
        Log.i(TAG, "PDF OnProgress")
        // Runs on each progress update, so the spinner stays visible for the whole download.
        setLoading(true)
    }

    override fun onComplete(output: File) {
        Log.i(TAG, "PDF onComplete")
        setLoading(false)
        downloadFragment?.let {
            // commitAllowingStateLoss lets the removal go ahead even if the fragment's state has
            // already been saved. Nulling the field makes the next startDownload add a fresh
            // DownloadFragment.
            activity?.supportFragmentManager?.beginTransaction()?.remove(it)?.commitAllowingStateLoss()
            downloadFragment = null
        }
        context?.let { ctx ->
            val title = PersistentData.getParam(ctx, "CURRENT_TITLE_EBOOK")
            // The last read page is stored under the current ebook's name
            val pageFromParam = PersistentData.getParam(
                ctx,
                PersistentData.getParam(ctx, "CURRENT_EBOOK_PERSISTANT_DATA")
            )
            // Example: if the ebook's name maps to "12", the reader opens at page index 12. If
            // nothing is stored under that name, it opens at 0.
            val pageFrom: Int = pageFromParam?.toInt() ?: 0
            val builder = PdfActivityConfiguration.Builder(ctx)
                .textSelectionEnabled(false)
                .page(pageFrom)
                .title(title)

            val intent: Intent = PdfActivityIntentBuilder.fromUri(ctx, Uri.fromFile(output))
                .configuration(builder.build())
                .activityClass(PDFActivity::class.java)
                .build()
            startActivity(intent)
        }
    }

    override fun onError(throwable: Throwable) {
        Log.i(TAG, "PDF OnError")
        setLoading(false)
        // Uses the throwable's message, or "Generic Error" when that message is null.
        Toast.makeText(context, throwable.message ?: "Generic Error", Toast.LENGTH_LONG).show()
    }

    fun refreshSubTitle(ctx: Context) {
        binding?.let {
            val isAbbonati: Boolean = SessionData.isAbbonati(ctx)
            val isLogged: Boolean = SessionData.isLogged(ctx)
            // A logged-in subscriber sees neither subtitle. Otherwise the subscribe subtitle shows
            // unless the user is already a subscriber, and the register subtitle shows unless the
            // user is already logged in.
            if (isAbbonati && isLogged) {
                it.tvSubtitleAbb.visibility = View.GONE
                it.tvSubtitleReg.visibility = View.GONE
            } else if (isLogged && !isAbbonati) {
                it.tvSubtitleAbb.visibility = View.VISIBLE
                it.tvSubtitleReg.visibility = View.GONE
            } else if (!isLogged && isAbbonati) {
                it.tvSubtitleAbb.visibility = View.GONE
                it.tvSubtitleReg.visibility = View.VISIBLE
            } else {
                it.tvSubtitleAbb.visibility = View.VISIBLE
                it.tvSubtitleReg.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // The check runs on every resume, so the subtitles reflect a login or subscription
            // made in another activity.
            refreshSubTitle(it)
        }
    }

    interface EbookFragmentListener {
        /**
         * Receives the menu item from the arguments on attach. The value is null when no
         * "viewitem" argument was set.
         */
        fun onEbookFragmentAttached(menuItem: MenuItem?)
    }

}

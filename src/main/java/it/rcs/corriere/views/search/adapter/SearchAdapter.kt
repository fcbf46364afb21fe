/*
 * Shows search results in a RecyclerView, drawing each item as a news row except items whose type
 * is "SHOW_MORE", which become a blank row. When that blank row is bound, the adapter asks the
 * show-more listener for the next page, once per item set. setItems swaps in a new list and allows
 * that request again.
 */
package it.rcs.corriere.views.search.adapter

import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.BlankViewHolder
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener

import it.rcs.corriere.views.home.viewholder.NoticiaItemViewHolder
import it.rcs.corriere.views.search.listener.OnShowMoreListener

class SearchAdapter(
    private var mValues: List<CMSItem>?,
    private val mListener: UECMSListInteractionListener?,
    private val mOnShowMoreListener: OnShowMoreListener?,
    private val mPortadillaListener: NoticiaItemViewHolder.OnPortadillaViewListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_NEWS_SEARCH = 5342
        const val TYPE_SHOW_MORE = 1
    }

    /**
     * Set once the placeholder has requested more results; binding the same placeholder again then
     * does nothing until setItems clears the flag.
     */
    private var mShowMoreRequested = false

    override fun getItemViewType(position: Int): Int {
        // This compares against the same literal that SearchFragment.SHOW_MORE holds; an item of
        // any other type is drawn as news.
        if (mValues != null && TextUtils.equals("SHOW_MORE", mValues!![position].type)) {
            return TYPE_SHOW_MORE
        }
        return TYPE_NEWS_SEARCH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SHOW_MORE -> BlankViewHolder.onCreate(parent)!!
            else -> NoticiaItemViewHolder.onCreate(parent, viewType)!!
        }
    }

    // Binding the "show more" placeholder requests the next page of results
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NoticiaItemViewHolder) {
            holder.onBind(
                holder.itemView.context,
                position,
                mValues!![position],
                mListener,
                mPortadillaListener
            )
        }
        if (holder is BlankViewHolder) {
            if (mOnShowMoreListener != null && !mShowMoreRequested) {
                mShowMoreRequested = true
                mOnShowMoreListener.onShowMoreNews()
            }
        }
    }


    override fun getItemCount(): Int = if (mValues != null) mValues!!.size else 0


    /**
     * The list is stored by reference, not copied, so the caller's later edits to it show up here;
     * the caller must still call a notify method to redraw.
     */
    fun setItems(items: List<CMSItem>) {
        mValues = items
        mShowMoreRequested = false
    }


}

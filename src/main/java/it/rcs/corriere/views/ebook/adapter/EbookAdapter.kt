/*
 * Shows one row for each entry in an ebook element's pdfs list. Rows are inflated from the item
 * binding. Each holder gets the element's file hosting base and its own PDF item. Taps go straight
 * to the caller's callback with the path, file, title and author.
 */
package it.rcs.corriere.views.ebook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.data.datatypes.ebook.EbookElement
import it.rcs.corriere.main.databinding.EbookItemViewBinding
import it.rcs.corriere.views.ebook.adapter.holder.EbookViewHolder

class EbookAdapter(
    private var ebook: EbookElement,
    private val onClickListener: (path: String, pdfFile: String, pdfTitle: String, pdfAuthor: String) -> Unit
) : RecyclerView.Adapter<EbookViewHolder>() {

    private var layoutInflater: LayoutInflater? = null

    private fun getLayoutInflater(view: View): LayoutInflater {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(view.context)
        }
        return layoutInflater!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EbookViewHolder {
        val binding = EbookItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The caller's click callback is handed unchanged to every holder, so all rows report taps
        // to the same function.
        return EbookViewHolder(binding, onClickListener)
    }

    override fun onBindViewHolder(holder: EbookViewHolder, position: Int) {
        // The local name shadows the field, so the next line reads the shared hosting base through
        // this.
        val ebook = ebook.pdfs[position]
        holder.bind(this.ebook.filehosting, ebook)
    }

    override fun getItemCount(): Int {
        return ebook.pdfs.size
    }

    /**
     * The whole element is replaced, and every row is rebound because no finer change is reported.
     */
    fun updateEbook(ebookElement: EbookElement) {
        ebook = ebookElement
        notifyDataSetChanged()
    }
}

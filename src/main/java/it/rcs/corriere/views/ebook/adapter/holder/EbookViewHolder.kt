/*
 * Binds one PDF item to a row. It loads the thumbnail from the hosting base and shows the
 * timestamp as a day/month/year date. Tapping the thumbnail hands the book to the callback.
 */
package it.rcs.corriere.views.ebook.adapter.holder

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import it.rcs.corriere.data.datatypes.ebook.PDFItem
import it.rcs.corriere.main.databinding.EbookItemViewBinding
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.setSafeOnClickListener

import java.util.Locale

class EbookViewHolder(
    val binding: EbookItemViewBinding,
    private val onClickListener: (path: String, pdfFile: String, pdfTitle: String, pdfAuthor: String) -> Unit
) : RecyclerView.ViewHolder(binding.root){

    fun bind(fileHosting: String, item: PDFItem) {
        with(binding) {
            Picasso.with(itemView.context).load("$fileHosting/thumbnail/${item.thumbnail}.png")
                .into(ivThumb)

            // Passes the input pattern, the output pattern and the Italian locale, so a stamp like
            // 2020-03-05T10:00:00 is meant to appear as 05/03/2020.
            val formattedDate = Utils.getDateString(
                item.timestamp,
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd/MM/yyyy",
                Locale.ITALY)

            tvDate.text = formattedDate

            // The PDF sits under books/ with .pdf added, while the thumbnail uses thumbnail/ with
            // .png; the callback also receives the bare name item.pdf.
            val pathToPdf = "${fileHosting}/books/${item.pdf}.pdf"
            ivThumb.setSafeOnClickListener {
                onClickListener.invoke(pathToPdf, item.pdf, item.title, item.author)
            }
        }
    }

}

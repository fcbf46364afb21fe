/*
 * Shows a horizontal scrolling row of text filters and passes the tapped one to a callback. The
 * layout is inflated into this frame when the object is built, and loadView then attaches a new
 * FilterListAdapter and a horizontal layout manager. The adapter tracks one selected index and
 * repaints all rows after each tap, so only that row is white.
 */
package it.rcs.corriere.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.R
import it.rcs.corriere.main.databinding.FilterViewBinding
import it.rcs.corriere.main.databinding.RowFilterItemBinding
import it.rcs.corriere.utils.setSafeOnClickListener

class FilterComponent : FrameLayout {

	/**
	 * This runs before any constructor body, so the child views exist once construction ends.
	 */
	private val binding: FilterViewBinding =
		FilterViewBinding.inflate(LayoutInflater.from(context), this, true)

	private var adapter: FilterListAdapter? = null

	constructor(context: Context) : super(context) {
		initialize()
	}

	constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
		initialize()
	}

	constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
		context,
		attributeSet,
		defStyle
	) {
		initialize()
	}

	private fun initialize() {

	}

	/**
	 * An empty list is filled in place, so the caller's list then holds the default letters and is
	 * shared with the adapter.
	 */
	fun loadView(values: ArrayList<String>, onClickListener: (String) -> Unit) {

		// Fall back to the default letter list when no values are given
		if (values.isEmpty()) {
			values.addAll(context.resources.getStringArray(R.array.list_filter_letter)
				.toCollection(ArrayList()))
		}

		adapter = FilterListAdapter(values, onClickListener)
		val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		binding.filterViewList.layoutManager = layoutManager
		binding.filterViewList.adapter = adapter

	}

	class FilterListAdapter(
		private val mData: ArrayList<String>,
		private val onClickListener: (String) -> Unit
	) :
		RecyclerView.Adapter<FilterViewHolder>() {
		private var mLayoutInflater: LayoutInflater? = null
		/**
		 * This starts at 0, so the first item is highlighted before any tap.
		 */
		private var rowSelected = 0

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
			val itemBinding = RowFilterItemBinding.inflate(
				LayoutInflater.from(parent.context), parent, false
			)
			if (mLayoutInflater == null) {
				mLayoutInflater = LayoutInflater.from(parent.context)
			}

			return FilterViewHolder(itemBinding)
		}

		override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
			val id = mData[position]
			val title: TextView = holder.binding.rowFilterLabelTitle
			title.text = id
			// The handler captures this bind's position. After the callback, that position becomes
			// the selection and all rows rebind to move the highlight.
			holder.itemView.setSafeOnClickListener {
				onClickListener(id)
				rowSelected = position
				notifyDataSetChanged()
			}

			title.setTextColor(
				holder.itemView.context.resources.getColor(
					if (rowSelected == position) R.color.white else R.color.alpha60_white,
				)
			)
		}

		override fun getItemCount(): Int {
			return mData.size
		}

		/**
		 * This refills the same list given to the constructor and keeps the selected index.
		 */
		fun updateItems(items: List<String>) {
			mData.clear()
			mData.addAll(items)
			notifyDataSetChanged()
		}

	}

	class FilterViewHolder(val binding: RowFilterItemBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Turns a fixed list of audio items into data-bound rows: onCreateViewHolder inflates one row
 * binding per holder, and onBindViewHolder hands the item at that position, together with the one
 * listener shared by all rows, to the holder's bind.
 */
package it.rcs.corriere.views.audio.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.main.databinding.AudioSavedContentListItemBinding
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel
import it.rcs.corriere.views.audio.view.listeners.SavedContentsListener

/**
 * RecyclerView.Adapter for the lists of the user's audio (saved, to continue, recently
 * listened): one row per item, whose taps go to [listener].
 */
class AudioSavedContentAdapter(
    private val items: List<AudioSavedContentUIModel>,
    private val listener: SavedContentsListener
) : RecyclerView.Adapter<AudioSavedContentAdapter.AudioSavedContentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioSavedContentViewHolder =
        AudioSavedContentViewHolder(
            AudioSavedContentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: AudioSavedContentViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    /**
     * The count follows the list given at construction; the adapter offers no way to replace or
     * change it.
     */
    override fun getItemCount(): Int = items.size

    class AudioSavedContentViewHolder(private val binding: AudioSavedContentListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AudioSavedContentUIModel, listener: SavedContentsListener) {
            binding.episode = item
            binding.listener = listener
            // Applies the new item and listener at once rather than on the next frame, so a
            // recycled row does not keep showing the previous item's values.
            binding.executePendingBindings()
        }
    }
}

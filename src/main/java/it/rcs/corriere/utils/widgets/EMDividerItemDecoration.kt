/*
 * Decides which RecyclerView children get a divider, leaving out the ad slots listed in the
 * adapter's huecosToDelete and the section rows. A wrapper adapter is unwrapped first. Any other
 * adapter type, or no adapter, gets dividers on every child.
 */
package it.rcs.corriere.utils.widgets

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter
import com.ue.projects.framework.uecollections.adapters.WrapperRecyclerAdapter
import com.ue.projects.framework.uecoreeditorial.holders.item_decorator.DividerItemDecoration

class EMDividerItemDecoration(
    context: Context,
    orientation: Int,
    colorDividerResource: Int,
    dividerHeight: Int
) : DividerItemDecoration(context, orientation, colorDividerResource, dividerHeight) {
    /**
     * Compares the child's adapter position with each ad slot's position and with the adapter's
     * section positions.
     */
    override fun isDecorated(view: View, parent: RecyclerView): Boolean {
        val currentHolderAdapterPos: Int = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        val sectionedPubliAdapter: SectionablePublicidadRecyclerAdapter<*, *>? =
            if (adapter is WrapperRecyclerAdapter) {
                // Unwrapping lets the checks run against the sectioned ad adapter that the wrapper
                // holds.
                adapter.getWrappedAdapter() as SectionablePublicidadRecyclerAdapter<*, *>
            } else if (adapter is SectionablePublicidadRecyclerAdapter<*, *>) {
                adapter
            } else {
                null
            }
        if (sectionedPubliAdapter != null) {
            if (sectionedPubliAdapter.huecosToDelete.size > 0) {
                val size: Int = sectionedPubliAdapter.huecosToDelete.size
                for (i in 0 until size) {
                    // condición para que no afecte a la publicidad
                    val item: UEAdItem = sectionedPubliAdapter.huecosToDelete.get(i) as UEAdItem
                    // Example: if huecosToDelete holds an ad item at position 4, the child at
                    // adapter position 4 gets no divider.
                    if (item.position == currentHolderAdapterPos) {
                        return false
                    }
                }
            }
            // A child that is neither an ad slot nor a section is decorated.
            return !sectionedPubliAdapter.isSection(currentHolderAdapterPos)
        }
        return true
    }
}

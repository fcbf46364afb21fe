/*
 * Inflates a section heading row and writes the section name into its title view; it keeps no
 * per-item state, so recycling does nothing and no preloading is requested.
 */
package it.rcs.corriere.views.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import it.rcs.corriere.R;

public class SectionPortadillaHolder extends UEViewHolder {

    private TextView titleText;

    private SectionPortadillaHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.portadilla_section_item_title);
    }

    /**
     * Parent supplies layout params only; the view is not attached to it.
     */
    public static SectionPortadillaHolder onCreateViewHolderSection(ViewGroup parent) {
        return new SectionPortadillaHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.portadilla_section_item, parent, false)
        );
    }

    /**
     * If the layout has no title view, binding does nothing.
     */
    public void onBindViewHolderSection(String section) {
        if (titleText != null) {
            titleText.setText(section);
        }
    }

    /**
     * Nothing to release, since the holder keeps only view references.
     */
    @Override
    public void recycleHolder() {
        //Do nothing
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}

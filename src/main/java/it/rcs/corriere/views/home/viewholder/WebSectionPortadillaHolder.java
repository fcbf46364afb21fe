/*
 * Inflates the web-section heading row and, on binding, writes the section name into its title
 * view. Like the plain section holder, it has nothing to recycle and requests no preloading.
 */
package it.rcs.corriere.views.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import it.rcs.corriere.R;

public class WebSectionPortadillaHolder extends UEViewHolder {

    private TextView mTitleText;
    private ImageView mImageView;
    private RelativeLayout mLayout;

    /**
     * findViewById yields null for ids the layout lacks, hence the null check on the title when
     * binding.
     */
    private WebSectionPortadillaHolder(View itemView) {
        super(itemView);
        mTitleText = itemView.findViewById(R.id.portadilla_section_item_title);
        mImageView = itemView.findViewById(R.id.portadilla_canal_logo);
        mLayout = itemView.findViewById(R.id.layout_portadilla_canal);
    }

    /**
     * Always uses the web-section layout; parent supplies layout params only and the view is not
     * attached to it.
     */
    public static WebSectionPortadillaHolder onCreateViewHolderSection(ViewGroup parent) {
        return new WebSectionPortadillaHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.portadilla_web_section_item, parent, false)
        );
    }

    /**
     * The displayed text comes from section alone; a missing title view makes binding a no-op.
     */
    public void onBindViewHolderSection(String section, String id) {
        if (mTitleText != null) {
            mTitleText.setText(section);
        }
    }

    @Override
    public void recycleHolder() {
        //Do nothing
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}

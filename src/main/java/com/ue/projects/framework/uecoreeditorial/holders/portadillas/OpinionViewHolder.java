package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * An opinion article of a section list: bound like a news row, in the opinion layout, and a tap
 * reports onOpinionClick instead of onNoticiaClick.
 */
public class OpinionViewHolder extends NoticiaViewHolder {

    protected OpinionViewHolder(View itemView) {
        super(itemView);
    }

    public static OpinionViewHolder onCreate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cms_list_opinion_item, parent, false);
        return new OpinionViewHolder(view);
    }

    @Override
    public void onBind(final int position, CMSItem item, ViewOutlineProvider op, final UECMSListInteractionListener mListener) {
        super.onBind(position, item, op, mListener);
        if (mListener != null) {
            itemView.setOnClickListener(view -> {
                Utils.preventMultiClick(view);
                mListener.onOpinionClick(position, itemView);
            });
        }
    }
}

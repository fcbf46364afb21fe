package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.R;

/**
 * The placeholder row (a progress wheel) at the end of a list that has more pages; binding it
 * asks the listener for the next page.
 */
public class BlankViewHolder extends RecyclerView.ViewHolder {

    public BlankViewHolder(View itemView) {
        super(itemView);
    }

    public static BlankViewHolder onCreate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cms_list_blank_item, parent, false);
        return new BlankViewHolder(view);
    }

    public void onBind(UECMSListContinuousNavigatioRefreshListener listener) {
        if (listener != null) {
            listener.onContinuousNavigationRefresh();
        }
    }
}

package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.R;

/**
 * Base of the rows of a section list (news, album, opinion and custom views): the icon kinds an
 * image can carry ("video", "album"), the icons drawn for them, and the selected state of the row.
 */
public abstract class UEPortadillaViewHolder extends RecyclerView.ViewHolder {

    public static final String DEFAULT_HASICON_VIDEO = "video";
    public static final String DEFAULT_HASICON_ALBUM = "album";

    public UEPortadillaViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setActivated(boolean activated) {
        itemView.setActivated(activated);
    }

    protected int getPlayIconResource() {
        return R.drawable.ic_play;
    }

    protected int getAlbumIconResource() {
        return R.drawable.gallery;
    }
}

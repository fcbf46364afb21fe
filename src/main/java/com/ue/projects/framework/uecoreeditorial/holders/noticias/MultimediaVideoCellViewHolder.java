/*
 * Binds a video cell of an article. The constructor looks up the still, play icon and title views,
 * and the bind method fills the title from the video and routes a tap on the still to the
 * listener. recycleHolder clears the still's drawable so a reused holder does not show an old
 * frame.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

import it.rcs.corriere.R;

/**
 * A video of an article shown as a still with a play icon and its title; a tap on the still goes
 * to the listener, which plays the video.
 */
public class MultimediaVideoCellViewHolder extends UEViewHolder {

    protected ImageView image;
    protected ImageView playIcon;
    protected TextView title;

    public MultimediaVideoCellViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.ue_cms_item_detail_multimedia_video);
        playIcon = itemView.findViewById(R.id.ue_cms_item_detail_multimedia_video_play);
        title = itemView.findViewById(R.id.ue_cms_item_detail_multimedia_title);
    }

    public void onBindViewHolderMultimediaVideoCell(Context context, final MultimediaVideo multimediaVideo, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        // A null video returns at once and leaves the views as a previous bind left them,
        // including an earlier click handler.
        if (multimediaVideo == null) return;
        if (title != null) {
            title.setVisibility(TextUtils.isEmpty(multimediaVideo.getTitulo()) ? View.GONE : View.VISIBLE);
            title.setText(TextUtils.isEmpty(multimediaVideo.getTitulo()) ? "" : Html.fromHtml(multimediaVideo.getTitulo()));
        }
        if (image != null) {
            // The lambda captures this bind's video and listener, so a rebound holder reports the
            // video it now shows. A null listener makes the tap do nothing.
            image.setOnClickListener(view -> {
                if (mListener != null) mListener.onMultimediaVideoClick(multimediaVideo);
            });
        }
    }

    @Override
    public void recycleHolder() {
        if (image != null) image.setImageDrawable(null);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}

/*
 * Shows a YouTube element as a thumbnail cell with a play badge. onCreateViewHolderYoutubeCell
 * inflates the layout and builds the holder, whose constructor looks up the two image views.
 * onBindViewHolderYoutubeCell builds the thumbnail URL from the video id, fills in a watch URL on
 * the item if it has none, and hands the image to the image loader shared through UECoreManager.
 * Only a successful load makes the cell clickable and shows the badge; a failed load hides both
 * views. recycleHolder clears the thumbnail between uses.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class YoutubeCellViewHolder extends UEViewHolder {
    /**
     * The %s is replaced by the video id: id "abc" gives .../vi/abc/hqdefault.jpg.
     */
    public final static String YOUTUBE_THUMBNAIL_URL = "http://img.youtube.com/vi/%s/hqdefault.jpg";
    public final static String YOUTUBE_VIDEO_URL = "https://www.youtube.com/watch?v=%s";

    /**
     * Either view may be null if the layout lacks its id, so each use below checks first.
     */
    protected ImageView image, play;


    public static RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ue_cell_youtube, parent, false);
        return new YoutubeCellViewHolder(view);
    }

    public YoutubeCellViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.ue_cms_item_detail_youtube);
        play = itemView.findViewById(R.id.ue_cms_item_detail_youtube_play);
    }

    @Override
    public void recycleHolder() {
        // Clears the thumbnail so a reused cell does not show the previous video while the next
        // load runs.
        if(image != null) image.setImageDrawable(null);
    }

    public void onBindViewHolderYoutubeCell(ElementYoutube item, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        if (play != null)
            play.setVisibility(View.GONE);
        if (image != null) {
            if (!TextUtils.isEmpty(item.getVideoId())) {
                image.setVisibility(View.VISIBLE);
                final String url = String.format(YOUTUBE_THUMBNAIL_URL, item.getVideoId());
                // Forzamos la ruta del video por si no viene en el JSON
                if (TextUtils.isEmpty(item.getUrl())) {
                    // This changes the item itself, and the click handler later reads this URL
                    // back through item.getUrl().
                    item.setUrl(String.format(YOUTUBE_VIDEO_URL, item.getVideoId()));
                }
                if (!TextUtils.isEmpty(url)) {
                    UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), url, image, 700, new AsyncLoadInterface() {
                        @Override
                        public void onSuccess() {
                            // The click is attached only after a successful load, so a cell whose
                            // thumbnail failed gets no new click handler.
                            image.setOnClickListener(view -> {
                                Utils.preventMultiClick(view);
                                if (listener != null)
                                    listener.onYoutubeVideoClick(item.getUrl());
                            });
                            if (play != null) {
                                play.setVisibility(View.VISIBLE);
                                play.setImageResource(getVideoIconResource());

                            }
                        }

                        @Override
                        public void onError() {
                            // Hiding both views collapses the cell when the thumbnail cannot be
                            // fetched.
                            if (image != null) image.setVisibility(View.GONE);
                            if (play != null)
                                play.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                // Without a video id nothing is loaded; the badge was already hidden at the top.
                image.setVisibility(View.GONE);
            }
        }
    }

    public ImageView getImage() {
        return image;
    }

    public ImageView getPlay() {
        return play;
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    /**
     * Subclasses can override this to use a different badge drawable.
     */
    public int getVideoIconResource(){
        return R.drawable.ic_youtube_icon_full_color;
    }

}

package com.ue.projects.framework.uecoreeditorial.noticias;

import android.view.View;
import android.widget.ImageView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

/**
 * Base of the detail pages of a CMS item shown in a pager: the direction the pager moved to reach
 * the page, what the page's cells report (OnCMSHolderActionListener) and what the page reports to
 * its host (OnUECMSItemDetailListener).
 */
public abstract class UECMSItemDetailFragment extends UEBaseFragment {

    public static final int DETAIL_PAGER_NO_DIRECTION = 0;
    public static final int DETAIL_PAGER_DIRECTION_LEFT = 1;
    public static final int DETAIL_PAGER_DIRECTION_RIGHT = 2;

    /**
     * Applies the user's text size step to every cell holder (UEViewHolder's shared modifier);
     * pages redraw their cells after calling it.
     */
    public void changeFontSize(int size) {
        UEViewHolder.setTextSizeMod(size);
    }

    /**
     * Taps on the cells of a detail page.
     */
    public interface OnCMSHolderActionListener {
        void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen);

        void onAlbumImageClick(View view, MultimediaImagen multimediaImagen);

        void onAlbumImageShareClick(View view, ImageView imageView, MultimediaImagen multimediaImagen);

        void onYoutubeVideoClick(String url);

        void onDailymotionVideoClick(String videoId);

        void onMultimediaVideoClick(MultimediaVideo multimediaVideo);

        void onSubtituloClick(String url);
    }

    /**
     * What a detail page tells the screen that hosts it.
     */
    public interface OnUECMSItemDetailListener {
        void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen);

        void onNoticiaShowFavSnackBar(View view);

        /**
         * Returns the favorite state after the click.
         */
        boolean onNoticiaFavClick(CMSItem cmsItem, String url);

        void reloadAllData();

        void onNextClick();

        void onPreviousClick();

        void onNoticiaScroll(int max, int realScroll, int translationY, CMSItem noticia);

        void onScrollEnd();

        void onShowRecommendationView();
    }
}

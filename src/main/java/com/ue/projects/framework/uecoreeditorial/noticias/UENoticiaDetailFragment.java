package com.ue.projects.framework.uecoreeditorial.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.ScrollViewObservable;

import java.util.ArrayList;
import java.util.List;

import it.rcs.corriere.R;

/**
 * Detail page of a news item (NoticiaItem). Its cells (title, signatures, entradilla, subtitles, a
 * vertical principal image, then the body elements) are views of a LinearLayout inside a
 * ScrollViewObservable. A horizontal principal image, when the layout has a view for it, sits in a
 * header above the cells, with its caption and, for a video item, a play icon. Ad slots (T) go
 * between the cells at the positions the subclass gives.
 */
public abstract class UENoticiaDetailFragment<T> extends UECMSItemDetailFragment<T> implements UECMSItemDetailFragment.OnCMSHolderActionListener {

    protected ScrollViewObservable mScrollView;
    protected View noticiaImagenContainer;
    protected ImageView mImageHorizontal;
    protected View mImagenTextContainer;
    protected TextView mImagenTitle;
    protected TextView mImagenAutor;
    protected ImageView mPlayIcon;
    /**
     * Spacer at the top of the scrolled content, as high as the header image so the title starts
     * below it.
     */
    protected View mTopScrollChild;
    /**
     * Url of the image last loaded into mImageHorizontal.
     */
    protected String urlToLoad;

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_noticia_detail;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mScrollView = view.findViewById(R.id.ue_cms_item_detail_scroll);
        noticiaImagenContainer = view.findViewById(R.id.ue_noticia_detail_image_principal_container);
        mImageHorizontal = view.findViewById(R.id.ue_noticia_detail_image_principal_horizontal);
        mImagenTextContainer = view.findViewById(R.id.ue_noticias_detail_imagen_text_container);
        mImagenTitle = view.findViewById(R.id.ue_noticias_detail_imagen_title);
        mImagenAutor = view.findViewById(R.id.ue_noticias_detail_imagen_autor);
        mPlayIcon = view.findViewById(R.id.ue_noticias_detail_play_principal_icon);
        mTopScrollChild = view.findViewById(R.id.ue_top_scroll_child);
        if (mScrollView != null) {
            mScrollView.setOnScrollChangeListener(new UENoticiaDetailFragmentScrollListener(this));
            mScrollView.setOnScrollViewObservableEventListener(new ScrollViewObservable.OnScrollViewObservableEventListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Scroll changes arrive through UENoticiaDetailFragmentScrollListener.
                }

                @Override
                public boolean isScrollEnabled() {
                    return true;
                }

                @Override
                public void onScrollEnd() {
                    UENoticiaDetailFragment.this.onScrollEnd();
                }
            });
        }
        if (mPlayIcon != null) {
            mPlayIcon.setImageResource(getPlayIconResource());
            mPlayIcon.setVisibility(View.GONE);
        }
    }

    public NoticiaItem getNoticiaItem() {
        return cmsItem instanceof NoticiaItem ? (NoticiaItem) cmsItem : null;
    }

    public String getPublishedDate() {
        return cmsItem != null ? cmsItem.getPublishedAt() : null;
    }

    /**
     * The principal media shown as a cell rather than in the header: a graphic, or an image higher
     * than wide. Null otherwise.
     */
    public Multimedia getImagePrincipalVertical() {
        NoticiaItem noticiaItem = getNoticiaItem();
        if (noticiaItem == null || noticiaItem.getMultimediaPrincipales() == null) {
            return null;
        }
        for (String id : noticiaItem.getMultimediaPrincipales()) {
            Multimedia multimedia = noticiaItem.findMultimediaById(id);
            if (multimedia instanceof MultimediaGraphic) {
                return multimedia;
            }
            if (multimedia instanceof MultimediaImagen && ((MultimediaImagen) multimedia).getHeight() > ((MultimediaImagen) multimedia).getWidth()) {
                return multimedia;
            }
        }
        return null;
    }

    /**
     * Title, signatures, entradilla and subtitles when present, the vertical principal image, then
     * the body elements. count_before_elements ends as the number of cells before the body.
     */
    @Override
    public ArrayList<CMSCell> getCellsList() {
        ArrayList<CMSCell> cells = new ArrayList<>();
        NoticiaItem noticiaItem = getNoticiaItem();
        count_before_elements = 0;
        if (noticiaItem == null) {
            return cells;
        }
        cells.add(new ElementTitulo(noticiaItem.getTitulo(), noticiaItem.getCintillo(), noticiaItem.getHeaderImageUrl()));
        count_before_elements++;
        cells.add(new ElementFirmas(noticiaItem.getFirmas(), getPublishedDate()));
        count_before_elements++;
        if (!TextUtils.isEmpty(noticiaItem.getEntradilla())) {
            cells.add(new ElementEntradilla(noticiaItem.getEntradilla()));
            count_before_elements++;
        }
        if (noticiaItem.getSubtitulos() != null && !noticiaItem.getSubtitulos().isEmpty()) {
            cells.add(new ElementSubTitulos(noticiaItem.getSubtitulos()));
            count_before_elements++;
        }
        count_before_title_line = count_before_elements;
        Multimedia vertical = getImagePrincipalVertical();
        if (vertical instanceof MultimediaGraphic) {
            MultimediaGraphic graphic = (MultimediaGraphic) vertical;
            cells.add(0, new ElementWebViewGraph(graphic.getUrl(), graphic.getGraphic(), graphic.getTitulo(), graphic.getAutor()));
            count_before_elements++;
        } else if (vertical instanceof MultimediaImagen) {
            cells.add(vertical);
            count_before_elements++;
        }
        cells.addAll(noticiaItem.getElementsArray());
        return cells;
    }

    /**
     * Adds the item's supporting links (apoyos) after the body.
     */
    protected void setApoyosToCellsList(ArrayList<CMSCell> cells) {
        NoticiaItem noticiaItem = getNoticiaItem();
        if (noticiaItem != null && noticiaItem.getApoyos() != null) {
            cells.addAll(noticiaItem.getApoyos());
        }
    }

    @Override
    protected void populateCMSItem() {
        super.populateCMSItem();
        if (getView() == null || getNoticiaItem() == null) {
            return;
        }
        NoticiaItem noticiaItem = getNoticiaItem();
        MultimediaImagen imagePrincipal = noticiaItem.getFirstImagePrincipal();
        MultimediaVideo videoPrincipal = noticiaItem.getFirstVideoPrincipal();
        if (mImageHorizontal == null || imagePrincipal == null
                || (imagePrincipal != null && imagePrincipal == getImagePrincipalVertical())) {
            // No header image: the content starts at the top.
            if (noticiaImagenContainer != null) {
                noticiaImagenContainer.setVisibility(View.GONE);
            }
            launchMoveToTittle(false, false);
            return;
        }
        if (noticiaImagenContainer != null) {
            noticiaImagenContainer.setVisibility(View.VISIBLE);
        }
        // Posted so the image view has its width when the image url is chosen.
        if (videoPrincipal != null && imagePrincipal != null) {
            mImageHorizontal.post(new UENoticiaDetailFragmentLoadVideoImageTask(this, imagePrincipal));
        } else if (imagePrincipal != null) {
            mImageHorizontal.post(new UENoticiaDetailFragmentLoadImageTask(this, imagePrincipal));
        }
    }

    /**
     * Loads the principal image into the header; once loaded, a click opens it and its caption
     * shows.
     */
    protected void loadImagePrincipal(final MultimediaImagen imagePrincipal) {
        if (getContext() == null || mImageHorizontal == null) {
            return;
        }
        final UENoticiaDetailFragment<T> fragment = this;
        urlToLoad = Utils.getPhantomImage(getContext(), imagePrincipal, false);
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, mImageHorizontal, new AsyncLoadInterface() {
            @Override
            public void onSuccess() {
                // On click, load the phantom image first if it differs from the current one, then open the image
                fragment.mImageHorizontal.setOnClickListener(view -> {
                    Utils.preventMultiClick(view);
                    // Holds the current height as a minimum so the view cannot shrink while a replacement
                    // image loads.
                    fragment.mImageHorizontal.setMinimumHeight(fragment.mImageHorizontal.getHeight());
                    String phantomImage = Utils.getPhantomImage(fragment.getContext(), imagePrincipal, true);
                    // Reloads only with a live context and a new URL; storing urlToLoad first makes a
                    // repeat click skip straight to opening.
                    if (fragment.getContext() != null && !TextUtils.equals(phantomImage, fragment.urlToLoad)) {
                        fragment.urlToLoad = phantomImage;
                        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(fragment.getContext(), fragment.urlToLoad, fragment.mImageHorizontal, new AsyncLoadInterface() {
                            // The image opens whether or not the reload succeeds.
                            @Override
                            public void onSuccess() {
                                fragment.onNoticiaImageClick(view, imagePrincipal);
                            }

                            @Override
                            public void onError() {
                                fragment.onNoticiaImageClick(view, imagePrincipal);
                            }
                        });
                        // Opening happens in the callbacks, so returning here avoids opening twice.
                        return;
                    }
                    fragment.onNoticiaImageClick(view, imagePrincipal);
                });
                final String autor = imagePrincipal.getAutor();
                final String titulo = imagePrincipal.getTitulo();
                // The container hides only when both are empty; the title is still set when only the
                // author exists.
                if (TextUtils.isEmpty(autor) && TextUtils.isEmpty(titulo)) {
                    if (fragment.mImagenTextContainer != null) {
                        fragment.mImagenTextContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (fragment.mImagenTextContainer != null) {
                        fragment.mImagenTextContainer.setVisibility(View.VISIBLE);
                    }
                    fragment.setTextToImageTitle(titulo, false);
                }
                if (fragment.mImagenAutor != null) {
                    if (!TextUtils.isEmpty(autor)) {
                        fragment.mImagenAutor.setText(Html.fromHtml(autor));
                        fragment.mImagenAutor.setVisibility(View.VISIBLE);
                    } else {
                        fragment.mImagenAutor.setVisibility(View.GONE);
                    }
                }
                fragment.launchMoveToTittle(false, true);
            }

            /**
             * On failure no click handler or caption is installed, and launchMoveToTittle is not called.
             */
            @Override
            public void onError() {
            }

        });
    }

    /**
     * Loads the image of a video item into the header with a play icon; a click plays the video.
     */
    protected void loadVideoPrincipal(final MultimediaImagen imagePrincipal) {
        if (getContext() == null || mImageHorizontal == null) {
            return;
        }
        urlToLoad = Utils.getPhantomImage(getContext(), imagePrincipal, false);
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, mImageHorizontal, new AsyncLoadInterface() {
            @Override
            public void onSuccess() {
                if (mPlayIcon != null) {
                    mPlayIcon.setVisibility(View.VISIBLE);
                }
                mImageHorizontal.setOnClickListener(view -> {
                    Utils.preventMultiClick(view);
                    NoticiaItem noticiaItem = getNoticiaItem();
                    if (noticiaItem != null && noticiaItem.getFirstVideoPrincipal() != null) {
                        loadYoutubeVideo(noticiaItem.getFirstVideoPrincipal());
                        onNoticiaVideoClick(mSeccion, noticiaItem.getFirstVideoPrincipal());
                    }
                });
                setTextToImageTitle(imagePrincipal.getTitulo(), true);
                launchMoveToTittle(false, true);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Plays the principal video in place of the header image; the header's play icon goes.
     */
    protected void loadYoutubeVideo(MultimediaVideo multimediaVideo) {
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the header image's caption.
     */
    public void setTextToImageTitle(String title, boolean isVideo) {
        if (mImagenTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            mImagenTitle.setVisibility(View.GONE);
        } else {
            mImagenTitle.setText(Html.fromHtml(title));
            mImagenTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Places the title right below the header image (withImage) or at the top of the page, once
     * the header is laid out; smoothScroll also brings the page back to its top.
     */
    protected void launchMoveToTittle(final boolean smoothScroll, final boolean withImage) {
        if (mTopScrollChild == null) {
            return;
        }
        mTopScrollChild.post(() -> {
            if (mTopScrollChild == null) {
                return;
            }
            ViewGroup.LayoutParams params = mTopScrollChild.getLayoutParams();
            if (params != null) {
                params.height = withImage && noticiaImagenContainer != null ? noticiaImagenContainer.getHeight() : 0;
                mTopScrollChild.setLayoutParams(params);
            }
            if (smoothScroll && mScrollView != null) {
                mScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * The icon drawn over the header image of a video item.
     */
    public int getPlayIconResource() {
        return android.R.drawable.ic_media_play;
    }

    // Called by the task and listener classes beside this one.

    /**
     * Run by UENoticiaDetailFragmentLoadImageTask: loads the principal image into the header.
     */
    static void runLoadImagePrincipal(UENoticiaDetailFragment fragment, MultimediaImagen imagen) {
        fragment.loadImagePrincipal(imagen);
    }

    /**
     * Run by UENoticiaDetailFragmentLoadVideoImageTask: loads the image of the principal video.
     */
    static void runLoadVideoPrincipal(UENoticiaDetailFragment fragment, MultimediaImagen imagen) {
        fragment.loadVideoPrincipal(imagen);
    }

    /**
     * Run by UENoticiaDetailFragmentScrollListener on every scroll of the content.
     */
    static void forwardScrollChange(UENoticiaDetailFragment fragment, View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }
}

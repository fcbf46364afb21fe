/*
 * Binds one album image cell into a row: it fills the title, description and author from the
 * cell's MultimediaImagen, sizes the image from its height/width ratio, and loads a URL picked
 * from the image's clips through the core manager's image loader. The author/share container
 * appears, and the image and share clicks are wired, only after that first load succeeds. Each
 * click may load a different URL into the same view before it notifies the listener. urlToLoad
 * keeps the URL last requested for the view, so a click on an image already showing skips the
 * reload. recycleHolder clears the texts and drawable so the row can be reused.
 */
package com.ue.projects.framework.uecoreeditorial.holders.albumes;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementAlbum;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class AlbumImagenViewHolder extends UEViewHolder {

    protected TextView title;
    protected TextView descripcion;
    protected ImageView imageView;
    protected ImageView shareView;
    protected TextView author;
    protected View autorAndShareContainer;

    protected String urlToLoad;

    /**
     * Static, so each new holder overwrites it with its own title's starting size, and every
     * holder scales from that last measured value.
     */
    protected static float initialTitleFontSize = 0;

    public AlbumImagenViewHolder(View pView) {
        super(pView);
        author = pView.findViewById(R.id.ue_album_author_item);
        imageView = pView.findViewById(R.id.ue_album_image_item);
        title = pView.findViewById(R.id.ue_album_title_item);
        descripcion = pView.findViewById(R.id.ue_album_descripcion_item);
        shareView = pView.findViewById(R.id.ue_album_share);
        autorAndShareContainer = pView.findViewById(R.id.ue_album_autor_share_container);
        if (author != null)
            author.setMovementMethod(LinkMovementMethod.getInstance());
        if (title != null) {
            title.setMovementMethod(LinkMovementMethod.getInstance());
            // This is read before any bind calls setTextSize, so it is the layout's base size, and
            // bind adds the modifier to it each time instead of compounding.
            initialTitleFontSize = title.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderAlbumImagen(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_album, parent, false);
        return new AlbumImagenViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (author != null) {
            author.clearComposingText();
            author.setText(null);
        }
        if (title != null) {
            title.clearComposingText();
            title.setText(null);
        }
        if (descripcion != null) {
            descripcion.clearComposingText();
            descripcion.setText(null);
        }
        if (imageView != null)
            imageView.setImageDrawable(null);
    }

    public void onBindViewHolderAlbumImagen(int pPosition, CMSCell pCell, int numberImagenes, final boolean hasToShareImage, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener, boolean addNumberToTitle) {
        // pCell must be an ElementAlbum, or the cast throws; pPosition and numberImagenes are used
        // only for the counter prefix.
        final MultimediaImagen imagen = ((ElementAlbum) pCell).getMultimediaImagen();
        if (this.title != null) {
            String tituloImagen = imagen.getTitulo();
            if (addNumberToTitle) {
                // Example: position 3 of 12 with title "Sunset" gives "3/12 - Sunset", and an
                // empty title gives just "3/12".
                String addToTitle = String.valueOf(pPosition) + "/" + String.valueOf(numberImagenes);
                if (!TextUtils.isEmpty(tituloImagen)) {
                    addToTitle += (" - " + Html.fromHtml(tituloImagen));
                }
                tituloImagen = addToTitle;
            }
            // With the counter the string is set as is, because its title part was already
            // converted from HTML; without it the raw title is parsed as HTML, and a null title
            // becomes "".
            this.title.setText(tituloImagen == null ? "" : (addNumberToTitle ? tituloImagen : Html.fromHtml(tituloImagen)));

            if (hasToResizeTextSize()) {
                // The pixel size is the base size plus the shared modifier converted from sp to
                // px, so a modifier of 0 restores the layout size.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(title.getContext(), getTextSizeMod()));
            }
        }
        if (descripcion != null) {
            String descripcionTxt = imagen.getDescription();
            // An empty description sets nothing, so the view keeps whatever text it held before.
            if (!TextUtils.isEmpty(descripcionTxt))
                descripcion.setText(Html.fromHtml(descripcionTxt));

        }
        if (shareView != null) {
            // Share and author controls stay hidden until the image load below succeeds.
            shareView.setVisibility(View.GONE);
        }
        if (autorAndShareContainer != null) {
            autorAndShareContainer.setVisibility(View.GONE);
        }
        if (imageView != null) {
            // Clearing the drawable and click listener stops a reused row from showing, or
            // reacting to, the previous image while the new one loads.
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);

            // The width check avoids dividing by zero; for example, 800 wide by 600 high gives a
            // ratio of 0.75.
            if (imagen.getWidth() > 0) {
                final float imageRatio = (float) imagen.getHeight() / imagen.getWidth();
                // Posted so it runs after layout, when the view has a measured width to derive the
                // height from.
                imageView.post(() -> {
                    int autoSize = Utils.getAutoSizeImagen(imageView, imageRatio);
                    Utils.setHeightImagen(imageView, autoSize);

                });
            }
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            urlToLoad = getUrlImage(imagen);
            if (!TextUtils.isEmpty(urlToLoad)) {
                // The image is requested at the screen's pixel width, and the URL comes from
                // getUrlImage rather than the plain image URL.
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, this.imageView, displayMetrics.widthPixels, new AsyncLoadInterface() {
                    @Override
                    public void onSuccess() {
                        if (autorAndShareContainer != null) {
                            autorAndShareContainer.setVisibility(View.VISIBLE);
                        }
                        // If the view shows a URL other than the image's main URL, the main URL is
                        // loaded first and the listener is told after success or failure alike;
                        // otherwise the listener is told at once.
                        imageView.setOnClickListener(view -> {
                            Utils.preventMultiClick(view);
                            if (getContext() != null && !TextUtils.equals(imagen.getUrl(), urlToLoad)) {
                                urlToLoad = imagen.getUrl();
                                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                                    @Override
                                    public void onSuccess() {
                                        if (mListener != null) {
                                            mListener.onAlbumImageClick(view, imagen);
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        if (mListener != null) {
                                            mListener.onAlbumImageClick(view, imagen);
                                        }
                                    }
                                });
                            } else {
                                if (mListener != null) {
                                    mListener.onAlbumImageClick(view, imagen);
                                }
                            }
                        });
                        if (shareView != null && hasToShareImage) {

                            shareView.setOnClickListener(view -> {
                                Utils.preventMultiClick(view);
                                // Pinning the current height keeps the row from collapsing while
                                // the replacement drawable loads.
                                imageView.setMinimumHeight(imageView.getHeight());
                                // The share URL differs from the one getUrlImage uses only in the
                                // true flag passed here.
                                String url = Utils.getPhantomImage(getContext(), imagen, true);
                                if (getContext() != null && !TextUtils.equals(url, urlToLoad)) {
                                    urlToLoad = url;
                                    UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                                        @Override
                                        public void onSuccess() {
                                            if (mListener != null) {
                                                mListener.onAlbumImageShareClick(view, imageView, imagen);
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            if (mListener != null) {
                                                mListener.onAlbumImageShareClick(view, imageView, imagen);
                                            }
                                        }
                                    });
                                } else {
                                    // The requested image is already showing, so it is shared
                                    // straight away.
                                    if (mListener != null) {
                                        mListener.onAlbumImageShareClick(view, imageView, imagen);
                                    }
                                }

                            });
                            shareView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed first load keeps the author and share controls hidden, and no
                        // click listeners are set.
                        if (autorAndShareContainer != null) {
                            autorAndShareContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
        if (author != null)
            this.author.setText(Html.fromHtml(imagen.getAutor()));
    }


    /**
     * The method starts from the main URL and scans the clips in order. A 640 clip is taken on any
     * device, and a 1300 clip only on tablets. A clip with no size swaps in the phantom image.
     * Later matches override earlier ones, so for clips [640, 1300] a tablet gets the 1300 URL and
     * a phone the 640 one.
     */
    protected String getUrlImage(MultimediaImagen imagen) {
        String url = imagen.getUrl();
        if (imagen.getClipUrls() != null) {
            for (Clip clip : imagen.getClipUrls()) {
                if (clip.getSize() != null) {
                    if (clip.getSize() == 640) {
                        url = clip.getUrl();
                    }
                    if (clip.getSize() == 1300 && getContext().getResources().getBoolean(R.bool.device_is_tablet)) {
                        url = clip.getUrl();
                    }
                } else {
                    url = Utils.getPhantomImage(getContext(), imagen, false);
                }
            }
        }
        return url;
    }

    public TextView getAuthor() {
        return author;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescripcion() {
        return descripcion;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getShareView() {
        return shareView;
    }

    @Override
    public boolean hasToPreload() {
        // Album image rows are never preloaded.
        return false;
    }

}

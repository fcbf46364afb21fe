/*
 * Binds a CMS image cell into a single ImageView and loads it through the core manager's image
 * loader. The starting URL is picked from the image's clips by size and device type. As in the
 * vertical variant, a click handler is attached only after a successful load. A click may reload a
 * higher URL from Utils.getPhantomImage, and the listener is notified in every outcome. urlToLoad
 * carries the currently shown URL from bind into the click handler.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.List;

import it.rcs.corriere.R;

public class ImagenViewHolder extends UEViewHolder {
    protected ImageView imageView;
    protected String urlToLoad;

    /**
     * The constructor is protected, so instances come from the static factory or from subclasses.
     */
    protected ImagenViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.ue_noticia_detail_image);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderImagenCell(ViewGroup parent, int viewType) {
        return new ImagenViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.ue_cell_image, parent, false));
    }

    @Override
    public void recycleHolder() {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Every clip is visited, and a later matching clip overwrites an earlier choice. With clips
     * [640, 1300], a phone gets the 640 URL and a tablet gets the 1300 URL. With [1300, 640], a
     * tablet ends on the 640 URL. With no clip list, imagen.getUrl() is returned unchanged.
     */
    protected String getUrlImage(MultimediaImagen imagen) {
        String url = imagen.getUrl();
        List<Clip> multimediaUrls = imagen.getClipUrls();
        if (multimediaUrls != null) {
            for (Clip multimedia : multimediaUrls) {
                if (multimedia.getSize() != null) {
                    if (multimedia.getSize().intValue() == 640) {
                        url = multimedia.getUrl();
                    }
                    if (multimedia.getSize().intValue() == 1300 && getContext().getResources().getBoolean(R.bool.device_is_tablet)) {
                        url = multimedia.getUrl();
                    }
                } else {
                    url = Utils.getPhantomImage(getContext(), imagen, false);
                }
            }

        }
        return url;
    }

    public void onBindViewHolderImagenCell(CMSCell cmsCell, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        final MultimediaImagen imagen = (MultimediaImagen) cmsCell;
        if (imageView != null) {
            imageView.setOnClickListener(null);
        }
        // Skipping when the base URL is empty avoids a load. The click listener was already
        // cleared, so the view stays inert.
        if (imageView == null || TextUtils.isEmpty(imagen.getUrl())) {
            return;
        }
        urlToLoad = getUrlImage(imagen);
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
            public void onSuccess() {
                imageView.setOnClickListener(view -> {
                    Utils.preventMultiClick(view);
                    // The current height is kept as a minimum so the layout doesn't jump while the
                    // tapped image reloads.
                    imageView.setMinimumHeight(imageView.getHeight());
                    String phantomImage = Utils.getPhantomImage(getContext(), imagen, true);
                    // When the URLs match or the context is gone, the reload is skipped and the
                    // listener is called directly.
                    if (getContext() != null && !TextUtils.equals(phantomImage, urlToLoad)) {
                        urlToLoad = phantomImage;
                        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                            public void onSuccess() {
                                if (listener != null) {
                                    listener.onNoticiaImageClick(view, imagen);
                                }
                            }

                            public void onError() {
                                if (listener != null) {
                                    listener.onNoticiaImageClick(view, imagen);
                                }
                            }
                        });
                    } else if (listener != null) {
                        listener.onNoticiaImageClick(view, imagen);
                    }
                });
            }

            // A failed load leaves no click handler, so a broken image cannot open the listener's
            // action.
            public void onError() {
            }
        });
    }

    public boolean hasToPreload() {
        return false;
    }

    public ImageView getImageView() {
        return imageView;
    }
}

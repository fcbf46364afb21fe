/*
 * Binds a CMS image cell into a vertical main-image layout with an optional title and author, then
 * loads the image through the core manager's image loader. Text visibility is decided per field,
 * and the container is hidden only when both are empty. The click handler is installed only after
 * the first load succeeds. It then loads the higher variant from Utils.getPhantomImage when it
 * differs and notifies the listener. urlToLoad is shared between bind and the click handler, and
 * recycleHolder clears text and the drawable so the holder can be reused.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class ImagenPrincipalVerticalViewHolder extends UEViewHolder {
    protected ImageView imageView;
    protected TextView title;
    protected TextView author;
    protected View textContainer;
    protected String urlToLoad;

    public ImagenPrincipalVerticalViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.ue_noticia_detail_image_principal_vertical);
        title = (TextView) view.findViewById(R.id.ue_noticia_detail_image_principal_vertical_title_item);
        author = (TextView) view.findViewById(R.id.ue_noticia_detail_image_principal_vertical_author_item);
        textContainer = view.findViewById(R.id.ue_noticia_detail_image_principal_vertical_text_container_item);
        if (title != null) {
            // LinkMovementMethod makes link spans inside the text respond to taps instead of being
            // plain text.
            title.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (author != null) {
            author.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalVertical(ViewGroup parent, int viewType) {
        return new ImagenPrincipalVerticalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_image_principal_vertical, parent, false));
    }

    @Override
    public void recycleHolder() {
        if (title != null) {
            title.clearComposingText();
            title.setText(null);
        }
        if (author != null) {
            author.clearComposingText();
            author.setText(null);
        }
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public void onBindViewHolderImagenPrincipalVertical(CMSCell cmsCell, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        final MultimediaImagen imagen = (MultimediaImagen) cmsCell;
        String titulo = imagen.getTitulo();
        String author = imagen.getAutor();
        // The container shows if either field has text, and each TextView is then hidden on its
        // own. For example, title "X" with an empty author shows the container, sets "X" and hides
        // the author view.
        if (!TextUtils.isEmpty(titulo) || !TextUtils.isEmpty(author)) {
            if (textContainer != null) {
                textContainer.setVisibility(View.VISIBLE);
            }
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(titulo)) {
                    title.setText(titulo);
                } else {
                    title.setVisibility(View.GONE);
                }
            }
            if (this.author != null) {
                this.author.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(author)) {
                    this.author.setText(author);
                } else {
                    this.author.setVisibility(View.GONE);
                }
            }
        } else if (textContainer != null) {
            textContainer.setVisibility(View.GONE);
        }
        // The old listener is removed before the early return, so a reused holder never keeps a
        // click handler bound to a previous cell's image.
        if (imageView != null) {
            imageView.setOnClickListener(null);
        }
        // The guard tests imagen.getUrl(), but the URL actually loaded comes from getPhantomImage
        // with the false flag.
        if (imageView == null || TextUtils.isEmpty(imagen.getUrl())) {
            return;
        }
        urlToLoad = Utils.getPhantomImage(getContext(), imagen, false);
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, 800, new AsyncLoadInterface() {
            public void onSuccess() {
                imageView.setOnClickListener(view -> {
                    Utils.preventMultiClick(view);
                    // Pinning the current height keeps the view from collapsing while the
                    // replacement image loads into it.
                    imageView.setMinimumHeight(imageView.getHeight());
                    String phantomImage = Utils.getPhantomImage(getContext(), imagen, true);
                    // A second load happens only when a context exists and the true-flag URL
                    // differs from what is shown. Assigning urlToLoad means a later click compares
                    // equal and goes straight to the listener.
                    if (getContext() != null && !TextUtils.equals(phantomImage, urlToLoad)) {
                        urlToLoad = phantomImage;
                        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                            // The listener is called on both success and error, so a click always
                            // reaches it once the reload finishes.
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

            // On a failed first load no click handler is attached, and the image stays
            // non-clickable.
            public void onError() {
            }
        });
    }

    /**
     * Returning false tells callers this holder has nothing to load ahead of binding.
     */
    public boolean hasToPreload() {
        return false;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getAuthor() {
        return author;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getTextContainer() {
        return textContainer;
    }
}

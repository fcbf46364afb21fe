/*
 * Binds a news item as a list card with a title, section label and a thumbnail that is either an
 * image or a video still. onBind handles only NoticiaItem; any other item leaves the holder
 * untouched. Image thumbnails go through getUrlImage and loadImage, which uses the overridable
 * size hooks, then imageLoaded chooses the badge from the image's hasIcon value. Video thumbnails
 * get their URL from the videos interactor in UEMaster and always take the play badge.
 * onBindTitleFont and the size getters are hooks for subclasses to adjust the title typeface and
 * the requested image size.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.framework.ueviews.text.Typefaces;

import it.rcs.corriere.R;

public class NoticiaViewHolder extends UEPortadillaViewHolder {

    protected TextView title;
    protected ImageView image;
    protected ImageView imageIcon;
    protected TextView section;

    /**
     * getUrlImage reads this flag to choose a clip size; this class never sets it, so it stays
     * false unless a subclass does.
     */
    protected boolean mHeader;

    /**
     * Protected, so holders are made through onCreate or by subclasses.
     */
    protected NoticiaViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.ue_cms_list_item_title);
        image = itemView.findViewById(R.id.ue_cms_list_item_image);
        section = itemView.findViewById(R.id.ue_cms_list_item_section);
        imageIcon = itemView.findViewById(R.id.ue_cms_list_item_image_icon);
    }

    public static NoticiaViewHolder onCreate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ue_cms_list_noticias_item, parent, false);
        return new NoticiaViewHolder(view);
    }

    public void onBind(final int position, CMSItem item, ViewOutlineProvider op, final UECMSListInteractionListener mListener) {
        if (item instanceof NoticiaItem) {
            final NoticiaItem noticiaItem = (NoticiaItem) item;
            if (mListener != null) {
                itemView.setOnClickListener(view -> {
                    Utils.preventMultiClick(view);
                    mListener.onNoticiaClick(position, itemView);
                });
            }
            // Title and section are filled in before the thumbnail, so the text appears even if
            // the image never loads.
            onBindTitle(item);
            onBindSection(item);
            if (image != null) {
                // The badge is hidden first so a reused cell shows no stale badge until the new
                // load decides.
                if (imageIcon != null) imageIcon.setVisibility(View.GONE);
                if (noticiaItem.getThumbnail() != null && noticiaItem.getThumbnail() instanceof MultimediaImagen) {
                    image.setVisibility(View.VISIBLE);
                    if (op != null) {
                        image.setOutlineProvider(op);
                        image.setClipToOutline(true);
                    }
                    MultimediaImagen img = (MultimediaImagen) (noticiaItem.getThumbnail());
                    String url = getUrlImage(img);
                    // If the URL is empty, no load starts and the image view stays visible with
                    // its current content.
                    if(!TextUtils.isEmpty(url)){
                        // The image's hasIcon value is passed along so the badge can be chosen
                        // once the load finishes.
                        loadImage(img.getHasIcon(), url);
                    }
                } else if (noticiaItem.getThumbnail() != null && noticiaItem.getThumbnail() instanceof MultimediaVideo) {
                    image.setVisibility(View.VISIBLE);
                    if (op != null) {
                        image.setOutlineProvider(op);
                        image.setClipToOutline(true);
                    }
                    // Without an interactor the error is logged and no video still is requested;
                    // the image view stays visible.
                    if (UEMaster.getUeVideosInteractor() == null)
                        Log.e("UECore", "ERROR UeVideos no implementado");

                    if (UEMaster.getUeVideosInteractor() != null) {
                        // Both sizes are read in pixels from dimension resources. The larger one
                        // is passed to the loader, so 300 by 200 requests 300.
                        final int width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.noticias_list_image_width);
                        final int height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.noticias_list_image_height);
                        // The thumbnail id, the pixel size and the published timestamp, as a
                        // string, together form the still's URL.
                        String url = UEMaster.getUeVideosInteractor().generateImagenURLPXKaltura(noticiaItem.getThumbnail().getId(), width, height, String.valueOf(noticiaItem.getPublishedAtTimestamp()));
                        if (!TextUtils.isEmpty(url))
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), url, image, Math.max(width, height), new AsyncLoadInterface() {
                                @Override
                                public void onSuccess() {
                                    if (imageIcon != null) {
                                        // Video thumbnails always take the play badge, whatever
                                        // hasIcon says.
                                        imageIcon.setImageResource(getPlayIconResource());
                                        imageIcon.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onError() {
                                    image.setVisibility(View.GONE);
                                }
                            });
                    }
                } else {
                    // Any thumbnail that is neither an image nor a video hides the image view.
                    image.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty title leaves the view's current text unchanged.
     */
    protected void onBindTitle(CMSItem item) {
        if (title != null && !TextUtils.isEmpty(item.getTitulo())) {
            title.setText(item.getTitulo());
        }
    }

    /**
     * A TextViewCustomFont title gets the justified font when the item omits italics and that font
     * is given, otherwise fuente. Any exception while loading it is swallowed and the typeface is
     * left as it was. A plain TextView in italic loses the italic when the item omits italics, and
     * bold is applied again afterwards: BOLD_ITALIC becomes NORMAL, then BOLD.
     */
    protected void onBindTitleFont(CMSItem item, String fuente, String fuenteJustificada) {
        if (title instanceof TextViewCustomFont) {
            if (!TextUtils.isEmpty(fuente)) {
                try {
                    Typeface typeface = Typefaces.getTypeFace(getContext().getApplicationContext(), item.isOmitirCursiva() && !TextUtils.isEmpty(fuenteJustificada) ? fuenteJustificada : fuente);
                    if (typeface != null) {
                        title.setTypeface(typeface);
                    }
                } catch (Exception e) {

                }
            }
        } else {
            // Boldness is read before the typeface is replaced, because the NORMAL recreation
            // drops the bold style.
            boolean isBold = title.getTypeface().getStyle() == Typeface.BOLD || title.getTypeface().getStyle() == Typeface.BOLD_ITALIC;
            if (title.getTypeface().getStyle() == Typeface.ITALIC || title.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                if (item.isOmitirCursiva()) {
                    title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL));
                    if (isBold) {
                        title.setTypeface(title.getTypeface(), Typeface.BOLD);
                    }
                }
            }
        }
    }

    /**
     * Each matching clip overrides the URL, so the last match in list order wins. Outside a header
     * on a phone, "small" is chosen. On a tablet, both small and medium match and the order of the
     * list decides. In a header on a tablet, medium and large compete the same way.
     */
    protected String getUrlImage(MultimediaImagen item) {
        String url = item.getUrl();
        if (item.getClipUrls() != null) {
            for (Clip clip : item.getClipUrls()) {
                if ("small".equals(clip.getName()) && !mHeader)
                    url = clip.getUrl();
                if ("medium".equals(clip.getName()) && (mHeader || (getContext().getResources().getBoolean(R.bool.device_is_tablet))))
                    url = clip.getUrl();
                if ("large".equals(clip.getName()) && mHeader && getContext().getResources().getBoolean(R.bool.device_is_tablet))
                    url = clip.getUrl();
            }
        }
        return url;
    }

    /**
     * Unlike a null-only check, an empty label also hides the section view.
     */
    public void onBindSection(CMSItem item) {
        if (section != null) {
            if (!TextUtils.isEmpty(item.getCintillo())) {
                section.setText(item.getCintillo());
                section.setVisibility(View.VISIBLE);
            } else {
                section.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The height and width hooks are passed to the loader by loadImage; subclasses override them
     * to change the requested size.
     */
    protected int getHeightImageSize() {
        return 0;
    }

    protected int getWidthImageSize() {
        return 300;
    }


    /**
     * Both loader callbacks are routed to imageLoaded, so subclasses can change how the card
     * reacts to the result.
     */
    protected void loadImage(final String icon, final String url) {
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), url, image, getWidthImageSize(), getHeightImageSize(), new AsyncLoadInterface() {
            @Override
            public void onSuccess() {
                imageLoaded(true, icon);
            }

            @Override
            public void onError() {
                imageLoaded(false, icon);
            }
        });
    }

    /**
     * On success the badge is shown only if asignResourceFromHasIcon recognised the icon value,
     * and the image is made visible. On failure the image is hidden and the badge stays hidden
     * from bind.
     */
    protected void imageLoaded(boolean result, String icon) {
        if (result) {
            if (imageIcon != null && asignResourceFromHasIcon(imageIcon, icon)) {
                imageIcon.setVisibility(View.VISIBLE);
            }
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the hasIcon string to a drawable: DEFAULT_HASICON_VIDEO gives the play icon and
     * DEFAULT_HASICON_ALBUM the album icon, and either returns true. Any other value, including
     * null, or a null view returns false and leaves the view unchanged.
     */
    public boolean asignResourceFromHasIcon(ImageView icon, String hasIcon) {
        if (icon != null) {
            if (TextUtils.equals(hasIcon, DEFAULT_HASICON_VIDEO)) {
                icon.setImageResource(getPlayIconResource());
                return true;
            }
            if (TextUtils.equals(hasIcon, DEFAULT_HASICON_ALBUM)) {
                icon.setImageResource(getAlbumIconResource());
                return true;
            }
        }
        return false;
    }
}

/*
 * Binds a CMS item as an album card with a title, section label, first author and thumbnail.
 * onCreate inflates the layout and the constructor looks up each view, any of which may be
 * missing. onBind makes the whole row clickable, fills in the text fields, and loads an image
 * thumbnail through the shared image loader. The album badge appears only once the image has
 * loaded. getUrlImage chooses a clip size from the header flag and the device_is_tablet boolean
 * resource.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class AlbumViewHolder extends UEPortadillaViewHolder {

    protected ImageView image;
    protected ImageView imageIcon;
    protected TextView title, section, author;
    /**
     * getUrlImage reads this flag to prefer larger clips. Nothing in this class assigns it, so it
     * stays false unless a subclass sets it.
     */
    protected boolean mHeader;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.ue_cms_list_item_title);
        image = itemView.findViewById(R.id.ue_cms_list_item_image);
        section = itemView.findViewById(R.id.ue_cms_list_item_section);
        author = itemView.findViewById(R.id.ue_cms_list_item_author);
        imageIcon = itemView.findViewById(R.id.ue_cms_list_item_image_icon);
    }

    public static AlbumViewHolder onCreate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ue_cms_list_album_item, parent, false);
        return new AlbumViewHolder(view);
    }

    public void onBind(final int position, CMSItem item, ViewOutlineProvider op, final UECMSListInteractionListener mListener) {
        if (mListener != null) {
            // The listener gets the position captured at bind time and the whole row view.
            itemView.setOnClickListener(view -> {
                Utils.preventMultiClick(view);
                mListener.onAlbumClick(position, itemView);
            });
        }
        if (item != null) {
            if (imageIcon != null) {
                imageIcon.setImageResource(getAlbumIconResource());
                // The badge drawable is set here but kept hidden; onSuccess shows it, so a missing
                // or failed image never shows an album badge.
                imageIcon.setVisibility(View.GONE);
            }
            // An empty title leaves whatever text the view already holds.
            if (title != null && !TextUtils.isEmpty(item.getTitulo())) {
                title.setText(item.getTitulo());
            }
            if (section != null) {
                if (item.getCintillo() != null) {
                    section.setText(item.getCintillo());
                    section.setVisibility(View.VISIBLE);
                } else {
                    section.setVisibility(View.GONE);
                }

            }
            if (author != null) {
                // Only the first signature is used. Its name may contain HTML markup, which
                // Html.fromHtml renders.
                if (item.getFirmas() != null && item.getFirmas().size() > 0) {
                    if (!TextUtils.isEmpty(item.getFirmas().get(0).getName())) {
                        author.setVisibility(View.VISIBLE);
                        author.setText(Html.fromHtml(item.getFirmas().get(0).getName()));
                    } else {
                        author.setVisibility(View.GONE);
                    }
                } else {
                    author.setVisibility(View.GONE);
                }
            }
            if(image != null) {
                // Only image thumbnails are loaded; a null or non-image thumbnail hides the image
                // view.
                if(item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImagen) {
                    image.setVisibility(View.VISIBLE);
                    // A supplied outline provider clips the image to its shape; without one the
                    // image keeps its default outline.
                    if (op != null) {
                        image.setOutlineProvider(op);
                        image.setClipToOutline(true);
                    }
                    MultimediaImagen img = (MultimediaImagen) (item.getThumbnail());
                    UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), getUrlImage(img), image, 300, new AsyncLoadInterface() {
                        @Override
                        public void onSuccess() {
                            if (imageIcon != null) {
                                imageIcon.setVisibility(View.VISIBLE);
                            }
                            image.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onError() {
                            // On failure only the image is hidden; the badge stays hidden as set
                            // above.
                            image.setVisibility(View.GONE);
                        }
                    });
                } else {
                    image.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts from the full image URL, and every clip that matches overrides it, so the last match
     * in list order wins. On a phone outside a header, only "small" matches. On a tablet outside a
     * header, "small" and "medium" both match: [small, medium] yields medium, but [medium, small]
     * yields small. In a header on a tablet, medium and large both match, and the later one wins.
     * With no clip list, the base URL is returned.
     */
    protected String getUrlImage(MultimediaImagen item){
        String url = item.getUrl();
        if (item.getClipUrls() != null) {
            for (Clip clip : item.getClipUrls()) {
                if ("small".equals(clip.getName()) && !mHeader)
                    url = clip.getUrl();
                if ("medium".equals(clip.getName()) && (mHeader || getContext().getResources().getBoolean(R.bool.device_is_tablet)))
                    url = clip.getUrl();
                if ("large".equals(clip.getName()) && mHeader && getContext().getResources().getBoolean(R.bool.device_is_tablet))
                    url = clip.getUrl();
            }
        }
        return url;
    }
}

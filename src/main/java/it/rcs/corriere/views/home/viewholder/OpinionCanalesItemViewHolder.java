/*
 * List cell for opinion items on channel pages. onCreate inflates either the header or the regular
 * opinion layout, and onBind resets the reusable views, starts an asynchronous thumbnail load and
 * fills the title and byline. The image, title and author steps are independent and each checks
 * for its view, since a layout may omit any of them. Picasso callbacks run later and show a video
 * or album badge or hide the image container. The reset at the top of onBind is what stops a
 * reused cell from keeping the previous item's badges.
 */
package it.rcs.corriere.views.home.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.videos.utils.UtilsKaltura;

import it.rcs.corriere.R;
import it.rcs.corriere.utils.widgets.PortadillaImageView;
import it.rcs.corriere.views.home.fragment.PortadillaListFragment;

public class OpinionCanalesItemViewHolder extends OpinionItemViewHolder {

    private String mSection;
    /**
     * Wrapper around the thumbnail. It is hidden when there is no thumbnail or a load fails, and
     * made visible again at each bind.
     */
    private View imageContainer;
    /**
     * Badge shown once an album thumbnail has loaded.
     */
    private View albumIcon;
    private View autorSeparator;

    /**
     * The section is stored after the shared constructor has looked up the views.
     */
    private OpinionCanalesItemViewHolder(View itemView, String section) {
        this(itemView);
        mSection = section;
    }

    /**
     * author is a parent field; it is set here from the layout, together with the container and
     * the album badge.
     */
    private OpinionCanalesItemViewHolder(View itemView) {
        super(itemView);
        this.author = itemView.findViewById(R.id.portadilla_item_author_text);
        this.imageContainer = itemView.findViewById(R.id.ue_cms_list_item_imagen_container);
        this.albumIcon = itemView.findViewById(R.id.portadilla_item_opinion_album_icon);
    }

    /**
     * The header view type inflates the header layout and returns at once, and any other type gets
     * the item layout. Both paths build the same holder with the section.
     */
    public static OpinionViewHolder onCreate(ViewGroup parent, int viewType, String section) {
        View v;

        if (viewType == PortadillaListFragment.TYPE_HEADER_OPINION) {
            v = LayoutInflater.from(parent.getContext()).inflate(getPortadillaHeaderLayout(), parent, false);
            return new OpinionCanalesItemViewHolder(v, section);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(getPortadillaItemLayout(section), parent, false);
        }

        return new OpinionCanalesItemViewHolder(v, section);
    }

    public void onBind(Context context, final int position, CMSItem item, final UECMSListInteractionListener mListener) {

        // The click reports the bound position and cell to the listener. With a null listener no
        // handler is set here.
        if (mListener != null) {
            itemView.setOnClickListener(v -> mListener.onNoticiaClick(position, itemView));
        }

        // Resets state left from any item this holder showed before: the container is made
        // visible, and both badges stay hidden until a load succeeds.
        if(imageContainer != null) imageContainer.setVisibility(View.VISIBLE);
        if(imageIcon != null)imageIcon.setVisibility(View.GONE);
        if(albumIcon != null)albumIcon.setVisibility(View.GONE);

        if (image != null) {
            // Cancels any pending load into this view and clears it, so a slow earlier request
            // cannot overwrite the new item's image.
            Picasso.with(getContext()).cancelRequest(image);
            image.setImageDrawable(null);
            if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImagen) {
                MultimediaImagen multimedia = (MultimediaImagen) item.getThumbnail();

                // Picks a scale mode from the image shape. Height greater than width (for example
                // 600x900) gives mode 1; anything else, square included, gives 2. The change is
                // posted, so it runs on the view's queue after this bind.
                if (image instanceof PortadillaImageView) {
                    if (multimedia.getHeight() > multimedia.getWidth()) {
                        image.post(() -> ((PortadillaImageView) image).setOtherScaleType(1));
                    } else {
                        image.post(() -> ((PortadillaImageView) image).setOtherScaleType(2));
                    }
                }

                image.setVisibility(View.VISIBLE);

                final String hasicon = multimedia.getHasIcon();
                // Image thumbnails are requested 800 px wide with height 0, so Picasso scales the
                // height to keep the aspect ratio.
                int width = 800;
                // For badged images, a successful load shows the badge that matches hasicon
                // ("video" or "album", compared case-insensitively); any other value shows none.
                // On error the whole container is hidden.
                if (!hasicon.equalsIgnoreCase(Multimedia.DEFAULT_HASICON_NONE)) {
                    if (!TextUtils.isEmpty(multimedia.getUrl())) {
                        Picasso.with(getContext())
                                .load(multimedia.getUrl())
                                .placeholder(context.getResources().getDrawable(R.drawable.load_drawable))
                                .resize(width, 0)
                                .into(image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        if (hasicon.equalsIgnoreCase("video")) {
                                            if (imageIcon != null) {
                                                imageIcon.setVisibility(View.VISIBLE);
                                            }
                                        } else if (hasicon.equalsIgnoreCase("album")) {
                                            if (albumIcon != null) {
                                                albumIcon.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        imageContainer.setVisibility(View.GONE);
                                    }
                                });
                    }
                } else {
                    // Unbadged images only react to failure, by hiding the container if it exists.
                    if (!TextUtils.isEmpty(multimedia.getUrl())) {
                        Picasso.with(getContext())
                                .load(multimedia.getUrl())
                                .placeholder(getContext().getResources().getDrawable(R.drawable.load_drawable))
                                .resize(width, 0)
                                .into(image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError() {
                                        if (imageContainer != null) {
                                            imageContainer.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                }
            } else if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaVideo) {
                image.setVisibility(View.VISIBLE);

                // Video thumbnails build their image URL from the video id, the list image
                // dimensions and the publish timestamp as a string. The request is still resized
                // to that width with proportional height, and the play badge appears on success.
                int width = context.getResources().getDimensionPixelSize(R.dimen.noticias_list_image_width);
                int height = context.getResources().getDimensionPixelSize(R.dimen.noticias_list_image_height);
                String date = String.valueOf(item.getPublishedAtTimestamp());

                if (item.getThumbnail().getId() != null) {
                    Picasso.with(getContext()).load(UtilsKaltura.generateImagenURLPXKaltura(item.getThumbnail().getId(), width, height, date)).resize(width, 0).into(image, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (imageIcon != null) {
                                imageIcon.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    // Without an id no image is requested, but the play badge is still shown.
                    imageIcon.setVisibility(View.VISIBLE);
                }

            } else {
                // There is no usable thumbnail, so the container is hidden.
                if (imageContainer != null) {
                    imageContainer.setVisibility(View.GONE);
                }
            }
        }

        if (title != null) {
            // The title is prefixed with the cintillo, or the section name when that is empty,
            // colored over its whole length. A label not ending in a period gets ". " (for example
            // "Politics" becomes "Politics. "), and one ending in a period gets only a space. The
            // HTML-decoded title is then appended after the colored span.
            String cintillo = null;
            if (TextUtils.isEmpty(item.getCintillo())) {
                cintillo = item.getSectionName();
            } else {
                cintillo = item.getCintillo();
            }

            if (!TextUtils.isEmpty(cintillo)) {
                if (!cintillo.endsWith(".")) {
                    cintillo += ". ";
                } else {
                    cintillo += " ";
                }

                SpannableString fin = new SpannableString(cintillo);
                fin.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_menu_highlight_text)), 0, fin.length(), 0);

                title.setText(fin);
                if (!TextUtils.isEmpty(item.getTitulo())) {
                    title.append(Html.fromHtml(item.getTitulo()));
                }
            } else if (!TextUtils.isEmpty(item.getTitulo())) {
                title.setText(Html.fromHtml(item.getTitulo()));
            }
        }

        // The byline shows only the first signature's name, together with its separator. A missing
        // list or an empty name hides both.
        if (author != null) {
            if (item.getFirmas() != null && item.getFirmas().size() > 0) {
                if (!TextUtils.isEmpty(item.getFirmas().get(0).getName())) {
                    author.setVisibility(View.VISIBLE);
                    author.setText(Html.fromHtml(item.getFirmas().get(0).getName()));
                    if(autorSeparator != null) autorSeparator.setVisibility(View.VISIBLE);
                } else {
                    author.setVisibility(View.GONE);
                    if(autorSeparator != null) autorSeparator.setVisibility(View.GONE);
                }

            } else {
                author.setVisibility(View.GONE);
                if(autorSeparator != null) autorSeparator.setVisibility(View.GONE);
            }
        }
    }

    private static int getPortadillaHeaderLayout() {
        return R.layout.portadilla_header_opinion_item;
    }

    private static int getPortadillaItemLayout(String section) {
        return R.layout.portadilla_opinion_item;
    }

    /**
     * Supplies the play badge drawable through the parent class's hook.
     */
    @Override
    public int getPlayIconResource() {
        return R.drawable.ic_icon_video;
    }
}

/*
 * Builds and binds opinion list rows. The static onCreate factories pick a layout from the view
 * type and section, and onBind fills a reused holder with an item's thumbnail, title and author.
 * onBind first resets image and icon visibility. It then takes one of three paths: an image
 * thumbnail loaded with Picasso, a video still whose URL comes from UtilsKaltura, or a hidden
 * image container. The image view's layout width is remembered in mInitialImageWidth the first
 * time an image thumbnail is bound, so later binds can switch between a fixed width and a
 * wrap-content width. setCustomText and setSeparatorVisible work apart from onBind.
 */
package it.rcs.corriere.views.home.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.framework.videos.utils.UtilsKaltura;

import it.rcs.corriere.R;
import it.rcs.corriere.utils.widgets.PortadillaImageView;
import it.rcs.corriere.views.home.fragment.PortadillaListFragment;

public class OpinionItemViewHolder extends OpinionViewHolder {

    protected TextViewCustomFont author;
    protected View autorSeparator;
    protected View imageContainer;
    protected View albumIcon;
    /**
     * Set only by the section-aware factory; the layout choice itself is made from the section
     * argument before construction.
     */
    protected String mSection;
    protected View mViewSeparator;

    /**
     * Width from the image's own layout params, captured on the first image-thumbnail bind and
     * null until then. It is the fixed width restored for landscape images after a portrait image
     * has switched the view to WRAP_CONTENT.
     */
    private Integer mInitialImageWidth;

    /**
     * Private, so the section-aware path goes only through the three-argument onCreate; view
     * lookup is delegated to the public constructor.
     */
    private OpinionItemViewHolder(View itemView, String section) {
        this(itemView);
        mSection = section;
    }

    /**
     * findViewById yields null for ids the inflated layout lacks, which is why onBind null-checks
     * each of these views.
     */
    public OpinionItemViewHolder(View itemView) {
        super(itemView);
        author = itemView.findViewById(R.id.portadilla_item_author_text);
        imageContainer = itemView.findViewById(R.id.ue_cms_list_item_imagen_container);
        albumIcon = itemView.findViewById(R.id.portadilla_item_opinion_album_icon);
        mViewSeparator = itemView.findViewById(R.id.separator_item);
    }

    /**
     * The header view type gets the header layout; every other type uses the plain opinion layout.
     */
    public static OpinionViewHolder onCreate(ViewGroup parent, int viewType) {
        if (viewType == PortadillaListFragment.TYPE_HEADER_OPINION) {
            return new OpinionItemViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.portadilla_header_opinion_item, parent, false));
        }
        return new OpinionItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.portadilla_opinion_item, parent, false)
        );

    }

    /**
     * Like the two-argument factory, except non-header rows take their layout from
     * getLayout(section) and keep the section; header rows ignore the section when choosing a
     * layout.
     */
    public static OpinionViewHolder onCreate(ViewGroup parent, int viewType, String section) {
        if (viewType == PortadillaListFragment.TYPE_HEADER_OPINION) {
            return new OpinionItemViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.portadilla_header_opinion_item, parent, false), section);
        }
        return new OpinionItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(getLayout(section), parent, false), section
        );

    }

    /**
     * Only the exact key "tabs-portada" selects the portada variant, and any other value falls
     * back to the default; section must be non-null because equals is called on it.
     */
    private static int getLayout(String section) {
        int result = R.layout.portadilla_opinion_item;
        if(section.equals("tabs-portada")) {
            result = R.layout.portadilla_portada_opinion_item;
        }
        return result;
    }

    /**
     * The click lambda captures position at bind time, so the listener receives the position this
     * row had when it was last bound.
     */
    public void onBind(final int position, CMSItem cmsItem, final UECMSListInteractionListener listener) {

        if (listener != null) {
            itemView.setOnClickListener(v -> listener.onNoticiaClick(position, itemView));
        }

        // Visibility is reset first because holders are reused: a previous item may have hidden
        // the container or shown an icon, and the icons come back below only after a successful
        // load.
        if (imageContainer != null) {
            imageContainer.setVisibility(View.VISIBLE);
        }
        if (imageIcon != null) {
            imageIcon.setVisibility(View.GONE);
        }
        if (albumIcon != null) {
            albumIcon.setVisibility(View.GONE);
        }

        if (image != null) {
            if (cmsItem.getThumbnail() != null && cmsItem.getThumbnail() instanceof MultimediaImagen) {
                final MultimediaImagen multimediaImagen = (MultimediaImagen) cmsItem.getThumbnail();
                // Captured once per holder, before any posted change below replaces the layout
                // params, so it keeps the layout's own width.
                if (mInitialImageWidth == null) {
                    mInitialImageWidth = image.getLayoutParams().width;
                }
                if (image instanceof PortadillaImageView) {
                    // Square or landscape images (e.g. 1200x800, since 800 <= 1200) keep the fixed
                    // initial width with scale type 2. Portrait images (e.g. 600x900) switch to a
                    // wrap-content width with bounds adjusted and FIT_START.
                    if (multimediaImagen.getHeight() <= multimediaImagen.getWidth()) {
                        // Posted, so the new params are applied from the view's message queue
                        // after this bind returns, keeping the current height each time.
                        image.post(() -> {
                            image.setAdjustViewBounds(false);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mInitialImageWidth, image.getLayoutParams().height);
                            image.setLayoutParams(params);
                            ((PortadillaImageView) image).setOtherScaleType(2);
                        });
                    } else {
                        image.post(() -> {
                            image.setAdjustViewBounds(true);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, image.getLayoutParams().height);
                            image.setLayoutParams(params);
                            image.setScaleType(ImageView.ScaleType.FIT_START);
                        });
                    }
                }
                image.setVisibility(View.VISIBLE);
                // An empty URL cancels any pending Picasso request for this view and clears the
                // drawable, so the previous item's image is neither kept nor delivered late.
                if (TextUtils.isEmpty(multimediaImagen.getUrl())) {
                    Picasso.with(getContext()).cancelRequest(image);
                    image.setImageDrawable(null);
                }
                // getHasIcon must be non-null, since equalsIgnoreCase is called on it.
                final String iconType = multimediaImagen.getHasIcon();
                // With an icon type set, the matching overlay appears only after the image loads,
                // so a failed load never leaves an icon on its own.
                if (!iconType.equalsIgnoreCase(Multimedia.DEFAULT_HASICON_NONE)) {
                    if (!TextUtils.isEmpty(multimediaImagen.getUrl())) {
                        Picasso.with(getContext())
                                .load(multimediaImagen.getUrl())
                                .placeholder(getContext().getResources().getDrawable(R.drawable.load_drawable))
                                .resize(800, 0)
                                .into(image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // Icon types other than video and album load the image
                                        // with no overlay.
                                        if (iconType.equalsIgnoreCase("video")) {
                                            if (imageIcon != null) {
                                                imageIcon.setVisibility(View.VISIBLE);
                                            }
                                        } else if (iconType.equalsIgnoreCase("album")) {
                                            if (albumIcon != null) {
                                                albumIcon.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        // A failed load hides the whole image container rather
                                        // than leaving the placeholder visible.
                                        if (imageContainer != null) {
                                            imageContainer.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                } else {
                    // No-icon case: the same load, where only the error path acts.
                    if (!TextUtils.isEmpty(multimediaImagen.getUrl())) {
                        Picasso.with(getContext())
                                .load(multimediaImagen.getUrl())
                                .placeholder(getContext().getResources().getDrawable(R.drawable.load_drawable))
                                .resize(800, 0)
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
            } else if (cmsItem.getThumbnail() != null && cmsItem.getThumbnail() instanceof MultimediaVideo) {
                image.setVisibility(View.VISIBLE);
                final int imageWidth = getContext().getResources().getDimensionPixelSize(R.dimen.noticias_list_image_width);
                final int imageHeight = getContext().getResources().getDimensionPixelSize(R.dimen.noticias_list_image_height);
                final String timeStamp = String.valueOf(cmsItem.getPublishedAtTimestamp());
                if (cmsItem.getThumbnail().getId() != null) {
                    final String kalturaImageURL = UtilsKaltura.generateImagenURLPXKaltura(cmsItem.getThumbnail().getId(), imageWidth, imageHeight, timeStamp);
                    // An empty generated URL skips the load, and the play icon stays hidden.
                    if (!TextUtils.isEmpty(kalturaImageURL)) {
                        Picasso.with(getContext())
                                .load(kalturaImageURL)
                                .resize(800, 0)
                                .placeholder(getContext().getResources().getDrawable(R.drawable.load_drawable))
                                .into(image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The play icon appears only once the still has loaded; on
                                        // error the placeholder stays and the icon stays hidden.
                                        if (imageIcon != null) {
                                            imageIcon.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                } else {
                    // Without an id no still can be requested, so only the play icon is shown.
                    if (imageIcon != null) {
                        imageIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // No thumbnail, or a thumbnail of any other type, removes the image area.
                if (imageContainer != null) {
                    imageContainer.setVisibility(View.GONE);
                }
            }
        }

        if (title != null) {
            // The prefix is the cintillo, or the section name when the cintillo is empty.
            String cin = "";
            if (TextUtils.isEmpty(cmsItem.getCintillo())) {
                cin = cmsItem.getSectionName();
            } else {
                cin = cmsItem.getCintillo();
            }
            if (!TextUtils.isEmpty(cin)) {
                String cinString = "";
                // A separator is added: "Politica" becomes "Politica. ", while "Ed." becomes "Ed.
                // " so no double period appears.
                if (!cin.endsWith(".")) {
                    cinString = cin + ". ";
                } else {
                    cinString = cin + " ";
                }
                final SpannableString spannableDate = new SpannableString(cinString);
                // The colour span covers only the prefix; the HTML title appended after it keeps
                // the view's default colour.
                spannableDate.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_menu_highlight_text)), 0, spannableDate.length(), 0);
                title.setText(spannableDate);
                if (!TextUtils.isEmpty(cmsItem.getTitulo())) {
                    title.append(Html.fromHtml(cmsItem.getTitulo()));
                }
            } else if (!TextUtils.isEmpty(cmsItem.getTitulo())) {
                title.setText(Html.fromHtml(cmsItem.getTitulo()));
            }
        }

        if (author != null) {
            // Only the first signature is shown. The author and its separator are hidden when the
            // list is null or empty, or when the first name is empty.
            if (cmsItem.getFirmas() != null && cmsItem.getFirmas().size() > 0) {
                if (!TextUtils.isEmpty(cmsItem.getFirmas().get(0).getName())) {
                    author.setVisibility(View.VISIBLE);
                    author.setText(Html.fromHtml(cmsItem.getFirmas().get(0).getName()));
                    if (autorSeparator != null) {
                        autorSeparator.setVisibility(View.VISIBLE);
                    }
                } else {
                    author.setVisibility(View.GONE);
                    if (autorSeparator != null) {
                        autorSeparator.setVisibility(View.GONE);
                    }
                }
            } else {
                author.setVisibility(View.GONE);
                if (autorSeparator != null) {
                    autorSeparator.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden separator takes no space.
     */
    public void setSeparatorVisible(boolean visible) {
        if (mViewSeparator != null) {
            mViewSeparator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * texto must be non-null. One leading and one trailing double quote are stripped, two
     * non-breaking spaces are prepended, and the first of them is covered by the quote-mark image.
     * Example: Ciao wrapped in quotes becomes Ciao, then &nbsp;&nbsp;Ciao, shown as the image, a
     * space, then Ciao. A lone quote character becomes empty text.
     */
    public SpannableStringBuilder setCustomText(String texto) {
        // Manipulamos el texto resultante
        if (texto.startsWith("\"")) {
            texto = texto.substring(1);
        }
        if (texto.endsWith("\"")) {
            texto = texto.substring(0, texto.length() - 1);
        }
        String newtexto = "&nbsp;&nbsp;" + texto;
        SpannableStringBuilder builder =  new SpannableStringBuilder(Html.fromHtml(newtexto, 0));

        // Configuramos la imagen
        Drawable image = ContextCompat.getDrawable(itemView.getContext(), R.drawable.comilla);
        // Without the drawable, the text is returned with both leading spaces and no image.
        if (image != null) {
            // A drawable with unset bounds draws at zero size, so its intrinsic size is applied.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
            // The span over index 0 to 1 replaces the first non-breaking space;
            // EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at its edges.
            builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Supplies this app's video drawable as the play icon resource.
     */
    @Override
    public int getPlayIconResource() {
        return R.drawable.ic_icon_video;
    }

}

/*
 * Binds a CMS album item into a list row, covering the row click, a background colour chosen by
 * night mode, a favourite toggle backed by the local database and a network fetch, the thumbnail,
 * the section, antetitulo and title texts, the author signature and a list of related-news rows.
 * The static onCreate inflates a header or item layout and records the view type. The colour
 * helpers later read that type to pick default colours for the title, antetitulo and author.
 * Database.checkHistory decides whether those three use the "read" colours instead. Any view may
 * be missing from a layout, so every block in onBind is guarded by a null check.
 */
package it.rcs.corriere.views.home.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;

import it.rcs.corriere.R;
import it.rcs.corriere.data.analititycs.AnalyticsTracker;
import it.rcs.corriere.data.database.Database;
import it.rcs.corriere.data.datatypes.CorriereAlbumItem;
import it.rcs.corriere.data.datatypes.RelatedNews;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.utils.Utils;
import it.rcs.corriere.utils.widgets.PortadillaImageView;
import it.rcs.corriere.views.home.fragment.PortadillaListFragment;

import java.util.List;

public class AlbumItemViewHolder extends AlbumViewHolder {

    /**
     * Receives related-news rows inflated during binding; it is emptied before each refill because
     * holders are reused.
     */
    private ViewGroup mRelatedContainer;
    private ImageView mFavIcon;
    protected TextView section;
    protected View imageContainer;
    protected TextView author;
    protected View mViewSeparator;
    private TextView antetitulo;

    /**
     * Set by onCreate and read only by the colour helpers; a holder built without setViewType
     * keeps 0.
     */
    private int mViewType;

    /**
     * Each lookup returns null when the inflated layout has no view with that id, which onBind
     * tolerates.
     */
    public AlbumItemViewHolder(final View itemView) {
        super(itemView);

        this.section = (TextView) itemView.findViewById(R.id.portadilla_item_section_text);
        this.author = (TextView) itemView.findViewById(R.id.portadilla_item_author_text);
        this.imageContainer = itemView.findViewById(R.id.ue_cms_list_item_imagen_container);
        this.mViewSeparator = itemView.findViewById(R.id.separator_item);
        this.antetitulo = (TextView) itemView.findViewById(R.id.portadilla_item_antetitulo_text);
        this.mFavIcon = itemView.findViewById(R.id.portadilla_item_favorite);
        mRelatedContainer = itemView.findViewById(R.id.related_container);
    }

    public static AlbumViewHolder onCreate(final ViewGroup viewGroup, int viewType) {
        AlbumItemViewHolder viewHolder;
        if (viewType == PortadillaListFragment.TYPE_HEADER_ALBUM) {
            viewHolder = new AlbumItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.portadilla_header_album_item, viewGroup, false));
        } else {
            viewHolder = new AlbumItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.portadilla_album_item, viewGroup, false));
        }
        // Must be stored before onBind, since the title, antetitulo and author colours depend on
        // it.
        viewHolder.setViewType(viewType);
        return viewHolder;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    /**
     * A null onClickListener hides the favourite icon and suppresses related news; a null
     * mListener leaves the row without a click handler.
     */
    public void onBind(Context context, final int position, CMSItem item, final UECMSListInteractionListener mListener, final NoticiaItemViewHolder.OnPortadillaViewListener onClickListener) {

        if (mListener != null) {
            // The callback reports the position captured at this bind, not the current adapter
            // position.
            itemView.setOnClickListener(view -> {
                Utils.preventMultiClick(view);
                mListener.onAlbumClick(position, itemView);
            });
        }

        final View imagen_container = imageContainer;
        if (imagen_container != null) {
            imagen_container.setVisibility(View.VISIBLE);
        }

        final String bgColor;
        // Masking uiMode keeps only the night bits, so UI_MODE_NIGHT_YES selects the item's dark
        // background colour and anything else selects the normal one.
        final int theme = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        Log.d("AlbumItemViewHolder", "themeConfiguration: " + theme);
        if (theme == Configuration.UI_MODE_NIGHT_YES) {
            bgColor = item.getBgDarkColor();
        } else {
            bgColor = item.getBgColor();
        }
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor throws on text it cannot read, such as "#12"; the error is logged
            // and the background is left unchanged.
            try {
                int color = Color.parseColor(bgColor);
                itemView.setBackgroundColor(color);
            } catch (Exception ex) {
                Log.e("AlbumItemViewHolder", "Error parsing color: " + bgColor, ex);
            }

        }

        if (mFavIcon != null) {
            if (onClickListener == null) {
                mFavIcon.setVisibility(View.GONE);
            } else {
                // The database is opened only for the favourite lookup and is closed again before
                // the icon is set.
                Database bbdd = new Database(itemView.getContext());
                bbdd.open();
                boolean favorito = Database.checkFavorito(bbdd, item);
                bbdd.close();

                setFavIcon(favorito);

                // A click converts the item link to its JSON address and fetches it. On success
                // the JSON goes to the listener, and on error null does. The listener returns the
                // new favourite state, which sets the icon. Only a successful add is tracked in
                // analytics. Nothing happens when there is no context or the converted URL is
                // empty.
                mFavIcon.setOnClickListener(view -> {
                    String noticiaUrl = Utils.htmlToJsonNoticia(item.getLink(), UEMaster.getMaster(getContext()).getReplacementDomains());
                    if (getContext() != null && !TextUtils.isEmpty(noticiaUrl)) {
                        VolleyConnection vc = VolleyConnection.Companion.getInstance(getContext());
                        vc.createGetRequest(noticiaUrl, false, new VolleyConnectionListener() {
                            @Override
                            public void onSuccess(String jsonNew) {
                                boolean isFav = onClickListener.onNoticiaFavClick(item, jsonNew);
                                if (isFav) {
                                    AnalyticsTracker.Companion.get().trackEventAddToFavorite(getContext(), item.getTitulo());
                                }
                                setFavIcon(isFav);
                            }

                            @Override
                            public void onError(VolleyError error) {
                                boolean isFav = onClickListener.onNoticiaFavClick(item, null);
                                setFavIcon(isFav);
                            }
                        });
                    }
                });
            }
        }

        if (imageIcon != null) {
            // Clears any background left on the icon overlay by an earlier bind.
            imageIcon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        if (image != null) {
            if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImagen) {
                final MultimediaImagen multimedia = (MultimediaImagen) item.getThumbnail();

                // Portrait and landscape thumbnails use different scale types
                if (image instanceof PortadillaImageView) {
                    // Height above width counts as portrait: an 600x800 thumbnail gets scale type
                    // 1, while an 800x600 or square one gets 2. The change is posted to the view's
                    // queue rather than applied at once.
                    if (multimedia.getHeight() > multimedia.getWidth()) {
                        image.post(() -> ((PortadillaImageView) image).setOtherScaleType(1));
                    } else {
                        image.post(() -> ((PortadillaImageView) image).setOtherScaleType(2));
                    }
                }

                image.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(multimedia.getUrl())) {
                    // A target height of 0 makes Picasso scale the image to 800 px wide while
                    // keeping its aspect ratio; the placeholder shows until loading ends.
                    Picasso.with(getContext()).load(multimedia.getUrl()).placeholder(getContext().getResources().getDrawable(R.drawable.load_drawable)).resize(800, 0).into(image);
                }
            } else {
                image.setVisibility(View.GONE);
            }
        } else {
            // When the layout has no image view at all, the whole image container is hidden.
            if (imagen_container != null) {
                imagen_container.setVisibility(View.GONE);
            }
        }

        final TextView section = this.section;
        if (section != null) {
            // Falls back to the section id when there is no cintillo; subclasses may overwrite
            // this text after calling onBind.
            final String portadilla_section = TextUtils.isEmpty(item.getCintillo()) ?
                    item.getSectionId() : item.getCintillo();
            section.setText(Html.fromHtml(portadilla_section));
        }


        // Read state drives the "read" colours applied to the title, antetitulo and author below.
        final boolean isViewed = Database.checkHistory(itemView.getContext(), item);


        final TextView title = this.title;
        if (title != null) {
            // The cintillo, or else the section name, decides the layout: with no text only the
            // title is shown, otherwise the text goes to the antetitulo or in front of the title.
            final String portadilla_section = TextUtils.isEmpty(item.getCintillo()) ?
                    item.getSectionName() : item.getCintillo();
            if (TextUtils.isEmpty(portadilla_section)) {
                if (antetitulo != null) {
                    antetitulo.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getTitulo())) {
                    title.setText(Html.fromHtml(item.getTitulo()));
                }
            } else {
                if (antetitulo != null) {
                    antetitulo.setTextColor(ContextCompat.getColor(itemView.getContext(), isViewed ?
                            R.color.read_article : getSubTitleDefaultColor()));
                    antetitulo.setVisibility(View.VISIBLE);
                    antetitulo.setText(portadilla_section);

                    if (!TextUtils.isEmpty(item.getTitulo())) {
                        title.setText(Html.fromHtml(item.getTitulo()));
                    }
                } else {
                    // Without an antetitulo view the section is prepended to the title
                    final String sectionText = portadilla_section.endsWith(".") ? portadilla_section + " " : portadilla_section + ". ";
                    SpannableString sectionSpan = new SpannableString(sectionText);
                    @ColorInt int color = context.getResources().getColor(R.color.primary_color_brand_2);
                    sectionSpan.setSpan(new ForegroundColorSpan(color), 0, sectionSpan.length(), 0);
                    title.setText(sectionSpan);
                    if (!TextUtils.isEmpty(item.getTitulo())) {
                        title.append(Html.fromHtml(item.getTitulo()));
                    }
                }
            }

            // Set after the text; the span on any section prefix still takes precedence over this
            // text colour.
            title.setTextColor(ContextCompat.getColor(itemView.getContext(), isViewed ?
                    R.color.read_article : getTitleDefaultColor()));
        }


        if (author != null) {
            // Hidden first so stale text from a recycled row is not shown; the colour is set even
            // when the view stays hidden.
            author.setVisibility(View.GONE);
            author.setTextColor(ContextCompat.getColor(itemView.getContext(), isViewed ?
                    R.color.read_article_author : getAuthorDefaultColor()));
            if (item.getFirmas() != null && item.getFirmas().size() > 0) {
                if (!TextUtils.isEmpty(item.getFirmas().get(0).getName())) {
                    author.setVisibility(View.VISIBLE);
                    author.setText(Html.fromHtml(item.getFirmas().get(0).getName()));
                    if (!TextUtils.isEmpty(item.getFirmas().get(0).getLocation())) {
                        // String concatenation turns the parsed location into plain text, giving
                        // for example "Rossi | Milano".
                        author.append(" | " + Html.fromHtml(item.getFirmas().get(0).getLocation()));
                    }
                } else if (!TextUtils.isEmpty(item.getFirmas().get(0).getLocation())) {
                    author.setVisibility(View.VISIBLE);
                    author.setText(Html.fromHtml(item.getFirmas().get(0).getLocation()));
                }
            }
        }

        if (mRelatedContainer != null) {
            mRelatedContainer.setVisibility(View.GONE);
            List<RelatedNews> relatedNewsList = null;
            // Related news is read only from these two item classes, and only when a listener
            // exists to handle the clicks.
            if (item instanceof CorriereNoticiaItem && onClickListener != null) {
                relatedNewsList = ((CorriereNoticiaItem) item).getRelatedNewsItems();
            } else if (item instanceof CorriereAlbumItem && onClickListener != null) {
                relatedNewsList = ((CorriereAlbumItem) item).getRelatedNewsItems();
            }

            if (relatedNewsList != null && !relatedNewsList.isEmpty()) {
                // Removes rows added by a previous bind before the current list is added.
                mRelatedContainer.removeAllViews();
                mRelatedContainer.setVisibility(View.VISIBLE);
                for (RelatedNews news : relatedNewsList) {
                    View relatedNoticiaCont = View.inflate(getContext(), R.layout.portadilla_noticia_item_related, null);
                    // A non-empty signature is appended inside a coloured font tag, which
                    // Html.fromHtml renders along with the title.
                    String signature = TextUtils.isEmpty(news.getSignature()) ? "" : " <font color='#29abef'>" + news.getSignature() + "</font>";
                    TextView titleEt = relatedNoticiaCont.findViewById(R.id.related_title_et);
                    titleEt.setText(Html.fromHtml(news.getTitle() + signature));
                    relatedNoticiaCont.setOnClickListener(view -> {
                        String url = news.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // Any URL not starting with "http" is treated as relative and prefixed
                            // with the site's base address before being passed to the listener.
                            if (!url.startsWith("http")) {
                                url = "https://www.corriere.it" + url;
                            }
                            onClickListener.onRelatedNewsClick(url);
                        }
                    });
                    mRelatedContainer.addView(relatedNoticiaCont);
                }
            }
        }
    }

    /**
     * Returns a colour resource id, resolved later with ContextCompat.getColor: white for
     * fotonotizia rows and black for every other type.
     */
    private int getTitleDefaultColor() {
        if (mViewType == PortadillaListFragment.TYPE_FOTONOTIZIA) {
            return R.color.ue_white;
        } else {
            return R.color.black;
        }
    }

    /**
     * Rubriche and fotonotizia rows have fixed antetitulo colours; every other type picks a
     * night-mode or day-mode colour.
     */
    private int getSubTitleDefaultColor() {
        if (mViewType == PortadillaListFragment.TYPE_RUBRICHE) {
            return R.color.rubriche_header;
        } else if (mViewType == PortadillaListFragment.TYPE_FOTONOTIZIA) {
            return R.color.ue_white;
        } else {
            if (Utils.isNightMode(getContext())) {
                return R.color.alpha_white;
            } else {
                return R.color.portadilla_antetitulo;
            }
        }
    }

    /**
     * White author text for fotonotizia rows and azure for all others.
     */
    private int getAuthorDefaultColor() {
        if (mViewType == PortadillaListFragment.TYPE_FOTONOTIZIA) {
            return R.color.ue_white;
        } else {
            return R.color.azure;
        }
    }

    /**
     * Assumes mFavIcon is non-null; it is called only from the branch that checked it.
     */
    private void setFavIcon(boolean isFav) {
        mFavIcon.setImageResource(isFav ? R.drawable.fav_active : R.drawable.fav_unactive);
    }

    /**
     * Does nothing when the layout has no separator view.
     */
    public void setSeparatorVisible(boolean isVisible) {
        if (mViewSeparator != null) {
            mViewSeparator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Supplies the gallery icon to the parent album holder.
     */
    @Override
    public int getAlbumIconResource() {
        return R.drawable.ic_icon_galeria;
    }
}

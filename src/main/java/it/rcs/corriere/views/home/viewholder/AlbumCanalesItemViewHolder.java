/*
 * Binds album entries in a channel list by running the parent holder's binding first and then
 * overriding the section label and the author line. onCreate inflates a header or item layout by
 * view type and passes the section id to the constructor. Unlike the parent's factory, it does not
 * call setViewType, so the parent's colour helpers see the field's default value of 0.
 */
package it.rcs.corriere.views.home.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;

import it.rcs.corriere.R;
import it.rcs.corriere.views.home.fragment.PortadillaListFragment;

public class AlbumCanalesItemViewHolder extends AlbumItemViewHolder {

    /**
     * Section id from the factory; the layout getters below also receive it but do not use it.
     */
    private final String mSection;

    private AlbumCanalesItemViewHolder(final View itemView, String sectionId) {
        super(itemView);
        mSection = sectionId;
    }

    /**
     * The header view type gets the header album layout and every other type gets the plain item
     * layout; both are inflated without attaching to the parent.
     */
    public static AlbumViewHolder onCreate(final ViewGroup viewGroup, int viewType, String sectionId) {
        if (viewType == PortadillaListFragment.TYPE_HEADER_ALBUM) {
            return new AlbumCanalesItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getPortadillaHeaderLayout(sectionId), viewGroup, false), sectionId);
        } else {
            return new AlbumCanalesItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getPortadillaItemLayout(sectionId), viewGroup, false), sectionId);
        }
    }

    @Override
    public void onBind(final Context context, final int position, final CMSItem item, UECMSListInteractionListener mListener, NoticiaItemViewHolder.OnPortadillaViewListener onPortadillaViewListener) {
        // Must run first: the parent fills the section label with the cintillo or the section id,
        // and the block below replaces that text with a section-name fallback.
        super.onBind(context, position, item, mListener, onPortadillaViewListener);

        if (section != null) {
            // For example, an empty cintillo with section name "Esteri" shows "Esteri"; when both
            // are empty the label is hidden.
            final String portadilla_section = TextUtils.isEmpty(item.getCintillo()) ?
                    item.getSectionName() : item.getCintillo();
            if (!TextUtils.isEmpty(portadilla_section)) {
                section.setVisibility(View.VISIBLE);
                section.setText(Html.fromHtml(portadilla_section));
            } else {
                section.setVisibility(View.GONE);
            }
        }

        if (author != null) {
            // Hidden by default so a recycled row shows an author only when the first signature
            // has a name or a location.
            author.setVisibility(View.GONE);
            if (item.getFirmas() != null && item.getFirmas().size() > 0) {
                String authorName = "";

                if (!TextUtils.isEmpty(item.getFirmas().get(0).getName())) {
                    author.setVisibility(View.VISIBLE);
                    authorName = item.getFirmas().get(0).getName();
                }
                if (!TextUtils.isEmpty(item.getFirmas().get(0).getLocation())) {
                    author.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(authorName)) {
                        authorName = item.getFirmas().get(0).getLocation();
                    } else {
                        // A name "Rossi" and a location "Milano" give "Rossi | Milano"; a location
                        // alone is shown without the separator.
                        authorName += " | " + item.getFirmas().get(0).getLocation();
                    }
                }
                // Nothing is written when there is neither name nor location.
                if (!TextUtils.isEmpty(authorName)) {
                    author.setText(Html.fromHtml(authorName));
                }
            }
        }

    }

    /**
     * Both getters ignore the section and return fixed layouts.
     */
    private static int getPortadillaHeaderLayout(String section) {
        return R.layout.portadilla_header_album_item;
    }

    private static int getPortadillaItemLayout(String section) {
        return R.layout.portadilla_album_item;
    }


}

/*
 * List cell for news items on channel pages that reuses the parent holder's binding and then
 * overrides the section label, title and byline. onCreate picks the header layout for the header
 * view type and the regular item layout otherwise. onBind calls the parent's onBind first, so the
 * values set here replace whatever the parent wrote into the same views.
 */
package it.rcs.corriere.views.home.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.R;
import it.rcs.corriere.views.home.fragment.PortadillaListFragment;

public class NoticiaCanalesItemViewHolder extends NoticiaItemViewHolder {

    /**
     * Byline view; null when the inflated layout has no author text id, which is why onBind checks
     * it.
     */
    protected TextViewCustomFont author;
    private String mSection;

    private NoticiaCanalesItemViewHolder(View itemView, String section) {
        super(itemView);
        this.author = itemView.findViewById(R.id.portadilla_item_author_text);
        mSection = section;
    }

    public static NoticiaCanalesItemViewHolder onCreate(ViewGroup parent, int viewType, String section) {
        View v;

        // Only TYPE_HEADER_NOTICIA gets the header layout; every other viewType, unknown ones
        // included, falls back to the item layout.
        if (viewType == PortadillaListFragment.TYPE_HEADER_NOTICIA) {
            v = LayoutInflater.from(parent.getContext()).inflate(getPortadillaHeaderLayout(section), parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(getPortadillaItemLayout(section), parent, false);
        }

        return new NoticiaCanalesItemViewHolder(v, section);
    }

    @Override
    public void onBind(Context context, final int position, CMSItem item, UECMSListInteractionListener mListener,
                       final OnPortadillaViewListener onClickListener) {
        super.onBind(context, position, item, mListener, onClickListener);

        // The label prefers the item's cintillo and falls back to its section name. If both are
        // empty the section view is hidden rather than left with stale text.
        String cintillo = null;
        if (section != null) {
            if (TextUtils.isEmpty(item.getCintillo())) {
                cintillo = item.getSectionName();
            } else {
                cintillo = item.getCintillo();
            }

            if (!TextUtils.isEmpty(cintillo)) {
                section.setVisibility(View.VISIBLE);
                section.setText(Html.fromHtml(cintillo));
            } else {
                section.setVisibility(View.GONE);
            }
        }

        if (title != null && !TextUtils.isEmpty(item.getTitulo())) {
            title.setText(Html.fromHtml(item.getTitulo()));
        }

        // Starts hidden and is shown only if the first signature has a name or a location. For
        // example, name "A" with location "Rome" gives "A | Rome", and a location alone gives
        // "Rome". Only the first entry of getFirmas is read.
        if (author != null) {
            String temp = "";
            author.setVisibility(View.GONE);

            if (item.getFirmas() != null && item.getFirmas().size() > 0) {
                if (!TextUtils.isEmpty(item.getFirmas().get(0).getName())) {
                    author.setVisibility(View.VISIBLE);
                    temp = item.getFirmas().get(0).getName();
                }
                if (!TextUtils.isEmpty(item.getFirmas().get(0).getLocation())) {
                    author.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(temp)) {
                        temp = item.getFirmas().get(0).getLocation();
                    } else {
                        temp += " | " + item.getFirmas().get(0).getLocation();
                    }
                }

                if (!TextUtils.isEmpty(temp)) {
                    author.setText(Html.fromHtml(temp));
                }
            } else {
                author.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both layout helpers return a fixed layout whatever the section argument is.
     */
    private static int getPortadillaHeaderLayout(String section) {
        return R.layout.portadilla_header_noticia_item;
    }

    private static int getPortadillaItemLayout(String section) {
        return R.layout.portadilla_noticia_item;
    }
}

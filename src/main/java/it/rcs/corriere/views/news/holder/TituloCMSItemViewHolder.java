/*
 * Binds the title cell of an article or gallery detail, showing an optional header image, the HTML
 * title and an uppercase section strip (cintillo). A factory overload picks the album title layout
 * for the "fotogallery" and "gallery" product types. The three-argument bind first runs the normal
 * bind, which restores the section text's original colors. Only after that does it apply the
 * Economia color, so that override never carries over into the next bind of a recycled holder.
 */
package it.rcs.corriere.views.news.holder;

import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.holders.TituloViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class TituloCMSItemViewHolder extends TituloViewHolder {

    /**
     * The section text colors as first inflated, captured on the first bind and reapplied on every
     * bind.
     */
    private ColorStateList mDefaultSectionColors;

    private TituloCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    public static TituloViewHolder onCreateViewHolderTitle(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noticia_detail_title_cell, parent, false);
        return new TituloCMSItemViewHolder(view);
    }

    public static TituloViewHolder onCreateViewHolderTitle(ViewGroup parent, String mSectionId, String productType) {
        // A null or other product type falls through to the standard title layout.
        if(productType != null && (TextUtils.equals(productType,"fotogallery") || TextUtils.equals(productType,"gallery"))) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.album_detail_title_cell, parent, false);
            return new TituloCMSItemViewHolder(view);
        }else{
            return onCreateViewHolderTitle(parent);
        }
    }

    public void onBindViewHolderTitle(int position, CMSCell cmsFlatItem, CMSItem cmsItemInfo) {
        onBindViewHolderTitle(position, cmsFlatItem);
        // La sección Economia muestra el cintillo con su propio color
        if (cmsItemInfo.getSectionName()!=null && cmsItemInfo.getSectionName().equals("Economia")) {
            // Only an exact, case-sensitive match on "Economia" triggers this color, and
            // cmsItemInfo must not be null.
            mSectionText.setTextColor(ContextCompat.getColor(getContext(), R.color.economia_title));
        }
    }

    @Override
    public void onBindViewHolderTitle(int position, CMSCell cmsFlatItem) {
        final ElementTitulo elementTitulo = (ElementTitulo) cmsFlatItem;
        if (headerImageView != null) {
            // A null or empty URL hides the header image, so a recycled holder does not keep
            // showing the previous article's picture.
            if (elementTitulo.getHeaderImageUrl() != null && !elementTitulo.getHeaderImageUrl().isEmpty()) {
                headerImageView.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(elementTitulo.getHeaderImageUrl()).into(headerImageView);
            } else {
                headerImageView.setVisibility(View.GONE);
            }
        }
        if (mTitleText != null) {
            mTitleText.setText(Html.fromHtml(elementTitulo.getTitulo()));
            if(hasToResizeTextSize()){
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleTextFontSize + Utils.spToPx(mTitleText.getContext(), getTextSizeMod()));
            }
        }
        if (mSectionText != null) {
            // Captured once, before any override is applied, so later binds can undo the Economia
            // color.
            if (mDefaultSectionColors == null) {
                mDefaultSectionColors = mSectionText.getTextColors();
            }
            mSectionText.setTextColor(mDefaultSectionColors);
            if(!TextUtils.isEmpty(elementTitulo.getCintillo())){
                // The cintillo is uppercased as a raw string, before the HTML is parsed.
                mSectionText.setText(Html.fromHtml(elementTitulo.getCintillo().toUpperCase()));
                if(hasToResizeTextSize()){
                    mSectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSectionTextFontSize + Utils.spToPx(mSectionText.getContext(), getTextSizeMod()));
                }
            }else{
                // A null or empty cintillo clears the text, so no earlier value remains.
                mSectionText.setText("");
            }
        }
    }

    @Override
    protected boolean hasToResizeTextSize() {
        // Returning false turns off the size adjustments in both binds of this class.
        return false;
    }
}

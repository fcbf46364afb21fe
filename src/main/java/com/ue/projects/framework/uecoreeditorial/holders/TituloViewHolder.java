/*
 * Binds the title cell of an article or album from an ElementTitulo: the optional header image,
 * the title and the kicker, with HTML in both texts. The constructor stores the layout sizes of
 * both texts in statics shared by all holders. Each bind sets every view itself and resizes the
 * texts from those bases.
 */
package com.ue.projects.framework.uecoreeditorial.holders;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * The title cell of an article or album: title, kicker (cintillo) above it and the optional header
 * image, in the user's text size.
 */
public class TituloViewHolder extends UEViewHolder {

    protected static float initialTitleTextFontSize;
    protected static float initialSectionTextFontSize;

    protected TextView mTitleText;
    protected TextView mSectionText;
    protected ImageView headerImageView;

    public TituloViewHolder(View itemView) {
        super(itemView);
        mTitleText = itemView.findViewById(R.id.ue_cms_item_detail_title);
        mSectionText = itemView.findViewById(R.id.ue_cms_item_detail_section);
        headerImageView = itemView.findViewById(R.id.header_image_view);
        // Each constructor overwrites these statics with its layout's sizes. Binds compute
        // absolute px sizes from them, so the user's offset is applied only once.
        if (mTitleText != null) initialTitleTextFontSize = mTitleText.getTextSize();
        if (mSectionText != null) initialSectionTextFontSize = mSectionText.getTextSize();
    }

    public void onBindViewHolderTitle(int position, CMSCell cmsFlatItem) {
        if (!(cmsFlatItem instanceof ElementTitulo)) return;
        ElementTitulo titulo = (ElementTitulo) cmsFlatItem;
        // Visibility is set on every bind because recycleHolder does nothing. The header shows
        // only for a non-empty URL.
        if (headerImageView != null) {
            boolean hasHeader = !TextUtils.isEmpty(titulo.getHeaderImageUrl());
            headerImageView.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
            if (hasHeader) {
                // Throws UninitializedPropertyAccessException if no image loader has been added to
                // UECoreManager.
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), titulo.getHeaderImageUrl(), headerImageView);
            }
        }
        if (mTitleText != null) {
            // An empty title sets "", so a reused view never keeps the last article's title.
            mTitleText.setText(TextUtils.isEmpty(titulo.getTitulo()) ? "" : Html.fromHtml(titulo.getTitulo()));
            if (hasToResizeTextSize()) {
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleTextFontSize + Utils.spToPx(mTitleText.getContext(), getTextSizeMod()));
            }
        }
        if (mSectionText != null) {
            mSectionText.setText(TextUtils.isEmpty(titulo.getCintillo()) ? "" : Html.fromHtml(titulo.getCintillo()));
            if (hasToResizeTextSize()) {
                // Example: a base of 40 px and spToPx returning 6 gives 46 px, the same on every
                // rebind.
                mSectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSectionTextFontSize + Utils.spToPx(mSectionText.getContext(), getTextSizeMod()));
            }
        }
    }

    @Override
    public void recycleHolder() {
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}

/*
 * Shows an ElementCard as a position label, an HTML title and subtitle, and a nested vertical list
 * of content elements. The factory inflates the card layout. The constructor finds the views,
 * makes HTML links clickable, records the base text sizes and prepares the nested RecyclerView.
 * Each bind then fills the views and resets those whose data is missing, so nothing from a
 * previously bound card stays visible. Text-size growth always starts from the recorded base
 * sizes.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;
import it.rcs.corriere.data.datatypes.detail.ElementCard;
import it.rcs.corriere.views.news.adapter.ContentElementAdapter;

public class CardCMSItemViewHolder extends UEViewHolder {

    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mPosition;
    private RecyclerView mRvContent;
    /**
     * This field is static, so all card holders share it. Each constructor overwrites it with its
     * own title view's size in pixels.
     */
    private static float initialTextSizeTitle;
    private static float initialTextSizeSubTitle;
    private ContentElementAdapter contentAdapter;

    private CardCMSItemViewHolder(final View itemView) {
        super(itemView);
        mPosition = itemView.findViewById(R.id.position_tv);
        mTitle = itemView.findViewById(R.id.title_tv);
        mSubtitle = itemView.findViewById(R.id.subtitle_tv);
        mRvContent = itemView.findViewById(R.id.rv_content_card_detail);

        if(mTitle!=null) {
            mTitle.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextSizeTitle = mTitle.getTextSize();
        }
        if(mSubtitle!=null) {
            mSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextSizeSubTitle = mSubtitle.getTextSize();
        }
        if(mRvContent !=null){
            // Nested scrolling is turned off, so the outer list handles scrolling instead of the
            // inner list.
            mRvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
            mRvContent.setNestedScrollingEnabled(false);
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderCMSItem(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.noticia_detail_card_cell, parent, false);
        return new CardCMSItemViewHolder(view);
    }

    public void onBindViewHolderCMSItems(CMSCell cmsCell) {
        ElementCard elementCard = (ElementCard) cmsCell;

        if (elementCard != null) {
            if (mPosition != null) {
                // A null or empty page number shows "-" instead.
                mPosition.setText(!TextUtils.isEmpty(elementCard.getPageNum()) ? elementCard.getPageNum() : "-");
            }
            if (mTitle != null && !TextUtils.isEmpty(elementCard.getTitle())) {
                mTitle.setText(Html.fromHtml(elementCard.getTitle()));
                if (hasToResizeTextSize()) {
                    // The modifier is added to the recorded base size, not the current one, so
                    // repeated binds do not make the text grow each time. For example, a 48 px
                    // base with a modifier that converts to 6 px gives 54 px on every bind.
                    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextSizeTitle + Utils.spToPx(mTitle.getContext(), UEViewHolder.getTextSizeMod()));
                }
            } else if (mTitle != null) {
                // The title is cleared so a recycled holder does not keep the previous card's
                // title.
                mTitle.setText("");
            }
            if (mSubtitle != null) {
                if (!TextUtils.isEmpty(elementCard.getSubtitle())) {
                    mSubtitle.setVisibility(View.VISIBLE);
                    mSubtitle.setText(Html.fromHtml(elementCard.getSubtitle()));
                    if (hasToResizeTextSize()) {
                        mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextSizeSubTitle + Utils.spToPx(mSubtitle.getContext(), UEViewHolder.getTextSizeMod()));
                    }
                } else {
                    mSubtitle.setVisibility(View.GONE);
                }
            }

            // A new adapter is built on each bind. With no content the adapter is removed, so the
            // previous card's elements disappear.
            if (mRvContent != null && elementCard.getContent() != null && !elementCard.getContent().isEmpty()){
                this.contentAdapter = new ContentElementAdapter(getContext(), elementCard.getContent());
                mRvContent.setAdapter(this.contentAdapter);
            } else if (mRvContent != null) {
                this.contentAdapter = null;
                mRvContent.setAdapter(null);
            }

        }
    }

    @Override
    public void recycleHolder() {
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}

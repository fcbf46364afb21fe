/*
 * Binds a subtitles cell of an article detail list. The factory inflates the cell layout, and each
 * bind clears the subtitle container and inflates one item view per SubtituloItem, rendering its
 * title as HTML. Items that carry a link are drawn with the highlight color resource and pass that
 * link to the listener when tapped. Items without a link get the default color resource and no
 * click handler, so the two color overrides at the end decide how every subtitle looks.
 */
package it.rcs.corriere.views.news.holder;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.SubTitulosViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class SubtitulosCMSItemViewHolder extends SubTitulosViewHolder {

    private String mSeccion;

    private SubtitulosCMSItemViewHolder(View itemView,String seccion){
        super(itemView);
        mSeccion = seccion;

    }

    public static SubTitulosViewHolder onCreateViewHolderSubTitle(ViewGroup parent,String seccion) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noticia_detail_subtitulo_cell, parent, false);
        return new SubtitulosCMSItemViewHolder(view,seccion);
    }

    @Override
    public void onBindViewHolderSubTitle(int position, CMSCell cmsCell, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        ElementSubTitulos elementSubTitulo = (ElementSubTitulos)cmsCell;
        if(mSubtitleContainer != null){
            // Clearing first keeps a recycled holder from stacking the previous cell's subtitles
            // on top of the new ones.
            mSubtitleContainer.removeAllViews();
        }
        if(mSubtitleContainer != null && elementSubTitulo.getSubtitulos() != null){
            for(int i=0;i < elementSubTitulo.getSubtitulos().size();i++){
                final SubtituloItem subTitulo = elementSubTitulo.getSubtitulos().get(i);
                View displaySubtitle = LayoutInflater.from(mSubtitleContainer.getContext()).inflate(R.layout.noticia_detail_subtitulo_cell_item,null);
                TextView mSubtitleText = displaySubtitle.findViewById(R.id.ue_cms_item_detail_subtitle);
                if(mSubtitleText != null){
                    // Lets links embedded in the HTML title respond to taps.
                    mSubtitleText.setMovementMethod(LinkMovementMethod.getInstance());
                    mSubtitleText.setText(Html.fromHtml(subTitulo.getTitulo()));
                    if(hasToResizeTextSize()){
                        // The new size is the base pixel size plus the size modifier converted
                        // from sp; for example, a 48 px base with a modifier that converts to 6 px
                        // gives 54 px.
                        mSubtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSubtituloTextFontSize + Utils.spToPx(mSubtitleText.getContext(), getTextSizeMod()));
                    }
                    mSubtitleContainer.addView(displaySubtitle);
                    if(!TextUtils.isEmpty(subTitulo.getLink())){
                        // The resource is loaded as a ColorStateList, so a selector resource can
                        // change the text color with the view's state, such as pressed.
                        mSubtitleText.setTextColor(mSubtitleText.getContext().getResources().getColorStateList(getHighlightColorResource()));
                        mSubtitleText.setOnClickListener(v -> {
                            // With no listener, taps on a linked subtitle are ignored.
                            if(mListener != null){
                                mListener.onSubtituloClick(subTitulo.getLink());
                            }
                        });
                    }else{
                        mSubtitleText.setOnClickListener(null);
                        mSubtitleText.setTextColor(mSubtitleText.getContext().getResources().getColor(getDefaultColorResource()));
                    }
                }
            }
        }
    }

    @Override
    public int getDefaultColorResource() {
        return R.color.corriere_gray_6;
    }

    @Override
    public int getHighlightColorResource() {
        return R.color.elmundo_subtitulos_text_selector;
    }
}

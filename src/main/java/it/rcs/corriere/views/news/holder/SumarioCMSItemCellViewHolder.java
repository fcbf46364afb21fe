/*
 * Binds the summary cell of an article. After the base class binds the cell, this class may add a
 * native YouTube player for an accompanying video. It then renders any quotes found in the summary
 * body as separate views. Images and the video go into the base class's sumarioImagenContainer,
 * while quotes go into mNativeViewsContainer, which is emptied on every bind. When a quote is
 * found the plain text view is hidden, and the base YouTube hook is left empty, so a video appears
 * only through the native path.
 */
package it.rcs.corriere.views.news.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.SumarioCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

import it.rcs.corriere.R;
import it.rcs.corriere.application.CorriereApplication;
import it.rcs.corriere.views.youtube.viewholder.EMYoutubeCellViewHolder;

public class SumarioCMSItemCellViewHolder extends SumarioCellViewHolder {

    private String mSectionId;
    /**
     * Looked up once in the inflated layout; it receives the quote views built on each bind.
     */
    LinearLayout mNativeViewsContainer;

    private SumarioCMSItemCellViewHolder(String seccionId, View itemView) {
        super(itemView);
        this.mSectionId = seccionId;
        mNativeViewsContainer = itemView.findViewById(R.id.ue_noticia_sumario_native_views_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderSumarioCell(ViewGroup parent, String mSectionId) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getSumarioCellItem(mSectionId), parent, false);
        return new SumarioCMSItemCellViewHolder(mSectionId,view);
    }

    public void onBindViewHolderSumarioCell(Fragment parent, CMSCell cmsCell, CMSCell needsAditionalInfo, UECMSItemDetailFragment.OnCMSHolderActionListener mListener){
        super.onBindViewHolderSumarioCell(cmsCell,needsAditionalInfo,mListener,null);
        Sumario mSumario = (Sumario)cmsCell;
        // A player is added only when the extra cell is a MultimediaVideo whose provider is
        // exactly "youtube"; the video's id becomes the id of a new ElementYoutube.
        if(!mSumario.getIdMultimedia().isEmpty() || needsAditionalInfo != null){
            if(needsAditionalInfo != null && needsAditionalInfo instanceof MultimediaVideo){
                MultimediaVideo multimediaVideo = (MultimediaVideo) needsAditionalInfo;
                if(TextUtils.equals(multimediaVideo.getVideoProvider(), "youtube")) {
                    ElementYoutube elementYoutube = new ElementYoutube();
                    elementYoutube.setVideoId(multimediaVideo.getId());
                    addYoutubeVideoNativeView(parent,elementYoutube);
                }
            }
        }
        // The summary body is split into paragraphs and elements through a throwaway NoticiaItem,
        // using the rules string that CorriereApplication returns for this context.
        NoticiaItem mNoticiaItemTexto = new NoticiaItem();
        String NoticeJsonRules = CorriereApplication.getNoticeJsonRules(getContext());
        mNoticiaItemTexto.setTextoElements(mSumario.getBody(),NoticeJsonRules);
        boolean hasCitas = false;
        if(mNativeViewsContainer != null){
            // Emptying the container before the loop keeps quotes from a previously bound summary
            // out of a recycled holder.
            mNativeViewsContainer.removeAllViews();
        }
        // Each ElementCitas in each paragraph becomes its own quote view, in body order.
        for(Parrafo parrafo: mNoticiaItemTexto.getTexto()){
            for(ParrafoElement parrafoElement:parrafo.getElements()) {
                if(parrafoElement instanceof ElementCitas){
                    addCitaView(parrafoElement);
                    hasCitas = true;
                }
            }
        }
        if(hasCitas && text != null){
            // The quotes are shown as native views, so the plain text view is hidden; with no
            // quotes it is not touched here.
            text.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addMultimediaImageView(CMSCell mMultimedia,UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        // Images are rendered by an EMNoticiaImagenViewHolder created against
        // sumarioImagenContainer and then appended to it.
        EMNoticiaImagenViewHolder mEMNoticiaImagenViewHolder = (EMNoticiaImagenViewHolder) EMNoticiaImagenViewHolder.onCreateViewHolderImagenCell(sumarioImagenContainer,0);
        mEMNoticiaImagenViewHolder.onBindViewHolderImagenCell(mMultimedia,mListener);
        sumarioImagenContainer.addView(mEMNoticiaImagenViewHolder.itemView);
    }

    /**
     * Empty, so the base class adds no YouTube view of its own; videos come only from
     * addYoutubeVideoNativeView.
     */
    @Override
    protected void addYoutubeVideoView(ElementYoutube mMultimedia,UECMSItemDetailFragment.OnCMSHolderActionListener mListener) { }

    private void addYoutubeVideoNativeView(Fragment fragment, ElementYoutube elementYoutube) {
        EMYoutubeCellViewHolder mEMYoutubeCellViewHolder = (EMYoutubeCellViewHolder) EMYoutubeCellViewHolder.onCreateViewHolderYoutubeCell(sumarioImagenContainer);
        mEMYoutubeCellViewHolder.onBindViewHolderYoutubeNativeCell(fragment,elementYoutube);
        sumarioImagenContainer.addView(mEMYoutubeCellViewHolder.itemView);
    }

    protected void addCitaView(CMSCell cmsCell){
        // The quote holder is created with sumarioImagenContainer as its parent, but its view is
        // added to mNativeViewsContainer; position 0 is passed to its bind.
        EMCitaCMSItemViewHolder mEMCitasViewHolder = (EMCitaCMSItemViewHolder)EMCitaCMSItemViewHolder.onCreateViewHolderCitaCell(sumarioImagenContainer, mSectionId);
        mEMCitasViewHolder.onBindCitasViewHolder(0,cmsCell);
        mNativeViewsContainer.addView(mEMCitasViewHolder.itemView);
    }

    private static int getSumarioCellItem(String mSectionId) {
        // Returns the same layout for every section id.
        return R.layout.ue_cell_sumario;
    }
}

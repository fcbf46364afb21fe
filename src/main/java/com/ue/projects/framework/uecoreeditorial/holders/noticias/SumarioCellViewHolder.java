/*
 * Binds a summary cell: the Sumario is turned into HTML by its own toHtml with the given formatter
 * and shown in a link-aware text view. The media container is then cleared and, by the runtime
 * type of the multimedia argument, filled with a freshly created image or YouTube holder bound to
 * the same listener. These nested holders are not kept; only their views stay in the container
 * until the next bind or recycleHolder.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SumariosParserListener;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

import it.rcs.corriere.R;

/**
 * A summary box of an article: its body as HTML (through the app's formatter when given) and the
 * image or YouTube video it refers to, added below the text.
 */
public class SumarioCellViewHolder extends UEViewHolder {

    protected TextView text;
    protected LinearLayout sumarioImagenContainer;

    public SumarioCellViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.ue_noticia_sumario_text);
        sumarioImagenContainer = itemView.findViewById(R.id.ue_noticia_sumario_imagen_container);
        if (text != null) {
            // Set once here because the view is reused across binds; it lets links in the summary
            // HTML respond to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * multimedia is the summary's image (a MultimediaImagen) or video (an ElementYoutube), or null.
     */
    public void onBindViewHolderSumarioCell(CMSCell cmsCell, CMSCell multimedia, UECMSItemDetailFragment.OnCMSHolderActionListener listener, SumariosParserListener formatter) {
        // Any cell that is not a Sumario leaves both the text and the media untouched.
        if (!(cmsCell instanceof Sumario)) return;
        String html = ((Sumario) cmsCell).toHtml(formatter);
        if (text != null) {
            text.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
        }
        if (sumarioImagenContainer != null) {
            // Cleared before adding so a recycled holder never shows two media views; any other
            // multimedia type, or null, leaves the container empty.
            sumarioImagenContainer.removeAllViews();
            if (multimedia instanceof MultimediaImagen) {
                addMultimediaImageView(multimedia, listener);
            } else if (multimedia instanceof ElementYoutube) {
                addYoutubeVideoView((ElementYoutube) multimedia, listener);
            }
        }
    }

    protected void addMultimediaImageView(CMSCell multimedia, UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        // The nested holder inflates its view against the container and is bound right away. Its
        // root view is added by hand because no adapter manages it.
        ImagenViewHolder holder = (ImagenViewHolder) ImagenViewHolder.onCreateViewHolderImagenCell(sumarioImagenContainer, 0);
        holder.onBindViewHolderImagenCell(multimedia, listener);
        sumarioImagenContainer.addView(holder.itemView);
    }

    protected void addYoutubeVideoView(ElementYoutube youtube, UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        YoutubeCellViewHolder holder = (YoutubeCellViewHolder) YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(sumarioImagenContainer);
        holder.onBindViewHolderYoutubeCell(youtube, listener);
        sumarioImagenContainer.addView(holder.itemView);
    }

    @Override
    public void recycleHolder() {
        if (sumarioImagenContainer != null) sumarioImagenContainer.removeAllViews();
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}

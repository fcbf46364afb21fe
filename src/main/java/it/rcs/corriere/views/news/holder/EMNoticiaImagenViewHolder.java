/*
 * Adds a caption line to the framework image cell. After the superclass binds the image, the
 * footer TextView is filled from the image's title and author, or hidden when there is neither.
 */
package it.rcs.corriere.views.news.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

import it.rcs.corriere.R;

/**
 * Image cell of the article detail, with its caption (title and author) under the image.
 */
public class EMNoticiaImagenViewHolder extends ImagenViewHolder {

    /**
     * Looked up once in the constructor. It is null when the inflated layout has no such view, and
     * then no caption is handled.
     */
    private final TextView mFooter;

    private EMNoticiaImagenViewHolder(View view) {
        super(view);
        mFooter = view.findViewById(R.id.ue_noticia_image_footer);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderImagenCell(ViewGroup parent, int viewType) {
        return new EMNoticiaImagenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_image, parent, false));
    }

    @Override
    public void onBindViewHolderImagenCell(CMSCell cmsCell, UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        // The superclass binds first, so the caption is set on top of what it draws.
        super.onBindViewHolderImagenCell(cmsCell, listener);
        if (mFooter == null) {
            return;
        }
        String caption = null;
        if (cmsCell instanceof MultimediaImagen) {
            MultimediaImagen imagen = (MultimediaImagen) cmsCell;
            String titulo = imagen.getTitulo();
            String autor = imagen.getAutor();
            // When both are present they are joined with a space, so title "Rome" and author "AP"
            // give "Rome AP". Otherwise whichever is non-empty is used, and the result may be null
            // or empty.
            if (!TextUtils.isEmpty(titulo) && !TextUtils.isEmpty(autor)) {
                caption = titulo + " " + autor;
            } else {
                caption = !TextUtils.isEmpty(titulo) ? titulo : autor;
            }
        }
        // This also hides the footer for cells that are not MultimediaImagen. A non-empty caption
        // is parsed as HTML.
        if (TextUtils.isEmpty(caption)) {
            mFooter.setVisibility(View.GONE);
        } else {
            mFooter.setText(Html.fromHtml(caption));
            mFooter.setVisibility(View.VISIBLE);
        }
    }
}

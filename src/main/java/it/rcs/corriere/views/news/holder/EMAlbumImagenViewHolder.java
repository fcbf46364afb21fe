/*
 * Extends the framework's album image holder with an "n/total" index label. The factory inflates
 * the album layout for any seccion. The bind override lets the base class fill the image first,
 * then writes the label from the image's position and the image count it receives.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementAlbum;
import com.ue.projects.framework.uecoreeditorial.holders.albumes.AlbumImagenViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

import it.rcs.corriere.R;

public class EMAlbumImagenViewHolder extends AlbumImagenViewHolder {

    private TextView indexPhoto;

    public EMAlbumImagenViewHolder(View itemView) {
        super(itemView);
        indexPhoto = itemView.findViewById(R.id.index_foto);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderAlbumImagen(ViewGroup parent, String secccion) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getCell(secccion), parent, false);
        return new EMAlbumImagenViewHolder(view);
    }

    @Override
    public void onBindViewHolderAlbumImagen(int position, CMSCell cmsCell, int numeroMultimediaImagenes, boolean cellPublicidadEnabled, UECMSItemDetailFragment.OnCMSHolderActionListener listener, boolean seeFullScreenEnable) {
        // This call runs first so the base bind is complete before the label is added.
        super.onBindViewHolderAlbumImagen(position, cmsCell, numeroMultimediaImagenes, cellPublicidadEnabled, listener, seeFullScreenEnable);
        ElementAlbum album = (ElementAlbum) cmsCell;
        // The label is optional in the layout; without it only the base bind happens.
        if(indexPhoto != null) {
            // For example, position 3 with 12 images shows "3/12".
            indexPhoto.setText(album.getMultimediaImagen().getPosition() + "/" + numeroMultimediaImagenes);
        }
    }

    /**
     * Returns the album layout whatever seccion holds.
     */
    private static int getCell(String seccion) {
        int layoutResourceId;
        layoutResourceId = R.layout.ue_cell_album;
        return layoutResourceId;
    }
}

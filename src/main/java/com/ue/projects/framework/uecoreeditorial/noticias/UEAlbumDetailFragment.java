/*
 * Builds an album page on top of the CMS detail page: getCellsList turns the item into header
 * cells followed by one ElementAlbum per image, getItemViewTypeCustomization gives those cells the
 * shared TYPE_CMS_CELL type, and the create and bind overrides turn that type into
 * AlbumImagenViewHolder rows. The counters that getCellsList sets are read later by the bind step,
 * so they describe the cell list of the latest adapter build. Scroll events of a
 * RecyclerViewObservable container are passed on to the base scroll hooks.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementAlbum;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.holders.albumes.AlbumImagenViewHolder;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;

import java.util.ArrayList;
import java.util.Map;

import it.rcs.corriere.R;

/**
 * Detail page of a photo album (AlbumItem): title, signatures and entradilla, then one cell per
 * image of the album (ElementAlbum, view type TYPE_CMS_CELL), in a RecyclerViewObservable. Ad
 * slots (T) go between the cells at the positions the subclass gives.
 */
public abstract class UEAlbumDetailFragment<T> extends UECMSItemDetailFragment<T> implements UECMSItemDetailFragment.OnCMSHolderActionListener {

    /**
     * Number of image cells of the last getCellsList.
     */
    protected int numeroMultimediaImagenes;
    /**
     * Row of the first image cell of the last getCellsList.
     */
    protected int firstImagePosition;

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_album_detail;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Only a RecyclerViewObservable container reports scrolling here; with any other container
        // the scroll hooks are not called from this class, and the base onScrollEnd never reaches
        // the host.
        if (mNoticiaContentView instanceof RecyclerViewObservable) {
            ((RecyclerViewObservable) mNoticiaContentView).setOnScrollRecyclerObservableEventListener(new RecyclerViewObservable.OnScrollRecyclerObservableEventListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    UEAlbumDetailFragment.this.onScrollChanged(l, t, oldl, oldt);
                }

                @Override
                public void onScrollEnd() {
                    UEAlbumDetailFragment.this.onScrollEnd();
                }
            });
        }
    }

    public AlbumItem getAlbumItem() {
        // Null both before an item is loaded and when the loaded item is a CMSItem of another
        // kind.
        return cmsItem instanceof AlbumItem ? (AlbumItem) cmsItem : null;
    }

    /**
     * Title, signatures, entradilla when present, then one cell per image, numbered in the order
     * of the item's multimedia.
     */
    @Override
    public ArrayList<CMSCell> getCellsList() {
        ArrayList<CMSCell> cells = new ArrayList<>();
        // Both counters restart on every build, so a rebuilt adapter does not add to the old
        // counts.
        count_before_elements = 0;
        numeroMultimediaImagenes = 0;
        if (cmsItem == null) {
            // A page with no item gets no cells; firstImagePosition keeps the value of the
            // previous build.
            return cells;
        }
        cells.add(new ElementTitulo(cmsItem.getTitulo(), cmsItem.getCintillo(), cmsItem.getHeaderImageUrl()));
        count_before_elements++;
        cells.add(new ElementFirmas(cmsItem.getFirmas(), cmsItem.getPublishedAt()));
        count_before_elements++;
        // Taken after the title and the signatures and before the entradilla, so it is always 2
        // here.
        count_before_title_line = count_before_elements;
        if (!TextUtils.isEmpty(cmsItem.getEntradilla())) {
            cells.add(new ElementEntradilla(cmsItem.getEntradilla()));
            count_before_elements++;
        }
        // Index of the first image cell in this list: 3 when the entradilla is present, 2 when it
        // is not (and also 2 when the album has no images at all).
        firstImagePosition = cells.size();
        Map<String, Multimedia> multimedia = cmsItem.getMultimedia();
        if (multimedia != null) {
            // count advances for every multimedia entry, image or not, so an image's number is its
            // place among all the entries. For entries image, video, image the cells are numbered
            // 1 and 3 and numeroMultimediaImagenes ends at 2. The order is the map's iteration
            // order.
            int count = 0;
            for (Multimedia m : multimedia.values()) {
                count++;
                if (m instanceof MultimediaImagen) {
                    cells.add(new ElementAlbum((MultimediaImagen) m, count));
                    numeroMultimediaImagenes++;
                }
            }
        }
        return cells;
    }

    @Override
    protected int getItemViewTypeCustomization(CMSCell item, int position) {
        // Checked before the base mapping so album cells take TYPE_CMS_CELL, the type that
        // onCreateViewHolderItem below turns into an album holder.
        if (item instanceof ElementAlbum) {
            return TYPE_CMS_CELL;
        }
        return super.getItemViewTypeCustomization(item, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Every TYPE_CMS_CELL row of this page gets an AlbumImagenViewHolder, including any other
        // cell that the base mapping sends to that type.
        if (viewType == TYPE_CMS_CELL) {
            return AlbumImagenViewHolder.onCreateViewHolderAlbumImagen(parent, viewType);
        }
        return super.onCreateViewHolderItem(parent, viewType);
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell item) {
        // The holder gets the total image count of the last getCellsList, the share flag, this
        // page as its OnCMSHolderActionListener, and a fixed true.
        if (holder instanceof AlbumImagenViewHolder) {
            ((AlbumImagenViewHolder) holder).onBindViewHolderAlbumImagen(position, item, numeroMultimediaImagenes,
                    hasToShareImage(), this, true);
        } else {
            super.onBindViewHolderItem(holder, position, item);
        }
    }

    /**
     * Whether the image cells show a share button.
     */
    protected boolean hasToShareImage() {
        return true;
    }
}

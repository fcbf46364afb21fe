/*
 * Supplies this app's ranking layouts to the parent ranking holder. The factory inflates the cell
 * layout into a holder whose constructor is private, and getItemLayout names the layout for each
 * ranking entry.
 */
package it.rcs.corriere.views.news.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.RankingCellViewHolder;

import it.rcs.corriere.R;

public class RankingCMSItemViewHolder extends RankingCellViewHolder {

    private static String mSeccion;


    private RankingCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    public static RankingCellViewHolder onCreateViewHolderRankingCell(ViewGroup parent, String mSeccion) {
        // attachToRoot is false because the RecyclerView attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(getDetailRankingCellResouceId(), parent, false);
        RankingCMSItemViewHolder.mSeccion = mSeccion;
        return new RankingCMSItemViewHolder(view);
    }

    private static int getDetailRankingCellResouceId(){
        return R.layout.noticia_detail_ranking_cell;
    }


    @Override
    public int getItemLayout(){
        return R.layout.noticia_detail_ranking_cell_item;
    }
}

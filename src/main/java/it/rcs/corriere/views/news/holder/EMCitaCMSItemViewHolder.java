package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.CitaCellViewHolder;

import it.rcs.corriere.R;

/**
 * Quote holder that wraps the base text in curly quotes unless straight quotes are already there.
 */
public class EMCitaCMSItemViewHolder extends CitaCellViewHolder {

    private EMCitaCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderCitaCell(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.noticia_detail_cell_cita, parent, false);
        return new EMCitaCMSItemViewHolder(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderCitaCell(ViewGroup parent, String seccion) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getDetailCell(seccion), parent, false);
        return new EMCitaCMSItemViewHolder(view);
    }

    @Override
    public void onBindCitasViewHolder(int position, CMSCell cmsCell) {
        super.onBindCitasViewHolder(position, cmsCell);

        // This reads the text the base bind just set, so it must run after super. Each end is
        // checked on its own: hi becomes “hi”, while "hi gets only a closing mark. The plain text
        // is set back as plain text, so any styling from the base bind is dropped.
        if ((mTextView != null)) {
            String cleanTitle = mTextView.getText().toString();
            if (!cleanTitle.startsWith("\"")) {
                cleanTitle = "\u201C" + cleanTitle;
            }
            if (!cleanTitle.endsWith("\"")) {
                cleanTitle += "\u201D";
            }
            mTextView.setText(cleanTitle);
        }
    }

    /**
     * The section argument is not read, so every section uses the same quote layout.
     */
    private static int getDetailCell(String seccion) {
        int layoutResourceId;
        layoutResourceId = R.layout.noticia_detail_cell_cita;
        return layoutResourceId;
    }
}

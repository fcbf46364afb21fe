/*
 * Holds the section header row of the agenda results list, showing a competition title with or
 * without a sport label above it. The two onBind overloads switch between these layouts by
 * toggling the sport header and the two separators in opposite directions.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.ueeventosdeportivos.R;

public class AgendaResultadoSectionViewHolder extends RecyclerView.ViewHolder {

    private TextView headerCompetition;
    private TextView headerSport;
    private View separatorMargin;
    private View separator;
    private Context mContext;

    public AgendaResultadoSectionViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        headerCompetition = (TextView) itemView.findViewById(R.id.resultados_agenda_item_header);
        headerSport = itemView.findViewById(R.id.resultados_agenda_item_header_sport);
        separatorMargin = itemView.findViewById(R.id.separatorSport);
        separator = itemView.findViewById(R.id.separator);
    }

    public static AgendaResultadoSectionViewHolder onCreate(ViewGroup viewGroup) {
        return new AgendaResultadoSectionViewHolder(viewGroup.getContext(), LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.resultados_agenda_section, viewGroup, false));
    }

    /**
     * Competition-only layout: the sport label and full separator are hidden and the margin
     * separator is shown. Every visibility is set explicitly because a recycled holder may last
     * have been bound with the other overload.
     */
    public void onBind(String competicion) {
        headerSport.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        separatorMargin.setVisibility(View.VISIBLE);
        headerCompetition.setText(competicion);
    }

    /**
     * Sport-plus-competition layout, the mirror image of the single-argument overload: sport label
     * and separator shown, margin separator hidden.
     */
    public void onBind(String deporte, String competicion) {
        headerSport.setText(deporte);
        headerSport.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        separatorMargin.setVisibility(View.GONE);
        headerCompetition.setText(competicion);
    }
}

/*
 * Binds one cycling stage to an agenda row. The city becomes the header, and a status line is
 * built from the stage state, start time and TV channel. Each rider in the stage results gets one
 * inflated row. onBind clears the rider container first, because the holder is reused, then fills
 * it through fillDataLayout, and finally hands the native ids and the link listener to the parent
 * holder.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.Etapa;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;
import it.rcs.corriere.data.datatypes.competiciones.SimpleDateFormatCaps;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AgendaCiclismoViewHolder extends EnlacesViewHolder {

    private LinearLayout mCiclistasList;
    private TextView header;
    private TextView subheader;

    /**
     * The header, subheader and list ids come from the motor results layout that onCreate
     * inflates.
     */
    private AgendaCiclismoViewHolder(View itemView) {
        super(itemView);

        mCiclistasList = itemView.findViewById(R.id.resultado_motor_pilotos_list);
        header = itemView.findViewById(R.id.directo_detalle_motor_nombre);
        subheader = itemView.findViewById(R.id.directo_detalle_motor_estado);
    }

    public static AgendaCiclismoViewHolder onCreate(ViewGroup parent){
        return new AgendaCiclismoViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.agenda_resultados_motor_item, parent, false)
        );
    }

    /**
     * Appends one agenda_ciclista_item row per result, in list order, filled with each rider's
     * position, name, team and time. It adds to whatever the container already holds, so the
     * clearing in onBind must come first.
     */
    protected void fillDataLayout(Etapa etapa) {

        int puestosVisibles = etapa.getResultados().size();

        if(etapa.getResultados().size() >= puestosVisibles) {

            for (int i = 0; i < puestosVisibles; i++) {

                Ciclista ciclista = etapa.getResultados().get(i);

                View ciclistaView = LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.agenda_ciclista_item, mCiclistasList, false);

                View pilotoContainerItem = ciclistaView.findViewById(R.id.clasificacion_ciclismo_item_container);
                TextView position = ciclistaView.findViewById(R.id.clasificacion_ciclismo_item_puesto);
                TextView name = ciclistaView.findViewById(R.id.clasificacion_ciclismo_item_nombre);
                TextView team = ciclistaView.findViewById(R.id.clasificacion_ciclismo_item_equipo);
                TextView tiempos = ciclistaView.findViewById(R.id.clasificacion_ciclismo_item_tiempos);

                pilotoContainerItem.setVisibility(View.VISIBLE);

                position.setText(ciclista.getEstadisticas().getPuesto());
                name.setText(ciclista.getNombre());
                team.setText(ciclista.getEquipo().getNombre());
                tiempos.setText(ciclista.getEstadisticas().getTiempo());

                mCiclistasList.addView(ciclistaView);

            }

        }
    }

    public void onBind(Etapa etapa, List<NativeIds> nativeIds, UEAgendaEnlaceClickListener listener){

        // Removing the old rows first keeps a reused holder from showing the previous stage's
        // riders.
        if(mCiclistasList != null) {
            mCiclistasList.removeAllViews();
        }

        if(etapa != null) {

            header.setText(etapa.getCiudad());

            String result = "";

            // CalendarUtils picks the parse format from the date string itself. The value is read
            // as UTC and then shown in the device time zone using the hour format.
            SimpleDateFormatCaps inputFormat = CalendarUtils.getDateFormat(etapa.getFecha(), Locale.getDefault());

            String time = "";

            if(inputFormat != null) {

                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date d = inputFormat.parse(etapa.getFecha());

                    inputFormat = new SimpleDateFormatCaps(CalendarUtils.OUTPUT_HOUR_FORMAT_MARCADORES, Locale.getDefault());
                    inputFormat.setTimeZone(TimeZone.getDefault());

                    time = inputFormat.format(d);

                } catch (ParseException e) {
                    // On a parse failure time stays empty, so a not-started stage shows nothing
                    // before the channel part.
                    e.printStackTrace();
                }
            }

            // State id 1 shows the state name plus the channel, id 0 shows the start time plus the
            // channel, and any other id shows the name alone. Example: id 0, a formatted time of
            // 18:30 and channel TV1 give 18:30: TV1, and with no channel the text is just 18:30.
            if (TextUtils.equals(etapa.getEstado().getId(), "1")) {

                result = etapa.getEstado().getNombre().concat(etapa.getCanalTv() != null ? ": " + etapa.getCanalTv() : "");
                subheader.setText(result);
            } else if (TextUtils.equals(etapa.getEstado().getId(), "0")) {
                subheader.setText(time + (etapa.getCanalTv() != null ? ": " + etapa.getCanalTv() : ""));
            }else{
                subheader.setText(etapa.getEstado().getNombre());
            }

            if(etapa.getResultados() != null && etapa.getResultados().size() > 0) {
                fillDataLayout(etapa);
            }

            // The parent binding runs only when a stage was given.
            super.onBind(nativeIds, listener);
        }
    }
}

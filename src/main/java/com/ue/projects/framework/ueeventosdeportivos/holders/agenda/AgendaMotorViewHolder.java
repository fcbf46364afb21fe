/*
 * Binds one motor-racing Grand Prix row in an agenda list: a header with the circuit, a subheader
 * built from the event state, start hour and TV channel, and a vertical list with one inflated row
 * per driver result. onBind clears the driver container, fills the header and subheader, calls
 * fillDataLayout only when results exist, and finally hands the link strip to
 * EnlacesViewHolder.onBind. Driver rows are appended, never reused, so the clearing step must come
 * before filling on every bind of a recycled holder. Flag images load asynchronously and show or
 * hide themselves from the load callback.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.GranPremio;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto;
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;
import it.rcs.corriere.data.datatypes.competiciones.SimpleDateFormatCaps;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AgendaMotorViewHolder extends EnlacesViewHolder {

    /**
     * Container for the per-driver rows; onBind empties it before fillDataLayout appends,
     * otherwise a recycled holder would stack the previous race's drivers under the new ones.
     */
    private LinearLayout mPilotosList;
    private TextView header;
    private TextView subheader;

    public AgendaMotorViewHolder(View itemView) {
        super(itemView);
        mPilotosList = itemView.findViewById(R.id.resultado_motor_pilotos_list);
        header = itemView.findViewById(R.id.directo_detalle_motor_nombre);
        subheader = itemView.findViewById(R.id.directo_detalle_motor_estado);
    }

    /**
     * Inflates without attaching to the parent so the RecyclerView can attach the view itself.
     */
    public static AgendaMotorViewHolder onCreate(ViewGroup paret){
        View convertView = LayoutInflater.from(paret.getContext())
                .inflate(R.layout.agenda_resultados_motor_item, paret, false);
        return new AgendaMotorViewHolder(convertView);
    }

    /**
     * Inflates a fresh driver row for each entry of getResultados(), in list order, and appends it
     * to mPilotosList. It relies on onBind having checked that the result list is non-null and
     * non-empty.
     */
    protected void fillDataLayout(int pos, GranPremio item) {
        int size = item.getResultados().size();
        for (int i = 0; i < size; i++) {
            Piloto piloto = item.getResultados().get(i);
            View child = LayoutInflater.from(itemView.getContext()).inflate(
                    R.layout.agenda_motor_piloto_item, mPilotosList, false);
            View container = child.findViewById(R.id.directo_detalle_motor_clasificacion_item_container);
            TextView puesto = child.findViewById(R.id.directo_detalle_motor_clasificacion_item_puesto);
            TextView nombre = child.findViewById(R.id.directo_detalle_motor_clasificacion_item_nombre);
            TextView equipo = child.findViewById(R.id.directo_detalle_motor_clasificacion_item_equipo);
            TextView tiempo = child.findViewById(R.id.directo_detalle_motor_clasificacion_item_tiempo);
            ImageView bandera = child.findViewById(R.id.directo_detalle_motor_clasificacion_item_bandera);
            TextView pais = child.findViewById(R.id.directo_detalle_motor_clasificacion_item_pais);
            container.setVisibility(View.VISIBLE);
            puesto.setText(piloto.getEstadisticas().getPuesto());
            nombre.setText(piloto.getNombre());
            equipo.setText(piloto.getEquipo().getNombre());
            // The flag source is chosen in order: a URL built from paisUnificado, else the
            // driver's own imageUrl, else no image. In the first two cases the flag's visibility
            // is decided only when the load finishes, by RESULT_OK or not.
            if (!TextUtils.isEmpty(piloto.getPaisUnificado())) {
                UEDeportivosManager.Companion.getInstance().getConnectionsDataInterface()
                        .loadImage(String.format("http://images.example/images/banderas/%s.png", piloto.getPaisUnificado()), bandera, new ResultListener() {
                    @Override
                    public void onLoadFinished(ImageView imageView, LoadResult result) {
                        if (result == LoadResult.RESULT_OK) {
                            bandera.setVisibility(View.VISIBLE);
                        } else {
                            bandera.setVisibility(View.GONE);
                        }
                    }
                });
            } else if(!TextUtils.isEmpty(piloto.getImageUrl())){
                UEDeportivosManager.Companion.getInstance().getConnectionsDataInterface()
                        .loadImage(piloto.getImageUrl(), bandera, new ResultListener() {
                    @Override
                    public void onLoadFinished(ImageView imageView, LoadResult result) {
                        if (result == LoadResult.RESULT_OK) {
                            bandera.setVisibility(View.VISIBLE);
                        } else {
                            bandera.setVisibility(View.GONE);
                        }
                    }
                });
            } else{
                bandera.setVisibility(View.GONE);
            }
            // The country text is set in every case, so it shows empty when paisUnificado is empty
            // even though the flag may still come from imageUrl.
            pais.setText(piloto.getPaisUnificado());
            // A non-empty abandono replaces the time with a reason text followed by the abandono
            // value. For example motivo "5" with abandono "L12" goes 5 → 0 →
            // directo_motor_accidente, and the cell ends up showing that text, a space, then
            // "L12".
            if (!TextUtils.isEmpty(piloto.getEstadisticas().getAbandono())) {
                String motivo = piloto.getEstadisticas().getMotivo();

                // Maps the retirement reason code to the text shown before the abandono value
                int selectedMotivo;
                // A null motivo is switched on as "" and falls to the unknown-reason text.
                switch (motivo != null ? motivo : "") {
                    // The first switch turns the code into an index and the second turns the index
                    // into a string resource. Tracing it: "6" → 4 → salida_de_pista, "7" → 3 →
                    // no_comenzado, and "3" → 5, which has no case in the second switch and so
                    // shows the same unknown-reason text as any unmatched code.
                    case "5":
                        selectedMotivo = 0;
                        break;
                    case "2":
                        selectedMotivo = 1;
                        break;
                    case "4":
                        selectedMotivo = 2;
                        break;
                    case "6":
                        selectedMotivo = 4;
                        break;
                    case "7":
                        selectedMotivo = 3;
                        break;
                    case "3":
                        selectedMotivo = 5;
                        break;
                    default:
                        selectedMotivo = -1;
                        break;
                }
                switch (selectedMotivo) {
                    case 0:
                        tiempo.setText(R.string.directo_motor_accidente);
                        break;
                    case 1:
                        tiempo.setText(R.string.directo_motor_descalificacion);
                        break;
                    case 2:
                        tiempo.setText(R.string.directo_motor_averia);
                        break;
                    case 4:
                        tiempo.setText(R.string.directo_motor_salida_de_pista);
                        break;
                    case 3:
                        tiempo.setText(R.string.directo_motor_no_comenzado);
                        break;
                    default:
                        tiempo.setText(R.string.directo_motor_abandono_desconocido);
                        break;
                }

                // Reads the resource text back from the view and appends the abandono value, so
                // the resource must already be set by the switch above.
                tiempo.setText(tiempo.getText().toString()
                        .concat(" " + piloto.getEstadisticas().getAbandono()));
            } else {
                // Without an abandono, the cell shows the time, or " - " when the time is empty.
                // Only this branch forces the cell visible; the abandono branch leaves the
                // visibility the freshly inflated layout gives it.
                if (!TextUtils.isEmpty(piloto.getEstadisticas().getTiempo())) {
                    tiempo.setText(piloto.getEstadisticas().getTiempo());
                } else {
                    tiempo.setText(" - ");
                }
                tiempo.setVisibility(View.VISIBLE);

            }
            mPilotosList.addView(child);
        }
    }

    /**
     * The row index is only forwarded to fillDataLayout; the links and listener go to the
     * superclass at the end.
     */
    public void onBind(final int row, GranPremio item, List<NativeIds> listaEnlaces, UEAgendaEnlaceClickListener listener) {
        if (mPilotosList != null) {
            mPilotosList.removeAllViews();
        }
        header.setText(item.getCircuito());
        // CalendarUtils picks a parser matching the shape of fecha; a null parser or a parse
        // failure leaves hora as "", so the "0" state then shows only the channel suffix.
        SimpleDateFormatCaps simpleParser = CalendarUtils.getDateFormat(item.getFecha(), Locale.getDefault());
        String hora = "";
        if (simpleParser != null) {
            // The date is read as UTC and printed in the device's zone, so an instant at 13:00 UTC
            // comes out with hour 15 on a device at UTC+2.
            simpleParser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = simpleParser.parse(item.getFecha());

                SimpleDateFormatCaps simpleFormatter = new SimpleDateFormatCaps(
                        CalendarUtils.OUTPUT_HOUR_FORMAT_MARCADORES, Locale.getDefault());
                simpleFormatter.setTimeZone(TimeZone.getDefault());

                hora = simpleFormatter.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String tvChannel = "";
        // The suffix is ": " plus the channel only when getCanalTv() is non-null; an empty channel
        // still yields ": ".
        if(item.getCanalTv() != null){
            tvChannel = ": " + item.getCanalTv();
        }

        // State "1" shows the state name plus channel, state "0" shows the start hour plus
        // channel, and any other state shows the name alone without the channel. For example hora
        // "15:00" and channel "C1" give "15:00: C1".
        if (TextUtils.equals(item.getEstado().getId(), "1")) {
            subheader.setText(item.getEstado().getNombre().concat(tvChannel));
        } else if (TextUtils.equals(item.getEstado().getId(), "0")) {
            subheader.setText(hora.concat(tvChannel));
        } else {
            subheader.setText(item.getEstado().getNombre());
        }
        if (item.getResultados() != null && item.getResultados().size() > 0) {
            fillDataLayout(row, item);
        }
        // Rendering of the link strip is left to EnlacesViewHolder and runs after the race content
        // on every bind.
        super.onBind(listaEnlaces,listener);
    }
}

/*
 * Binds one tennis match row in the agenda: player names, flag images, a state-dependent block
 * (live marker, period, channel, start hour, serving marker) and up to five sets of scores. The
 * constructor first looks up every view and then puts the ten score cells into an ordered list
 * that formatResult walks by index. onBind hides all optional views, computes the local start
 * hour, loads flags, shows the views that fit the match state, fills the scores, sets the row
 * click handler and finally delegates the link strip to EnlacesViewHolder.onBind.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEncuentroClickListener;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;
import it.rcs.corriere.data.datatypes.competiciones.SimpleDateFormatCaps;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AgendaTenisViewHolder extends EnlacesViewHolder {

    private ImageView mImageLocal;
    private ImageView mImageVisitante;

    private TextView jugador1;
    private TextView jugador2;

    private TextView marcador1a;
    private TextView marcador1b;

    private TextView marcador2a;
    private TextView marcador2b;

    private TextView marcador3a;
    private TextView marcador3b;

    private TextView marcador4a;
    private TextView marcador4b;

    private TextView marcador5a;
    private TextView marcador5b;

    /**
     * Ten score cells in set order: even index is the local player's games, odd index the
     * visitor's, so cells 0 and 1 are set one, cells 8 and 9 set five.
     */
    private ArrayList<TextView> texts = new ArrayList<>();

    private TextView mPeriodo;
    private TextView mCanal;
    private TextView mHora;
    private View mDirectoCircle;
    private View mAtServiceLocal;
    private View mAtServiceVisitante;


    /**
     * setViews must run before addViewsToArraylist, otherwise the list would be filled with the
     * still-null fields.
     */
    private AgendaTenisViewHolder(View itemView) {
        super(itemView);
        setViews();
        addViewsToArraylist();
    }

    private void addViewsToArraylist() {
        texts.add(0, marcador1a);
        texts.add(1, marcador1b);

        texts.add(2, marcador2a);
        texts.add(3, marcador2b);

        texts.add(4, marcador3a);
        texts.add(5, marcador3b);

        texts.add(6, marcador4a);
        texts.add(7, marcador4b);

        texts.add(8, marcador5a);
        texts.add(9, marcador5b);
    }

    /**
     * Turns "-" into ";" and splits, so "6-4;3-6;7-5" becomes [6,4,3,6,7,5] and maps one token to
     * each cell by position. Cells with no token or an empty token are cleared, which also wipes
     * scores left by a recycled holder. String.split drops trailing empty tokens, so "6-4;" yields
     * only two.
     */
    private void formatResult(String resultString) {
        String[] linearrlayoutResult = resultString.replaceAll("-", ";").split(";");
        ArrayList<String> linearlayoutResultlist = new ArrayList<>(
                Arrays.asList(linearrlayoutResult));

        for (int i = 0; i < texts.size(); i++) {

            if (i < linearlayoutResultlist.size()
                    && !TextUtils.isEmpty(linearlayoutResultlist.get(i))) {
                try {
                    // Each cell is bolded when its number beats its partner in the same set: for
                    // [6,4] cell 0 is bold and cell 1 normal; equal games leave both normal. An
                    // even cell with no partner token stays normal, and an odd cell always has a
                    // partner at i - 1.
                    if (i % 2 == 0) {
                        if (i + 1 < linearlayoutResultlist.size()
                                && Integer.valueOf(linearlayoutResultlist.get(i)) > Integer
                                .valueOf(linearlayoutResultlist.get(i + 1))) {
                            texts.get(i).setTypeface(null, Typeface.BOLD);
                        } else {
                            texts.get(i).setTypeface(null, Typeface.NORMAL);
                        }
                    } else {
                        if (Integer.valueOf(linearlayoutResultlist.get(i)) > Integer
                                .valueOf(linearlayoutResultlist.get(i - 1))) {
                            texts.get(i).setTypeface(null, Typeface.BOLD);
                        } else {
                            texts.get(i).setTypeface(null, Typeface.NORMAL);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                texts.get(i).setText(linearlayoutResultlist.get(i));
            } else {
                texts.get(i).setText("");
            }
        }
    }

    /**
     * Inflates without attaching so the RecyclerView can attach the view; the constructor is
     * private, so this is the only way to create the holder.
     */
    public static AgendaTenisViewHolder onCreate(ViewGroup viewGroup) {

        View convertView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.agenda_resultado_tenis_item, viewGroup, false);
        return new AgendaTenisViewHolder(convertView);
    }

    private void setViews() {
        jugador1 = (TextView) itemView.findViewById(R.id.resultado_tenis_jugador1);
        jugador2 = (TextView) itemView.findViewById(R.id.resultado_tenis_jugador2);

        mImageLocal = (ImageView) itemView.findViewById(R.id.item_bandera_local);
        mImageVisitante = (ImageView) itemView.findViewById(R.id.item_bandera_visitante);

        marcador1a = (TextView) itemView.findViewById(R.id.resultado_tenis_result1a);
        marcador1b = (TextView) itemView.findViewById(R.id.resultado_tenis_result1b);

        marcador2a = (TextView) itemView.findViewById(R.id.resultado_tenis_result2a);
        marcador2b = (TextView) itemView.findViewById(R.id.resultado_tenis_result2b);

        marcador3a = (TextView) itemView.findViewById(R.id.resultado_tenis_result3a);
        marcador3b = (TextView) itemView.findViewById(R.id.resultado_tenis_result3b);

        marcador4a = (TextView) itemView.findViewById(R.id.resultado_tenis_result4a);
        marcador4b = (TextView) itemView.findViewById(R.id.resultado_tenis_result4b);

        marcador5a = (TextView) itemView.findViewById(R.id.resultado_tenis_result5a);
        marcador5b = (TextView) itemView.findViewById(R.id.resultado_tenis_result5b);

        mPeriodo = (TextView) itemView.findViewById(R.id.periodo_encuentro_txt);
        mCanal = (TextView) itemView.findViewById(R.id.canal_encuentro_txt);
        mHora = (TextView) itemView.findViewById(R.id.hora_encuentro_txt);
        mDirectoCircle = itemView.findViewById(R.id.directo_circle_encuentro);
        mAtServiceLocal = itemView.findViewById(R.id.at_service_local);
        mAtServiceVisitante = itemView.findViewById(R.id.at_service_visitante);
    }

    /**
     * Every optional view is hidden first so that only the views the current state turns back on
     * are shown on a recycled row.
     */
    public void onBind(final PartidoTenis partidoTenis, List<NativeIds> listaEnlaces, UEAgendaEncuentroClickListener listener) {
        jugador1.setText(partidoTenis.getLocal().getNombre());
        jugador2.setText(partidoTenis.getVisitante().getNombre());
        mDirectoCircle.setVisibility(View.GONE);
        mAtServiceLocal.setVisibility(View.GONE);
        mAtServiceVisitante.setVisibility(View.GONE);
        mCanal.setVisibility(View.GONE);
        mHora.setVisibility(View.GONE);
        mPeriodo.setVisibility(View.GONE);

        // The start hour is parsed as UTC and printed in the device zone; a null parser or a parse
        // failure leaves it "", so a "0" state then shows an empty hour.
        SimpleDateFormatCaps simpleParser = CalendarUtils.getDateFormat(partidoTenis.getFecha(), Locale.getDefault());
        String hora = "";
        if(simpleParser != null){
            simpleParser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = simpleParser.parse(partidoTenis.getFecha());

                SimpleDateFormatCaps simpleFormatter = new SimpleDateFormatCaps(
                        CalendarUtils.OUTPUT_HOUR_FORMAT_MARCADORES, Locale.getDefault());
                simpleFormatter.setTimeZone(TimeZone.getDefault());

                hora = simpleFormatter.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Each flag starts loading only for a non-empty URL and becomes visible only if the load
        // reports RESULT_OK; otherwise it is hidden straight away.
        if (partidoTenis.getLocal().getImageUrl() != null
                && !TextUtils.isEmpty(partidoTenis.getLocal().getImageUrl())) {
            UEDeportivosManager.Companion.getInstance().getConnectionsDataInterface().loadImage(partidoTenis.getLocal().getImageUrl(), mImageLocal, new ResultListener() {
                @Override
                public void onLoadFinished(ImageView imageView, LoadResult result) {
                    if (result == LoadResult.RESULT_OK)
                        mImageLocal.setVisibility(View.VISIBLE);
                    else
                        mImageLocal.setVisibility(View.GONE);
                }
            });
        } else {
            mImageLocal.setVisibility(View.GONE);
        }

        if (partidoTenis.getVisitante().getImageUrl() != null
                && !TextUtils.isEmpty(partidoTenis.getVisitante().getImageUrl())) {
            UEDeportivosManager.Companion.getInstance().getConnectionsDataInterface().loadImage(partidoTenis.getVisitante().getImageUrl(), mImageVisitante, new ResultListener() {
                @Override
                public void onLoadFinished(ImageView imageView, LoadResult result) {
                    if (result == LoadResult.RESULT_OK)
                        mImageVisitante.setVisibility(View.VISIBLE);
                    else
                        mImageVisitante.setVisibility(View.GONE);
                }
            });
        } else {
            mImageVisitante.setVisibility(View.GONE);
        }

        // State "1" shows the live marker and period, the channel when present, and one serving
        // marker. The local player is checked first, so the visitor's marker appears only when the
        // local is not serving. Both players must be JugadorTenis here, or the casts throw
        // ClassCastException.
        if (TextUtils.equals(partidoTenis.getEstado().getId(), "1")) {
            mDirectoCircle.setVisibility(View.VISIBLE);
            mPeriodo.setText(partidoTenis.getPeriodo());
            mPeriodo.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(partidoTenis.getCanalTv())){
                mCanal.setText(partidoTenis.getCanalTv());
                mCanal.setVisibility(View.VISIBLE);
            }

            if(((JugadorTenis) partidoTenis.getLocal()).isAtService()){
                mAtServiceLocal.setVisibility(View.VISIBLE);
            }else if(((JugadorTenis) partidoTenis.getVisitante()).isAtService()){
                mAtServiceVisitante.setVisibility(View.VISIBLE);
            }
        } else if(TextUtils.equals(partidoTenis.getEstado().getId(), "0")){
            if(!TextUtils.isEmpty(partidoTenis.getCanalTv())){
                mCanal.setText(partidoTenis.getCanalTv());
                mCanal.setVisibility(View.VISIBLE);
            }
            mHora.setText(hora);
            mHora.setVisibility(View.VISIBLE);
        } else {
            mPeriodo.setText(partidoTenis.getEstado().getNombre());
            mPeriodo.setVisibility(View.VISIBLE);
        }
        // Scores are filled for every state, so the string must be non-null even for matches not
        // yet started.
        formatResult(partidoTenis.getParcial());
        // Tapping the row does nothing unless the match has a web URL; otherwise the match names,
        // URLs, sport code and id are passed to the listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(partidoTenis.getUrlWeb())){
                    listener.onEventClickListener(partidoTenis.getNombre(), partidoTenis.getCompeticion().getNombre(), partidoTenis
                            .getLocal().getNombre(), partidoTenis.getVisitante().getNombre(), partidoTenis.getUrlWeb(),
                            partidoTenis.getEditorialInfoUrlCronica(), partidoTenis.getEditorialInfoUrlPrevia(),
                            partidoTenis.getCodigoDeporteUnificado(),partidoTenis.getId());
                }
            }
        });
        // The same listener object is passed on for link taps, so its type must also be a
        // UEAgendaEnlaceClickListener for this call to compile.
        super.onBind(listaEnlaces,listener);
    }
}

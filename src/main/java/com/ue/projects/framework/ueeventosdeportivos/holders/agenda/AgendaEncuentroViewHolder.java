/*
 * Binds one match to an agenda row: crests for both teams, team names, the score or the start
 * time, the period or TV channel, optional partial scores, and betting odds with an optional odds
 * link. Nothing is bound unless the match and both of its teams are present. Because rows are
 * reused, onBind first puts every state-dependent view back to the finished-match look and then
 * overrides it for live matches (state id 1) and not-started matches (state id 0). Taps on the row
 * and on the odds link go to the UEAgendaEncuentroClickListener, which is also passed to the
 * parent holder along with the native ids.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista;
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEncuentroClickListener;

import java.util.List;

public class AgendaEncuentroViewHolder extends EnlacesViewHolder {

  /**
   * Context of the parent view, used for colours and for the fallback crest.
   */
  private Context mContext;
  private ImageView localImg;
  private ImageView visitImg;
  private TextView localTeam;
  private TextView visitTeam;
  private TextView result;
  private TextView subResultLocal;
  private TextView subResultVisitante;
  private TextView time;
  private View mDirectoCircle;
  private TextView periodoEncuentro;
  private View mContainerCuotas;
  private View mContainerApuestas;
  private TextView cuotaUno;
  private TextView cuotaEquis;
  private TextView cuotaEquisTitle;
  private TextView guionEmpate;
  private TextView cuotaDos;
  private View mCuotasLink;

  private AgendaEncuentroViewHolder(Context context, final View itemView) {
    super(itemView);

    mContext = context;
    localImg = itemView.findViewById(R.id.resultados_encuentro_item_local_flag);
    localTeam = itemView.findViewById(R.id.resultados_encuentro_item_local_team);
    visitImg = itemView.findViewById(R.id.resultados_encuentro_item_visit_flag);
    visitTeam = itemView.findViewById(R.id.resultados_encuentro_item_visit_team);
    result = itemView.findViewById(R.id.resultados_encuentro_item_result);
    subResultLocal = itemView.findViewById(R.id.resultados_encuentro_item_sub_result_local);
    subResultVisitante = itemView.findViewById(R.id.resultados_encuentro_item_sub_result_visitante);
    time = itemView.findViewById(R.id.hora_encuentro_item_result);
    periodoEncuentro = itemView.findViewById(R.id.periodo_encuentro_txt);
    mDirectoCircle = itemView.findViewById(R.id.directo_circle_encuentro);
    cuotaUno = itemView.findViewById(R.id.directo_detalle_futbol_cuota_uno);
    cuotaEquisTitle = itemView.findViewById(R.id.directo_detalle_futbol_cuota_equis_title);
    cuotaEquis = itemView.findViewById(R.id.directo_detalle_futbol_cuota_equis);
    cuotaDos = itemView.findViewById(R.id.directo_detalle_futbol_cuota_dos);
    guionEmpate = itemView.findViewById(R.id.guionEmpate);
    mCuotasLink = itemView.findViewById(R.id.directo_detalle_futbol_cuotas_link);
    mContainerApuestas = itemView.findViewById(R.id.directo_detalle_futbol_apuestas_container);
    mContainerCuotas = itemView.findViewById(R.id.directo_detalle_futbol_cuotas_container);
  }

  public static AgendaEncuentroViewHolder onCreate(ViewGroup parent){
    return new AgendaEncuentroViewHolder(
        parent.getContext(),
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.agenda_resultado_encuentro_item, parent, false)
    );
  }

  public void onBind(final EncuentroVista encuentro, final String nombreCompeticion, List<NativeIds> newUriSchemeList, final UEAgendaEncuentroClickListener listener){

    if(encuentro != null && encuentro.getLocal() != null && encuentro.getVisitante() != null) {

      try {
        // Crests load through the connections interface of the UEDeportivosManager singleton, and
        // the default crest is set on RESULT_FAIL. Any exception here is only logged, so the rest
        // of the row still binds.
        UEDeportivosManager.Companion.getInstance().getConnectionsDataInterface().loadImage(encuentro.getLocal().getImageUrl(), localImg,
            new ResultListener() {
              @Override public void onLoadFinished(final ImageView imageView, final LoadResult loadResult) {
                if(imageView != null) {
                  if (loadResult == LoadResult.RESULT_FAIL) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_esc_default));
                  }
                }
              }
            });

        UEDeportivosManager.Companion.getInstance().getConnectionsDataInterface().loadImage(encuentro.getVisitante().getImageUrl(), visitImg,
            new ResultListener() {
              @Override public void onLoadFinished(final ImageView imageView, final LoadResult loadResult) {
                if(imageView != null) {
                  if (loadResult == LoadResult.RESULT_FAIL) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_esc_default));
                  }
                }
              }
            });
      } catch (Exception e){
        e.printStackTrace();
      }

      localTeam.setText(encuentro.getLocal().getNombre());

      // Resets the row to the finished look: the score is visible in finished colours, and the
      // time and live dot are hidden. Without this reset a reused row could keep the colours or
      // visibility of a live or upcoming match.
      time.setVisibility(View.GONE);
      result.setVisibility(View.VISIBLE);
      periodoEncuentro.setVisibility(View.VISIBLE);
      mDirectoCircle.setVisibility(View.GONE);

      result.setTextColor(ContextCompat.getColor(mContext, R.color.agenda_txt_resultado_finalizado));
      result.setBackgroundResource(R.drawable.fondo_resultado_finalizado);
      periodoEncuentro.setTextColor(ContextCompat.getColor(mContext, R.color.agenda_txt_periodo_sin_comenzar_finalizado));

      if (TextUtils.equals(encuentro.getEstadoId(), "1")) {
        mDirectoCircle.setVisibility(View.VISIBLE);
        result.setTextColor(ContextCompat.getColor(mContext, R.color.agenda_txt_resultado_jugandose));
        result.setBackgroundResource(R.drawable.fondo_resultado_jugando);
        // The live label is the period followed by the channel. Period 2T with channel TV1 gives
        // 2T: TV1, an empty period gives just TV1, and a missing channel leaves 2T followed by a
        // colon and a space.
        String period = encuentro.getPeriodo();
        period = (TextUtils.isEmpty(period)) ? "" : period + ": ";
        period += encuentro.getCanalTv() != null ? encuentro.getCanalTv() : "";
        periodoEncuentro.setText(period);
        periodoEncuentro.setTextColor(ContextCompat.getColor(mContext, R.color.agenda_txt_periodo_empezado));
      } else if (TextUtils.equals(encuentro.getEstadoId(), "0")) {
        time.setVisibility(View.VISIBLE);
        result.setVisibility(View.GONE);
        time.setText(encuentro.getHora());
        if(encuentro.getCanalTv() != null){
          periodoEncuentro.setText(encuentro.getCanalTv());
        }else{
          periodoEncuentro.setVisibility(View.GONE);
        }
      }else{
        // Any other state keeps the finished styling and shows the period text.
        periodoEncuentro.setText(encuentro.getPeriodo());
      }

      visitTeam.setText(encuentro.getVisitante().getNombre());
      // Partial scores are hidden only when both are empty. If either has a value, both are shown
      // in brackets.
      if (TextUtils.isEmpty(encuentro.getSubResultadoLocal()) && TextUtils.isEmpty(encuentro.getSubResultadoVisitante())) {
        subResultLocal.setVisibility(View.GONE);
        subResultVisitante.setVisibility(View.GONE);
      } else {
        subResultLocal.setVisibility(View.VISIBLE);
        subResultVisitante.setVisibility(View.VISIBLE);
        String subResultLocalTxt = "(" + encuentro.getSubResultadoLocal() + ")";
        String subResultVisitanteTxt = "(" + encuentro.getSubResultadoVisitante() + ")";
        subResultLocal.setText(subResultLocalTxt);
        subResultVisitante.setText(subResultVisitanteTxt);
      }

      // The score reads local then visiting, so 2 and 1 give 2 - 1. It is set even when the hour
      // is shown in its place.
      String resulTxt = encuentro.getResultadoLocal() + " - " + encuentro.getResultadoVisitante();
      result.setText(resulTxt);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          // A tap opens the match only when it has a url. The listener receives the names, the
          // competition, the related urls, the sport code and the match id.
          if(!TextUtils.isEmpty(encuentro.getUrl())) {
            listener.onEventClickListener(encuentro.getNombre(), nombreCompeticion, encuentro.getLocal().getNombre(), encuentro.getVisitante().getNombre(), encuentro.getUrl(), encuentro.getUrlCronica(), encuentro.getUrlPrevia(), encuentro.getCodigoDeporteUnificado(), encuentro.getEncuentroId());
          }
        }
      });

      // The betting block starts hidden and is shown when the local odd or the odds link is
      // present.
      mContainerApuestas.setVisibility(View.GONE);

      if(!TextUtils.isEmpty(encuentro.getCuotaLocal())) {
        cuotaUno.setText(encuentro.getCuotaLocal());
        // The draw odd, its title and its dash are shown only when a draw odd exists. The local
        // and visiting odds are shown either way.
        if(!TextUtils.isEmpty(encuentro.getCuotaEmpate())) {
          cuotaEquis.setText(encuentro.getCuotaEmpate());
          cuotaEquisTitle.setVisibility(View.VISIBLE);
          cuotaEquis.setVisibility(View.VISIBLE);
          guionEmpate.setVisibility(View.VISIBLE);
        }else{
          cuotaEquisTitle.setVisibility(View.GONE);
          cuotaEquis.setVisibility(View.GONE);
          guionEmpate.setVisibility(View.GONE);
        }
        cuotaDos.setText(encuentro.getCuotaVisitante());
        mContainerCuotas.setVisibility(View.VISIBLE);
        mContainerApuestas.setVisibility(View.VISIBLE);
      }else{
        mContainerCuotas.setVisibility(View.GONE);
      }

      // An odds link shows the betting block even without odds, and the tap is ignored when no
      // listener was given.
      if(encuentro.getCuotasLink() != null && !encuentro.getCuotasLink().isEmpty()){
        mContainerApuestas.setVisibility(View.VISIBLE);
        mCuotasLink.setVisibility(View.VISIBLE);
        mCuotasLink.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(listener != null){
              listener.onCuotaClickListener(nombreCompeticion, encuentro.getLocal().getNombre(), encuentro.getVisitante().getNombre(), encuentro.getCuotasLink());
            }
          }
        });
      }else {
        mCuotasLink.setVisibility(View.GONE);
      }

      // The parent holder receives the native ids and the same listener.
      super.onBind(newUriSchemeList, listener);
    }
  }
}

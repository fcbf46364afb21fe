/*
 * Turns JSON text about sports results into competition model objects, as the JSON implementation
 * that ResultadosParser.getInstance returns for TypeService.JSON and by default. Parse methods
 * return null for null or empty input, for a root object without the key they need, or for text
 * that fails before the root object is built. Nullable string fields go through an isNull check,
 * so a missing or JSON-null field reads as "" and a number such as 7 reads as "7". Once the root
 * result exists, a later exception is logged and the partly filled result is returned.
 */
package it.rcs.corriere.data.parser.resultados;

import android.text.TextUtils;

import it.rcs.corriere.data.datatypes.competiciones.CompeticionEventos;
import it.rcs.corriere.data.datatypes.competiciones.CompeticionFases;
import it.rcs.corriere.data.datatypes.competiciones.CompeticionGrupos;
import it.rcs.corriere.data.datatypes.competiciones.Deporte;
import it.rcs.corriere.data.datatypes.competiciones.EventoDeportivo;
import it.rcs.corriere.data.datatypes.competiciones.Fase;
import it.rcs.corriere.data.datatypes.competiciones.PosicionColor;
import it.rcs.corriere.data.datatypes.competidores.carreras.GranPremio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONResultadosParser extends ResultadosParser{


  @Override
  public ArrayList<Deporte> parseCompeticionList(String json) {

    // TextUtils.isEmpty covers both null and "", so neither reaches the JSON constructor; an empty
    // deportes array yields an empty list rather than null.
    if(TextUtils.isEmpty(json)) return null;

    ArrayList<Deporte> competicionList = null;

    try {

      // Malformed text throws here before the list exists, so the catch falls through and null is
      // returned.
      JSONObject jdata                  = new JSONObject(json);
      JSONArray jcompeticiones          = jdata.optJSONArray("deportes");

      if(jcompeticiones == null)
        return null;

      competicionList = new ArrayList<>();

      for (int i = 0; i < jcompeticiones.length(); i++){

        JSONObject jcompeticion = jcompeticiones.optJSONObject(i);

        if(jcompeticion == null)
          continue;

        // A sport needs both id and nombre, and one lacking either is dropped; a sport without a
        // competiciones array is still added, with no competitions set.
        if( !jcompeticion.isNull("id") && !jcompeticion.isNull("nombre")) {

          Deporte deporte = new Deporte(jcompeticion.optString("id"), jcompeticion.optString("nombre"));
          // añadimos aquí el tipo de deporte
          deporte.setTipo( jcompeticion.isNull("tipo_contenido") ? "" : jcompeticion.optString("tipo_contenido") );

          JSONArray jsubcompeticiones = jcompeticion.optJSONArray("competiciones");

          if(jsubcompeticiones != null){

            ArrayList<CompeticionEventos> eventosList = new ArrayList<>();

            for(int j = 0; j < jsubcompeticiones.length(); j++){

              JSONObject jcompDeportiva = jsubcompeticiones.optJSONObject(j);

              // Non-object entries and entries without an id are skipped, and the other fields
              // fall back to "".
              if( jcompDeportiva != null && !jcompDeportiva.isNull("id")){

                CompeticionEventos competicion = new CompeticionEventos(jcompDeportiva.optString("id"));

                competicion.setNombre ( jcompDeportiva.isNull("nombre") ? "" : jcompDeportiva.optString("nombre") );
                competicion.setUrlDescripcion   ( jcompDeportiva.isNull("json") ? "" : jcompDeportiva.optString("json") );
                competicion.setIdAnalitica      ( jcompDeportiva.isNull("id_analitica") ? "" : jcompDeportiva.optString("id_analitica") );
                competicion.setIdParent         ( jcompDeportiva.isNull("idParent") ? "" : jcompDeportiva.optString("idParent"));

                competicion.setModeloDfp        ( jcompDeportiva.isNull("modelo_dfp") ? "" : jcompDeportiva.optString("modelo_dfp"));

                eventosList.add(competicion);

              }

              // This runs once per array element with the same list, so after the loop the sport
              // holds every accepted competition; an empty competiciones array never reaches it.
              deporte.setCompeticiones(eventosList);
            }
          }

          competicionList.add(deporte);
          }

        }

      return competicionList;

    } catch (Exception e){
      e.printStackTrace();
    }

    // en caso de error se devuelve lo parseado hasta entonces
    return competicionList;
  }


  @Override
  public CompeticionEventos parseGranPremioList(String json) {

    if(TextUtils.isEmpty(json)) return null;

    CompeticionEventos granPremios = null;

    try {

      JSONObject jfases          = new JSONObject(json);

      // Without a root id nothing else is read and null comes back.
      if( jfases.isNull("id") ) return null;

      granPremios = new CompeticionEventos( jfases.optString("id") );

      // These two keys feed the same setters as in parseCompeticionFaseList, whereas
      // parseCompeticionEventos reads url_jornada_actual for the current URL.
      granPremios.setUrlActual( jfases.isNull("url_evento_actual") ? "" : jfases.optString("url_evento_actual"));
      granPremios.setUrlJornada( jfases.isNull("patron_url_eventos") ? "" : jfases.optString("patron_url_eventos"));

      JSONArray jeventos = jfases.optJSONArray("fases");
      if(jeventos != null) {

        ArrayList<EventoDeportivo> eventos = new ArrayList<>();

        for (int k = 0; k < jeventos.length(); k++) {

          JSONObject jevento = jeventos.optJSONObject(k);

          if(jevento == null)
            continue;

          if( !jevento.isNull("id") ){

            // Each phase entry with an id becomes a GranPremio stored in the EventoDeportivo list;
            // the country comes from the flag key.
            GranPremio granPremio = new GranPremio(jevento.optString("id"));

            granPremio.setNombre( jevento.isNull("nombre")     ? "" : jevento.optString("nombre") );
            granPremio.setCircuito( jevento.isNull("circuito")    ? "" : jevento.optString("circuito") );
            granPremio.setPais( jevento.isNull("flag")         ? "" : jevento.optString("flag") );
            granPremio.setFecha( jevento.isNull("fecha")        ? "" : jevento.optString("fecha") );

            eventos.add(granPremio);

          }
        }
      // This is set only when a fases array exists: an empty array gives an empty list, and a
      // missing one leaves the events unset.
      granPremios.setEventos(eventos);

      }

      return granPremios;

    } catch (Exception e) {
      e.printStackTrace();
    }

    return granPremios;
  }

  @Override
  public CompeticionEventos parseCompeticionEventos(String json){

    if(TextUtils.isEmpty(json)) return null;

    CompeticionEventos competicionEventos = null;

    try {

      JSONObject jeventos       = new JSONObject(json);

      if( jeventos.isNull("id") ) return null;

      // Only event-level metadata is read here; no event entries are parsed.
      competicionEventos = new CompeticionEventos( jeventos.optString("id") );

      competicionEventos.setUrlJornada( jeventos.isNull("patron_url_eventos")   ? "" : jeventos.optString("patron_url_eventos"));
      competicionEventos.setUrlActual( jeventos.isNull("url_jornada_actual") ? "" : jeventos.optString("url_jornada_actual"));

      competicionEventos.setUrlClasificacion( jeventos.isNull("url_clasificacion") ? "" : jeventos.optString("url_clasificacion"));

      // optInt falls back to 0 when numTotalEventos is missing or not numeric, so a missing count
      // looks the same as a real 0.
      competicionEventos.setNumTotalEventos( jeventos.optInt("numTotalEventos", 0) );

      return competicionEventos;

    } catch (Exception e) {
      e.printStackTrace();
    }

    return competicionEventos;
  }

  @Override
  public CompeticionEventos parseEncuentros(String json, CompeticionEventos eventos){

    return null;

  }

  @Override
  public CompeticionEventos parseEncuentrosTenis(String json, CompeticionEventos eventos){

    return null;

  }

  @Override
  public CompeticionGrupos parseCompeticionGrupos(String json){

    if(TextUtils.isEmpty(json)) return null;

    CompeticionGrupos grupos = null;

    try {

      JSONObject jcompdata       = new JSONObject(json);


      if( jcompdata.isNull("id") ) return null;

      grupos = new CompeticionGrupos(jcompdata.optString("id"));

      grupos.setUrlClasificacion(jcompdata.isNull("url_clasificacion") ? "" : jcompdata.optString("url_clasificacion"));

      // The three position counts default to 0 when absent; for example, JSON with only
      // posiciones_lider 4 gives lider 4, extra 0 and descenso 0.
      grupos.setPosicionesLider( jcompdata.optInt("posiciones_lider", 0) );
      grupos.setPosicionesExtra( jcompdata.optInt("posiciones_extras", 0) );
      grupos.setPosicionesDescenso( jcompdata.optInt("posiciones_descenso", 0) );

      grupos.setNumTotalEventos( jcompdata.optInt("numTotalEventos", 0) );

      // Objeto "posiciones" del JSON: colores de las posiciones de la clasificación
      JSONObject objPos = jcompdata.optJSONObject("posiciones");
      if ( objPos != null ) {

        // Each key/value pair becomes one PosicionColor, key first, in the order keys() yields, so
        // {"1":"a","2":"b"} gives two entries.
        Iterator<String> iterator = objPos.keys();
        List<PosicionColor> lstPosicionColor = new ArrayList<>();
        PosicionColor posColor;

        while ( iterator.hasNext() ) {
          String strKey = iterator.next();
          // If getString throws, the catch returns grupos without any position colours, because
          // setPosicionColor is reached only after the loop.
          String strValue = objPos.getString( strKey );

          posColor = new PosicionColor( strKey, strValue );
          lstPosicionColor.add( posColor );
        }

        grupos.setPosicionColor( lstPosicionColor );
      }

      return grupos;

    } catch (Exception e) {
      e.printStackTrace();
    }

    return grupos;
  }


  @Override
  public CompeticionFases parseCompeticionFaseList(String json) {

    if(TextUtils.isEmpty(json)) return null;

    CompeticionFases fases = null;

    try {

      JSONObject jfases          = new JSONObject(json);

      if( jfases.isNull("id") ) return null;

      fases = new CompeticionFases( jfases.optString("id") );

      fases.setUrlActual( jfases.isNull("url_evento_actual") ? "" : jfases.optString("url_evento_actual"));
      fases.setUrlJornada( jfases.isNull("patron_url_eventos") ? "" : jfases.optString("patron_url_eventos"));

      // hasGenero defaults to false when absent or not a boolean.
      fases.setHasGenero( jfases.optBoolean("hasGenero", false) );
      fases.setNumTotalEventos( jfases.optInt("numTotalEventos", 0) );


      JSONArray jfasesarray = jfases.optJSONArray("fases");
      if( jfasesarray != null) {

        ArrayList<Fase> faseslist = new ArrayList<>();

        for (int k = 0; k < jfasesarray.length(); k++) {

          JSONObject jfase = jfasesarray.optJSONObject(k);

          if(jfase == null)
            continue;

          // A phase missing either id or nombre is dropped, so the list can be shorter than the
          // array.
          if( !jfase.isNull("id") && !jfase.isNull("nombre")){

            Fase fase = new Fase( jfase.optString("id"), jfase. optString("nombre"));

            faseslist.add(fase);

          }

        }

        // This is set only when a fases array exists; otherwise the phases stay unset on the
        // result.
        fases.setFases( faseslist );
      }


      return fases;


    } catch (Exception e){
      e.printStackTrace();
    }

    return fases;
  }




  @Override
  public CompeticionGrupos parseClasificaciones(String json, CompeticionGrupos grupos){

    return null;
  }

  @Override
  public CompeticionGrupos parseTablaPorcentajes(String json, CompeticionGrupos grupos){

    return null;
  }

}

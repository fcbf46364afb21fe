/*
 * Turns an agenda JSON response into a list of Tournament objects, each holding the
 * EventoDeportivo items that belong to it. getEvents walks the "data" array and uses
 * findPositionTournament to reuse a tournament already built in the same call. It fills names
 * through getAlternateName. For a tournament not yet seen, it takes the position from a
 * caller-supplied reference list or from getLastTournamentIndexBySport. Each event is parsed by
 * EventParser with a sport code chosen from the API sport id, then gets its editorial links;
 * countEvents reads only the total count from the same kind of response. All members are static
 * and keep no state between calls.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.agenda;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.parser.eventos.EventParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaEventsParser {

    /**
     * Returns data.count only when the status is exactly "success"; a null input, any other
     * status, a missing "data" object or malformed JSON all give 0, and optInt also gives 0 when
     * count is absent or not numeric.
     */
    public static int countEvents(String data) {
        int count = 0;
        if (data != null) {
            try {
                // Instantiate a JSON object from the request response
                JSONObject json = new JSONObject(data);
                String status = json.optString("status");
                if (status.equals("success")) {
                    JSONObject json_data = json.optJSONObject("data");
                    if (json_data != null) {
                        count = json_data.optInt("count");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Linear scan that returns the index of the first tournament whose id equals idtournament, or
     * -1 when none does; TextUtils.equals lets a null id match a null id. The counter is bumped
     * before the test, so the first element reports index 0.
     */
    private static int findPositionTournament(List<Tournament> result,
                                              String idtournament) {
        int i = -1;
        for (Tournament t : result) {
            i++;
            if (TextUtils.equals(t.getId(), idtournament))
                return i;
        }
        return -1;
    }

    /**
     * Picks a display name for a sport or tournament object: it starts from "name" and replaces it
     * with any alternateNames entry whose key contains the device language code. For example, with
     * language "es" and keys "en_GB" and "es_ES", the "es_ES" value is returned. When several keys
     * match, the last one visited by the key iterator wins; a null object gives an empty string.
     */
    private static String getAlternateName(JSONObject json) {

        if (json == null) {
            return "";
        }

        String name = json.optString("name");
        JSONObject alternateNames = json.optJSONObject("alternateNames");

        Locale localeDefault = Locale.getDefault();
        String lang = localeDefault.getLanguage();

        if (alternateNames != null) {

            for (Iterator<String> iter = alternateNames.keys(); iter.hasNext(); ) {
                String key = iter.next();
                if (key.contains(lang)) {
                    name = alternateNames.optString(key);
                }
            }
        }

        return name;
    }

    /**
     * Builds the tournament list for an agenda response. It returns an empty list for null data or
     * a non-success status, and null when the JSON cannot be parsed or "data" is missing or not an
     * array. generalTournament may be null, in which case new tournaments keep their default
     * position.
     */
    public static List<Tournament> getEvents(String data,
                                             List<Tournament> generalTournament) {

        List<Tournament> result = new ArrayList<Tournament>();

        if (data != null) {
            try {
                // Instantiate a JSON object from the request response
                JSONObject json = new JSONObject(data);
                String status = json.optString("status");
                if (status.equals("success")) {
                    JSONArray json_data = json.getJSONArray("data");
                    result = new ArrayList<Tournament>();
                    for (int i = 0; i < json_data.length(); i++) {
                        JSONObject event = json_data.optJSONObject(i);
                        if (event != null) {
                            // Events without a sport object or without a tournament object are
                            // skipped entirely.
                            JSONObject sport = event.optJSONObject("sport");
                            if (sport != null) {
                                String id_sport = sport.optString("id");
                                String nombre_sport = getAlternateName(sport);
                                JSONObject tournament = event
                                        .optJSONObject("tournament");
                                if (tournament != null) {
                                    String id_tournament = tournament
                                            .optString("id");
                                    // Events are grouped by tournament id within this response: an
                                    // id already in result reuses that Tournament, so its events
                                    // pile up in one list.
                                    int position_tournament = findPositionTournament(
                                            result, id_tournament);

                                    Tournament currentTournament = null;

                                    if (position_tournament != -1) {
                                        currentTournament = result.get(position_tournament);
                                    } else {
                                        currentTournament = new Tournament();

                                        String name_tournament = getAlternateName(tournament);
                                        currentTournament.setId(id_tournament);
                                        currentTournament.setName(name_tournament);
                                        currentTournament
                                                .setSportId(id_sport);
                                        currentTournament
                                                .setSportName(nombre_sport);
                                        currentTournament.setEventosDeportivos(new ArrayList<EventoDeportivo>());
                                        // The position is the tournament's index in the reference
                                        // list, matched through Tournament.equals. A tournament
                                        // not found there is placed after the last reference
                                        // tournament of the same sport, and its id is reported to
                                        // the analytics interface.
                                        if (generalTournament != null) {
                                            int index = generalTournament.indexOf(currentTournament);
                                            if (index != -1) {
                                                currentTournament.setPosition(index);
                                            } else {
                                                currentTournament.setPosition(getLastTournamentIndexBySport(generalTournament,
                                                        id_sport));
                                                // Competición no declarada en API
                                                UEDeportivosManager.Companion.getInstance()
                                                        .getAnalyticsInterface()
                                                        .trackFabricEvent(
                                                                "faltaCompeticionAPI",
                                                                "idCompeticion",
                                                                currentTournament.getId());

                                            }
                                        }
                                    }

                                    EventoDeportivo evento = null;

                                    // Id de deporte de la API -> tipo de deporte del parser
                                    switch (id_sport) {
                                        case "01":
                                            evento = EventParser.parseEvento(event,
                                                    4631);
                                            break;
                                        case "07":
                                            evento = EventParser.parseEvento(event,
                                                    4637);
                                            break;
                                        case "03":
                                            evento = EventParser.parseEvento(event,
                                                    4632);
                                            break;
                                        case "02":
                                            evento = EventParser.parseEvento(event,
                                                    4633);
                                            break;
                                        case "04":
                                            evento = EventParser.parseEvento(event,
                                                    4634);
                                            break;
                                        case "05":
                                            evento = EventParser.parseEvento(event,
                                                    4635);
                                            break;
                                        case "06":
                                            evento = EventParser.parseEvento(event,
                                                    4636);
                                            break;
                                    }
                                    // Only successfully parsed events are kept. A tournament built
                                    // new in this pass enters result only below, so a tournament
                                    // whose events all fail to parse never appears in the list.
                                    if (evento != null) {

                                        // Enlaces editoriales y other urls
                                        JSONObject editorialInfo = event.optJSONObject("editorialInfo");

                                        if(editorialInfo!=null){
                                            evento.setUrlWeb(editorialInfo.optString("url"));

                                            JSONArray otherUrls = editorialInfo.optJSONArray("otherUrls");

                                            if(otherUrls!=null){
                                                if(otherUrls.length()>0){
                                                    for (int ii = 0; ii < otherUrls.length(); ii++) {
                                                        JSONObject element = otherUrls.optJSONObject(ii);
                                                        if(element!=null){
                                                            if(element.optString("tag").equals("cronica")){
                                                                evento.setEditorialInfoUrlCronica(element.optString("url"));
                                                            }else if(element.optString("tag").equals("previa")){
                                                                evento.setEditorialInfoUrlPrevia(element.optString("url"));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                        // Id and name are set after parsing, so they replace any
                                        // values parseEvento may have stored; the name is the
                                        // sport's display name, not an event title.
                                        evento.setId(event.optString("id"));

                                        evento.setNombre(nombre_sport);
                                        List<EventoDeportivo> eventosD = currentTournament
                                                .getEventosDeportivos();
                                        eventosD.add(evento);
                                        // eventosD is the very list held by currentTournament, so
                                        // the add above already updated it. For a reused
                                        // tournament the setter just stores that list again, while
                                        // a new tournament is appended to result here.
                                        if (position_tournament != -1) {
                                            Tournament t = result
                                                    .get(position_tournament);
                                            t.setEventosDeportivos(eventosD);
                                        } else {
                                            currentTournament
                                                    .setEventosDeportivos(eventosD);
                                            result.add(currentTournament);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure anywhere, including a missing or non-array "data", discards the
                // partial result and returns null rather than an empty list.
                e.printStackTrace();
                return null;
            }
        }

        // Sorting uses Tournament's own compareTo, so the final order follows that type's rule
        // rather than the order in which events arrived.
        Collections.sort(result);

        return result;
    }

    /**
     * Returns the index in generalTournament of the last tournament whose id starts with sportId,
     * or the list size when none does. Example: ids "01A", "01B", "02A" with sportId "01" give
     * index 1, while sportId "05" gives 3. indexOf returns the first element equal to that
     * tournament.
     */
    private static int getLastTournamentIndexBySport(List<Tournament> generalTournament, String sportId) {


        Tournament last = null;

        for(Tournament t : generalTournament){

            if(t.getId().startsWith(sportId)) {  // El id empieza por el sportId
                last = t;
            }
        }

        return last!=null?generalTournament.indexOf(last):generalTournament.size();
    }

    /**
     * Builds a Competidor from a team or player JSON object. The subtype follows the same sport
     * codes used with parseEvento: 4631 and 4632 give EquipoFutbol, 4633 EquipoBaloncesto, 4634
     * JugadorTenis, and any other code a plain Competidor.
     */
    private static Competidor parseCompetidor(JSONObject equipo, int typeSport) {

        final Competidor competidor;
        String name = equipo.optString("commonName");

        // The display name falls back from "commonName" to "fullName", and the short name falls
        // back from "abbName" to "country", whenever the first field is missing or empty.
        if (TextUtils.isEmpty(name)) {
            name = equipo.optString("fullName");
        }

        String shortName = equipo.optString("abbName");

        if (TextUtils.isEmpty(shortName)) {
            shortName = equipo.optString("country");
        }

        switch (typeSport) {

            case 4631:
            case 4632:
                competidor = new EquipoFutbol(
                        equipo.optString("id"),
                        name);
                break;

            case 4633:

                competidor = new EquipoBaloncesto(equipo.optString("id"),
                        name);
                break;

            case 4634:
                competidor = new JugadorTenis(equipo.optString("id"),
                        name);
                break;
            default:
                competidor = new Competidor(equipo.optString("id"),
                        name);
                break;
        }

        // Short name and image URL are set after construction, whichever subtype was built.
        competidor.setNombreCorto(shortName);

        String imageUrl = equipo.optString("imageUrl");

        competidor.setImageUrl(imageUrl);

        return competidor;
    }


}

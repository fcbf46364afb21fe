/*
 * Turns one JSON event object into an EventoDeportivo, or into one of its subclasses, for the
 * sport code passed in. parseEvento is the only public entry point. It picks the concrete class
 * from tipoDeporte, builds the home and away sides with parseCompetidor and the substitution lists
 * with parseSubstitutions, and then fills in the per-kind data: match scores, odds, tennis sets,
 * or race and stage result lists. Season, editorial links, status, period, start date and TV
 * channel are set on every kind. All methods are static and keep no state between calls, and
 * missing JSON fields mostly become empty strings through the opt* getters.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.eventos;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEquipos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Fase;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EstadoEvento;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.Etapa;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.GranPremio;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoCiclismo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoMotor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import it.rcs.corriere.data.datatypes.competidores.equipos.EstadisticasCiclista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasPiloto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.sustituciones.Substitution;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods. Each parseEvento call creates its own SimpleDateFormat instances, so
 * no formatter is shared between calls.
 */
public class EventParser {

    /**
     * Builds one side of a match, and never returns null: a null object is replaced by an empty
     * one, so id, names and image all fall back to empty strings. The concrete class chosen here
     * must match the casts in parseEvento, which pass the same tipoDeporte and cast the result to
     * JugadorTenis, EquipoFutbol or EquipoBaloncesto.
     */
    private static Competidor parseCompetidor(JSONObject competidor, int tipoDeporte, boolean isNacional) {
            if (competidor == null) {
                competidor = new JSONObject();
            }
            // Nombres
            String name = competidor.optString("commonName");
            // Uses fullName only when commonName is absent or empty. If both are missing, the name
            // stays an empty string.
            if (TextUtils.isEmpty(name)) {
                name = competidor.optString("fullName");
            }
            String shortName = competidor.optString("abbName");
            // Uses country as the short name when abbName is absent or empty, which gives national
            // teams a short label.
            if (TextUtils.isEmpty(shortName)) {
                shortName = competidor.optString("country");
            }

            // Generar competidor
            Competidor result;
            // Codes 4631, 4632 and 4637 share EquipoFutbol, 4633 gives EquipoBaloncesto and 4634
            // gives JugadorTenis. Any other code gets a plain Competidor, which parseEvento never
            // casts.
            switch (tipoDeporte) {
                case 4631:
                case 4632:
                case 4637:
                    result = new EquipoFutbol(competidor.optString("id"), name);
                    break;
                case 4633:
                    result = new EquipoBaloncesto(competidor.optString("id"), name);
                    break;
                case 4634:
                    result = new JugadorTenis(competidor.optString("id"), name);
                    break;
                default:
                    result = new Competidor(competidor.optString("id"), name);
                    break;
            }

            // Generar imagen
            result.setNombreCorto(shortName);
            JSONObject images = competidor.optJSONObject("images");
            String url = "";
            // National tournaments take the first entry of urlFlag, and all others take the first
            // entry of urlLogo. Later entries are ignored, and url stays empty when images, the
            // array or its first entry is missing.
            if (images != null) {
                if (isNacional) {
                    JSONArray imageUrls = images.optJSONArray("urlFlag");
                    if (imageUrls != null && imageUrls.length() > 0) {
                        url = imageUrls.optString(0);
                    }
                } else {
                    JSONArray imageUrls = images.optJSONArray("urlLogo");
                    if (imageUrls != null && imageUrls.length() > 0) {
                        url = imageUrls.optString(0);
                    }
                }

            }
            result.setImageUrl(url);
            return result;
    }

    /**
     * Returns null when sportEvent or tournament is missing, and otherwise always returns an
     * object. For example, with tipoDeporte 4634 and a competitors object present, it builds a
     * PartidoTenis with unified code 5, fills the Encuentro fields, and then fills the tennis
     * sets, service flags and points.
     */
    public static EventoDeportivo parseEvento(JSONObject evento, int tipoDeporte){
        JSONObject sportEvent = evento.optJSONObject("sportEvent");
        if (sportEvent == null) {
            return null;
        }
        JSONObject tournament = evento.optJSONObject("tournament");
        if (tournament == null) {
            return null;
        }
        // Defaults to false when the flag is absent, so competitors then get logo images instead
        // of flags.
        boolean isNational = tournament.optBoolean("isNational", false);
        JSONObject competitors = sportEvent.optJSONObject("competitors");

        // This base object is kept when no branch below matches: an unknown code, or a match code
        // whose competitors object is missing. In that case none of the instanceof blocks run, and
        // only the shared fields are filled.
        EventoDeportivo result = new EventoDeportivo(sportEvent.optString("id"));
        // Race-style kinds (4635 GranPremio with unified code 11, 4636 Etapa with 26) do not need
        // competitors, unlike the match kinds below.
        if (tipoDeporte == 4635) {
            result = new GranPremio(sportEvent.optString("id"));
            result.setCodigoDeporteUnificado(11);
        } else if (tipoDeporte == 4636) {
            result = new Etapa(sportEvent.optString("id"));
            result.setCodigoDeporteUnificado(26);
        } else if (tipoDeporte == 4634 && competitors != null) {
            Competidor local = parseCompetidor(competitors.optJSONObject("homeTeam"), tipoDeporte, isNational);
            Competidor visitante = parseCompetidor(competitors.optJSONObject("awayTeam"), tipoDeporte, isNational);
            // The casts hold because parseCompetidor was given the same code 4634 and so built
            // JugadorTenis instances.
            result = new PartidoTenis(sportEvent.optString("id"), (JugadorTenis) local, (JugadorTenis) visitante);
            result.setCodigoDeporteUnificado(5);
        } else if (tipoDeporte == 4631 && competitors != null) {
            Competidor local = parseCompetidor(competitors.optJSONObject("homeTeam"), tipoDeporte, isNational);
            Competidor visitante = parseCompetidor(competitors.optJSONObject("awayTeam"), tipoDeporte, isNational);
            result = new PartidoFutbol(sportEvent.optString("id"), (EquipoFutbol) local, (EquipoFutbol) visitante);
            result.setCodigoDeporteUnificado(1);
        } else if (tipoDeporte == 4637 && competitors != null) {
            Competidor local = parseCompetidor(competitors.optJSONObject("homeTeam"), tipoDeporte, isNational);
            Competidor visitante = parseCompetidor(competitors.optJSONObject("awayTeam"), tipoDeporte, isNational);
            result = new PartidoFutbol(sportEvent.optString("id"), (EquipoFutbol) local, (EquipoFutbol) visitante);
            result.setCodigoDeporteUnificado(7);
        } else if (tipoDeporte == 4632 && competitors != null) {
            Competidor local = parseCompetidor(competitors.optJSONObject("homeTeam"), tipoDeporte, isNational);
            Competidor visitante = parseCompetidor(competitors.optJSONObject("awayTeam"), tipoDeporte, isNational);
            result = new PartidoFutbol(sportEvent.optString("id"), (EquipoFutbol) local, (EquipoFutbol) visitante);
            result.setCodigoDeporteUnificado(6);
        } else if (tipoDeporte == 4633 && competitors != null) {
            Competidor local = parseCompetidor(competitors.optJSONObject("homeTeam"), tipoDeporte, isNational);
            Competidor visitante = parseCompetidor(competitors.optJSONObject("awayTeam"), tipoDeporte, isNational);
            result = new PartidoBaloncesto(sportEvent.optString("id"), (EquipoBaloncesto) local, (EquipoBaloncesto) visitante);
            result.setCodigoDeporteUnificado(2);
        }
        // Set after the branch so that it lands on whichever object was finally chosen, replacing
        // the initial base instance.
        result.setTipoDeporte(tipoDeporte);
        JSONObject season = sportEvent.optJSONObject("season");
        if (season != null) {
            result.setSeason(season.optString("name"));
        }

        JSONObject editorialInfo = evento.optJSONObject("editorialInfo");
        if (editorialInfo != null) {
            result.setUrlWeb(editorialInfo.optString("url"));
            // Only the tags cronica, previa and directo are used, and any other tag is skipped. If
            // a tag repeats, the last entry wins because each match overwrites the earlier setter
            // value.
            JSONArray otherUrls = editorialInfo.optJSONArray("otherUrls");
            if (otherUrls != null && otherUrls.length() > 0) {
                JSONObject otherUrl;
                String tag;
                for (int i = 0; i < otherUrls.length(); i++) {
                    otherUrl = otherUrls.optJSONObject(i);
                    if (otherUrl == null) {
                        continue;
                    }
                    tag = otherUrl.optString("tag");
                    switch (tag) {
                        case "cronica":
                            result.setEditorialInfoUrlCronica(otherUrl.optString("url"));
                            break;
                        case "previa":
                            result.setEditorialInfoUrlPrevia(otherUrl.optString("url"));
                            break;
                        case "directo":
                            result.setEditorialInfoUrlDirecto(otherUrl.optString("url"));
                            break;
                    }
                }
            }
        }

        JSONObject statsDetails = evento.optJSONObject("statsDetails");
        if (statsDetails != null) {
            JSONObject substitutions = statsDetails.optJSONObject("substitutions");
            if (substitutions != null) {
                // Either list can be null when its array is missing or empty, and it is stored as
                // null.
                ArrayList<Substitution> awayTeamSubs = parseSubstitutions(substitutions.optJSONArray("awayTeam"));
                ArrayList<Substitution> homeTeamSubs = parseSubstitutions(substitutions.optJSONArray("homeTeam"));

                result.setSubstitutionsAway(awayTeamSubs);
                result.setSubstitutionsHome(homeTeamSubs);
            }
        }

        JSONObject estado = sportEvent.optJSONObject("status");
        if (estado != null) {
            // The numeric status id is stored as text. A missing id reads as 0 and becomes "0".
            result.setEstado(new EstadoEvento(String.valueOf(estado.optInt("id")), ParserUtils.getAlternateName(estado)));
        }

        String idTorneo = tournament.optString("id");
        String nombreTorneo = ParserUtils.getAlternateName(tournament);

        JSONObject score = evento.optJSONObject("score");

        // Competition and phase are attached only to match kinds. GranPremio and Etapa get a plain
        // Competicion below instead.
        if (result instanceof Encuentro){
            CompeticionEquipos competicion=new CompeticionEquipos(idTorneo);
            competicion.setNombre(nombreTorneo);
            JSONObject fase = sportEvent.optJSONObject("phase");
            if (fase != null) {
                String idFase = fase.optString("id");
                String nombreFase = ParserUtils.getAlternateName(fase);
                competicion.setFase(new Fase(idFase, nombreFase));
            }

            ((Encuentro) result).setCompeticion(competicion);

            // home and away stay null when score or a side is missing. The tennis block below
            // needs both, so it is then skipped entirely.
            JSONObject home = null;
            JSONObject away = null;
            if (score != null) {
                home = score.optJSONObject("homeTeam");
                if (home != null) {
                    ((Encuentro) result).setSubResultadoLocal(home.optString("subScore"));
                    ((Encuentro) result).setResultadoLocal(home.optString("totalScore"));
                }
                away = score.optJSONObject("awayTeam");
                if (away != null) {
                    ((Encuentro) result).setSubResultadoVisitante(away.optString("subScore"));
                    ((Encuentro) result).setResultadoVisitante(away.optString("totalScore"));
                }
            }
            // Only the first bet entry is read. An empty array makes get(0) throw JSONException,
            // which is caught and logged, leaving the odds and link unset. The link is set even
            // when the nested bet object is absent.
            JSONArray bets = evento.optJSONArray("bets");
            if (bets != null) {
                try {
                    JSONObject bet = (JSONObject) bets.get(0);
                    JSONObject objBet = bet.optJSONObject("bet");
                    if (objBet != null) {
                        ((Encuentro) result).setCuotaLocal(objBet.optString("homeOdds"));
                        ((Encuentro) result).setCuotaEmpate(objBet.optString("drawOdds"));
                        ((Encuentro) result).setCuotaVisitante(objBet.optString("awayOdds"));
                    }
                    ((Encuentro) result).setCuotasLink(bet.optString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // score is non-null here, because home can only have been read from score.
            if (result instanceof PartidoTenis && home != null && away != null) {

                JSONArray setsHome = home.optJSONArray("setsScore");
                JSONArray setsAway = away.optJSONArray("setsScore");

                JSONObject playedTime = score.optJSONObject("playedTime");
                if (playedTime != null) {
                    String hours = playedTime.optString("hours");
                    String minutes = playedTime.optString("minutes");
                    ((PartidoTenis)result).setHoursPlayed(hours);
                    ((PartidoTenis)result).setMinutesPlayed(minutes);
                }
                JSONObject surface = sportEvent.optJSONObject("surface");
                if (surface != null) {
                    String type = surface.optString("type");
                    ((PartidoTenis)result).setSurface(type);
                }
                ((JugadorTenis)((PartidoTenis)result).getLocal()).setAtService(TextUtils.equals("1", home.optString("atService")));
                ((JugadorTenis)((PartidoTenis)result).getVisitante()).setAtService(TextUtils.equals("1", away.optString("atService")));
                ((JugadorTenis)((PartidoTenis)result).getLocal()).setCurrentPoints(home.optString("points"));
                ((JugadorTenis)((PartidoTenis)result).getVisitante()).setCurrentPoints(away.optString("points"));


                // Joins the sets as home-away pairs separated by semicolons. The home array drives
                // the loop: home [6,3,7] with away [4,6,6] gives "6-4;3-6;7-6", and home [6,3]
                // with away [4] gives "6-4;3-0". Extra away entries are dropped, and missing
                // arrays leave an empty string.
                String parcial = "";
                if (setsHome != null && setsAway != null) {
                    String s1, s2;
                    for (int i = 0; i < setsHome.length(); i++) {
                        s1 = setsHome.optString(i);
                        if (i < setsAway.length()) {
                            s2 = setsAway.optString(i);
                        }
                        else {
                            s2 = "0";
                        }
                        if (!TextUtils.isEmpty(parcial)) {
                            parcial += ";" + s1 + "-" + s2;
                        }
                        else {
                            parcial = s1 + "-" + s2;
                        }
                    }
                }
                ((PartidoTenis)result).setParcial(parcial);
            }

        } else if (result instanceof GranPremio) {
            // The circuit name is taken from the event's own alternate name, not from the
            // tournament.
            Competicion competicion=new Competicion(idTorneo);
            competicion.setNombre(nombreTorneo);
            ((GranPremio) result).setCompeticion(competicion);

            ((GranPremio)result).setCircuito(ParserUtils.getAlternateName(sportEvent));
            if (score != null) {
                JSONArray results = score.optJSONArray("results");
                if (results != null) {
                    ArrayList<Piloto> resultList = new ArrayList<Piloto>();
                    Piloto piloto;
                    JSONObject result1;
                    // Keeps the JSON order of results and skips entries that are not objects. The
                    // team string is used as both the id and the name of the team, and fullName
                    // doubles as the short name.
                    for (int i = 0; i < results.length(); i++) {
                        result1 = results.optJSONObject(i);
                        if (result1 != null) {
                            piloto = new Piloto(result1.optString("id"), result1.optString("fullName"));
                            piloto.setNacionalidad(result1.optString("nationality"));
                            piloto.setEquipo(new EquipoMotor(result1.optString("team"), result1.optString("team")));
                            piloto.setImageUrl(result1.optString("imageUrl"));
                            piloto.setNombreCorto(result1.optString("fullName"));
                            EstadisticasPiloto estadisticasPiloto = new EstadisticasPiloto();
                            estadisticasPiloto.setPuesto(result1.optString("position"));
                            estadisticasPiloto.setTiempo(result1.optString("time"));
                            piloto.setEstadisticas(estadisticasPiloto);

                            resultList.add(piloto);
                        }
                    }
                    ((GranPremio)result).setResultados(resultList);
                }
            }
        } else if (result instanceof Etapa) {
            // Mirrors the GranPremio block, but with cyclists, EquipoCiclismo and
            // EstadisticasCiclista, and with the event's alternate name stored as the city.
            Competicion competicion=new Competicion(idTorneo);
            competicion.setNombre(nombreTorneo);
            ((Etapa) result).setCompeticion(competicion);

            ((Etapa)result).setCiudad(ParserUtils.getAlternateName(sportEvent));
            if (score != null) {
                JSONArray results = score.optJSONArray("results");
                if (results != null) {
                    ArrayList<Ciclista> resultList = new ArrayList<Ciclista>();
                    Ciclista ciclista;
                    JSONObject result1;
                    for (int i = 0; i < results.length(); i++) {
                        result1 = results.optJSONObject(i);
                        if (result1 != null) {
                            ciclista = new Ciclista(result1.optString("id"), result1.optString("fullName"));
                            ciclista.setNacionalidad(result1.optString("nationality"));
                            ciclista.setEquipo(new EquipoCiclismo(result1.optString("team"), result1.optString("team")));
                            ciclista.setImageUrl(result1.optString("imageUrl"));
                            ciclista.setNombreCorto(result1.optString("fullName"));
                            EstadisticasCiclista estadisticasCiclista = new EstadisticasCiclista();
                            estadisticasCiclista.setPuesto(result1.optString("position"));
                            estadisticasCiclista.setTiempo(result1.optString("time"));
                            ciclista.setEstadisticas(estadisticasCiclista);

                            resultList.add(ciclista);
                        }
                    }
                    ((Etapa)result).setResultados(resultList);
                }
            }
        }
        // Period name and id apply to every kind, including the base object. A missing id is
        // stored as 0.
        if (score != null) {
            JSONObject periodo = score.optJSONObject("period");
            if (periodo != null) {
                result.setPeriodo(ParserUtils.getAlternateName(periodo));
                result.setPeriodoId(periodo.optInt("id"));
            }
        }
        // When startDate does not match the pattern, for example when it has no milliseconds part,
        // parse throws, the error is logged, and the raw string is stored unchanged.
        String fecha = evento.optString("startDate");
        if (fecha != null) {
            // The 'Z' is a quoted literal, so the time is read in UTC and shown in the device's
            // default zone. The output keeps minutes only.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            final SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            Date date = null;
            try {
                date = sdf.parse(fecha);
                fecha = out.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        result.setFecha(fecha);
        // Only the first channel's name is used. An empty array throws on get(0), and that
        // exception is caught and logged, leaving the channel unset.
        JSONArray tv = evento.optJSONArray("tv");
        if (tv != null) {
            JSONObject canalTv;
            try {
                canalTv = (JSONObject) tv.get(0);
                if (canalTv != null) {
                    result.setCanalTv(canalTv.optString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
   }

    /**
     * Returns null for a missing or empty array, but an empty list when entries exist and every
     * one of them is skipped. Callers therefore see both forms for "no substitutions".
     */
    private static ArrayList<Substitution> parseSubstitutions(JSONArray substitutions) {
        if (substitutions == null || substitutions.length() == 0) {
            return null;
        }
        ArrayList<Substitution> result = new ArrayList<>();
        JSONObject substitution;
        JSONObject subOff;
        JSONObject subOn;
        for (int j = 0; j < substitutions.length(); j++) {
            substitution = substitutions.optJSONObject(j);
            if (substitution == null) {
                continue;
            }
            subOff = substitution.optJSONObject("subOff");
            subOn = substitution.optJSONObject("subOn");
            // An entry needs both the outgoing and the incoming player object, otherwise it is
            // dropped rather than half-filled.
            if (subOff == null || subOn == null) {
                continue;
            }

            Substitution obj = new Substitution();
            obj.setPlayerSubOffId(subOff.optString("playerId"));
            obj.setPlayerSubOffName(subOff.optString("playerFullName"));
            obj.setPlayerSubOnId(subOn.optString("playerId"));
            obj.setPlayerSubOnName(subOn.optString("playerFullName"));
            // matchTime is read as an int and is 0 when it is absent or not numeric.
            obj.setMatchTime(substitution.optInt("matchTime"));
            result.add(obj);
        }
        return result;
    }
}

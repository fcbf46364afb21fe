/*
 * Turns a match lineup JSON response into a MatchLineup holding one TeamLineup for the away side
 * and one for the home side. parseAlineaciones checks the response shape, pulls each side's
 * optional per-player stats array and hands each side to parseTeam. parseTeam builds the initial
 * and current lineups with parseLineup and the two substitute lists with parseSubstitutionLineup.
 * Both list parsers attach match stats through parsePlayerStats by matching player ids, and they
 * take localised position names from getAlternateName. The methods are instance methods but use no
 * fields, so one parser object can be reused.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.alineaciones;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.MatchLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.MatchPlayerStats;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.PlayerLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.SubstitutePlayerLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.TeamLineup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlineacionesParser {


    /**
     * Replaces the "name" value with any alternateNames entry whose key contains the device
     * language code, with the last matching key winning. For example, language "es" picks the
     * value under a key "es_ES". A null object gives an empty string.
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
     * Parses an initial or current lineup array into PlayerLineup objects, skipping entries that
     * are not JSON objects. Besides id, shirt number and name, it reads the formation place, the
     * "titular" flag and the "lesionado" flag, which is false when absent.
     */
    private ArrayList<PlayerLineup> parseLineup(JSONArray actualLineup, JSONArray statPlayers) {

        final ArrayList<PlayerLineup> actualLineup1 = new ArrayList<>();

        PlayerLineup temp;
        for (int ii = 0; ii < actualLineup.length(); ii++) {
            JSONObject element = actualLineup.optJSONObject(ii);
            if (element == null) {
                continue;
            }
            temp = new PlayerLineup();

            temp.setId(element.optString("id"));
            temp.setFormationPlace(element.optString("formationPlace"));
            temp.setShirtNumber(element.optString("jerseyNumber"));
            temp.setName(element.optString("name"));
            temp.setTitular(element.optBoolean("titular"));
            temp.setLesionado(element.optBoolean("lesionado", false)); // se lee del campo "lesionado"

            JSONObject playerPosition = element.optJSONObject("playerPosition");

            if (playerPosition != null) {

                // The position is set only when the localised name is non-empty, so players
                // without one keep PlayerLineup's default.
                String name = getAlternateName(playerPosition);

                if (!TextUtils.isEmpty(name)) {
                    temp.setPosition(name);
                }

            }

            // A changeTo object records the substitution. The reason defaults to "Tactical" when
            // absent. Only a value equal to the INJURY reason string gives INJURY; every other
            // value, unknown ones included, becomes TACTICAL.
            JSONObject changeTo = element.optJSONObject("changeTo");
            if (changeTo != null) {
                SubstitutePlayerLineup substitute = new SubstitutePlayerLineup();
                substitute.setSubstitutionId(changeTo.optString("id"));
                substitute.setSubstitutionName(changeTo.optString("name"));
                substitute.setSubstitutionMinute(changeTo.optString("minute"));
                String reason = changeTo.optString("reason", "Tactical");
                if (TextUtils.equals(reason, SubstitutePlayerLineup.Reason.INJURY.getReason())) {
                    substitute.setReason(SubstitutePlayerLineup.Reason.INJURY);
                } else {
                    substitute.setReason(SubstitutePlayerLineup.Reason.TACTICAL);
                }
                temp.setChangeTo(substitute);
            }

            // Stats entries here nest the player under "player", and the match is on that nested
            // id. A matching entry copies weight, height, birth date and country, plus the
            // statsPlayer block when present; if several entries match, the last one wins. The
            // whole stats array is scanned once per player.
            if (statPlayers != null) {
                for (int i = 0; i < statPlayers.length(); i++) {

                    JSONObject player = statPlayers.optJSONObject(i);

                    if (player == null) {
                        continue;
                    }

                    JSONObject player1 = player.optJSONObject("player");

                    if (player1 == null) {
                        continue;
                    }

                    if (!TextUtils.equals(temp.getId(), player1.optString("id"))) {
                        continue;
                    }

                    String weight = player1.optString("weight");
                    String height = player1.optString("height");
                    String birthDate = player1.optString("birthDate");
                    String nationality = player1.optString("country");
                    temp.setWeight(weight);
                    temp.setHeight(height);
                    temp.setDateOfBirth(birthDate);
                    temp.setNationality(nationality);

                    JSONObject statsPlayer = player.optJSONObject("statsPlayer");
                    if (statsPlayer != null) {
                        temp.setMatchPlayerStats(parsePlayerStats(statsPlayer));
                    }

                }
            }

            actualLineup1.add(temp);

        }

        return actualLineup1;

    }

    /**
     * Copies fourteen counters into MatchPlayerStats as strings. optInt yields 0 for a missing or
     * non-numeric field, so an absent "goals" is stored as "0".
     */
    private MatchPlayerStats parsePlayerStats(JSONObject statsPlayer) {

        final MatchPlayerStats matchPlayerStats = new MatchPlayerStats();

        matchPlayerStats.setLostPass(String.valueOf(statsPlayer.optInt("lostPass")));
        matchPlayerStats.setSuccessPass(String.valueOf(statsPlayer.optInt("successPass")));
        matchPlayerStats.setRedCards(String.valueOf(statsPlayer.optInt("redCards")));
        matchPlayerStats.setYellowCards(String.valueOf(statsPlayer.optInt("yellowCards")));
        matchPlayerStats.setFoulsReceived(String.valueOf(statsPlayer.optInt("foulsReceived")));
        matchPlayerStats.setFouls(String.valueOf(statsPlayer.optInt("fouls")));
        matchPlayerStats.setShotsOnGoal(String.valueOf(statsPlayer.optInt("shotsOnGoal")));
        matchPlayerStats.setShots(String.valueOf(statsPlayer.optInt("shots")));
        matchPlayerStats.setPlayedTime(String.valueOf(statsPlayer.optInt("playedTime")));
        matchPlayerStats.setOwnGoals(String.valueOf(statsPlayer.optInt("ownGoals")));
        matchPlayerStats.setGoals(String.valueOf(statsPlayer.optInt("goals")));
        matchPlayerStats.setGoalsConceded(String.valueOf(statsPlayer.optInt("goalsConceded")));
        matchPlayerStats.setClearances(String.valueOf(statsPlayer.optInt("clearances")));
        matchPlayerStats.setSaves(String.valueOf(statsPlayer.optInt("saves")));

        return matchPlayerStats;
    }


    /**
     * Parses a substitutes array with fewer fields than parseLineup: no formation place, no injury
     * flag and no physical data.
     */
    private ArrayList<PlayerLineup> parseSubstitutionLineup(JSONArray jsonPlayers, JSONArray statPlayers) {

        final ArrayList<PlayerLineup> players = new ArrayList<>();

        PlayerLineup temp;
        for (int ii = 0; ii < jsonPlayers.length(); ii++) {
            JSONObject element = jsonPlayers.optJSONObject(ii);
            if (element == null) {
                continue;
            }
            temp = new PlayerLineup();

            temp.setId(element.optString("id"));
            temp.setName(element.optString("name"));

            JSONObject playerPosition = element.optJSONObject("playerPosition");

            if (playerPosition != null) {

                String name = getAlternateName(playerPosition);

                if (!TextUtils.isEmpty(name)) {
                    temp.setPosition(name);
                }

            }
            temp.setShirtNumber(element.optString("jerseyNumber"));
            temp.setTitular(element.optBoolean("titular"));

            JSONObject changeTo = element.optJSONObject("changeTo");
            if (changeTo != null) {
                SubstitutePlayerLineup substitute = new SubstitutePlayerLineup();
                substitute.setSubstitutionId(changeTo.optString("id"));
                substitute.setSubstitutionName(changeTo.optString("name"));
                substitute.setSubstitutionMinute(changeTo.optString("minute"));
                String reason = changeTo.optString("reason", "Tactical");
                if (TextUtils.equals(reason, SubstitutePlayerLineup.Reason.INJURY.getReason())) {
                    substitute.setReason(SubstitutePlayerLineup.Reason.INJURY);
                } else {
                    substitute.setReason(SubstitutePlayerLineup.Reason.TACTICAL);
                }
                temp.setChangeTo(substitute);
            }

            if (statPlayers != null) {
                for (int i = 0; i < statPlayers.length(); i++) {

                    JSONObject player = statPlayers.optJSONObject(i);

                    if (player == null) {
                        continue;
                    }

                    // Here a stats entry is matched on its own top-level "id", not on a nested
                    // "player" object, and only the statsPlayer block is copied; the last matching
                    // entry wins.
                    if (!TextUtils.equals(temp.getId(), player.optString("id"))) {
                        continue;
                    }

                    JSONObject statsPlayer = player.optJSONObject("statsPlayer");
                    if (statsPlayer != null) {
                        temp.setMatchPlayerStats(parsePlayerStats(statsPlayer));
                    }

                }
            }

            players.add(temp);

        }

        return players;
    }

    /**
     * Builds one side's TeamLineup from its lineup object and serves home and away alike, whatever
     * the local variable is called. All four arrays (current and initial lineups and their
     * substitutes) must be present, otherwise null is returned and parseAlineaciones drops the
     * whole match. statsPlayers may be null, and then no player gets stats.
     */
    private TeamLineup parseTeam(JSONObject actualTeam, JSONArray statsPlayers) {
        String formation = actualTeam.optString("formationTeam");
        String coach = actualTeam.optString("manager");
        final JSONObject team = actualTeam.optJSONObject("teamInfo");
        String id = team.optString("id");
        String name = team.optString("fullName");
        String shortname = team.optString("commonName");

        JSONArray substitutesActualLineUp = actualTeam.optJSONArray("substitutesActualLineup");

        if (substitutesActualLineUp == null) {
            return null;
        }

        JSONArray actualLineUp = actualTeam.optJSONArray("actualLineup");

        if (actualLineUp == null) {
            return null;
        }

        JSONArray substitutesInicialLineup = actualTeam.optJSONArray("substitutesInicialLineup");

        if (substitutesInicialLineup == null) {
            return null;
        }

        JSONArray inicialLineup = actualTeam.optJSONArray("inicialLineup");

        if (inicialLineup == null) {
            return null;
        }

        ArrayList<PlayerLineup> substitutesAL = parseSubstitutionLineup(substitutesActualLineUp, statsPlayers);
        ArrayList<PlayerLineup> actualL = parseLineup(actualLineUp, statsPlayers);
        ArrayList<PlayerLineup> substitutesIL = parseSubstitutionLineup(substitutesInicialLineup, statsPlayers);
        ArrayList<PlayerLineup> InicialL = parseLineup(inicialLineup, statsPlayers);

        final TeamLineup awayTeamLineup = new TeamLineup();
        awayTeamLineup.setId(id);
        awayTeamLineup.setFormation(formation);
        awayTeamLineup.setName(name);
        awayTeamLineup.setShortName(shortname);
        awayTeamLineup.setSubstitutesActualLineup(substitutesAL);
        awayTeamLineup.setActualLineUp(actualL);
        awayTeamLineup.setSubstitutesInicialLineup(substitutesIL);
        awayTeamLineup.setInitialLineUp(InicialL);
        awayTeamLineup.setCouchtName(coach);

        // Kit colours are optional: without teamKit both stay unset. With it, colour1 defaults to
        // "#FFFFFF" and colour2 defaults to colour1, so a kit with only colour1 "#FF0000" gives
        // "#FF0000" for both.
        final JSONObject teamKit = actualTeam.optJSONObject("teamKit");

        if (teamKit != null) {

            String colour1 = teamKit.optString("colour1", "#FFFFFF");
            awayTeamLineup.setMainColor(colour1);

            String colour2 = teamKit.optString("colour2", colour1);
            awayTeamLineup.setSecondColor(colour2);
        }

        return awayTeamLineup;
    }

    /**
     * Returns null on malformed JSON, on a status other than "success", or when the data, lineup,
     * lineups, awayTeam or homeTeam object is missing. The stats path data.eventStats.stats is
     * optional, and each side gets stats only when its own statsPlayers array exists.
     */
    public MatchLineup parseAlineaciones(final String data) {

        final MatchLineup matchLineup;
        final JSONObject json;

        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        String status = json.optString("status");

        if (TextUtils.isEmpty(status)) {
            return null;
        }

        if (!status.equals("success")) {
            return null;
        }

        final JSONObject json_data = json.optJSONObject("data");

        if (json_data == null) {
            return null;
        }

        JSONObject lineup = json_data.optJSONObject("lineup");
        if (lineup == null) {
            return null;
        }

        JSONObject lineups = lineup.optJSONObject("lineups");
        if (lineups == null) {
            return null;
        }

        final JSONObject awayTeam = lineups.optJSONObject("awayTeam");

        if (awayTeam == null) {
            return null;
        }

        final JSONObject homeTeam = lineups.optJSONObject("homeTeam");
        if (homeTeam == null) {
            return null;
        }

        JSONObject eventStats = json_data.optJSONObject("eventStats");

        JSONObject stats = null;
        JSONObject awaystats = null;
        JSONObject homestats = null;
        if (eventStats != null) {
            stats = eventStats.optJSONObject("stats");
        }

        if (stats != null) {
            awaystats = stats.optJSONObject("awayTeam");
            homestats = stats.optJSONObject("homeTeam");
        }

        JSONArray awayStatsPlayers = null;
        JSONArray homeStatsPlayers = null;

        if (awaystats != null) {
            awayStatsPlayers = awaystats.optJSONArray("statsPlayers");
        }
        if (homestats != null) {
            homeStatsPlayers = homestats.optJSONArray("statsPlayers");
        }

        // If either side lacks one of its lineup arrays, the whole result is null, so callers
        // never receive a MatchLineup with only one team.
        TeamLineup awayLineup = parseTeam(awayTeam, awayStatsPlayers);
        TeamLineup homeLineup = parseTeam(homeTeam, homeStatsPlayers);

        if (awayLineup == null || homeLineup == null) {
            return null;
        }

        matchLineup = new MatchLineup();
        // Away maps to equipoVisitante and home maps to equipoLocal.
        matchLineup.setEquipoVisitante(awayLineup);
        matchLineup.setEquipoLocal(homeLineup);

        return matchLineup;
    }


}

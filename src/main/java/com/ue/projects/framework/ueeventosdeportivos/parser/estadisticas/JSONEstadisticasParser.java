/*
 * Reads football statistics from a JSON envelope shaped
 * status/data/eventStats/stats/{homeTeam,awayTeam}/statsTeam and stores them on both teams of a
 * PartidoFutbol. parseEstadisticaFutbol walks the envelope and returns false at the first missing
 * level. It then calls getTeamStats once per side, which pairs each feed key below with a display
 * label from EstadisticasParser. Basketball and tennis are not read from JSON and both return
 * false.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONEstadisticasParser extends EstadisticasParser {

	/**
	 * Feed keys looked up inside each statsTeam object; getTeamStats pairs each one with the label
	 * constant of the same statistic.
	 */
	private static final String POSESION = "possPercentage";
	private static final String DUELOS_GANADOS = "duelsWon";
	private static final String REMATES = "shots";
	private static final String REMATES_A_PUERTA = "shotsOnGoal";
	private static final String CORNERS = "wonCorners";
	private static final String FUERA_JUEGO = "totalOffsides";
	private static final String PASES = "successPass";
	private static final String BALONES_PERDIDOS = "lostPass";
	private static final String BALONES_RECUPERADOS = "ballsRecovery";
	private static final String PARADAS_PORTERO = "saves";
	private static final String FALTAS = "fouls";
	private static final String TARJETAS_AMARILLAS = "yellowCards";
	private static final String TARJETAS_ROJAS = "redCards";
	
	/**
	 * Invalid JSON, a status other than "success", or any missing object on the path returns false
	 * before partido is touched.
	 */
	@Override
	public boolean parseEstadisticaFutbol(String jsonIn, PartidoFutbol partido) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonIn);
		} catch (JSONException e) {

			e.printStackTrace();
			return false;
		}

		String status = jsonObject.optString("status");
		if (!TextUtils.isEmpty(status) && status.equals("success")) {

			JSONObject data = jsonObject.optJSONObject("data");
			if (data == null) {
				return false;
			}

			JSONObject eventStats = data.optJSONObject("eventStats");
			if (eventStats == null) {
				return false;
			}

			JSONObject stats = eventStats.optJSONObject("stats");
			if (stats == null) {
				return false;
			}

			JSONObject homeTeam = stats.optJSONObject("homeTeam");
			JSONObject awayTeam = stats.optJSONObject("awayTeam");

			// Both sides must be present; a feed with only homeTeam returns false and stores
			// nothing for either team.
			if (homeTeam == null || awayTeam == null) {
				return false;
			}

			JSONObject statsTeamHome = homeTeam.optJSONObject("statsTeam");
			JSONObject statsTeamAway = awayTeam.optJSONObject("statsTeam");

			if (statsTeamHome == null || statsTeamAway == null) {
				return false;
			}

			ArrayList<Estadistica> estadisticasTeamHome = getTeamStats(statsTeamHome);
			ArrayList<Estadistica> estadisticasTeamAway = getTeamStats(statsTeamAway);
			
			// The casts need partido to hold EquipoFutbol competitors, otherwise they throw
			// ClassCastException. The home list is stored before the away list, so a failure on
			// the away side leaves the home stats already set.
			EquipoFutbol equipoLocal = (EquipoFutbol) partido.getLocal();
			equipoLocal.getEstadisticasFutbol().setEstadisticas(estadisticasTeamHome);
			EquipoFutbol equipoAway = (EquipoFutbol) partido.getVisitante();
			equipoAway.getEstadisticasFutbol().setEstadisticas(estadisticasTeamAway);
			
			// getTeamStats returns null only for a null object, and both objects were checked
			// above, so both lists hold 13 entries and this is true whenever reached.
			boolean statsParsed = (estadisticasTeamAway != null && estadisticasTeamHome != null);

			return statsParsed;
		}

		return false;
	}

	/**
	 * Basketball statistics are not parsed from JSON; this returns false without reading jsonIn or
	 * touching partido.
	 */
	@Override
	public boolean parseEstadisticaBaloncesto(String jsonIn,
			PartidoBaloncesto partido) {
		return false;
	}

	/**
	 * Tennis statistics are not parsed from JSON either; same behaviour as the basketball method.
	 */
	@Override
	public boolean parseEstadisticaTenis(String jsonIn, PartidoTenis partido) {
		return false;
	}

	/**
	 * Builds one Estadistica per statistic for a single team in a fixed order. It is used for both
	 * the home and the away object, whatever the parameter name says.
	 */
	private ArrayList<Estadistica> getTeamStats(JSONObject statsTeamHome) {

		if (statsTeamHome == null) {
			return null;
		}

		// optString returns "" for a missing key, so an absent statistic still produces an entry
		// with an empty value rather than being skipped. For example {"shots":7} gives 13 entries,
		// with only Remates carrying "7".
		ArrayList<Estadistica> estadisticas = new ArrayList<Estadistica>();

		// Posesión
		String posesion = statsTeamHome.optString(POSESION);
		// Duelos ganados
		String duelos = statsTeamHome.optString(DUELOS_GANADOS);
		// Remates
		String remates = statsTeamHome.optString(REMATES);
		// Remates a puerta
		String rematesAPuerta = statsTeamHome.optString(REMATES_A_PUERTA);
		// Corners
		String corners = statsTeamHome.optString(CORNERS);
		// Fuera de juego
		String offside = statsTeamHome.optString(FUERA_JUEGO);
		// Pases completados
		String pases = statsTeamHome.optString(PASES);
		// Balones Perdidos
		String balonesPerdidos = statsTeamHome.optString(BALONES_PERDIDOS);
		// Balones Recuperados
		String balonesRecuperados = statsTeamHome.optString(BALONES_RECUPERADOS);
		// Paradas Portero
		String paradasPortero = statsTeamHome.optString(PARADAS_PORTERO);
		// Faltas cometidas
		String faltasCometidas = statsTeamHome.optString(FALTAS);
		// Tarjetas Amarillas
		String tarjetasAmarillas = statsTeamHome.optString(TARJETAS_AMARILLAS);
		// Tarjetas Rojas
		String tarjetasRojas = statsTeamHome.optString(TARJETAS_ROJAS);

		// Entries follow this fixed order, with red cards added before yellow cards, so Tarjetas
		// Rojas is the twelfth entry and Tarjetas Amarillas the thirteenth.
		estadisticas.add(new Estadistica(ESTADISTICA_POSESION, posesion));
		estadisticas.add(new Estadistica(ESTADISTICA_DUELOS, duelos));
		estadisticas.add(new Estadistica(ESTADISTICA_REMATES, remates));
		estadisticas.add(new Estadistica(ESTADISTICA_REMATES_A_PUERTA,
				rematesAPuerta));
		estadisticas.add(new Estadistica(ESTADISTICA_CORNERS, corners));
		estadisticas
				.add(new Estadistica(ESTADISTICA_FUERA_DE_JUEGO, offside));
		estadisticas.add(new Estadistica(ESTADISTICA_PASES, pases));
		estadisticas.add(new Estadistica(ESTADISTICA_BALONES_PERDIDOS,
				balonesPerdidos));
		estadisticas.add(new Estadistica(ESTADISTICA_BALONES_RECUPERADOS,
				balonesRecuperados));
		estadisticas.add(new Estadistica(ESTADISTICA_PARADAS_PORTERO,
				paradasPortero));
		estadisticas.add(new Estadistica(ESTADISTICA_FALTAS_COMETIDAS,
				faltasCometidas));
		estadisticas.add(new Estadistica(ESTADISTICA_ROJAS, tarjetasRojas));
		estadisticas.add(new Estadistica(ESTADISTICA_AMARILLAS, tarjetasAmarillas));

		// Thirteen entries were just added, so a non-null input never gets the null branch.
		return estadisticas.size() > 0 ? estadisticas : null;
	}
}

/*
 * Turns raw feed text for a live sports event into domain objects. getSportEvent checks a JSON
 * envelope and passes the event object to ParserUtils to build the header model. The two static
 * helpers instead fill an existing PartidoFutbol in place. Statistics always go to the JSON
 * variant of EstadisticasParser and lineups to AlineacionesParser. The class holds no fields, so
 * its methods can be called in any order.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.directos;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.MatchLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.parser.alineaciones.AlineacionesParser;
import com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas.EstadisticasParser;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectosEventParser {

	/**
	 * Método auxiliar para parsear la información de la cabecera del evento de
	 * un deporte en directo
	 * 
	 * @param jsonIn
	 *            : información json que se va a parsear
	 * @return <EventoDeportivo> : Modelo del dominio con la información de la
	 *         cabecera del evento <NULL> en caso de que haya habido algún fallo
	 *         al parsear
	 */
	public static EventoDeportivo getSportEvent(String jsonIn) {

		// Null or empty input returns null before any JSON work, like every other rejection in
		// this method.
		if (TextUtils.isEmpty(jsonIn)) {
			return null;
		}

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonIn);
		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}

		// Only an envelope whose status is exactly "success" is read; for example
		// {"status":"error","data":{...}} falls through to the final null. optString yields "" for
		// a missing key, so a missing status is rejected too.
		String status = jsonObject.optString("status");
		if (!TextUtils.isEmpty(status) && status.equals("success")) {

			JSONObject data = jsonObject.optJSONObject("data");
			if (data == null) {
				return null;
			}

			JSONObject event = data.optJSONObject("event");
			if (event == null) {
				return null;
			}

			String eventoId = event.optString("id");
			String ultimaModificacion = event.optString("lastUpdate");
			String fecha = event.optString("startDate");

			boolean confirmada = event.optBoolean("startDateConfirmed");

			JSONObject deporte = event.optJSONObject("sport");
			// A missing sport object, or an empty sport id (optString gives "" when the key is
			// absent), rejects the whole event, because the id is what is handed on to build the
			// model.
			if (deporte == null) {
				return null;
			}

			String deporteId = deporte.optString("id");
			if (TextUtils.isEmpty(deporteId)) {
				return null;
			}

			JSONObject alternatesNames = deporte
					.optJSONObject("alternateNames");
			String nombreAlternativoDeporte = ParserUtils
					.getAlternateName(alternatesNames);
			String deporteNombre = deporte.optString("name");
			String deporteTipo = deporte.optString("type");

			JSONObject tournament = event.optJSONObject("tournament");
			// A missing tournament object also yields null, even though the event and sport were
			// found.
			if (tournament == null) {
				return null;
			}

			JSONObject tournamentNames = tournament
					.optJSONObject("alternateNames");
			String nombreAlternativoTorneo = ParserUtils
					.getAlternateName(tournamentNames);
			String torneoID = tournament.optString("id");
			String torneoNombre = tournament.optString("name");

			// The returned model comes from ParserUtils, given the sport id and the raw event
			// object.
			return ParserUtils.getEventoDeportivo(deporteId, event);
		}

		return null;
	}

	public static void parseEstadisticasFutbol(String jsonIn,
			PartidoFutbol partido) {

		// Statistics are always read with the JSON parser. Its boolean result is dropped, so a
		// caller cannot tell whether partido was updated.
		EstadisticasParser.TypeService type = EstadisticasParser.TypeService.JSON;
		EstadisticasParser parser = EstadisticasParser.getInstance(type);
		parser.parseEstadisticaFutbol(jsonIn, partido);
	}

	public static void parseAlineacion(String jsonIn, PartidoFutbol partido) {

		AlineacionesParser parser = new AlineacionesParser();
		MatchLineup partidoAlineacion = parser.parseAlineaciones(jsonIn);

		// A null lineup leaves any lineup already set on partido untouched.
		if (partidoAlineacion != null) {
			partido.setAlineacion(partidoAlineacion);
		}
	}
}

/*
 * Reads match statistics from XML with an Android pull parser and stores them on the local and
 * visiting competitors of a football, basketball or tennis match. Each public method scans the
 * whole document for equipoLocal and equipoVisitante start tags. It collects the children of each
 * block through parseEstadistica (one name/value pair) or parseEstadisticaBaloncesto (one player),
 * and assigns the list to the matching side only when it is non-empty. The helpers start on their
 * element's START_TAG and normally return with the parser past its closing tag, which the team
 * loops depend on.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas;

import android.text.TextUtils;
import android.util.Xml;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLEstadisticasParser extends EstadisticasParser {

	/**
	 * Returns false for null or empty input without touching partido. Otherwise it returns true
	 * once the document is read to its end, even when it contains neither team block.
	 */
	@Override
	public boolean parseEstadisticaFutbol(String dataIn, PartidoFutbol partido) {

		boolean resultStatus = false;
		if (TextUtils.isEmpty(dataIn)) {
			return resultStatus;
		}

		StringReader reader = new StringReader(dataIn);

		try {

			XmlPullParser parser = Xml.newPullParser();
			// With namespaces off, getName returns the raw tag names matched below, and require
			// can pass null as the namespace.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(reader);
			String name;
			// Only START_TAG events are dispatched, so team blocks may appear anywhere and in any
			// order. A repeated block is simply assigned again.
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				// Handles different event types of the current event
				name = parser.getName();

				if (TextUtils.equals(name, "equipoLocal")) {

					parser.require(XmlPullParser.START_TAG, null,
							"equipoLocal");
					// Moves to the block's first child so targetName starts on it. In an empty
					// block the first event is its own closing tag, which ends the inner loop at
					// once.
					parser.next();

					String targetName = parser.getName();
					ArrayList<Estadistica> estadisticas = new ArrayList<Estadistica>();

					// Ends on the closing equipoLocal tag. At that END_TAG, targetName takes its
					// name, the branch below stays on it, and the condition then stops
					// the loop. Nothing else ends the loop, so it depends on that closing tag.
					while (!TextUtils.equals(targetName, "equipoLocal")) {

						targetName = parser.getName();
						if (targetName == null
								|| (parser.getEventType() == XmlPullParser.END_TAG)) {
							if (!TextUtils.equals(targetName, "equipoLocal")) {
								parser.next();
							}
							continue;
						}

						// parseEstadistica consumes each estadistica child whole; a child with an
						// empty name or value comes back null and is dropped. Any other element is
						// stepped over one event at a time, so its own children are visited too,
						// and a more deeply nested estadistica still counts.
						if (TextUtils.equals(targetName, "estadistica")) {

							Estadistica estadistica = parseEstadistica(parser);
							if (estadistica != null) {
								estadisticas.add(estadistica);
							}

						} else {
							parser.next();
						}
					}

					// An empty list leaves the team's existing statistics as they were. The local
					// competitor must be an EquipoFutbol for the cast to succeed.
					if (!estadisticas.isEmpty()) {
						EquipoFutbol localEquipo = (EquipoFutbol) partido
								.getLocal();
						localEquipo.getEstadisticasFutbol().setEstadisticas(
								estadisticas);
					}
				} else if (TextUtils.equals(name, "equipoVisitante")) {

					parser.require(XmlPullParser.START_TAG, null,
							"equipoVisitante");
					parser.next();

					String targetName = parser.getName();
					ArrayList<Estadistica> estadisticas = new ArrayList<Estadistica>();

					while (!TextUtils.equals(targetName, "equipoVisitante")) {

						targetName = parser.getName();
						if (targetName == null
								|| (parser.getEventType() == XmlPullParser.END_TAG)) {
							// Here the parser also advances on the closing equipoVisitante tag.
							// The loop still ends, because targetName holds that name from before
							// the advance.
							parser.next();
							continue;
						}

						if (TextUtils.equals(targetName, "estadistica")) {

							Estadistica estadistica = parseEstadistica(parser);
							if (estadistica != null) {
								estadisticas.add(estadistica);
							}

						} else {
							parser.next();
						}
					}

					if (!estadisticas.isEmpty()) {
						EquipoFutbol visitanteEquipo = (EquipoFutbol) partido
								.getVisitante();
						visitanteEquipo.getEstadisticasFutbol()
								.setEstadisticas(estadisticas);
					}
				} else {
					continue;
				}
			}

			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached only when the whole document was read without an XmlPullParserException or
			// IOException. Statistics assigned before such an exception stay on partido while the
			// method returns false.
			resultStatus = true;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resultStatus;
	}

	/**
	 * Runs the same scan as the football method, but each team block holds jugador elements that
	 * become JugadorBaloncesto objects. The lists go to EquipoBaloncesto competitors through
	 * setJugadores.
	 */
	@Override
	public boolean parseEstadisticaBaloncesto(String dataIn, PartidoBaloncesto partido) {

		boolean resultStatus = false;
		if (TextUtils.isEmpty(dataIn)) {
			return resultStatus;
		}

		StringReader reader = new StringReader(dataIn);

		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(reader);
			String name;
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				// Handles different event types of the current event
				name = parser.getName();

				if (TextUtils.equals(name, "equipoLocal")) {

					parser.require(XmlPullParser.START_TAG, null,
							"equipoLocal");
					parser.next();

					String targetName = parser.getName();
					ArrayList<JugadorBaloncesto> jugadores = new ArrayList<JugadorBaloncesto>();

					while (!TextUtils.equals(targetName, "equipoLocal")) {

						targetName = parser.getName();
						if (targetName == null
								|| (parser.getEventType() == XmlPullParser.END_TAG)) {
							if (!TextUtils.equals(targetName, "equipoLocal")) {
								parser.next();
							}
							continue;
						}

						// A player whose nombre is missing comes back null and is not added; any
						// other child element is skipped one event at a time.
						if (TextUtils.equals(targetName, "jugador")) {

							JugadorBaloncesto jugador = parseEstadisticaBaloncesto(parser);
							if (jugador != null) {
								jugadores.add(jugador);
							}

						} else {
							parser.next();
						}
					}

					// Only a block with at least one named player is stored, and the local
					// competitor must be an EquipoBaloncesto.
					if (!jugadores.isEmpty()) {
						EquipoBaloncesto localEquipo = (EquipoBaloncesto) partido
								.getLocal();
						localEquipo.setJugadores(jugadores);
					}
				} else if (TextUtils.equals(name, "equipoVisitante")) {

					parser.require(XmlPullParser.START_TAG, null,
							"equipoVisitante");
					parser.next();
					String targetName = parser.getName();
					ArrayList<JugadorBaloncesto> jugadores = new ArrayList<JugadorBaloncesto>();
					while (!TextUtils.equals(targetName, "equipoVisitante")) {
						targetName = parser.getName();
						if (targetName == null
								|| (parser.getEventType() == XmlPullParser.END_TAG)) {
							parser.next();
							continue;
						}
						if (TextUtils.equals(targetName, "jugador")) {

							JugadorBaloncesto jugador = parseEstadisticaBaloncesto(parser);
							if (jugador != null) {
								jugadores.add(jugador);
							}
						} else {
							parser.next();
						}
					}
					if (!jugadores.isEmpty()) {
						EquipoBaloncesto visitanteEquipo = (EquipoBaloncesto) partido
								.getVisitante();
						visitanteEquipo.setJugadores(jugadores);
					}
				} else {
					continue;
				}
			}
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			resultStatus = true;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resultStatus;
	}

	/**
	 * Runs the same scan as the football method with estadistica records. Both sides are cast to
	 * JugadorTenis and receive the lists in their tennis statistics, although the XML blocks are
	 * still named equipoLocal and equipoVisitante.
	 */
	@Override
	public boolean parseEstadisticaTenis(String dataIn, PartidoTenis partido) {

		boolean resultStatus = false;
		if (TextUtils.isEmpty(dataIn)) {
			return resultStatus;
		}

		StringReader reader = new StringReader(dataIn);

		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(reader);
			String name;
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				// Handles different event types of the current event
				name = parser.getName();

				if (TextUtils.equals(name, "equipoLocal")) {

					parser.require(XmlPullParser.START_TAG, null,
							"equipoLocal");
					parser.next();

					String targetName = parser.getName();
					ArrayList<Estadistica> estadisticas = new ArrayList<Estadistica>();

					while (!TextUtils.equals(targetName, "equipoLocal")) {

						targetName = parser.getName();
						if (targetName == null
								|| (parser.getEventType() == XmlPullParser.END_TAG)) {
							if (!TextUtils.equals(targetName, "equipoLocal")) {
								parser.next();
							}
							continue;
						}

						if (TextUtils.equals(targetName, "estadistica")) {

							Estadistica estadistica = parseEstadistica(parser);
							if (estadistica != null) {
								estadisticas.add(estadistica);
							}

						} else {
							parser.next();
						}
					}

					// The local competitor must be a JugadorTenis; an empty list leaves its
					// statistics unchanged.
					if (!estadisticas.isEmpty()) {
						JugadorTenis localEquipo = (JugadorTenis) partido
								.getLocal();
						localEquipo.getEstadisticasTenis().setEstadisticas(
								estadisticas);
					}
				} else if (TextUtils.equals(name, "equipoVisitante")) {

					parser.require(XmlPullParser.START_TAG, null,
							"equipoVisitante");
					parser.next();
					String targetName = parser.getName();
					ArrayList<Estadistica> estadisticas = new ArrayList<Estadistica>();
					while (!TextUtils.equals(targetName, "equipoVisitante")) {
						targetName = parser.getName();
						if (targetName == null
								|| (parser.getEventType() == XmlPullParser.END_TAG)) {
							parser.next();
							continue;
						}
						if (TextUtils.equals(targetName, "estadistica")) {

							Estadistica estadistica = parseEstadistica(parser);
							if (estadistica != null) {
								estadisticas.add(estadistica);
							}
						} else {

							parser.next();
						}
					}

					if (!estadisticas.isEmpty()) {
						JugadorTenis visitanteEquipo = (JugadorTenis) partido
								.getVisitante();
						visitanteEquipo.getEstadisticasTenis().setEstadisticas(
								estadisticas);
					}
				} else {
					continue;
				}
			}
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			resultStatus = true;

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultStatus;
	}

	/**
	 * Reads one estadistica element with nombre and valor children. The parser must be on its
	 * START_TAG; otherwise require throws, and the caught exception makes this return null.
	 */
	private Estadistica parseEstadistica(XmlPullParser parser) {

		Estadistica estadistica = null;
		try {
			parser.require(XmlPullParser.START_TAG, null, "estadistica");
			// Defaults: a record with no valor child keeps "0" and is still returned if it has a
			// name, while a record whose name stays empty is dropped.
			String nombre = "";
			String valor = "0";
			parser.next();
			// Stops at the first event named estadistica, normally the closing tag. Progress
			// inside the loop depends on readCDataText moving the parser forward; every other
			// event, including end tags and text, is skipped one step at a time.
			while (!TextUtils.equals(parser.getName(), "estadistica")) {

				String name = parser.getName();
				if (name != null
						&& parser.getEventType() != XmlPullParser.END_TAG) {
					if (TextUtils.equals(name, "nombre")) {
						nombre = ParserUtils.readCDataText(parser);

					} else if (TextUtils.equals(name, "valor")) {

						valor = ParserUtils.readCDataText(parser);
					} else {
						parser.next();
					}
				} else {
					parser.next();
				}
			}
			// Steps past the closing estadistica tag so the caller's loop resumes on the following
			// event.
			parser.next();

			// A record whose name or value ended up empty is discarded, and the method returns
			// null.
			if (!TextUtils.isEmpty(nombre) && !TextUtils.isEmpty(valor)) {
				estadistica = new Estadistica(nombre, valor);
			}
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return estadistica;
	}

	/**
	 * Collects the children of one jugador element into a map keyed by tag name and builds the
	 * player from it. Unknown children are skipped one event at a time, and the loop stops at the
	 * closing jugador tag.
	 */
	private JugadorBaloncesto parseEstadisticaBaloncesto(XmlPullParser parser) {

		JugadorBaloncesto jugador = null;
		HashMap<String, Object> datos = new HashMap<String, Object>();
		try {
			parser.require(XmlPullParser.START_TAG, null, "jugador");

			parser.next();
			while (!TextUtils.equals(parser.getName(), "jugador")) {

				String name = parser.getName();
				if (name != null
						&& parser.getEventType() != XmlPullParser.END_TAG) {

					// Children are read by kind: free text stays a String, counters become Integer
					// and the two flags become Boolean, so each value's type depends on its tag
					// name.
					switch (name) {

					case "nombre":
					case "demarcacion":
					case "tiempoJugado":
					case "mediaTiro1":
					case "mediaTiro2":
					case "mediaTiro3":
						datos.put(name, ParserUtils.readCDataText(parser));
						break;
					case "dorsal":
					case "puntos":
					case "tiro1OK":
					case "tiro1KO":
					case "tiro2OK":
					case "tiro2KO":
					case "tiro3OK":
					case "tiro3KO":
					case "rebotes":
					case "asistencias":
					case "robos":
					case "tapones":
					case "perdidasBalon":
					case "faltasCometidas":
						// A counter is stored only when its text is all digits: "12" becomes 12,
						// while "", "-3" or "1.5" leave the key out. A digit string beyond the int
						// range makes parseInt throw NumberFormatException, which neither catch
						// below handles.
						String dato = ParserUtils.readCDataText(parser);
						if (!TextUtils.isEmpty(dato)
								&& TextUtils.isDigitsOnly(dato)) {
							datos.put(name, Integer.parseInt(dato));
						}
						break;
					case "jugando":
					case "cincoInicial": {
						// A flag is true only for the exact text "1"; "0", "true" or an empty
						// value all store false.
						boolean bool = TextUtils.equals("1",
								ParserUtils.readCDataText(parser));
						datos.put(name, bool);
						break;
					}
					default:
						parser.next();
						break;
					}
				} else {
					parser.next();
				}
			}
			parser.next();
			// A player without a nombre child yields null, though the parser has already moved
			// past the closing jugador tag.
			if (!datos.containsKey("nombre")) {
				return jugador;
			}
			String nombre = (String) datos.get("nombre");
			// The name goes to the constructor, and the whole map, name included, is then passed
			// to completaCompetidor.
			jugador = new JugadorBaloncesto("", nombre);
			jugador.completaCompetidor(datos);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jugador;
	}
}

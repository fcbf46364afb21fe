package com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;

/**
 * Base for per-format statistics parsers. getInstance picks the format, and each method fills the
 * given match in place and reports whether it succeeded.
 */
public abstract class EstadisticasParser {

	// Tipos de estadisticas
	public final static String ESTADISTICA_POSESION = "Posesión";
	/**
	 * These display names become the names stored in each Estadistica built by the JSON parser, so
	 * editing one changes the label of that statistic.
	 */
	public final static String ESTADISTICA_DUELOS = "Duelos ganados";
	public final static String ESTADISTICA_REMATES = "Remates";
	public final static String ESTADISTICA_REMATES_A_PUERTA = "Remates a Puerta";
	public final static String ESTADISTICA_CORNERS = "Corners";
	public final static String ESTADISTICA_FUERA_DE_JUEGO = "Fuera de juego";
	public final static String ESTADISTICA_PASES = "Pases";
	public final static String ESTADISTICA_BALONES_PERDIDOS = "Balones Perdidos";
	public final static String ESTADISTICA_BALONES_RECUPERADOS = "Balones Recuperados";
	public final static String ESTADISTICA_PARADAS_PORTERO = "Paradas Portero";
	public final static String ESTADISTICA_FALTAS_COMETIDAS = "Faltas Cometidas";
	public final static String ESTADISTICA_ROJAS = "Tarjetas Rojas";
	public final static String ESTADISTICA_AMARILLAS = "Tarjetas Amarillas";
	

	// Tipos de servicio
	public enum TypeService {
		/**
		 * getValue exposes these numbers: JSON is 0 and XML is 1.
		 */
		JSON(0), XML(1);

		private int value;

		private TypeService(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Método abstracto para parsear las estadísticas de un partido de fútbol
	 * 
	 * @param dataIn
	 *            : información que se va a parsear
	 * @param partido
	 *            : partido en el que se guardan las estadísticas
	 * @return true si se han parseado las estadísticas, false en caso de
	 *         fallo
	 */
	public abstract boolean parseEstadisticaFutbol(String dataIn, PartidoFutbol partido);

	/**
	 * Método abstracto para parsear las estadísticas de un partido de
	 * baloncesto
	 * 
	 * @param dataIn
	 *            : información que se va a parsear
	 * @param partido
	 *            : partido en el que se guardan las estadísticas
	 * @return true si se han parseado las estadísticas, false en caso de
	 *         fallo
	 */
	public abstract boolean parseEstadisticaBaloncesto(String dataIn,
			PartidoBaloncesto partido);

	/**
	 * Método abstracto para parsear las estadísticas de un partido de tenis
	 * 
	 * @param dataIn
	 *            : información que se va a parsear
	 * @param partido
	 *            : partido en el que se guardan las estadísticas
	 * @return true si se han parseado las estadísticas, false en caso de
	 *         fallo
	 */
	public abstract boolean parseEstadisticaTenis(String dataIn, PartidoTenis partido);

	/**
	 * Returns a new parser on every call. XML and any other value fall through to the XML parser;
	 * a null service makes the enum switch throw NullPointerException.
	 */
	public static EstadisticasParser getInstance(TypeService service) {

		switch (service) {
		case JSON:
			return new JSONEstadisticasParser();

		case XML:
		default:
			return new XMLEstadisticasParser();
		}
	}
}

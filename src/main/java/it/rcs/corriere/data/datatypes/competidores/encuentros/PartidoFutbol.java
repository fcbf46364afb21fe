/*
 * Extends a match with football data: statistics and line-up URLs, the stadium and two lists of
 * goals, one per side. completaEvento first lets Encuentro apply its keys, then reads its own,
 * sets crests on the two competitors and turns each goal map under "goles" into a Gol placed by
 * team id. The parcel carries these fields after the Encuentro data, with the goals written as
 * typed lists and rebuilt through Gol.CREATOR.
 */
package it.rcs.corriere.data.datatypes.competidores.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import it.rcs.corriere.data.datatypes.competidores.encuentros.puntos.Gol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;

import java.util.ArrayList;
import java.util.HashMap;

public class PartidoFutbol extends Encuentro implements Parcelable
{
	// Objetos miembros
	protected String estadisticasUrl;
	protected String alineacionesUrl;
	protected String estadio;

	/**
	 * These start empty so completaEvento can append goals right after construction.
	 */
	protected ArrayList<Gol> golesLocal = new ArrayList<>();
	protected ArrayList<Gol> golesVisitante = new ArrayList<>();

	// Constantes
	public static final String ESTADISTICAS		= "estadisticas";
	public static final String ALINEACIONES = "alineaciones";
	public static final String ESTADIO = "estadio";
	/**
	 * Same key as ENLACE_DIRECTO, so one "enlaceDirecto" value ends up both in the inherited url,
	 * set by Encuentro, and in urlWeb.
	 */
	public static final String URL_WEB = "enlaceDirecto";
	public static final String CANAL_TV = "tv";
	public static final String ESCUDO_LOCAL="escudoLocal";
	public static final String ESCUDO_VISITANTE="escudoVisitante";
	public static final String GOLES = "goles";

	public static final String GOL = "gol";
	public PartidoFutbol(String id, EquipoFutbol local, EquipoFutbol visitante) {
		super(id, local, visitante);
	}

	public PartidoFutbol(Parcel parcel) {
		super(parcel);
		estadisticasUrl = parcel.readString();
		alineacionesUrl = parcel.readString();
		estadio = parcel.readString();
		// createTypedArrayList builds new lists that replace the initial empty ones; a list
		// written as null comes back as null.
		golesLocal = parcel.createTypedArrayList(Gol.CREATOR);
		golesVisitante = parcel.createTypedArrayList(Gol.CREATOR);
	}

	/* Getters y Setters */
	@Override
	public String 			getUrl()							{  return url;  		}
	@Override
	public void 				setUrl(String url)		{  this.url = url;  	}


	public String 		getEstadisticasUrl()						{  return estadisticasUrl;  		}
	public void 				setEstadisticasUrl(String url)			{  this.estadisticasUrl = url;  	}

	public String 		getAlineacionesUrl()						{  return alineacionesUrl;  		}
	public void 				setAlineacionesUrl(String url)			{  this.alineacionesUrl = url;  	}

	public String			getEstadio()								{  return estadio;  				}
	public void				setEstadio(String estadio)						{  this.estadio = estadio;  		}

	public ArrayList<Gol>	getGolesLocal() { return golesLocal; }
	public void				setGolesLocal(ArrayList<Gol> golesLocal) { this.golesLocal = golesLocal; }

	public ArrayList<Gol>	getGolesVisitante() { return golesVisitante; }
	public void				setGolesVisitante(ArrayList<Gol> golesVisitante) { this.golesVisitante = golesVisitante; }

	// Parcelable
	public static final Creator<PartidoFutbol> CREATOR
			= new Creator<PartidoFutbol>() {
		public PartidoFutbol createFromParcel(Parcel in) {
			return new PartidoFutbol(in);
		}

		public PartidoFutbol[] newArray(int size) {
			return new PartidoFutbol[size];
		}
	};

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);

		parcel.writeString(estadisticasUrl);
		parcel.writeString(alineacionesUrl);
		parcel.writeString(estadio);
		parcel.writeTypedList(golesLocal);
		parcel.writeTypedList(golesVisitante);
	}

	@Override
	public boolean equals(Object o) {
		// Equal when it is the same object, or when o is a PartidoFutbol with the same statistics
		// URL, line-up URL and stadium and with equal goal lists. A null goal list on this side
		// makes any distinct object unequal. ArrayList.equals compares goals pairwise in order, so
		// the same goals listed in another order do not match.
		return !(this != o && (!(o instanceof PartidoFutbol) || !TextUtils.equals(this.estadisticasUrl, ((PartidoFutbol) o).getEstadisticasUrl()) || !TextUtils.equals(this.alineacionesUrl, ((PartidoFutbol) o).getAlineacionesUrl()) || !TextUtils.equals(this.estadio, ((PartidoFutbol) o).getEstadio()) || golesLocal == null || !golesLocal.equals(((PartidoFutbol) o).getGolesLocal()) || golesVisitante == null || !golesVisitante.equals(((PartidoFutbol) o).getGolesVisitante())));
	}

	@Override
	public PartidoFutbol completaEvento(HashMap<String, Object> info) {
		super.completaEvento(info);

		// Estadisticas futbol
		if (info.containsKey(ESTADISTICAS))
			estadisticasUrl = (String) info.get(ESTADISTICAS);
		if (info.containsKey(ALINEACIONES))
			alineacionesUrl = (String) info.get(ALINEACIONES);
		if (info.containsKey(ESTADIO))
			estadio = (String) info.get(ESTADIO);
		if (info.containsKey(URL_WEB))
			urlWeb = (String) info.get(URL_WEB);
		//escudos
		if (info.containsKey(ESCUDO_LOCAL))
			local.setImageUrl((String) info.get(ESCUDO_LOCAL));
		// Both crest keys write into the competitors, which must be non-null when these keys are
		// present.
		if (info.containsKey(ESCUDO_VISITANTE))
			visitante.setImageUrl((String) info.get(ESCUDO_VISITANTE));


		if (info.containsKey(GOLES)) {
			// The value must be a list of maps, or a ClassCastException follows; a null value is
			// passed over by the check below.
			ArrayList<HashMap<String, Object>> glsList = (ArrayList<HashMap<String, Object>>) info.get(GOLES);
			if (glsList != null) {
				for (HashMap<String, Object> golInfo : glsList) {
					// An entry without an "id" is skipped entirely; "minuto" and "parte" must hold
					// Integer values.
					String golId;
					if (golInfo.containsKey("id"))
						golId = (String)golInfo.get("id");
					else
						continue;

					Gol gol = new Gol(golId);
					if (golInfo.containsKey("jugador"))
						gol.setJugadorNombre((String) golInfo.get("jugador"));
					if (golInfo.containsKey("minuto"))
						gol.setMinuto((int) golInfo.get("minuto"));
					if (golInfo.containsKey("parte"))
						gol.setParte((int) golInfo.get("parte"));
					if (golInfo.containsKey("resultadoparcial"))
						gol.setResultadoParcial((String) golInfo.get("resultadoparcial"));

					// A goal is kept only when "equipo" matches the id of local or visitante, so
					// an entry with no "equipo" key or an unknown id is dropped. Goals are
					// appended to the current lists in feed order.
					if (golInfo.containsKey("equipo")) {
						String equipo = (String)golInfo.get("equipo");
						if (TextUtils.equals(equipo, local.getId()))
							golesLocal.add(gol);
						else if (TextUtils.equals(equipo, visitante.getId()))
							golesVisitante.add(gol);
					}
				}
			}
		}
		return this;

	}
}

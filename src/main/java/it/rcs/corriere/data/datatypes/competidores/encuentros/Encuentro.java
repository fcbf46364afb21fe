/*
 * Holds one match between a home and an away competitor on top of the inherited sporting-event
 * data: scores as strings, referee, TV channel, a preview/report status int and the competition.
 * Fields arrive in two ways. completaEvento copies only the keys present in a feed map and returns
 * this. The Parcel constructor reads back exactly what writeToParcel wrote. equals compares the
 * match fields and also the two competitors and the competition by value. The subclasses in this
 * package call super first in each of these methods, so their own data follows this class's data
 * in a parcel and is applied after it in completaEvento.
 */
package it.rcs.corriere.data.datatypes.competidores.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import it.rcs.corriere.data.datatypes.competiciones.Competicion;
import it.rcs.corriere.data.datatypes.competiciones.EventoDeportivo;
import it.rcs.corriere.data.datatypes.competiciones.Fase;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Jornada;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

import java.util.HashMap;

public class Encuentro extends EventoDeportivo implements Parcelable {

	// Objetos miembros
	protected String	resultadoLocal;
	protected String	resultadoVisitante;
	protected String	arbitro;
	protected String	canalTv;

	/**
	 * Set from the "previacronica" key; it stays 0 until set and is parcelled as a plain int.
	 */
	protected int		estadoCronicaPrevia;

	protected Competidor 	local;
	protected Competidor 	visitante;
	protected Competicion	competicion;

	// Tipo
	private String classname;

	// Constantes
	// Campos
	public static final String CANAL_TV	= "tv";
	/**
	 * This key feeds the inherited url field, not a field declared in this class.
	 */
	public static final String ENLACE_DIRECTO = "enlaceDirecto";

	public static final String EQUIPO_LOCAL	= "equipolocal";
	public static final String EQUIPO_VISITANTE	= "equipovisitante";

	public static final String RESULTADO_LOCAL	= "resultadolocal";
	public static final String RESULTADO_VISITANTE	= "resultadovisitante";

	public static final String ARBITRO	= "arbitro";
	public static final String PREVIA_CRONICA = "previacronica";

	/**
	 * Scores, referee, channel and competition stay null until completaEvento or a setter fills
	 * them.
	 */
	public Encuentro(String id, Competidor local, Competidor visitante) {
		super(id);
		this.local = local;
		this.visitante = visitante;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, after the superclass part;
	 * changing one side without the other shifts every later value. The competitors are read with
	 * Competidor's class loader so that the concrete class recorded by writeParcelable can be
	 * loaded and rebuilt.
	 */
	protected Encuentro(Parcel parcel) {
		super(parcel);

		resultadoLocal = parcel.readString();
		resultadoVisitante = parcel.readString();
		arbitro = parcel.readString();
		canalTv = parcel.readString();
		estadoCronicaPrevia = parcel.readInt();

		classname = parcel.readString();
		competicion = parcel.readParcelable(Competicion.class.getClassLoader());

		local = parcel.readParcelable(Competidor.class.getClassLoader());
		visitante = parcel.readParcelable(Competidor.class.getClassLoader());
	}

	/* Getters y Setters */
	public int 			getEstadoCronicaPrevia()		{  return estadoCronicaPrevia;  	}
	public void 			setEstadoCronicaPrevia(int previaCronica)	{  this.estadoCronicaPrevia = previaCronica;  	}

	public String			getResultadoLocal()			{  return resultadoLocal;  				}
	public void				setResultadoLocal(String resultado)		{  this.resultadoLocal = resultado;  	}

	public String			getResultadoVisitante()			{  return resultadoVisitante;  				}
	public void				setResultadoVisitante(String resultado)		{  this.resultadoVisitante = resultado;  	}

	public String getArbitro() {
		return arbitro;
	}

	public void setArbitro(String arbitro) {
		this.arbitro = arbitro;
	}

	public String 			getCanalTv()					{  return canalTv;  					}
	public void				setCanalTv(String canaltv)		{  this.canalTv = canaltv;  			}

	public Competidor getLocal() {
		return local;
	}

	public void setLocal(Competidor local) {
		this.local = local;
	}

	public Competidor getVisitante() {
		return visitante;
	}

	public void setVisitante(Competidor visitante) {
		this.visitante = visitante;
	}

	public Competicion getCompeticion() {
		return competicion;
	}

	public void setCompeticion(Competicion competicion) {
		this.competicion = competicion;
	}

	// Parcelable
	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Superclass data goes first because the Parcel constructor chain consumes it first.
		super.writeToParcel(parcel, flags);

		parcel.writeString(resultadoLocal);
		parcel.writeString(resultadoVisitante);
		parcel.writeString(arbitro);
		parcel.writeString(canalTv);
		parcel.writeInt(estadoCronicaPrevia);

		parcel.writeString(classname);
		parcel.writeParcelable(competicion, flags);

		parcel.writeParcelable(local, flags);
		parcel.writeParcelable(visitante, flags);
	}

	/**
	 * Android looks up this static field to rebuild an Encuentro from a parcel; each subclass
	 * declares its own so it comes back as its own type with its extra fields.
	 */
	public static final Parcelable.Creator<Encuentro> CREATOR
			= new Parcelable.Creator<Encuentro>() {
		public Encuentro createFromParcel(Parcel in) {
			return new Encuentro(in);
		}

		public Encuentro[] newArray(int size) {
			return new Encuentro[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Encuentro)) return false;
		// TextUtils.equals treats two nulls as equal, so a score missing on both sides still
		// matches.
		if (!TextUtils.equals(this.resultadoLocal, ((Encuentro) o).getResultadoLocal())) return false;
		if (!TextUtils.equals(this.resultadoVisitante, ((Encuentro) o).getResultadoVisitante())) return false;
		if (!TextUtils.equals(this.arbitro, ((Encuentro) o).getArbitro())) return false;
		if (!TextUtils.equals(this.canalTv, ((Encuentro) o).getCanalTv())) return false;
		if (this.estadoCronicaPrevia != ((Encuentro) o).getEstadoCronicaPrevia()) return false;

		// Two nulls count as equal, while one null, or two objects whose equals returns false,
		// makes the matches differ. For example, with local null here and non-null in o, the first
		// clause is true and this.local == null is true, so the method returns false.
		if((this.local != null || ((Encuentro) o).getLocal() != null) && (this.local == null || !this.local.equals(((Encuentro) o).getLocal()))) return false; // solo si son NULLs los 2 se evita el equals()
		if((this.visitante != null || ((Encuentro) o).getVisitante() != null) && (this.visitante == null || !this.visitante.equals(((Encuentro) o).getVisitante()))) return false; // solo si son NULLs los 2 se evita el equals()
		return (this.competicion == null && ((Encuentro) o).getCompeticion() == null) || (this.competicion != null && this.competicion.equals(((Encuentro) o).getCompeticion())); // solo si son NULLs los 2 se evita el equals()
	}

	@Override
	public Encuentro completaEvento(HashMap<String, Object> info) {
		super.completaEvento(info);

		// resultado local
		if (info.containsKey(RESULTADO_LOCAL))
			resultadoLocal = (String) info.get(RESULTADO_LOCAL);

		// resultado visitante
		if (info.containsKey(RESULTADO_VISITANTE))
			resultadoVisitante = (String) info.get(RESULTADO_VISITANTE);

		// arbitro
		if (info.containsKey(ARBITRO))
			arbitro = (String) info.get(ARBITRO);

		// Indicador de previa/crónica
		if (info.containsKey(PREVIA_CRONICA))
			estadoCronicaPrevia = (int) info.get(PREVIA_CRONICA);

		// canal de tv
		if (info.containsKey(CANAL_TV))
			canalTv = (String) info.get(CANAL_TV);

		// competicion
		if (info.containsKey("competicion")) {
			// Group, matchday, phase and season are applied to the competition just stored, so
			// they are ignored when there is no "competicion" key. A "competicion" key mapped to
			// null makes any of these setters throw.
			competicion = (Competicion) info.get("competicion");
			if (info.containsKey("grupo"))
				competicion.setGrupo((Grupo)info.get("grupo"));
			if (info.containsKey("jornada"))
				competicion.setJornada((Jornada)info.get("jornada"));
			if (info.containsKey("fase"))
				competicion.setFase((Fase)info.get("fase"));
			if (info.containsKey("temporada"))
				competicion.setTemporada((String)info.get("temporada"));
		}

		// Url
		if (info.containsKey(ENLACE_DIRECTO))
			url = (String) info.get(ENLACE_DIRECTO);

		// Returning this lets each subclass override call super and keep filling the same object.
		return this;
	}
}

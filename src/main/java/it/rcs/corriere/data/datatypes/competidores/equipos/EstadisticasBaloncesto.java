/*
 * Holds one basketball team's statistics and lets Android pass them between components inside a
 * Parcel. EquipoBaloncesto.completaCompetidor fills the standings values as strings through the
 * setters, using the key constants below. The per-game counters are ints that start at 0.
 * writeToParcel and the Parcel constructor must walk the fields in exactly the same order. CREATOR
 * is what Parcel.readParcelable uses to rebuild an instance, as EquipoBaloncesto does when it
 * unpacks its own statistics.
 */
package it.rcs.corriere.data.datatypes.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

public class EstadisticasBaloncesto implements Parcelable
{
	/**
	 * Keys into the field map passed to EquipoBaloncesto.completaCompetidor, where each key that
	 * is present is copied into the matching string field below. EquipoFutbol reads the same
	 * literal key strings from its own map.
	 */
	public static final String PUESTO			="rank";
	public static final String JUGADOS			="played";
	public static final String GANADOS			="won";
	public static final String PERDIDOS			="lost";
	public static final String GOLES_METIDOS	="goals_scored";
	public static final String GOLES_ENCAJADOS	="goals_conceded";
	public static final String EQUIPO_LOCAL		="equipoLocal";
	public static final String EQUIPO_VISITANTE	="equipoVisitante";

	/**
	 * The standings strings stay null until a setter runs, because nothing initialises them. The
	 * Parcel round trip writes a null string so that it reads back as null.
	 */
	protected String puesto;
	protected String jugados;
	protected String ganados;
	protected String perdidos;
	protected String empates;
	protected String golesMetidos;
	protected String golesEncajados;

	/**
	 * The counters start at 0, so an instance built with the no-argument constructor parcels as
	 * zeros even if no setter was ever called.
	 */
	protected int puntos					=0;
	protected int tirosLibresAcertados		=0;
	protected int tirosLibresIntentados		=0;
	/**
	 * Each shot-type average is a separate string with its own setter. Nothing in this class
	 * derives it from the made and attempted counts, so changing a count leaves the average as it
	 * was.
	 */
	protected String mediaTirosLibres;
	protected int tirosDeDosAcertados		=0;
	protected int tirosDeDosIntentados		=0;
	protected String mediaTirosDeDos;
	protected int tirosDeTresAcertados		=0;
	protected int tirosDeTresIntentados		=0;
	protected String mediaTirosDeTres;
	protected int rebotes					=0;
	protected int asistencias				=0;
	protected int robos						=0;
	protected int tapones					=0;
	protected int perdidas					=0;
	protected int faltas					=0;

	/**
	 * Used by the field initializer in EquipoBaloncesto. It leaves the strings null and the
	 * counters at 0.
	 */
	public EstadisticasBaloncesto() {}

	/**
	 * Reads back what writeToParcel wrote, in the same sequence: seven strings first, then points,
	 * then made, attempted and average for each shot type, then the remaining counters. Adding or
	 * moving a field here without the same change in writeToParcel shifts every later read onto
	 * the wrong value.
	 */
	protected EstadisticasBaloncesto(Parcel in)
	{
		puesto					= in.readString();
		jugados					= in.readString();
		ganados					= in.readString();
		perdidos				= in.readString();
		empates					= in.readString();
		golesMetidos			= in.readString();
		golesEncajados			= in.readString();

		puntos					= in.readInt();
		tirosLibresAcertados	= in.readInt();
		tirosLibresIntentados	= in.readInt();
		mediaTirosLibres		= in.readString();
		tirosDeDosAcertados		= in.readInt();
		tirosDeDosIntentados	= in.readInt();
		mediaTirosDeDos			= in.readString();
		tirosDeTresAcertados	= in.readInt();
		tirosDeTresIntentados	= in.readInt();
		mediaTirosDeTres		= in.readString();
		rebotes					= in.readInt();
		asistencias				= in.readInt();
		robos					= in.readInt();
		tapones					= in.readInt();
		perdidas				= in.readInt();
		faltas					= in.readInt();
	}

	public int getPuntos()
	{
		return puntos;
	}

	public void setPuntos(int puntos)
	{
		this.puntos = puntos;
	}

	public String getPuesto()
	{
		return puesto;
	}

	public void setPuesto(String puesto)
	{
		this.puesto = puesto;
	}

	public String getJugados()
	{
		return jugados;
	}

	public void setJugados(String jugados)
	{
		this.jugados = jugados;
	}

	public String getGanados()
	{
		return ganados;
	}

	public void setGanados(String ganados)
	{
		this.ganados = ganados;
	}

	public String getPerdidos()
	{
		return perdidos;
	}

	public void setPerdidos(String perdidos)
	{
		this.perdidos = perdidos;
	}

	public String getEmpates()
	{
		return empates;
	}

	public void setEmpates(String empates)
	{
		this.empates = empates;
	}

	public String getGolesMetidos()
	{
		return golesMetidos;
	}

	public void setGolesMetidos(String golesMetidos)
	{
		this.golesMetidos = golesMetidos;
	}

	public String getGolesEncajados()
	{
		return golesEncajados;
	}

	public void setGolesEncajados(String golesEncajados)
	{
		this.golesEncajados = golesEncajados;
	}

	public int getTirosLibresAcertados()
	{
		return tirosLibresAcertados;
	}

	public void setTirosLibresAcertados(int tirosLibresAcertados)
	{
		this.tirosLibresAcertados = tirosLibresAcertados;
	}

	public int getTirosLibresIntentados()
	{
		return tirosLibresIntentados;
	}

	public void setTirosLibresIntentados(int tirosLibresIntentados)
	{
		this.tirosLibresIntentados = tirosLibresIntentados;
	}

	public String getMediaTirosLibres()
	{
		return mediaTirosLibres;
	}

	public void setMediaTirosLibres(String mediaTirosLibres)
	{
		this.mediaTirosLibres = mediaTirosLibres;
	}

	public int getTirosDeDosAcertados()
	{
		return tirosDeDosAcertados;
	}

	public void setTirosDeDosAcertados(int tirosDeDosAcertados)
	{
		this.tirosDeDosAcertados = tirosDeDosAcertados;
	}

	public int getTirosDeDosIntentados()
	{
		return tirosDeDosIntentados;
	}

	public void setTirosDeDosIntentados(int tirosDeDosIntentados)
	{
		this.tirosDeDosIntentados = tirosDeDosIntentados;
	}

	public String getMediaTirosDeDos()
	{
		return mediaTirosDeDos;
	}

	public void setMediaTirosDeDos(String mediaTirosDeDos)
	{
		this.mediaTirosDeDos = mediaTirosDeDos;
	}

	public int getTirosDeTresAcertados()
	{
		return tirosDeTresAcertados;
	}

	public void setTirosDeTresAcertados(int tirosDeTresAcertados)
	{
		this.tirosDeTresAcertados = tirosDeTresAcertados;
	}

	public int getTirosDeTresIntentados()
	{
		return tirosDeTresIntentados;
	}

	public void setTirosDeTresIntentados(int tirosDeTresIntentados)
	{
		this.tirosDeTresIntentados = tirosDeTresIntentados;
	}

	public String getMediaTirosDeTres()
	{
		return mediaTirosDeTres;
	}

	public void setMediaTirosDeTres(String mediaTirosDeTres)
	{
		this.mediaTirosDeTres = mediaTirosDeTres;
	}

	public int getRebotes()
	{
		return rebotes;
	}

	public void setRebotes(int rebotes)
	{
		this.rebotes = rebotes;
	}

	public int getAsistencias()
	{
		return asistencias;
	}

	public void setAsistencias(int asistencias)
	{
		this.asistencias = asistencias;
	}

	public int getRobos()
	{
		return robos;
	}

	public void setRobos(int robos)
	{
		this.robos = robos;
	}

	public int getTapones()
	{
		return tapones;
	}

	public void setTapones(int tapones)
	{
		this.tapones = tapones;
	}

	public int getPerdidas()
	{
		return perdidas;
	}

	public void setPerdidas(int perdidas)
	{
		this.perdidas = perdidas;
	}

	public int getFaltas()
	{
		return faltas;
	}

	public void setFaltas(int faltas)
	{
		this.faltas = faltas;
	}

	/**
	 * Returns 0 because no field holds a file descriptor, which is the only special content this
	 * value reports.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The order of these writeString and writeInt calls is the contract with the Parcel
	 * constructor, so any change must be mirrored there field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.puesto);
		dest.writeString(this.jugados);
		dest.writeString(this.ganados);
		dest.writeString(this.perdidos);
		dest.writeString(this.empates);
		dest.writeString(this.golesMetidos);
		dest.writeString(this.golesEncajados);
		dest.writeInt(this.puntos);
		dest.writeInt(this.tirosLibresAcertados);
		dest.writeInt(this.tirosLibresIntentados);
		dest.writeString(this.mediaTirosLibres);
		dest.writeInt(this.tirosDeDosAcertados);
		dest.writeInt(this.tirosDeDosIntentados);
		dest.writeString(this.mediaTirosDeDos);
		dest.writeInt(this.tirosDeTresAcertados);
		dest.writeInt(this.tirosDeTresIntentados);
		dest.writeString(this.mediaTirosDeTres);
		dest.writeInt(this.rebotes);
		dest.writeInt(this.asistencias);
		dest.writeInt(this.robos);
		dest.writeInt(this.tapones);
		dest.writeInt(this.perdidas);
		dest.writeInt(this.faltas);
	}

	/**
	 * Android looks up this public static field by name when unparceling. createFromParcel hands
	 * the Parcel to the protected constructor, and newArray only allocates an array of the given
	 * size filled with nulls.
	 */
	public static final Creator<EstadisticasBaloncesto> CREATOR= new Creator<EstadisticasBaloncesto>()
	{
		@Override
		public EstadisticasBaloncesto createFromParcel(Parcel in)
		{
			return new EstadisticasBaloncesto(in);
		}

		@Override
		public EstadisticasBaloncesto[] newArray(int size)
		{
			return new EstadisticasBaloncesto[size];
		}
	};
}

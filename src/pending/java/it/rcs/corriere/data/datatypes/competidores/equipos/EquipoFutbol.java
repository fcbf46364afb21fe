/*
 * Describes a football team as a Competidor that carries a player list and an EstadisticasFutbol.
 * completaCompetidor copies the name and the standings from a map keyed by literal strings.
 * writeToParcel appends the statistics and then the players after the parent's data, and the
 * Parcel constructor reads them back in that order. equals compares the statistics and the player
 * lists.
 */
package it.rcs.corriere.data.datatypes.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import it.rcs.corriere.data.datatypes.competidores.Competidor;
import it.rcs.corriere.data.datatypes.competidores.jugadores.JugadorFutbol;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipoFutbol extends Competidor implements Parcelable
{
	public static final String NOMBRE="name";
	public static final String EQUIPO="equipo";

	protected ArrayList<JugadorFutbol> jugadores;
	/**
	 * Created eagerly so that completaCompetidor can write into it at once. The Parcel constructor
	 * replaces it with the parcelled value, including null.
	 */
	protected EstadisticasFutbol estadisticas= new EstadisticasFutbol();

	public EquipoFutbol(String id, String nombre)
	{
		super(id, nombre);
	}

	/**
	 * super(in) must read first, matching the order in which writeToParcel writes.
	 */
	protected EquipoFutbol(Parcel in)
	{
		super(in);
		estadisticas= in.readParcelable(EstadisticasFutbol.class.getClassLoader());
		jugadores= in.createTypedArrayList(JugadorFutbol.CREATOR);
	}

	public ArrayList<JugadorFutbol> getJugadores()
	{
		return jugadores;
	}

	public void setJugadores(ArrayList<JugadorFutbol> jugadores)
	{
		this.jugadores= jugadores;
	}

	/**
	 * equals also reads the other team's statistics through this getter.
	 */
	public EstadisticasFutbol getEstadisticasFutbol()
	{
		return estadisticas;
	}

	public void setEstadisticasFutbol(EstadisticasFutbol estadisticas)
	{
		this.estadisticas= estadisticas;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.estadisticas, flags);
		dest.writeTypedList(this.jugadores);
	}

	/**
	 * The parent's fields are not compared. If this side's statistics or player list is null, the
	 * result is false for any object other than itself.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(this== o)
		{
			return true;
		}

		if(!(o instanceof EquipoFutbol))
		{
			return false;
		}

		if(estadisticas!= null && estadisticas.equals(((EquipoFutbol) o).getEstadisticasFutbol()))
		{
			return jugadores!= null && jugadores.equals(((EquipoFutbol) o).getJugadores());
		}
		return false;
	}

	/**
	 * Each key that is present is cast to String and passed to the matching setter, and missing
	 * keys leave earlier values as they were. Besides the keys the basketball team reads, this
	 * also reads "points", "drawn" and "average". For example, a map holding only "drawn" mapped
	 * to "3" calls only setEmpates with "3". It returns this so calls can be chained.
	 */
	@Override
	public EquipoFutbol completaCompetidor(HashMap<String, Object> campos)
	{
		if(campos.containsKey(NOMBRE))
		{
			nombre= (String) campos.get(NOMBRE);
		}
		if(campos.containsKey("rank"))
		{
			estadisticas.setPuesto((String) campos.get("rank"));
		}
		if(campos.containsKey("points"))
		{
			estadisticas.setPuntos((String) campos.get("points"));
		}
		if(campos.containsKey("played"))
		{
			estadisticas.setJugados((String) campos.get("played"));
		}
		if(campos.containsKey("won"))
		{
			estadisticas.setGanados((String) campos.get("won"));
		}
		if(campos.containsKey("drawn"))
		{
			estadisticas.setEmpates((String) campos.get("drawn"));
		}
		if(campos.containsKey("lost"))
		{
			estadisticas.setPerdidos((String) campos.get("lost"));
		}
		if(campos.containsKey("goals_scored"))
		{
			estadisticas.setGolesMetidos((String) campos.get("goals_scored"));
		}
		if(campos.containsKey("goals_conceded"))
		{
			estadisticas.setGolesEncajados((String) campos.get("goals_conceded"));
		}
		if(campos.containsKey("average"))
		{
			estadisticas.setPromedio((String) campos.get("average"));
		}

		return this;
	}

	public static final Creator<EquipoFutbol> CREATOR= new Creator<EquipoFutbol>()
	{
		@Override
		public EquipoFutbol createFromParcel(Parcel in)
		{
			return new EquipoFutbol(in);
		}

		@Override
		public EquipoFutbol[] newArray(int size)
		{
			return new EquipoFutbol[size];
		}
	};
}

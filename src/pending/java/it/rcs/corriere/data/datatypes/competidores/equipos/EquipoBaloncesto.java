/*
 * Describes a basketball team as a Competidor that carries a player list and an
 * EstadisticasBaloncesto. completaCompetidor fills the name and the standings from a key-value
 * map. writeToParcel appends the statistics and then the players after the parent's data, and the
 * Parcel constructor reads them back in that order. equals compares the statistics and the player
 * lists.
 */
package it.rcs.corriere.data.datatypes.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import it.rcs.corriere.data.datatypes.competidores.Competidor;
import it.rcs.corriere.data.datatypes.competidores.jugadores.JugadorBaloncesto;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipoBaloncesto extends Competidor implements Parcelable
{
	public static final String NOMBRE="name";

	protected ArrayList<JugadorBaloncesto> jugadores;
	/**
	 * Created eagerly so that completaCompetidor can write into it at once. The Parcel constructor
	 * replaces it with whatever was parcelled, including null.
	 */
	protected EstadisticasBaloncesto estadisticas= new EstadisticasBaloncesto();

	public EquipoBaloncesto(String id, String nombre)
	{
		super(id, nombre);
	}

	/**
	 * super(in) must read first, because writeToParcel writes the parent's data before the
	 * statistics and the players.
	 */
	protected EquipoBaloncesto(Parcel in)
	{
		super(in);
		estadisticas= in.readParcelable(EstadisticasBaloncesto.class.getClassLoader());
		jugadores= in.createTypedArrayList(JugadorBaloncesto.CREATOR);
	}

	public ArrayList<JugadorBaloncesto> getJugadores()
	{
		return jugadores;
	}

	public void setJugadores(ArrayList<JugadorBaloncesto> jugadores)
	{
		this.jugadores= jugadores;
	}

	public EstadisticasBaloncesto getEstadisticas()
	{
		return estadisticas;
	}

	public void setEstadisticas(EstadisticasBaloncesto estadisticas)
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
		// A null list is written as a marker that createTypedArrayList reads back as null.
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

		if(!(o instanceof EquipoBaloncesto))
		{
			return false;
		}

		if(estadisticas!= null && estadisticas.equals(((EquipoBaloncesto) o).getEstadisticas()))
		{
			return jugadores!= null && jugadores.equals(((EquipoBaloncesto) o).getJugadores());
		}
		return false;
	}

	/**
	 * Copies the name and each standings key present in campos into the matching field. Missing
	 * keys leave earlier values untouched, a value that is not a String throws ClassCastException,
	 * and this is returned so calls can be chained. For example, a map holding only "won" mapped
	 * to "12" sets only ganados.
	 */
	@Override
	public EquipoBaloncesto completaCompetidor(HashMap<String, Object> campos)
	{
		if(campos.containsKey(NOMBRE))
		{
			nombre= (String) campos.get(NOMBRE);
		}
		if(campos.containsKey(EstadisticasBaloncesto.PUESTO))
		{
			estadisticas.setPuesto((String) campos.get(EstadisticasBaloncesto.PUESTO));
		}
		if(campos.containsKey(EstadisticasBaloncesto.JUGADOS))
		{
			estadisticas.setJugados((String) campos.get(EstadisticasBaloncesto.JUGADOS));
		}
		if(campos.containsKey(EstadisticasBaloncesto.GANADOS))
		{
			estadisticas.setGanados((String) campos.get(EstadisticasBaloncesto.GANADOS));
		}
		if(campos.containsKey(EstadisticasBaloncesto.PERDIDOS))
		{
			estadisticas.setPerdidos((String) campos.get(EstadisticasBaloncesto.PERDIDOS));
		}
		if(campos.containsKey(EstadisticasBaloncesto.GOLES_METIDOS))
		{
			estadisticas.setGolesMetidos((String) campos.get(EstadisticasBaloncesto.GOLES_METIDOS));
		}
		if(campos.containsKey(EstadisticasBaloncesto.GOLES_ENCAJADOS))
		{
			estadisticas.setGolesEncajados((String) campos.get(EstadisticasBaloncesto.GOLES_ENCAJADOS));
		}

		return this;
	}

	public static final Creator<EquipoBaloncesto> CREATOR= new Creator<EquipoBaloncesto>()
	{
		@Override
		public EquipoBaloncesto createFromParcel(Parcel in)
		{
			return new EquipoBaloncesto(in);
		}

		@Override
		public EquipoBaloncesto[] newArray(int size)
		{
			return new EquipoBaloncesto[size];
		}
	};
}

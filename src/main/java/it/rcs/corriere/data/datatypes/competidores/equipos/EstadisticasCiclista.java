/*
 * Holds a cyclist's position and time as strings, parcels them as two strings in a fixed order,
 * and treats two instances as equal when both values match.
 */
package it.rcs.corriere.data.datatypes.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EstadisticasCiclista implements Parcelable
{
	public static final String PUESTO= "rank";
	public static final String TIEMPO= "tiempo";

	protected String puesto;
	/**
	 * tiempo starts as an empty string while puesto starts as null. A parcel written while tiempo
	 * was null still restores null.
	 */
	protected String tiempo= "";

	public EstadisticasCiclista() {}

	protected EstadisticasCiclista(Parcel in)
	{
		puesto= in.readString();
		tiempo= in.readString();
	}

	public String getPuesto()
	{
		return puesto;
	}

	public void setPuesto(String puesto)
	{
		this.puesto= puesto;
	}

	public String getTiempo()
	{
		return tiempo;
	}

	public void setTiempo(String tiempo)
	{
		this.tiempo= tiempo;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.puesto);
		dest.writeString(this.tiempo);
	}

	/**
	 * Matches only another EstadisticasCiclista. TextUtils.equals counts two nulls as equal, so
	 * two instances with null puesto and the same tiempo compare equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(this== o)
		{
			return true;
		}

		if(!(o instanceof EstadisticasCiclista))
		{
			return false;
		}

		if(TextUtils.equals(puesto, ((EstadisticasCiclista) o).getPuesto()) && TextUtils.equals(tiempo,((EstadisticasCiclista) o).getTiempo()))
		{
			return true;
		}

		return false;
	}

	public static final Creator<EstadisticasCiclista> CREATOR= new Creator<EstadisticasCiclista>()
	{
		@Override
		public EstadisticasCiclista createFromParcel(Parcel in)
		{
			return new EstadisticasCiclista(in);
		}

		@Override
		public EstadisticasCiclista[] newArray(int size)
		{
			return new EstadisticasCiclista[size];
		}
	};
}

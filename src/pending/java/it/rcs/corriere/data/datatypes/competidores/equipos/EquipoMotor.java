/*
 * Describes a motor-racing team as a Competidor with an int position and int points. Both are
 * parcelled after the parent's data, and equals compares only these two numbers.
 */
package it.rcs.corriere.data.datatypes.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import it.rcs.corriere.data.datatypes.competidores.Competidor;

public class EquipoMotor extends Competidor implements Parcelable
{
	public static final String PUESTO = "rank";
	public static final String NOMBRE = "name";
	public static final String PUNTOS = "puntos";

	protected int puesto= 0;
	protected int puntos= 0;

	public EquipoMotor(String id, String nombre)
	{
		super(id, nombre);
	}

	protected EquipoMotor(Parcel in)
	{
		super(in);
		puesto= in.readInt();
		puntos= in.readInt();
	}

	public int getPuesto()
	{
		return puesto;
	}

	public void setPuesto(int puesto)
	{
		this.puesto= puesto;
	}

	/**
	 * Returns the int field boxed as an Integer. setPuntos unboxes its argument, so passing null
	 * throws NullPointerException.
	 */
	public Integer getPuntos()
	{
		return puntos;
	}

	public void setPuntos(Integer puntos)
	{
		this.puntos= puntos;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The parent writes first, so the Parcel constructor must call super(in) before it reads
		// puesto and then puntos.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.puesto);
		dest.writeInt(this.puntos);
	}

	@Override
	public boolean equals(Object o)
	{
		if(this== o)
		{
			return true;
		}

		if(!(o instanceof EquipoMotor))
		{
			return false;
		}

		// The Integer returned by getPuntos is unboxed here, so the values are compared rather
		// than the references. The id and the name are not compared.
		if(puesto== ((EquipoMotor) o).getPuesto() && puntos== ((EquipoMotor) o).getPuntos())
		{
			return true;
		}

		return false;
	}

	public static final Creator<EquipoMotor> CREATOR = new Creator<EquipoMotor>()
	{
		@Override
		public EquipoMotor createFromParcel(Parcel in)
		{
			return new EquipoMotor(in);
		}

		@Override
		public EquipoMotor[] newArray(int size)
		{
			return new EquipoMotor[size];
		}
	};
}

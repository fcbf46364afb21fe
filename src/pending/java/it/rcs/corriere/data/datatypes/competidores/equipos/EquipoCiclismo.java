/*
 * Holds a cycling team as a Competidor with three extra strings, codigo, director and codirector,
 * each of which is null until its setter runs. Instances cross Android component boundaries
 * through writeToParcel and CREATOR, and equals compares teams field by field.
 */
package it.rcs.corriere.data.datatypes.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import it.rcs.corriere.data.datatypes.competidores.Competidor;

/**
 * Cycling team. Its parcel adds codigo, director and codirector, in that order, after the
 * Competidor fields.
 */
public class EquipoCiclismo extends Competidor implements Parcelable
{
	public static final String ID="number";
	public static final String EQUIPO="team";
	public static final String CODIGO="code";
	public static final String DIRECTOR="director";
	public static final String CODIRECTOR="codirector";

	protected String codigo;
	protected String director;
	protected String codirector;

	public EquipoCiclismo(String id, String nombre)
	{
		// Only id and nombre are set here, so codigo, director and codirector stay null until
		// their setters are called.
		super(id, nombre);
	}

	protected EquipoCiclismo(Parcel in)
	{
		// Reads mirror writeToParcel. Reordering either side shifts every string after the change.
		super(in);
		codigo= in.readString();
		director= in.readString();
		codirector= in.readString();
	}

	public String getCodigo()
	{
		return codigo;
	}

	public void setCodigo(String codigo)
	{
		this.codigo= codigo;
	}

	public String getDirector()
	{
		return director;
	}

	public void setDirector(String director)
	{
		this.director= director;
	}

	public String getCodirector()
	{
		return codirector;
	}

	public void setCodirector(String codirector)
	{
		this.codirector= codirector;
	}

	public int describeContents()
	{
		// Zero means the parcel carries no file descriptors, because only strings are written.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		// The parent writes first, so its fields come before the three strings, matching the
		// super(in) call that opens the parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(this.codigo);
		dest.writeString(this.director);
		dest.writeString(this.codirector);
	}

	@Override
	public boolean equals(Object o)
	{
		if(this== o)
		{
			return true;
		}

		// The instanceof check also accepts subclasses, so a subclass instance can equal an
		// EquipoCiclismo when all five strings match.
		if(!(o instanceof EquipoCiclismo))
		{
			return false;
		}

		// Equality compares id, nombre and these three strings. TextUtils.equals treats two nulls
		// as equal.
		if(!TextUtils.equals(id, ((EquipoCiclismo) o).getId()))
		{
			return false;
		}
		if(!TextUtils.equals(nombre, ((EquipoCiclismo) o).getNombre()))
		{
			return false;
		}
		if(!TextUtils.equals(codigo, ((EquipoCiclismo) o).getCodigo()))
		{
			return false;
		}
		if(!TextUtils.equals(director, ((EquipoCiclismo) o).getDirector()))
		{
			return false;
		}
		if(!TextUtils.equals(codirector, ((EquipoCiclismo) o).getCodirector()))
		{
			return false;
		}

		return true;
	}

	/**
	 * Android's Parcelable mechanism requires this public static field named CREATOR to rebuild
	 * instances from a parcel.
	 */
	public static final Creator<EquipoCiclismo> CREATOR= new Creator<EquipoCiclismo>()
	{
		@Override
		public EquipoCiclismo createFromParcel(Parcel in)
		{
			return new EquipoCiclismo(in);
		}

		@Override
		public EquipoCiclismo[] newArray(int size)
		{
			// The new array holds only nulls, and the framework fills it.
			return new EquipoCiclismo[size];
		}
	};
}

/*
 * Holds an id string and a name string that can be written to an Android Parcel, rebuilt from one,
 * and compared by value.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Fase implements Parcelable
{
    public static final String ID = "id";
    public static final String NOMBRE = "nombre";

    protected String id;
    protected String nombre;

    public static final Creator<Fase> CREATOR = new Creator<Fase>()
    {
        @Override
        public Fase createFromParcel(Parcel in)
        {
            return new Fase(in);
        }

        @Override
        public Fase[] newArray(int size)
        {
            return new Fase[size];
        }
    };

    public Fase(String id, String nombre)
    {
        this.id = id;
        this.nombre = nombre;
    }

    /**
     * Reads id and then nombre, the same order writeToParcel uses.
     */
    protected Fase(Parcel parcel)
    {
        id = parcel.readString();
        nombre = parcel.readString();
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getNombre()
    {
        return nombre;
    }

    public void setNombre(String name)
    {
        this.nombre = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(nombre);
    }

    /**
     * Instances are equal when both id and nombre match, with null matching only null.
     */
    @Override
    public boolean equals(Object ob)
    {
        boolean resultado = this == ob;

        if (!resultado && ob instanceof Fase)
        {
            resultado = TextUtils.equals(id, ((Fase)ob).getId())
                    && TextUtils.equals(nombre, ((Fase)ob).getNombre());
        }

        return resultado;
    }

    /**
     * Combines the hashes as 31 * hash(id) + hash(nombre), counting a null as 0. For example, a
     * null id and a null nombre give 0, in line with equals treating two nulls as equal.
     */
    @Override
    public int hashCode()
    {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nombre != null ? nombre.hashCode() : 0);
        return result;
    }
}

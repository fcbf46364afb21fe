package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

/**
 * Clase con datos de un equipo de ciclismo
 */
public class EquipoCiclismo extends Competidor implements Parcelable {

    /**
     * Hides Competidor.ID with "number". None of these keys is read in this class, and the
     * inherited completaCompetidor reads only nationality.
     */
    public static final String ID = "number";
    public static final String EQUIPO = "team";
    public static final String CODIGO = "code";
    public static final String DIRECTOR = "director";
    public static final String CODIRECTOR = "codirector";

    protected String codigo;
    protected String director;
    protected String codirector;

    /**
     * codigo, director and codirector stay null until their setters are called.
     */
    public EquipoCiclismo(String id, String nombre) {
        super(id, nombre);
    }

    protected EquipoCiclismo(Parcel in) {
        super(in);
        // Read after the base fields, in the same order as writeToParcel.
        this.codigo = in.readString();
        this.director = in.readString();
        this.codirector = in.readString();
    }

    /**
     * @see Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Comprueba si un objeto es igual a la instancia actual
     *
     * @param obj Objeto a comprobar
     * @return boolean indicando si el objeto es igual a la instancia actual de
     * EquipoCiclismo
     */
    @Override
    public boolean equals(Object obj) {
        // Equality depends on id, name, codigo, director and codirector. TextUtils.equals treats
        // two nulls as equal.
        return (this == obj) || ((obj instanceof EquipoCiclismo)
                && TextUtils.equals(id, ((EquipoCiclismo) obj).getId())
                && TextUtils.equals(nombre, ((EquipoCiclismo) obj).getNombre())
                && TextUtils.equals(codigo, ((EquipoCiclismo) obj).getCodigo())
                && TextUtils
                .equals(this.director, ((EquipoCiclismo) obj).getDirector())
                && TextUtils
                .equals(this.codirector, ((EquipoCiclismo) obj).getCodirector()));
    }

    /**
     * Devuelve el valor de codigo
     *
     * @return String
     */
    public String getCodigo() {
        return this.codigo;
    }

    /**
     * Devuelve el valor de codirector
     *
     * @return String
     */
    public String getCodirector() {
        return this.codirector;
    }

    /**
     * Devuelve el valor de director
     *
     * @return String
     */
    public String getDirector() {
        return this.director;
    }

    /**
     * Establece el valor de codigo
     *
     * @param codigo String
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Establece el valor de codirector
     *
     * @param codirector String
     */
    public void setCodirector(String codirector) {
        this.codirector = codirector;
    }

    /**
     * Establece el valor de director
     *
     * @param director String
     */
    public void setDirector(String director) {
        this.director = director;
    }

    /**
     * @see Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first to match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.codigo);
        dest.writeString(this.director);
        dest.writeString(this.codirector);
    }

    /**
     * Interfaz Creator para <code>EquipoCiclismo</code>
     */
    public static final Creator<EquipoCiclismo> CREATOR = new Creator<EquipoCiclismo>() {
        /**
         * @see Parcelable.Creator
         */
        @Override
        public EquipoCiclismo createFromParcel(Parcel in) {
            return new EquipoCiclismo(in);
        }

        /**
         * @see Parcelable.Creator
         */
        @Override
        public EquipoCiclismo[] newArray(int size) {
            return new EquipoCiclismo[size];
        }
    };

}

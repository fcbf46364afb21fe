package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

/**
 * Clase con datos de un equipo de motor
 */
public class EquipoMotor extends Competidor implements Parcelable {

    /**
     * No completaCompetidor override reads these keys. The inherited one takes only nationality,
     * so puesto and puntos are filled only through the setters.
     */
    public static final String NOMBRE = "name";
    public static final String PUNTOS = "puntos";
    public static final String PUESTO = "rank";

    protected int puesto;
    protected int puntos;

    public EquipoMotor(String id, String nombre) {
        super(id, nombre);

        // Both values default to 0 until set.
        this.puesto = 0;
        this.puntos = 0;
    }

    protected EquipoMotor(Parcel in) {
        super(in);

        // Two ints read after the base fields, puesto before puntos, matching writeToParcel.
        this.puesto = in.readInt();
        this.puntos = in.readInt();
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
     * @return boolean indicando si el objeto es igual a la instancia actual de EquipoMotor
     */
    @Override
    public boolean equals(Object obj) {
        // Compares only puesto and puntos; id and name are ignored. The Integer from getPuntos is
        // unboxed, so the comparison is numeric.
        return (this == obj) || ((obj instanceof EquipoMotor)
                && (this.puesto == ((EquipoMotor) obj).getPuesto())
                && (this.puntos == ((EquipoMotor) obj).getPuntos()));
    }

    /**
     * Devuelve el valor de puesto
     *
     * @return int
     */
    public int getPuesto() {
        return this.puesto;
    }

    /**
     * Devuelve el valor de puntos
     *
     * @return Integer
     */
    public Integer getPuntos() {
        return this.puntos;
    }

    /**
     * Establece el valor de puesto
     *
     * @param puesto int
     */
    public void setPuesto(int puesto) {
        this.puesto = puesto;
    }

    /**
     * Establece el valor de puntos
     *
     * @param valor Integer
     */
    public void setPuntos(Integer valor) {
        // Unboxing null here throws NullPointerException.
        this.puntos = valor;
    }

    /**
     * @see Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The base fields must come first, then puesto and puntos in this order.
        dest.writeInt(this.puesto);
        dest.writeInt(this.puntos);
    }

    /**
     * Interfaz Creator para <code>EquipoMotor</code>
     */
    public static final Creator<EquipoMotor> CREATOR = new Creator<EquipoMotor>() {
        /**
         * @see Parcelable.Creator
         */
        @Override
        public EquipoMotor createFromParcel(Parcel in) {
            return new EquipoMotor(in);
        }

        /**
         * @see Parcelable.Creator
         */
        @Override
        public EquipoMotor[] newArray(int size) {
            return new EquipoMotor[size];
        }
    };

}

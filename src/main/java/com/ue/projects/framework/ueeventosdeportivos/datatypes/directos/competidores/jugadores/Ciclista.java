/*
 * Models a cycling competitor as a Competidor subclass that carries name parts, a birth date, a
 * code, a status, a statistics object and a cycling team, and passes it between Android components
 * through a Parcel. Writing and reading use the same field order, with the superclass part first,
 * so the Parcel constructor and writeToParcel must change together. Equality compares only the
 * fields this class declares.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoCiclismo;
import it.rcs.corriere.data.datatypes.competidores.equipos.EstadisticasCiclista;

public class Ciclista extends Competidor implements Parcelable {
    /**
     * String keys exposed as public constants; none of them is read inside this class.
     */
    public static final String CICLISTA = "rider";
    public static final String NOMBRE = "ciclista";
    public static final String NOMBRE_CORTO = "shortname";
    public static final String ID = "id";
    public static final String APELLIDO = "lastname";
    public static final String NACIONALIDAD = "pais";
    public static final String CUMPLEAÑOS = "birthdate";
    public static final String CODIGO = "uci";
    public static final String ESTADO = "status";
    public static final String EQUIPO = "equipo";

    protected String nombreCorto;
    protected String apellido;
    protected String cumpleaños;
    protected String codigo;
    protected String estado;
    protected EstadisticasCiclista estadisticas;
    protected EquipoCiclismo equipo;

    public Ciclista(String id, String nombre) {
        super(id, nombre);
        // Starts with an empty statistics object, so getEstadisticas is non-null for objects built
        // this way; objects read from a Parcel hold whatever was written, which can be null.
        this.estadisticas = new EstadisticasCiclista();
    }

    protected Ciclista(Parcel in) {
        // The superclass reads its own fields first, mirroring writeToParcel; each read below must
        // keep the order and type of its matching write, or every later field is read from the
        // wrong position.
        super(in);
        nombreCorto = in.readString();
        apellido = in.readString();
        cumpleaños = in.readString();
        codigo = in.readString();
        estado = in.readString();
        // The class loader of the concrete type lets readParcelable find its CREATOR; a null
        // written by writeParcelable comes back as null.
        estadisticas = in.readParcelable(EstadisticasCiclista.class.getClassLoader());
        equipo = in.readParcelable(EquipoCiclismo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(nombreCorto);
        dest.writeString(apellido);
        dest.writeString(cumpleaños);
        dest.writeString(codigo);
        dest.writeString(estado);
        dest.writeParcelable(estadisticas, flags);
        dest.writeParcelable(equipo, flags);
    }

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are among the contents.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects from a Parcel;
     * newArray serves typed arrays.
     */
    public static final Creator<Ciclista> CREATOR = new Creator<Ciclista>() {
        @Override
        public Ciclista createFromParcel(Parcel in) {
            return new Ciclista(in);
        }

        @Override
        public Ciclista[] newArray(int size) {
            return new Ciclista[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ciclista)) return false;
        Ciclista ciclista = (Ciclista) o;
        // TextUtils.equals treats two nulls as equal, and the two object fields follow the same
        // rule by hand: both null is a match, otherwise the non-null side's equals decides. Fields
        // held by Competidor are not compared.
        return TextUtils.equals(nombreCorto, ciclista.getNombreCorto()) &&
                TextUtils.equals(apellido, ciclista.getApellido()) &&
                TextUtils.equals(cumpleaños, ciclista.getCumpleaños()) &&
                TextUtils.equals(codigo, ciclista.getCodigo()) &&
                TextUtils.equals(estado, ciclista.getEstado()) &&
                ((estadisticas == null && ciclista.getEstadisticas() == null) ||
                        (estadisticas != null && estadisticas.equals(ciclista.getEstadisticas()))) &&
                ((equipo == null && ciclista.getEquipo() == null) ||
                        (equipo != null && equipo.equals(ciclista.getEquipo())));
    }

    public String getApellido() {
        return apellido;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getCumpleaños() {
        return cumpleaños;
    }

    public EquipoCiclismo getEquipo() {
        return equipo;
    }

    public EstadisticasCiclista getEstadisticas() {
        return estadisticas;
    }

    public String getEstado() {
        return estado;
    }

    @Override
    public String getNombreCorto() {
        return nombreCorto;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCumpleaños(String cumpleaños) {
        this.cumpleaños = cumpleaños;
    }

    public void setEquipo(EquipoCiclismo equipo) {
        this.equipo = equipo;
    }

    public void setEstadisticas(EstadisticasCiclista estadisticas) {
        this.estadisticas = estadisticas;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    @Override
    public void setNombreCorto(String nombreCorto) {
        this.nombreCorto = nombreCorto;
    }
}

/*
 * A named statistic held as a pair of strings. It is parcelable so that lists of them can travel
 * inside other Parcelables such as EstadisticasFutbol. Two instances are equal when their names
 * match, whatever their values.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Estadistica implements Parcelable {
    protected String nombre;
    protected String valor;

    public static final String ESTADISTICA = "estadistica";
    public static final String NOMBRE = "nombre";
    public static final String VALOR = "valor";

    public Estadistica(String nombre, String valor) {
        this.nombre = nombre;
        this.valor = valor;
    }

    // PARCELABLE METHODS
    protected Estadistica(Parcel in) {
        // Reads nombre then valor, the layout writeToParcel produces.
        nombre = in.readString();
        valor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o){
        if(this == o){return true;} //Same object
        if(o instanceof Estadistica) {
            // valor is ignored, so ("Corners","3") equals ("Corners","5"). List comparisons built
            // on this method, such as EstadisticasFutbol.equals, treat such entries as matching.
            return TextUtils.equals(nombre, ((Estadistica) o).getNombre());
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep this order; the Parcel constructor reads positionally.
        dest.writeString(nombre);
        dest.writeString(valor);
    }

    public static final Creator<Estadistica> CREATOR = new Creator<Estadistica>() {
        @Override
        public Estadistica createFromParcel(Parcel in) {
            return new Estadistica(in);
        }

        @Override
        public Estadistica[] newArray(int size) {
            return new Estadistica[size];
        }
    };
    // #END PARCELABLE METHODS

    public String getNombre() {return nombre;}

    public String getValor() {return valor;}

    public void setNombre(String nombre) {this.nombre = nombre;}

    public void setValor(String valor) {this.valor = valor;}
}

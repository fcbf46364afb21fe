/*
 * Holds a driver's race result as four strings: position, time, retirement and its reason. No
 * field is parsed or derived; the Parcel constructor reads the strings in the order writeToParcel
 * writes them, and equals compares all four.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Driver result in a Grand Prix: position, time, and the retirement and its reason.
 */
public class EstadisticasPiloto implements Parcelable {

    /**
     * Position is text, so it is stored exactly as given and nothing here orders it numerically.
     */
    protected String puesto;
    protected String tiempo;
    protected String abandono;
    protected String motivo;

    public EstadisticasPiloto() {
    }

    /**
     * The order must mirror writeToParcel; swapping two lines in only one method would swap those
     * values, such as tiempo into abandono, since all four are strings and no type check catches
     * it.
     */
    protected EstadisticasPiloto(Parcel in) {
        puesto = in.readString();
        tiempo = in.readString();
        abandono = in.readString();
        motivo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puesto);
        dest.writeString(tiempo);
        dest.writeString(abandono);
        dest.writeString(motivo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EstadisticasPiloto> CREATOR = new Creator<EstadisticasPiloto>() {
        @Override
        public EstadisticasPiloto createFromParcel(Parcel in) {
            return new EstadisticasPiloto(in);
        }

        @Override
        public EstadisticasPiloto[] newArray(int size) {
            return new EstadisticasPiloto[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EstadisticasPiloto)) return false;
        EstadisticasPiloto that = (EstadisticasPiloto) o;
        // TextUtils.equals treats null as equal only to null, so a result with no reason matches
        // another with none but not one whose reason is set.
        return TextUtils.equals(puesto, that.puesto)
                && TextUtils.equals(tiempo, that.tiempo)
                && TextUtils.equals(abandono, that.abandono)
                && TextUtils.equals(motivo, that.motivo);
    }

    public String getPuesto() { return puesto; }
    public void setPuesto(String puesto) { this.puesto = puesto; }
    public String getTiempo() { return tiempo; }
    public void setTiempo(String tiempo) { this.tiempo = tiempo; }
    public String getAbandono() { return abandono; }
    public void setAbandono(String abandono) { this.abandono = abandono; }
    public String getMotivo() { return motivo; }
    public void setMotivo(String motivo) { this.motivo = motivo; }
}

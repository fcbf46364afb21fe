/*
 * Carries a Grand Prix of the results calendar between Android components as a Parcel. The
 * inherited event fields travel through the parent's parcel code, and the circuit name is appended
 * after them, so writing and reading must keep that same order.
 */
package it.rcs.corriere.data.datatypes.competidores.carreras;

import android.os.Parcel;
import android.os.Parcelable;

import it.rcs.corriere.data.datatypes.competiciones.EventoDeportivo;

/**
 * A motor Grand Prix of the results calendar: the event's name, date and country plus its circuit.
 */
public class GranPremio extends EventoDeportivo implements Parcelable {

    protected String circuito;

    public GranPremio(String id) {
        super(id);
    }

    protected GranPremio(Parcel in) {
        super(in);
        // Read after super(in) has consumed the parent's fields, because writeToParcel appends the
        // circuit last; moving either line shifts every value that follows.
        circuito = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(circuito);
    }

    public static final Creator<GranPremio> CREATOR = new Creator<GranPremio>() {
        @Override
        public GranPremio createFromParcel(Parcel in) {
            return new GranPremio(in);
        }

        @Override
        public GranPremio[] newArray(int size) {
            return new GranPremio[size];
        }
    };

    public String getCircuito() {
        return circuito;
    }

    public void setCircuito(String circuito) {
        this.circuito = circuito;
    }
}

/*
 * Competition that also holds its EventoDeportivo events, parceled after the base fields and
 * compared together with them.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;

import java.util.ArrayList;

public class CompeticionEventos extends Competicion implements Parcelable {

    public static final String NUM_EVENTOS = "numTotalEventos";
    public static final String EVENTOS = "eventos";

    private ArrayList<EventoDeportivo> eventos = new ArrayList<>();

    public CompeticionEventos(String id) { super(id); }

    /**
     * Equal only to another CompeticionEventos whose base fields pass Competicion.equals and whose
     * event lists hold equal events in the same order. Two null lists also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CompeticionEventos))
            return false;
        if (!super.equals(o))
            return false;

        CompeticionEventos that = (CompeticionEventos) o;

        return eventos != null ? eventos.equals(that.eventos) : that.eventos == null;
    }

    protected CompeticionEventos(Parcel in) {
        super(in);
        // Must follow super(in), since writeToParcel puts the list after the base fields. A list
        // written as null comes back null rather than empty.
        this.eventos = in.createTypedArrayList(EventoDeportivo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)  {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(eventos);
    }

    public static final Creator<CompeticionEventos> CREATOR = new Creator<CompeticionEventos>() {
        @Override
        public CompeticionEventos createFromParcel(Parcel in) {
            return new CompeticionEventos(in);
        }

        @Override
        public CompeticionEventos[] newArray(int size) {
            return new CompeticionEventos[size];
        }
    };

    public ArrayList<EventoDeportivo> getEventos() {
        return eventos;
    }

    public void setEventos(ArrayList<EventoDeportivo> eventos) {
        this.eventos = eventos;
    }

    /**
     * Appends to the current list, which is the one given to setEventos if that was called.
     */
    public void addEvento(EventoDeportivo evento) { eventos.add(evento); }
}

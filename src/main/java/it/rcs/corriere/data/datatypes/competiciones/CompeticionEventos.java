/*
 * A Competicion that also carries a list of EventoDeportivo events, which is written to the parcel
 * after the base fields. Both constructors create the list, so addEvento works on a fresh
 * instance.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CompeticionEventos extends Competicion implements Parcelable {
    public static final String EVENTOS = "eventos";
    public static final String NUM_EVENTOS = "numTotalEventos";

    private ArrayList<EventoDeportivo> eventos;


    @SuppressWarnings("unchecked")
    protected CompeticionEventos(final Parcel in) {
        super(in);
        this.eventos = new ArrayList<>();
        // readList fills the freshly created list in write order, using EventoDeportivo's class
        // loader to rebuild each element.
        in.readList(this.eventos, EventoDeportivo.class.getClassLoader());
    }


    public CompeticionEventos(String id) {
        super(id);
        eventos = new ArrayList<>();
    }

    public ArrayList<? extends EventoDeportivo> getEventos() {
        return eventos;
    }

    public void setEventos(final ArrayList<EventoDeportivo> eventos) {
        this.eventos = eventos;
    }

    public void addEvento(EventoDeportivo evento) {
        eventos.add(evento);
    }

    // region Parcelable
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The list follows the base block written by super, which matches the read order in the
        // parcel constructor.
        dest.writeList(this.eventos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompeticionEventos> CREATOR = new Creator<CompeticionEventos>() {
        @Override
        public CompeticionEventos createFromParcel(final Parcel in) {
            return new CompeticionEventos(in);
        }

        @Override
        public CompeticionEventos[] newArray(final int size) {
            return new CompeticionEventos[size];
        }
    };
    // endregion


    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if ( !(obj instanceof CompeticionEventos)) return false;
        // After the subclass type check, the base fields are compared first and then the event
        // lists element by element; two null lists count as equal.
        if ( !super.equals(obj)) return false;

        CompeticionEventos that = (CompeticionEventos) obj;

        return (this.eventos != null) ? this.eventos.equals(that.eventos) : that.eventos == null;
    }

    @Override
    public int hashCode() {
        // Only the event list feeds the hash; equal instances have equal lists, so they still
        // share a hash.
        return (eventos != null) ? eventos.hashCode() : 0;
    }
}

/*
 * Motor Grand Prix built on EventoDeportivo. It adds a competition, a circuit name and the
 * drivers' results. Its Parcel form is the base event's values followed by these three, written
 * and read in matching order. The structure mirrors Etapa field for field, with the city replaced
 * by the circuit and riders replaced by drivers.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto;

import java.util.ArrayList;

/**
 * Motor Grand Prix: its circuit and the drivers' results (Piloto).
 */
public class GranPremio extends EventoDeportivo implements Parcelable {

    protected Competicion competicion;
    protected String circuito;
    protected ArrayList<Piloto> resultados;

    public GranPremio(String id) {
        super(id);
    }

    /**
     * The base constructor must consume its 14 values before competicion is read; any change to
     * the base layout moves where these reads start.
     */
    protected GranPremio(Parcel in) {
        super(in);
        competicion = in.readParcelable(Competicion.class.getClassLoader());
        circuito = in.readString();
        // A null list written by writeTypedList comes back as null here rather than as an empty
        // list, so readers of getResultados have to handle null.
        resultados = in.createTypedArrayList(Piloto.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(competicion, flags);
        dest.writeString(circuito);
        // This must stay last to match the constructor, which reads the results after circuito.
        dest.writeTypedList(resultados);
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

    public Competicion getCompeticion() { return competicion; }
    public void setCompeticion(Competicion competicion) { this.competicion = competicion; }

    public String getCircuito() { return circuito; }
    public void setCircuito(String circuito) { this.circuito = circuito; }

    /**
     * Returns the stored list, not a copy, so edits made through it change this Grand Prix.
     */
    public ArrayList<Piloto> getResultados() { return resultados; }
    public void setResultados(ArrayList<Piloto> resultados) { this.resultados = resultados; }
}

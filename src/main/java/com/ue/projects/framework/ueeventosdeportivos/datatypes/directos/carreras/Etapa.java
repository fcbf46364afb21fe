/*
 * Cycling stage built on EventoDeportivo. It adds a competition, a city and a list of rider
 * results. In the Parcel form these three values come after the base event's block, in the same
 * order on write and read, so the parent's parcel layout must be read fully before this class
 * reads its own fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista;

import java.util.ArrayList;

/**
 * Cycling stage: its city and the riders' results (Ciclista).
 */
public class Etapa extends EventoDeportivo implements Parcelable {

    protected Competicion competicion;
    protected String ciudad;
    protected ArrayList<Ciclista> resultados;

    public Etapa(String id) {
        super(id);
    }

    /**
     * super(in) has to run first because it consumes the base event's values, leaving the Parcel
     * positioned at competicion.
     */
    protected Etapa(Parcel in) {
        super(in);
        competicion = in.readParcelable(Competicion.class.getClassLoader());
        ciudad = in.readString();
        // writeTypedList stores a null list as a marker, and createTypedArrayList turns that
        // marker back into null, so a stage without results stays null rather than becoming empty.
        resultados = in.createTypedArrayList(Ciclista.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Flags are passed through so a nested Competicion gets the same write context as the
        // stage.
        dest.writeParcelable(competicion, flags);
        dest.writeString(ciudad);
        dest.writeTypedList(resultados);
    }

    public static final Creator<Etapa> CREATOR = new Creator<Etapa>() {
        @Override
        public Etapa createFromParcel(Parcel in) {
            return new Etapa(in);
        }

        @Override
        public Etapa[] newArray(int size) {
            return new Etapa[size];
        }
    };

    public Competicion getCompeticion() { return competicion; }
    public void setCompeticion(Competicion competicion) { this.competicion = competicion; }

    public String getCiudad() { return ciudad; }
    public void setCiudad(String ciudad) { this.ciudad = ciudad; }

    public ArrayList<Ciclista> getResultados() { return resultados; }
    public void setResultados(ArrayList<Ciclista> resultados) { this.resultados = resultados; }
}

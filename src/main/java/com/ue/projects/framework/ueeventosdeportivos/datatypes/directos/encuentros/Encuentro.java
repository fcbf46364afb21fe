/*
 * Holds one match: two competitors, an optional competition, the scores and sub-scores, and three
 * betting odds, all kept as text. An instance starts with the id and both sides, then gets the
 * rest from setters or from completaEvento, which sets only the two main scores after the parent
 * has read its own keys. Parceling writes the parent's fields first and then this class's fields
 * in a fixed order, which subclasses extend by appending their own.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

import java.util.HashMap;

/**
 * A match between two competitors, with its competition, scores and betting odds.
 */
public class Encuentro extends EventoDeportivo implements Parcelable {

    /**
     * Keys that completaEvento looks up in its map to fill the local and visiting scores.
     */
    public static final String RESULTADO_LOCAL = "resultadolocal";
    public static final String RESULTADO_VISITANTE = "resultadovisitante";

    protected String eventoIdApi;
    /**
     * Scores are strings, so a value passes through exactly as given; nothing here adds, parses or
     * compares them.
     */
    protected String resultadoLocal;
    protected String resultadoVisitante;
    protected String subResultadoLocal;
    protected String subResultadoVisitante;
    protected String cuotaLocal;
    protected String cuotaEmpate;
    protected String cuotaVisitante;
    protected String cuotasLink;
    protected Competidor local;
    protected Competidor visitante;
    protected Competicion competicion;

    /**
     * Only the id and the two sides are set here; competition, scores and odds stay null until a
     * setter or completaEvento fills them.
     */
    public Encuentro(String id, Competidor local, Competidor visitante) {
        super(id);
        this.local = local;
        this.visitante = visitante;
    }

    /**
     * The parent's fields come first, then these in the order writeToParcel writes them.
     */
    protected Encuentro(Parcel in) {
        super(in);
        eventoIdApi = in.readString();
        resultadoLocal = in.readString();
        resultadoVisitante = in.readString();
        subResultadoLocal = in.readString();
        subResultadoVisitante = in.readString();
        cuotaLocal = in.readString();
        cuotaEmpate = in.readString();
        cuotaVisitante = in.readString();
        cuotasLink = in.readString();
        // writeParcelable stores each object's class name, so a side written as a subclass of
        // Competidor comes back as that subclass.
        local = in.readParcelable(Competidor.class.getClassLoader());
        visitante = in.readParcelable(Competidor.class.getClassLoader());
        competicion = in.readParcelable(Competicion.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the Parcel constructor calls super(in) before reading;
        // moving this call or reordering the lines below shifts every later read onto the wrong
        // field.
        super.writeToParcel(dest, flags);
        dest.writeString(eventoIdApi);
        dest.writeString(resultadoLocal);
        dest.writeString(resultadoVisitante);
        dest.writeString(subResultadoLocal);
        dest.writeString(subResultadoVisitante);
        dest.writeString(cuotaLocal);
        dest.writeString(cuotaEmpate);
        dest.writeString(cuotaVisitante);
        dest.writeString(cuotasLink);
        dest.writeParcelable(local, flags);
        dest.writeParcelable(visitante, flags);
        dest.writeParcelable(competicion, flags);
    }

    public static final Creator<Encuentro> CREATOR = new Creator<Encuentro>() {
        @Override
        public Encuentro createFromParcel(Parcel in) {
            return new Encuentro(in);
        }

        @Override
        public Encuentro[] newArray(int size) {
            return new Encuentro[size];
        }
    };

    /**
     * Fills the parent's fields, then the scores whose key is present. Returns this.
     */
    @Override
    public Encuentro completaEvento(HashMap<String, Object> info) {
        super.completaEvento(info);
        // containsKey rather than a null check: a key present with a null value clears the score,
        // while a missing key keeps the old one. For example {resultadolocal: "3"} sets the local
        // score to "3" and leaves the visiting score as it was.
        if (info.containsKey(RESULTADO_LOCAL))
            resultadoLocal = (String) info.get(RESULTADO_LOCAL);
        if (info.containsKey(RESULTADO_VISITANTE))
            resultadoVisitante = (String) info.get(RESULTADO_VISITANTE);
        return this;
    }

    public String getEventoIdApi() { return eventoIdApi; }
    public void setEventoIdApi(String eventoIdApi) { this.eventoIdApi = eventoIdApi; }

    public String getResultadoLocal() { return resultadoLocal; }
    public void setResultadoLocal(String resultadoLocal) { this.resultadoLocal = resultadoLocal; }

    public String getResultadoVisitante() { return resultadoVisitante; }
    public void setResultadoVisitante(String resultadoVisitante) { this.resultadoVisitante = resultadoVisitante; }

    public String getSubResultadoLocal() { return subResultadoLocal; }
    public void setSubResultadoLocal(String subResultadoLocal) { this.subResultadoLocal = subResultadoLocal; }

    public String getSubResultadoVisitante() { return subResultadoVisitante; }
    public void setSubResultadoVisitante(String subResultadoVisitante) { this.subResultadoVisitante = subResultadoVisitante; }

    public String getCuotaLocal() { return cuotaLocal; }
    public void setCuotaLocal(String cuotaLocal) { this.cuotaLocal = cuotaLocal; }

    public String getCuotaEmpate() { return cuotaEmpate; }
    public void setCuotaEmpate(String cuotaEmpate) { this.cuotaEmpate = cuotaEmpate; }

    public String getCuotaVisitante() { return cuotaVisitante; }
    public void setCuotaVisitante(String cuotaVisitante) { this.cuotaVisitante = cuotaVisitante; }

    public String getCuotasLink() { return cuotasLink; }
    public void setCuotasLink(String cuotasLink) { this.cuotasLink = cuotasLink; }

    public Competidor getLocal() { return local; }
    public void setLocal(Competidor local) { this.local = local; }

    public Competidor getVisitante() { return visitante; }
    public void setVisitante(Competidor visitante) { this.visitante = visitante; }

    public Competicion getCompeticion() { return competicion; }
    public void setCompeticion(Competicion competicion) { this.competicion = competicion; }
}

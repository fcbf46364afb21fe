/*
 * Carries one match for display: both competitors, main and secondary scores for each side, date,
 * time, TV channel, period, status, names and links, betting odds and a sport code, and makes the
 * whole object Parcelable. The Parcel constructor and writeToParcel walk the 25 fields in one
 * shared order, nesting the two Competidor objects as Parcelables, and CREATOR rebuilds instances
 * from that stream. equals compares 16 of those fields and needs both competitors set.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

public class EncuentroVista implements Parcelable{

    private String encuentroId;
    private String eventoIdApi;
    /**
     * Both competitors travel inside the parcel as nested Parcelables, so Competidor must itself
     * be Parcelable for writeToParcel to accept it.
     */
    private Competidor local;
    private Competidor visitante;
    /**
     * Scores and odds are stored as strings, so they are compared and parcelled as text and never
     * parsed here.
     */
    private String resultadoLocal;
    private String subResultadoLocal;
    private String resultadoVisitante;
    private String subResultadoVisitante;
    /**
     * Date and time are separate strings, and equals needs both to match.
     */
    private String fecha;
    private String hora;
    private String canalTv;
    private String periodo;
    private String nombre;
    private String url;
    private String urlCronica;
    private String urlPrevia;
    private String estadoId;
    private int numPartes;
    private String cuotaLocal;
    private String cuotaEmpate;
    private String cuotaVisitante;
    private String cuotasLink;
    /**
     * Starts at -1 instead of 0, so an object whose sport code was never set reads back -1, and
     * this default survives a round trip through a Parcel because it is written as an int.
     */
    private int codigoDeporteUnificado = -1;
    private String classname;
    private String urlDirecto;

    public String getPeriodo() {
        return periodo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUrl() {
        return url;
    }

    public String getEncuentroId() {
        return encuentroId;
    }

    public String getEventoIdApi() {
        return eventoIdApi;
    }

    public Competidor getLocal() {
        return local;
    }

    public Competidor getVisitante() {
        return visitante;
    }

    public String getResultadoLocal() {
        return resultadoLocal;
    }

    public String getSubResultadoLocal() {
        return subResultadoLocal;
    }

    public String getResultadoVisitante() {
        return resultadoVisitante;
    }

    public String getSubResultadoVisitante() {
        return subResultadoVisitante;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }

    public String getCanalTv() {
        return canalTv;
    }

    public String getUrlCronica() {
        return urlCronica;
    }

    public String getUrlPrevia() {
        return urlPrevia;
    }

    public String getEstadoId() {
        return estadoId;
    }

    public int getNumPartes() {
        return numPartes;
    }

    public String getCuotaLocal() {
        return cuotaLocal;
    }

    public String getCuotaEmpate() {
        return cuotaEmpate;
    }

    public String getCuotaVisitante() {
        return cuotaVisitante;
    }

    public String getCuotasLink() {
        return cuotasLink;
    }

    public int getCodigoDeporteUnificado() {
        return codigoDeporteUnificado;
    }

    public String getClassname() {
        return classname;
    }

    public String getUrlDirecto() {
        return urlDirecto;
    }

    public void setUrlDirecto(String urlDirecto) {
        this.urlDirecto = urlDirecto;
    }

    public void setEncuentroId(String encuentroId) {
        this.encuentroId = encuentroId;
    }

    public void setEventoIdApi(String eventoIdApi) {
        this.eventoIdApi = eventoIdApi;
    }

    /**
     * equals requires a non-null local competitor, so leaving this unset makes the object unequal
     * to every other instance.
     */
    public void setLocal(Competidor local) {
        this.local = local;
    }

    /**
     * As with setLocal, a null visitante makes equals return false against any other instance.
     */
    public void setVisitante(Competidor visitante) {
        this.visitante = visitante;
    }

    public void setResultadoLocal(String resultadoLocal) {
        this.resultadoLocal = resultadoLocal;
    }

    public void setSubResultadoLocal(String subResultadoLocal) {
        this.subResultadoLocal = subResultadoLocal;
    }

    public void setResultadoVisitante(String resultadoVisitante) {
        this.resultadoVisitante = resultadoVisitante;
    }

    public void setSubResultadoVisitante(String subResultadoVisitante) {
        this.subResultadoVisitante = subResultadoVisitante;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setCanalTv(String canalTv) {
        this.canalTv = canalTv;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlCronica(String urlCronica) {
        this.urlCronica = urlCronica;
    }

    public void setUrlPrevia(String urlPrevia) {
        this.urlPrevia = urlPrevia;
    }

    public void setEstadoId(String estadoId) {
        this.estadoId = estadoId;
    }

    public void setNumPartes(int numPartes) {
        this.numPartes = numPartes;
    }

    public void setCuotaLocal(String cuotaLocal) {
        this.cuotaLocal = cuotaLocal;
    }

    public void setCuotaEmpate(String cuotaEmpate) {
        this.cuotaEmpate = cuotaEmpate;
    }

    public void setCuotaVisitante(String cuotaVisitante) {
        this.cuotaVisitante = cuotaVisitante;
    }

    public void setCuotasLink(String cuotasLink) {
        this.cuotasLink = cuotasLink;
    }

    /**
     * Replaces the -1 default; equals compares this value with ==.
     */
    public void setCodigoDeporteUnificado(int codigoDeporteUnificado) {
        this.codigoDeporteUnificado = codigoDeporteUnificado;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    /**
     * Reads the 25 fields in the exact order writeToParcel writes them, strings and ints
     * interleaved; a mismatch would shift every later read. Competidor's class loader lets
     * readParcelable find the competitor class, and a competitor written as null reads back as
     * null.
     */
    protected EncuentroVista(Parcel in) {
        encuentroId = in.readString();
        eventoIdApi = in.readString();
        local = in.readParcelable(Competidor.class.getClassLoader());
        visitante = in.readParcelable(Competidor.class.getClassLoader());
        resultadoLocal = in.readString();
        subResultadoLocal = in.readString();
        resultadoVisitante = in.readString();
        subResultadoVisitante = in.readString();
        fecha = in.readString();
        hora = in.readString();
        canalTv = in.readString();
        periodo = in.readString();
        nombre = in.readString();
        url = in.readString();
        urlCronica = in.readString();
        urlPrevia = in.readString();
        estadoId = in.readString();
        numPartes = in.readInt();
        cuotaLocal = in.readString();
        cuotaEmpate = in.readString();
        cuotaVisitante = in.readString();
        cuotasLink = in.readString();
        codigoDeporteUnificado = in.readInt();
        classname = in.readString();
        urlDirecto = in.readString();
    }

    /**
     * Leaves strings and competitors null, numPartes at 0 and the sport code at -1.
     */
    public EncuentroVista(){}

    /**
     * Android calls createFromParcel to rebuild one instance through the protected constructor and
     * newArray to size arrays of this type.
     */
    public static final Creator<EncuentroVista> CREATOR = new Creator<EncuentroVista>() {
        @Override
        public EncuentroVista createFromParcel(Parcel in) {
            return new EncuentroVista(in);
        }

        @Override
        public EncuentroVista[] newArray(int size) {
            return new EncuentroVista[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parcelled contents.
        return 0;
    }

    /**
     * Writes 25 values: numPartes and codigoDeporteUnificado as ints, the two competitors as
     * nested Parcelables that receive the same flags, and everything else as strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(encuentroId);
        dest.writeString(eventoIdApi);
        dest.writeParcelable(local, flags);
        dest.writeParcelable(visitante, flags);
        dest.writeString(resultadoLocal);
        dest.writeString(subResultadoLocal);
        dest.writeString(resultadoVisitante);
        dest.writeString(subResultadoVisitante);
        dest.writeString(fecha);
        dest.writeString(hora);
        dest.writeString(canalTv);
        dest.writeString(periodo);
        dest.writeString(nombre);
        dest.writeString(url);
        dest.writeString(urlCronica);
        dest.writeString(urlPrevia);
        dest.writeString(estadoId);
        dest.writeInt(numPartes);
        dest.writeString(cuotaLocal);
        dest.writeString(cuotaEmpate);
        dest.writeString(cuotaVisitante);
        dest.writeString(cuotasLink);
        dest.writeInt(codigoDeporteUnificado);
        dest.writeString(classname);
        dest.writeString(urlDirecto);
    }

    /**
     * Matches on scores, date, time, sport code, channel, name, url, status, number of parts, both
     * competitors and the four odds fields; encuentroId, eventoIdApi, the sub-scores, periodo,
     * urlCronica, urlPrevia, classname and urlDirecto play no part. String fields go through
     * TextUtils.equals, so null equals null.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        } else if (o instanceof EncuentroVista) {
            // The chain stops at the first mismatch. The competitor checks differ from the rest:
            // this side must be non-null, so two distinct objects that both lack a local
            // competitor compare unequal even when every other field matches, while an instance
            // still equals itself through the this == o check.
            return TextUtils.equals(this.resultadoLocal, ((EncuentroVista)o).getResultadoLocal())
                    && TextUtils.equals(this.resultadoVisitante, ((EncuentroVista)o).getResultadoVisitante())
                    && TextUtils.equals(this.fecha, ((EncuentroVista)o).getFecha())
                    && TextUtils.equals(this.hora, ((EncuentroVista)o).getHora())
                    && this.codigoDeporteUnificado == ((EncuentroVista)o).getCodigoDeporteUnificado()
                    && TextUtils.equals(this.canalTv, ((EncuentroVista)o).getCanalTv())
                    && TextUtils.equals(this.nombre, ((EncuentroVista)o).getNombre())
                    && TextUtils.equals(this.url, ((EncuentroVista)o).getUrl())
                    && TextUtils.equals(this.estadoId, ((EncuentroVista)o).getEstadoId())
                    && this.numPartes == ((EncuentroVista)o).getNumPartes()
                    && (this.local != null && this.local.equals(((EncuentroVista)o).getLocal()))
                    && (this.visitante != null && this.visitante.equals(((EncuentroVista)o).getVisitante()))
                    && TextUtils.equals(this.cuotaLocal, ((EncuentroVista)o).getCuotaLocal())
                    && TextUtils.equals(this.cuotaEmpate, ((EncuentroVista)o).getCuotaEmpate())
                    && TextUtils.equals(this.cuotaVisitante, ((EncuentroVista)o).getCuotaVisitante())
                    && TextUtils.equals(this.cuotasLink, ((EncuentroVista)o).getCuotasLink());

        }else{
            // Null and non-EncuentroVista arguments end here.
            return false;
        }
    }
}

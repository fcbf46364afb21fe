/*
 * Holds a match between two Competidor objects, together with scores, date and time, broadcast
 * channel, state, part count and a sport code, and moves it between components through Parcelable.
 * The scalar fields are parcelled first and the two nested Competidor values last, so the Parcel
 * constructor must read them in that same order. equals compares the scalar fields and then
 * delegates to Competidor.equals for both sides.
 */
package it.rcs.corriere.data.datatypes.competidores.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import it.rcs.corriere.data.datatypes.competidores.Competidor;

public class EncuentroVista implements Parcelable {

    protected String resultadoLocal;
    protected String resultadoVisitante;
    protected String fecha;
    protected String hora;
    /**
     * -1 marks a sport code that has not been set and survives parcelling as an int.
     */
    protected int codigoDeporteUnificado = -1;
    protected String canalTv;
    protected String nombre;
    protected String url;
    protected String estadoId;
    protected int numPartes;
    protected Competidor local;
    protected Competidor visitante;
    /**
     * Carried through the parcel between the two ints and the Competidor values, and not part of
     * equals.
     */
    private String classname;

    public EncuentroVista() {
    }

    /**
     * Mirrors writeToParcel: eight strings, numPartes, codigoDeporteUnificado, classname, then
     * local and visitante. readParcelable needs a class loader that can resolve the concrete
     * Competidor class that writeParcelable recorded, and a side written as null comes back as
     * null.
     */
    protected EncuentroVista(Parcel in) {
        resultadoLocal = in.readString();
        resultadoVisitante = in.readString();
        fecha = in.readString();
        hora = in.readString();
        canalTv = in.readString();
        nombre = in.readString();
        url = in.readString();
        estadoId = in.readString();
        numPartes = in.readInt();
        codigoDeporteUnificado = in.readInt();
        classname = in.readString();
        local = in.readParcelable(Competidor.class.getClassLoader());
        visitante = in.readParcelable(Competidor.class.getClassLoader());
    }

    public Competidor getLocal() {
        return local;
    }

    public void setLocal(Competidor local) {
        this.local = local;
    }

    public Competidor getVisitante() {
        return visitante;
    }

    public void setVisitante(Competidor visitante) {
        this.visitante = visitante;
    }

    public String getResultadoLocal() {
        return resultadoLocal;
    }

    public void setResultadoLocal(String resultadoLocal) {
        this.resultadoLocal = resultadoLocal;
    }

    public String getResultadoVisitante() {
        return resultadoVisitante;
    }

    public void setResultadoVisitante(String resultadoVisitante) {
        this.resultadoVisitante = resultadoVisitante;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getCanalTv() {
        return canalTv;
    }

    public void setCanalTv(String canalTv) {
        this.canalTv = canalTv;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEstadoId() {
        return estadoId;
    }

    public void setEstadoId(String estadoId) {
        this.estadoId = estadoId;
    }

    public int getNumPartes() {
        return numPartes;
    }

    public void setNumPartes(int numPartes) {
        this.numPartes = numPartes;
    }

    public int getCodigoDeporteUnificado() {
        return codigoDeporteUnificado;
    }

    public void setCodigoDeporteUnificado(int codigoDeporteUnificado) {
        this.codigoDeporteUnificado = codigoDeporteUnificado;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultadoLocal);
        dest.writeString(resultadoVisitante);
        dest.writeString(fecha);
        dest.writeString(hora);
        dest.writeString(canalTv);
        dest.writeString(nombre);
        dest.writeString(url);
        dest.writeString(estadoId);
        dest.writeInt(numPartes);
        dest.writeInt(codigoDeporteUnificado);
        dest.writeString(classname);
        // writeParcelable records each Competidor's class name before its contents and writes a
        // null marker for an unset side. A match without local or visitante therefore still
        // round-trips.
        dest.writeParcelable(local, flags);
        dest.writeParcelable(visitante, flags);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray allocates a typed array
     * of the requested size.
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
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof  EncuentroVista) {
            // The ten scalar fields must match first, strings under TextUtils.equals (null matches
            // null) and ints with ==. Only then are the two sides compared.
            if (TextUtils.equals(resultadoLocal, ((EncuentroVista) obj).getResultadoLocal())
                    && TextUtils.equals(resultadoVisitante, ((EncuentroVista) obj).getResultadoVisitante())
                    && TextUtils.equals(fecha, ((EncuentroVista) obj).getFecha())
                    && TextUtils.equals(hora, ((EncuentroVista) obj).getHora())
                    && codigoDeporteUnificado == ((EncuentroVista) obj).getCodigoDeporteUnificado()
                    && TextUtils.equals(canalTv, ((EncuentroVista) obj).getCanalTv())
                    && TextUtils.equals(nombre, ((EncuentroVista) obj).getNombre())
                    && TextUtils.equals(url, ((EncuentroVista) obj).getUrl())
                    && TextUtils.equals(estadoId, ((EncuentroVista) obj).getEstadoId())
                    && numPartes == ((EncuentroVista) obj).getNumPartes()) {
                // A null local or visitante on this instance makes the result false even when the
                // argument also holds null there. Such an instance equals only itself, through the
                // identity check above.
                if (local != null && local.equals(((EncuentroVista) obj).getLocal())) {
                    if (visitante != null && visitante.equals(((EncuentroVista) obj).getVisitante())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}

/*
 * Describes one sporting event for display with two int sport codes, an element count and six
 * strings. It supports Parcelable transfer, value equality and ordering by the fecha string.
 * equals and hashCode use the same nine fields, so instances behave consistently in hash-based
 * sets and maps. compareTo looks only at fecha and places a null fecha first, which lets lists of
 * events be sorted by that text.
 */
package it.rcs.corriere.data.datatypes.competidores.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

public class EventoDeportivoVista implements Parcelable, Comparable<EventoDeportivoVista> {

    /**
     * -1 marks a sport code that has not been set, distinguishing it from 0. The value survives
     * parcelling because the ints are written and read directly.
     */
    protected int tipoDeporte = -1;
    protected int codigoDeporteUnificado = -1;
    protected String deporteNombre;
    protected String competicionNombre;
    protected String fecha;
    protected String nombre;
    protected String marcador;
    protected String url;
    /**
     * numElements defaults to 0 and, unlike the two codes, has no separate unset marker.
     */
    protected int numElements;

    public EventoDeportivoVista() {
    }

    public int getNumElements() {
        return numElements;
    }

    public void setNumElements(int numElements) {
        this.numElements = numElements;
    }

    public int getTipoDeporte() {
        return tipoDeporte;
    }

    public void setTipoDeporte(int tipoDeporte) {
        this.tipoDeporte = tipoDeporte;
    }

    public String getDeporteNombre() {
        return deporteNombre;
    }

    public void setDeporteNombre(String deporteNombre) {
        this.deporteNombre = deporteNombre;
    }

    public String getCompeticionNombre() {
        return competicionNombre;
    }

    public void setCompeticionNombre(String competicionNombre) {
        this.competicionNombre = competicionNombre;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getMarcador() {
        return marcador;
    }

    public void setMarcador(String marcador) {
        this.marcador = marcador;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
        // The three ints go first (tipoDeporte, codigoDeporteUnificado, numElements), then the six
        // strings. This order differs from the field declarations, so edits must follow this
        // method and the Parcel constructor, not the declaration order.
        dest.writeInt(tipoDeporte);
        dest.writeInt(codigoDeporteUnificado);
        dest.writeInt(numElements);
        dest.writeString(deporteNombre);
        dest.writeString(competicionNombre);
        dest.writeString(fecha);
        dest.writeString(nombre);
        dest.writeString(marcador);
        dest.writeString(url);
    }

    /**
     * Overwrites the -1 defaults with whatever values were parcelled, so an instance rebuilt from
     * a parcel carries the sender's codes.
     */
    protected EventoDeportivoVista(Parcel in) {
        tipoDeporte = in.readInt();
        codigoDeporteUnificado = in.readInt();
        numElements = in.readInt();
        deporteNombre = in.readString();
        competicionNombre = in.readString();
        fecha = in.readString();
        nombre = in.readString();
        marcador = in.readString();
        url = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray allocates a typed array
     * of the requested size.
     */
    public static final Creator<EventoDeportivoVista> CREATOR = new Creator<EventoDeportivoVista>() {
        @Override
        public EventoDeportivoVista createFromParcel(Parcel in) {
            return new EventoDeportivoVista(in);
        }

        @Override
        public EventoDeportivoVista[] newArray(int size) {
            return new EventoDeportivoVista[size];
        }
    };

    /**
     * Compares the three ints with == and the six strings with TextUtils.equals, so null matches
     * null. All nine fields take part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof  EventoDeportivoVista) {
            if (numElements == ((EventoDeportivoVista) obj).getNumElements()
                    && codigoDeporteUnificado == ((EventoDeportivoVista) obj).getCodigoDeporteUnificado()
                    && tipoDeporte == ((EventoDeportivoVista) obj).getTipoDeporte()
                    && TextUtils.equals(fecha, ((EventoDeportivoVista) obj).getFecha())
                    && TextUtils.equals(deporteNombre, ((EventoDeportivoVista) obj).getDeporteNombre())
                    && TextUtils.equals(competicionNombre, ((EventoDeportivoVista) obj).getCompeticionNombre())
                    && TextUtils.equals(nombre, ((EventoDeportivoVista) obj).getNombre())
                    && TextUtils.equals(marcador, ((EventoDeportivoVista) obj).getMarcador())
                    && TextUtils.equals(url, ((EventoDeportivoVista) obj).getUrl()))
                return true;
        }

        return false;
    }

    /**
     * Boxes the three ints and combines them with the six strings through Arrays.hashCode, which
     * hashes a null element as 0. It covers exactly the fields that equals compares, so equal
     * events always produce the same hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{numElements, codigoDeporteUnificado, tipoDeporte, fecha,
                deporteNombre, competicionNombre, nombre, marcador, url});
    }

    @Override
    public int compareTo(EventoDeportivoVista o) {
        // A null fecha sorts before any non-null one, and two nulls compare as 0. For example,
        // null versus "x" gives -1, and "x" versus null gives 1.
        if (fecha == null || o.fecha == null)
            return fecha == null ? (o.fecha == null ? 0 : -1) : 1;
        // Non-null dates are compared character by character, so "10" sorts before "9". The result
        // follows the calendar only when fecha has a fixed-width, most-significant-first format.
        // Only the sign of String.compareTo is used, reduced to -1, 1 or 0.
        if (fecha.compareTo(o.fecha) < 0)
            return -1;
        if (fecha.compareTo(o.fecha) > 0)
            return 1;

        return 0;
    }
}

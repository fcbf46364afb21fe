/*
 * Holds eight descriptive strings for a competition, moves them between Android components through
 * the Parcelable protocol, and defines equality over a subset of them. The CREATOR rebuilds an
 * instance by reading the strings back by position. For that reason, writeToParcel and the Parcel
 * constructor must always handle the fields in the same order.
 */
package it.rcs.corriere.data.datatypes.competidores.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CompeticionVista implements Parcelable {

    /**
     * Every field is a nullable String. The no-argument constructor leaves all of them null, and
     * they are filled through the setters.
     */
    protected String idDeporte;
    protected String deporteNombre;
    protected String competicionNombre;
    protected String urlDescripcion;
    protected String tipoDeporte;
    protected String idAnalitica;
    protected String idParent;
    protected String modeloDfp;

    public CompeticionVista() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them, idDeporte first and
     * modeloDfp last. Inserting or reordering a field in one method but not the other shifts every
     * later value into the wrong field.
     */
    protected CompeticionVista(Parcel in) {
        idDeporte = in.readString();
        deporteNombre = in.readString();
        competicionNombre = in.readString();
        urlDescripcion = in.readString();
        tipoDeporte = in.readString();
        idAnalitica = in.readString();
        idParent = in.readString();
        modeloDfp = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild an instance from a parcel and newArray to
     * allocate a typed array of the requested size whose elements start as null.
     */
    public static final Creator<CompeticionVista> CREATOR = new Creator<CompeticionVista>() {
        @Override
        public CompeticionVista createFromParcel(Parcel in) {
            return new CompeticionVista(in);
        }

        @Override
        public CompeticionVista[] newArray(int size) {
            return new CompeticionVista[size];
        }
    };

    public String getIdDeporte() {
        return idDeporte;
    }

    public void setIdDeporte(String idDeporte) {
        this.idDeporte = idDeporte;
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

    public String getUrlDescripcion() {
        return urlDescripcion;
    }

    public void setUrlDescripcion(String urlDescripcion) {
        this.urlDescripcion = urlDescripcion;
    }

    public String getTipoDeporte() {
        return tipoDeporte;
    }

    public void setTipoDeporte(String tipoDeporte) {
        this.tipoDeporte = tipoDeporte;
    }

    public String getIdAnalitica() {
        return idAnalitica;
    }

    public void setIdAnalitica(String idAnalitica) {
        this.idAnalitica = idAnalitica;
    }

    public String getModeloDfp() {
        return modeloDfp;
    }

    public void setModeloDfp(String modeloDfp) {
        this.modeloDfp = modeloDfp;
    }

    public String getIdParent() {
        return idParent;
    }

    public void setIdParent(String idParent) {
        this.idParent = idParent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null string is written as null and comes back as null from readString, so an unset field
     * survives a round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idDeporte);
        dest.writeString(deporteNombre);
        dest.writeString(competicionNombre);
        dest.writeString(urlDescripcion);
        dest.writeString(tipoDeporte);
        dest.writeString(idAnalitica);
        dest.writeString(idParent);
        dest.writeString(modeloDfp);
    }

    /**
     * Two instances are equal when deporteNombre, competicionNombre, tipoDeporte and
     * urlDescripcion all match. idDeporte, idAnalitica, idParent and modeloDfp are not compared.
     * TextUtils.equals treats two nulls as equal, so two freshly constructed instances compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Any argument that is not a CompeticionVista, including null, falls through to false.
        if (obj instanceof  CompeticionVista) {
            if (TextUtils.equals(deporteNombre, ((CompeticionVista) obj).getDeporteNombre())
                    && TextUtils.equals(competicionNombre, ((CompeticionVista) obj).getCompeticionNombre())
                    && TextUtils.equals(tipoDeporte, ((CompeticionVista) obj).getTipoDeporte())
                    && TextUtils.equals(urlDescripcion, ((CompeticionVista) obj).getUrlDescripcion()))
                return true;
        }

        return false;
    }
}

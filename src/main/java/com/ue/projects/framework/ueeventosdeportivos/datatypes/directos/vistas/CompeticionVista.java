/*
 * Describes a competition through eight strings, from sport id and names to the description URL,
 * analytics id, parent id and modeloDfp, and makes it Parcelable. The Parcel constructor and
 * writeToParcel handle the fields in one shared order, and CREATOR rebuilds instances from that
 * stream. equals judges sameness by four descriptive fields only, so two objects can compare equal
 * while their ids differ.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CompeticionVista implements Parcelable{

    /**
     * Fields are protected, so subclasses can read and write them directly without the accessors.
     */
    protected String idDeporte;
    protected String deporteNombre;
    protected String competicionNombre;
    protected String urlDescripcion;
    protected String tipoDeporte;
    protected String idAnalitica;
    protected String idParent;
    protected String modeloDfp;

    public String getIdDeporte() {
        return idDeporte;
    }

    public String getDeporteNombre() {
        return deporteNombre;
    }

    public String getCompeticionNombre() {
        return competicionNombre;
    }

    public String getUrlDescripcion() {
        return urlDescripcion;
    }

    public String getTipoDeporte() {
        return tipoDeporte;
    }

    public String getIdAnalitica() {
        return idAnalitica;
    }

    public String getModeloDfp() {
        return modeloDfp;
    }

    public void setIdDeporte(String idDeporte) {
        this.idDeporte = idDeporte;
    }

    public void setDeporteNombre(String deporteNombre) {
        this.deporteNombre = deporteNombre;
    }

    public void setCompeticionNombre(String competicionNombre) {
        this.competicionNombre = competicionNombre;
    }

    public void setUrlDescripcion(String urlDescripcion) {
        this.urlDescripcion = urlDescripcion;
    }

    public void setTipoDeporte(String tipoDeporte) {
        this.tipoDeporte = tipoDeporte;
    }

    public void setIdAnalitica(String idAnalitica) {
        this.idAnalitica = idAnalitica;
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

    /**
     * Reads the eight strings in the exact order writeToParcel writes them; a field added to one
     * method must go at the same position in the other, or every later value shifts by one.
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
     * Leaves every field null.
     */
    public CompeticionVista(){

    }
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

    @Override
    public int describeContents() {
        return 0;
    }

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
     * Compares deporteNombre, competicionNombre, tipoDeporte and urlDescripcion with
     * TextUtils.equals, which treats two nulls as equal; idDeporte, idAnalitica, idParent and
     * modeloDfp are ignored. For example, two objects with the same names, type and URL but
     * idDeporte "1" and "2" still compare equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        } else if (o instanceof CompeticionVista) {
            // The instanceof check also lets subclass instances through.
            return TextUtils.equals(this.deporteNombre, ((CompeticionVista)o).getDeporteNombre())
                    && TextUtils.equals(this.competicionNombre, ((CompeticionVista)o).getCompeticionNombre())
                    && TextUtils.equals(this.tipoDeporte, ((CompeticionVista)o).getTipoDeporte())
                    && TextUtils.equals(this.urlDescripcion, ((CompeticionVista)o).getUrlDescripcion());

        }else{
            // Null and any object outside the CompeticionVista hierarchy end here.
            return false;
        }
    }
}

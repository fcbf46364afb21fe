/*
 * Base model for a competition, extended by the team, event and phase variants below. It names the
 * JSON keys and holds the competition's fields. completaCompeticion fills some of those fields
 * from a map of parsed values. Every field is parceled, and equality covers the identifying fields
 * and URLs. Subclasses call this Parcel constructor and writeToParcel first and append their own
 * data after it, so the order here is the prefix of every subclass's parcel layout.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

public class Competicion implements Parcelable {

    /**
     * Constantes del JSON
     */
    public static final String COMPETICIONES = "competiciones";
    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final String TEMPORADA = "temporada";
    public static final String GRUPO = "grupo";
    public static final String JORNADA = "jornada";
    public static final String FASE = "fase";
    /**
     * Key text does not always follow the field name: the description URL uses "json" and the
     * round URL pattern uses "patron_url_eventos".
     */
    public static final String URL_DESCRIPCION = "json";
    public static final String URL_ACTUAL = "url_jornada_actual";
    public static final String URL_CLASIFICACION = "url_clasificacion";
    public static final String URL_JORNADA  = "patron_url_eventos";
    public static final String ID_PARENT = "idParent";
    public static final String ID_ANALITICA = "id_analitica";
    public static final String MODELO_DFP = "modelo_dfp";
    public static final String COMPETICION = "competicion";
    public static final String EQUIPOS = "equipos";

    protected String id;
    protected String nombre;
    protected Grupo grupo;
    protected Jornada jornada;
    protected Fase fase;
    protected String temporada;
    protected String urlJornada;
    protected String urlActual;
    protected String urlClasificacion;
    protected String urlDescripcion;
    protected String idAnalitica;
    protected String idParent;
    protected String modeloDfp;
    /**
     * Starts at 0 and changes only through setNumTotalEventos or unparceling.
     */
    protected int numTotalEventos = 0;

    /**
     * Only the id is set. Every other field stays null, and numTotalEventos stays 0, until
     * setters, completaCompeticion or unparceling fill it.
     */
    public Competicion(String id) {
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Grupo, Jornada and Fase are
     * read with their own class loaders, and one written as null comes back null.
     */
    protected Competicion(Parcel in) {
        id = in.readString();
        nombre = in.readString();
        grupo = in.readParcelable(Grupo.class.getClassLoader());
        jornada = in.readParcelable(Jornada.class.getClassLoader());
        fase = in.readParcelable(Fase.class.getClassLoader());
        temporada = in.readString();
        urlJornada = in.readString();
        urlActual = in.readString();
        urlClasificacion = in.readString();
        urlDescripcion = in.readString();
        idAnalitica = in.readString();
        idParent = in.readString();
        modeloDfp = in.readString();
        numTotalEventos = in.readInt();

    }
    /**
     * Overwrites only the five fields whose key is present and leaves the others alone. A key
     * present with a null value clears its field, and a value of the wrong type throws
     * ClassCastException. For example, a map holding only NOMBRE changes just the name. Returns
     * this so the call can be chained after construction.
     */
    public Competicion completaCompeticion(HashMap<String, Object> params) {

        if (params.containsKey(NOMBRE))
            this.nombre = (String) params.get(NOMBRE);
        if (params.containsKey(TEMPORADA))
            this.temporada = (String) params.get(TEMPORADA);
        if (params.containsKey(FASE))
            this.fase = (Fase)params.get(FASE);
        if (params.containsKey(GRUPO))
            this.grupo = (Grupo)params.get(GRUPO);
        if (params.containsKey(JORNADA))
            this.jornada = (Jornada)params.get(JORNADA);

        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclass data follows directly after numTotalEventos. Adding a field here shifts every
        // subclass layout, so this method and the Parcel constructor must change together.
        dest.writeString(id);
        dest.writeString(nombre);
        dest.writeParcelable(grupo, flags);
        dest.writeParcelable(jornada, flags);
        dest.writeParcelable(fase, flags);
        dest.writeString(temporada);
        dest.writeString(urlJornada);
        dest.writeString(urlActual);
        dest.writeString(urlClasificacion);
        dest.writeString(urlDescripcion);
        dest.writeString(idAnalitica);
        dest.writeString(idParent);
        dest.writeString(modeloDfp);
        dest.writeInt(numTotalEventos);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Competicion))
            return false;
        // String fields use TextUtils.equals, so two nulls count as equal. idAnalitica, idParent,
        // modeloDfp and numTotalEventos take no part in equality.
        if (TextUtils.equals(id, ((Competicion) o).getId()) &&
            TextUtils.equals(nombre, ((Competicion) o).getNombre()) &&
			TextUtils.equals(temporada, ((Competicion) o).getTemporada()) &&
            TextUtils.equals(urlJornada, ((Competicion) o).getUrlJornada()) &&
            TextUtils.equals(urlActual, ((Competicion) o).getUrlActual()) &&
            TextUtils.equals(urlClasificacion, ((Competicion) o).getUrlClasificacion()) &&
            TextUtils.equals(urlDescripcion, ((Competicion) o).getUrlDescripcion())) {

            // Each nested object matches when both sides are null. A null here against a non-null
            // there is unequal. Otherwise the result rests on the equals of this side's object.
            if (grupo == null && ((Competicion) o).getGrupo() != null)
                return false;
            if (grupo != null && !grupo.equals(((Competicion) o).getGrupo()))
                return false;

            if (jornada == null && ((Competicion) o).getJornada() != null)
                return  false;
            if (jornada != null && !jornada.equals(((Competicion) o).getJornada()))
                return false;

            if (fase == null && ((Competicion) o).getFase() != null)
                return false;
            if (fase != null && !fase.equals(((Competicion) o).getFase()))
                return false;

            return true;
        }
        return false;
    }

    public Fase getFase() {
        return fase;
    }

    public Grupo getGrupo() {
        return grupo;
    }

    public String getId() {
        return id;
    }

    public String getIdAnalitica() {
        return idAnalitica;
    }

    public String getIdParent() {
        return idParent;
    }

    public Jornada getJornada() {
        return jornada;
    }

    public String getModeloDfp() {
        return modeloDfp;
    }

    public String getNombre() {
        return nombre;
    }

    public int getNumTotalEventos() { return numTotalEventos; }

    public String getTemporada() {
        return temporada;
    }

    public String getUrlActual() {
        return urlActual;
    }

    public String getUrlClasificacion() {
        return urlClasificacion;
    }

    public String getUrlDescripcion() {
        return urlDescripcion;
    }

    public String getUrlJornada() {
        return urlJornada;
    }

    public void setFase(Fase fase) {
        this.fase = fase;
    }

    public void setGrupo(Grupo grupo) {
        this.grupo = grupo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdAnalitica(String idAnalitica) {
        this.idAnalitica = idAnalitica;
    }

    public void setIdParent(String idParent) {
        this.idParent = idParent;
    }

    public void setJornada(Jornada jornada) {
        this.jornada = jornada;
    }

    public void setModeloDfp(String modeloDfp) {
        this.modeloDfp = modeloDfp;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNumTotalEventos(int numTotalEventos) { this.numTotalEventos = numTotalEventos;    }

    public void setTemporada(String temporada) {
        this.temporada = temporada;
    }

    public void setUrlActual(String urlActual) {
        this.urlActual = urlActual;
    }

    public void setUrlClasificacion(String urlClasificacion) {
        this.urlClasificacion = urlClasificacion;
    }

    public void setUrlDescripcion(String urlDescripcion) {
        this.urlDescripcion = urlDescripcion;
    }

    public void setUrlJornada(String urlJornada) {
        this.urlJornada = urlJornada;
    }

}

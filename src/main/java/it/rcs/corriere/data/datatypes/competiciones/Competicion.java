/*
 * Describes one competition: identifiers, name, season, the current Grupo, Jornada and Fase,
 * several URLs, analytics and ad model values, and a total event count. Instances are created by
 * id and then filled either through setters or through completaCompeticion from a key/value map
 * whose keys are the constants declared here. Subclasses extend the parcel by calling this class's
 * writeToParcel and parcel constructor first, so their own values follow after these fields.
 * Equality compares the string fields and, where present, the three nested objects.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Jornada;

import java.util.Arrays;
import java.util.HashMap;

public class Competicion implements Parcelable {
    /**
     * Key names for the map read by completaCompeticion; only NOMBRE, TEMPORADA, FASE, GRUPO and
     * JORNADA are read inside this class.
     */
    public static final String COMPETICIONES = "competiciones";
    public static final String COMPETICION = "competicion";
    public static final String ID = "id";
    public static final String MODELO_DFP = "modelo_dfp";
    public static final String ID_ANALITICA = "id_analitica";
    public static final String NOMBRE = "nombre";
    public static final String TEMPORADA = "temporada";
    public static final String FASE = "fase";
    public static final String JORNADA = "jornada";
    public static final String GRUPO = "grupo";
    public static final String EQUIPOS = "equipos";
    public static final String URL_ACTUAL = "url_jornada_actual";
    public static final String URL_JORNADA = "patron_url_eventos";
    public static final String URL_CLASIFICACION = "url_clasificacion";
    public static final String URL_DESCRIPCION = "json";
    public static final String ID_PARENT = "idParent";

    protected String id;
    protected String nombre;
    protected String temporada;

    protected Jornada jornada;
    protected Grupo grupo;
    protected Fase fase;

    protected String urlJornada;
    protected String urlActual;
    protected String urlClasificacion;
    protected String urlDescripcion;
    protected String idAnalitica;
    protected String idParent;
    protected String modeloDfp;
    /**
     * Starts at 0 and changes only through setNumTotalEventos or when read from a parcel.
     */
    protected int numTotalEventos = 0;


    /**
     * Reads fields in the exact sequence writeToParcel writes them, with grupo before jornada even
     * though the fields are declared the other way round. Subclasses call this first, so any shift
     * here also corrupts their extra values.
     */
    protected Competicion(final Parcel in) {
        this.id = in.readString();
        this.nombre = in.readString();
        this.temporada = in.readString();
        // readParcelable uses each class's loader to rebuild the concrete nested object, or
        // returns null if null was written.
        this.grupo = in.readParcelable(Grupo.class.getClassLoader());
        this.jornada = in.readParcelable(Jornada.class.getClassLoader());
        this.fase = in.readParcelable(Fase.class.getClassLoader());
        this.urlJornada = in.readString();
        this.urlActual = in.readString();
        this.urlClasificacion = in.readString();
        this.urlDescripcion = in.readString();
        this.idAnalitica = in.readString();
        this.idParent = in.readString();
        this.modeloDfp = in.readString();
        this.numTotalEventos = in.readInt();
    }


    public Competicion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(final String nombre) {
        this.nombre = nombre;
    }

    public Grupo getGrupo() {
        return grupo;
    }

    public void setGrupo(final Grupo grupo) {
        this.grupo = grupo;
    }

    public Jornada getJornada() {
        return jornada;
    }

    public void setJornada(final Jornada jornada) {
        this.jornada = jornada;
    }

    public Fase getFase() {
        return fase;
    }

    public void setFase(final Fase fase) {
        this.fase = fase;
    }

    public String getTemporada() {
        return temporada;
    }

    public void setTemporada(final String temporada) {
        this.temporada = temporada;
    }

    public String getUrlJornada() {
        return urlJornada;
    }

    public void setUrlJornada(final String urlJornada) {
        this.urlJornada = urlJornada;
    }

    public String getUrlActual() {
        return urlActual;
    }

    public void setUrlActual(final String urlActual) {
        this.urlActual = urlActual;
    }

    public String getUrlClasificacion() {
        return urlClasificacion;
    }

    public void setUrlClasificacion(final String urlClasificacion) {
        this.urlClasificacion = urlClasificacion;
    }

    public String getUrlDescripcion() {
        return urlDescripcion;
    }

    public void setUrlDescripcion(final String urlDescripcion) {
        this.urlDescripcion = urlDescripcion;
    }

    public String getIdAnalitica() {
        return idAnalitica;
    }

    public void setIdAnalitica(final String idAnalitica) {
        this.idAnalitica = idAnalitica;
    }

    public String getIdParent() {
        return idParent;
    }

    public void setIdParent(final String idParent) {
        this.idParent = idParent;
    }

    public String getModeloDfp() {
        return modeloDfp;
    }

    public void setModeloDfp(final String modeloDfp) {
        this.modeloDfp = modeloDfp;
    }

    public int getNumTotalEventos() {
        return numTotalEventos;
    }

    public void setNumTotalEventos(final int numTotalEventos) {
        this.numTotalEventos = numTotalEventos;
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nombre);
        dest.writeString(this.temporada);
        // writeParcelable records each nested object together with its class name, so a null
        // grupo, jornada or fase is allowed and comes back as null.
        dest.writeParcelable(this.grupo, flags);
        dest.writeParcelable(this.jornada, flags);
        dest.writeParcelable(this.fase, flags);
        dest.writeString(this.urlJornada);
        dest.writeString(this.urlActual);
        dest.writeString(this.urlClasificacion);
        dest.writeString(this.urlDescripcion);
        dest.writeString(this.idAnalitica);
        dest.writeString(this.idParent);
        dest.writeString(this.modeloDfp);
        // The count is the last value of the base block, and subclass data starts immediately
        // after it.
        dest.writeInt(this.numTotalEventos);
    }
    // endregion


    @Override
    public boolean equals(final Object obj) {
        // Starts true only for the same reference; otherwise it stays false unless obj is a
        // Competicion and every comparison below passes. idAnalitica, idParent, modeloDfp and
        // numTotalEventos take no part in the comparison.
        boolean result = obj == this;

        if ( !result && obj instanceof Competicion) {
            Competicion c = (Competicion) obj;

            result = TextUtils.equals(this.id, c.getId());
            result = result && TextUtils.equals(this.nombre, c.getNombre());
            result = result && TextUtils.equals(this.temporada, c.getTemporada());
            result = result && TextUtils.equals(this.urlJornada, c.getUrlJornada());
            result = result && TextUtils.equals(this.urlActual, c.getUrlActual());
            result = result && TextUtils.equals(this.urlClasificacion, c.getUrlClasificacion());
            result = result && TextUtils.equals(this.urlDescripcion, c.getUrlDescripcion());

            // A nested object is checked only when at least one side has it. Both null passes, one
            // null fails, and otherwise the object's own equals decides; for example, a null
            // this.grupo against a non-null c.getGrupo() makes result false.
            if ( (this.grupo != null) || (c.getGrupo() != null)) {
                result = result && (this.grupo != null && this.grupo.equals(c.getGrupo()));
            }

            if ( (this.jornada != null) || (c.getJornada() != null)) {
                result = result && (this.jornada != null && this.jornada.equals(c.getJornada()));
            }

            if ( (this.fase != null) || (c.getFase() != null)) {
                result = result && (this.fase != null && this.fase.equals(c.getFase()));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Built only from the strings that equals compares, so equal instances share a hash.
        return Arrays.hashCode(new Object[] { id, nombre, temporada, urlJornada, urlActual,
                urlClasificacion, urlDescripcion });
    }

    /**
     * Copies only the keys present in the map onto this instance and leaves the other fields
     * untouched; a key present with a null value clears that field. Each value is cast to its
     * field's type, so a value of another type throws ClassCastException. Returns this so the call
     * can be chained after the constructor, as in new Competicion(id).completaCompeticion(map).
     */
    public Competicion completaCompeticion(final HashMap<String, Object> mapaCompeticion) {
        if (mapaCompeticion.containsKey(NOMBRE))
            this.nombre = (String) mapaCompeticion.get(NOMBRE);

        if (mapaCompeticion.containsKey(TEMPORADA))
            this.temporada = (String) mapaCompeticion.get(TEMPORADA);

        if (mapaCompeticion.containsKey(FASE))
            this.fase = (Fase) mapaCompeticion.get(FASE);

        if (mapaCompeticion.containsKey(GRUPO))
            this.grupo = (Grupo) mapaCompeticion.get(GRUPO);

        if (mapaCompeticion.containsKey(JORNADA))
            this.jornada = (Jornada) mapaCompeticion.get(JORNADA);

        return this;
    }
}

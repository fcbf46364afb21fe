package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Clase base para los tipos de datos de Competidores
 */
public class Competidor implements Parcelable {

    /**
     * Keys for the map given to completaCompetidor. Subclasses hide some of them with other values
     * (EquipoBaloncesto.NOMBRE is "name"), so inside this class NOMBRE always means "nombre".
     */
    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final String NOMBRE_CORTO = "nombre_corto";
    public static final String NACIONALIDAD = "nationality";
    public static final String URL = "url";
    public static final String URL_WEB = "url_web";
    public static final String VIDEOS = "videos";
    public static final String PUBLICIDAD = "id_publi";

    protected String id;
    protected String nombre;
    protected String nombreCorto;
    protected String nacionalidad;
    protected String imageUrl;
    protected String noticiasUrl;
    protected String urlWeb;
    protected String videosUrl;
    protected String idPubli;

    public Competidor() {
        // default
    }

    public Competidor(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    /**
     * The read order must match writeToParcel field for field. Subclasses read their own fields
     * after this constructor returns, so a field added here must be added at the same position in
     * both methods or every subclass reads shifted data.
     */
    protected Competidor(Parcel in) {
        id = in.readString();
        nombre = in.readString();
        nombreCorto = in.readString();
        nacionalidad = in.readString();
        imageUrl = in.readString();
        noticiasUrl = in.readString();
        urlWeb = in.readString();
        videosUrl = in.readString();
        idPubli = in.readString();
    }

    /**
     * Rellena los datos del {@link Competidor}
     *
     * @param datos Información de {@link Competidor}
     */
    public void completaCompetidor(HashMap<String, Object> datos) {
        // Only nationality is taken from the map. A null map throws NullPointerException, a
        // non-String value throws ClassCastException, and a key mapped to null sets nacionalidad
        // to null.
        if (datos.containsKey(NACIONALIDAD)) {
            nacionalidad = (String) datos.get(NACIONALIDAD);
        }
    }

    /**
     * @see Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Devuelve el valor de id
     *
     * @return String
     */
    public String getId() {
        return this.id;
    }

    /**
     * Devuelve el valor de idPubli
     *
     * @return String
     */
    public String getIdPubli() {
        return this.idPubli;
    }

    /**
     * Devuelve el valor de imageUrl
     *
     * @return String
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Devuelve el valor de nacionalidad
     *
     * @return String
     */
    public String getNacionalidad() {
        return this.nacionalidad;
    }

    /**
     * Devuelve el valor de nombre
     *
     * @return String
     */
    public String getNombre() {
        return this.nombre;
    }

    /**
     * Devuelve el nombre corto generado a partir del nombre
     *
     * @return String
     */
    public String getNombreCorto() {
        // Generamos el nombre corto a partir de las partes del nombre
        String[] arrayNombre = nombre.split("\\s");

        // Builds the short name from nombre, not from the stored nombreCorto field. "Juan Carlos
        // Navarro" becomes "J. Carlos Navarro", and a single word is returned unchanged. nombre
        // must be non-null and must not start with whitespace, because the first token is read
        // with charAt(0).
        StringBuilder nombreCorto = new StringBuilder();

        // Si el nombre tiene más de un valor
        if (arrayNombre.length > 1) {
            // Cambiamos el primer valor por la primera inicial del nombre con un punto al final
            arrayNombre[0] = String.format("%s.", arrayNombre[0].charAt(0));

            // Every token is followed by a space. The trailing space is removed by the trim below.
            for (String valor : arrayNombre) {
                nombreCorto.append(valor);
                nombreCorto.append(" ");
            }
        } else {
            // Nos quedamos con el nombre genérico
            nombreCorto.append(nombre);
        }

        return nombreCorto.toString().trim();
    }

    /**
     * Devuelve el valor de noticiasUrl
     *
     * @return String
     */
    public String getNoticiasUrl() {
        return this.noticiasUrl;
    }

    /**
     * Devuelve el valor de urlWeb
     *
     * @return String
     */
    public String getUrlWeb() {
        return this.urlWeb;
    }

    /**
     * Devuelve el valor de videosUrl
     *
     * @return String
     */
    public String getVideosUrl() {
        return this.videosUrl;
    }

    /**
     * Establece el valor de id
     *
     * @param id String
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Establece el valor de idPubli
     *
     * @param idPubli String
     */
    public void setIdPubli(String idPubli) {
        this.idPubli = idPubli;
    }

    /**
     * Establece el valor de imageUrl
     *
     * @param imageUrl String
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Establece el valor de nacionalidad
     *
     * @param nacionalidad String
     */
    public void setNacionalidad(String nacionalidad) {
        this.nacionalidad = nacionalidad;
    }

    /**
     * Establece el valor de nombre
     *
     * @param nombre String
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Establece el valor de nombreCorto
     *
     * @param nombreCorto String
     */
    public void setNombreCorto(String nombreCorto) {
        // This value is only written to the Parcel. getNombreCorto ignores it and derives the
        // short name from nombre.
        this.nombreCorto = nombreCorto;
    }

    /**
     * Establece el valor de noticiasUrl
     *
     * @param noticiasUrl String
     */
    public void setNoticiasUrl(String noticiasUrl) {
        this.noticiasUrl = noticiasUrl;
    }

    /**
     * Establece el valor de urlWeb
     *
     * @param urlWeb String
     */
    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    /**
     * Establece el valor de videosUrl
     *
     * @param videosUrl String
     */
    public void setVideosUrl(String videosUrl) {
        this.videosUrl = videosUrl;
    }

    /**
     * @see Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor. Subclasses append their fields after
        // this call.
        dest.writeString(id);
        dest.writeString(nombre);
        dest.writeString(nombreCorto);
        dest.writeString(nacionalidad);
        dest.writeString(imageUrl);
        dest.writeString(noticiasUrl);
        dest.writeString(urlWeb);
        dest.writeString(videosUrl);
        dest.writeString(idPubli);
    }

    /**
     * Interfaz Creator para <code>Competidor</code>
     */
    public static final Creator<Competidor> CREATOR = new Creator<Competidor>() {
        /**
         * @see Parcelable.Creator
         */
        @Override
        public Competidor createFromParcel(Parcel in) {
            return new Competidor(in);
        }

        /**
         * @see Parcelable.Creator
         */
        @Override
        public Competidor[] newArray(int size) {
            return new Competidor[size];
        }
    };

}

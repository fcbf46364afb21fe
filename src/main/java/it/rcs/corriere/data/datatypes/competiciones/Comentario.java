/*
 * Holds one commentary entry made of an id, an icon value, a time string and a list of Parrafo
 * paragraphs, and can be passed between Android components as a Parcelable. Equality covers all
 * four fields, and hashCode is built from the same fields so equal entries hash alike. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;

import java.util.List;
import java.util.Objects;

public class Comentario implements Parcelable {
    /**
     * Key name constants; none of them is read inside this class.
     */
    public static final String COMENTARIOS = "comentarios";
    public static final String COMENTARIO = "comentario";
    public static final String ID = "id";
    public static final String ICONO = "icono";
    public static final String MINUTO = "minuto";
    public static final String TEXTO = "texto";

    protected String id;
    protected String icono;
    protected String hora;
    protected List<Parrafo> texto;


    public Comentario(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getIcono() {
        return icono;
    }

    public void setIcono(final String icono) {
        this.icono = icono;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(final String hora) {
        this.hora = hora;
    }

    public List<Parrafo> getTexto() {
        return texto;
    }

    public void setTexto(final List<Parrafo> texto) {
        this.texto = texto;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if ( !(other instanceof Comentario)) return false;
        Comentario comentario = (Comentario) other;
        boolean result = false;

        // TextUtils.equals treats two nulls as equal, so an entry with no icon matches another
        // with no icon; the paragraph lists are compared with Objects.equals, element by element
        // in list order.
        result = TextUtils.equals(this.id, comentario.getId());
        result = result && TextUtils.equals(this.icono, comentario.getIcono());
        result = result && TextUtils.equals(this.hora, comentario.getHora());
        result = result && Objects.equals(this.texto, comentario.texto);

        return result;
    }


    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, with 0 for a null field, which matches the
        // null-tolerant comparisons in equals.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (icono != null ? icono.hashCode() : 0);
        result = 31 * result + (hora != null ? hora.hashCode() : 0);
        result = 31 * result + (texto != null ? texto.hashCode() : 0);
        return result;
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.icono);
        dest.writeString(this.hora);
        // writeTypedList keeps list order, and a null list is written so that createTypedArrayList
        // gives back null rather than an empty list.
        dest.writeTypedList(this.texto);
    }


    /**
     * Reads the four fields back in the order they are written; reordering either side shifts
     * every later value into the wrong field.
     */
    protected Comentario(Parcel in) {
        this.id = in.readString();
        this.icono = in.readString();
        this.hora = in.readString();
        this.texto = in.createTypedArrayList(Parrafo.CREATOR);
    }

    public static final Creator<Comentario> CREATOR = new Creator<Comentario>() {
        @Override
        public Comentario createFromParcel(Parcel source) {
            return new Comentario(source);
        }

        @Override
        public Comentario[] newArray(int size) {
            return new Comentario[size];
        }
    };
    // endregion

}

/*
 * Carries the narration side of a sports event: links to readers' comments, the preview and the
 * report, the writer's name and photo link, and a list of Comentario objects.
 * EventoDeportivo.completaEvento fills it through the setters. The Parcel constructor and
 * writeToParcel move it across components. copyValue merges data in from another instance without
 * overwriting values that are already present, and equals and hashCode cover all six fields.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;

public class Narracion implements Parcelable
{
    /**
     * These are the map keys under which EventoDeportivo.completaEvento looks for narration
     * values.
     */
    public static final String COMENTARIOS = "comentarios";
    public static final String COMENTARIO = "comentario";
    public static final String COMENTARIO_LECTORES = "comentariosLectores";
    public static final String PREVIA_URL = "previaurl";
    public static final String CRONICA_URL = "cronicaurl";
    public static final String REDACTOR_NOMBRE = "nombreRedactor";
    public static final String REDACTOR_FOTO = "fotoRedactor";

    String urlComentariosLectores;
    String urlPrevia;
    String urlCronica;
    String nombreRedactor;
    String urlFotoRedactor;
    ArrayList<Comentario> comentarios;

    public Narracion()
    {

    }

    /**
     * Read order differs from declaration order but must match writeToParcel exactly: comments
     * link, photo, preview, report, writer, then the list.
     */
    protected Narracion(Parcel parcel)
    {
        urlComentariosLectores = parcel.readString();
        urlFotoRedactor = parcel.readString();
        urlPrevia = parcel.readString();
        urlCronica = parcel.readString();
        nombreRedactor = parcel.readString();
        comentarios = parcel.readArrayList(Comentario.class.getClassLoader());
    }

    public static final Creator<Narracion> CREATOR = new Creator<Narracion>()
    {
        @Override
        public Narracion createFromParcel(Parcel in)
        {
            return new Narracion(in);
        }

        @Override
        public Narracion[] newArray(int size)
        {
            return new Narracion[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getUrlComentariosLectores()
    {
        return urlComentariosLectores;
    }

    public void setUrlComentariosLectores(String urlComentariosLectores)
    {
        this.urlComentariosLectores = urlComentariosLectores;
    }

    public String getUrlPrevia()
    {
        return urlPrevia;
    }

    public void setUrlPrevia(String urlPrevia)
    {
        this.urlPrevia = urlPrevia;
    }

    public String getUrlCronica()
    {
        return urlCronica;
    }

    public void setUrlCronica(String urlCronica)
    {
        this.urlCronica = urlCronica;
    }

    public String getNombreRedactor()
    {
        return nombreRedactor;
    }

    public void setNombreRedactor(String nombreRedactor)
    {
        // Html.fromHtml turns markup and entities into plain text, e.g. "A &amp; B" becomes "A &
        // B". The parcel constructor and copyValue assign this field directly and skip the
        // conversion.
        this.nombreRedactor = Html.fromHtml(nombreRedactor).toString();
    }

    public String getUrlFotoRedactor()
    {
        return urlFotoRedactor;
    }

    public void setUrlFotoRedactor(String urlFotoRedactor)
    {
        this.urlFotoRedactor = urlFotoRedactor;
    }

    public ArrayList<Comentario> getComentarios()
    {
        return comentarios;
    }

    public void setComentarios(ArrayList<Comentario> comentarios)
    {
        this.comentarios = comentarios;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(urlComentariosLectores);
        dest.writeString(urlFotoRedactor);
        dest.writeString(urlPrevia);
        dest.writeString(urlCronica);
        dest.writeString(nombreRedactor);
        // The list goes out through writeList, and the constructor reads it back with
        // readArrayList using Comentario's class loader.
        dest.writeList(comentarios);
    }

    /**
     * Compares the five strings null-safely, then compares the comment lists element by element
     * through ArrayList.equals. Two null lists match, but a null list never matches a non-null
     * one, not even an empty list.
     */
    @Override
    public boolean equals(Object ob)
    {
        boolean resultado = this == ob;

        if (!resultado && ob instanceof Narracion)
        {
            resultado = TextUtils.equals(urlComentariosLectores,
                    ((Narracion) ob).getUrlComentariosLectores())
                    && TextUtils.equals(urlFotoRedactor, ((Narracion) ob).getUrlFotoRedactor())
                    && TextUtils.equals(nombreRedactor, ((Narracion) ob).getNombreRedactor())
                    && TextUtils.equals(urlPrevia, ((Narracion) ob).getUrlPrevia())
                    && TextUtils.equals(urlCronica, ((Narracion) ob).getUrlCronica());

            if (resultado)
            {
                if (comentarios != null || ((Narracion) ob).getComentarios() != null)
                {
                    resultado = comentarios != null
                            && comentarios.equals(((Narracion) ob).getComentarios());
                }
            }
        }

        return resultado;
    }

    /**
     * Uses the same six fields as equals, so equal narrations always hash alike.
     */
    @Override
    public int hashCode()
    {
        int result = urlComentariosLectores != null ? urlComentariosLectores.hashCode() : 0;
        result = 31 * result + (urlPrevia != null ? urlPrevia.hashCode() : 0);
        result = 31 * result + (urlCronica != null ? urlCronica.hashCode() : 0);
        result = 31 * result + (nombreRedactor != null ? nombreRedactor.hashCode() : 0);
        result = 31 * result + (urlFotoRedactor != null ? urlFotoRedactor.hashCode() : 0);
        result = 31 * result + (comentarios != null ? comentarios.hashCode() : 0);

        return result;
    }

    /**
     * Fills gaps in this narration from otherNarracion and returns this, and a null argument
     * changes nothing. Each string is taken only when this one is null or empty, so values already
     * set here win.
     */
    public Narracion copyValue(Narracion otherNarracion)
    {
        if (otherNarracion != null)
        {
            if (TextUtils.isEmpty(urlComentariosLectores))
            {
                urlComentariosLectores = otherNarracion.urlComentariosLectores;
            }

            if (TextUtils.isEmpty(urlPrevia))
            {
                urlPrevia = otherNarracion.urlPrevia;
            }

            if (TextUtils.isEmpty(urlCronica))
            {
                urlCronica = otherNarracion.urlCronica;
            }

            if (TextUtils.isEmpty(nombreRedactor))
            {
                nombreRedactor = otherNarracion.nombreRedactor;
            }

            if (TextUtils.isEmpty(urlFotoRedactor))
            {
                urlFotoRedactor = otherNarracion.urlFotoRedactor;
            }

            // The list is replaced when this one is null or empty, or when the other list is
            // longer. With 3 comments here and 5 there it takes the other's list, and with 5 here
            // and 3 there it keeps its own. The other list object itself is assigned, so both
            // narrations then share it, and an empty list here is replaced even by a null one.
            if (comentarios == null || comentarios.isEmpty()
                    || (otherNarracion.comentarios != null && comentarios.size() < otherNarracion.comentarios.size()))
            {
                comentarios = otherNarracion.comentarios;
            }
        }

        return this;
    }
}

/*
 * Stores a paragraph's text, number, processed flag and element list, and carries them through
 * parcels in that order. writeList records each element together with its class, and the
 * constructor reads the list back with ParrafoElement's class loader so those classes can be
 * found.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One paragraph of a news body: its source text, its number in the body and the elements it is
 * shown with. The parcel holds the elements with their own classes, so each subtype comes back as
 * itself.
 */
public class Parrafo implements Parcelable {

    private String texto;
    private int numParrafo;
    private boolean procesado;
    private List<ParrafoElement> elements;

    /**
     * Leaves elements null until setElements is called, so getElements returns null. A parcel
     * round trip also keeps it null, since writeList and readArrayList carry a null list as null.
     */
    public Parrafo(String texto, int numParrafo, boolean procesado) {
        this.texto = texto;
        this.numParrafo = numParrafo;
        this.procesado = procesado;
    }

    protected Parrafo(Parcel in) {
        texto = in.readString();
        numParrafo = in.readInt();
        procesado = in.readByte() != 0;
        elements = in.readArrayList(ParrafoElement.class.getClassLoader());
    }

    public static final Creator<Parrafo> CREATOR = new Creator<Parrafo>() {
        @Override
        public Parrafo createFromParcel(Parcel in) {
            return new Parrafo(in);
        }

        @Override
        public Parrafo[] newArray(int size) {
            return new Parrafo[size];
        }
    };

    public String getTexto() {
        return texto;
    }

    public int getNumParrafo() {
        return numParrafo;
    }

    public List<ParrafoElement> getElements() {
        return elements;
    }

    public void setElements(ArrayList<ParrafoElement> elements) {
        this.elements = elements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Parrafo)) return false;
        Parrafo other = (Parrafo) o;
        // Elements count toward equality, so two paragraphs with the same text and number but
        // different elements are not equal; Objects.equals treats two null lists as equal.
        return numParrafo == other.numParrafo && procesado == other.procesado
                && TextUtils.equals(texto, other.texto) && Objects.equals(elements, other.elements);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal paragraphs produce equal
        // hashes.
        return Objects.hash(texto, numParrafo, procesado, elements);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(texto);
        dest.writeInt(numParrafo);
        // The boolean travels as a byte, 1 for true, and is read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (procesado ? 1 : 0));
        dest.writeList(elements);
    }
}

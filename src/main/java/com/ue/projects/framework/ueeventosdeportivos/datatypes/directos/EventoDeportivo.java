/*
 * Data holder for one sporting event: it is created with only an id, then filled through setters
 * or through completaEvento, which takes a map keyed by the string constants declared here.
 * writeToParcel and the Parcel constructor move the same 14 values in the same fixed order.
 * Subclasses such as Etapa and GranPremio add their own fields after that block. compareTo parses
 * fecha on every call, using the date format that CalendarUtils picks for the string and a Spanish
 * locale.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.sustituciones.Substitution;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * A sporting event as the agenda and live parsers fill it: sport codes, date, state, period, TV
 * channel, editorial links and substitutions. compareTo compares only the parsed date.
 */
public class EventoDeportivo implements Parcelable, Comparable<EventoDeportivo> {

    /**
     * These are the map keys that completaEvento looks up; note that URL_WEB is read from the
     * "pathDirecto" key and CANAL_TV from the "tv" key.
     */
    public static final String FECHA = "fecha";
    public static final String NOMBRE = "nombre";
    public static final String URL_WEB = "pathDirecto";
    public static final String ESTADO = "estado";
    public static final String CANAL_TV = "tv";

    protected String id;
    protected String nombre;
    protected String fecha;
    protected String urlWeb;
    protected int tipoDeporte;
    /**
     * Starts at -1 rather than 0, so an event built from an id keeps -1 until a setter changes it;
     * the parcel round trip carries whatever value is present.
     */
    protected int codigoDeporteUnificado = -1;
    protected EstadoEvento estado;
    protected String season;
    protected String periodo;
    protected int periodoId;
    protected String canalTv;
    protected String editorialInfoUrlCronica;
    protected String editorialInfoUrlPrevia;
    protected String editorialInfoUrlDirecto;
    /**
     * Both substitution lists stay null until their setters run, and because they are not
     * parcelled, an event rebuilt from a Parcel always has them null.
     */
    protected ArrayList<Substitution> substitutionsHome;
    protected ArrayList<Substitution> substitutionsAway;

    public static final Creator<EventoDeportivo> CREATOR = new Creator<EventoDeportivo>() {
        @Override
        public EventoDeportivo createFromParcel(Parcel in) {
            return new EventoDeportivo(in);
        }

        @Override
        public EventoDeportivo[] newArray(int size) {
            return new EventoDeportivo[size];
        }
    };

    /**
     * Only id is set here; the other references stay null, the ints stay 0 and
     * codigoDeporteUnificado stays -1.
     */
    public EventoDeportivo(String id) {
        this.id = id;
    }

    /**
     * Reads in the order writeToParcel writes. Substitutions are not parcelled.
     */
    protected EventoDeportivo(Parcel in) {
        id = in.readString();
        nombre = in.readString();
        fecha = in.readString();
        urlWeb = in.readString();
        tipoDeporte = in.readInt();
        codigoDeporteUnificado = in.readInt();
        // Uses EstadoEvento's class loader so the concrete Parcelable can be found; a null written
        // by writeParcelable reads back as null.
        estado = in.readParcelable(EstadoEvento.class.getClassLoader());
        season = in.readString();
        periodo = in.readString();
        periodoId = in.readInt();
        canalTv = in.readString();
        editorialInfoUrlCronica = in.readString();
        editorialInfoUrlPrevia = in.readString();
        editorialInfoUrlDirecto = in.readString();
    }

    /**
     * The order here is the contract with the Parcel constructor, and subclasses append their
     * fields after calling super. Inserting or moving a value shifts every later read in both this
     * class and its subclasses.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nombre);
        dest.writeString(fecha);
        dest.writeString(urlWeb);
        dest.writeInt(tipoDeporte);
        dest.writeInt(codigoDeporteUnificado);
        dest.writeParcelable(estado, flags);
        dest.writeString(season);
        dest.writeString(periodo);
        dest.writeInt(periodoId);
        dest.writeString(canalTv);
        dest.writeString(editorialInfoUrlCronica);
        dest.writeString(editorialInfoUrlPrevia);
        dest.writeString(editorialInfoUrlDirecto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites only the fields whose key is present. Returns this.
     */
    public EventoDeportivo completaEvento(HashMap<String, Object> datos) {
        // datos must not be null. A present key whose value is null clears the field, and a value
        // of the wrong type fails the cast with ClassCastException, leaving the fields set so far
        // already changed.
        if (datos.containsKey(FECHA))
            fecha = (String) datos.get(FECHA);
        if (datos.containsKey(NOMBRE))
            nombre = (String) datos.get(NOMBRE);
        if (datos.containsKey(URL_WEB))
            urlWeb = (String) datos.get(URL_WEB);
        if (datos.containsKey(ESTADO))
            estado = (EstadoEvento) datos.get(ESTADO);
        if (datos.containsKey(CANAL_TV))
            canalTv = (String) datos.get(CANAL_TV);
        return this;
    }

    /**
     * Orders by date, read with the first format of CalendarUtils that fits. Events without a
     * date, or whose date does not parse, sort after those that have one; two such events are equal.
     */
    @Override
    public int compareTo(EventoDeportivo ev) {
        // ev must not be null because its fecha is read directly. For example, if this date parses
        // and ev's does not, d2 is null and the method returns -1, so this event sorts first.
        Date d1 = parseFecha(fecha);
        Date d2 = parseFecha(ev.fecha);
        if (d1 == null) {
            return d2 == null ? 0 : 1;
        }
        if (d2 == null) {
            return -1;
        }
        return d1.compareTo(d2);
    }

    /**
     * Returns null in three cases: when f is null, when CalendarUtils has no format for the
     * string, or when parsing fails. A parse error is printed and swallowed rather than thrown to
     * the caller.
     */
    private static Date parseFecha(String f) {
        if (f == null) {
            return null;
        }
        // The es_ES locale decides how any month or weekday names in the pattern are read.
        SimpleDateFormat sdf = CalendarUtils.getDateFormat(f, new Locale("es", "ES"));
        if (sdf == null) {
            return null;
        }
        try {
            // SimpleDateFormat.parse(String) reads from the start of the text and can accept a
            // string that has extra characters after the matched date.
            return sdf.parse(f);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }

    public String getFecha() { return fecha; }
    public void setFecha(String fecha) { this.fecha = fecha; }

    public String getUrlWeb() { return urlWeb; }
    public void setUrlWeb(String urlWeb) { this.urlWeb = urlWeb; }

    public int getTipoDeporte() { return tipoDeporte; }
    public void setTipoDeporte(int tipoDeporte) { this.tipoDeporte = tipoDeporte; }

    public int getCodigoDeporteUnificado() { return codigoDeporteUnificado; }
    public void setCodigoDeporteUnificado(int codigoDeporteUnificado) { this.codigoDeporteUnificado = codigoDeporteUnificado; }

    public EstadoEvento getEstado() { return estado; }
    public void setEstado(EstadoEvento estado) { this.estado = estado; }

    public String getSeason() { return season; }
    public void setSeason(String season) { this.season = season; }

    public String getPeriodo() { return periodo; }
    public void setPeriodo(String periodo) { this.periodo = periodo; }

    public int getPeriodoId() { return periodoId; }
    public void setPeriodoId(int periodoId) { this.periodoId = periodoId; }

    public String getCanalTv() { return canalTv; }
    public void setCanalTv(String canalTv) { this.canalTv = canalTv; }

    public String getEditorialInfoUrlCronica() { return editorialInfoUrlCronica; }
    public void setEditorialInfoUrlCronica(String url) { this.editorialInfoUrlCronica = url; }

    public String getEditorialInfoUrlPrevia() { return editorialInfoUrlPrevia; }
    public void setEditorialInfoUrlPrevia(String url) { this.editorialInfoUrlPrevia = url; }

    public String getEditorialInfoUrlDirecto() { return editorialInfoUrlDirecto; }
    public void setEditorialInfoUrlDirecto(String url) { this.editorialInfoUrlDirecto = url; }

    /**
     * Returns the stored list itself, so changes made by callers are seen by this event.
     */
    public ArrayList<Substitution> getSubstitutionsHome() { return substitutionsHome; }
    public void setSubstitutionsHome(ArrayList<Substitution> substitutionsHome) { this.substitutionsHome = substitutionsHome; }

    public ArrayList<Substitution> getSubstitutionsAway() { return substitutionsAway; }
    public void setSubstitutionsAway(ArrayList<Substitution> substitutionsAway) { this.substitutionsAway = substitutionsAway; }
}

/*
 * Models one sports event as strings and ints plus an EstadoEvento and a Narracion, and makes it a
 * Parcelable. The public constructor starts from an id and creates an empty Narracion.
 * completaEvento then copies the keys of a parsed map into the fields and into that Narracion.
 * Events sort by their fecha text parsed into a Date, and they compare equal field by field, with
 * estado and narracion checked last and null-safely.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import it.rcs.corriere.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class EventoDeportivo implements Parcelable, Comparable<EventoDeportivo>
{
    /**
     * These are keys of the map read by completaEvento. Only the keys it checks have an effect
     * there, and the score is read under RESULTADO.
     */
    public static final String ID = "id";
    public static final String FECHA = "fecha";
    public static final String NOMBRE = "nombre";
    public static final String MARCADOR = "marcador";
    public static final String URL = "enlace";
    public static final String URL_WEB = "pathDirecto";
    public static final String ESTADO = "estado";
    public static final String TIPO_DEPORTE = "tipodeporte";
    public static final String CODIGO_DEPORTE_UNIFICADO = "codigoDeporteUnificado";
    public static final String CLIMA = "tiempo-atmosferico";
    public static final String PAIS = "pais";
    public static final String EVENTO = "evento";
    public static final String RESULTADO = "resultado";

    protected String id;
    protected String fecha;
    protected String nombre;
    protected String marcador;
    protected String url;
    protected String urlWeb;
    protected int tipoDeporte;
    /**
     * -1 marks a code that was never set. The parcel constructor and completaEvento overwrite it.
     */
    protected int codigoDeporteUnificado = -1;
    protected String pais;
    protected String clima;
    protected EstadoEvento estado;
    protected Narracion narracion;

    /**
     * Android finds this field by name when unparcelling and builds events through the protected
     * constructor.
     */
    public static final Creator<EventoDeportivo> CREATOR = new Creator<EventoDeportivo>()
    {
        @Override
        public EventoDeportivo createFromParcel(Parcel in)
        {
            return new EventoDeportivo(in);
        }

        @Override
        public EventoDeportivo[] newArray(int size)
        {
            return new EventoDeportivo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one method without
     * the other shifts every later value.
     */
    protected EventoDeportivo(Parcel parcel)
    {
        id = parcel.readString();
        tipoDeporte = parcel.readInt();
        codigoDeporteUnificado = parcel.readInt();
        fecha = parcel.readString();
        nombre = parcel.readString();
        marcador = parcel.readString();
        url = parcel.readString();
        urlWeb = parcel.readString();
        clima = parcel.readString();
        pais = parcel.readString();
        estado = parcel.readParcelable(EstadoEvento.class.getClassLoader());
        narracion = parcel.readParcelable(Narracion.class.getClassLoader());
    }

    /**
     * The Narracion is created here so that completaEvento can call its setters without a null
     * check.
     */
    public EventoDeportivo(String id)
    {
        this.id = id;
        this.narracion = new Narracion();
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getTipoDeporte()
    {
        return tipoDeporte;
    }

    public void setTipoDeporte(int tipoDeporte)
    {
        this.tipoDeporte = tipoDeporte;
    }

    public int getCodigoDeporteUnificado()
    {
        return this.codigoDeporteUnificado;
    }

    public void setCodigoDeporteUnificado(int codigoDeporte)
    {
        this.codigoDeporteUnificado = codigoDeporte;
    }

    public String getFecha()
    {
        return fecha;
    }

    public void setFecha(String fecha)
    {
        this.fecha = fecha;
    }

    public String getNombre()
    {
        return nombre;
    }

    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }

    public String getMarcador()
    {
        return marcador;
    }

    public void setMarcador(String marcador)
    {
        this.marcador = marcador;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrlWeb()
    {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb)
    {
        this.urlWeb = urlWeb;
    }

    public EstadoEvento getEstado()
    {
        return estado;
    }

    public void setEstado(EstadoEvento estado)
    {
        this.estado = estado;
    }

    public String getClima()
    {
        return clima;
    }

    public void setClima(String clima)
    {
        this.clima = clima;
    }

    public String getPais()
    {
        return pais;
    }

    public void setPais(String pais)
    {
        this.pais = pais;
    }

    public Narracion getNarracion()
    {
        return this.narracion;
    }

    public void setNarracion(Narracion narracion)
    {
        this.narracion = narracion;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // estado and narracion may be null. writeParcelable records the null and the constructor
        // reads it back as null.
        dest.writeString(id);
        dest.writeInt(tipoDeporte);
        dest.writeInt(codigoDeporteUnificado);
        dest.writeString(fecha);
        dest.writeString(nombre);
        dest.writeString(marcador);
        dest.writeString(url);
        dest.writeString(urlWeb);
        dest.writeString(clima);
        dest.writeString(pais);
        dest.writeParcelable(estado, flags);
        dest.writeParcelable(narracion, flags);
    }
    
    /**
     * Hashes only fields that equals compares directly and leaves out estado and narracion, so
     * equal events always hash alike. codigoDeporteUnificado is in neither method.
     */
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new Object[] {id, tipoDeporte, pais, clima, fecha, nombre, marcador, url, urlWeb});
    }

    /**
     * Two events are equal when tipoDeporte and the eight string fields match, with null matching
     * only null. estado and narracion must also be both null or equal.
     */
    @Override
    public boolean equals(Object ob)
    {
        boolean resultado = this == ob;

        if (!resultado && ob instanceof EventoDeportivo)
        {
            resultado = TextUtils.equals(id, ((EventoDeportivo) ob).getId())
                    && tipoDeporte == ((EventoDeportivo) ob).getTipoDeporte()
                    && TextUtils.equals(pais, ((EventoDeportivo) ob).getPais())
                    && TextUtils.equals(clima, ((EventoDeportivo) ob).getClima())
                    && TextUtils.equals(fecha, ((EventoDeportivo) ob).getFecha())
                    && TextUtils.equals(nombre, ((EventoDeportivo) ob).getNombre())
                    && TextUtils.equals(marcador, ((EventoDeportivo) ob).getMarcador())
                    && TextUtils.equals(url, ((EventoDeportivo) ob).getUrl())
                    && TextUtils.equals(urlWeb, ((EventoDeportivo) ob).getUrlWeb());

            if (resultado)
            {
                // If either side has an estado, both must have one and the two must be equal. Two
                // null estados count as a match.
                if (estado != null || ((EventoDeportivo) ob).getEstado() != null)
                {
                    resultado = estado != null
                            && estado.equals(((EventoDeportivo) ob).getEstado());
                }

                if (resultado)
                {
                    if (narracion != null || ((EventoDeportivo) ob).getNarracion() != null)
                    {
                        resultado = narracion != null
                                && narracion.equals(((EventoDeportivo) ob).getNarracion());
                    }
                }
            }
        }

        return resultado;
    }
    
    /**
     * Orders events by parsed date, oldest first, and places an event with a null or unparseable
     * fecha after every dated one. If only this date fails the result is 1, if only the other
     * fails it is -1, and two undated events compare as 0.
     */
    @Override
    public int compareTo(EventoDeportivo ev)
    {
        Date propia = parseaFecha(fecha);
        Date otra = parseaFecha(ev.fecha);

        if (propia == null || otra == null)
        {
            return propia == null ? (otra == null ? 0 : 1) : -1;
        }

        return propia.compareTo(otra);
    }

    /**
     * Returns null when the text is null, when Utils.getDateFormat gives no formatter for it, or
     * when parsing throws. Those exceptions are printed and not rethrown, and a formatter is
     * looked up on every call with a Spanish locale.
     */
    private static Date parseaFecha(String texto)
    {
        Date ret = null;

        if (texto != null)
        {
            SimpleDateFormat sdf;
            Locale locale = new Locale("es", "ES");
            
            sdf = Utils.getDateFormat(texto, locale);
            
            if (sdf != null)
            {
                try
                {
                    ret = sdf.parse(texto);
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }
    
    /**
     * Copies values from a parsed map into this event and its Narracion, touching only keys that
     * are present, so absent keys keep earlier values. A present key mapped to null clears a
     * String field, but a null under either int key throws on unboxing, and a value of the wrong
     * type throws ClassCastException. Returns this so calls can be chained.
     */
    public EventoDeportivo completaEvento(HashMap<String, Object> datos)
    {
        if (datos.containsKey(TIPO_DEPORTE))
        {
            tipoDeporte = (Integer) datos.get(TIPO_DEPORTE);
        }
    
        if (datos.containsKey(CODIGO_DEPORTE_UNIFICADO))
        {
            codigoDeporteUnificado = (Integer) datos.get(CODIGO_DEPORTE_UNIFICADO);
        }

        if (datos.containsKey(FECHA))
        {
            fecha = (String) datos.get(FECHA);
        }

        if (datos.containsKey(NOMBRE))
        {
            nombre = (String) datos.get(NOMBRE);
        }

        // The score is stored from RESULTADO, so a map that holds only MARCADOR leaves marcador
        // unchanged.
        if (datos.containsKey(RESULTADO))
        {
            marcador = (String) datos.get(RESULTADO);
        }

        if (datos.containsKey(URL))
        {
            url = (String) datos.get(URL);
        }

        if (datos.containsKey(URL_WEB))
        {
            urlWeb = (String) datos.get(URL_WEB);
        }

        if (datos.containsKey(ESTADO))
        {
            estado = (EstadoEvento) datos.get(ESTADO);
        }

        // These narration keys need a non-null narracion. The id constructor provides one, but
        // setNarracion(null) or a parcel written with a null one leaves none, and the list is cast
        // with no check on its element type.
        if (datos.containsKey(Narracion.COMENTARIOS))
        {
            narracion.setComentarios((ArrayList<Comentario>) datos.get(Narracion.COMENTARIOS));
        }
    
        if (datos.containsKey(Narracion.COMENTARIO_LECTORES))
        {
            narracion.setUrlComentariosLectores((String) datos.get(Narracion.COMENTARIO_LECTORES));
        }
    
        if (datos.containsKey(Narracion.PREVIA_URL))
        {
            narracion.setUrlPrevia((String) datos.get(Narracion.PREVIA_URL));
        }

        if (datos.containsKey(Narracion.CRONICA_URL))
        {
            narracion.setUrlCronica((String) datos.get(Narracion.CRONICA_URL));
        }
    
        // The name goes through setNombreRedactor, so it is stored after the Html.fromHtml
        // conversion.
        if (datos.containsKey(Narracion.REDACTOR_NOMBRE))
        {
            narracion.setNombreRedactor((String) datos.get(Narracion.REDACTOR_NOMBRE));
        }
    
        if (datos.containsKey(Narracion.REDACTOR_FOTO))
        {
            narracion.setUrlFotoRedactor((String) datos.get(Narracion.REDACTOR_FOTO));
        }
        
        return this;
    }
}

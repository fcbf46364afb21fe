/*
 * Extends a match for tennis with a statistics URL and two score strings, parcial and totales. The
 * three fields are applied from the feed after Encuentro's keys. In the parcel they travel after
 * the Encuentro data and are read back in the same order they are written.
 */
package it.rcs.corriere.data.datatypes.competidores.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;

import java.util.HashMap;

public class PartidoTenis extends Encuentro {
	// Objetos miembros
	protected String 		estadisticasUrl;
	protected String		parcial;
	protected String 		totales;

	// Constantes
	// Campos
	public static final String ESTADISTICAS_URL	= "estadisticastenis";
	public static final String PARCIAL = "parcial";
	public static final String TOTALES = "totales";

	/**
	 * These hide Encuentro's EQUIPO_LOCAL and EQUIPO_VISITANTE, so references through PartidoTenis
	 * resolve to the player keys rather than the team keys.
	 */
	public static final String EQUIPO_LOCAL = "jugadorlocal";
	public static final String EQUIPO_VISITANTE = "jugadorvisitante";

	public PartidoTenis(String id, JugadorTenis local, JugadorTenis visitante) {
		super(id, local, visitante);
	}

	public PartidoTenis(Parcel parcel) {
		super(parcel);
		estadisticasUrl = parcel.readString();
		parcial = parcel.readString();
		totales = parcel.readString();
	}

	/* Getters y Setters */
	public String 			getEstadisticasUrl()						{  return estadisticasUrl;  			}
	public void 				setEstadisticasUrl(String url)			{  this.estadisticasUrl = url;  	}

	public String getParcial() {
		return parcial;
	}

	public void setParcial(String parcial) {
		this.parcial = parcial;
	}

	public String getTotales() {
		return totales;
	}

	public void setTotales(String totales) {
		this.totales = totales;
	}

	// Parcelable
	public static final Parcelable.Creator<PartidoTenis> CREATOR
			= new Parcelable.Creator<PartidoTenis>() {
		public PartidoTenis createFromParcel(Parcel in) {
			return new PartidoTenis(in);
		}

		public PartidoTenis[] newArray(int size) {
			return new PartidoTenis[size];
		}
	};

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(estadisticasUrl);
		parcel.writeString(parcial);
		parcel.writeString(totales);
	}

	@Override
	public boolean equals(Object o) {
		// Equal when it is the same object, or when o is a PartidoTenis whose statistics URL,
		// parcial and totales all match, with TextUtils.equals taking two nulls as equal.
		return !(this != o && (!(o instanceof PartidoTenis) || !TextUtils.equals(this.estadisticasUrl, ((PartidoTenis) o).getEstadisticasUrl()) || !TextUtils.equals(this.parcial, ((PartidoTenis) o).getParcial()) || !TextUtils.equals(this.totales, ((PartidoTenis) o).getTotales())));
	}

	@Override
	public PartidoTenis completaEvento(HashMap<String, Object> info) {
		// Keys missing from info leave the current values unchanged, and each value that is
		// present must be a String or null.
		super.completaEvento(info);

		// Estadisticas tenis
		if (info.containsKey(ESTADISTICAS_URL))
			estadisticasUrl = (String)info.get(ESTADISTICAS_URL);

		if (info.containsKey(PARCIAL))
			parcial = (String)info.get(PARCIAL);

		if (info.containsKey(TOTALES))
			totales = (String)info.get(TOTALES);

		return this;
	}
}

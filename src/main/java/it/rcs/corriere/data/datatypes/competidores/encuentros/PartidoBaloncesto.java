/*
 * Adds a statistics URL to a basketball match and lets the feed map set each team's crest. The URL
 * travels after the Encuentro data in the parcel, in the same position for write and read, and
 * completaEvento applies the base keys before its own.
 */
package it.rcs.corriere.data.datatypes.competidores.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;

import java.util.HashMap;

public class PartidoBaloncesto extends Encuentro {
	// Objetos miembros
	protected String 		estadisticasUrl;

	// Constantes
	public static final String ESTADISTICAS_URL = "estadisticasbaloncesto";
	/**
	 * The crest keys are only read in completaEvento and passed to the competitors' setImageUrl;
	 * nothing here stores them.
	 */
	public static final String ESCUDO_LOCAL="escudoLocal";
	public static final String ESCUDO_VISITANTE="escudoVisitante";
	public static final String CODIGO_ESTADO="codigoestado";
	public static final String IDR="idr";

	public PartidoBaloncesto(String id, EquipoBaloncesto local, EquipoBaloncesto visitante) {
		super(id, local, visitante);
	}

	/**
	 * Reads estadisticasUrl last because writeToParcel appends it after the superclass fields.
	 */
	public PartidoBaloncesto(Parcel parcel) {
		super(parcel);
		estadisticasUrl = parcel.readString();
	}

	/* Getters y Setters */
	public String 			getEstadisticasUrl()					{  return estadisticasUrl;  		}
	public void 				setEstadisticasUrl(String url)	{  this.estadisticasUrl = url;  	}

	// Parcelable
	public static final Parcelable.Creator<PartidoBaloncesto> CREATOR
			= new Parcelable.Creator<PartidoBaloncesto>() {
		public PartidoBaloncesto createFromParcel(Parcel in) {
			return new PartidoBaloncesto(in);
		}

		public PartidoBaloncesto[] newArray(int size) {
			return new PartidoBaloncesto[size];
		}
	};

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(estadisticasUrl);
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when both are PartidoBaloncesto, equal as Encuentro, and with the same estadisticasUrl.
		return this == o || (o instanceof PartidoBaloncesto && super.equals(o) && TextUtils.equals(this.estadisticasUrl, ((PartidoBaloncesto) o).getEstadisticasUrl()));
	}

	@Override
	public PartidoBaloncesto completaEvento(HashMap<String, Object> info) {
		// local and visitante must be non-null whenever a crest key is present, since the URL is
		// set on them directly.
		super.completaEvento(info);

		// Estadisticas baloncesto
		if (info.containsKey(ESTADISTICAS_URL))
			estadisticasUrl = (String) info.get(ESTADISTICAS_URL);
		//escudos
		if (info.containsKey(ESCUDO_LOCAL))
			local.setImageUrl((String) info.get(ESCUDO_LOCAL));
		if (info.containsKey(ESCUDO_VISITANTE))
			visitante.setImageUrl((String) info.get(ESCUDO_VISITANTE));

		return this;
	}
}

/*
 * Basketball match that adds no fields, so it parcels with Encuentro's layout unchanged as its own
 * Parcelable type.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;

/**
 * Basketball match between two EquipoBaloncesto.
 */
public class PartidoBaloncesto extends Encuentro implements Parcelable {

    public PartidoBaloncesto(String id, EquipoBaloncesto local, EquipoBaloncesto visitante) {
        super(id, local, visitante);
    }

    /**
     * Reads exactly what the inherited writeToParcel wrote, since this class has nothing of its
     * own to add.
     */
    protected PartidoBaloncesto(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR, so unparceling rebuilds a PartidoBaloncesto rather than the parent type.
     */
    public static final Creator<PartidoBaloncesto> CREATOR = new Creator<PartidoBaloncesto>() {
        @Override
        public PartidoBaloncesto createFromParcel(Parcel in) {
            return new PartidoBaloncesto(in);
        }

        @Override
        public PartidoBaloncesto[] newArray(int size) {
            return new PartidoBaloncesto[size];
        }
    };
}

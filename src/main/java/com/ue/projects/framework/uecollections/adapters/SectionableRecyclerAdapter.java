package com.ue.projects.framework.uecollections.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * El uso de RecyclerAdapter cambia de forma importante con respecto al uso de ListAdapter.
 * El interfaz <b>Sectionable</b> unifica la idea de secciones en los recyclerview adapters de esta depedencia.
 *
 * @param <T> Tipo de los elementos de la lista.
 */
public interface SectionableRecyclerAdapter<T> {

    /**
     * Determina si la posición elegida es una sección.
     *
     * @param position La posición a determinar.
     * @return True si es la sección.
     */
    boolean isSection(final int position);

    /**
     * Necesario por est framework. Para el rendering.
     *
     * @param itemA An item of the list.
     * @param itemB Another item of the list.
     * @return Are the items in the same section?.
     */
    boolean isTheSameSection(final T itemA, final T itemB);

    /**
     * Posición de la sección previa.
     *
     * @param position la posición.
     * @return La posición de la sección.
     */
    int getPreviousSectionPosition(final int position);

    /**
     * Provee una view para la sección previa.
     *
     * @param position La posición.
     * @param parent   El parent.
     * @return Una vista con el contenido.
     */
    View getPreviousSectionView(final int position, final ViewGroup parent);

    /**
     * Proveer contenido para la vista de la sección.
     *
     * @param position La posición donde se instancia.
     * @param item     El objeto item.
     * @param parent   El parent.
     * @return La vista con el contenido.
     */
    View getSectionView(final int position, final T item, final ViewGroup parent);



    /**
     * item is the element that opens the section this header belongs to.
     */
    void onBindViewHolderSection(final RecyclerView.ViewHolder holder, final int position, final T item);

    /**
     * No viewType is passed, because all section headers share a single type.
     */
    RecyclerView.ViewHolder onCreateViewHolderSection(final ViewGroup parent);

    void onBindViewHolderItem(final RecyclerView.ViewHolder holder, final int position, final  T item);

    /**
     * viewType is passed through so implementations can use several item layouts.
     */
    RecyclerView.ViewHolder onCreateViewHolderItem(final ViewGroup parent, int viewType);
}

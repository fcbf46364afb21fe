package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>{@code
 * Esta implementación añade la posibilidad de tener una lista ordenada como SectionableArrayAdapter, pero esta vez
 * los items pueden ser de un tipo diferente a las secciones. Esto da otro paso más allá y permite ser utilizada para
 * distintos usos, por ejemplo si queremos poner publicidad en nuestra lista.
 * }
 * </pre>
 *
 * @deprecated utilizar {@link SectionablePublicidadAdapter}
 */
@Deprecated
public abstract class SectionablePublicidadArrayAdapter<T> extends SectionableArrayAdapter<T> {

    /**
     * Cache de posiciones de las huecos
     */
    private final Map<Integer, View> huecosPositions = new LinkedHashMap<Integer, View>();

    /**
     * Listado secuencial de las diferentes huecos.
     */
    private final ArrayList<Integer> huecosPositionSequence = new ArrayList<Integer>();

    /**
     * Hueco positions count items and huecos only, without section rows. They are expected
     * ascending and without repeats, because the nth hueco placed is matched with the nth value
     * here.
     */
    private ArrayList<Integer> posicionesInicialesHuecos = new ArrayList<>();

    /**
     * <pre>{@code
     * Véase {@link SectionableArrayAdapter(Context, int)}
     * }
     * </pre>
     */
    public SectionablePublicidadArrayAdapter(final Context context, final int textViewResourceId) {
        super(context, textViewResourceId);
        updateSectionCache(0);
    }

    /**
     * <pre>{@code
     * Véase {@link SectionableArrayAdapter(Context, int, List)}
     * }
     * </pre>
     */
    public SectionablePublicidadArrayAdapter(final Context context, final int textViewResourceId, final List<T> objects) {
        super(context, textViewResourceId, objects);
        updateSectionCache(0);
    }

    /**
     * <pre>{@code
     * Constructor de la clase, donde se pasan por parámetros los objetos
     * de la lista junto con las posiones en las que van dichos huecos.
     *
     * Ejemplo:
     * 1º  hueco1
     * 2º  elemento1
     * 3º  hueco2
     * 4º  hueco3
     * 5º  elemento2
     * 6º  elemento3
     *
     * Los objetos con items y las posiciones, con los huecos.
     * }
     * </pre>
     */
    public SectionablePublicidadArrayAdapter(final Context context, final int textViewResourceId, final List<T> objects, final Integer... positions) {
        super(context, textViewResourceId, objects);
        updateSectionCache(positions);
    }

    /**
     * <pre>{@code
     * Constructor que genera únicamente la lista de huecos (sin mas items)
     *
     * Ejemplo:
     * 1º hueco1
     * 2º hueco2
     *
     * Las posiciones pasadas por parámetro de los huecos.
     * }
     * </pre>
     */
    public SectionablePublicidadArrayAdapter(final Context context, final int textViewResourceId, final Integer... positions) {
        super(context, textViewResourceId);
        updateSectionCache(positions);
    }

    /**
     * Prepara la estructura de datos.
     *
     * @see SectionableArrayAdapter:init(List<T>)
     */
    @Override
    protected void init(final List<T> objects) {
        // A given list is kept as is, so changes made through the adapter also appear in the
        // caller's list.
        if (objects == null) {
            items = new ArrayList<T>();
        } else {
            items = objects;
        }
    }

    /**
     * <pre>{@code
     * Actualiza, en base a los elementos de la lista, la cache que mantiene las posiciones de los
     * diferentes items, secciones y huecos.
     * }
     * </pre>
     */
    @Override
    protected void updateSectionCache() {
        synchronized (this) {
            updateSectionCache((Integer[]) null);
        }
    }

    /**
     * <pre>{@code
     * Genera el listado de huecos, junto con el listado de items y secciones
     * de manera válida y congruente.
     * }
     * </pre>
     *
     * @see SectionableArrayAdapter:updateSectionCache()
     */
    protected void updateSectionCache(final Integer... positions) {
        synchronized (this) {
            sectionPositions.clear();
            itemPositions.clear();
            huecosPositionSequence.clear();
            huecosPositions.clear();

            final int count = items.size();

            viewTypeCount = getViewTypeCountCustomization() + 2; // Location for both item & section (+ 2)

            T lastSectionItem;
            if (positions != null) {
                posicionesInicialesHuecos.clear();
                posicionesInicialesHuecos.addAll(Arrays.asList(positions));
            }

            // offsetPositions counts every row, sections included. offsetHuecos counts only items
            // and huecos, the space the hueco positions refer to.
            int offsetPositions = 0;
            int offsetHuecos = 0;

            // El índice del item solo avanza cuando no se ha insertado un hueco
            int i = 0;
            // The item index only advances when no hueco was inserted, and a hueco is only placed
            // in front of a remaining item. Positions at or past the end of the combined list
            // therefore produce no row. Example: items [A, B] in one section with positions [1]
            // give section 0, A 1, hueco 2, B 3.
            while (i < count || (count == 0 && posicionesInicialesHuecos != null && posicionesInicialesHuecos.contains(offsetHuecos))) {
                T item = i < count ? items.get(i) : null;

                if (i == 0) {
                    if ((posicionesInicialesHuecos != null) && posicionesInicialesHuecos.contains(offsetHuecos)) {
                        //La posición del hueco coincide con un hueco
                        huecosPositionSequence.add(offsetPositions);
                        offsetPositions++;
                        offsetHuecos++;
                        continue;
                    }

                    // Called with a null convertView and parent while rebuilding, including from
                    // the constructor. A null result means the first item gets no section row.
                    View sectionView = getSectionView(0, item, null, null);

                    if (sectionView != null) {
                        sectionPositions.put(offsetPositions, item);
                        sectionPositionsSequence.add(offsetPositions);
                        ++offsetPositions;
                    }
                    itemPositions.put(offsetPositions, i);
                } else {

                    if ((posicionesInicialesHuecos != null) && posicionesInicialesHuecos.contains(offsetHuecos)) {
                        //La posición del hueco coincide con un hueco
                        huecosPositionSequence.add(offsetPositions);
                        offsetPositions++;
                        offsetHuecos++;
                        continue;
                    }
                    // items holds no huecos, so a hueco between two items of the same section does
                    // not split that section.
                    lastSectionItem = i > 0 ? items.get(i - 1) : null;
                    if (!isTheSameSection(lastSectionItem, item)) {
                        sectionPositions.put(offsetPositions, item);
                        sectionPositionsSequence.add(offsetPositions);
                        ++offsetPositions;
                    }
                    itemPositions.put(offsetPositions, i);
                }
                ++offsetPositions;
                ++offsetHuecos;
                i++;
            }
        }
    }

    /**
     * <pre>{@code
     * Devuelve la vista correcta dependiendo si se trata de un item de la lista o
     * un hueco.
     * }
     * </pre>
     *
     * @see SectionableArrayAdapter:getSectionView(int, T, View, ViewGroup)
     */
    @Override
    public final View getItemView(final int positionInList, final int positionInArray, final T item, final View convertView, final ViewGroup parent) {
        View viewObject;
        if (isHueco(positionInList)) {
            // Hueco views are cached by row and convertView is ignored. The cache is cleared on
            // every rebuild, so views are created again after rows move.
            View cachedHueco = huecosPositions.get(positionInList);
            if (cachedHueco != null) {
                return cachedHueco;
            }
            //Devolver hueco
            viewObject = getHuecoView(posicionesInicialesHuecos.get(huecosPositionSequence.indexOf(positionInList)), parent);
            huecosPositions.put(positionInList, viewObject);
        } else {
            //Devolver item
            viewObject = getCustomItemView(positionInList, itemPositions.get(positionInList), items.get(itemPositions.get(positionInList)), convertView, parent);
        }
        return viewObject;
    }

    /**
     * <pre>{@code
     * Método que devuelve el número de huecos + items de la lista.
     * }
     * </pre>
     */
    @Override
    public final int getCountCustomization() {
        synchronized (this) {
            int countHuecos = 0;
            for (Integer pos : huecosPositionSequence) {
                // Rows [section, A, hueco, B] give a sequence of [2] with two items and one section:
                // 2 <= 2 + 0 + 1, so the result is 3. The loop stops at the first hueco above the bound.
                if (pos <= (itemPositions.size() + countHuecos + sectionPositions.size())) {
                    countHuecos++;
                } else {
                    break;
                }
            }

            return countHuecos + itemPositions.size();
        }
    }

    /**
     * <pre>{@code
     * Comprueba si la posición pasada por parámetro se trata de un hueco y no de un item.
     * }
     * </pre>
     */
    public boolean isHueco(final Integer position) {
        synchronized (this) {
            return huecosPositionSequence.contains(position);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Huecos are checked first, and every other row is left to the base class.
        if (isHueco(position)) {
            // Estamos en hueco
            return viewTypeCount - 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    /*
     * Funciones Públicas
     */

    /**
     * <pre>{@code
     * Llama al método <b>pauseHueco(final View)</b> por cada hueco que haya en la lista.
     * }
     * </pre>
     */
    public final void pauseHuecos() {
        for (View view : huecosPositions.values()) {
            pauseHueco(view);
        }
    }

    /**
     * <pre>{@code
     * Llama al método <b>resumeHueco(final View)</b> por cada hueco que haya en la lista.
     * }
     * </pre>
     */
    public final void resumeHuecos() {
        for (View view : huecosPositions.values()) {
            resumeHueco(view);
        }
    }

    /**
     * <pre>{@code
     * Genera la nueva cache de posiciones, como si hubiera llegado con una nueva lista.
     * Vuelve a construir la lista en base a las posiciones de los huecos pasadas por parámetro.
     * }
     * </pre>
     */
    public final void setHuecosPosition(final Integer... positions) {
        updateSectionCache(positions);
        notifyDataSetChanged();
    }

    /*
     * Dynamic content
     */

    @Override
    public void addAll(Collection<? extends T> collection) {
        super.addAll(collection);
        updateSectionCache();
    }


    @Override
    public void add(T object) {
        super.add(object);
        updateSectionCache();
    }


    @Override
    public void addAll(T... items) {
        super.addAll(items);
        updateSectionCache();
    }

    @Override
    public void remove(T object) {
        super.remove(object);
        updateSectionCache();
    }

    @Override
    public void clear() {
        super.clear();
        updateSectionCache();
    }

    /**
     * Elimina el hueco de la lista.
     *
     * @param position: Posición original que se quiere eliminar.
     * @param parent:   Un cualquier view de la lista, para llamar al handler para ejecutar en el hilo de la UI.
     */
    public void hideHueco(final Integer position, final ViewGroup parent) {
        // parent must not be null. The change runs later on the UI thread through post.
        parent.post(new Runnable() {
            @Override
            public void run() {
                // position is an Integer, so this removes that value rather than the element at
                // that index.
                posicionesInicialesHuecos.remove(position);
                updateSectionCache();
                notifyDataSetChanged();
            }
        });
    }

    /*
     * Funciones abstractas
     */

    /**
     * Nos devuelve la view del hueco para la posición en la que se encuentra.
     *
     * @param position: Posición en la que se encuentra el hueco originalmente.
     * @return : View del Hueco.
     */
    public abstract View getHuecoView(final int position, final ViewGroup parent);

    /**
     * Sirve para controlar el "pause" de los huecos, es decir, para dejar de mantener cosas en segundo plano
     * mientras ésta no se está visualizando o algo parecido.
     *
     * @param view view de nuestro hueco en el adapter.
     */
    public abstract void pauseHueco(final View view);

    /**
     * Sirve para controlar el "resume" de los huecos, es decir, para reanudar los hilos hechos anteriormente en el pause, a causa de que estamos en la lista.
     *
     * @param view de nuestro hueco en el adapter.
     */
    public abstract void resumeHueco(final View view);

    /**
     * Devuelve la vista de un item de la lista que no es hueco.
     */
    public abstract View getCustomItemView(final int positionInList, final int positionInArray, final T item, final View convertView, final ViewGroup parent);
}

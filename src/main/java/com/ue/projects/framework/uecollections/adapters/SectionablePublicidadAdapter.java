package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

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
 */
public abstract class SectionablePublicidadAdapter<T, V> extends ArrayAdapter<T> implements SectionableAdapter<T>,
        PublicidadAdapter<V> {

    /**
     * Clase del hueco para control de cuando es un hueco o un item
     */
    private Class<V> huecoType;

    /**
     * Set to getViewTypeCountCustomization() + 2. The last two types are reserved: huecos use
     * viewTypeCount - 2 and sections use viewTypeCount - 1.
     */
    protected int viewTypeCount;
    protected LayoutInflater inflater;

    /**
     * Clase del item para control de cuando es un hueco o un item
     */
    private Class<T> itemType;

    /**
     * Lista de objetos con el orden definitivo.
     */
    protected List<Object> items;

    /**
     * Lista de items originales
     */
    protected List<T> objects;

    /**
     * Lista de huecos con posiciones
     */
    protected List<V> huecos;
    /**
     * Hueco positions in the mixed list of items and huecos, not counting section rows. init sorts
     * this array in place before storing it.
     */
    protected Integer[] positions;


    /**
     * Listado con la información ordenada propia de las secciones.
     */
    protected final Map<Integer, T> sectionPositions = new LinkedHashMap<Integer, T>();

    /**
     * Listado con la información ordenada de las entradas propia de la lista
     */
    protected final SparseIntArray itemPositions = new SparseIntArray();

    /**
     * Listado secuencial de las diferentes secciones.
     */
    protected final ArrayList<Integer> sectionPositionsSequence = new ArrayList<Integer>();

    /**
     * Cache de views de huecos para evitar el rendimiento negativo si hacemos cosas extrañas.
     */
    protected final Map<V, View> huecosViewPositions = new LinkedHashMap<V, View>();

    /**
     * Once startLoadHuecos has run, every hueco view created afterwards is started as soon as it
     * is built.
     */
    private boolean hasToStartLoadHuecos = false;

    /**
     * <pre>{@code
     * Véase {@link ArrayAdapter(Context, int)}
     * }
     * </pre>
     */
    public SectionablePublicidadAdapter(final Context context, final int textViewResourceId, Class<T> type, Class<V> huecoType) {
        super(context, textViewResourceId);
        init(context, null, null, type, huecoType);
    }

    /**
     * <pre>{@code
     * Véase {@link ArrayAdapter(Context, int, List)}
     * }
     * </pre>
     */
    public SectionablePublicidadAdapter(final Context context, final int textViewResourceId, final List<T> objects, Class<T> type, Class<V> huecoType) {
        super(context, textViewResourceId);
        init(context, objects, null, type, huecoType);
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
    public SectionablePublicidadAdapter(final Context context, final int textViewResourceId, final List<V> huecos, Class<T> type, Class<V> huecoType, Integer... positions) {
        super(context, textViewResourceId);
        init(context, null, huecos, type, huecoType, positions);
    }

    /**
     * itemsPosition gives each hueco its index in the mixed list. If its length differs from
     * huecos, the huecos are ignored and only the items are shown.
     */
    public SectionablePublicidadAdapter(Context context, int resource, List<T> items, List<V> huecos, Class<T> type, Class<V> huecoType, Integer... itemsPosition) {
        super(context, resource);
        init(context, items, huecos, type, huecoType, itemsPosition);
    }

    /**
     * <pre>{@code
     * Prepara la estructura de datos: ordena los huecos según sus posiciones,
     * los mezcla con los items y precarga las vistas de los huecos que lo requieran.
     * }
     * </pre>
     */
    @SuppressWarnings("unchecked")
    protected void init(final Context context, final List<T> objects, final List<V> huecos, Class<T> type, Class<V> typeHueco, final Integer... positions) {
        // The inflater is set before any getHuecoView call further down.
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        List<V> ordenadoHuecos = new ArrayList<>();
        // Huecos are only used when every one has a position. A null list or a size mismatch
        // leaves ordenadoHuecos empty.
        if ((huecos != null) && (positions != null) && (huecos.size() == positions.length)) {
            SparseArray<V> posicionamientoHuecos = new SparseArray<>();
            for (int i = 0; i < huecos.size(); i++) {
                // Keyed by position, so two huecos given the same position keep only the later
                // one.
                posicionamientoHuecos.append(positions[i], huecos.get(i));
            }
            // This sorts the caller's array in place. doMix needs ascending positions so that each
            // insert lands at its final index.
            Arrays.sort(positions);
            for (Integer key : positions) {
                ordenadoHuecos.add(posicionamientoHuecos.get(key));
            }
        }
        itemType = type;
        huecoType = typeHueco;
        // Mixing must happen before updatePositionsCache, which reads items.
        items = doMix(objects, ordenadoHuecos, positions);
        this.objects = objects;
        this.huecos = ordenadoHuecos;
        this.positions = positions;
        if ((huecos != null) && (positions != null) && (huecos.size() == positions.length)) {
            for (int i = 0; i < positions.length; i++) {
                V hueco = ordenadoHuecos.get(i);
                // This runs during construction, so a subclass's hasToPreload and getHuecoView run
                // before that subclass's own fields are initialized. Preloaded views are cached by
                // hueco, and getView returns them as they are.
                if (hasToPreload(hueco) && huecosViewPositions.get(hueco) == null) {
                    View v = getHuecoView(positions[i], hueco, null);
                    if (hasToStartLoadHuecos) {
                        startLoadHueco(v, hueco);
                    }
                    huecosViewPositions.put(hueco, v);
                }
            }
        }
        updatePositionsCache();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * <pre>{@code
     * Método encargado de devolver la mezcla entre
     * los elementos y los huecos.
     * }
     * </pre>
     */
    protected List<Object> doMix(final List<T> objects, final List<V> inputHuecos, final Integer... positions) {
        List<Object> newItems = null;
        List<T> newObjects = objects;
        if (newObjects == null) {
            newObjects = new ArrayList<>();
        }

        // Without usable huecos the objects list itself is returned. Later add or remove calls on
        // the adapter then also change that list.
        if ((inputHuecos == null) || (positions == null) || (inputHuecos.size() != positions.length)) {
            return (List<Object>) newObjects;
        } else {
            int maxPosition = newObjects.size() + inputHuecos.size();
            newItems = new ArrayList<>(newObjects.size() + inputHuecos.size());
            newItems.addAll(newObjects);

            // Positions must be ascending. Example: objects [A, B, C] with huecos at 0, 2, 3
            // become [H1, A, B, C], then [H1, A, H2, B, C], then [H1, A, H2, H3, B, C].
            for (int i = 0; i < positions.length; i++) {
                int p = positions[i];
                // A position below 0, or at or past objects + huecos, is skipped, and its hueco is
                // left out of the list.
                if ((p < 0) || (p >= maxPosition)) {
                    continue;
                }
                if (p >= newItems.size()) {
                    newItems.add(inputHuecos.get(i));
                } else {
                    newItems.add(positions[i], inputHuecos.get(i));
                }
            }
        }
        return newItems;
    }

    /**
     * <pre>{@code
     * Actualiza, en base a los elementos de la lista, la cache que mantiene las posiciones de los
     * diferentes items, secciones y huecos.
     * }
     * </pre>
     */
    protected void updatePositionsCache() {
        // All three caches are cleared and rebuilt together from items, so they always describe
        // the same rows.
        synchronized (this) {
            sectionPositions.clear();
            itemPositions.clear();
            sectionPositionsSequence.clear();

            final int count = items.size();

            // Custom item types must stay in the range 0 to getViewTypeCountCustomization() - 1.
            viewTypeCount = getViewTypeCountCustomization() + 2; // Location for both item & section (+ 2)

            T lastSectionItem;
            int itemsSize = 0; //Guardamos solo secciones y items saltamos huecos

            // Every element of items takes one row. A non-hueco element also gets a section row in
            // front of it when it is not in the same section as the previous non-hueco. Example:
            // [H1, A, B] with A and B in different sections gives H1 at 0, section A at 1, A at 2,
            // section B at 3, B at 4.
            for (int i = 0; i < count; i++) {
                Object item = items.get(i);
                if ((huecoType != null) && (huecoType.isInstance(item))) {
                    // itemPositions maps a row to its index in items, for huecos and items alike.
                    // Section rows are kept only in sectionPositions.
                    itemPositions.put(itemsSize, i);
                    itemsSize++;
                } else {
                    // The look-back skips huecos, so a hueco between two items of the same section
                    // does not open a new section. For the first item, anterior stays null and
                    // isTheSameSection(null, item) decides.
                    int j = i - 1;
                    T anterior = null;
                    while (j >= 0) {
                        if ((huecoType != null) && (huecoType == null || huecoType.isInstance(items.get(j)))) {
                            j--;
                            continue;
                        }
                        anterior = (T) items.get(j);
                        break;

                    }
                    lastSectionItem = anterior != null ? anterior : null;
                    if (!isTheSameSection(lastSectionItem, (T) item)) {
                        sectionPositions.put(itemsSize, (T) item);
                        sectionPositionsSequence.add(itemsSize);
                        ++itemsSize;
                    }
                    itemPositions.put(itemsSize, i);
                    itemsSize++;
                }

            }
        }
    }

    @Override
    public final int getCount() {
        synchronized (this) {
            int customized = getCountCustomization();
            // Section rows plus the rows of items and huecos.
            return sectionPositions.size() + customized;
        }
    }

    /**
     * <pre>{@code
     * Método que devuelve el número de huecos + items de la lista.
     * }
     * </pre>
     */
    protected int getCountCustomization() {
        synchronized (this) {
            return itemPositions.size();
        }
    }

    @Override
    public boolean isSection(final int position) {
        synchronized (this) {
            return sectionPositions.containsKey(position);
        }
    }

    /**
     * <pre>{@code
     * Devuelve un views para la última sección si hubiera.
     * }
     * </pre>
     */
    @Override
    public View getPreviousSectionView(int position, final ViewGroup parent) {
        final int sectionPosition = getPreviousSectionPosition(position);
        if (sectionPosition < 0) {
            return null;
        }

        final T section = sectionPositions.get(sectionPosition);

        if (section == null) {
            return null;
        }

        return getSectionView(sectionPosition, section, null, parent);
    }


    /**
     * <pre>{@code
     * Devuelve la posición de la última sección si hubiera.
     * }
     * </pre>
     */
    @Override
    public int getPreviousSectionPosition(int position) {

        // sectionPositionsSequence is built in ascending order, which the scan below relies on to
        // stop early.
        final int index = sectionPositionsSequence.indexOf(position);

        if (index > 0) {
            return sectionPositionsSequence.get(index);
        }

        // The result stays -1 when no section starts at or before position.
        int lastSectionId = -1;
        for (Integer id : sectionPositionsSequence) {
            if (id > position) {
                break;
            }
            lastSectionId = id;
        }

        return lastSectionId;
    }


    public Integer getOriginalItemPosition(final int positionInList) {
        Integer val = itemPositions.indexOfKey(positionInList) >= 0 ? itemPositions.get(positionInList) : null;
        if (val != null) {
            Object entry = items.get(val);
            if (entry != null) {
                // indexOf compares with equals, so equal elements resolve to the first match. A
                // hueco is not in objects and gives -1.
                return objects != null ? objects.indexOf(entry) : -1;
            }
        }

        return -1;
    }


    @Override
    public T getItem(int position) {
        Integer pos = itemPositions.get(position, -1);
        if (pos < 0) {
            return null;
        }
        T entry = (T) items.get(pos);
        // Hueco rows yield null here because of the itemType check.
        if ((entry != null) && itemType.isInstance(entry)) {
            return entry;
        }

        return null;
    }

    @Override
    public int getItemViewType(final int position) {
        // Sections are checked before huecos, so isHueco is only reached for rows that are not
        // sections.
        if (isSection(position)) {
            // Estamos en sección
            return viewTypeCount - 1;
        } else {
            if (isHueco(position)) {
                // Estamos en hueco
                return viewTypeCount - 2;
            }
        }
        return getItemViewTypeCustomization(position);
    }


    /**
     * Si queremos tener secciones y muchos tipos de items especificar en el hijo cuales son. Las secciones y huecos, no.
     *
     * @see android.widget.BaseAdapter:getItemViewType(int)
     */
    public int getItemViewTypeCustomization(final int position) {
        return 0;
    }


    @Override
    public final int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        if (isSection(position)) {
            T section = sectionPositions.get(position);
            return getSectionView(position, section, convertView, parent);
        }

        // Hueco views are cached per hueco object and convertView is ignored. Each hueco keeps one
        // view across scrolls, and huecos that are equal by equals share it.
        if (isHueco(position)) {
            Object hueco = items.get(itemPositions.get(position));
            View view = huecosViewPositions.get(hueco);
            if (view != null) {
                return view;
            }
            View viewHueco = getHuecoView(position, (V) hueco, parent);
            if (hasToStartLoadHuecos) {
                startLoadHueco(viewHueco, (V) hueco);
            }
            huecosViewPositions.put((V) hueco, viewHueco);
            return viewHueco;
        }
        // A row with no mapping reaches getItemView with index -1 and a null item.
        if (itemPositions.get(position, -1) != -1) {
            return getItemView(position, itemPositions.get(position), (T)items.get(itemPositions.get(position)), convertView, parent);
        } else {
            return getItemView(position, -1, null, convertView, parent);
        }
    }

    @Override
    public boolean isHueco(final Integer position) {
        synchronized (this) {
            Integer item = itemPositions.get(position);
            if (huecoType == null || item == null) {
                return false;
            }
            return huecoType.isInstance(items.get(item));
        }
    }


    @Override
    public final void pauseHuecos() {
        // Only huecos with a cached view are reached. Huecos never shown or preloaded get no call.
        for (View view : huecosViewPositions.values()) {
            pauseHueco(view);
        }
    }

    @Override
    public final void resumeHuecos() {
        for (View view : huecosViewPositions.values()) {
            resumeHueco(view);
        }
    }

    @Override
    public void startLoadHuecos() {
        // The flag is set before the loop so that views built after this call also start on
        // creation.
        hasToStartLoadHuecos = true;
        for (V hueco : huecosViewPositions.keySet()) {
            startLoadHueco(huecosViewPositions.get(hueco), hueco);
        }
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        // These methods change the mixed list, and objects only when it is that same list. They do
        // not call notifyDataSetChanged, so callers must.
        items.addAll(collection);
        updatePositionsCache();
    }

    @Override
    public void add(T object) {
        items.add(object);
        updatePositionsCache();
    }

    @Override
    public void addAll(T... items) {
        for (T t : items) {
            this.items.add(t);
        }
        updatePositionsCache();
    }

    @Override
    public void remove(T object) {
        items.remove(object);
        updatePositionsCache();
    }

    @Override
    public void clear() {
        items.clear();
        // objects is the list passed to the constructor, so that list is emptied as well. Cached
        // hueco views are kept.
        if (objects != null) {
            objects.clear();
        }
        huecos.clear();
        updatePositionsCache();
    }

    @Override
    public void hideHueco(final V hueco, final ViewGroup parent) {
        // With a parent, the hueco leaves the list and the following rows shift up, while its
        // cached view stays. Without a parent, only the cached view is dropped and getView builds
        // a new one next time.
        if (parent != null) {
            items.remove(hueco);
            updatePositionsCache();
            notifyDataSetChanged();
        } else {
            huecosViewPositions.remove(hueco);
        }
    }

    /**
     * <pre>{@code
     * Si queremos poder sobreescribir el m+etodo getViewTypeCount original al crear los types de
     * los items debemos llamar por parametro a esta function y devolver exactamente el numero
     * correcto de la implementación
     * }
     * </pre>
     *
     * @see android.widget.BaseAdapter:getViewTypeCount
     */
    public int getViewTypeCountCustomization() {

        // Read by updatePositionsCache during construction, so the value must not depend on
        // subclass fields.
        return 1;
    }


    /**
     * <pre>{@code
     * Sirve para controlar los items que pueden ser secciones. Ponemos en la otra clase, si es
     * una sección o si no lo es. Con el método getSectionView podemos devolver las propias.
     * }
     * </pre>
     */
    @Override
    public abstract boolean isTheSameSection(final T objectA, final T objectB);

    /**
     * Devuelve la vista de la sección.
     *
     * @see android.widget.ArrayAdapter:getView
     */
    @Override
    public abstract View getSectionView(final int position, final T section, final View convertView, final ViewGroup parent);


    @Override
    public boolean hasToPreload(final V hueco) {
        return false;
    }

    @Override
    public void startLoadHueco(final View huecoView, final V hueco) {
    }

}

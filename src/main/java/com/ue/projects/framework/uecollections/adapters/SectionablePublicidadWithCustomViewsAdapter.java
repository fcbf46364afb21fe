package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <b>SectionablePublicidadWithCustomViewsAdapter.</b>
 * <br><br>
 * Un adaptador que hereda de SectionablePublicidadRecyclerAdapter, ya de por si tiene 3 tipos de datos
 * su elemento, el que representa una sección entre elementos y los huecos, ahora además tendrá otro tipo más
 * que podrá ser requerido como un objeto custom&iacute;zable.
 *
 * @param <T> Tipo de los elementos que tiene la lista.
 * @param <V> Tipo de los huecos de publicidad de la lista.
 * @param <S> Tipo de las vistas customizadas a agregar en la lista en posiciones especificas.
 */
public abstract class SectionablePublicidadWithCustomViewsAdapter<T, V, S> extends SectionablePublicidadRecyclerAdapter<T, V>
        implements SectionableWithCustomViewRecyclerAdapter<T, S>, PublicidadRecyclerWithCustomViewAdapter<V> {

    /**
     * Id for custom view rows, recomputed on every cache rebuild as the lowest of the three ids
     * placed above getViewTypeCount().
     */
    protected int customViewTypeId;
    protected List<S> customViews;
    private Class<S> customViewType;

    /**
     * Constructor sin huecos ni vistas customizadas.
     *
     * @param context     Contexto para obtener el inflater de las vistas.
     * @param objects     Lista de los objetos de los items a representar.
     * @param itemType    Clase del tipo de item de objects.
     * @param huecoType   Clase del huecoType que va a contener el adapter.
     */
    public SectionablePublicidadWithCustomViewsAdapter(final Context context, final List<T> objects, final Class<T> itemType, final Class<V> huecoType) {
        init(context, objects, null, null, itemType, huecoType, null);

    }

    /**
     * Constructor sin objetos, huecos ni vistas customizadas.
     *
     * @param context     Contexto para obtener el inflater de las vistas.
     * @param itemType    Clase del tipo de item de objects.
     * @param huecoType   Clase del huecoType que va a contener el adapter.
     */
    public SectionablePublicidadWithCustomViewsAdapter(final Context context,  final Class<T> itemType, final Class<V> huecoType) {
        init(context, null, null, null, itemType, huecoType, null);

    }
    
    /**
     * Constructor completo.
     *
     * @param context      Contexto para obtener el inflater de las vistas.
     * @param objects      Lista de los objetos de los items a representar.
     * @param huecos       Lista de los huecos a contener el adapter.
     * @param customViews  Lista de los objetos tipados S para vistas customizadas.
     * @param itemType     Clase del tipo de item de objects.
     * @param huecoType    Clase del huecoType que va a contener el adapter.
     * @param customViewType  Clase del tipo S que va a contener el adapter.
     * @param positionsHuecos  Posiciones de 0..n correspondientes a huecos en dicha lista.
     */
    public SectionablePublicidadWithCustomViewsAdapter(final Context context, final List<T> objects, final List<V> huecos, final List<S> customViews, final Class<T> itemType, final Class<V> huecoType, final Class<S> customViewType, final Integer... positionsHuecos) {
        
        init(context, objects, huecos, customViews, itemType, huecoType, customViewType, positionsHuecos);
    }

    /**
     * Constructor solo con huecos.
     *
     * @param context     Contexto para obtener el inflater de las vistas.
     * @param huecos      Lista de los huecos a contener el adapter.
     * @param itemType    Clase del tipo de item de objects.
     * @param huecoType   Clase del huecoType que va a contener el adapter.
     * @param positionsHuecos Posiciones correspondientes a los huecos.
     */
    public SectionablePublicidadWithCustomViewsAdapter(final Context context, final List<V> huecos, final Class<T> itemType, final Class<V> huecoType, final Integer... positionsHuecos) {
        init(context, null, huecos, null, itemType, huecoType, null, positionsHuecos);
    }

    /**
     * Objects, huecos and custom views are mixed into one list, and adapter positions are rebuilt
     * from it. Huecos are used only when their count equals the number of positions.
     */
    protected void init(final Context context, final List<T> objects, final List<V> huecos, final List<S> customViews, final Class<T> itemType, final Class<V> huecoType, final Class<S> customViewType, final Integer... positionsHuecos) {
        boolean acquired = false;
        try {
            s.acquire();
            acquired = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }


        final List<V> huecosTmp = new ArrayList<>();

        //Fix ids
        if (huecos != null && positionsHuecos != null && huecos.size() == positionsHuecos.length) {
            // Each position is paired with its hueco before sorting so the pairing survives the
            // sort. For example, positions {5, 2} with huecos {A, B} become positions {2, 5} with
            // huecos {B, A}. A repeated position keeps only its last hueco.
            final SparseArray<V> huecosIds = new SparseArray<>();

            for (int r = 0; r < huecos.size(); r++) {
                huecosIds.append(positionsHuecos[r], huecos.get(r));
            }

            // This sorts the caller's varargs array in place, and that array is also stored in
            // positions. Ascending order lets doMix insert each hueco at its final index.
            Arrays.sort(positionsHuecos);

            for (final Integer pos : positionsHuecos) {
                huecosTmp.add(huecosIds.get(pos));
            }
        }

        this.itemType = itemType;
        this.huecoType = huecoType;
        this.customViewType = customViewType;
        this.items = doMix(objects, huecosTmp, customViews, positionsHuecos);
        this.objects = objects;
        this.huecos = huecosTmp;
        this.customViews = customViews;
        positions = positionsHuecos;
        // This must run after items is assigned, because it walks items.
        updatePositionsCache();


        if (acquired) {
            s.release();
        }
    }

    /**
     * Huecos are inserted in ascending order, so each position is a final index. For example, [a,
     * b, c] with positions {1, 3} gives [a, H1, b, H2, c]. Null objects count as an empty list.
     */
    protected List<Object> doMix(final List<T> objects, final List<V> huecos, final List<S> customViews, final Integer... positionsHuecos) {
        List<Object> l;
        final List<T> tmp = objects == null ? new ArrayList<T>() : objects;
        if (huecos != null && positionsHuecos != null && huecos.size() == positionsHuecos.length) {
            l = new ArrayList<>(tmp.size() + huecos.size());
            l.addAll(tmp);

            if (customViews != null) {
                // Custom views are placed before huecos, so hueco positions count the custom views
                // already present.
                l = fillListWithCustomViews(l, customViews);
            }
            // The bound counts objects, custom views and huecos. Any hueco at index tl or
            // beyond is dropped.
            final int tl = l.size() + huecos.size();
            int index;
            for (int r = 0; r < positionsHuecos.length; r++) {
                index = positionsHuecos[r];
                if (index >= 0 && index < tl) {
                    // An index past the current end is appended at the end instead of shifting
                    // anything.
                    if (index >= l.size()) {
                        l.add(huecos.get(r));
                    } else {
                        l.add(positionsHuecos[r], huecos.get(r));
                    }
                }
            }
        } else {
            // Without matching huecos, custom views are not added at all.
            l = new ArrayList<Object>(tmp);
        }
        return l;
    }

    @Override
    protected void updatePositionsCache() {
        // itemPositions maps an adapter position to an index in items. sectionPositions maps a
        // header position to the item that opens that section.
        synchronized (this) {
            sectionPositions.clear();
            itemPositions.clear();
            int k = 0;
            final int size = items.size();
            // For example, if super.getViewTypeCount() is 2, this gives 6, with section 5, hueco 4
            // and custom 3.
            viewTypeCount = getViewTypeCount() + 3;
            sectionTypeId = viewTypeCount - 1;
            huecoTypeId = viewTypeCount - 2;
            customViewTypeId = viewTypeCount - 3;
            Object ai;
            Object ait;
            for (int j = 0; j < size; j++) {
                //Relleno de huecos y instance de clases.
                ai = items.get(j);
                // Huecos and custom views take one slot each and never open a section.
                if (huecoType != null && huecoType.isInstance(ai)) {
                    itemPositions.put(k, j);
                } else if (customViewType != null && customViewType.isInstance(ai)) {
                    itemPositions.put(k, j);
                } else {
                    ait = null;
                    // This finds the nearest earlier element that is not a hueco. Custom views are
                    // not skipped, and for the first element ait stays null.
                    for (int c = j - 1; c >= 0; c--) {
                        if (huecoType != null
                                && (huecoType != null && huecoType.isInstance(items.get(c)))) {
                            continue;
                        } else {
                            ait = items.get(c);
                            break;
                        }
                    }
                    // A header takes slot k and its item takes k + 1. For example, [a1, a2, b1]
                    // gives header 0, a1 1, a2 2, header 3, b1 4.
                    if (!isTheSameSectionCustomView(ait, ai)) {
                        sectionPositions.put(k, (T) ai);
                        sectionPositionsSequence.add(k);
                        k++;
                    }
                    itemPositions.put(k, j);
                }

                //Saltamos de posiciones para ir llenando secciones.
                k++;
            }
        }
    }

    @Override
    public Object getItem(int index) {
        if (index >= getItemCount()) {
            return null;
        }
        final Object section = sectionPositions.get(index);
        if (section != null) {
            return section;
        }
        final int pos = itemPositions.get(index);

        final Object o;
        return pos < items.size()
                && (o = items.get(pos)) != null
                ? o
                : null;
    }

    /**
     * The returned list replaces the one passed in.
     */
    public abstract List<Object> fillListWithCustomViews(List<Object> objects, List<S> customViews);

    /**
     * The first argument is null for the first element, and either argument may be a custom view.
     */
    @Override
    public abstract boolean isTheSameSectionCustomView(final Object o1, final Object o2);

    @Override
    public int getItemViewType(final int position) {
        // This is checked before super so that custom rows never fall through to item or hueco
        // types.
        if (isCustomView(position)) {
            return customViewTypeId;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // The extra type counted here is the custom view type.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolderCustomView(final ViewGroup parent);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder v;
        // A null holder from the subclass falls back to super with the same viewType.
        if (viewType == customViewTypeId) {
            v = onCreateViewHolderCustomView(parent);
        } else {
            v = null;
        }
        if (v == null) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            return v;
        }
    }

    @Override
    public abstract void onBindViewHolderCustomView(final RecyclerView.ViewHolder holder, final int position, final S o);

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (isCustomView(position)) {
            // The cast to S holds because isCustomView already checked customViewType.isInstance.
            final Object o = items.get(itemPositions.get(position));
            onBindViewHolderCustomView(holder, position, (S) o);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public boolean isCustomView(final Integer position) {
        // This uses the same monitor as updatePositionsCache, so it never reads a half-rebuilt
        // map.
        synchronized (this) {
            final boolean result;
            // Header positions have no entry and return -1, so they are not custom views.
            final int p = itemPositions.get(position, -1);
            result = p >= 0
                    && customViewType != null
                    && p < items.size()
                    && customViewType.isInstance(items.get(p));
            return result;
        }
    }

    @Override
    public abstract View getHuecoView(int position, V hueco, ViewGroup parent);

    @Override
    public abstract void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public abstract void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent);

    @Override
    public abstract void pauseHueco(View view);

    @Override
    public abstract void resumeHueco(View view);

    @Override
    public abstract void startLoadHueco(View view, V hueco);
}

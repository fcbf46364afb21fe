/*
 * Shows a list of content objects of type T in a RecyclerView, adds a header row wherever two
 * consecutive items belong to different sections, and splices ad-slot objects of type V (huecos)
 * into requested positions. init mixes the huecos into the item list. updatePositionsCache then
 * maps each adapter position either to a section object or to an index in that mixed list, and
 * getItemCount, getItemViewType and onBindViewHolder read only those maps. Each hueco's view is
 * built once by the subclass's getHuecoView, cached per hueco object and moved into whichever
 * HuecoViewHolder binds it. Visibility updates from a scroll container start a main-thread
 * countdown that reloads a loaded hueco, unless a later update finds it half visible or less.
 */
package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.rcs.corriere.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Subclasses supply the section and item holders, the hueco view factory, the section test and the
 * load, pause and resume hooks; the hueco and section type ids sit just above the subclass's range
 * from getViewTypeCount.
 */
public abstract class SectionablePublicidadRecyclerAdapter<T, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionableRecyclerAdapter<T>,PublicidadRecyclerAdapter<V> {


    /**
     * Adapter position of each section header, mapped to the first item of that section; entries
     * are added in ascending position order.
     */
    protected final Map<Integer, T> sectionPositions;
    /**
     * Adapter position of each item or hueco row, mapped to its index in items; section rows have
     * no entry, and keys and values rise together.
     */
    protected final SparseIntArray itemPositions;
    /**
     * Section header positions in ascending order, searched by getPreviousSectionPosition.
     */
    protected final ArrayList<Integer> sectionPositionsSequence;
    /**
     * One view per hueco object, created on first need and reused on every later bind, pause,
     * resume and visibility pass; keyed by the hueco's equals and hashCode.
     */
    protected final Map<V, View> huecosViewPositions;

    /**
     * Filled by hideHueco and handed out through the getter; nothing in this adapter reads it.
     */
    protected ArrayList<V> huecosToDelete = new ArrayList<>();

    protected int huecoTypeId;
    protected int sectionTypeId;

    protected LayoutInflater inflater;

    /**
     * Items and huecos mixed in display order, without section rows; adapter positions index into
     * it through itemPositions.
     */
    protected List<Object> items;
    /**
     * The list passed to init, kept by reference and without huecos; getOriginalItemPosition
     * searches it and clear empties it.
     */
    protected List<T> objects;
    /**
     * Huecos and their requested positions, both ascending by position, so index i of one matches
     * index i of the other.
     */
    protected List<V> huecos;
    protected Integer[] positions;

    protected Class<T> itemType;
    protected Class<V> huecoType;


    protected boolean mAdsRefreshDisabled;
    /**
     * Starts empty, so getHuecoView receives a null parent until the adapter is attached.
     */
    protected WeakReference<ViewGroup> mParent = new WeakReference<>(null);
    /**
     * Adapter position to hueco for the ScrollView pass; built on the first call and reused
     * afterwards.
     */
    protected Map<Integer,V> huecosToRefresh;
    protected Handler mHandlerUpdateHuecos;
    /**
     * Seconds a hueco must stay more than half visible before it is reloaded.
     */
    protected int mAdsRefreshTime = 5;

    /**
     * Subclass type count plus one type for huecos and one for sections.
     */
    protected int viewTypeCount;
    /**
     * Once startLoadHuecos sets this, every hueco view created later is started as soon as it is
     * made.
     */
    protected boolean hasToStartLoadHuecos = false;

    /**
     * Serialises init against doPreloads; reads and writes of the position cache use the adapter's
     * monitor instead.
     */
    protected Semaphore s = new Semaphore(1);

    /**
     * Adapter position to its pending reload countdown.
     */
    protected Map<Integer, Runnable> mCallbacksToReloadHueco;
    /**
     * Last visibility percent reported for each adapter position, used to log only on change.
     */
    protected Map<Integer, Integer> mHuecosPercentages;


    /**
     * Creates the empty caches only; items stays null until init runs, so a subclass using this
     * constructor must call init before positions are computed.
     */
    protected SectionablePublicidadRecyclerAdapter() {
        this.sectionPositions = new LinkedHashMap<>();
        this.itemPositions = new SparseIntArray();
        this.sectionPositionsSequence = new ArrayList<>();
        this.huecosViewPositions = new LinkedHashMap<>();
        this.mCallbacksToReloadHueco = new HashMap<>();
        this.mHuecosPercentages = new HashMap<>();
    }

    public SectionablePublicidadRecyclerAdapter(Context context,Class<T> itemType, Class<V> huecoType) {
        this();
        this.init(context,null,null,itemType,huecoType);
    }

    public SectionablePublicidadRecyclerAdapter(Context context,List<T> items,Class<T> itemType, Class<V> huecoType) {
        this();
        this.init(context,items,null,itemType,huecoType);
    }

    /**
     * Positions are matched to huecos by index and must have the same count, otherwise no hueco is
     * shown.
     */
    public SectionablePublicidadRecyclerAdapter(Context context, List<V> huecos,Class<T> itemType, Class<V> huecoType,Integer... positions) {
        this();
        this.init(context,null,huecos,itemType,huecoType,positions);
    }

    public SectionablePublicidadRecyclerAdapter(Context context, List<T> items, List<V> huecos,Class<T> itemType, Class<V> huecoType,Integer... positions) {
        this();
        this.init(context,items,huecos,itemType,huecoType,positions);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView becomes the parent passed to getHuecoView, which is why preloading
        // waits until attachment.
        mParent = new WeakReference<ViewGroup>(recyclerView);
        doPreloads();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Later preloads and anticipated requests pass a null parent to getHuecoView.
        mParent.clear();
    }


    protected void init(Context context,List<T> items, List<V> huecos, Class<T> itemType, Class<V> huecoType, Integer... pos){
        // If the wait is interrupted, init continues without the permit, and acquired stays false
        // so no untaken permit is released.
        boolean acquired = false;
        try {
            s.acquire();
            acquired = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (context!=null) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        List<V> sortedHuecos = new ArrayList<>();
        // Huecos are reordered by position: huecos [X, Y] at positions (7, 2) give sorted
        // positions [2, 7] and huecos [Y, X]. Differing counts leave sortedHuecos empty.
        if(huecos != null && pos != null && huecos.size() == pos.length){
            SparseArray<V> huecosOrder = new SparseArray<>();
            for(int i=0;i<huecos.size();i++){
                huecosOrder.append(pos[i],huecos.get(i));
            }
            // Sorts the caller's varargs array in place; that sorted array is what positions
            // keeps.
            Arrays.sort(pos);
            for(Integer index: pos){
                sortedHuecos.add(huecosOrder.get(index));
            }
        }
        this.itemType = itemType;
        this.huecoType = huecoType;

        // Content is replaced outright, and the position cache is rebuilt to match.
        this.items = this.doMix(items, sortedHuecos, pos);
        this.objects = items;
        this.huecos = sortedHuecos;
        this.positions = pos;
        this.updatePositionsCache();
        if (acquired) {
            s.release();
        }
    }

    /**
     * Nothing is built here unless the subclass overrides hasToPreload, which returns false by
     * default. positions[i] is the position requested in init for huecos[i].
     */
    private void doPreloads(){
        boolean acquired = false;
        try {
            s.acquire();
            acquired = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(huecos != null && positions != null && huecos.size() == positions.length) {
            for (int i = 0; i < positions.length; i++) {
                V hueco = huecos.get(i);
                // Huecos that already have a cached view are skipped, so attaching again creates
                // nothing twice.
                if(hasToPreload(hueco) && huecosViewPositions.get(hueco)==null){
                    View huecoView = getHuecoView(positions[i],hueco,mParent.get());
                    if(huecoView!=null) {
                        if (hasToStartLoadHuecos)
                            startLoadHueco(huecoView, hueco);
                        huecosViewPositions.put(hueco, huecoView);
                    }
                }
            }
        }
        if (acquired) {
            s.release();
        }
    }

    /**
     * Metodo para forzar la carga del hueco por alguna otra condicion q añadiriamos desde fuera del adapter
     */
    public void doAnticipateRequest(V hueco,int position){
        // Builds and caches one hueco's view ahead of its bind unless one already exists; unlike
        // doPreloads it does not take the semaphore, and before attachment the parent passed on is
        // null.
        if(hueco!=null && huecosViewPositions.get(hueco)==null){
            View huecoView = getHuecoView(position,hueco,mParent.get());
            if(huecoView!=null) {
                if (hasToStartLoadHuecos)
                    startLoadHueco(huecoView, hueco);
                huecosViewPositions.put(hueco, huecoView);
            }
        }
    }


    public LayoutInflater getInflater(){
        return this.inflater;
    }

    /**
     * Inserts each hueco in turn into the growing list, so with ascending positions each is the
     * hueco's final index: items [a, b, c] with huecos at 1 and 3 give [a, H1, b, H2, c].
     */
    protected List<Object> doMix(List<T> items, List<V> huecos, Integer... positions){
        if(items==null)
            items = new ArrayList<>();
        if(huecos != null && positions != null && huecos.size() == positions.length) {
            Integer position = null;
            int total = items.size() + huecos.size();
            List<Object> newItems = new ArrayList<Object>(items.size() + huecos.size());
            newItems.addAll(items);
            for (int j = 0; j < positions.length; j++) {
                position = positions[j];
                // Positions below zero or at or beyond the combined size are dropped, and one past
                // the current end is appended: with 3 items and 2 huecos, position 4 lands last
                // and 5 is skipped.
                if(position >= total || position < 0)
                    continue;
                if (position >= newItems.size())
                    newItems.add(huecos.get(j));
                else
                    newItems.add(positions[j], huecos.get(j));
            }
            return newItems;
        }else
            return new ArrayList<>(items);
    }

    protected void updatePositionsCache() {
        synchronized (this) {
            this.sectionPositions.clear();
            this.itemPositions.clear();
            this.sectionPositionsSequence.clear();
            // With the default count of 1, hueco rows get type 1, sections type 2 and subclass
            // items 0 upward, so subclass types must stay below getViewTypeCount.
            int viewTypeCount = this.getViewTypeCount();
            int itemCount = this.items.size();
            this.viewTypeCount = (viewTypeCount + 2);
            this.sectionTypeId = viewTypeCount + 1;
            this.huecoTypeId = viewTypeCount;
            int realPosition = 0;
            for (int i = 0; i < itemCount; i++) {
                T lastItem = null;
                Object currentItem = items.get(i);
                if(huecoType==null || !huecoType.isInstance(currentItem)) {
                    // The previous content item is found by skipping huecos, so an ad between two
                    // items of the same section adds no header.
                    for(int j = i - 1; j >= 0; --j){
                        if(huecoType==null || (huecoType!=null && !huecoType.isInstance(items.get(j)))) {
                            lastItem = (T) items.get(j);
                            break;
                        }
                    }
                    // Items [a1, a2, H, b1] with sections A and B, if the subclass reports a1 as
                    // not matching null, give a section at 0, a1 at 1, a2 at 2, H at 3, a section
                    // at 4 and b1 at 5, for six rows.
                    boolean newSection = !this.isTheSameSection(lastItem, (T) currentItem);
                    if (newSection) {
                        sectionPositions.put(realPosition, (T) currentItem);
                        this.sectionPositionsSequence.add(Integer.valueOf(realPosition));
                        realPosition++;
                    }
                    this.itemPositions.put(realPosition, i);
                }else{
                    this.itemPositions.put(realPosition, i);
                }
                ++realPosition;
            }

        }
    }


    @Override
    public final int getItemCount() {
        synchronized (this) {
            // Rows are the section headers plus every item and hueco row.
            return sectionPositions.size() + getCountCustomization();
        }
    }

    public int getCountCustomization(){
        synchronized (this) {
            return itemPositions.size();
        }
    }

    @Override
    public boolean isSection(final int position) {
        synchronized (this) {
            return this.sectionPositions.containsKey(position);
        }
    }

    @Override
    public View getPreviousSectionView(int position, final ViewGroup parent) {
        // Builds and binds a new section holder on every call, and returns null when no section
        // starts at or before position.
        int previousSectionPosition = getPreviousSectionPosition(position);
        if (previousSectionPosition < 0) {
            return null;
        } else {
            T previousSection = this.sectionPositions.get(previousSectionPosition);
            return previousSection == null?null:this.getSectionView(previousSectionPosition, previousSection, parent);
        }
    }


    @Override
    public int getPreviousSectionPosition(int sectionPosition) {
        // Returns the nearest section position at or before sectionPosition: a listed section
        // position comes back as is, otherwise the scan keeps the last one not above it. With
        // sections [0, 4], 5 gives 4, 4 gives 4 and -1 gives -1.
        int index = this.sectionPositionsSequence.indexOf(Integer.valueOf(sectionPosition));
        if (index > 0)
            return (int) (this.sectionPositionsSequence.get(index));
        else {
            int previous = -1;
            for (Integer position : this.sectionPositionsSequence) {
                if (position > sectionPosition) {
                    break;
                }

                previous = position;
            }

            return previous;
        }
    }

    public Integer getOriginalItemPosition(int position) {
        // Goes from adapter position to mixed index to object, then to that object's index in
        // objects by equals; huecos, section rows and a null objects give -1.
        final int itemPosition = this.itemPositions.get(position, -1);
        Object obj = itemPosition >= 0 ? this.items.get(itemPosition) : null;
        return obj != null && this.objects != null ? this.objects.indexOf(obj) : -1;
    }

    public void notifyItem(Object object)
    {
        int position = this.getPositionInAdapter(object);
        if (position != -1) {
            this.notifyItemChanged(position);
        }

    }

    public Integer getPositionInAdapter(Object object)
    {
        if(object==null)
            return -1;
        int position = -1;
        if (this.items != null)
        {
            // itemPositions holds one key per element of items, in the same order, so its i-th key
            // is the adapter position of items[i] while the cache is current.
            int i = 0; for (int n = this.items.size(); (i < n) && (position == -1); i++) {
                if (object.equals(this.items.get(i)))
                    position = itemPositions.keyAt(i);
            }
        }
        return position;
    }

    public Object getItem(int position)
    {
        // Section rows and hueco rows return null here; only objects of itemType pass.
        if ((position < getItemCount()) && (this.itemPositions.indexOfKey(position) >= 0)) {
            int itemPosition = this.itemPositions.get(position);
            if (itemPosition < this.items.size()) {
                Object obj = this.items.get(itemPosition);
                if ((obj != null) && (this.itemType.isInstance(obj))) {
                    return obj;
                }
            }
        }
        return null;
    }

    public Object getHueco(int position)
    {
        // Returns the object only if it is of huecoType; section and content rows give null.
        if ((position < getItemCount()) && (this.itemPositions.indexOfKey(position) >= 0)) {
            int itemPosition = this.itemPositions.get(position);
            if (itemPosition < this.items.size()) {
                Object adObj = this.items.get(itemPosition);
                if ((adObj != null) && (this.huecoType.isInstance(adObj))) {
                    return adObj;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(final int position) {
        // Sections are tested first, since isHueco is meaningful only for non-section positions.
        if(isSection(position))
            return sectionTypeId;
        else
        if(isHueco(position))
            return huecoTypeId;
        else
            return getItemViewTypeCustomization(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any other type, or a section or hueco holder that comes back null, falls through to
        // onCreateViewHolderItem.
        if(viewType == sectionTypeId)
            holder = onCreateViewHolderSection(parent);
        else
        if(viewType == huecoTypeId)
            holder = onCreateViewHolderHueco(parent);
        if(holder==null)
            return onCreateViewHolderItem(parent,viewType);
        return holder;
    }

    public RecyclerView.ViewHolder onCreateViewHolderHueco(ViewGroup parent){
        // The layout's root must be a FrameLayout, since HuecoViewHolder casts it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hueco_adapter, parent, false);
        return new HuecoViewHolder(view,parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(isSection(position)){
            onBindViewHolderSection(holder,position,sectionPositions.get(position));
        }else if(isHueco(position)){
            // The holder must be a HuecoViewHolder. Because the view is cached, a hueco is created
            // and started at most once however often it is rebound.
            final Object hueco = items.get(this.itemPositions.get(position));
            View huecoView = this.huecosViewPositions.get(hueco);
            if(huecoView == null){
                huecoView = getHuecoView(position,(V)hueco,((HuecoViewHolder) holder).mParent);
                if(huecoView!=null) {
                    if (this.hasToStartLoadHuecos) {
                        startLoadHueco(huecoView, (V) hueco);
                    }
                    this.huecosViewPositions.put((V) hueco, huecoView);
                }
            }
            ((HuecoViewHolder) holder).setHuecoView(huecoView);
        }else{
            onBindViewHolderItem(holder,position,(T)items.get(this.itemPositions.get(position)));
        }
    }

    @Override
    public View getSectionView(final int position, final T object, final ViewGroup parent) {
        // A fresh holder is created and bound on each call rather than taken from the RecyclerView
        // pool.
        RecyclerView.ViewHolder holder = onCreateViewHolderSection(parent);
        onBindViewHolderSection(holder,position,object);
        return holder.itemView;
    }


    @Override
    public boolean isHueco(final Integer position) {
        synchronized (this) {
            boolean result;
            // Meaningful only for non-section positions; getItemViewType and onBindViewHolder test
            // isSection first.
            int itemPosition = this.itemPositions.get(position);
            result = huecoType != null && (itemPosition < this.items.size()) && huecoType.isInstance(items.get(itemPosition));
            return result;
        }
    }


    @Override
    public final void pauseHuecos() {
        // Covers only huecos whose views were already created.
        for(View huecoView: huecosViewPositions.values()){
            pauseHueco(huecoView);
        }
    }


    @Override
    public final void resumeHuecos() {
        for(View huecoView: huecosViewPositions.values()){
            resumeHueco(huecoView);
        }
    }


    @Override
    public void startLoadHuecos() {
        // Later-created views start on creation through the flag, and views already cached are
        // started here.
        this.hasToStartLoadHuecos = true;
        for (V hueco : huecosViewPositions.keySet()) {
            startLoadHueco(huecosViewPositions.get(hueco), hueco);
        }
    }


    /**
     * These change only the mixed list, not objects or huecos, and rebuild the cache without
     * notifying RecyclerView, so the caller must notify.
     */
    public void addAll(Collection<? extends T> collection) {
        this.items.addAll(collection);
        this.updatePositionsCache();
    }

    public void add(T object) {
        this.items.add(object);
        this.updatePositionsCache();
    }

    public void addAll(T... items) {
        Collections.addAll(this.items, items);
        this.updatePositionsCache();
    }

    public void remove(T object) {
        // Removes the first equal element, wherever it sits among the huecos.
        this.items.remove(object);
        this.updatePositionsCache();
    }

    /**
     * Also empties the list the caller passed to init; cached hueco views and positions are kept.
     */
    public void clear() {
        this.items.clear();
        if(this.objects!=null)
            this.objects.clear();
        this.huecos.clear();
        this.updatePositionsCache();
    }

    @Override
    public void hideHueco(V hueco, ViewGroup container)
    {
        // Only queues the hueco; container is not used.
        this.huecosToDelete.add(hueco);
    }


    public void updateHuecosVisibility(ScrollView scrollView,int refreshTime)
    {
        // -1 disables refreshing and stops here; a positive value replaces the refresh seconds,
        // and 0 or other negatives keep the previous one.
        mAdsRefreshDisabled = refreshTime ==-1;
        if((scrollView != null)&&(!this.mAdsRefreshDisabled)) {
            if(refreshTime > 0)
                this.mAdsRefreshTime = refreshTime;
            if (this.items != null) {
                // Positions are captured once, so rows added or removed afterwards leave this map
                // unchanged.
                if (this.huecosToRefresh == null) {
                    this.huecosToRefresh = new HashMap<>();
                    for (int i = 0; i < this.getItemCount(); i++) {
                        if (this.isHueco(i)) {
                            V hueco = (V)this.getHueco(i);
                            if (this.hasToRefresh(hueco)) {
                                this.huecosToRefresh.put(i, hueco);
                            }
                        }
                    }
                }
                for (Integer position : this.huecosToRefresh.keySet()) {
                    V hueco = this.huecosToRefresh.get(position);
                    View huecoView = this.huecosViewPositions.get(hueco);
                    // Huecos without a created view are left out of this pass.
                    if (huecoView != null)
                        updateHuecoVisibilityPercent(position, hueco, this.getViewVisibilityPercent(scrollView, huecoView));
                }
            }
        }
    }


    @Override
    public void updateHuecosVisibility(RecyclerView recyclerView,int refreshTime)
    {
        mAdsRefreshDisabled = refreshTime ==-1;
        if((recyclerView != null)&&(!this.mAdsRefreshDisabled)) {
            if(refreshTime > 0)
                this.mAdsRefreshTime = refreshTime;
            // The layout manager must be a LinearLayoutManager, or this cast fails.
            LinearLayoutManager scrollView = (LinearLayoutManager)recyclerView.getLayoutManager();
            if(scrollView!=null) {
                final int firstVisible = scrollView.findFirstVisibleItemPosition();
                final int lastVisible = scrollView.findLastVisibleItemPosition();
                final int headerCount = getHeaderCount();
                // With 2 header rows and rows 5 to 9 visible, rows 3 to 7 are scanned; a result of
                // zero or less falls back to the raw visible position.
                final int first = firstVisible - headerCount;
                final int last = lastVisible - headerCount;
                int start = first;
                int end = last;
                if(start<=0)
                    start = firstVisible;
                if(end<=0)
                    end = lastVisible;
                // Obtiene pos scroll padre
                Rect containerVisibleRect = new Rect();
                recyclerView.getGlobalVisibleRect(containerVisibleRect);

                for(int position = start;position<=end;position++) {
                    if(isHueco(position)) {
                        Object object = getHueco(position);
                        if(this.hasToRefresh((V) object)) {
                            V hueco = (V)object;
                            // Obterner posicion
                            Rect huecoVisibleRect = new Rect();
                            int topHuecoVisibleRect;
                            final View visibleView = huecosViewPositions.get(hueco);
                            if(visibleView!=null){
                                visibleView.getGlobalVisibleRect(huecoVisibleRect);

                                // Both rectangles are clipped on-screen areas. A hueco reaching
                                // the container's bottom counts from its top to that edge,
                                // otherwise from the container top to its bottom: container
                                // 100..1100 and a 250 px hueco clipped to 100..200 give 100 px,
                                // which is 40%.
                                if (huecoVisibleRect.bottom >= containerVisibleRect.bottom) {
                                    topHuecoVisibleRect = containerVisibleRect.bottom - huecoVisibleRect.top;
                                } else {
                                    topHuecoVisibleRect = huecoVisibleRect.bottom - containerVisibleRect.top;
                                }
                                getPositionInAdapter(visibleView);
                                int percentViewVisible = (visibleView.getHeight() == 0 ? 0 : (topHuecoVisibleRect * 100) / (visibleView.getHeight()));
                                // A hueco wholly inside measures more than its height and is
                                // capped: 400..650 gives 550 px, 220%, then 100.
                                percentViewVisible = percentViewVisible > 100 ? 100 : percentViewVisible;

                                updateHuecoVisibilityPercent(position, hueco, percentViewVisible);
                            }
                        }
                    }
                }

            }
        }
    }


    private void updateHuecoVisibilityPercent(final int position, V hueco,int percentViewVisible){
        // Created lazily on the main looper, so countdowns always run on the UI thread.
        if(mHandlerUpdateHuecos==null){
            mHandlerUpdateHuecos = new Handler(Looper.getMainLooper());
        }
        Runnable run = mCallbacksToReloadHueco.get(position);
        if(!mHuecosPercentages.containsKey(position) || mHuecosPercentages.get(position).intValue()!=percentViewVisible )
            Log.d("AUTORELOAD_ADS","updateHuecosVisibility: "+percentViewVisible+"% pos: "+position);
        mHuecosPercentages.put(position,percentViewVisible);
        View huecoView = huecosViewPositions.get(hueco);
        // More than half visible and loaded starts at most one countdown per position; half or
        // less, or not loaded, cancels a pending one.
        if(percentViewVisible > 50 && isHuecoLoaded(huecoView,hueco)){
            if(run==null && huecoView instanceof ViewGroup)
                iniciaCuentaAtrasReloadHueco(position, hueco,(ViewGroup)huecoView);
        }else if(run!=null){
            Log.d("AUTORELOAD_ADS","cancelaCuentaAtrasReloadHueco: "+position);
            mHandlerUpdateHuecos.removeCallbacks(run);
            mCallbacksToReloadHueco.remove(position);
        }
    }

    private void iniciaCuentaAtrasReloadHueco(final int position,final V hueco,final ViewGroup huecoView) {
        // The default of 5 seconds posts after 5000 ms. When it fires, the hueco is reloaded only
        // if still loaded, and its entry is removed so the next update above 50% can start a new
        // countdown.
        Log.d("AUTORELOAD_ADS","iniciaCuentaAtrasReloadHueco: "+position);
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                if(isHuecoLoaded(huecoView,hueco)){
                    reloadHueco(huecoView,hueco);
                }
                mHandlerUpdateHuecos.removeCallbacks(this);
                mCallbacksToReloadHueco.remove(position);
            }
        };
        mHandlerUpdateHuecos.postDelayed(runner,mAdsRefreshTime*1000);
        mCallbacksToReloadHueco.put(position,runner);
    }

    public ArrayList<V> getHuecosToDelete() {
        return huecosToDelete;
    }

    public void setHuecosToDelete(ArrayList<V> huecosToDelete) {
        this.huecosToDelete = huecosToDelete;
    }


    /**
     * Compares screen positions. With the ScrollView at y 200 and 1000 high, an item at 1100 and
     * 200 high shows 100 px, which is 50%; one starting at 1300 computes -50, returned as 0.
     */
    protected int getViewVisibilityPercent(ScrollView scrollView, View huecoView) {
        int[] scrollViewLocation = new int[]{0, 0};
        scrollView.getLocationOnScreen(scrollViewLocation);
        int scrollViewHeight = scrollView.getHeight();
        int[] itemViewLocation = new int[]{0, 0};
        huecoView.getLocationOnScreen(itemViewLocation);
        int itemViewHeight = huecoView.getMeasuredHeight();
        int itemViewTop = itemViewLocation[1];
        int itemViewBottom = itemViewTop + itemViewHeight;
        float percent = 100.0F;
        if(itemViewTop >= scrollViewLocation[1]) {
            if(itemViewBottom >= scrollViewLocation[1] + scrollViewHeight) {
                float num = (float)(scrollViewLocation[1] + scrollViewHeight - itemViewTop);
                percent = num / (float)itemViewHeight * 100.0F;
            }
        } else if(itemViewBottom <= scrollViewLocation[1]) {
            percent = 0.0F;
        } else {
            float num = (float)(itemViewBottom - scrollViewLocation[1]);
            percent = num / (float)itemViewHeight * 100.0F;
        }
        // The fraction is truncated to an int, and anything not above zero becomes 0.
        return percent > 0.0F?(int)percent:0;
    }


    /**
     * Leading rows that are dropped from the visible range in the RecyclerView visibility pass.
     */
    public int getHeaderCount(){return 0;}
    @Override
    public abstract View getHuecoView(int position, V hueco,ViewGroup parentView);
    @Override
    public boolean hasToPreload(V hueco) {
        return false;
    }
    /**
     * Base for the hueco and section type ids computed in updatePositionsCache.
     */
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent);
    @Override
    public abstract void onBindViewHolderSection(RecyclerView.ViewHolder holder,int position, T object);
    public int getItemViewTypeCustomization(final int position){return 0;}
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);
    @Override
    public abstract void onBindViewHolderItem(RecyclerView.ViewHolder holder,int position, T object);

    @Override
    public abstract boolean isTheSameSection(T lastSection, T newSection);
    @Override
    public abstract void startLoadHueco(View view,V hueco);
    @Override
    public abstract void pauseHueco(View view);
    @Override
    public abstract void resumeHueco(View view);

    /**
     * Wraps the FrameLayout from hueco_adapter and keeps the parent it was created for, which
     * onBindViewHolder passes to getHuecoView.
     */
    public static final class HuecoViewHolder extends RecyclerView.ViewHolder{

        private FrameLayout baseFrameLayout;
        private ViewGroup mParent;

        public HuecoViewHolder(View view,ViewGroup parent) {
            super(view);
            this.baseFrameLayout = (FrameLayout) view;
            this.mParent = parent;
        }


        public void setHuecoView(View huecoView){
            // Sobreescribir el layout
            baseFrameLayout.removeAllViews();
            if(huecoView==null)
                return;
            // An Android view has only one parent, so a cached hueco view still held by another
            // holder's frame is detached first by emptying that frame.
            if(huecoView.getParent()!=null)
                ((ViewGroup)huecoView.getParent()).removeAllViews();
            baseFrameLayout.addView(huecoView);
        }
    }

}

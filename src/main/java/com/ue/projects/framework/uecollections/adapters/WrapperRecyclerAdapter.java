package com.ue.projects.framework.uecollections.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter capaz de recibir 2 listas seperadas para headers y footers 
 * Permite a un espíritu libre implementar su top y basement   
 */

public class WrapperRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All headers and footers share this type. The wrapped adapter must not use -1, or its rows
     * would be created as header containers.
     */
    public static final int ITEM_VIEW_TYPE_HEADER_FOOTER = -1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private ArrayList<View> headerViewsList;
    private ArrayList<View> footerViewsList;


    /**
     * Recibe el adaptador a wrappear. Conforme al pattern.
     *
     * @param adapter Adaptador.
     */
    public WrapperRecyclerAdapter(final ArrayList<View> headerViewsListPassed,final ArrayList<View> footerViewsListPassed, final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        super();
        // Stable ids follow the wrapped adapter. It is set here because no observers are
        // registered yet.
        super.setHasStableIds(adapter.hasStableIds());
        mAdapter = adapter;

        if (headerViewsListPassed == null) {
            headerViewsList = new ArrayList<View>();
        } else {
            // The list is held by reference, so outside changes alter the counts without any
            // notification.
            headerViewsList = headerViewsListPassed;
        }
        if (footerViewsListPassed == null) {
            footerViewsList = new ArrayList<View>();
        } else {
            footerViewsList = footerViewsListPassed;
        }
    }

    public ArrayList<View> getHeaderViewsList() {
        return headerViewsList;
    }

    public ArrayList<View> getFooterViewsList() {
        return footerViewsList;
    }

    public int getHeadersCount() {
        return headerViewsList.size();
    }

    public int getFootersCount() {
        return footerViewsList.size();
    }

    /**
     * Devuelve si está vacio. Si no hay adaptador devuelve TRUE.
     *
     * @return Verdadero si está vacio.
     */
    public boolean isEmpty() {
        // With no wrapped adapter this is true even when headers or footers exist.
        return mAdapter == null || mAdapter.getItemCount() == 0;
    }

    /**
     * Devuelve el adaptador envuelto.
     *
     * @return El adaptador envuelto.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return mAdapter;
    }

    /**
     * Devuelve el registro de items.
     *
     * @return El registro de items.
     */
    public int getCount() {
        return mAdapter != null
                ? getFootersCount() + getHeadersCount() + mAdapter.getItemCount()
                : getFootersCount() + getHeadersCount();
    }

    @Override
    public long getItemId(final int position) {
        final int numHeaders = getHeadersCount();
        if (mAdapter == null || position < numHeaders) {
            // Headers and footers have no id.
            return RecyclerView.NO_ID;
        }

        final int adjPosition = position - numHeaders;
        if (adjPosition < mAdapter.getItemCount()) {
            return mAdapter.getItemId(adjPosition);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (ITEM_VIEW_TYPE_HEADER_FOOTER == viewType) {
            return onCreateHeaderFooterViewHolder(parent, viewType);
        }
        // This returns null when there is no wrapped adapter.
        return createHolderAdapter(parent, viewType);
    }

    public final RecyclerView.ViewHolder createHolderAdapter(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder vh;
        if (mAdapter != null) {
            vh = mAdapter.onCreateViewHolder(parent, viewType);
        } else {
            vh = null;
        }
        return vh;
    }


    /**
     * Crea un holder con un FrameLayout vacío que contendrá el header o footer.
     *
     * @param vg       Parent.
     * @param viewType Tipo de vista.
     * @return El view holder.
     */
    public RecyclerView.ViewHolder onCreateHeaderFooterViewHolder(final ViewGroup vg, final int viewType) {
        // Each header or footer gets a new empty container that is full width and wraps its
        // height. The real view is moved in at bind time.
        FrameLayout container = new FrameLayout(vg.getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        return new MyHolderHeaderFooter (container);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //It  s something to bind
        final int numHeaders = getHeadersCount();
        // Data occupies positions from numHeaders up to itemCount - footers. For example, 2
        // headers, 5 items and 1 footer give positions 2 to 6, which map to 0 to 4, and position 7
        // is footer 0.
        if (mAdapter != null && position >= numHeaders && (position) < (getItemCount() - getFootersCount())) { //OK le toca data
            final int adjPosition = position - numHeaders;
            //Se valida por las dudas el acceso a la posicion.
            if (adjPosition < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, adjPosition);
            }
        } else { //Quiere bindear algo distinto de la data
            if (position < numHeaders) {
                onBindHeaderFooterViewHolder(holder, position, headerViewsList.get(position));
            } else {
                onBindHeaderFooterViewHolder(holder, position, footerViewsList.get(position - numHeaders - (mAdapter == null ? 0 : mAdapter.getItemCount())));
            }
        }

    }

    /**
     * Coloca la vista de header o footer dentro del holder.
     *
     * @param holder    El holder.
     * @param position  La posición de la vista.
     * @param childView La vista de header o footer.
     */
    public final void onBindHeaderFooterViewHolder(final RecyclerView.ViewHolder holder, final int position, View childView) {
        if (holder instanceof MyHolderHeaderFooter) {
            ((MyHolderHeaderFooter) holder).onBind(childView);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        final int numHeaders = getHeadersCount();

        // These ranges match onBindViewHolder, so a row's type and its binding always agree.
        if (mAdapter != null && position >= numHeaders && position < (getItemCount() - getFootersCount())) {
            final int adjPosition = position - numHeaders;
            if (adjPosition < mAdapter.getItemCount()) {
                return mAdapter.getItemViewType(adjPosition);
            }
        }

        return ITEM_VIEW_TYPE_HEADER_FOOTER;
    }

    @Override
    public void registerAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
        if (mAdapter != null && !hasObservers()) {
            // Notifications from the wrapped adapter reach the observers through mForwarder,
            // with positions offset by the header count.
            mAdapter.registerAdapterDataObserver(mForwarder);
        }
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (mAdapter != null && !hasObservers()) {
            mAdapter.unregisterAdapterDataObserver(mForwarder);
        }
    }

    /**
     * Passes the wrapped adapter's notifications on to this adapter's observers, moving each
     * position past the headers.
     */
    private final RecyclerView.AdapterDataObserver mForwarder = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView moves one item at a time.
            notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
        }
    };

    /**
     * Devuelve el adaptador envuelto.
     *
     * @return Adaptador en plano.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // This is forwarded for every holder, including header and footer holders the wrapped
        // adapter did not create.
        if (mAdapter != null) {
            mAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (mAdapter != null) {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (mAdapter != null) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (mAdapter != null) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mAdapter != null) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public int getItemCount() {
        final int count;
        if (mAdapter != null) {
            count = getFootersCount() + getHeadersCount() + mAdapter.getItemCount();
        } else {
            count = getFootersCount() + getHeadersCount();

        }
        return count;
    }

    /**
     * This wraps the FrameLayout from onCreateHeaderFooterViewHolder, which is empty until bound.
     */
    private class MyHolderHeaderFooter
            extends RecyclerView.ViewHolder {
        public MyHolderHeaderFooter(final View itemView) {
            super(itemView);
        }

        /**
         * A view can have only one parent, so it is detached from its previous container first,
         * and all of that container's children are cleared. The previous parent must be a
         * FrameLayout.
         */
        public void onBind(View viewHijo) {
            //Se quita la vista de su padre anterior antes de hacerla hija
            if (viewHijo.getParent() != null) {
                ((FrameLayout) viewHijo.getParent()).removeAllViewsInLayout();
            }
            ((FrameLayout) itemView).removeAllViewsInLayout();
            ((FrameLayout) itemView).addView(viewHijo);
        }
    }
}

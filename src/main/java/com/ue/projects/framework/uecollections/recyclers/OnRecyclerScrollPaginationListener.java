/*
 * Starts loading more items while a RecyclerView scrolls, once the end of the visible items comes
 * within a threshold of the total; subclasses supply the three counts and the load.
 */
package com.ue.projects.framework.uecollections.recyclers;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerScrollPaginationListener extends RecyclerView.OnScrollListener
{
    public static final int NUM_ELEMENTS_TO_LAST = 6;
    
    /**
     * Rows left before the end at which loading starts; 6 unless the constructor is given another
     * value.
     */
    private int mNumElementsToLast = NUM_ELEMENTS_TO_LAST;
    
    public OnRecyclerScrollPaginationListener()
    {
    }

    public OnRecyclerScrollPaginationListener(int numElementsToLast)
    {
        this.mNumElementsToLast = numElementsToLast;
    }
    
    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy)
    {
        super.onScrolled(recycler, dx, dy);

        // Calculate numbers of items in recyclerView.
        int firstVisible = this.getFirstVisibleChildPosition();
        int totalItems = this.getTotalChilds();
        int visibleItemCount = this.getTotalVisibleChilds();

        // With first 10, 5 visible, threshold 6 and 20 total, 21 > 20 calls attemptLoad; it is
        // called on every scroll callback while this holds.
        if (firstVisible + visibleItemCount + mNumElementsToLast > totalItems)
        {
            this.attemptLoad();
        }
    }
    
    public abstract int getFirstVisibleChildPosition();
    
    public abstract int getTotalVisibleChilds();
    
    public abstract int getTotalChilds();
    
    public abstract void attemptLoad();
}

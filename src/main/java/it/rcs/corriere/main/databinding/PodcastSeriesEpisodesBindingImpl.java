/*
 * Binds a podcast series episodes layout to a SerieDetailRow, showing or hiding the season tabs
 * and the title based on how many seasons the row reports. setDetailRow stores the row, sets dirty
 * bit 0x1 and requests a rebind. executeBindings then snapshots the bits, reads the season count
 * once and applies three visibilities. No observable fields are used, so the row is only read
 * again when setDetailRow or invalidateAll runs.
 */
package it.rcs.corriere.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import it.rcs.corriere.main.R;
import it.rcs.corriere.views.audio.model.SerieDetailRow;

/**
 * The Class PodcastSeriesEpisodesBindingImpl.
 * 
 */
public class PodcastSeriesEpisodesBindingImpl extends PodcastSeriesEpisodesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 4 and 5 of the 6-entry bindings array are found by id; mapBindings fills slots 0 to 3
     * from the layout itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_top, 4);
        sViewsWithIds.put(R.id.view_pager_serie_seasons, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final ImageView mboundView3;

    public PodcastSeriesEpisodesBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * A local field count of 0 means this binding observes nothing, which is why onFieldChange
     * always returns false.
     */
    private PodcastSeriesEpisodesBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout)bindings[4],
                (TabLayout)bindings[2],
                (TextView)bindings[1],
                (ViewPager2)bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tabLayout.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // The full invalidation at construction makes the first pass apply the visibilities even
        // before any row is set, so a null row starts with the tabs hidden and the title shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls in the 0x3 mask, so on its own it forces every visibility to be
            // recomputed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted, the same id setDetailRow notifies; any other id returns
        // false.
        if (5 == variableId) {
            setDetailRow((SerieDetailRow) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailRow(@Nullable final SerieDetailRow DetailRow) {
        this.mDetailRow = DetailRow;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a concurrent setDetailRow leaves
        // a new bit and another rebind request.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SerieDetailRow detailRow = mDetailRow;
        int countSeasons = 0;
        boolean hasMultipleSeasons = false;
        boolean hasNoSeasons = false;
        int multipleSeasonsVisibility = 0;
        int noSeasonsVisibility = 0;

        // A null row counts as 0 seasons. A count of 0 shows textTitle and hides the tabs, 1 hides
        // both, and 2 or more shows tabLayout and mboundView3 and hides textTitle; for example,
        // countSeasons 3 gives VISIBLE, VISIBLE, GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (detailRow != null) {
                    // read detailRow.countSeasons()
                    countSeasons = detailRow.countSeasons();
                }

                // read detailRow.countSeasons() > 1
                hasMultipleSeasons = countSeasons > 1;
                // read detailRow.countSeasons() == 0
                hasNoSeasons = countSeasons == 0;

                if((dirtyFlags & 0x3L) != 0) {
                    if(hasMultipleSeasons) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(hasNoSeasons) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read detailRow.countSeasons() > 1 ? View.VISIBLE : View.GONE
                multipleSeasonsVisibility = ((hasMultipleSeasons) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read detailRow.countSeasons() == 0 ? View.VISIBLE : View.GONE
                noSeasonsVisibility = ((hasNoSeasons) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView3 and tabLayout share one visibility, so they always appear together, and
            // GONE rather than INVISIBLE gives up their space.
            this.mboundView3.setVisibility(multipleSeasonsVisibility);
                this.tabLayout.setVisibility(multipleSeasonsVisibility);
                this.textTitle.setVisibility(noSeasonsVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailRow
        flag 1 (0x2L): null
        flag 2 (0x4L): detailRow.countSeasons() > 1 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): detailRow.countSeasons() > 1 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): detailRow.countSeasons() == 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): detailRow.countSeasons() == 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
